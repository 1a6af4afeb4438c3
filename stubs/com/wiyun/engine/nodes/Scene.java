package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's Scene: a node placed by its bottom left. */
public class Scene extends Node
{
	public Scene()
	{
		setAnchor(0, 0);
	}

	public static Scene make()
	{
		return new Scene();
	}
}
