// Stand-in for AndEngine's BoundCamera: the camera never moves here, so it has no bounds to keep.
package org.andengine.engine.camera;

public class BoundCamera extends Camera
{
	public BoundCamera(float pX, float pY, float pWidth, float pHeight)
	{
		super(pX, pY, pWidth, pHeight);
	}
}
