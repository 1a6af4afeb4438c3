package com.solnerio.fruitsblast2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.utils.PrefUtil;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Plays the game as a player does: the launcher started, touches on the engine view, time passing. */
@RunWith(RobolectricTestRunner.class)
public abstract class Play
{
	MainActivity activity;
	View view;

	@Before
	public void start()
	{
		// setup() takes the Activity through onResume. The engine view is the content's only
		// child.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	Node shown()
	{
		// Every scene the game builds holds its screen as child 0.
		return Director.getInstance().getRunningScene().getChildren().get(0);
	}

	// x and y as the game places nodes, from the bottom left of the 800x480 screen
	void touch(int action, float x, float y)
	{
		// MotionEvent y runs down from the top, so it is flipped against a 480-pixel-high screen.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 480 - y, 0));
	}

	void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void swipe()
	{
		touch(MotionEvent.ACTION_DOWN, 700, 240);
		touch(MotionEvent.ACTION_MOVE, 400, 240);
		touch(MotionEvent.ACTION_UP, 100, 240);
	}

	void key(int code)
	{
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	void idle(double seconds)
	{
		// Runs the main looper's posted work, the engine's frame loop included, as if that much
		// time had passed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** From the main menu through the level select into level n, its button's place on its page. */
	MainScene level(int n)
	{
		tap(400, 240);
		// Twenty levels to a page, so one swipe per page. Level 21 takes one swipe.
		for (int p = 0; p < (n - 1) / 20; p++)
		{
			swipe();
		}
		int i = (n - 1) % 20;
		// Five buttons to a row, 100 px apart from x 145. Rows are 95 px apart, going down from y
		// 380. For example, level 7 gives i 6, so the tap lands at (245, 285).
		tap(145 + i % 5 * 100, 380 - i / 5 * 95);
		return (MainScene) shown();
	}

	/** Waits till the fruits have landed on a board that has a move. */
	MainScene landed(MainScene ms)
	{
		// Gives up after 40 half seconds (20 s) and returns anyway. Callers assert on blEndAction
		// where it matters.
		for (int i = 0; i < 40 && !ms.blEndAction; i++)
		{
			idle(0.5);
		}
		return ms;
	}

	// a chain dragged over the cells, then released
	void chain(MainScene ms, int[]... cells)
	{
		for (int i = 0; i < cells.length; i++)
		{
			touch(i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, cx(ms, cells[i][0]), cy(ms, cells[i][1]));
		}
		// The release is at (0, 0), off the board; the chain still ends and is cleared.
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	float cx(MainScene ms, int x)
	{
		// A cell's centre is the board origin plus the tile pitch per cell. With a pitch of 50,
		// column 2 lies at nTempX + 100.
		return ms.nTempX + ms.ShuiGuoInfoArray[ms.nGuan - 1] * x;
	}

	float cy(MainScene ms, int y)
	{
		return ms.nTempY + ms.ShuiGuoInfoArray[ms.nGuan - 1] * y;
	}

	void board(MainScene ms, int kind)
	{
		for (int[] column : ms.tiles1)
		{
			Arrays.fill(column, kind);
		}
	}

	void checkNo(MainScene ms) throws Exception
	{
		// CheckNo is private. It is reached by reflection so a test can run the no-move check on a
		// board it has set.
		Method m = MainScene.class.getDeclaredMethod("CheckNo");
		m.setAccessible(true);
		m.invoke(ms);
	}

	/** The stars that fall, in order, seen every tenth of a second: a falling star is above its place. */
	ArrayList<Integer> drops(Win win)
	{
		ArrayList<Integer> out = new ArrayList<Integer>();
		Node[] stars = {win.sXing1, win.sXing2, win.sXing3};
		// Six seconds, sampled every 0.1 s.
		for (int t = 0; t < 60; t++)
		{
			for (int i = 0; i < 3; i++)
			{
				// 285.5 is taken as just above every star's resting place. A star already recorded
				// last is not added again while it stays up.
				if (stars[i].getPositionY() > 285.5f && (out.isEmpty() || out.get(out.size() - 1) != i + 1))
				{
					out.add(i + 1);
				}
			}
			idle(0.1);
		}
		return out;
	}

	int pref(String key)
	{
		return PrefUtil.getIntPref(key, -1);
	}

	int ads()
	{
		return ShadowLog.getLogsForTag("SDK").size();
	}

	ArrayList<String> texts(Node node)
	{
		ArrayList<String> out = new ArrayList<String>();
		for (Node n : node.getChildren())
		{
			if (n instanceof Label)
			{
				out.add(((Label) n).getText());
			}
		}
		return out;
	}

	/** Scores the target that the header shows; the next tick wins. */
	void reach(MainScene ms)
	{
		// The header's second label is the target score. Setting the score to it lets the next
		// timer tick see a win.
		ms.nFen = Integer.parseInt(texts(ms).get(1));
	}
}
