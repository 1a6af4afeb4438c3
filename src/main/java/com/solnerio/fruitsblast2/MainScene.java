/*
 * Runs one level of a fruit-matching game on the WiEngine scene graph. The constructor reads the
 * level from nCurrentGuanKa, builds a grid of fruit sprites that drop into place, and starts a
 * one-second timer. Touch input is ignored until every opening drop action reports back through
 * onStop, which also drives clearing, reshuffling and score popups by action name. A drag collects
 * cells in parallel lists, touch end clears runs of three or more equal fruits, XiaoHang refills
 * the columns, and CheckNo reshuffles the board when no playable pattern remains. updateLabel
 * counts down nMiao seconds and ends the round with a win or time-out panel, saving stars, best
 * time and unlocks through PrefUtil.
 */
package com.solnerio.fruitsblast2;

import android.app.Activity;
import android.graphics.Point;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.JumpTo;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.ease.EaseBounceIn;
import com.wiyun.engine.nodes.ArrayTileMapAtlas;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.ProgressTimer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Scheduler;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.nodes.Timer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.sound.AudioManager;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;
import com.wyh.framework.SDK;

import java.util.ArrayList;
import java.util.Random;

public class MainScene extends Scene implements Action.Callback {
	
	/**
	 * 1-based level number; the constructor uses it to pick a row of ShuiGuoImgArray and, divided
	 * by 4 plus 1, to pick the layout group nGuan.
	 */
	public static int nCurrentGuanKa = 1;
	/**
	 * Static, so it is shared by every MainScene and by any class that reads it; the constructor
	 * does not reset it, and while it is true the timer and all touch handlers do nothing.
	 */
	public static Boolean blPause = false;
	
	ArrayTileMapAtlas mTileMap;
	/**
	 * Fruit id per cell, indexed [column][row] with row 0 at the bottom; -1 marks a cleared cell
	 * until XiaoHang refills it.
	 */
	int[][] tiles1 = null;
	/**
	 * Native pointer of the sprite in each cell, kept in step with tiles1 so Sprite.from can find
	 * the sprite for a cell.
	 */
	int[][] tilesSp = null;
	
	/**
	 * Column count (x) and row count (y); both are overwritten in the constructor from
	 * GeZiInfoArray.
	 */
	int nHeng = 6;
	int nShu = 4;

	/**
	 * Columns and rows per layout group, indexed by nGuan-1; the cell size, texture, highlight and
	 * origin arrays below use the same index.
	 */
	int[][] GeZiInfoArray = {{6,4},{7,4},{8,4},{6,5},{7,5},{8,5},
			{9,5},{10,5},{10,6},{11,6},{12,6},{13,6}};
	/**
	 * Cell size in pixels for each group, which is also the width of one fruit frame in the strip
	 * texture.
	 */
	int[] ShuiGuoInfoArray = {80,80,80,64,64,64,64,64,50,50,50,50};
	
	int[] ShuiGuoArray =  {R.drawable.shuiguo1,R.drawable.shuiguo1,R.drawable.shuiguo1,
						R.drawable.shuiguo2,R.drawable.shuiguo2,R.drawable.shuiguo2,R.drawable.shuiguo2,R.drawable.shuiguo2,
						R.drawable.shuiguo,R.drawable.shuiguo,R.drawable.shuiguo,R.drawable.shuiguo};
	
	int[] bkArray =  {	R.drawable.gebackground1,R.drawable.gebackground1,R.drawable.gebackground1,
						R.drawable.gebackground2,R.drawable.gebackground2,R.drawable.gebackground2,R.drawable.gebackground2,R.drawable.gebackground2,
						R.drawable.gebackground,R.drawable.gebackground,R.drawable.gebackground,R.drawable.gebackground};
	/**
	 * Screen position of cell (0,0) for each group.
	 */
	int[][] TempPosArray = {{210,120},{175,120},{130,120},  {240,121},{200,121},{180,121},{150,121},{105,121},  {180,120},{160,120},{140,120},{95,120}};

	/**
	 * Per-group offset added to the target score, indexed by nGuan itself rather than nGuan-1.
	 * Example for level 1: (6+4)*120*2 + 1*150 + 2200 = 4750.
	 */
	int[] TargetFen = {2200,2200,800,200,100,90,80,70,-900,-1100,-1200,-1000,-3000};
	
