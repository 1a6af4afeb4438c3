package com.solnerio.fruitsblast2;

import android.app.Activity;
import android.os.Bundle;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * Launcher: the engine's view as the content, running the main menu.
 */
public class MainActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The engine view becomes the content before any scene is built, since the menu reads the
		// window size from the Director.
		setContentView(new WYGLSurfaceView(this));
		
		Scene scene = Scene.make();
		// The screen always goes in as the scene's only child at z 0; the tests find what is shown
		// as the running scene's first child.
		scene.addChild(new MainMenu(), 0);
		Director.getInstance().runWithScene(scene);
	}
}
