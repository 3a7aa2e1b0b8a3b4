/*
 * Game-over dialog shown over a GameScene. It is a translucent black panel centred on the camera,
 * holding the given message, restart and level-select buttons, and achievements, leaderboards and
 * store buttons, and it fades in over one second. The constructor stores its dependencies, loads
 * an ad when a string resource says "true", then builds everything in createScene(). Restart and
 * level-select reset the camera, unload the parent game scene and this scene, then hand off to
 * SceneManager. Store opens a StoreScene as a child of this dialog.
 */
package com.velritix.scene;

import com.google.android.gms.games.Games;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;
import com.velritix.superios.adventure.R;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

public class GameOverScene extends Scene {
	
	private GameScene parentScene;
	private BoundCamera camera;
	private VertexBufferObjectManager vbom;
	private ResourcesManager resourcesManager;
	private Engine engine;
	private int currentLevel;
	private String textString;
	
	/**
	 * Every field is assigned before createScene() runs, because the layout and the button
	 * callbacks read these fields.
	 */
	public GameOverScene(BoundCamera camera, ResourcesManager resourcesManager, VertexBufferObjectManager vbom, GameScene parentScene, Engine engine, int currentLevel, String textString) {
		this.camera = camera;
		this.resourcesManager = resourcesManager;
		this.vbom = vbom;
		this.parentScene = parentScene;
		this.engine = engine;
		this.currentLevel = currentLevel;
		this.textString = textString;
		
		// load an ad only when the build's resources enable it
		if (resourcesManager.activity.getString(R.string.show_ad_in_game_over_scene).equals("true")) ResourcesManager.getInstance().activity.loadAd();
		
		createScene();
	}
	
