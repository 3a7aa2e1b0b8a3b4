// Stand-in for AndEngine's AudioOptions: whether the game asked for sound and music.
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsSound, mNeedsMusic;

	public void setNeedsSound(boolean pNeedsSound) { mNeedsSound = pNeedsSound; }
	public boolean needsSound() { return mNeedsSound; }
	public void setNeedsMusic(boolean pNeedsMusic) { mNeedsMusic = pNeedsMusic; }
	public boolean needsMusic() { return mNeedsMusic; }
}
