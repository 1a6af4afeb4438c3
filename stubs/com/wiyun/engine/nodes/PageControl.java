package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * Stand-in for WiEngine's PageControl: page i sits i page spacings right of the shown one. A
 * horizontal swipe shows the next or previous page; the shown page's buttons take taps.
 */
public class PageControl extends Node
{
	public interface IPageControlCallback
	{
		void onPageChanged(int pageControlPointer, int index);

		void onPageClicked(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int index, float offset);
	}

	IPageControlCallback callback;
	final ArrayList<Node> pages = new ArrayList<Node>();
	float spacing;
	int page;
	float downX;
	Node tapped;

	public PageControl()
	{
		setAnchor(0, 0);
	}

	public static PageControl make()
	{
		return new PageControl();
	}

	public void setCallback(IPageControlCallback callback)
	{
		this.callback = callback;
	}

	public void setPageSpacing(float spacing)
	{
		this.spacing = spacing;
		layout();
	}

	public void setInitialPage(int page)
	{
		this.page = page;
		layout();
	}

	public void addPage(Node node)
	{
		pages.add(node);
		addChild(node);
		layout();
	}

	public void setPageIndicator(DotPageIndicator indicator)
	{
		addChild(indicator);
	}

	void layout()
	{
		for (int i = 0; i < pages.size(); i++)
		{
			pages.get(i).setPosition((i - page) * spacing, 0);
		}
	}

	// it takes every touch and hands taps on to the shown page
	@Override
	void front(ArrayList<Node> out)
	{
		if (visible)
		{
			out.add(this);
		}
	}

	@Override
	boolean touch(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
		{
			downX = event.getX();
			tapped = pages.get(page).claim(event);
		}
		else if (event.getActionMasked() == MotionEvent.ACTION_UP)
		{
			float dx = event.getX() - downX;
			int to = Math.max(0, Math.min(pages.size() - 1, page - (int) Math.signum(dx)));
			if (Math.abs(dx) > spacing / 8 && to != page)
			{
				page = to;
				layout();
				callback.onPageChanged(getPointer(), page);
			}
			else if (Math.abs(dx) <= spacing / 8 && tapped != null)
			{
				tapped.touch(event);
			}
		}
		return true;
	}
}
