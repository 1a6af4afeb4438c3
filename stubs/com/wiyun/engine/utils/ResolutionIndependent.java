package com.wiyun.engine.utils;

import com.wiyun.engine.nodes.Director;

/** Stand-in for WiEngine's ResolutionIndependent. */
public class ResolutionIndependent
{
	public static float resolveDp(float dp)
	{
		return dp * Director.getInstance().getContext().getResources().getDisplayMetrics().density;
	}
}
