package com.wiyun.engine.actions;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.nodes.Node;

/**
 * Stand-in for WiEngine's Action: the Director steps each running action by the time that passed.
 * Its callback gets the action's pointer.
 */
public abstract class Action extends BaseWYObject
{
	public interface Callback
	{
		void onStart(int actionPointer);

		void onStop(int actionPointer);

		void onUpdate(int actionPointer, float t);
	}

	Node target;
	String name;
	int tag;
	Callback callback;

	public void setName(String name)
	{
		this.name = name;
	}

	public String getName()
	{
		return name;
	}

	public void setTag(int tag)
	{
		this.tag = tag;
	}

	public int getTag()
	{
		return tag;
	}

	public void setCallback(Callback callback)
	{
		this.callback = callback;
	}

	public Node getTarget()
	{
		return target;
	}

	public void start(Node target)
	{
		this.target = target;
		if (callback != null)
		{
			callback.onStart(getPointer());
		}
	}

	/** Moves on by dt seconds; true when the action is done. */
	public abstract boolean step(float dt);

	public void stop()
	{
		if (callback != null)
		{
			callback.onStop(getPointer());
		}
	}
}
