// Stand-in for AndEngine's TextureRegionFactory: regions that cover the whole texture.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;

public class TextureRegionFactory
{
	public static ITextureRegion extractFromTexture(AssetBitmapTexture pTexture)
	{
		// AndEngine returns a plain TextureRegion here; this stub returns a one-tile tiled region.
		return new TiledTextureRegion(pTexture, 1, 1);
	}

	public static ITiledTextureRegion extractTiledFromTexture(AssetBitmapTexture pTexture, int pTileColumns, int pTileRows)
	{
		return new TiledTextureRegion(pTexture, pTileColumns, pTileRows);
	}
}
