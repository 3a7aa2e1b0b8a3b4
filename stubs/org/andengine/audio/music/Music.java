// Stand-in for AndEngine's Music: silent; keeps play state, position, looping and volume.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying, mLooping, mReleased;
	private int mPosition;
	private float mVolume = 1;

	public Music(MusicManager pMusicManager) {
	}

	public void play() {
		checkReleased();
		mPlaying = true;
	}

	public void resume() {
		checkReleased();
		mPlaying = true;
	}

	private void checkReleased() {
		if (mReleased) throw new IllegalStateException("Music already released.");
	}

	public void pause() { mPlaying = false; }

	public void stop() {
		mPlaying = false;
		mPosition = 0;
	}

	public void seekTo(int pMilliseconds) { mPosition = pMilliseconds; }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(boolean pLooping) { mLooping = pLooping; }
	public boolean isLooping() { return mLooping; }
	public void setVolume(float pVolume) { mVolume = pVolume; }
	public float getVolume() { return mVolume; }

	public void release() {
		mPlaying = false;
		mReleased = true;
	}

	public boolean isReleased() { return mReleased; }
}
