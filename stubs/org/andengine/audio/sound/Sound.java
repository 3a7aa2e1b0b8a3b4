// Stand-in for AndEngine's Sound: silent; play does nothing.
package org.andengine.audio.sound;

public class Sound {
	public Sound(SoundManager pSoundManager) {
	}

	public void play() { }
}
