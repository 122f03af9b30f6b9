package com.dalnera;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dalnera.ads.AdsManager;
import com.dalnera.iab.StoreManager;
import com.dalnera.manager.ResourcesManager;
import com.dalnera.scene.GameScene;
import com.ironsource.mediationsdk.IronSource;

import java.io.IOException;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The game's launcher: the engine draws the scenes, and Android views over them show the store's
 * progress, the quiz button and the apps promotion.
 */
public class GameActivity extends SimpleBaseGameActivity
{
	private static final float CAMERA_WIDTH = 1200;
	private static final float CAMERA_HEIGHT = 704;

	/** Quiz button places: 0 top left (in the game), 1 top right, 2 bottom left, 3 bottom right (the main menu). */
	private static final int[] QUIZ_BUTTON_GRAVITIES = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
			Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };

	private BoundCamera camera;
	private View progress;
	private View quizButton;
	private View appsPromotionLayout;

	@Override
	public EngineOptions onCreateEngineOptions()
	{
		camera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		return new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), camera);
	}

	@Override
	protected void onSetContentView()
	{
		setContentView(R.layout.activity_game);
		progress = findViewById(R.id.progress);
		quizButton = findViewById(R.id.quiz_button);
		appsPromotionLayout = findViewById(R.id.apps_promotion);
	}

	@Override
	protected void onCreateResources() throws IOException
	{
		ResourcesManager.prepareManager(mEngine, this, camera, getVertexBufferObjectManager());
		ResourcesManager.getInstance().loadGameResources();
		StoreManager.init(getApplicationContext());
		AdsManager.init(this);
	}

	@Override
	protected Scene onCreateScene()
	{
		return new GameScene();
	}

	// The engine calls these from its own thread, so the views change on the UI thread.
	public void showProgress()
	{
		setVisibleOnUiThread(progress, true);
	}

	public void hideProgress()
	{
		setVisibleOnUiThread(progress, false);
	}

	public void updateAppsPromotionLayoutVisibility(boolean visible)
	{
		setVisibleOnUiThread(appsPromotionLayout, visible);
	}

	public void updateQuizButtonPosition(final int place)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) quizButton.getLayoutParams();
				params.gravity = QUIZ_BUTTON_GRAVITIES[place];
				quizButton.setLayoutParams(params);
			}
		});
	}

	private void setVisibleOnUiThread(final View view, final boolean visible)
	{
		runOnUiThread(new Runnable()
		{
			public void run()
			{
				view.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	/**
	 * The first press shows the offerwall, whose close handler asks for a second press; the second
	 * press exits.
	 */
	@Override
	public void onBackPressed()
	{
		if(ResourcesManager.getInstance().shouldExit)
		{
			finish();
			return;
		}
		ResourcesManager.getInstance().shouldExit = true;
		IronSource.showOfferwall();
	}
}
