// Stand-in for AndEngine's Music: there is no sound here, and nothing loads music yet.
package org.andengine.audio.music;

public class Music
{
	public void resume() { }
}
