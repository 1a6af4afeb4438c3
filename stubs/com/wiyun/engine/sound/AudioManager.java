package com.wiyun.engine.sound;

import android.media.SoundPool;

import com.wiyun.engine.nodes.Director;

import java.util.HashMap;

/** Stand-in for WiEngine's AudioManager: effects through Android's SoundPool. */
public class AudioManager
{
	static SoundPool pool;
	static final HashMap<Integer, Integer> sounds = new HashMap<Integer, Integer>();

	// the pool's streams serve every effect, so overlap is not kept per effect
	public static void preloadEffect(int resId, int overlap)
	{
		if (pool == null)
		{
			pool = new SoundPool.Builder().setMaxStreams(8).build();
		}
		sounds.put(resId, pool.load(Director.getInstance().getContext(), resId, 1));
	}

	public static void playEffect(int resId)
	{
		pool.play(sounds.get(resId), 1, 1, 1, 0, 1);
	}
}