	public void createScene() {
		
		resourcesManager.activity.checkTapJoyCurrencyBalance();
		
		resourcesManager.gameFinishedInApp = true;
		
		// make ad visible
		resourcesManager.activity.setBannerAdVisible(true);
				
        this.setBackgroundEnabled(false);
        
        // create the dialog entity
        Entity dialog = new Entity();
        // Children of the dialog are placed as offsets from this centre point, so (0, 0) is the
        // middle of the screen, -285 is the button row below it and 250 is the row above it.
        dialog.setPosition(camera.getCenterX(), camera.getCenterY());
        // Starts fully transparent so the AlphaModifier registered at the end can fade it in from
        // 0 to 1.
        dialog.setAlpha(0);

        
        float rectwidth = resourcesManager.dialogrectwidth;
        float rectheight = resourcesManager.dialogrectheight;

        // create the dialog background
        Rectangle rectbg = new Rectangle(0, 0, rectwidth, rectheight, vbom);
        rectbg.setColor(Color.BLACK);
        rectbg.setAlpha(0.5f);
        dialog.attachChild(rectbg);

        Text text = new Text(0, 0, resourcesManager.font, textString, vbom);
        dialog.attachChild(text);

        // restart button
        ButtonSprite restartButton = new ButtonSprite(-120, -285, resourcesManager.restart_button_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp()) {
                	
                	// Restores camera bounds of 1200 by 704 and centres on (600, 352), the middle
                	// of that area, before the game scene is rebuilt.
                	camera.setBounds(0, 0, 1200, 704);
                	camera.setChaseEntity(null);
                	camera.setCenter(600, 352);
                	
                	// Both the game scene and this dialog are unloaded before SceneManager
                	// restarts the same level number.
                	parentScene.unloadScene();
                	resourcesManager.unloadScene(GameOverScene.this);

                	SceneManager sceneManager = SceneManager.getInstance();
                	sceneManager.restartGameScene(engine, currentLevel);
                } else if (pSceneTouchEvent.isActionDown() && resourcesManager.bubble_sound != null) {
                	resourcesManager.bubble_sound.play();
                }
                
                // Runs for every event this button receives, not only a release, so the banner is
                // hidden as soon as the button is pressed.
                resourcesManager.activity.setBannerAdVisible(false);
                
                return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }};

        // select world button
        ButtonSprite selectLevelButton = new ButtonSprite(120, -285, resourcesManager.selectlevel_button_region, vbom) {
            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionUp())
                {
                	
                	// Unlike restart, this path removes the HUD and centres on (600, 240) rather
                	// than (600, 352).
                	camera.setHUD(null);
                	camera.setBounds(0, 0, 1200, 704);
                	camera.setChaseEntity(null);
                	camera.setCenter(600, 240);
                	
                	// work out world number
                	resourcesManager.setLevelSelectWorld = (currentLevel - 1) / 20;
                	
                    // unload the game textures
                	ResourcesManager.getInstance().unloadGameTextures();
                	
                	parentScene.unloadScene();
                	resourcesManager.unloadScene(GameOverScene.this);
                	
                	// Clears the checkpoint flag so that leaving for level select does not keep it
                	// set.
                	resourcesManager.checkpointReached = false;
            		
                	// load the level select scene
                	SceneManager sceneManager = SceneManager.getInstance();
                	sceneManager.loadLevelSelectScene(engine);
                } else if (pSceneTouchEvent.isActionDown() && resourcesManager.bubble_sound != null) {
                	resourcesManager.bubble_sound.play();
                }
                
                resourcesManager.activity.setBannerAdVisible(false);
                
                return super.onAreaTouched( pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
        }};

        float achievementsX;
		float leaderboardsX;
		float storeX;
		// third-party store versions move the achievements and leaderboards buttons off screen
		if (resourcesManager.isThirdPartyStoreVersion) {
			achievementsX = -1000f;
			leaderboardsX = -1000f;
			storeX = 0;
		} else {
			achievementsX = -120f;
			storeX = 120;
			leaderboardsX = 0;
		} 
		
        ButtonSprite achievementsButton = new ButtonSprite(achievementsX, 250, resourcesManager.achievements_button_region, vbom) {
            // Set only by a down inside this button, so a finger that is pressed elsewhere and
            // released here does nothing. The release that acts clears it again.
            boolean canExecute = false; // little check to make sure the user has actually pressed the button instead of just dragging into it
        	@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if(pSceneTouchEvent.isActionDown()) {
                	if (resourcesManager.bubble_sound != null) ResourcesManager.getInstance().bubble_sound.play();
                	canExecute = true;
                	return true;
                } else if(pSceneTouchEvent.isActionUp() && canExecute) {
                	canExecute = false;
                	// When the Google API client is connected, this opens the achievements screen
                	// with request code 1234567. Otherwise it only starts connecting, so the user
                	// has to tap again once connected.
                	if (ResourcesManager.getInstance().mGoogleApiClient.isConnected())
                        ResourcesManager.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(resourcesManager.mGoogleApiClient), 1234567);
                    else
                    	ResourcesManager.getInstance().mGoogleApiClient.connect();
                	return true;
                }
                // Returns true for every event, so the touch is consumed even when neither branch
                // acts.
                return true;
            }	
        };
        
        ButtonSprite leaderboardsButton = new ButtonSprite(leaderboardsX, 250, resourcesManager.leaderboards_button_region, vbom) {
            boolean canExecute = false; // little check to make sure the user has actually pressed the button instead of just dragging into it
        	@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if(pSceneTouchEvent.isActionDown()) {
                	if (resourcesManager.bubble_sound != null) ResourcesManager.getInstance().bubble_sound.play();
                	canExecute = true;
                	return true;
                } else if(pSceneTouchEvent.isActionUp() && canExecute) {
                	canExecute = false;
                	// Works like the achievements button but opens every leaderboard, with request
                	// code 123456.
                	if (resourcesManager.mGoogleApiClient.isConnected())
                		resourcesManager.activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(resourcesManager.mGoogleApiClient), 123456);
                    else
                    	resourcesManager.mGoogleApiClient.connect();
                	return true;
                }
                return true;
            }	
        };
        
        ButtonSprite storeButton = new ButtonSprite(storeX, 250, resourcesManager.store_button_region, vbom) {
            boolean canExecute = false; // little check to make sure the user has actually pressed the button instead of just dragging into it
        	@Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
            {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if(pSceneTouchEvent.isActionDown()) {
                	if (resourcesManager.bubble_sound != null) ResourcesManager.getInstance().bubble_sound.play();
                	canExecute = true;
                	return true;
                } else if(pSceneTouchEvent.isActionUp() && canExecute) {
                	canExecute = false;
                	// The store gets the same world index as level select. With modal draw false
                	// and modal update and touch true, this dialog stays drawn underneath while
                	// its updates and touches stop until the store is closed.
                	setChildScene(new StoreScene(camera, resourcesManager, vbom, GameOverScene.this, engine, false, (currentLevel - 1) / 20, null, false), false, true, true);
                	return true;
                }
                return true;
            }	
        };
        
        achievementsButton.setScale(0.6f);
        leaderboardsButton.setScale(0.6f);
        storeButton.setScale(0.6f);
		
        
        dialog.attachChild(achievementsButton);
        dialog.attachChild(leaderboardsButton);
        dialog.attachChild(storeButton);
        
        // Buttons only receive touches once registered as touch areas on this scene, not just
        // attached to the dialog.
        registerTouchArea(achievementsButton);
        registerTouchArea(leaderboardsButton);
        registerTouchArea(storeButton);
        
        registerTouchArea(restartButton);
        registerTouchArea(selectLevelButton);

        dialog.attachChild(restartButton);
        dialog.attachChild(selectLevelButton);
		

        // After a down lands on a button, the move and up events of that touch are sent to the
        // same button even if the finger leaves it.
        this.setTouchAreaBindingOnActionDownEnabled(true);
        
        this.attachChild(dialog);
        
        // play the animation
        dialog.registerEntityModifier(new AlphaModifier(1.0f, 0, 1));
	}
}
