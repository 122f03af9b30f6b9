// Stand-in for AndEngine's Color.
package org.andengine.util.adt.color;

public class Color
{
	public static final Color WHITE = new Color(1, 1, 1);
	public static final Color BLACK = new Color(0, 0, 0);

	/**
	 * Unlike AndEngine's Color, this stub has no alpha component.
	 */
	private final float mRed, mGreen, mBlue;

	public Color(float pRed, float pGreen, float pBlue)
	{
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}
}
