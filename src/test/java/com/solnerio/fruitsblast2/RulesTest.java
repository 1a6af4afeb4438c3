/*
 * Checks the rules beneath JobsTest by writing level 1's board array directly, then dragging
 * chains and reading the score, the board and the preferences. Covered are the points a chain
 * earns, how a drag adds, revisits and drops cells, how a column refills, when CheckNo redeals,
 * what a win records, the star drop, and Continue on level 47. score lays the given kinds along
 * row 0 over a board of kind 1, drags across them, waits for the refill and returns the points
 * gained.
 */
package com.solnerio.fruitsblast2;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.utils.PrefUtil;

import java.util.Arrays;

import org.junit.Test;

/** The rules that the jobs rest on. */
public class RulesTest extends Play
{
	// chains along row 0 of level 1, the rest of the board kind 1
	int score(MainScene ms, int... kinds)
	{
		// Touches made while the fruits fall are ignored, so the fruits have to land before a
		// chain is dragged.
		landed(ms);
		board(ms, 1);
		int[][] cells = new int[kinds.length][];
		for (int x = 0; x < kinds.length; x++)
		{
			ms.tiles1[x][0] = kinds[x];
			cells[x] = new int[] {x, 0};
		}
		int before = ms.nFen;
		chain(ms, cells);
		// 2.1 s lets the refill finish, since score is called several times on the same scene.
		idle(2.1);
		return ms.nFen - before;
	}

	@Test
	public void pointsByEntriesOutsideTheRun()
	{
		MainScene ms = level(1);
		// Points fall with each entry outside the run of 4s: none gives 60, one 30, two 15, three
		// 0.
		assertEquals(60, score(ms, 4, 4, 4));
		assertEquals(30, score(ms, 4, 4, 4, 2));
		assertEquals(15, score(ms, 2, 4, 4, 4, 2));
		assertEquals(0, score(ms, 4, 4, 4, 2, 3, 2));
		assertEquals("a run under three clears nothing", 0, score(ms, 4, 4, 2));
		assertEquals(4, ms.tiles1[0][0]);
	}

	@Test
	public void chainDragBackAndLeaving()
	{
		MainScene ms = landed(level(1));
		touch(MotionEvent.ACTION_DOWN, cx(ms, 0), cy(ms, 0));
		touch(MotionEvent.ACTION_MOVE, cx(ms, 1), cy(ms, 0));
		// Moving over (1,0) a second time does not add it again.
		touch(MotionEvent.ACTION_MOVE, cx(ms, 1), cy(ms, 0));
		touch(MotionEvent.ACTION_MOVE, cx(ms, 2), cy(ms, 0));
		assertEquals("a cell at most once", 3, ms.ptList.size());
		// Moving back to the second-last cell drops the last one from both ptList and spBkList.
		touch(MotionEvent.ACTION_MOVE, cx(ms, 1), cy(ms, 0));
		assertEquals("back drops the last", 2, ms.ptList.size());
		assertEquals(2, ms.spBkList.size());
		// Screen point (20, 20) is off the board, so the whole chain is dropped.
		touch(MotionEvent.ACTION_MOVE, 20, 20);
		assertTrue("leaving drops the chain", ms.ptList.isEmpty());
	}

	@Test
	public void refillColumnWithTwoHoles()
	{
		MainScene ms = landed(level(1));
		board(ms, 1);
		ms.tiles1[0][1] = ms.tiles1[0][2] = ms.tiles1[3][0] = 4;
		ms.tiles1[0][3] = 2;
		int top = ms.tilesSp[0][3];
		// Clears (0,1), (0,2) and (3,0); column 0 keeps its 1 at the bottom, and the 2 from row 3
		// drops two rows to row 1, keeping its sprite.
		chain(ms, new int[] {0, 1}, new int[] {0, 2}, new int[] {3, 0});
		assertEquals(1, ms.tiles1[0][0]);
		assertEquals(2, ms.tiles1[0][1]);
		assertEquals(top, ms.tilesSp[0][1]);
		idle(2.1);
		assertEquals("the later move ends where it goes", cy(ms, 1), Sprite.from(top).getPositionY(), 0.01);
	}

	@Test
	public void noMoveCheck() throws Exception
	{
		MainScene ms = landed(level(1));
		// Each entry puts kind 9 on three cells of the no-move pattern: a row, a column, an L and
		// a bent line, and CheckNo must keep the board for each.
		int[][] moves = {{1, 0, 2, 0, 3, 0}, {0, 0, 0, 1, 0, 2}, {0, 0, 1, 0, 0, 1}, {1, 1, 0, 1, 1, 2}};
		for (int[] m : moves)
		{
			for (int x = 0; x < 6; x++)
			{
				for (int y = 0; y < 4; y++)
				{
					ms.tiles1[x][y] = (x + 2 * y) % 4;
				}
			}
			for (int i = 0; i < 6; i += 2)
			{
				ms.tiles1[m[i]][m[i + 1]] = 9;
			}
			checkNo(ms);
			assertTrue("kept: " + Arrays.toString(m), ms.blEndAction);
		}
		// Turning (1,1) from 9 into 5 breaks the last three 9s, which leaves no move, so the board
		// is dealt again.
		ms.tiles1[1][1] = 5;
		checkNo(ms);
		assertFalse("redealt", ms.blEndAction);
	}

	@Test
	public void winRecords()
	{
		MainScene ms = level(1);
		reach(ms);
		PrefUtil.setIntPref("ShuiGuoXing2", 2);
		// Each call finishes level 1 in c[0] seconds; the cases put the star bounds at 90 and 110
		// seconds, and the loop resets blOver, blPause and the stars so that every call is judged
		// afresh.
		int[][] starsBySeconds = {{89, 3}, {90, 2}, {109, 2}, {110, 1}, {100, 2}};
		for (int[] c : starsBySeconds)
		{
			ms.blOver = false;
			PrefUtil.setIntPref("ShuiGuoXing1", 0);
			MainScene.blPause = false;
			ms.updateLabel(1, c[0]);
			assertEquals(c[0] + " s", c[1], pref("ShuiGuoXing1"));
		}
		// 89 stays the best time though longer times come later; level 2's stored 2 stars are
		// kept, and level 1 is odd, so no interstitial is logged.
		assertEquals("best time kept lowest", 89, pref("ShuiGuoXingLev1"));
		assertEquals("next level's stars kept", 2, pref("ShuiGuoXing2"));
		assertEquals("no interstitial after an odd level", 0, ads());
	}

	@Test
	public void starsDropEachOnce()
	{
		Win win = level(1).win;
		for (int n = 1; n <= 3; n++)
		{
			// With n as SetFen's second argument, RunDongHua drops only the first n stars, once
			// each, even when it runs again on the same panel.
			win.SetFen(10, n, true, 0);
			win.RunDongHua();
			assertEquals(Arrays.asList(1, 2, 3).subList(0, n), drops(win));
		}
	}

	@Test
	public void continueAfterLastLevel()
	{
		PrefUtil.setIntPref("ShuiGuoXing47", 0);
		MainScene ms = level(47);
		reach(ms);
		idle(1.05);
		// Continue from level 47 builds a new scene but stays on level 47.
		tap(560, 125);
		assertNotSame(ms, shown());
		assertEquals(47, MainScene.nCurrentGuanKa);
	}
}
