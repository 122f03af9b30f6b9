/*
 * Base for the Robolectric tests: before each test it saves 1000 coins, then builds GameActivity
 * through its whole start-up, so every test begins on the main menu with the HUD reading 1000.
 * After each test it clears the non-final static fields of the singletons and SDK classes, since a
 * class's statics outlive the test's Application. Helpers drive the main looper's clock, send
 * touches in scene coordinates, read the HUD coin text and reach private fields by reflection.
 */
package com.dalnera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import com.dalnera.ads.AdsManager;
import com.dalnera.ads.SdkXRewardedAdsHelper;
import com.dalnera.iab.StoreManager;
import com.dalnera.manager.ResourcesManager;
import com.greedygame.core.GreedyGameAds;
import com.ironsource.mediationsdk.IronSource;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

import org.andengine.entity.text.Text;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the game from its manifest with 1000 saved coins, and touches it as a player would. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHarness
{
	protected GameActivity activity;
	protected ResourcesManager resources;

	@Before
	public void startGame()
	{
		// Committed before the activity exists, because GameScene reads this value once in its
		// constructor.
		RuntimeEnvironment.getApplication().getSharedPreferences("play_games", 0).edit().putInt("coinsCollectedGP", 1000).commit();
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		resources = ResourcesManager.getInstance();
	}

	/** Each test gets a new Application, but classes keep their static state: singletons and SDK stand-ins start afresh. */
	@After
	public void resetStatics() throws Exception
	{
		for(Class<?> owner : new Class<?>[] { ResourcesManager.class, StoreManager.class, AdsManager.class,
				SdkXRewardedAdsHelper.class, IronSource.class, GreedyGameAds.class })
			for(Field field : owner.getDeclaredFields())
				if(Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()))
					setField(null, owner, field.getName(), field.getType() == boolean.class ? false : null);
	}

	protected static void idle(double seconds)
	{
		// Advances the paused main looper by this many seconds, rounded to milliseconds, running
		// each task and delay that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.round(seconds * 1000)));
	}

	/** A touch at a scene point (y up), reaching the activity as the screen would send it. */
	protected void touch(int action, float x, float y)
	{
		// Scene y counts up from the bottom of the 704-high camera while the screen counts down,
		// so scene y 280 is sent as 424.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 704 - y, 0));
		// Lets the work posted by the touch run before the next step.
		idle(0.05);
	}

	protected void tap(float x, float y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected String hudCoinsText()
	{
		// Child 0 of the HUD is the coins text, the first child createHUD attaches.
		return ((Text) resources.camera.getHUD().getChildByIndex(0)).getText().toString();
	}

	protected static Object field(Object owner, Class<?> type, String name) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	protected static void setField(Object owner, Class<?> type, String name, Object value) throws Exception
	{
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(owner, value);
	}
}
