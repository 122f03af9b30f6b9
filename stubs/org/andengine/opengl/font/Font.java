// Stand-in for AndEngine's Font: no glyphs are rendered here.
package org.andengine.opengl.font;

public class Font
{
	public void load() { }
}
