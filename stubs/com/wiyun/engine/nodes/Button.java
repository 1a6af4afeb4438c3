package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.utils.TargetSelector;

/** Stand-in for WiEngine's Button: fires its selector for a touch that begins and ends on it. */
public class Button extends Node
{
	TargetSelector selector;

	public static Button make(int normal, int selected, Object target, String selector)
	{
		return make(Sprite.make(normal), Sprite.make(selected), null, null, new TargetSelector(target, selector, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused, TargetSelector selector)
	{
		Button b = new Button();
		b.selector = selector;
		b.setContentSize(normal.width, normal.height);
		return b;
	}

	// drawing only
	public void setClickScale(float scale)
	{
	}

	@Override
	boolean touch(MotionEvent event)
	{
		boolean on = hit(event);
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			return on;
		}
		if (event.getActionMasked() == MotionEvent.ACTION_UP && on)
		{
			selector.invoke();
		}
		return true;
	}
}
