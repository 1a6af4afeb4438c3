package com.wiyun.engine.opengl;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.nodes.Director;

/**
 * Stand-in for WiEngine's GL view (the renderer is not rebuilt): it draws nothing, starts the
 * engine afresh and hands touches and key presses to the Director.
 */
public class WYGLSurfaceView extends View
{
	public WYGLSurfaceView(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
		Director.getInstance().start(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return Director.getInstance().touch(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return Director.getInstance().keyDown(event) || super.onKeyDown(keyCode, event);
	}
}
