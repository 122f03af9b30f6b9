// Stand-in for AndEngine's SimpleBaseGameActivity: builds the engine, the resources and the scene in onCreate, runs the engine while resumed and hands the activity's touches to it.
package org.andengine.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import java.io.IOException;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class SimpleBaseGameActivity extends Activity
{
	protected Engine mEngine;

	public abstract EngineOptions onCreateEngineOptions();

	protected abstract void onCreateResources() throws IOException;

	protected abstract Scene onCreateScene();

	@Override
	protected void onCreate(Bundle pSavedInstanceState)
	{
		super.onCreate(pSavedInstanceState);
		mEngine = new Engine(onCreateEngineOptions());
		onSetContentView();
		try
		{
			// AndEngine creates resources and the scene only after the GL surface exists, not in
			// onCreate as this stub does.
			onCreateResources();
		}
		catch(IOException e)
		{
			throw new IllegalStateException(e);
		}
		mEngine.setScene(onCreateScene());
	}

	protected void onSetContentView() { }

	@Override
	protected void onResume()
	{
		super.onResume();
		mEngine.start();
	}

	@Override
	protected void onPause()
	{
		mEngine.stop();
		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent pEvent)
	{
		return mEngine.onTouch(null, pEvent);
	}

	public Engine getEngine() { return mEngine; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }
}
