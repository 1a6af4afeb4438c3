package com.wiyun.engine.nodes;

import com.wiyun.engine.BaseWYObject;
import com.wiyun.engine.utils.TargetSelector;

/** Stand-in for WiEngine's Timer: calls its selector every interval seconds once scheduled. */
public class Timer extends BaseWYObject
{
	TargetSelector selector;
	float interval;
	float elapsed;

	public Timer(TargetSelector selector, float interval)
	{
		this.selector = selector;
		this.interval = interval;
	}
}
