/*
 * Builds an in-game store overlay: a draggable strip of product cards loaded asynchronously from
 * StoreManager, a coin counter read from shared preferences, and a back button that closes the
 * overlay. Construction registers a StoreManager listener, shows a progress indicator and queries
 * products. When the listener receives them, buildScene creates one card per product, each with an
 * icon, title, price and buy button, and sets the scroll limit. Dragging moves the strip between
 * entityInitX and entityEndX. The back button restores the parent scene, unregisters the listener,
 * clears the store fields on ResourcesManager and hands the coin count to a running game scene.
 */
package com.dalnera.scene;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dalnera.R;
import com.dalnera.iab.StoreManager;
import com.dalnera.manager.ResourcesManager;

import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class StoreScene extends Scene
{
	private static final String TAG = StoreScene.class.getSimpleName();
	private BoundCamera camera;
	private ResourcesManager resourcesManager;
	private VertexBufferObjectManager vbom;
	/**
	 * Shared by all buy buttons: set true on press and false 0.3 s later, so only quick taps make
	 * a purchase.
	 */
	private boolean buyInTime = true;
	private Scene parentScene;
	private Engine engine;
	private int count = 11;
	/**
	 * X of the current press; 0 means no drag is in progress, so a press at exactly x = 0 cannot
	 * drag.
	 */
	private float touchDownX = 0.0f;
	/**
	 * Container for all product cards, scrolled horizontally by touch.
	 */
	private Entity entity;

	private StoreManager storeManager = StoreManager.getInstance();
	private StoreManager.Listener storeListener;
	private int currentLevel;
	private int moveX;

	boolean restoreHud;

	private Music music;

	private MenuScene mainMenuScene;

	private float entityPos;
	private float newPos;
	/**
	 * entityInitX is the strip's starting x and its rightmost allowed position; entityEndX is
	 * derived from the last card in buildScene and is the leftmost.
	 */
	private float entityInitX;
	private float entityEndX;

	private SharedPreferences prefsGP;
	private int coins;
	private Text coinsTxt;
	private boolean onlyFreeCoins;
	
	public StoreScene(BoundCamera camera, ResourcesManager resourcesManager,		final VertexBufferObjectManager vbom, Scene parentScene,
			Engine engine, boolean restoreHud, int moveX, Music music,		boolean onlyFreeCoins)
	{
		this.restoreHud = restoreHud;
		this.camera = camera;
		this.resourcesManager = resourcesManager;
		this.vbom = vbom;
		this.parentScene = parentScene;
		this.engine = engine;
		this.moveX = moveX;
		this.music = music;
	
		// Marks the store as open; the back button clears this and storeScene again.
		resourcesManager.storeOpened = true;
		
		prefsGP = ResourcesManager.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);	

		// The coin balance is stored in the play_games preferences under coinsCollectedGP,
		// defaulting to 0 when absent.
		coins = prefsGP.getInt("coinsCollectedGP", 0);	
		this.onlyFreeCoins = onlyFreeCoins;
        
        createScene();
        
        resourcesManager.storeScene = this;
        
        // A touch area that receives the press keeps getting the following move and up events,
        // which the buy button's tap check depends on.
        this.setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	public StoreScene(BoundCamera camera, ResourcesManager resourcesManager, final VertexBufferObjectManager vbom, Scene parentScene,
			Engine engine, boolean restoreHud, int moveX, Music music, boolean onlyFreeCoins, MenuScene mainMenuScene)
	{
		this(camera, resourcesManager,vbom,parentScene,engine,restoreHud,moveX,music,onlyFreeCoins);

		// Set after createScene; this works because it is read only when the back button is
		// released.
		this.mainMenuScene = mainMenuScene;
	}
	
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) 
	{
		if (pSceneTouchEvent.isActionDown() )
		{
			//first store x then the actual position
			touchDownX = pSceneTouchEvent.getX();

			// The drag is measured from where the strip was at press time, not step by step.
			entityPos = entity.getX();
		    
		    //entity moved only on action_move
	    }
	    else if(pSceneTouchEvent.isActionUp() )
	    {
	    	touchDownX=0.0f;
		}
	    else if(pSceneTouchEvent.isActionMove())
		{
	    	if(touchDownX > 0)
	    	{
				// Example: strip at -200, press at 500, finger now at 300 gives newPos = -200 -
				// 200 = -400. That is a move left, so it is clamped to no less than entityEndX.
				newPos = entityPos - (touchDownX - pSceneTouchEvent.getX());

				// Moving right is capped at entityInitX and moving left at entityEndX.
				if(newPos>=entityPos)
				{
					if(newPos<=entityInitX)
						entity.setX(newPos);
					else
						entity.setX(entityInitX);
				}
				else
				{
					if(newPos>=entityEndX)			
						entity.setX(newPos);
					else
						entity.setX(entityEndX);
				}
	    	}
			
			//finger is still pressed (a drag)
		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
	public void createScene()
	{		
		// The listener is kept in a field so the back button can remove it; its callbacks finish
		// the setup once products arrive or fail.
		storeManager.addListener(storeListener = new StoreManager.Listener() 
		{
			@Override
	        public void onProductsLoaded(List<StoreManager.DigitalProduct> products) 
			{
	            buildScene(products);

				resourcesManager.activity.hideProgress();
	        }

	        @Override
	        public void onProductsFailedToLoad(int responseCode, String debugMessage) 
	        {
	            showToast("Failed to load store, check your internet");

				resourcesManager.activity.hideProgress();
			}

	        @Override
	        public void onGpPurchaseSuccess(Purchase purchase) 
	        {
				showToast(resourcesManager.activity.getString(R.string.store_purchase_successful));
			}

	        @Override
	        public void onPurchaseWithCoinsSuccess(StoreManager.DigitalProduct product) 
	        {
				showToast(resourcesManager.activity.getString(R.string.store_purchase_successful));
			}       
	    });
		
		// Created before setPosition, so entityInitX is the scene's x before it moves to the
		// camera.
		entity = new Entity(this.getX(), this.getY());
		entityInitX = entity.getX();

		this.setPosition(camera.getCenterX() - 600.0f, camera.getCenterY() - 352.0f);
		this.setBackgroundEnabled(false);
		
		Sprite shop_background = new Sprite(2475.0f, 352.0f, 5000.0f, 730.0f, resourcesManager.load_screen_region, vbom)
		{
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) 
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		attachChild(shop_background);
		attachChild(entity);
		
		
		// The long placeholder reserves character capacity, since an AndEngine Text sizes its
		// buffer from its initial string; the real value is set right after.
		coinsTxt = new Text(600f, 650f, resourcesManager.fontSmall, 
				resourcesManager.activity.getString(R.string.coins) + " XXXXXXXXXXXXXXXXX" + coins, 
				resourcesManager.vbom);
		coinsTxt.setText(resourcesManager.activity.getString(R.string.coins) + " " + coins);
	
		attachChild(coinsTxt);

		// moveX picks one of four background offsets, 1250 apart; any value above 2 or below 0
		// uses -1275.
		if(moveX == 0)
			shop_background.setX(2475); 
		else if(moveX == 1)
			shop_background.setX(1225); 
		else if(moveX == 2)
			shop_background.setX(-25); 
		else
			shop_background.setX(-1275); 
		
		// The progress indicator stays visible until the listener reports that loading succeeded
		// or failed.
		resourcesManager.activity.showProgress();
		storeManager.queryProducts();
	}

	private void buildScene(List<StoreManager.DigitalProduct> products)
	{		
		for(int i=0; i< products.size(); i++)
		{
			final StoreManager.DigitalProduct digitalProduct = products.get(i);
			
			// Cards are 220 wide at a 260 spacing and sit on entity so they scroll together; each
			// card's children are placed at fractions of its height.
			final Rectangle rect = new Rectangle(150+i*260, 400f, 220, 400, vbom);
			rect.setColor(Color.BLACK);
			rect.setAlpha(0.5f);
			entity.attachChild(rect);
			
			TiledSprite itemIcon = new TiledSprite(rect.getWidth()/2f, rect.getHeight()/6f*4f, resourcesManager.storeIcons, vbom);
			itemIcon.setCurrentTileIndex(digitalProduct.iconIndex);
			itemIcon.setScale(1.4f);
			rect.attachChild(itemIcon); 
			
			Text title = new Text(rect.getWidth()/2f, rect.getHeight()/8f*7f, resourcesManager.fontSmall,
					digitalProduct.title, new TextOptions(HorizontalAlign.CENTER), vbom);
			title.setScale(0.7f);
			rect.attachChild(title);
			
			Text price = new Text(rect.getWidth()/2f, rect.getHeight()/8f*3f, resourcesManager.fontSmall,
					digitalProduct.priceString, new TextOptions(HorizontalAlign.CENTER), vbom);
			price.setScale(0.7f);
			rect.attachChild(price);
			
			ButtonSprite buyButton = new ButtonSprite(rect.getWidth()/2f, rect.getHeight()/8f*1f, resourcesManager.buyButton, vbom)
			{
				// Per-button flag, cleared when the touch leaves the button or is cancelled.
				boolean canBuy = false;
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,	float pTouchAreaLocalX, float pTouchAreaLocalY) 
				{
					if(pSceneTouchEvent.isActionDown())
					{
						canBuy = true;
						
						buyInTime = true;
						// Each press opens a 0.3 s window, so a release after it closes buys
						// nothing.
						registerUpdateHandler(
		    	    			new TimerHandler(0.3f, new ITimerCallback() 
		    	    			{
		        	    			public void onTimePassed(final TimerHandler pTimerHandler) 
		        	    			{
		        	    				buyInTime = false;
		        	    			}
		        	    		}));
					}
					else if(pSceneTouchEvent.isActionUp())
					{
						// A purchase needs both a press and a release on this button within the
						// window.
						if(canBuy && buyInTime)
						{
							//sound effect
							if(resourcesManager.bubble_sound != null)
								resourcesManager.bubble_sound.play();
	
							//purchase product 	
							BillingResult response = storeManager.purchase(resourcesManager.activity, digitalProduct);
							// Every code but OK shows a message; OK shows nothing here because
							// success is reported through the listener.
							if (response.getResponseCode() == StoreManager.RC_NO_ENOUGH_COINS) 
							{
								showToast(resourcesManager.activity.getString(R.string.store_purchase_no_coins));
							} 
							else if (response.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) 
							{
								showToast(resourcesManager.activity.getString(R.string.store_purchase_already_owned));
							} 
							else if (response.getResponseCode() == StoreManager.RC_NO_AD) 
							{
								showToast(resourcesManager.activity.getString(R.string.store_purchase_no_ad));
							}
							else if (response.getResponseCode() == StoreManager.RC_NO_OFFER) 
							{
								showToast(resourcesManager.activity.getString(R.string.store_purchase_no_offer));
							}
							else if(response.getResponseCode()!= BillingClient.BillingResponseCode.OK)
							{
								showToast(resourcesManager.activity.getString(R.string.store_purchase_unsuccessful));
							}
						}
					}
					else if(pSceneTouchEvent.isActionOutside())
					{
						canBuy = false;
					} 
					else if(pSceneTouchEvent.isActionCancel())
					{
						canBuy = false;
					}
					
					return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				}
			};
			registerTouchArea(buyButton);
			rect.attachChild(buyButton);

			// Recomputed for every card, so the last one decides the limit. With five products the
			// last card is at x = 1190, giving entityEndX = -((1190 - 1200) + 150) = -140; with no
			// products it keeps its default of 0.
			entityEndX = -((rect.getX() - 1200.0f) + 150);
		}
		
		ButtonSprite backButton = new ButtonSprite(600.0f, 85.0f, resourcesManager.cancelbutton_region, vbom)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				// The base handling runs first so the button still reacts visually; the event is
				// always consumed by returning true.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		
				if(pSceneTouchEvent.isActionUp())
				{
					// If the store was opened from the main menu, return to it and restore its
					// Android widgets; otherwise just remove the overlay.
					if(mainMenuScene != null)
					{
						ResourcesManager.getInstance().activity.updateQuizButtonPosition(3);
						ResourcesManager.getInstance().activity.updateAppsPromotionLayoutVisibility(true);

						parentScene.setChildScene(mainMenuScene);
					}
					else
					{
						parentScene.clearChildScene();
					}
	
					resourcesManager.storeOpened = false;
					// Unregistering stops product and purchase callbacks from reaching this closed
					// scene.
					storeManager.removeListener(storeListener);
					
					if(resourcesManager.bubble_sound != null)
						resourcesManager.bubble_sound.play();
					
					resourcesManager.storeScene = null;
				
					if(music != null)
						music.resume();
					
					// Copies the store's coin count into a game still in progress so the game's
					// counter matches.
					if(ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp)
						ResourcesManager.getInstance().gameScene.coinsCollected = coins;

					if(ResourcesManager.getInstance().gameScene != null && !ResourcesManager.getInstance().gameFinishedInApp)
					{
						ResourcesManager.getInstance().gameScene.addToCoin();
						ResourcesManager.getInstance().gameScene.updateInAppBillingEvents();
					}
	
					if(restoreHud)
						camera.getHUD().setY(0f);
					
					if(resourcesManager.isBossFight)
					{
						// Any failure to resume the boss music is ignored, so closing the store
						// still completes.
						try
						{
							resourcesManager.bossFightSound.resume();
						}
						catch(Exception e)
						{}
					}
				}
				
				return true;
			}
		};
	
		backButton.setScale(0.7f);
		registerTouchArea(backButton);
		attachChild(backButton);
	}

    /**
     * Re-reads the stored balance and refreshes the label; coins is the value the back button
     * later passes to the game.
     */
    public void updateCoins()
    {
		coins = prefsGP.getInt("coinsCollectedGP", 0);	
	
		coinsTxt.setText(resourcesManager.activity.getString(R.string.coins) + " " + coins);
	}
	
	private void showToast(final String s) 
	{
		// Toasts must be shown on the Android UI thread, and the callers here may run off it, so
		// the toast is posted there.
		resourcesManager.activity.runOnUiThread(new Runnable()
		{
			public void run(){
				Toast.makeText(resourcesManager.activity, s, Toast.LENGTH_LONG).show();
			}});
	}
}
