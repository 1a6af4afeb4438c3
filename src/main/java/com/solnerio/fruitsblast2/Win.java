/*
 * Builds the end-of-round panel layer shown over a game scene: a frame, a seconds readout, a
 * best-time readout, a win or failed banner, three star sprites and three buttons. A caller fills
 * it through one of the SetFen overloads. SetFen picks the banner, rearranges the buttons and
 * shows zero to three stars. The caller may then call RunDongHua to replay the stars dropping in
 * one after another. That drop chain is driven by onStop, which counts nXing down, so SetFen must
 * run before RunDongHua. Each button handler builds a fresh Scene holding a MainScene or MainMenu,
 * replaces the current scene through the Director, and shares the static MainScene.nCurrentGuanKa
 * and blPause fields.
 */
package com.solnerio.fruitsblast2;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.ease.EaseBounceIn;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.ResolutionIndependent;

/**
 * Implements Action.Callback so the drop animation started in DongHua reports back into onStop on
 * this same layer.
 */
public class Win extends Layer implements Action.Callback
{
	Sprite spWin=null;
	Sprite spFailed=null;
	
	Sprite sXing1=null;
	Sprite sXing2=null;
	Sprite sXing3=null;
	Button btContinue=null;
	Button btMenu=null;
	Button btRestart=null;
	
	/**
	 * Star count from the last SetFen call; once RunDongHua starts it also serves as the countdown
	 * that onStop decrements after each finished drop.
	 */
	int nXing=3;
	
