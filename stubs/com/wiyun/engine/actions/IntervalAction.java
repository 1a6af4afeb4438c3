package com.wiyun.engine.actions;

/** Stand-in for WiEngine's IntervalAction: an action over a duration, updated at 0..1. */
public class IntervalAction extends Action
{
	protected float duration;
	float elapsed;

	public float getDuration()
	{
		return duration;
	}

	@Override
	public boolean step(float dt)
	{
		elapsed = Math.min(duration, elapsed + dt);
		float t = duration > 0 ? elapsed / duration : 1;
		update(t);
		if (callback != null)
		{
			callback.onUpdate(getPointer(), t);
		}
		return elapsed >= duration;
	}

	public void update(float t)
	{
	}
}
