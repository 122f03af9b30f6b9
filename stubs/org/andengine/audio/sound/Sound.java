// Stand-in for AndEngine's Sound: there is no sound here, and nothing loads sounds yet.
package org.andengine.audio.sound;

public class Sound
{
	public void play() { }
}
