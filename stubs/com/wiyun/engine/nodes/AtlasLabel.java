package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

/** Stand-in for WiEngine's AtlasLabel: a Label whose glyphs a CharMap would place. */
public class AtlasLabel extends Label
{
	public static AtlasLabel make(String text, Texture2D texture, CharMap map)
	{
		AtlasLabel l = new AtlasLabel();
		l.text = text;
		return l;
	}
}
