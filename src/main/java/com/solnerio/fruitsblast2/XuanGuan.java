/*
 * Builds the level-select screen: a full-screen background and a swipeable PageControl of
 * level-button grids. The first two pages hold 20 levels each and the third holds 7, covering
 * levels 1 to 47. Each button's look comes from a star count stored in preferences under
 * "ShuiGuoXing" plus the level number, and locked levels get a lock button with no action. Tapping
 * an unlocked level sets the static MainScene.nCurrentGuanKa and replaces this scene with a new
 * MainScene. The page callbacks are empty, so PageControl handles paging by itself.
 */
package com.solnerio.fruitsblast2;

import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.DotPageIndicator;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.PrefUtil;
import com.wiyun.engine.utils.ResolutionIndependent;
import com.wiyun.engine.utils.TargetSelector;

public class XuanGuan extends Scene implements PageControl.IPageControlCallback
{
	Sprite background=null;

    PageControl pageControl;
    
    public XuanGuan()
    {
    	WYSize s = Director.getInstance().getWindowSize();
    	
		//先画背景
		background=Sprite.make(R.drawable.background);
		background.setPosition(s.width/2, s.height/2);
		background.autoRelease();
		// Content size equal to the window plus auto-fit stretches the image over the whole
		// screen. With blending off it draws opaque, and z-order -10 keeps it behind the pages.
		background.setContentSize(s.width, s.height);
		background.setAutoFit(true);
		background.setBlend(false);
		addChild(background,-10);
    	
		pageControl = PageControl.make();
        pageControl.setCallback(this);
        // Pages are one screen width apart, so each swipe brings a whole grid into view; the
        // control itself sits 70 units lower.
        pageControl.setPageSpacing(s.width);
        pageControl.setInitialPage(0);
        
        pageControl.setPosition(0, -70);
        
        addChild(pageControl);
        
        // Arguments are the first level on the page and how many levels it holds, giving 1–20,
        // 21–40 and 41–47; the last matches the cap of 47 in Win.onContinue.
        ColorLayer lay=CreateGuanKa(1,20);
        pageControl.addPage(lay);
        
        ColorLayer layer21=CreateGuanKa(21,20);
        pageControl.addPage(layer21);
        
        ColorLayer layer41=CreateGuanKa(41,7);
        pageControl.addPage(layer41);
        
        Texture2D indicatorTextures[] = {
                Texture2D.make(R.drawable.thumb),
                Texture2D.make(R.drawable.joystick_rocker)};

        DotPageIndicator indicator = DotPageIndicator.make(indicatorTextures[0], indicatorTextures[1]);
        indicator.setPosition(s.width/2, s.height + 60);
        pageControl.setPageIndicator(indicator);
    }
    
    /**
     * Shorthand for resolveDp, used for the nine-patch rectangles and sizes.
     */
    private float DP(float v) {
        return ResolutionIndependent.resolveDp(v);
    }

	@Override
	public void onPageChanged(int pageControlPointer, int index) {
		
	}

	@Override
	public void onPageClicked(int pageControlPointer, int index) {
		
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int index, float offset) {
		
	}
    
