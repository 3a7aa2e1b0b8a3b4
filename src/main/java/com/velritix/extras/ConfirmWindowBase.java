/*
 * A modal confirmation panel drawn over a game scene, with a half-transparent black backdrop and
 * yes and cancel buttons. The constructor builds the backdrop and buttons but does nothing on
 * screen; display adds the panel to a scene, centers it on the camera and registers the button
 * touch areas. Yes clears every stored level entry in the "levels" preferences, unloads the given
 * scene and opens level select. Cancel removes the panel and its touch areas on the update thread
 * and sets the passed-in entity's Y back to 0.
 */
package com.velritix.extras;

import android.content.Context;

import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class ConfirmWindowBase extends Rectangle {
	
	private TiledSprite star1, star2, star3;
	private String bestScore = "0";
	/**
	 * Half the dialog's width and height, set before attachButtons because both buttons are placed
	 * from them: for 600 by 1000, center is 300 and centerY 500, so yes sits at (420, 100) and
	 * cancel at (180, 100).
	 */
	private float center,centerY;
	
	/**
	 * The caller's entity whose Y the cancel button resets to 0.
	 */
	private Entity all;
	private ButtonSprite yesbtn, cancelbtn;

	public ConfirmWindowBase(final VertexBufferObjectManager pVertexBufferObjectManager, final Scene scene, final Entity all) {
		// The outer rectangle is square, with dialogrectwidth as both sides, while the backdrop
		// below uses dialogrectheight for its height.
		super(0,0,ResourcesManager.getInstance().dialogrectwidth, ResourcesManager.getInstance().dialogrectwidth, pVertexBufferObjectManager);
		
		final ResourcesManager rmanager = ResourcesManager.getInstance();
		
		this.setColor(Color.TRANSPARENT);
		
		final float width=rmanager.dialogrectwidth, height = rmanager.dialogrectheight;

		center = width/2;
		centerY = height/2;
				
		// Placed at half the outer rectangle's size so it sits in that rectangle's middle.
		Rectangle background = new Rectangle(getWidth()/2, getHeight()/2, width, height, pVertexBufferObjectManager);
		background.setColor(Color.BLACK);
		background.setAlpha(0.5f);
		
		this.attachChild(background);

		this.all = all;
		
		attachButtons(rmanager,scene);
		
	}

	private void attachButtons(final ResourcesManager rmanager, final Scene scene) {
				
			final VertexBufferObjectManager vbom = rmanager.vbom;

			yesbtn = new ButtonSprite(center + 120, centerY - 400, rmanager.confirmbutton_region,vbom)
			{
				boolean canExecute = false;

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) { 
					 // The superclass call comes first so ButtonSprite still updates its pressed
					 // look.
					 super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					    if (pSceneTouchEvent.isActionUp()) {
					    	
					    	// clear() wipes every key in "levels"; the scene is unloaded before
					    	// level select is loaded.
					    	ResourcesManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE).edit().clear().commit();
					    	ResourcesManager.getInstance().unloadScene(scene);
					    	SceneManager.getInstance().loadLevelSelectScene(rmanager.engine);
							
					        return true;
					      }
					      else if(pSceneTouchEvent.isActionDown())
					      {
					    	// The click sound plays on press only when it has been loaded.
					    	if (ResourcesManager.getInstance().bubble_sound!=null) ResourcesManager.getInstance().bubble_sound.play(); 
					    	
					        return true;
					      }
					    // Every event, not only up and down, is reported as handled, so touches
					    // never reach areas below.
					    return true;
				}
			};
			
			cancelbtn = new ButtonSprite(center - 120, centerY - 400, rmanager.cancelbutton_region,vbom)
			{

				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
						float pTouchAreaLocalX, float pTouchAreaLocalY) { 
					 super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
					    if (pSceneTouchEvent.isActionUp()) {
								
							// The detach runs on the update thread so the scene graph is not
							// changed while the engine is drawing or iterating it. The buttons'
							// touch areas go with the window, and display registers them again.
							rmanager.engine.runOnUpdateThread(new Runnable() {
								public void run() {
									scene.detachChild(ConfirmWindowBase.this);
									scene.unregisterTouchArea(yesbtn);
									scene.unregisterTouchArea(cancelbtn);
									// Resetting Y undoes any shift of the caller's entity made
									// while the panel was shown.
									all.setY(0);
								}
							});

							return true;
					      }
					      else if(pSceneTouchEvent.isActionDown())
					      {
					    	if (ResourcesManager.getInstance().bubble_sound!=null) ResourcesManager.getInstance().bubble_sound.play(); 
					    	
					        return true;
					      }
					    return true;
				}
			};
    		
			this.attachChild(yesbtn);
			this.attachChild(cancelbtn);
	}

	/**
	 * Must be called again each time the panel is shown, since cancel unregisters both buttons.
	 */
	public void display(Scene scene, Camera camera) {		
		Text confirmtext = new Text(256 + 40, centerY -100, ResourcesManager.getInstance().font, "", new TextOptions(HorizontalAlign.CENTER),ResourcesManager.getInstance().vbom);
		confirmtext.setScale(0.85f);
		this.attachChild(confirmtext);
		
		// With the HUD removed and chase entity cleared, the camera stays still and centering on
		// it puts the panel in view.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		
		this.setPosition(camera.getCenterX(), camera.getCenterY());	
		
		// Touch areas are registered on the scene because the buttons are the panel's children,
		// not the scene's.
		scene.registerTouchArea(yesbtn);
		scene.registerTouchArea(cancelbtn);
		scene.attachChild(this);
	}
	

	
}
