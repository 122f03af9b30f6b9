/*
 * Starts GameActivity under Robolectric, lets the main looper run for three seconds, then prints
 * without asserting anything: the state of the two overlay views, the HUD tree, and each scene
 * from the engine's scene down its chain of child scenes. print walks an entity's children depth
 * first, adding two spaces to the label at each level.
 */
package com.dalnera;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.dalnera.manager.ResourcesManager;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's start under Robolectric: runs it for three seconds and prints what the screen holds. */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher
{
	@Test
	public void start()
	{
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

		System.out.println("\n=== Screen ===");
		System.out.println("Quiz button: " + (activity.findViewById(R.id.quiz_button).isShown() ? "shown" : "hidden")
				+ ", apps promotion: " + (activity.findViewById(R.id.apps_promotion).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
		print("HUD", ResourcesManager.getInstance().camera.getHUD());
		// Follows getChildScene until null, so the main menu prints after the game scene.
		for(Scene scene = activity.getEngine().getScene(); scene != null; scene = scene.getChildScene())
			print(scene.getClass().getSimpleName(), scene);
	}

	private static void print(String name, Entity entity)
	{
		if(entity instanceof Text)
			System.out.println(name + ": text \"" + ((Text) entity).getText() + "\"");
		else if(entity instanceof Sprite)
			System.out.println(name + ": " + (entity.getClass().isAnonymousClass() ? entity.getClass().getSuperclass() : entity.getClass()).getSimpleName()
					+ " " + ((Sprite) entity).getTextureRegion()
					+ (entity.isVisible() ? "" : " (hidden)") + " at " + entity.getX() + ", " + entity.getY());
		else if(entity instanceof Scene)
			System.out.println(name + ":");
		for(int i = 0; i < entity.getChildCount(); i++)
			print("  " + name, entity.getChildByIndex(i));
	}
}
