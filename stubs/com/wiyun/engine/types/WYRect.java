package com.wiyun.engine.types;

/** Stand-in for WiEngine's WYRect: origin at the bottom left. */
public class WYRect
{
	public float x;
	public float y;
	public float width;
	public float height;

	public static WYRect make(float x, float y, float width, float height)
	{
		WYRect r = new WYRect();
		r.x = x;
		r.y = y;
		r.width = width;
		r.height = height;
		return r;
	}

	public boolean containsPoint(WYPoint p)
	{
		return p.x >= x && p.x < x + width && p.y >= y && p.y < y + height;
	}
}
