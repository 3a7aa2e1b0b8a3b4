/*
 * Shows a loading screen made of the same 5000-wide background as the level select plus a loading
 * text. changeFrame shifts the background to the slice for the world containing
 * currentLevelForLoading. Back presses and disposal do nothing.
 */
package com.velritix.scene;

import android.view.KeyEvent;

import com.velritix.base.BaseScene;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;

public class LoadingScene extends BaseScene {
	Sprite bg;

	@Override
	public void createScene() {
		bg = new Sprite(2475, 352f, 5000f, 720f,
				resourcesManager.load_screen_region, vbom) {
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		};
		attachChild(bg);
		Text text = new Text(600, 352, resourcesManager.fontLoad,
				activity.getString(R.string.loading), vbom);
		attachChild(text);
	}

	public void changeFrame() {

		int curr = resourcesManager.currentLevelForLoading;
		// Steps of 1250 match the level-select background shift per world. Level 34 falls in 21-40
		// and gets x 1225, and anything above 60 uses the fourth slice.
		if (curr <= 20) {
			bg.setX(2475);
		} else if (curr > 20 && curr <= 40) {
			bg.setX(1225);
		} else if (curr > 40 && curr <= 60) {
			bg.setX(-25);
		} else {
			bg.setX(-1275f);
		}
	}

	@Override
	public void disposeScene() {
	}

	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		return false;
	}
}
