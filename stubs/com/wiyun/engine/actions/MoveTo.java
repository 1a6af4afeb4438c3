package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;

/** Stand-in for WiEngine's MoveTo. */
public class MoveTo extends IntervalAction
{
	float startX;
	float startY;
	float endX;
	float endY;

	public static MoveTo make(float duration, float startX, float startY, float endX, float endY)
	{
		return init(new MoveTo(), duration, startX, startY, endX, endY);
	}

	static <T extends MoveTo> T init(T a, float duration, float startX, float startY, float endX, float endY)
	{
		a.duration = duration;
		a.startX = startX;
		a.startY = startY;
		a.endX = endX;
		a.endY = endY;
		return a;
	}

	public static MoveTo from(int pointer)
	{
		return (MoveTo) BaseWYObject.from(pointer);
	}

	@Override
	public void update(float t)
	{
		target.setPosition(startX + (endX - startX) * t, startY + (endY - startY) * t);
	}
}
