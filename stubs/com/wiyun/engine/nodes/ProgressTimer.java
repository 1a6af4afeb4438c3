package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's ProgressTimer: keeps its percentage, draws nothing. */
public class ProgressTimer extends Node
{
	float percentage;

	public static ProgressTimer make(Sprite sprite)
	{
		ProgressTimer p = new ProgressTimer();
		p.setContentSize(sprite.width, sprite.height);
		return p;
	}

	// drawing only
	public void setStyle(int style)
	{
	}

	public void setPercentage(float percentage)
	{
		this.percentage = percentage;
	}

	public float getPercentage()
	{
		return percentage;
	}
}
