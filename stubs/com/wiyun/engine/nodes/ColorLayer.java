package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYColor4B;

/** Stand-in for WiEngine's ColorLayer; its colour is never drawn. */
public class ColorLayer extends Layer
{
	public static ColorLayer make(WYColor4B color)
	{
		return new ColorLayer();
	}
}
