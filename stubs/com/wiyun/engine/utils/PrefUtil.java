package com.wiyun.engine.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wiyun.engine.nodes.Director;

/** Stand-in for WiEngine's PrefUtil: int preferences in the context's SharedPreferences. */
public class PrefUtil
{
	static SharedPreferences prefs()
	{
		Context c = Director.getInstance().getContext();
		return c.getSharedPreferences(c.getPackageName(), Context.MODE_PRIVATE);
	}

	public static int getIntPref(String key, int defValue)
	{
		return prefs().getInt(key, defValue);
	}

	public static void setIntPref(String key, int value)
	{
		prefs().edit().putInt(key, value).commit();
	}
}
