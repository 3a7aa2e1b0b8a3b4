// Stand-in for AndEngine's Music: silent; keeps only whether it is playing.
package org.andengine.audio.music;

public class Music {
	private boolean mPlaying;

	public Music(MusicManager pMusicManager) {
	}

	public void play() { mPlaying = true; }
	public void resume() { mPlaying = true; }
	public void pause() { mPlaying = false; }
	/**
	 * Ignored here; AndEngine's Music seeks its player.
	 */
	public void seekTo(int pMilliseconds) { }
	public boolean isPlaying() { return mPlaying; }
	public void setLooping(boolean pLooping) { }
}
