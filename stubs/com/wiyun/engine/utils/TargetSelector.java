package com.wiyun.engine.utils;

import java.lang.reflect.InvocationTargetException;

/**
 * Stand-in for WiEngine's TargetSelector: calls the method that the signature names, such as
 * "updateLabel(float,int)", on its target with its arguments.
 */
public class TargetSelector
{
	Object target;
	String name;
	Class<?>[] types;
	Object[] arguments;

	public TargetSelector(Object target, String selector, Object[] arguments)
	{
		this.target = target;
		this.arguments = arguments;
		int i = selector.indexOf('(');
		name = i < 0 ? selector : selector.substring(0, i);
		String[] list = i < 0 || selector.indexOf(')') == i + 1 ? new String[0] : selector.substring(i + 1, selector.length() - 1).split(",");
		types = new Class<?>[list.length];
		for (int k = 0; k < list.length; k++)
		{
			// the game names only float and int
			types[k] = list[k].trim().equals("float") ? float.class : int.class;
		}
	}

	public void setArgument(int index, Object value)
	{
		arguments[index] = value;
	}

	public void invoke()
	{
		try
		{
			target.getClass().getMethod(name, types).invoke(target, arguments);
		}
		catch (InvocationTargetException e)
		{
			throw new RuntimeException(e.getCause());
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
	}
}
