/*
 * Plays each behaviour end to end through Play's helpers: menu, level select paging and locks,
 * level setup, dealing and redealing, chains, countdown, pause, result panel and back key. Each
 * test gets a fresh Activity from Play.start, taps at points counted from the bottom left of the
 * 800x480 screen, and lets time pass with idle so the Director's frame loop runs the timers and
 * actions. As the tests show, a level opens once its ShuiGuoXing key holds a value, 0 included, so
 * several tests set that key before opening a level.
 */
package com.solnerio.fruitsblast2;

import static org.junit.Assert.*;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.WYGLSurfaceView;
import com.wiyun.engine.utils.PrefUtil;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** One test a job of ../shared/JOBS.md, played through the launcher Activity. */
public class JobsTest extends Play
{
	@Test
	public void startShowsMainMenu()
	{
		assertTrue(view instanceof WYGLSurfaceView);
		assertTrue(shown() instanceof MainMenu);
	}

	@Test
	public void startButtonOpensLevelSelect()
	{
		// (400, 240) is the screen centre, where MainMenu places the start button.
		tap(400, 240);
		assertTrue(shown() instanceof XuanGuan);
	}

	@Test
	public void levelSelectPagesAndLocks()
	{
		PrefUtil.setIntPref("ShuiGuoXing21", 3);
		tap(400, 240);
		// Level 2's button: by Play.level's layout 145 + i%5*100, 380 - i/5*95 with i = 1, that is
		// (245, 380); its key has no value, so the tap leaves the level select showing.
		tap(245, 380);
		assertTrue("level 2 is locked", shown() instanceof XuanGuan);
		swipe();
		// After one swipe, (145, 380) is slot 0 of page two, which is level 21.
		tap(145, 380);
		assertTrue(shown() instanceof MainScene);
		assertEquals(21, MainScene.nCurrentGuanKa);
		// Switching to hdpi before the back key means the level select that the key brings back is
		// laid out at that density; index 3 of its page control must then stay below the window's
		// top.
		RuntimeEnvironment.setQualifiers("+hdpi");
		key(KeyEvent.KEYCODE_BACK);
		PageControl pc = ((XuanGuan) shown()).pageControl;
		float y = pc.getPositionY() + pc.getChildren().get(3).getPositionY();
		assertTrue("page indicator on a high-density screen at " + y, y < Director.getInstance().getWindowSize().height);
	}

