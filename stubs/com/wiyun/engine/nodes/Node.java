package com.wiyun.engine.nodes;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

/**
 * Stand-in for WiEngine's Node: a tree of placed nodes in z order that draws nothing. Position is
 * the anchor's place in the parent; the parent's origin is its bottom left.
 */
public class Node extends BaseWYObject
{
	Node parent;
	final ArrayList<Node> children = new ArrayList<Node>();
	int zOrder;
	float x;
	float y;
	float width;
	float height;
	float anchorX = 0.5f;
	float anchorY = 0.5f;
	boolean visible = true;
	boolean touchEnabled;
	boolean keyEnabled;

	public void addChild(Node child)
	{
		addChild(child, 0);
	}

	public void addChild(Node child, int z)
	{
		child.parent = this;
		child.zOrder = z;
		int i = children.size();
		while (i > 0 && children.get(i - 1).zOrder > z)
		{
			i--;
		}
		children.add(i, child);
	}

	public void removeChild(Node child, boolean cleanup)
	{
		if (cleanup)
		{
			Director.getInstance().stopActions(child);
		}
		children.remove(child);
		child.parent = null;
	}

	public void setZOrder(int z)
	{
		Node p = parent;
		zOrder = z;
		if (p != null)
		{
			p.children.remove(this);
			p.addChild(this, z);
		}
	}

	public ArrayList<Node> getChildren()
	{
		return children;
	}

	public void runAction(Action action)
	{
		action.start(this);
		Director.getInstance().actions.add(action);
	}

	public void setPosition(float x, float y)
	{
		this.x = x;
		this.y = y;
	}

	public void setPosition(WYPoint p)
	{
		setPosition(p.x, p.y);
	}

	public float getPositionX()
	{
		return x;
	}

	public float getPositionY()
	{
		return y;
	}

	public void setAnchor(float x, float y)
	{
		anchorX = x;
		anchorY = y;
	}

	public void setContentSize(float width, float height)
	{
		this.width = width;
		this.height = height;
	}

	public float getWidth()
	{
		return width;
	}

	public float getHeight()
	{
		return height;
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}

	public boolean isVisible()
	{
		return visible;
	}

	public WYRect getBoundingBoxRelativeToParent()
	{
		return WYRect.make(x - anchorX * width, y - anchorY * height, width, height);
	}

	public void setTouchEnabled(boolean enabled)
	{
		touchEnabled = enabled;
	}

	public void setKeyEnabled(boolean enabled)
	{
		keyEnabled = enabled;
	}

	public boolean wyTouchesBegan(MotionEvent event)
	{
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event)
	{
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event)
	{
		return false;
	}

	public boolean wyKeyDown(KeyEvent event)
	{
		return false;
	}

	boolean isUnder(Node node)
	{
		for (Node n = this; n != null; n = n.parent)
		{
			if (n == node)
			{
				return true;
			}
		}
		return false;
	}

	// the screen point is on this node, placed through all its parents
	boolean hit(MotionEvent event)
	{
		WYRect r = getBoundingBoxRelativeToParent();
		for (Node n = parent; n != null; n = n.parent)
		{
			WYRect o = n.getBoundingBoxRelativeToParent();
			r.x += o.x;
			r.y += o.y;
		}
		return r.containsPoint(Director.getInstance().convertToGL(event.getX(), event.getY()));
	}

	/** The visible nodes front-most first: children above, this node, children below. */
	void front(ArrayList<Node> out)
	{
		if (!visible)
		{
			return;
		}
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (children.get(i).zOrder >= 0)
			{
				children.get(i).front(out);
			}
		}
		out.add(this);
		for (int i = children.size() - 1; i >= 0; i--)
		{
			if (children.get(i).zOrder < 0)
			{
				children.get(i).front(out);
			}
		}
	}

	/** The front-most visible node from this one down that claims the touch. */
	Node claim(MotionEvent event)
	{
		ArrayList<Node> nodes = new ArrayList<Node>();
		front(nodes);
		for (Node n : nodes)
		{
			if (n.touch(event))
			{
				return n;
			}
		}
		return null;
	}

	/** Takes one touch; true when this node claims it. */
	boolean touch(MotionEvent event)
	{
		if (!touchEnabled)
		{
			return false;
		}
		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				return wyTouchesBegan(event);
			case MotionEvent.ACTION_MOVE:
				return wyTouchesMoved(event);
			default:
				return wyTouchesEnded(event);
		}
	}
}
