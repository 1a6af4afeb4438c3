package com.wiyun.engine.actions.ease;

import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.nodes.Node;

/** Stand-in for WiEngine's EaseBounceIn: runs its action on a bounce-in curve. */
public class EaseBounceIn extends IntervalAction
{
	IntervalAction inner;

	public static EaseBounceIn make(IntervalAction inner)
	{
		EaseBounceIn e = new EaseBounceIn();
		e.inner = inner;
		e.duration = inner.getDuration();
		return e;
	}

	@Override
	public void start(Node target)
	{
		super.start(target);
		inner.start(target);
	}

	@Override
	public void update(float t)
	{
		t = 1 - t;
		float b;
		if (t < 1 / 2.75f)
		{
			b = 7.5625f * t * t;
		}
		else if (t < 2 / 2.75f)
		{
			t -= 1.5f / 2.75f;
			b = 7.5625f * t * t + 0.75f;
		}
		else if (t < 2.5f / 2.75f)
		{
			t -= 2.25f / 2.75f;
			b = 7.5625f * t * t + 0.9375f;
		}
		else
		{
			t -= 2.625f / 2.75f;
			b = 7.5625f * t * t + 0.984375f;
		}
		inner.update(1 - b);
	}

	@Override
	public void stop()
	{
		inner.stop();
		super.stop();
	}
}
