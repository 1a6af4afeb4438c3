package com.wiyun.engine;

import java.util.HashMap;

/**
 * Stand-in for WiEngine's native object base (WiEngine is not served): each object gets an int
 * pointer that gives it back.
 */
public class BaseWYObject
{
	static final HashMap<Integer, BaseWYObject> objects = new HashMap<Integer, BaseWYObject>();
	final int pointer;

	protected BaseWYObject()
	{
		pointer = objects.size() + 1;
		objects.put(pointer, this);
	}

	protected static BaseWYObject from(int pointer)
	{
		return objects.get(pointer);
	}

	public int getPointer()
	{
		return pointer;
	}

	// nothing native to release
	public BaseWYObject autoRelease()
	{
		return this;
	}
}
