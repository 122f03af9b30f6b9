// Stand-in for AndEngine's TextOptions (alignment does not matter when nothing is drawn).
package org.andengine.entity.text;

import org.andengine.util.adt.align.HorizontalAlign;

public class TextOptions
{
	public TextOptions(HorizontalAlign pHorizontalAlign) { }
}
