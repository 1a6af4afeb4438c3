package com.solnerio.fruitsblast2;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYSize;

/**
 * Pause overlay: a panel and a resume button that lets the board and the countdown go on.
 */
public class ZhanTing extends Layer
{
	public ZhanTing()
	{
		WYSize s = Director.getInstance().getWindowSize();
		
		Sprite sBk=Sprite.make(R.drawable.kuang);
		sBk.setPosition(s.width/2, s.height/2);
		addChild(sBk);
		
		Button btJiXu=Button.make(R.drawable.resume,R.drawable.resume, this, "onJiXu");
		btJiXu.setClickScale(1.2f);
		btJiXu.setPosition(s.width/2, s.height/2);
		addChild(btJiXu);
	}
	
	//继续
	public void onJiXu()
	{
		// Clearing the shared pause flag lets the board and the clock go on. The overlay is only
		// hidden, so the same layer is shown again on the next pause.
		MainScene.blPause=false;
		setVisible(false);
	}
}