	//创建关卡显示
    private ColorLayer CreateGuanKa(int nJie,int nMax)
    {
    	WYSize s = Director.getInstance().getWindowSize();
    	
    	// Alpha is 0, so the layer draws nothing and only groups the page's buttons and labels.
    	ColorLayer l = ColorLayer.make(new WYColor4B(255, 0, 0, 0));
    	l.setContentSize(s.width-100,s.height-60);
    	
    	CharMap map = CharMap.make();
		map.autoRelease();
		
        // Digit glyphs of the level-number texture; labels only ever show positive level numbers,
        // so only digits occur.
        map.mapChar(WYRect.make(1, 0, ResolutionIndependent.resolveDp(32), ResolutionIndependent.resolveDp(36)), '0');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(35), 0, ResolutionIndependent.resolveDp(27), ResolutionIndependent.resolveDp(36)), '1');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(72), 0, ResolutionIndependent.resolveDp(32), ResolutionIndependent.resolveDp(36)), '2');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(107), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), '3');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(143), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), '4');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(179), 0, ResolutionIndependent.resolveDp(29), ResolutionIndependent.resolveDp(36)), '5');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(213), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), '6');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(247), 0, ResolutionIndependent.resolveDp(29), ResolutionIndependent.resolveDp(36)), '7');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(284), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), '8');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(321), 0, ResolutionIndependent.resolveDp(30), ResolutionIndependent.resolveDp(36)), '9');
		
	    Texture2D texNumber = Texture2D.make(R.drawable.levelnumber);
    	
		int nRow,nCol;
		// n runs from 1 to nMax within the page, and the level number is nJie+n-1.
		for(int n=1;n<nMax+1;n++)
		{	
			// Five buttons per row. For example, with n=7: nRow=6/5=1, nCol=7-5=2, then nRow
			// becomes 2. The button lands at x=2*100+45=245 and y=s.height-2*95+65=s.height-125.
			nRow=(n-1)/5;
			nCol=n-nRow*5;
			nRow++;
			
			String strLev;
			strLev="ShuiGuoXing";
			strLev+=String.valueOf(nJie+n-1);
			
			// The lookup default decides levels with nothing stored. Only n=1 on a page with nJie
			// below 3, which here is level 1, defaults to 0 and is playable. Every other unstored
			// level defaults to 11.
			int nXing;

			Button bt = null;
			// stored star count for the level; 11 means locked
			if(n<2&&nJie<3)nXing=PrefUtil.getIntPref(strLev, 0);
			else nXing=PrefUtil.getIntPref(strLev, 11);
			
			// bt is used after these branches without a null check, so the stored value has to be
			// 0, 1, 2, 3 or 11. Branches 0 to 3 differ only in texture: guan0, guan, guan2 and
			// guan3.
			if(nXing==0)
			{
				NinePatchSprite normalSprite = NinePatchSprite.make(
						Texture2D.make(R.drawable.guan0),
						WYRect.make(
								DP(0),DP(0), 
								DP(81),DP(81)));
			
				NinePatchSprite pressedSprite = NinePatchSprite.make(
						Texture2D.make(R.drawable.guan0),
						WYRect.make(
								DP(0),DP(0), 
								DP(81),DP(81)));
				
				normalSprite.setContentSize(DP(81), DP(81));
				pressedSprite.setContentSize(DP(81), DP(81));
			    // When the button is tapped, TargetSelector passes the level number as the int
			    // argument of onXuanGuan.
			    bt=Button.make(normalSprite,pressedSprite, null,null,  new TargetSelector(this, "onXuanGuan(int)", new Object[] {
		                Integer.valueOf(nJie+n-1)
		            }));
			}
			if(nXing==1)
			{
				NinePatchSprite normalSprite = NinePatchSprite.make(
						Texture2D.make(R.drawable.guan),
						WYRect.make(
								DP(0),DP(0), 
								DP(81),DP(81)));
			
				NinePatchSprite pressedSprite = NinePatchSprite.make(
						Texture2D.make(R.drawable.guan),
						WYRect.make(
								DP(0),DP(0), 
								DP(81),DP(81)));
				
				normalSprite.setContentSize(DP(81), DP(81));
				pressedSprite.setContentSize(DP(81), DP(81));
			    bt=Button.make(normalSprite,pressedSprite, null,null,  new TargetSelector(this, "onXuanGuan(int)", new Object[] {
		                Integer.valueOf(nJie+n-1)
		            }));
			}
			if(nXing==2)
			{
				NinePatchSprite normalSprite = NinePatchSprite.make(
						Texture2D.make(R.drawable.guan2),
						WYRect.make(
								DP(0),DP(0), 
								DP(81),DP(81)));
			
				NinePatchSprite pressedSprite = NinePatchSprite.make(
						Texture2D.make(R.drawable.guan2),
						WYRect.make(
								DP(0),DP(0), 
								DP(81),DP(81)));
				
				normalSprite.setContentSize(DP(81), DP(81));
				pressedSprite.setContentSize(DP(81), DP(81));
			    bt=Button.make(normalSprite,pressedSprite, null,null,  new TargetSelector(this, "onXuanGuan(int)", new Object[] {
		                Integer.valueOf(nJie+n-1)
		            }));
			}
			if(nXing==3)
			{
				NinePatchSprite normalSprite = NinePatchSprite.make(
						Texture2D.make(R.drawable.guan3),
						WYRect.make(
								DP(0),DP(0), 
								DP(81),DP(81)));
			
				NinePatchSprite pressedSprite = NinePatchSprite.make(
						Texture2D.make(R.drawable.guan3),
						WYRect.make(
								DP(0),DP(0), 
								DP(81),DP(81)));
				
				normalSprite.setContentSize(DP(81), DP(81));
				pressedSprite.setContentSize(DP(81), DP(81));
			    bt=Button.make(normalSprite,pressedSprite, null,null,  new TargetSelector(this, "onXuanGuan(int)", new Object[] {
		                Integer.valueOf(nJie+n-1)
		            }));
			}
			// Locked levels get a plain button whose handler onXunGuanSuo does nothing, and they
			// get no number label.
			if(nXing==11) bt=Button.make(R.drawable.suo,R.drawable.suo, this, "onXunGuanSuo");
			
			float f;
			f=nCol*100+45;
		    
			bt.setPosition(f,s.height-nRow*95+65);
		    l.addChild(bt);
		    
		    if(nXing!=11)
		    {
				AtlasLabel label = AtlasLabel.make(String.valueOf(nJie+n-1), texNumber, map);
				label.setAnchor(0, 0);
				// One-digit numbers start 18 units left of the button's x and two-digit numbers
				// 32, keeping the number roughly centred on the button.
				if(nJie+n-1<10) label.setPosition(bt.getPositionX()-18,bt.getPositionY()-2);
				else label.setPosition(bt.getPositionX()-32,bt.getPositionY()-2);
				l.addChild(label);
		    }
		}
        return l;

    }
    
	/**
	 * Sets the level before constructing MainScene, as Win.onContinue does, then clears the paused
	 * flag and swaps in the new scene.
	 */
	public void onXuanGuan(int n)
	{
		
		Scene scene = Scene.make();
		{
			MainScene.nCurrentGuanKa=n;
			MainScene ms = new MainScene();
			scene.addChild(ms, 0);
		}
		MainScene.blPause=false;
		Director.getInstance().replaceScene(scene);

	}
	public void onXunGuanSuo()
	{
 
	}
	

}
