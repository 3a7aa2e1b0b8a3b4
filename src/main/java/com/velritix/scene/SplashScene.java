/*
 * Shows one 1200 x 704 sprite placed at (600, 352), half its size on each axis, and dithers it as
 * it draws. The scene ignores the back key and reports every other key as unhandled. On disposal
 * it detaches and disposes the sprite before detaching and disposing the scene itself.
 */
package com.velritix.scene;

import android.view.KeyEvent;

import com.velritix.base.BaseScene;
import com.velritix.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.util.GLState;

/**
 * First scene: one full-screen picture, shown while the menu loads.
 */
public class SplashScene extends BaseScene {
	private Sprite splash;

	@Override
	public void createScene() {
		splash = new Sprite(600, 352, 1200, 704, resourcesManager.splash_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				// Dithering is switched on each time the sprite is about to draw, after the
				// superclass has set up the GL state.
				pGLState.enableDither();
			}
		};
		attachChild(splash);
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
		splash.dispose();
		detachSelf();
		dispose();
	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		return false;
	}
}
