package com.wiyun.engine.actions;

/** Stand-in for WiEngine's JumpTo: a move that rises by height in each of its jumps. */
public class JumpTo extends MoveTo
{
	float height;
	int jumps;

	public static JumpTo make(float duration, float startX, float startY, float endX, float endY, float height, int jumps)
	{
		JumpTo a = init(new JumpTo(), duration, startX, startY, endX, endY);
		a.height = height;
		a.jumps = jumps;
		return a;
	}

	@Override
	public void update(float t)
	{
		super.update(t);
		target.setPosition(target.getPositionX(), target.getPositionY() + height * (float) Math.abs(Math.sin(Math.PI * t * jumps)));
	}
}
