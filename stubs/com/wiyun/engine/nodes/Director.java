package com.wiyun.engine.nodes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYSize;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Stand-in for WiEngine's Director: runs one scene, hands it touches and keys, and in a frame loop
 * on the main looper moves the timers and actions on by the time that passed.
 */
public class Director
{
	static final Director instance = new Director();
	Context context;
	Scene scene;
	Node touched;
	Runnable loop;
	final LinkedHashSet<Action> actions = new LinkedHashSet<Action>();

	public static Director getInstance()
	{
		return instance;
	}

	/** A new engine view starts afresh: no scene, timers or actions, and its own frame loop. */
	public void start(Context context)
	{
		this.context = context;
		scene = null;
		actions.clear();
		Scheduler.getInstance().timers.clear();
		final Handler handler = new Handler(Looper.getMainLooper());
		loop = new Runnable()
		{
			long last = SystemClock.uptimeMillis();

			public void run()
			{
				if (loop != this)
				{
					return;
				}
				long now = SystemClock.uptimeMillis();
				float dt = (now - last) / 1000f;
				last = now;
				Scheduler.getInstance().tick(dt);
				for (Action a : new ArrayList<Action>(actions))
				{
					if (actions.contains(a) && a.step(dt))
					{
						actions.remove(a);
						a.stop();
					}
				}
				handler.postDelayed(this, 16);
			}
		};
		handler.post(loop);
	}

	void stopActions(Node node)
	{
		actions.removeIf(a -> a.getTarget().isUnder(node));
	}

	public Context getContext()
	{
		return context;
	}

	public Scene getRunningScene()
	{
		return scene;
	}

	public WYSize getWindowSize()
	{
		DisplayMetrics m = context.getResources().getDisplayMetrics();
		return WYSize.make(m.widthPixels, m.heightPixels);
	}

	public WYPoint convertToGL(float x, float y)
	{
		return WYPoint.make(x, getWindowSize().height - y);
	}

	public void runWithScene(Scene scene)
	{
		replaceScene(scene);
	}

	/** The old scene's actions end with it. */
	public void replaceScene(Scene scene)
	{
		actions.removeIf(a -> !a.getTarget().isUnder(scene));
		this.scene = scene;
		touched = null;
	}

	// nothing pauses the UI in this stand-in
	public void resumeUI()
	{
	}

	/** A touch goes to the front-most node that claims its start, and the rest of it to that node. */
	public boolean touch(MotionEvent event)
	{
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && scene != null)
		{
			touched = scene.claim(event);
		}
		else if (touched != null)
		{
			touched.touch(event);
		}
		return true;
	}

	/** A key goes to the nodes that take keys, front-most first, until one handles it; true if any took it. */
	public boolean keyDown(KeyEvent event)
	{
		boolean taken = false;
		ArrayList<Node> nodes = new ArrayList<Node>();
		if (scene != null)
		{
			scene.front(nodes);
		}
		for (Node n : nodes)
		{
			if (n.keyEnabled)
			{
				taken = true;
				if (n.wyKeyDown(event))
				{
					break;
				}
			}
		}
		return taken;
	}
}
