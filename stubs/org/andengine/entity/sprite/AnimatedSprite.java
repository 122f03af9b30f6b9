// Stand-in for AndEngine's AnimatedSprite: steps through its frames, looping, by game time.
package org.andengine.entity.sprite;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite
{
	private long[] mFrameDurations;
	private long mAnimationMilliseconds;

	public AnimatedSprite(float pX, float pY, ITiledTextureRegion pTiledTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager)
	{
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	/**
	 * Unlike AndEngine, this stub does not check that the number of durations matches the tile
	 * count.
	 */
	public void animate(long[] pFrameDurations)
	{
		mFrameDurations = pFrameDurations;
		mAnimationMilliseconds = 0;
		setCurrentTileIndex(0);
	}

	public void stopAnimation() { mFrameDurations = null; }
	public boolean isAnimationRunning() { return mFrameDurations != null; }

	@Override
	protected void onManagedUpdate(float pSecondsElapsed)
	{
		if(mFrameDurations != null)
		{
			long total = 0;
			for(long duration : mFrameDurations)
				total += duration;
			mAnimationMilliseconds += Math.round(pSecondsElapsed * 1000);
			long time = mAnimationMilliseconds % total;
			int frame = 0;
			while(time >= mFrameDurations[frame])
				time -= mFrameDurations[frame++];
			setCurrentTileIndex(frame);
		}
		super.onManagedUpdate(pSecondsElapsed);
	}
}
