// Stand-in for AndEngine's Engine: no rendering and no thread; advances only when onUpdate is called.
package org.andengine.engine;

import java.util.ArrayList;

import org.andengine.audio.music.MusicManager;
import org.andengine.audio.sound.SoundManager;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Unlike AndEngine, whose onTouch takes a view and a motion event in surface pixels and converts
 * them through the camera, onTouch here takes coordinates already in camera units: the HUD gets
 * them unchanged, and the scene gets them shifted only by the camera's lower-left corner.
 */
public class Engine {
	private final EngineOptions mEngineOptions;
	private final ArrayList<IUpdateHandler> mHandlers = new ArrayList<>();
	private final ArrayList<Runnable> mRunnables = new ArrayList<>();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private Scene mScene;

	public Engine(EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() { return mEngineOptions.getCamera(); }
	public void setScene(Scene pScene) { mScene = pScene; }
	public void registerUpdateHandler(IUpdateHandler pUpdateHandler) { mHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(IUpdateHandler pUpdateHandler) { mHandlers.remove(pUpdateHandler); }
	public void runOnUpdateThread(Runnable pRunnable) { mRunnables.add(pRunnable); }

	public MusicManager getMusicManager() {
		if (!mEngineOptions.getAudioOptions().needsMusic()) throw new IllegalStateException("No music: the engine options did not ask for it");
		return mMusicManager;
	}

	public SoundManager getSoundManager() {
		if (!mEngineOptions.getAudioOptions().needsSound()) throw new IllegalStateException("No sound: the engine options did not ask for it");
		return mSoundManager;
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }

	public void onUpdate(float pSecondsElapsed) {
		ArrayList<Runnable> runnables = new ArrayList<>(mRunnables);
		mRunnables.clear();
		for (Runnable r : runnables) r.run();
		for (IUpdateHandler h : new ArrayList<>(mHandlers)) {
			if (mHandlers.contains(h)) h.onUpdate(pSecondsElapsed);
		}
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
		getCamera().onUpdate(pSecondsElapsed);
	}

	public boolean onTouch(float pX, float pY, int pAction) {
		Camera c = getCamera();
		if (c.hasHUD() && c.getHUD().onSceneTouchEvent(TouchEvent.obtain(pX, pY, pAction))) return true;
		return mScene != null && mScene.onSceneTouchEvent(TouchEvent.obtain(c.getXMin() + pX, c.getYMin() + pY, pAction));
	}
}
