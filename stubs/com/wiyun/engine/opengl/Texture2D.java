package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Director;

/** Stand-in for WiEngine's Texture2D: it keeps only its image's size. */
public class Texture2D extends BaseWYObject
{
	int width;
	int height;

	public static Texture2D make(int resId)
	{
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(Director.getInstance().getContext().getResources(), resId, o);
		Texture2D t = new Texture2D();
		t.width = o.outWidth;
		t.height = o.outHeight;
		return t;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}
}
