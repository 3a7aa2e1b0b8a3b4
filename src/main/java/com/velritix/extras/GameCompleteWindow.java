/*
 * Builds and shows the dialog that display() places over the game scene when play ends, setting
 * gameFinishedInApp. The constructor draws a dimmed backdrop and three star sprites, and display()
 * does the rest. display() updates this level's record in the "levels" preferences and adds this
 * run to running totals in the "play_games" preferences. When the Google API client is connected,
 * it also submits leaderboard scores and achievement steps, then attaches texts and buttons and
 * centers the window on the camera. Buttons exist only once display() has run, and each acts on
 * touch-up only if its own touch-down was seen first.
 */
package com.velritix.extras;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.velritix.SPConstants;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;
import com.velritix.scene.GameScene;
import com.velritix.superios.adventure.R;

import org.andengine.engine.camera.Camera;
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

/**
 * Root entity of the dialog; it is kept transparent, so only its children (backdrop, stars, texts,
 * buttons) are seen, and display() sets its position.
 */
public class GameCompleteWindow extends Rectangle{

	public Scene store;
	private TiledSprite  star1, star2, star3;
	/**
	 * Reset to "0" by display(), then holds the stored best score when the level already had a
	 * record.
	 */
	private String bestScore = "0";
	/**
	 * Half the dialog width; x anchor for the texts and the bottom button row, which is spaced at
	 * center-200, center and center+200.
	 */
	private float center;
	/**
	 * Gate for the restart, level-select and next buttons; display() sets it before attachButtons
	 * creates any of them.
	 */
	private boolean canExit = false;
	private Activity activity;
	/**
	 * Cached from ResourcesManager at construction; display() uses this copy, while the Play Games
	 * buttons read ResourcesManager's field again on each touch.
	 */
	GoogleApiClient mGoogleApiClient;

	public GameCompleteWindow(VertexBufferObjectManager vbom) {
        // Both sides use dialogrectwidth; this rectangle is only a transparent parent, and the
        // visible area is the child built below from the dialog width and height.
        super(0, 0, ResourcesManager.getInstance().dialogrectwidth, ResourcesManager.getInstance().dialogrectwidth, vbom);  
		this.setColor(Color.TRANSPARENT);
		mGoogleApiClient = ResourcesManager.getInstance().mGoogleApiClient;
		activity = ResourcesManager.getInstance().activity;
		float dialogwidth = ResourcesManager.getInstance().dialogrectwidth;
		float dialogheight = ResourcesManager.getInstance().dialogrectheight;
		// With a dialog width of 800, center is 400, so children placed at x=center sit mid-way
		// across the parent's local space.
		center = (dialogwidth/2f);
		// Placed at the parent's half width and height because AndEngine positions entities by
		// their center; black at 50% alpha dims the game behind it.
		Rectangle rect = new Rectangle(this.getWidth()/2, this.getHeight()/2, dialogwidth, dialogheight, vbom);
		rect.setColor(Color.BLACK);
	    rect.setAlpha(.5f);
		this.attachChild(rect);
		this.setAlpha(0);
		attachStars(vbom);
	}
	
	/**
	 * Stars use fixed x 350, 450 and 550 at y 250 rather than center; they share one tiled region,
	 * and no tile index is chosen here.
	 */
	private void attachStars(VertexBufferObjectManager vbom){
		star1 = new TiledSprite(350, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		star2 = new TiledSprite(450, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		star3 = new TiledSprite(550, 250, ResourcesManager.getInstance().complete_stars_region, vbom);
		
		this.attachChild(star1);
		this.attachChild(star2);
		this.attachChild(star3);
	}	

	/**
	 * Builds buttons whose handlers are bound to this scene and currentLevel. Only level select,
	 * achievements and leaderboards are attached and registered; without registerTouchArea a
	 * sprite draws but gets no touches.
	 */
	private void attachButtons(final ResourcesManager rmanager, final GameScene scene, final int currentLevel){
		
		// Restart and next buttons are created but not shown on this window
		ButtonSprite restartButton = new ButtonSprite(center-200, -20, rmanager.restart_button_region, rmanager.vbom)
		{
			// Set on touch-down, so a touch-up from a drag that began elsewhere does not fire the
			// action.
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound!=null)
						ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && canExecute){
					if(!canExit)
						return true;
			        // The camera is reset to the fixed 1200x704 world and unlinked from the player
			        // before the scene is unloaded, so the next scene starts from a view centered
			        // at (600, 352).
			        rmanager.camera.setBounds(0, 0, 1200f, 704f);
			        rmanager.camera.setChaseEntity(null);
			        rmanager.camera.setCenter(1200/2f, 704/2f);
			    	scene.unloadScene();
			    	ResourcesManager.getInstance().checkpointReached = false;
			    	// checkpointReached is cleared before the restart, so the reloaded scene does
			    	// not see this run's flag.
			    	SceneManager.getInstance().restartGameScene(rmanager.engine, currentLevel);
					return true;
				}
				return true;
			}
		};  
		
