package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.types.WYRect;

/** Stand-in for WiEngine's CharMap: glyph rectangles are only for drawing, which it does not do. */
public class CharMap extends BaseWYObject
{
	public static CharMap make()
	{
		return new CharMap();
	}

	public void mapChar(WYRect rect, int c)
	{
	}
}
