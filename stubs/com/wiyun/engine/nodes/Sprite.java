package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/** Stand-in for WiEngine's Sprite: as large as its image or its part of a texture. */
public class Sprite extends Node
{
	public static Sprite make(int resId)
	{
		Texture2D t = Texture2D.make(resId);
		return make(t, WYRect.make(0, 0, t.getWidth(), t.getHeight()));
	}

	/**
	 * The texture is ignored here, though WiEngine draws it.
	 */
	public static Sprite make(Texture2D texture, WYRect rect)
	{
		Sprite s = new Sprite();
		s.setContentSize(rect.width, rect.height);
		return s;
	}

	public static Sprite from(int pointer)
	{
		return (Sprite) BaseWYObject.from(pointer);
	}

	// drawing only
	public void setAutoFit(boolean autoFit)
	{
	}

	public void setBlend(boolean blend)
	{
	}
}