	/**
	 * Allowed fruit ids per level, indexed by nCurrentGuanKa-1. The row length sets how many kinds
	 * appear, and each id picks the frame at x = id*Width in the strip texture. Ids may repeat
	 * within a row, which makes that fruit more likely to be drawn.
	 */
	int[][] ShuiGuoImgArray =
		{  
			{4,1,2,3},
			{3,4,5,6},
			{6,7,8,9},
			{9,10,11,8},
				
			{1,3,5,7},
			{2,4,6,8},
			{7,9,11,5},
			{6,8,10,12},
				
			{1,3,5,7,9},
			{2,4,6,8,10},
			{7,9,11,5,3},
			{6,8,10,12,6},
			
			{4,1,2,3},
			{3,4,5,6},
			{6,7,8,9},
			{9,10,11,8},
			
			{1,3,5,7,2},
			{2,4,6,8,5},
			{7,9,11,5,10},
			{6,8,10,12,4},
			
			{1,3,5,7,9},
			{2,4,6,8,10},
			{7,9,11,5,3},
			{6,8,10,12,6},
			
			{1,3,5,7,10},
			{2,4,6,8,12},
			{7,9,11,5,12},
			{6,8,10,12,11},
			
			{1,3,5,7,9,2},
			{2,4,6,8,10,3},
			{7,9,11,5,3,4},
			{6,8,10,12,6,8},
			
			{1,3,5,7,2},
			{2,4,6,8,5},
			{7,9,11,5,10},
			{6,8,10,12,4},
			
			{1,3,5,7,9,4},
			{2,4,6,8,10,5},
			{7,9,11,5,3,6},
			{6,8,10,12,6,7},
			
			{1,3,5,7,10,4},
			{2,4,6,8,12,5},
			{7,9,11,5,12,6},
			{6,8,10,12,11,7},
			
			{1,3,5,7,9,2,6},
			{2,4,6,8,10,3,7},
			{7,9,11,5,3,4,8},
			{6,8,10,12,6,8,11}
		};
		
	int nGuan = 1;
	/**
	 * Read and written only inside the Runnable that onPause posts to the UI thread.
	 */
	int nPauseCount = 0;//暂停计数
	
	
	ArrayList <Sprite> spList = new ArrayList <Sprite> ();//所有水果列表
	ArrayList <Sprite> spBkList = new ArrayList <Sprite> ();//选中水果背景列表
	ArrayList <Sprite> spSelectList = new ArrayList <Sprite> ();//选择的水果列表
	ArrayList <Integer> nList = new ArrayList <Integer> ();//选择的水果种类列表
	/**
	 * spBkList, spSelectList, nList and ptList are parallel: the same index holds the highlight,
	 * sprite, fruit id and cell of one selected cell, so every add or remove must touch all four.
	 */
	ArrayList <Point> ptList = new ArrayList <Point> ();
	
	Random random = new Random();
	
	int nShuiGuoCount = 4;//产生几种水果
	private int Width = 50;//水果宽度
	
	Texture2D tex2d = null;
	
	/**
	 * Overwritten from TempPosArray in the constructor.
	 */
	int nTempX = 120-25;
	int nTempY = 120-30;
	
	int nBeginCount = 0;//用来标记水果生成后结束
	int nChongQi = 0;//用来重开
	/**
	 * Touch input is accepted only while this is true; it is set once all drop-in actions finish
	 * and cleared while the board is reshuffled.
	 */
	Boolean blEndAction = false;//动作结束标记
	
	Boolean blOver = false;//游戏结束标记
	int nFen = 0;//分数
	/**
	 * Round length in seconds; it also enters the target score formula.
	 */
	int nMiao = 120;
	
	/**
	 * Minutes and seconds shown in lTime.
	 */
	int nF = 3;//分时间
	int nM = 0;
	
	
	Label lFen = null;//分数
	Label lTime = null;//时间
	
	ProgressTimer pt4 = null;
	ZhanTing zt = null;
	Win win = null;
	

