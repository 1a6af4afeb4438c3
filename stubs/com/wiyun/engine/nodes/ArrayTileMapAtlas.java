package com.wiyun.engine.nodes;

/** Stand-in for WiEngine's ArrayTileMapAtlas, which the game only names. */
public class ArrayTileMapAtlas extends Node
{
}
