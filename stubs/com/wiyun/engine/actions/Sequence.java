package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

/** Stand-in for WiEngine's Sequence: its actions one after another. */
public class Sequence extends IntervalAction
{
	IntervalAction[] actions;
	int current;

	public static Sequence make(IntervalAction... actions)
	{
		Sequence s = new Sequence();
		s.actions = actions;
		for (IntervalAction a : actions)
		{
			s.duration += a.duration;
		}
		return s;
	}

	@Override
	public void start(Node target)
	{
		super.start(target);
		actions[0].start(target);
	}

	@Override
	public boolean step(float dt)
	{
		while (actions[current].step(dt))
		{
			actions[current].stop();
			if (++current == actions.length)
			{
				return true;
			}
			actions[current].start(target);
			dt = 0;
		}
		return false;
	}
}
