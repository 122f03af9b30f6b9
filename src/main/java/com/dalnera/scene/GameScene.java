/*
 * Builds the playing field in its constructor, in a fixed order: it registers itself in
 * ResourcesManager, reads the saved coin total, then makes the HUD, the turtle and the main menu,
 * which becomes the child scene so the game starts under it. The activity's overlay views are
 * moved and shown through GameActivity, which posts each change to the UI thread. The store opens
 * as a StoreScene child both from the menu and from the HUD button. addToCoin,
 * addToCoinNoAnimation and updateInAppBillingEvents are public so that code elsewhere can refresh
 * the HUD after coins or purchases change.
 */
package com.dalnera.scene;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.dalnera.GameActivity;
import com.dalnera.R;
import com.dalnera.manager.ResourcesManager;
import com.dalnera.object.enemies.Turtle;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;

/**
 * The level: a physics world with a turtle, a HUD with the coins and a store button, and the main
 * menu shown over it at the start.
 */
public class GameScene extends Scene implements MenuScene.IOnMenuItemClickListener
{
	private static final int MENU_PLAY = 0;
	private static final int MENU_STORE = 1;

	// Categories: 0x0001 player, 0x0002 ground, 0x0004 enemy, 0x0008 sliding enemy.
	private static final short CATEGORYBIT_ENEMY = 0x0004;
	/**
	 * An enemy collides with the player, the ground, other enemies and sliding enemies: mask
	 * 0x000F.
	 */
	private static final short MASKBITS_ENEMY = 0x0001 | 0x0002 | 0x0004 | 0x0008;
	private static final short CATEGORYBIT_ENEMY_SLIDING = 0x0008;
	/**
	 * A sliding shell collides with all of those except other sliding shells: mask 0x0007, which
	 * the turtle tests check on every fixture.
	 */
	private static final short MASKBITS_ENEMY_SLIDING = 0x0001 | 0x0002 | 0x0004;

	/** Items bought with coins, in the order of their store icon tiles, 1 to 4. */
	private static final String[] COIN_ITEMS = { "mushroom", "flower", "star", "hidden_block" };

	/**
	 * Field initialisers run before the constructor body, so ResourcesManager must already hold
	 * the activity, font and textures when a GameScene is made.
	 */
	private final ResourcesManager resourcesManager = ResourcesManager.getInstance();
	private final GameActivity activity = resourcesManager.activity;
	private final HUD gameHUD = new HUD();
	private final TiledSprite[] itemIcons = new TiledSprite[COIN_ITEMS.length];
	/**
	 * Gravity points down along y at 17 per second squared; the turtle's body is made in this
	 * world.
	 */
	private final PhysicsWorld physicsWorld = new PhysicsWorld(new Vector2(0, -17f), false);
	private Text coinsText;
	private MenuScene mainMenuScene;

	public Turtle turtle;
	public int coinsCollected;

	public GameScene()
	{
		resourcesManager.gameScene = this;
		// The saved total from the play_games preferences, 0 when nothing is saved; the test
		// harness saves 1000 here before start.
		coinsCollected = activity.getSharedPreferences("play_games", Context.MODE_PRIVATE).getInt("coinsCollectedGP", 0);

		createHUD();
		createTurtle();
		createMainMenu();
	}

	private void createHUD()
	{
		// Made with room for ten digits, since setText cannot outgrow the first text.
		coinsText = new Text(200f, 660f, resourcesManager.fontSmall,
				activity.getString(R.string.coins) + " 0123456789", resourcesManager.vbom);
		gameHUD.attachChild(coinsText);
		// Replaces the ten-digit placeholder with the real count at once, giving "Coins: 1000" for
		// the harness's saved total.
		addToCoinNoAnimation();

		for(int i = 0; i < COIN_ITEMS.length; i++)
		{
			// Icons sit 60 apart from x 450, at 450, 510, 570 and 630, and show store tiles 1 to
			// 4, skipping tile 0.
			itemIcons[i] = new TiledSprite(450f + i * 60f, 660f, resourcesManager.storeIcons, resourcesManager.vbom);
			itemIcons[i].setCurrentTileIndex(i + 1);
			itemIcons[i].setScale(0.7f);
			gameHUD.attachChild(itemIcons[i]);
		}
		// Only the icons of owned items stay visible.
		updateInAppBillingEvents();

		// Opens the store only in the game, not under the menu or another store.
		ButtonSprite storeButton = new ButtonSprite(1100f, 650f, resourcesManager.store_region, resourcesManager.vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Acts on release only, and only while no child scene is open, so a tap while the
				// menu or a store is showing does nothing.
				if(pSceneTouchEvent.isActionUp() && getChildScene() == null)
				{
					// The HUD waits off screen until the store's back button puts it back.
					gameHUD.setY(-resourcesManager.camera.getHeight());
					// This call passes true and no menu scene, where the menu's call passes false
					// and the menu scene; StoreTest shows the store's back button then clearing
					// the child and putting the HUD back at 0.
					setChildScene(new StoreScene(resourcesManager.camera, resourcesManager, resourcesManager.vbom,
							GameScene.this, resourcesManager.engine, true, 0, null, false));
				}
				// Passing the touch on keeps ButtonSprite's own pressed-state handling.
				return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
			}
		};
		storeButton.setScale(0.5f);
		gameHUD.registerTouchArea(storeButton);
		gameHUD.attachChild(storeButton);