	@Test
	public void levelOpensWithItsStage()
	{
		PrefUtil.setIntPref("ShuiGuoXing45", 0);
		// Level 45 sits on page three (44 / 20 = 2 swipes), slot 4, so Play.level taps (545, 380).
		MainScene ms = level(45);
		assertEquals(45, MainScene.nCurrentGuanKa);
		assertEquals(13, ms.nHeng);
		assertEquals(6, ms.nShu);
		// The entry at nGuan - 1 is the cell spacing that Play.cx and cy multiply by.
		assertEquals(50, ms.ShuiGuoInfoArray[ms.nGuan - 1]);
		HashSet<Integer> kinds = new HashSet<Integer>();
		for (int[] column : ms.tiles1)
		{
			for (int k : column)
			{
				kinds.add(k);
			}
		}
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 3, 5, 7, 9, 2, 6)), kinds);
		assertTrue(texts(ms).containsAll(Arrays.asList("8310", "45")));
	}

	@Test
	public void dealLandsThenRedealsWithoutMoves() throws Exception
	{
		MainScene ms = level(1);
		// The fruits are still falling here, so a touch must not start a chain.
		touch(MotionEvent.ACTION_DOWN, cx(ms, 0), cy(ms, 0));
		assertTrue("no touch while dropping", ms.spBkList.isEmpty());
		landed(ms);
		assertTrue(ms.blEndAction);
		// Fills level 1's 6x4 board with (x + 2y) % 4, the pattern noMoveCheck treats as having no
		// move, so CheckNo clears the board and deals again.
		for (int x = 0; x < 6; x++)
		{
			for (int y = 0; y < 4; y++)
			{
				ms.tiles1[x][y] = (x + 2 * y) % 4;
			}
		}
		// Keeps the first cell's sprite pointer so the test can check that the redeal replaced it
		// and took the old sprite out of the scene.
		int old = ms.tilesSp[0][0];
		checkNo(ms);
		assertFalse("cleared away", ms.blEndAction);
		landed(ms);
		assertTrue(ms.blEndAction);
		assertNotEquals("dealt again", old, ms.tilesSp[0][0]);
		assertFalse(ms.getChildren().contains(Sprite.from(old)));
	}

	@Test
	public void chainClearsRunScoresAndRefills()
	{
		MainScene ms = landed(level(1));
		// Column 0 reads 4, 4, 4, 2 from the bottom over a board of kind 1, so the three 4s make
		// the run.
		board(ms, 1);
		ms.tiles1[0][0] = ms.tiles1[0][1] = ms.tiles1[0][2] = 4;
		ms.tiles1[0][3] = 2;
		touch(MotionEvent.ACTION_DOWN, cx(ms, 0), cy(ms, 0));
		touch(MotionEvent.ACTION_MOVE, cx(ms, 0), cy(ms, 1));
		touch(MotionEvent.ACTION_MOVE, cx(ms, 0), cy(ms, 2));
		assertEquals(3, ms.spBkList.size());
		Sprite cleared = Sprite.from(ms.tilesSp[0][0]);
		// The release scores 60, as a run of three with nothing outside it does in RulesTest; the
		// 2 from row 3 falls to row 0, and rows 1 to 3 get new kinds from 1 to 4.
		touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(60, ms.nFen);
		assertEquals("60", ms.lFen.getText());
		assertEquals("fell down", 2, ms.tiles1[0][0]);
		for (int y = 1; y < 4; y++)
		{
			assertTrue(Arrays.asList(4, 1, 2, 3).contains(ms.tiles1[0][y]));
		}
		// 0.2 s in, the cleared fruit is still on its jump, and touching it must not pick it.
		idle(0.2);
		touch(MotionEvent.ACTION_DOWN, cleared.getPositionX(), cleared.getPositionY());
		assertFalse("a cleared fruit in its jump is not taken", ms.spSelectList.contains(cleared));
		Sprite top = Sprite.from(ms.tilesSp[0][3]);
		// Waits in 0.02 s steps until the new fruit for row 3 has come down to y 460.
		while (top.getPositionY() > 460)
		{
			idle(0.02);
		}
		// a new fruit still above the top row is not taken
		touch(MotionEvent.ACTION_DOWN, top.getPositionX(), top.getPositionY());
		assertFalse(ms.spSelectList.contains(top));
	}

	@Test
	public void countdownToFailure()
	{
		MainScene ms = level(1);
		// 1.05 s covers one whole tick: of 120 s the clock shows 1:59 and the bar 100 * 119 / 120,
		// about 99.17.
		idle(1.05);
		assertEquals("1:59", ms.lTime.getText());
		assertEquals(100 * 119 / 120f, ms.pt4.getPercentage(), 0.01);
		// 119 more seconds run the clock out; the failure panel has no Continue, and level 1's
		// stored time and the panel's first label both read 120.
		idle(119);
		assertTrue(ms.win.isVisible());
		assertTrue(ms.win.spFailed.isVisible());
		assertFalse(ms.win.btContinue.isVisible());
		assertEquals(120, pref("ShuiGuoXingLev1"));
		assertEquals("120", ms.win.label[0].getText());
	}

	@Test
	public void winStoresAndDropsStars()
	{
		PrefUtil.setIntPref("ShuiGuoXing2", 0);
		MainScene ms = level(2);
		idle(2.05);
		// Sets the score to exactly the target; the next tick wins with 3 stars, stores the score,
		// gives level 3's key the value 0, and, since level 2 is even, logs one interstitial under
		// the SDK tag.
		reach(ms);
		idle(1);
		assertTrue(ms.win.isVisible());
		assertTrue(ms.win.spWin.isVisible());
		assertTrue(ms.win.btContinue.isVisible());
		assertEquals(3, pref("ShuiGuoXing2"));
		assertEquals("next level unlocked", 0, pref("ShuiGuoXing3"));
		assertEquals(3, pref("ShuiGuoXingLev2"));
		assertEquals(ms.nFen, pref("ShuiGuoYiDaoQie"));
		assertEquals("interstitial after an even level", 1, ads());
		// drops samples the stars every 0.1 s; they must fall one after another, first to third.
		assertEquals(Arrays.asList(1, 2, 3), drops(ms.win));
	}

	@Test
	public void pauseStopsClockAndBoard()
	{
		MainScene ms = landed(level(1));
		for (int n = 1; n <= 3; n++)
		{
			// The pause button at (767, 447) shows the overlay, which stops the clock and touches
			// on the board; only the third pause logs an interstitial, so n / 3 gives 0, 0, 1.
			tap(767, 447);
			assertTrue(ms.zt.isVisible());
			String time = ms.lTime.getText();
			idle(2);
			assertEquals(time, ms.lTime.getText());
			touch(MotionEvent.ACTION_DOWN, cx(ms, 0), cy(ms, 0));
			assertTrue(ms.spBkList.isEmpty());
			assertEquals("every third pause", n / 3, ads());
			// ZhanTing centres its resume button, so a tap at the centre resumes the game.
			tap(400, 240);
			assertFalse(ms.zt.isVisible());
			idle(1.1);
			assertNotEquals(time, ms.lTime.getText());
		}
	}

	@Test
	public void resultPanelButtons()
	{
		MainScene ms = level(1);
		reach(ms);
		idle(1.05);
		// The result panel's buttons are at y 125: Restart at x 400 builds a new scene for the
		// same level, Continue at 560 opens level 2, Menu at 240 goes back to the main menu.
		tap(400, 125);
		assertNotSame("Restart", ms, shown());
		assertEquals(1, MainScene.nCurrentGuanKa);
		reach((MainScene) shown());
		idle(1.05);
		tap(560, 125);
		assertEquals("Continue", 2, MainScene.nCurrentGuanKa);
		reach((MainScene) shown());
		idle(1.05);
		tap(240, 125);
		assertTrue("Menu", shown() instanceof MainMenu);
	}

	@Test
	public void backLeavesLevel()
	{
		MainScene ms = level(1);
		idle(1.05);
		// Back goes to the level select without finishing the Activity, and the scene it left
		// keeps 1:59 while 2 s pass.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(shown() instanceof XuanGuan);
		assertFalse(activity.isFinishing());
		idle(2);
		assertEquals("1:59", ms.lTime.getText());
	}
}
