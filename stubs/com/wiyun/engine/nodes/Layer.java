package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's Layer: a node placed by its bottom left. */
public class Layer extends Node
{
	public Layer()
	{
		setAnchor(0, 0);
	}
}
