// Stand-in for AndEngine's HUD: a scene over the game whose touches come in camera coordinates.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
