/*
 * Builds the first screen: a background and a start button, both centred in the window, and on a
 * press puts a new scene holding the level select in place of this one.
 */
package com.solnerio.fruitsblast2;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.types.WYSize;

/**
 * Main menu: the background and a start button that opens the level select.
 */
public class MainMenu extends Layer
{
	public MainMenu()
	{
		WYSize s = Director.getInstance().getWindowSize();
		
		Sprite background=Sprite.make(R.drawable.background);
		background.setPosition(s.width/2, s.height/2);
		addChild(background);
		
		// The selector names onKaiShi as a string, so renaming that method means changing this
		// string too.
		Button btStart=Button.make(R.drawable.start,R.drawable.start, this, "onKaiShi");
		btStart.setClickScale(1.2f);
		btStart.setPosition(s.width/2, s.height/2);
		addChild(btStart);
	}
	
	//开始: 选关
	public void onKaiShi()
	{
		Scene scene = Scene.make();
		XuanGuan xg = new XuanGuan();
		scene.addChild(xg,0);
		Director.getInstance().replaceScene(scene);
	}
}