	TargetSelector mSelector1;
	Timer t;
	public MainScene()
	{
		

		
		WYSize s = Director.getInstance().getWindowSize();
		
		setTouchEnabled(true);
		setKeyEnabled(true);
		
		String strLev = "ShuiGuoXing"+String.valueOf(nCurrentGuanKa);//星星
		// A missing key reads back as the default 11 and is then written as 0, so this level's
		// star key exists from its first play; updateLabel later stores stars under the same key.
		if(PrefUtil.getIntPref(strLev,11) == 11)
		{
			PrefUtil.setIntPref(strLev,0);
		}
		
		// Integer division groups levels 1-3 into group 1 and 4-7 into group 2, and so on; for
		// example level 5 gives 5/4 = 1, plus 1 = 2.
		nGuan = nCurrentGuanKa/4;
		nGuan++;
		
		// The number of fruit kinds equals the length of this level's row, which keeps the random
		// index below in range.
		nShuiGuoCount = ShuiGuoImgArray[nCurrentGuanKa-1].length;
		nHeng = GeZiInfoArray[nGuan-1][0];//设置几何形
		nShu = GeZiInfoArray[nGuan-1][1];
		tex2d = Texture2D.make(ShuiGuoArray[nGuan-1]);
		Width = ShuiGuoInfoArray[nGuan-1];
		nTempX = TempPosArray[nGuan-1][0];
		nTempY = TempPosArray[nGuan-1][1];
		
		tiles1 = new int[nHeng][nShu];
		tilesSp = new int[nHeng][nShu];

		Sprite background = Sprite.make(R.drawable.background1);
		background.setPosition(s.width / 2, s.height / 2);
		background.setAutoFit(true);
		background.setBlend(false);
		background.autoRelease();
		this.addChild(background);
		
		Sprite spDing = Sprite.make(R.drawable.ding);
		spDing.setPosition(spDing.getWidth()/2,s.height-spDing.getHeight()/2);
		addChild(spDing,1);
		
		lFen = Label.make("0", 25);
		lFen.setPosition(160f, s.height-34f);
		addChild(lFen,2);
		
		// Same target formula as in updateLabel; both must change together or the shown target and
		// the real one differ.
		Label lGuanFen = Label.make(String.valueOf((nHeng+nShu)*nMiao*2+nCurrentGuanKa*150+TargetFen[nGuan]), 25);
		lGuanFen.setPosition(s.width-125f, s.height-32f);
		addChild(lGuanFen,2);
		
		// Built hidden; updateLabel still refreshes its text every second.
		lTime = Label.make(String.valueOf(nF)+":"+String.valueOf(nM), 25);
		lTime.setPosition(s.width-90f, s.height-25f);
		addChild(lTime,2);
		lTime.setVisible(false);
		
		Sprite JinDu2 = Sprite.make(R.drawable.jindu4);
		JinDu2.autoRelease();
		pt4 = ProgressTimer.make(JinDu2);
		// The bar starts at 100 percent and updateLabel lowers it to the share of nMiao still
		// left.
		pt4.setStyle(3);
		pt4.setPercentage(100);
		pt4.setAnchor(0, 0); // Anchor is a normalized point of the receiver. Controls how the sprite is
		                     // rotated, scaled & positioned.
		pt4.setPosition(s.width/2-122f, s.height-42f);
		addChild(pt4,3);
		
		Button btPause = Button.make(R.drawable.zhanting,R.drawable.zhanting,this,"onPause");
		btPause.setClickScale(1.2f);
		btPause.setPosition(s.width - 33f, s.height - 33f);
		addChild(btPause, 3);
		

		// Maps '0' to '9' (char codes 48 to 57) to regions of the levelnumber texture so the
		// AtlasLabel can draw the level digits.
		CharMap map = CharMap.make();
		map.autoRelease();
		map.mapChar(WYRect.make(1, 0, ResolutionIndependent.resolveDp(32), ResolutionIndependent.resolveDp(36)), 48);
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(35), 0, ResolutionIndependent.resolveDp(27), ResolutionIndependent.resolveDp(36)), 49);
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(72), 0, ResolutionIndependent.resolveDp(32), ResolutionIndependent.resolveDp(36)), 50);
		
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(107), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), 51);
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(143), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), 52);
		
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(179), 0, ResolutionIndependent.resolveDp(29), ResolutionIndependent.resolveDp(36)), 53);
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(213), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), 54);
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(247), 0, ResolutionIndependent.resolveDp(29), ResolutionIndependent.resolveDp(36)), 55);
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(284), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), 56);
		map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(321), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), 57);
		
		Texture2D texNumber = Texture2D.make(R.drawable.levelnumber);
		
		String strLev1 = String.valueOf(nCurrentGuanKa);
		AtlasLabel label = AtlasLabel.make(strLev1, texNumber, map);
		label.setAnchor(0, 0);
		// Two-digit level numbers start 20 px further left than single digits.
		if(nCurrentGuanKa<10)
		{
			label.setPosition(28f, s.height-50f);
		}else
		{
			label.setPosition(8f, s.height-50f);
		}
		addChild(label,2);

		// The pause overlay and the end panel sit above the fruits (z 10) and stay hidden until
		// onPause or updateLabel shows them.
		zt = new ZhanTing();
		addChild(zt,11);
		zt.setVisible(false);
		
		win = new Win();
		addChild(win,12);
		win.setVisible(false);

		/*
		 * preload audio effects with an overlap number
		 */
		AudioManager.preloadEffect(R.raw.music, 3);
		AudioManager.preloadEffect(R.raw.down, 3);
		AudioManager.preloadEffect(R.raw.selected, 3);
		
		
		// Fills every cell: a random index picks an id from this level's row, and the sprite
		// starts Width*y above the top of the screen and drops to its cell.
		for(int x=0;x<nHeng;x++)
		{
			for(int y=0;y<nShu;y++)
			{
				// The remainder of a negative int is negative, so Math.abs folds it into
				// 0..nShuiGuoCount-1; for example -7 % 4 = -3 becomes 3.
				int rValue = Math.abs(random.nextInt()%nShuiGuoCount);
				rValue = ShuiGuoImgArray[nCurrentGuanKa-1][rValue];
				tiles1[x][y] = rValue;
				Sprite sp = Sprite.make(tex2d, WYRect.make(Width*rValue, 0, Width, Width));
				sp.setPosition(nTempX+Width*x,s.height+Width*y);
				
				this.addChild(sp,10);
				this.spList.add(sp);
				// Only the pointer is stored. Sprite.from turns it back into a sprite when the
				// cell is cleared or moved.
				tilesSp[x][y] = sp.getPointer();
				
				IntervalAction move1 = (IntervalAction) MoveTo.make(1f, sp.getPositionX(),sp.getPositionY(),sp.getPositionX(), nTempY+Width*y).autoRelease();
				// back moves from the cell to the same cell, so it only holds the fruit still for
				// one second after the bounce.
				IntervalAction back = (IntervalAction) MoveTo.make(1f, sp.getPositionX(),nTempY+Width*y, sp.getPositionX(), nTempY+Width*y).autoRelease();
                IntervalAction seq = (IntervalAction) Sequence.make(EaseBounceIn.make(move1),
                		EaseBounceIn.make(back)).autoRelease();
				// Only move1 carries the name and callback, so onStop counts exactly one Begin per
				// cell, and input is enabled when the count reaches nHeng*nShu.
				move1.setName("Begin");//动作
				
				sp.runAction(seq);
				
				move1.setCallback(this);//加入回调
			}
		}
		
	    // 每秒调用一次 updateLabel，第二个参数为已用秒数
	    mSelector1 = new TargetSelector(this, "updateLabel(float,int)", new Object[] {0.0f,1});
	    // Interval of 1 second; index 1 of mSelector1's arguments is the elapsed-second counter
	    // that updateLabel advances itself.
	    t = new Timer(mSelector1, 1);
	    t.autoRelease();
	    Scheduler.getInstance().schedule(t);
	}
	
	/**
	 * Because v only grows in the running branch through setArgument, seconds spent paused or
	 * after the round ends are not counted.
	 */
	public  void updateLabel(float delta,int v)
	{
		if(!blPause)
		{
			// Seconds left; for example v = 45 gives 75.
			int nTemp = nMiao-v;
			
			if(!blOver)
			{
				int nTargetFen = (nHeng+nShu)*nMiao*2+nCurrentGuanKa*150+TargetFen[nGuan];
				if(nFen>=nTargetFen)
				{
					blOver = true;
				
					// Best score across all levels is kept under one key, and only a higher score
					// is written.
					int nMaxFen = PrefUtil.getIntPref("ShuiGuoYiDaoQie",0);
					if(nFen>nMaxFen)
					{
						PrefUtil.setIntPref("ShuiGuoYiDaoQie",nFen);
					}
				
					int nCha1 = 110;
					int nCha2 = 90;//2星
					
					Boolean blWin = false;
					int nXing = 0;
					if(nFen>=nTargetFen)
					{
						blWin = true;	
					}
					// Stars from seconds used: 110 or more gives 1, 90..109 gives 2, below 90
					// gives 3.
					if(v>=nCha1)
					{
						nXing = 1;
					}
					if(v<nCha1 && v>=nCha2)
					{
						nXing = 2;
					}
					if(v<nCha2)
					{
						nXing = 3;
					}
				
					String strLev = "ShuiGuoXing"+String.valueOf(nCurrentGuanKa);//星星
					// only a better star count is stored
					if(nXing>PrefUtil.getIntPref(strLev,0)) PrefUtil.setIntPref(strLev,nXing);
				
					if(blWin)
					{
						strLev = "ShuiGuoXing"+String.valueOf(nCurrentGuanKa+1);//下一关是否解锁
						// A missing key reads back as the default 12; writing 0 creates the next
						// level's entry, while an existing star count there is left alone.
						if(PrefUtil.getIntPref(strLev,12) == 12)
						{
							PrefUtil.setIntPref(strLev,0);
						}
					}
				
					String strLev1 = "ShuiGuoXingLev"+String.valueOf(nCurrentGuanKa);
					int nBestMiao = PrefUtil.getIntPref(strLev1,0);

					// Keeps the lowest seconds used, with 0 meaning no time is stored yet, so the
					// first finish is always saved.
					if(v<nBestMiao || nBestMiao == 0)
					{
						PrefUtil.setIntPref(strLev1,v);
					}
				
					// nBestMiao is the record read before this round was stored.
					win.SetFen(v,nXing,blWin,nBestMiao);
				
					win.setVisible(true);
					if(nXing>0)
					{
						win.RunDongHua();	
					}
				
					// The timer stays scheduled on a win, so this flag is what makes later ticks
					// do nothing.
					blPause = true;
				
					Activity act = (Activity)Director.getInstance().getContext();
					// The interstitial is requested from the Activity's UI thread, and only on
					// even level numbers.
					act.runOnUiThread(new Runnable() {
						     public void run() {   
						 		Activity act = (Activity)Director.getInstance().getContext();
								if(nCurrentGuanKa%2 == 0)
								SDK.popInterstitial(act);
							 }
						});
				}else
				{
					// Time is up: the best-time key is updated by the same rule as a win, the
					// panel shows zero stars and a loss, and the timer is unscheduled.
					if(nTemp<1)
					{
						String strLev1 = "ShuiGuoXingLev"+String.valueOf(nCurrentGuanKa);
						int nBestMiao = PrefUtil.getIntPref(strLev1,0);
						if(v<nBestMiao || nBestMiao == 0)
						{
							PrefUtil.setIntPref(strLev1,v);
						}
						
						win.SetFen(v,0,false,nBestMiao);
						
						win.setVisible(true);
					
						blPause = true;
					
						Scheduler.getInstance().unschedule(t);
					
					
					}else
					{
						// For example nTemp = 65 gives 1 and 5, shown as 1:5 because seconds are
						// not zero-padded.
						nF = nTemp/60;
						nM = (nTemp)%60;
					
						lTime.setText(String.valueOf(nF)+":"+String.valueOf(nM));
					
						// Share of time left; for example 60/120 sets the bar to 50 percent.
						float nPer = (float)nTemp/nMiao;
						pt4.setPercentage(nPer*100);
					
						// Advances the elapsed count for the next tick; this is the only place v
						// grows.
						mSelector1.setArgument(1, v+1);
					}
				}
			}
			
		}
	}
	
	
	@Override
	public boolean wyTouchesBegan(MotionEvent event)
	 {
		if(blEndAction && !blPause)
		{
			nList.clear();
			spSelectList.clear();
			spBkList.clear();
			ptList.clear();
			
			float locationX = event.getX();
			float locationY = event.getY();
	        WYPoint loc = Director.getInstance().convertToGL(locationX, locationY);
	
	        for(Sprite s:spList)
	        {
	        	// a new fruit still above the top row has no cell yet
	        	if(s.getBoundingBoxRelativeToParent().containsPoint(loc) && s.getPositionY()<nTempY+Width*nShu)
	        	{
	        		Sprite spBk = Sprite.make(bkArray[nGuan-1]);
	        		spBk.setPosition(s.getPositionX(), s.getPositionY());
	    			this.addChild(spBk,5);
	    			spBkList.add(spBk);
	    			
	    			spSelectList.add(s);
	    			
	    			// Turns the pixel position back into a cell index; with Width 80, nTempX 210
	    			// and x 370 this gives (370-210)/80 = 2.
	    			int nPosX = (int)((s.getPositionX()-nTempX)/Width);
	    			int nPosY = (int)((s.getPositionY()-nTempY)/Width);
	    			
	    			int nValue = tiles1[nPosX][nPosY];

	    			
	    			nList.add(nValue);
	    			Point pt = new Point(nPosX,nPosY);
	    			
	    			ptList.add(pt);
	    			AudioManager.playEffect(R.raw.selected);
	        	}
	        }
		}
		
		
        return true;
	 }
	
	@Override
	public boolean wyTouchesMoved(MotionEvent event)
	{
		if(blEndAction && !blPause)
		{
			float locationX = event.getX();
			float locationY = event.getY();
	        WYPoint loc = Director.getInstance().convertToGL(locationX, locationY);
	
	        // Stays true only when the finger is over no fruit, which cancels the whole selection
	        // below.
	        Boolean blMove = true;
	        
	        for(Sprite s:spList)
	        {
	        	// a new fruit still above the top row has no cell yet
	        	if(s.getBoundingBoxRelativeToParent().containsPoint(loc) && s.getPositionY()<nTempY+Width*nShu)
	        	{
	        		blMove = false;
	        		Sprite spBk = Sprite.make(bkArray[nGuan-1]);
	        		spBk.setPosition(s.getPositionX(), s.getPositionY());
	        		
	    			int nPosX = (int)((s.getPositionX()-nTempX)/Width);
	    			int nPosY = (int)((s.getPositionY()-nTempY)/Width);
	    			Point pt = new Point(nPosX,nPosY);

	    			// Point.equals compares x and y, so a cell already in the selection is not
	    			// added twice.
	    			if(!ptList.contains(pt))//如果没有这点
	    			{
	    				this.addChild(spBk,5);
	    				spBkList.add(spBk);
	    				
	    				spSelectList.add(s);
	    			
	    				int nValue = tiles1[nPosX][nPosY];
	    				nList.add(nValue);
	    				
	    				ptList.add(pt);
	    				AudioManager.playEffect(R.raw.selected);
	    			}
	    			
	    			//收回
	    			if(ptList.size()>1)
	    			{
	    				// Backtracking: if the finger returns to the cell before the last one, the
	    				// last entry is dropped from all four lists. For a path A, B, C, moving
	    				// back onto B removes C. A cell added just above can never match here,
	    				// because it was not yet in the list.
	    				Point pt1 = ptList.get(ptList.size()-2);
	    				if(pt.x == pt1.x && pt.y == pt1.y)
	    				{
	    					int nSize = spBkList.size()-1;
	    					removeChild(spBkList.get(nSize), true);
	    					
	        				spBkList.remove(nSize);
	        				spSelectList.remove(nSize);
	        				nList.remove(nSize);
	        				ptList.remove(nSize);
	    				}
	    			}
	        	}
	        }
	        if(blMove)
	        {
	        	// The finger left the fruits, so every highlight is removed and the selection is
	        	// forgotten.
	        	for(Sprite sp:spBkList)
	        	{
	        		removeChild(sp, true);
	        	}
	        	
	        	nList.clear();
				spSelectList.clear();
				spBkList.clear();
				ptList.clear();
	        }
		}

		return true;
	}
	
	@Override
	public boolean wyTouchesEnded(MotionEvent event)
	{
		if(blEndAction && !blPause)
		{
			// Highlights are removed first; the selection lists stay for scoring and are cleared
			// at the next touch begin.
			for(Sprite sp:spBkList)
			{
				removeChild(sp, true);
			}
				
			// Fewer than three cells can hold no run, so nothing is cleared and the board is not
			// refilled.
			if(nList.size()>2)
			{
				
				// Splits nList into runs of consecutive equal ids and clears each run of three or
				// more, with n jumping past each run. For [3,3,3,5,5] the three 3s are cleared and
				// the two 5s are kept.
				int n = 0;
				int nCountSame = 0;
				while(n<nList.size())
				{
					nCountSame = 0;
					for(int nn=n;nn<nList.size();nn++)
					{
						// == on boxed Integers matches equal ids because autoboxing reuses cached
						// objects for values from -128 to 127, a range that covers every id in
						// ShuiGuoImgArray.
						if(nList.get(n) == nList.get(nn))
						{
							nCountSame++;
						}else
						{
							// Setting nn to the list size ends the for loop at the first different
							// id.
							nn = nList.size();
						}
					}
					if(nCountSame>2)
					{
						// Every fruit in the run is cleared. Its cell is marked -1, it leaves spList
						// and the sprite jumps off screen, and it is only removed from the scene when
						// the "XIAO" action stops.
						for(int nn=nCountSame-1;nn>-1;nn--)
						{
							Point pt = ptList.get(n+nn);
							Sprite sp = Sprite.from(tilesSp[pt.x][pt.y]);
							spList.remove(sp);
							
							sp.setZOrder(50);
							tiles1[pt.x][pt.y] = -1;
							
							// Horizontal drift of up to 149 px either way; the jump ends at y =
							// -80, below the screen.
							int n1 = random.nextInt(2);
							int n2 = random.nextInt(150);
							if(n1 == 1)
							{
								n2 = -n2;
							}
							WYPoint ptFensp = WYPoint.make(sp.getPositionX(), sp.getPositionY());
							
			                IntervalAction a = (IntervalAction) JumpTo.make(0.4f, sp.getPositionX(), sp.getPositionY(), 
			                		sp.getPositionX()+n2, -80f, sp.getPositionY(), 1).autoRelease();
	
			                a.setName("XIAO");
			                a.setTag(sp.getPointer());
			                a.setCallback(this);
			        	    sp.runAction(a);
			        	    
			        	    // Points per cleared fruit depend on how many selected cells lay
			        	    // outside this run: none gives 20, one gives 10, two gives 5, and more
			        	    // gives nothing. Four equal fruits score 4*20 = 80, while [3,3,3,5]
			        	    // scores 3*10 = 30.
			        	    if(nList.size()-nCountSame == 0)//法分文字效果
			        	    {
								// The popup rises 100 px in 0.6 s, and onStop removes it through
								// the sprite pointer stored in the action's tag.
								Sprite spFen20 = Sprite.make(R.drawable.fen20);
								spFen20.setPosition(ptFensp);
								addChild(spFen20,999);
								MoveTo move1 = (MoveTo) MoveTo.make(0.6f, ptFensp.x,ptFensp.y,ptFensp.x,ptFensp.y+100).autoRelease();
								move1.setTag(spFen20.getPointer());
								move1.setName("FenDongHua");
								spFen20.runAction(move1);
								move1.setCallback(this);
								
								nFen += 20;
			        	    }
			        	    if(nList.size()-nCountSame == 1)//法分文字效果
			        	    {
								Sprite spFen10 = Sprite.make(R.drawable.fen10);
								spFen10.setPosition(ptFensp);
								addChild(spFen10,999);
								MoveTo move1 = (MoveTo) MoveTo.make(0.6f, ptFensp.x,ptFensp.y,ptFensp.x,ptFensp.y+100).autoRelease();
								move1.setTag(spFen10.getPointer());
								move1.setName("FenDongHua");
								spFen10.runAction(move1);
								move1.setCallback(this);
								
								nFen += 10;
			        	    }
			        	    if(nList.size()-nCountSame == 2)//法分文字效果
			        	    {
								Sprite spFen5 = Sprite.make(R.drawable.fen5);
								spFen5.setPosition(ptFensp);
								addChild(spFen5,999);
								MoveTo move1 = (MoveTo) MoveTo.make(0.6f, ptFensp.x,ptFensp.y,ptFensp.x,ptFensp.y+100).autoRelease();
								move1.setTag(spFen5.getPointer());
								move1.setName("FenDongHua");
								spFen5.runAction(move1);
								move1.setCallback(this);
								
								nFen += 5;
			        	    }
			            	lFen.setText(String.valueOf(nFen));
			        	    
						}
					}
					n = n+nCountSame;
				}
				// Called even when no run was cleared; XiaoHang then finds no -1 cell and only
				// calls CheckNo.
				XiaoHang();
			}
		}	

		return true;
	}
	
	/**
	 * Jumps every sprite off the board and removes it from spList while input is blocked. onStop
	 * counts the Chong actions and, once all nHeng*nShu have stopped, builds a new board with
	 * ChongQi1. tiles1 keeps its old ids until that rebuild.
	 */
	private void ChongStart()//重新排列水果
	{
		this.blEndAction = false;
		for(int x=nHeng-1;x>-1;x--)
		{
			for(int y=nShu-1;y>-1;y--)
			{
				Sprite sp = Sprite.from(tilesSp[x][y]);
				spList.remove(sp);
				
				sp.setZOrder(50);
				
				int n1 = random.nextInt(2);
				int n2 = random.nextInt(150);
				if(n1 == 1)
				{
					n2 = -n2;
				}
                IntervalAction a = (IntervalAction) JumpTo.make(0.4f, sp.getPositionX(), sp.getPositionY(), 
                		sp.getPositionX()+n2, -80f, sp.getPositionY(), 1).autoRelease();

                a.setName("Chong");
                a.setTag(sp.getPointer());
                a.setCallback(this);
        	    sp.runAction(a);
			}
		}
	
	}
	
	/**
	 * Same fill as in the constructor; its Begin actions reuse nBeginCount, so CheckNo checks the
	 * new board once the drops finish and may reshuffle it again.
	 */
	private void ChongQi1()
	{
		this.blEndAction = false;
		WYSize s = Director.getInstance().getWindowSize();
		for(int x=0;x<nHeng;x++)
		{
			for(int y=0;y<nShu;y++)
			{
				int rValue = Math.abs(random.nextInt()%nShuiGuoCount);
				rValue = ShuiGuoImgArray[nCurrentGuanKa-1][rValue];
				tiles1[x][y] = rValue;
				Sprite sp = Sprite.make(tex2d, WYRect.make(Width*rValue, 0, Width, Width));
				sp.setPosition(nTempX+Width*x,s.height+Width*y);
				this.addChild(sp,10);
				
				this.spList.add(sp);
				
				tilesSp[x][y] = sp.getPointer();
				
				IntervalAction move1 = (IntervalAction) MoveTo.make(1f, sp.getPositionX(),sp.getPositionY(),sp.getPositionX(), nTempY+Width*y).autoRelease();
				
				IntervalAction back = (IntervalAction) MoveTo.make(1f, sp.getPositionX(),nTempY+Width*y, sp.getPositionX(), nTempY+Width*y).autoRelease();
                IntervalAction seq = (IntervalAction) Sequence.make(EaseBounceIn.make(move1),
                		EaseBounceIn.make(back)).autoRelease();
				move1.setName("Begin");//动作
				
				sp.runAction(seq);
				
				move1.setCallback(this);//加入回调
			}
		}
	}
	
	/**
	 * Columns are scanned right to left and rows top to bottom, so when an empty cell is reached
	 * every cell above it has already been filled and nothing shifted down is -1.
	 */
	private void XiaoHang()//消除后下落补充
	{
		for(int x=nHeng-1;x>-1;x--)
		{
			for(int y=nShu-1;y>-1;y--)
			{
				if(tiles1[x][y]<0)
				{
					// Shifts every cell above y down one row; y1 == nShu lies past the top, where
					// a new fruit is made for the top row. With nShu 4 and y 1, rows 2 and 3 move
					// to rows 1 and 2, and a new fruit fills row 3.
					for(int y1=y+1;y1<nShu+1;y1++)
					{
						int nYuanX = nTempX+Width*x;
						int nYuanY = nTempY+(y1-1)*Width;
						int i = nTempY+Width*y1;
						
						if(y1>nShu-1)//新水果
						{
							int rValue = Math.abs(random.nextInt()%nShuiGuoCount);
							rValue = ShuiGuoImgArray[nCurrentGuanKa-1][rValue];
							tiles1[x][y1-1] = rValue;
							Sprite sp = Sprite.make(tex2d, WYRect.make(Width*rValue, 0, Width, Width));
							// New fruits start at a fixed y of 550 px whatever the screen size.
							sp.setPosition(nYuanX,550f);
							
							this.addChild(sp,10);
							
							IntervalAction move1 = (IntervalAction) MoveTo.make(1f, sp.getPositionX(),sp.getPositionY(),nYuanX, nYuanY).autoRelease();
							
							IntervalAction back = (IntervalAction) MoveTo.make(1f, nYuanX,nYuanY, nYuanX, nYuanY).autoRelease();
			                IntervalAction seq = (IntervalAction) Sequence.make(EaseBounceIn.make(move1),
			                		EaseBounceIn.make(back)).autoRelease();
							// onStop has no branch for DanB, so these drops neither block input
							// nor trigger anything when they end.
							move1.setName("DanB");//记录是一个掉落动作
							sp.runAction(seq);
							move1.setCallback(this);//加入回调
							
							
							this.spList.add(sp);
							tilesSp[x][y1-1] = sp.getPointer();
						}else
						{
							Sprite sp = Sprite.from(tilesSp[x][y1]);
							IntervalAction move1 = (IntervalAction) MoveTo.make(1f, sp.getPositionX(),sp.getPositionY(),nYuanX, nYuanY).autoRelease();
							
							IntervalAction back = (IntervalAction) MoveTo.make(1f, nYuanX,nYuanY, nYuanX, nYuanY).autoRelease();
			                IntervalAction seq = (IntervalAction) Sequence.make(EaseBounceIn.make(move1),
			                		EaseBounceIn.make(back)).autoRelease();
							move1.setName("DanB");//记录是一个掉落动作
							sp.runAction(seq);
							move1.setCallback(this);//加入回调
							
							// The arrays move with the sprite so tiles1 and tilesSp stay in step.
							tiles1[x][y1-1] = tiles1[x][y1];
							tilesSp[x][y1-1] = tilesSp[x][y1];
						}
						
					}
				}
			}
		}
		CheckNo();
	}
	
	/**
	 * Returns as soon as three equal ids lie side by side in a row, in a column, or in any three
	 * of the four cells of a 2x2 block, and all four such triples are tested; only when none
	 * exists is the board reshuffled.
	 */
	private void CheckNo()//判断手机无解
	{
		
		for(int x=1;x<nHeng-1;x++)
		{
			for(int y=0;y<nShu;y++)
			{
				int n1 = tiles1[x][y];
				int n2 = tiles1[x+1][y];
				int n3 = tiles1[x-1][y];
				if(n1 == n2 && n2 == n3)
				{
					return ;
				}
			}
		}
		for(int x=0;x<nHeng;x++)
		{
			for(int y=1;y<nShu-1;y++)
			{
				int n1 = tiles1[x][y];
				int n2 = tiles1[x][y+1];
				int n3 = tiles1[x][y-1];
				if(n1 == n2 && n2 == n3)
				{
					return ;
				}
			}
		}
		for(int x=0;x<nHeng-1;x++)
		{
			for(int y=0;y<nShu-1;y++)
			{
				int n1 = tiles1[x][y];
				int n2 = tiles1[x+1][y];
				int n3 = tiles1[x+1][y+1];
				int n4 = tiles1[x][y+1];
				if(n1 == n2 && n2 == n3 || n1 == n2 && n2 == n4 || n2 == n3 && n2 == n4 || n1 == n3 && n3 == n4 )
				{
					return ;
				}
			}
		}
		ChongStart();
	}








	@Override
	public void onStart(int actionPointer) {

	}

	@Override
	public void onStop(int actionPointer) {
		// Every action in this scene is read through MoveTo.from, which here only serves to get
		// the name and tag set when the action was made; names are matched with contains.
		MoveTo iAction = MoveTo.from(actionPointer);
		String strName = iAction.getName();
		if (strName.contains("Begin"))
		{
			// Counts Begin stops from both the constructor and ChongQi1; the reset to 0 lets the
			// next rebuild count again.
			nBeginCount++;
			
			if(nBeginCount == nShu*nHeng)
			{
				blEndAction = true;
				AudioManager.playEffect(R.raw.down);
				nBeginCount = 0;
				CheckNo();//产生完毕判断无解
			}
		}
		if (strName.contains("XIAO"))
		{
			// The tag holds the pointer of the cleared sprite, which was already removed from
			// spList when it was cleared.
			Sprite sp = Sprite.from(iAction.getTag());
			removeChild(sp, true);
			AudioManager.playEffect(R.raw.down);
		}
		if (strName.contains("Chong"))
		{
			nChongQi++;
			
			Sprite sp = Sprite.from(iAction.getTag());
			removeChild(sp, true);
			
			// Each sprite is removed when its own jump ends. The last one re-enables input and
			// starts ChongQi1, which disables input again until its drops finish.
			if(nChongQi == nShu*nHeng)//重启
			{
				blEndAction = true;
				nChongQi = 0;
				AudioManager.playEffect(R.raw.down);
				ChongQi1();
			}
		}
		if (strName.contains("FenDongHua"))
		{
			
			Sprite sp = Sprite.from(iAction.getTag());
			removeChild(sp, true);
		}

	}
	@Override
	public void onUpdate(int actionPointer, float delta) {

	}
	
	/**
	 * Called by the pause button through the method name given to Button.make; it shows ZhanTing
	 * and sets blPause, and nothing in this class sets blPause back to false.
	 */
	public void onPause()
	{
		if(!blPause)
		{
			zt.setVisible(true);
			blPause = true;
			
			Activity act = (Activity)Director.getInstance().getContext();
			act.runOnUiThread(new Runnable() {
				     public void run() {   

			    		Activity act = (Activity)Director.getInstance().getContext();
						// Shows an interstitial on every third pause: the count goes 0, 1, 2, and
						// the third pause shows the interstitial and resets the count to 0.
						if(nPauseCount >=2)
						{
					   		SDK.popInterstitial(act);
					   		nPauseCount = 0;
						}else
						{
				   			nPauseCount++;
						}
				  }
			});
		}
	}
	
	@Override
	public boolean wyKeyDown(KeyEvent event)
	{
		// Returns false for the Back key and true for every other key.
		boolean handled = false;
		switch (event.getKeyCode())
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// Stops the timer before leaving so updateLabel is no longer called, then a new
				// scene holding XuanGuan replaces this one.
				Scheduler.getInstance().unschedule(this.t);
				Scene scene = Scene.make();
				XuanGuan xg = new XuanGuan();
				scene.addChild(xg,0);
				Director.getInstance().replaceScene(scene);
				break;
			}
			default:
				handled = true;
				break;
		}
		return handled;
	}

}