		ButtonSprite levelselectButton = new ButtonSprite(center, -20, rmanager.selectlevel_button_region, rmanager.vbom)
		{
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound!=null)					
					ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && canExecute){
					if(!canExit)
						return true;
					// The HUD is also dropped here, and the center y of 240 differs from the 352
					// used by the restart and next buttons.
					rmanager.camera.setHUD(null);
					rmanager.camera.setBounds(0, 0, 1200f, 704f);
					rmanager.camera.setChaseEntity(null);
					rmanager.camera.setCenter(1200/2f, 480/2f);
					// Picks the world page the level select opens on: level 45 gives (45-1)/20 =
					// 2, and level 20 gives 0.
					ResourcesManager.getInstance().setLevelSelectWorld = ((currentLevel-1) / 20);
					// Game textures are unloaded before the scene and before the level select
					// loads; restart skips this step.
					ResourcesManager.getInstance().unloadGameTextures();
					scene.unloadScene();

					ResourcesManager.getInstance().checkpointReached = false;
					SceneManager.getInstance().loadLevelSelectScene(rmanager.engine);
					return true;
				}
				return true;
			}
		};
 
		ButtonSprite nextButton = new ButtonSprite(center+200, -20, rmanager.arrow150_button_region, rmanager.vbom)
		{
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound!=null)
						ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && canExecute){
					if(!canExit)
						return true;
					
			        rmanager.camera.setBounds(0, 0, 1200f, 704f);
			        rmanager.camera.setChaseEntity(null);
			        rmanager.camera.setCenter(1200/2f, 704/2f);

					ResourcesManager.getInstance().unloadGameTextures();	
					scene.unloadScene();
					ResourcesManager.getInstance().checkpointReached = false;
					// Loads the level after the one passed to display().
					SceneManager.getInstance().loadGameScene(rmanager.engine, currentLevel+1);
					return true;
				}
				return true;
			}
		};
		
		float achievementsX = center-60;
		float leaderboardsX = center+60;
		
		// Play Games buttons are moved off-screen in third-party store builds
		boolean isThirdParty = ResourcesManager.getInstance().isThirdPartyStoreVersion;
		// At x=-1000 the buttons stay attached and registered but out of view.
		if(isThirdParty){
			achievementsX = -1000;
			leaderboardsX = -1000;
		}
		
		
		ButtonSprite achievementsButton = new ButtonSprite(achievementsX, 520, rmanager.achievements_button_region, rmanager.vbom)
		{
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound!=null)
						ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && canExecute){
					// Reset here, unlike the navigation buttons, because this window stays on
					// screen and the button can be pressed again.
					canExecute = false;

					// When disconnected, the tap only starts a connect, and a later tap opens the
					// list; 1234567 is the request code passed to startActivityForResult.
					if(ResourcesManager.getInstance().mGoogleApiClient.isConnected())
						ResourcesManager.getInstance().activity.startActivityForResult(
								Games.Achievements.getAchievementsIntent(mGoogleApiClient), 1234567);
					else
	                    ResourcesManager.getInstance().mGoogleApiClient.connect();
					return true;
				}
				return true;
			}
		};

		ButtonSprite leaderboardsButton = new ButtonSprite(leaderboardsX, 520, rmanager.leaderboards_button_region, rmanager.vbom)
		{
			boolean canExecute = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) 
			{
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				if(pSceneTouchEvent.isActionDown()){
					if(ResourcesManager.getInstance().bubble_sound!=null)
						ResourcesManager.getInstance().bubble_sound.play();
					canExecute = true;
					return true;
				}
				else if(pSceneTouchEvent.isActionUp() && canExecute){
					canExecute = false;
					if(ResourcesManager.getInstance().mGoogleApiClient.isConnected())
						ResourcesManager.getInstance().activity.startActivityForResult(
								Games.Leaderboards.getAllLeaderboardsIntent(ResourcesManager.getInstance().mGoogleApiClient), 123456);
					else
	                    ResourcesManager.getInstance().mGoogleApiClient.connect();	
					return true;
				}
				return true;
			}
		};
		
		this.attachChild(levelselectButton);
		// Both Play Games buttons are drawn at 60% size.
		achievementsButton.setScale(.6f);
		leaderboardsButton.setScale(.6f);
		this.attachChild(achievementsButton);
		this.attachChild(leaderboardsButton);

		scene.registerTouchArea(levelselectButton);
		scene.registerTouchArea(achievementsButton);
		scene.registerTouchArea(leaderboardsButton);
	}
	
	/**
	 * Each call attaches a new title, subtitle and button set, so a second call on the same window
	 * stacks duplicates. score against maxScore sets the medal, and the other counts feed the
	 * stored totals.
	 */
	public void display(final GameScene scene, Camera camera, int level, int score, int maxScore, int coins, int killed_enemies, int broken_blocks, int hidden_blocks){
		canExit = true;
		ResourcesManager.getInstance().activity.setBannerAdVisible(true);
		ResourcesManager.getInstance().gameFinishedInApp = true;
		SharedPreferences pref = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Activity.MODE_PRIVATE);
		// Levels are numbered from 1 and grouped 20 per world: level 23 gives index 22, world 1,
		// slot 2 in that world's record string.
		int levelIndex = level - 1;
		int worldnumber = levelIndex/20;
		int levelInWorld = levelIndex % 20;
		// A world's records are stored as "score,medal;" entries in slot order, for example
		// "1200,3;800,2;".
		String points = pref.getString(SPConstants.Points+worldnumber, "");
		//checks if level is already saved 
		String[] records = points.split(";");
		// This level has no record yet (see where its record is saved below).
		boolean firstClear = records.length<(levelInWorld+1) || records[0].equals("");
		bestScore = "0";
		
		
		//Accumulated Play Games stats
		SharedPreferences gpPref = ResourcesManager.getInstance().activity.getSharedPreferences("play_games", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = gpPref.edit();

		// Each total is read, has this run's count added, and is written back in the single editor
		// commit below.
		int tscore = gpPref.getInt(SPConstants.totalScoreGP, 0);
		tscore += score;
		int killed = killed_enemies + gpPref.getInt(SPConstants.enemiesKilledGP, 0);
		int broken = gpPref.getInt(SPConstants.blocksDestroyedGP, 0) + broken_blocks;
		int hfound = gpPref.getInt(SPConstants.hiddenBlocksGP, 0) + hidden_blocks;
		
		int completed= 0;
		String tmp;
		// Finished levels are counted as records across worlds 0 to 3, and empty worlds are
		// skipped. This count is pushed as a total, not an increment. On a first clear this
		// level's record is only appended below, so it is counted here.
		for(int i=0;i<4;i++){
			tmp = pref.getString(SPConstants.Points+i, "");
			if(!tmp.equals(""))
				completed += tmp.split(";").length;
		}
		if (firstClear)
			completed++;
		Log.e("aa", completed+"");
		editor.putInt(SPConstants.LevelsFinishedGP, completed);
		editor.putInt(SPConstants.TotalScoreGP, tscore);
		// This run's coins are added to the stored total, as LevelCompleteWindow does.
		editor.putInt(SPConstants.coinsCollectedGP, gpPref.getInt(SPConstants.coinsCollectedGP, 0) + coins);
		editor.putInt(SPConstants.enemiesKilledGP, killed);
		editor.putInt(SPConstants.blocksDestroyedGP, broken);
		editor.putInt(SPConstants.hiddenBlocksGP, hfound);
		// commit() writes synchronously, so the totals are stored before any leaderboard call.
		editor.commit();
	    
		//Play Games 
		if(mGoogleApiClient!=null){
		// All Play Games calls are skipped when the client is null or not connected; the local
		// totals above are saved either way.
		if(mGoogleApiClient.isConnected()){
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_total_score), tscore);
			// This board gets only this run's coins, while the other boards get the accumulated
			// totals.
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_collected_coins), coins);	
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_destroyed_blocks), broken);
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_killed_enemies), killed);
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_finished_levels), completed);
			Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_hidden_blocks_found), hfound);
			
			// Achievements are advanced by this run's counts, not the totals, and each group is
			// skipped when its count is zero.
			if(coins>0){	
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_100_coins_collected), coins);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_1000_coins_collected), coins);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_10000_coins_collected), coins);
			}
			if(killed_enemies>0){
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_10_enemies_killed), killed_enemies);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_100_enemies_killed), killed_enemies);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_1000_enemies_killed), killed_enemies);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_5000_enemies_killed), killed_enemies);
			}
			if(hidden_blocks>0){
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), hidden_blocks);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), hidden_blocks);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), hidden_blocks);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), hidden_blocks);
			Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), hidden_blocks);
			}
		}
		}
		
		if (firstClear){//level not saved yet
		String save = "1";
		
		// Medal thresholds against maxScore: below 60% gives 1, from 60% gives 2, and 80% or more
		// gives 3; with maxScore 1000, a score of 700 saves "2" and 800 saves "3".
		if(score>=(maxScore*6f/10f)){
			save = "2";
			if(score>=(maxScore*8f/10f))//max 3 medals
				save = "3";
		}
		
		// The new entry goes at the end of the string, so it lands at slot levelInWorld only when
		// every earlier level of the world already has a record.
		points += (score+","+save+";");
		}
		else{
			// The stored score is the part before the comma; Integer.valueOf throws
			// NumberFormatException if it is not a number.
			bestScore = records[levelInWorld].split(",")[0];
			if (score > Integer.valueOf(bestScore)) {//We set new Best Score
				String save = "1";
				if(score>=(maxScore*6f/10f)){
					save = "2";
					// The third medal takes 80%, as on a first clear.
					if(score>=(maxScore*8f/10f))//max 3 medals
					save = "3";
				}
				//Replace score,medal value
				records[levelInWorld] = ""+score + "," + save;
				String newvalue = "";
				// Rebuilds the string with every record plus a trailing ";", matching the format
				// appended on a first clear.
				for (int k = 0, tlength = records.length; k < tlength; k++) {
					newvalue += records[k] + ";";
				}
				points = newvalue;
			}
		}
		// Written on every call, even when no record changed.
		pref.edit().putString(SPConstants.Points+worldnumber, points).commit();

		Text title = new Text(center, 400, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getString(R.string.game_finished_title),
				new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		title.setScale(.75f);
		this.attachChild(title);

		Text subtitle = new Text(center, 220, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getString(R.string.game_finished), 
				new TextOptions(HorizontalAlign.CENTER), ResourcesManager.getInstance().vbom);
		subtitle.setScale(.6f);
		this.attachChild(subtitle);
		
		attachButtons(ResourcesManager.getInstance(), scene, level);
		
		// The HUD is removed and chasing stopped, so the camera stays put while the window sits 80
		// units above its center.
		camera.setHUD(null);
		camera.setChaseEntity(null);
		Log.e("a", camera.getCenterX()+"  "+camera.getCenterY());
		this.setPosition(camera.getCenterX(), camera.getCenterY()+80);
		// star1 is the only star registered as a touch area; the buttons were registered in
		// attachButtons.
		scene.registerTouchArea(star1);
		scene.attachChild(this);
	
	}
}
