package com.wiyun.engine.nodes;

import java.util.ArrayList;

/** Stand-in for WiEngine's Scheduler: the Director's frame loop moves its timers on. */
public class Scheduler
{
	static final Scheduler instance = new Scheduler();
	final ArrayList<Timer> timers = new ArrayList<Timer>();

	public static Scheduler getInstance()
	{
		return instance;
	}

	public void schedule(Timer timer)
	{
		if (!timers.contains(timer))
		{
			timers.add(timer);
		}
	}

	public void unschedule(Timer timer)
	{
		timers.remove(timer);
	}

	void tick(float dt)
	{
		for (Timer t : new ArrayList<Timer>(timers))
		{
			t.elapsed += dt;
			while (t.elapsed >= t.interval && timers.contains(t))
			{
				t.elapsed -= t.interval;
				// the first argument is the time since the last call
				t.selector.setArgument(0, t.interval);
				t.selector.invoke();
			}
		}
	}
}
