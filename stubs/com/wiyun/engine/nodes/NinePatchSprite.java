package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/** Stand-in for WiEngine's NinePatchSprite. */
public class NinePatchSprite extends Sprite
{
	public static NinePatchSprite make(Texture2D texture, WYRect rect)
	{
		NinePatchSprite s = new NinePatchSprite();
		s.setContentSize(rect.width, rect.height);
		return s;
	}
}
