package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's Label: keeps its text, draws nothing. */
public class Label extends Node
{
	String text;

	public static Label make(String text)
	{
		return make(text, 0);
	}

	public static Label make(String text, float fontSize)
	{
		Label l = new Label();
		l.text = text;
		return l;
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}
}
