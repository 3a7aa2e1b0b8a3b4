/*
 * Overlay shown before a level begins, with a translucent white backdrop, a black bar at the top
 * and bottom, and a line of text naming the level. The constructor builds these entities once.
 * Each call to start() stores the parent scene and music, resets the text and bars, and registers
 * a 1.5 second timer. When the timer fires, both bars slide apart over one second. When the lower
 * bar's slide finishes, the music restarts, this overlay is cleared from the parent, the game is
 * marked started, the HUD is moved back to y 0 and the banner ad is hidden.
 */
package com.velritix.scene;

import com.velritix.manager.ResourcesManager;
import com.velritix.superios.adventure.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;
import org.andengine.util.modifier.IModifier;

public class CountDownScene extends Scene {

	private Scene parent;
	private int x = 3;
	private CountDownScene thisScene = this;
	private Rectangle rect1, rect2;
	private Text text;
	private Music music;
	
	public CountDownScene(ResourcesManager resourcesManager, VertexBufferObjectManager vbom, Scene parent, Music music) {
		
		ResourcesManager.getInstance().activity.setBannerAdVisible(true);
		
		this.setBackgroundEnabled(false);
		
		Rectangle rectback = new Rectangle(600, 350, 1200, 800, vbom);
		rectback.setColor(Color.WHITE);
		rectback.setAlpha(0.3f);
		this.attachChild(rectback);
		
		rect1 = new Rectangle(600, 604, 1200, 200, vbom);
		rect1.setColor(Color.BLACK);
		rect2 = new Rectangle(600, 100, 1200, 200, vbom);
		rect2.setColor(Color.BLACK);
		
		this.attachChild(rect1);
		this.attachChild(rect2);
		
		// The long placeholder number makes the Text large enough for the later setText in
		// start(), because an AndEngine Text is limited to the character count of its initial
		// string.
		text = new Text(600, 352, resourcesManager.font, resourcesManager.activity.getString(R.string.count_down_scene_text) + " 99999999", new TextOptions(HorizontalAlign.CENTER), vbom);
    	this.attachChild(text);
	}
	
	/**
	 * Sets parent and music, which the slide-finished callback reads, so these fields hold
	 * whatever the most recent call passed.
	 */
	public void start(final Scene parent, final Music music, int level) {
		
        this.parent = parent;
        this.music = music;
        
		text.setText(ResourcesManager.getInstance().activity.getString(R.string.count_down_scene_text) + " " + level);
		
		// Moves the bars back to where they close over the screen, because a previous run left
		// them shifted by their 200 height (rect1 at 804, rect2 at -100).
		rect1.setY(604);
		rect2.setY(100);
		
		// after a short delay slide the black bars apart, then start the level
		
		registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() 
		{                      
		    public void onTimePassed(final TimerHandler pTimerHandler) 
		    {
		    	// Moves rect1 up by its own height, from 604 to 804, while rect2 moves down from
		    	// 100 to -100 in the same second.
		    	rect1.registerEntityModifier(new MoveYModifier(1.0f, rect1.getY(), rect1.getY() + rect1.getHeight()));
		    	
		    	rect2.registerEntityModifier(new MoveYModifier(1.0f, rect2.getY(), rect2.getY() - rect2.getHeight(), new IEntityModifier.IEntityModifierListener() {

		    		@Override
		    		public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		    			
		    			// Music is optional, and seeking to 0 before play makes the track restart
		    			// from the beginning each time.
		    			if (CountDownScene.this.music != null) {
		    				CountDownScene.this.music.seekTo(0);
		    				CountDownScene.this.music.play();
		    			}

		    			// The overlay is shown as the parent's child scene, so clearing it hands
		    			// the screen and input back to the parent.
		    			CountDownScene.this.parent.clearChildScene();
		                ResourcesManager.getInstance().gameScene.gameStarted = true;
		                ResourcesManager.getInstance().camera.getHUD().setY(0);
		                
		                ResourcesManager.getInstance().activity.setBannerAdVisible(false);
		            }	

		    		@Override
		    		public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {}

				}));
		    }
		}));
		
	}

}
