// Stand-in for AndEngine's TiledTextureRegion: a whole texture cut into equal tiles.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;

/**
 * Keeps no current tile, unlike AndEngine's, whose size follows its selected tile.
 */
public class TiledTextureRegion implements ITiledTextureRegion
{
	private final AssetBitmapTexture mTexture;
	private final int mTileColumns, mTileRows;

	public TiledTextureRegion(AssetBitmapTexture pTexture, int pTileColumns, int pTileRows)
	{
		mTexture = pTexture;
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	@Override
	public float getWidth() { return mTexture.getWidth() / mTileColumns; }
	@Override
	public float getHeight() { return mTexture.getHeight() / mTileRows; }
	@Override
	public int getTileCount() { return mTileColumns * mTileRows; }

	@Override
	public String toString() { return mTexture.toString(); }
}
