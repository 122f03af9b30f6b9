// Stand-in for AndEngine's AssetBitmapTexture: reads only the size of the PNG asset, as nothing is drawn.
package org.andengine.opengl.texture.bitmap;

import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.IOException;

import org.andengine.opengl.texture.TextureManager;

public class AssetBitmapTexture
{
	private final String mAssetPath;
	private final int mWidth, mHeight;

	public AssetBitmapTexture(TextureManager pTextureManager, AssetManager pAssetManager, String pAssetPath) throws IOException
	{
		try(DataInputStream in = new DataInputStream(pAssetManager.open(pAssetPath)))
		{
			in.skipBytes(16); // PNG signature, IHDR length and type
			mWidth = in.readInt();
			mHeight = in.readInt();
		}
		mAssetPath = pAssetPath;
	}

	public void load() { }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }

	@Override
	public String toString() { return mAssetPath; }
}
