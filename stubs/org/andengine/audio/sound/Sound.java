// Stand-in for AndEngine's Sound: silent; keeps play state and volume.
package org.andengine.audio.sound;

public class Sound {
	private boolean mPlaying;
	private float mVolume = 1;

	public Sound(SoundManager pSoundManager) {
	}

	public void play() { mPlaying = true; }
	public void stop() { mPlaying = false; }
	public boolean isPlaying() { return mPlaying; }
	public void setVolume(float pVolume) { mVolume = pVolume; }
	public float getVolume() { return mVolume; }

	public void release() { mPlaying = false; }
}