	/**
	 * Index 0 is the seconds readout and index 1 the best-time readout.
	 */
	AtlasLabel[] label;
	public Win()
	{
		// Every position below is an offset from the window centre, so the panel stays centred on
		// any screen size.
		WYSize s = Director.getInstance().getWindowSize();
		
		Sprite sBk=Sprite.make(R.drawable.kuang);
		sBk.setPosition(s.width/2, s.height/2);
		addChild(sBk);
		

		
		label=new AtlasLabel[3];
		
		CharMap map = CharMap.make();
		map.autoRelease();
		
        // Maps each digit to its rectangle in the number texture, in dp so it scales with
        // resolution; String.valueOf of a negative value would produce a '-' that has no glyph
        // here.
        map.mapChar(WYRect.make(0, 0, ResolutionIndependent.resolveDp(20), ResolutionIndependent.resolveDp(25)), '0');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(20), 0, ResolutionIndependent.resolveDp(10), ResolutionIndependent.resolveDp(25)), '1');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(30), 0, ResolutionIndependent.resolveDp(21), ResolutionIndependent.resolveDp(25)), '2');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(51), 0, ResolutionIndependent.resolveDp(21), ResolutionIndependent.resolveDp(25)), '3');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(72), 0, ResolutionIndependent.resolveDp(21), ResolutionIndependent.resolveDp(25)), '4');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(93), 0, ResolutionIndependent.resolveDp(21), ResolutionIndependent.resolveDp(25)), '5');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(114), 0, ResolutionIndependent.resolveDp(21), ResolutionIndependent.resolveDp(25)), '6');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(135), 0, ResolutionIndependent.resolveDp(21), ResolutionIndependent.resolveDp(25)), '7');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(156), 0, ResolutionIndependent.resolveDp(21), ResolutionIndependent.resolveDp(25)), '8');
        map.mapChar(WYRect.make(ResolutionIndependent.resolveDp(177), 0, ResolutionIndependent.resolveDp(21), ResolutionIndependent.resolveDp(25)), '9');
		
	    Texture2D texture = Texture2D.make(R.drawable.number);
	    
	    // The initial text only sizes the label. SetFen replaces it with the seconds used.
	    label[0]=AtlasLabel.make("1234567890", texture, map);
	    // Anchor (0,0) pins the bottom-left corner, so longer numbers grow to the right from
	    // s.width/2+40 instead of spreading both ways.
	    label[0].setAnchor(0, 0);
	    label[0].setPosition(s.width/2+40,s.height/2-30);
	    addChild(label[0]);
	    
	    // best time label
	    CharMap mapGameLevel = CharMap.make();
	    mapGameLevel.autoRelease();
	    
        // A second digit strip with taller 30 dp glyphs, read from the gamelevel texture.
        mapGameLevel.mapChar(WYRect.make(1, 0, ResolutionIndependent.resolveDp(22), ResolutionIndependent.resolveDp(30)), '0');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(29), 0, ResolutionIndependent.resolveDp(14), ResolutionIndependent.resolveDp(30)), '1');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(52), 0, ResolutionIndependent.resolveDp(17), ResolutionIndependent.resolveDp(30)), '2');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(76), 0, ResolutionIndependent.resolveDp(17), ResolutionIndependent.resolveDp(30)), '3');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(99), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(30)), '4');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(123), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(30)), '5');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(147), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(30)), '6');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(172), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(30)), '7');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(195), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(30)), '8');
        mapGameLevel.mapChar(WYRect.make(ResolutionIndependent.resolveDp(219), 0, ResolutionIndependent.resolveDp(18), ResolutionIndependent.resolveDp(30)), '9');
	    
	    Texture2D texGameLevel=Texture2D.make(R.drawable.gamelevel);
	    label[1]=AtlasLabel.make("1234567890", texGameLevel, mapGameLevel);
	    label[1].setAnchor(0, 0);
	    // Placed 46 px below the seconds label so that the two number rows do not overlap.
	    label[1].setPosition(s.width/2+40,s.height/2-76);
	    addChild(label[1]);
	    
	    spWin=Sprite.make(R.drawable.win);
	    spWin.setPosition(s.width/2, s.height/2+115);
	    addChild(spWin);
	    
	    spFailed=Sprite.make(R.drawable.failed);
	    spFailed.setPosition(s.width/2, s.height/2+115);
	    addChild(spFailed);
	    // Starts hidden; SetFen switches between this and spWin, which share one position.
	    spFailed.setVisible(false);
	    
	    // Handlers are bound by method-name string, so onRestart, onContinue and onMenu must keep
	    // these exact names. The initial layout matches the win case of SetFen: menu at -160,
	    // restart in the centre, continue at +160.
	    btRestart=Button.make(R.drawable.retry,R.drawable.retry, this, "onRestart");
	    btRestart.setClickScale(1.2f);
	    btRestart.setPosition(s.width/2,s.height/2-115);
	    addChild(btRestart);
	    
	    btContinue=Button.make(R.drawable.jixu,R.drawable.jixu, this, "onContinue");
	    btContinue.setClickScale(1.2f);
	    btContinue.setPosition(s.width/2+160,s.height/2-115);
	    addChild(btContinue);
	    
	    btMenu=Button.make(R.drawable.menu1,R.drawable.menu1, this, "onMenu");
	    btMenu.setClickScale(1.2f);
	    btMenu.setPosition(s.width/2-160,s.height/2-115);
	    addChild(btMenu);
	    
	    // The three stars start hidden at fixed x offsets; SetFen reveals as many as were earned.
	    sXing1=Sprite.make(R.drawable.xing);
	    sXing1.setPosition(s.width/2-123,s.height/2+45);
	    addChild(sXing1);
	    sXing1.setVisible(false);
	    
	    
	    sXing2=Sprite.make(R.drawable.xing);
	    sXing2.setPosition(s.width/2-2,s.height/2+45);
	    addChild(sXing2);
	    sXing2.setVisible(false);
	    
	    sXing3=Sprite.make(R.drawable.xing);
	    sXing3.setPosition(s.width/2+107,s.height/2+45);
	    addChild(sXing3);
	    sXing3.setVisible(false);
	}
	public void onRestart()
	{
		// Ends the Director's UI pause and clears the static MainScene.blPause before switching;
		// being static, the flag would otherwise carry into the new MainScene.
		Director.getInstance().resumeUI();
		MainScene.blPause=false;
		
		setVisible(false);
		Scene scene = Scene.make();
		{
			
				// nCurrentGuanKa is unchanged, so the new MainScene reloads the same level.
				MainScene ms = new MainScene();
				scene.addChild(ms, 0);

		   
	    }
	    Director.getInstance().replaceScene(scene);

	}
	public void onContinue()
	{
		Director.getInstance().resumeUI();
		MainScene.blPause=false;
		setVisible(false);
		Scene scene = Scene.make();
		{
			
				// Moves to the next level. After the last level (47) it replays that level.
				if(MainScene.nCurrentGuanKa<47) MainScene.nCurrentGuanKa++;
				MainScene ms = new MainScene();
				scene.addChild(ms, 0);

		   
	    }
	    Director.getInstance().replaceScene(scene);

	}
	
	public void onMenu()
	{
		Director.getInstance().resumeUI();
		MainScene.blPause=false;
		setVisible(false);
		Scene scene = Scene.make();
		{
			
				
			// Returns to the menu without touching nCurrentGuanKa.
			MainMenu mmenu = new MainMenu();
				scene.addChild(mmenu, 0);

		   
	    }
	    Director.getInstance().replaceScene(scene);

	}
	/**
	 * Fills the panel for a finished round: nMiao goes into the seconds label, nXing1 sets the
	 * stars and blWin picks the layout. blWin is unboxed in the if, so null throws
	 * NullPointerException.
	 */
	public void SetFen(int nMiao,int nXing1,Boolean blWin)
	{
        WYSize s = Director.getInstance().getWindowSize();
		label[0].setText(String.valueOf(nMiao));
		nXing=nXing1;
		// On a win, Continue sits at the right and Restart in the centre. On a loss, Continue is
		// hidden and moved to the centre, and Restart takes the right slot.
		if(blWin){
			spWin.setVisible(true);
			spFailed.setVisible(false);
		    btContinue.setVisible(true);
		    btContinue.setPosition(s.width/2+160,s.height/2-115);
		    btRestart.setPosition(s.width/2,s.height/2-115);
		}
		else
		{
			spWin.setVisible(false);
			spFailed.setVisible(true);
		    btContinue.setVisible(false);
		    btContinue.setPosition(s.width/2,s.height/2-115);
		    btRestart.setPosition(s.width/2+160,s.height/2-115);
			
		}
		// Stars fill from the left; for example nXing1=2 shows sXing1 and sXing2. Values outside
		// 0..3 match no case and leave the stars as they were.
		switch(nXing){
		case 0:
		    sXing1.setVisible(false);
		    sXing2.setVisible(false);
		    sXing3.setVisible(false);
		    break;
		case 1:
		   sXing1.setVisible(true);
		    sXing2.setVisible(false);
		    sXing3.setVisible(false);
			
		   break;
		case 2:
		    sXing1.setVisible(true);
		    sXing2.setVisible(true);
		    sXing3.setVisible(false);
		   break;
		case 3:
			sXing1.setVisible(true);
			sXing2.setVisible(true);
		    sXing3.setVisible(true);
		    break;
		}
		
	}
	
	/**
	 * Same as the three-argument overload, but it also writes the best time into label[1]. The
	 * other overload leaves label[1] showing its previous text.
	 */
	public void SetFen(int nMiao,int nXing1,Boolean blWin,int nBestMiao)
	{
        WYSize s = Director.getInstance().getWindowSize();
		label[0].setText(String.valueOf(nMiao));
		// The best time is shown as passed, with no comparison against the seconds value.
		label[1].setText(String.valueOf(nBestMiao));
		
		nXing=nXing1;
		if(blWin){
			spWin.setVisible(true);
			spFailed.setVisible(false);
		    btContinue.setVisible(true);
		    btContinue.setPosition(s.width/2+160,s.height/2-115);
		    btRestart.setPosition(s.width/2,s.height/2-115);
		}
		else
		{
			spWin.setVisible(false);
			spFailed.setVisible(true);
		    btContinue.setVisible(false);
		    btContinue.setPosition(s.width/2,s.height/2-115);
		    btRestart.setPosition(s.width/2+160,s.height/2-115);
			
		}
		switch(nXing){
		case 0:
		    sXing1.setVisible(false);
		    sXing2.setVisible(false);
		    sXing3.setVisible(false);
		    break;
		case 1:
		   sXing1.setVisible(true);
		    sXing2.setVisible(false);
		    sXing3.setVisible(false);
			
		   break;
		case 2:
		    sXing1.setVisible(true);
		    sXing2.setVisible(true);
		    sXing3.setVisible(false);
		   break;
		case 3:
			sXing1.setVisible(true);
			sXing2.setVisible(true);
		    sXing3.setVisible(true);
		    break;
		}
		
	}
	/**
	 * Starts the animation with sXing1 only; later stars follow through onStop, whose chain length
	 * comes from nXing set by SetFen.
	 */
	public void RunDongHua()
	{
		DongHua(sXing1);
	}
	
	private void DongHua(Sprite sp)
	{
		// a1 drops the sprite over one second from 200 units above its current position back onto
		// that position.
		MoveTo a1 = (MoveTo) MoveTo.make(1, sp.getPositionX(), sp.getPositionY()+200, sp.getPositionX(), sp.getPositionY()).autoRelease();
		// a2 moves from the position to the same position, so it only holds the sprite still for
		// one more second.
		MoveTo a2 = (MoveTo) MoveTo.make(1, sp.getPositionX(), sp.getPositionY(), sp.getPositionX(), sp.getPositionY()).autoRelease();
		IntervalAction seq = (IntervalAction) Sequence.make(EaseBounceIn.make(a1), EaseBounceIn.make(a2)).autoRelease();
		// The callback is registered on a1, the drop itself, not on the whole sequence.
		a1.setCallback(this);
		sp.runAction(seq);

	}
    /**
     * Required by Action.Callback; the start and per-frame updates need no handling here.
     */
    public void onStart(int actionPointer) {	

	} 

    /**
     * Each finished drop decrements nXing and may start the next drop. Reaching 2 drops sXing2;
     * reaching 1 drops sXing3 when the panel shows three stars, else sXing2. The chain stops
     * when nXing leaves 1 and 2.
     */
    public void onStop(int actionPointer) {
    	// Three-star trace: the first stop turns 3 into 2 and drops sXing2. The next turns 2 into
    	// 1 and, since sXing3 is visible, drops sXing3. The last turns 1 into 0 and ends the
    	// chain. With two stars, 2 becomes 1 and sXing3 is hidden, so sXing2 drops.
    	nXing--;
    	if(nXing==1){
    		if(!sXing3.isVisible()){
    			sXing2.setVisible(true);
    			DongHua(sXing2);
    		}
    		else
    		{
    			sXing3.setVisible(true);
    			DongHua(sXing3);
    		}
		}
    	if(nXing==2){
			sXing2.setVisible(true);
			DongHua(sXing2);
		}


	} 


    
    public void onUpdate(int actionPointer, float delta) {

	} 


}