		// The camera draws this HUD above the scene.
		resourcesManager.camera.setHUD(gameHUD);
	}

	private void createTurtle()
	{
		FixtureDef enemyFixtureDef = new FixtureDef();
		enemyFixtureDef.filter.categoryBits = CATEGORYBIT_ENEMY;
		enemyFixtureDef.filter.maskBits = MASKBITS_ENEMY;

		turtle = new Turtle(900f, 130f, resourcesManager.turtle_region, resourcesManager.vbom, 3, physicsWorld,
				BodyDef.BodyType.DynamicBody, enemyFixtureDef, MASKBITS_ENEMY_SLIDING, CATEGORYBIT_ENEMY_SLIDING, resourcesManager.camera) { };
		attachChild(turtle);
		// Starts at x 900 already moving; the turtle tests read its velocity as -4.
		turtle.startMovement();
	}

	private void createMainMenu()
	{
		mainMenuScene = new MenuScene(resourcesManager.camera);
		SpriteMenuItem playItem = new SpriteMenuItem(MENU_PLAY, resourcesManager.play_region, resourcesManager.vbom);
		playItem.setPosition(600f, 420f);
		mainMenuScene.addMenuItem(playItem);
		SpriteMenuItem storeItem = new SpriteMenuItem(MENU_STORE, resourcesManager.store_region, resourcesManager.vbom);
		storeItem.setPosition(600f, 280f);
		mainMenuScene.addMenuItem(storeItem);
		mainMenuScene.setBackgroundEnabled(false);
		mainMenuScene.setOnMenuItemClickListener(this);

		// The menu as child scene takes the touches until an item is clicked; the quiz button goes
		// to place 3, bottom right, and the promotion shows.
		setChildScene(mainMenuScene);
		activity.updateQuizButtonPosition(3);
		activity.updateAppsPromotionLayoutVisibility(true);
	}

	@Override
	public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY)
	{
		// Either item leaves the menu look: promotion hidden, quiz button to place 0, top left.
		activity.updateAppsPromotionLayoutVisibility(false);
		activity.updateQuizButtonPosition(0);

		// Play clears the child and shows the level; any other id opens the store, which gets
		// mainMenuScene, and StartTest shows its back button bringing the menu back.
		if(pMenuItem.getID() == MENU_PLAY)
			clearChildScene();
		else
			setChildScene(new StoreScene(resourcesManager.camera, resourcesManager, resourcesManager.vbom, this,
					resourcesManager.engine, false, 0, null, false, mainMenuScene));
		// Returning true marks the click as handled.
		return true;
	}

	/** Shows the coins with a short pulse. */
	public void addToCoin()
	{
		addToCoinNoAnimation();
		// The text grows to 1.3 for 0.2 seconds; the one-shot timer then scales it back and
		// unregisters itself so it never fires again.
		coinsText.setScale(1.3f);
		registerUpdateHandler(new TimerHandler(0.2f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				coinsText.setScale(1f);
				unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}

	public void addToCoinNoAnimation()
	{
		// Reads coinsCollected, not the saved preference, so callers must update the field first.
		coinsText.setText(activity.getString(R.string.coins) + " " + coinsCollected);
	}

	/** Rereads the saved purchases and shows on the HUD the icon of each coin item owned. */
	public void updateInAppBillingEvents()
	{
		// Each flag defaults to false, so an item never bought keeps its icon hidden.
		SharedPreferences inAppBillingPreferences = activity.getSharedPreferences("in_app_billing_prefs", Context.MODE_PRIVATE);
		for(int i = 0; i < COIN_ITEMS.length; i++)
			itemIcons[i].setVisible(inAppBillingPreferences.getBoolean(COIN_ITEMS[i], false));
	}
}
