/*
 * Drives the game scene's turtle directly through ManageCollision and the looper clock to check
 * three outcomes: a stomp into a shell that wakes, a second stomp into a sliding shell, and a kill
 * by a bullet.
 */
package com.dalnera.object.enemies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Fixture;
import com.dalnera.GameHarness;

import org.junit.Test;

public class TurtleTest extends GameHarness
{
	private float speed(Turtle turtle)
	{
		return turtle.body.getLinearVelocity().x;
	}

	@Test
	public void stompMakesAShellThatWakesAfterFourSecondsUnlessDead()
	{
		Turtle turtle = resources.gameScene.turtle;
		// The turtle starts walking left at speed 4.
		assertEquals(-4f, speed(turtle), 0);
		assertTrue(turtle.isAnimationRunning());

		turtle.ManageCollision();
		assertEquals(3, turtle.getCurrentTileIndex());
		assertEquals(0f, speed(turtle), 0);
		// Still a shell at 3.5 seconds and walking again at 4.5, so it wakes between the two.
		idle(3.5);
		assertEquals(0f, speed(turtle), 0);
		idle(1);
		assertEquals(-4f, speed(turtle), 0);
		assertTrue(turtle.isAnimationRunning());

		turtle.ManageCollision();
		// Life drops to 0 before the wake-up, so the shell stays still.
		turtle.decreaseLife(1);
		idle(5);
		assertEquals(0f, speed(turtle), 0);
		assertEquals(3, turtle.getCurrentTileIndex());
	}

	@Test
	public void stompedShellSlidesThenStops()
	{
		Turtle turtle = resources.gameScene.turtle;
		turtle.ManageCollision();
		turtle.ManageCollision();
		assertTrue(turtle.isSliding);
		assertEquals(turtle.slideDirection * turtle.velocitySlide, speed(turtle), 0);
		// Both fixtures switch to the sliding category 0x0008 with mask 0x0007, so sliding shells
		// pass through each other.
		assertEquals(2, turtle.body.getFixtureList().size());
		for(Fixture fixture : turtle.body.getFixtureList())
		{
			assertEquals(0x0008, fixture.getFilterData().categoryBits);
			assertEquals(0x0007, fixture.getFilterData().maskBits);
		}
		idle(5);
		assertEquals(turtle.slideDirection * turtle.velocitySlide, speed(turtle), 0);

		turtle.ManageCollision();
		assertFalse(turtle.isSliding);
		assertEquals(0f, speed(turtle), 0);
		assertTrue(turtle.body.isActive());
	}

	@Test
	public void bulletKills()
	{
		Turtle turtle = resources.gameScene.turtle;
		// 1 means the bullet came from the right side.
		turtle.isKilledByBullet = 1;
		turtle.ManageCollision();
		assertTrue(turtle.isDead());
		assertFalse(turtle.body.isActive());
		// Within a second the sprite has moved out past the camera's lower edge and is hidden.
		idle(1);
		assertFalse(turtle.isVisible());
	}
}
