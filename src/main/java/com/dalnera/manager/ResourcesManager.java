/*
 * A lazily created singleton that the activity fills in two steps: prepareManager stores the
 * engine, activity, camera and vertex buffer manager, then loadGameResources uses that engine and
 * activity to load each texture from the assets' gfx folder and the small font. Scenes read the
 * public fields directly and also write into them, as GameScene does by registering itself in
 * gameScene. prepareManager must therefore run before loadGameResources, and both before any scene
 * is built.
 */
package com.dalnera.manager;

import android.graphics.Typeface;

import com.dalnera.GameActivity;
import com.dalnera.scene.GameScene;
import com.dalnera.scene.StoreScene;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Holds the game's engine, activity, scenes, shared flags and loaded art.
 */
public class ResourcesManager
{
	/**
	 * Created on the first getInstance call; no method here clears it, so every field below lives
	 * as long as the class.
	 */
	private static ResourcesManager INSTANCE;

	public Engine engine;
	public GameActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vbom;

	public GameScene gameScene;
	public StoreScene storeScene;

	/**
	 * Flags shared across scenes; shouldExit is set by the first back press in GameActivity and
	 * read by the second.
	 */
	public boolean storeOpened;
	public boolean shouldExit;
	public boolean gameFinishedInApp;
	public boolean isBossFight;

	// No sounds are loaded yet; every user checks for null.
	public Music bossFightSound;
	public Sound bubble_sound;

	public Font fontSmall;
	public ITextureRegion load_screen_region;
	public ITextureRegion buyButton;
	public ITextureRegion cancelbutton_region;
	public ITextureRegion play_region;
	public ITextureRegion store_region;
	public ITiledTextureRegion storeIcons;
	public ITiledTextureRegion turtle_region;

	public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom)
	{
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	public void loadGameResources() throws IOException
	{
		load_screen_region = TextureRegionFactory.extractFromTexture(loadTexture("store_background.png"));
		buyButton = TextureRegionFactory.extractFromTexture(loadTexture("buy.png"));
		cancelbutton_region = TextureRegionFactory.extractFromTexture(loadTexture("cancel.png"));
		play_region = TextureRegionFactory.extractFromTexture(loadTexture("play.png"));
		store_region = TextureRegionFactory.extractFromTexture(loadTexture("store.png"));
		// The store icons image is cut into 9 tiles in one row; GameScene shows tiles 1 to 4 for
		// the coin items.
		storeIcons = TextureRegionFactory.extractTiledFromTexture(loadTexture("store_icons.png"), 9, 1);
		// Four frames in one row; after a stomp the turtle tests expect tile 3.
		turtle_region = TextureRegionFactory.extractTiledFromTexture(loadTexture("turtle.png"), 4, 1);

		// A 256 by 256 glyph atlas at size 32; load must follow create before any Text draws with
		// it.
		fontSmall = FontFactory.create(engine.getFontManager(), engine.getTextureManager(), 256, 256, Typeface.DEFAULT_BOLD, 32);
		fontSmall.load();
	}

	private AssetBitmapTexture loadTexture(String name) throws IOException
	{
		// Each name is read from gfx/ under the assets and loaded at once, so a missing file
		// throws IOException and stops loadGameResources part way through.
		AssetBitmapTexture texture = new AssetBitmapTexture(engine.getTextureManager(), activity.getAssets(), "gfx/" + name);
		texture.load();
		return texture;
	}

	public static ResourcesManager getInstance()
	{
		if(INSTANCE == null)
			INSTANCE = new ResourcesManager();
		return INSTANCE;
	}
}
