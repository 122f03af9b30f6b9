// Stand-in for AndEngine's Engine: no renderer; it ticks the scene and the camera's HUD on the main Looper by the Android clock and hands touches to them.
package org.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Ticks roughly every 16 ms on the main Looper with the real seconds since the previous tick, so a
 * 2 s stall arrives as one 2.0 step; start resets the clock, so time while stopped is not counted.
 */
public class Engine implements View.OnTouchListener
{
	private final Camera mCamera;
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Scene mScene;
	private long mLastTick;

	private final Runnable mTick = new Runnable()
	{
		@Override
		public void run()
		{
			long now = SystemClock.uptimeMillis();
			float seconds = (now - mLastTick) / 1000f;
			mLastTick = now;
			if(mScene != null)
				mScene.onUpdate(seconds);
			mCamera.onUpdate(seconds);
			mHandler.postDelayed(this, 16);
		}
	};

	public Engine(EngineOptions pEngineOptions)
	{
		mCamera = pEngineOptions.getCamera();
	}

	public void start()
	{
		mLastTick = SystemClock.uptimeMillis();
		mHandler.post(mTick);
	}

	public void stop()
	{
		mHandler.removeCallbacks(mTick);
	}

	/** The surface is taken to be camera-sized: its pixels are the camera's, y pointing down. */
	@Override
	public boolean onTouch(View pView, MotionEvent pEvent)
	{
		TouchEvent touchEvent = new TouchEvent(mCamera.getXMin() + pEvent.getX(),
				mCamera.getYMin() + mCamera.getHeight() - pEvent.getY(), pEvent.getActionMasked());
		if(mCamera.getHUD() != null && mCamera.getHUD().onSceneTouchEvent(touchEvent))
			return true;
		return mScene != null && mScene.onSceneTouchEvent(touchEvent);
	}

	public Camera getCamera() { return mCamera; }
	public Scene getScene() { return mScene; }
	public void setScene(Scene pScene) { mScene = pScene; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
}
