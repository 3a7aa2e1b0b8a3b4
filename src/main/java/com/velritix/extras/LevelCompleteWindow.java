/*
 * Shows the end-of-level panel for a game scene, records the result and offers restart, level
 * select, next level, achievements and leaderboards. The constructor builds the translucent
 * backdrop and three star sprites. display saves the level's best score and star count to shared
 * preferences and adds this run's counts to running totals. When the Google Play Games client is
 * connected, it pushes those totals there, then starts a timer that counts the score up on screen.
 * The buttons are created and registered with the scene inside display, so display is called once
 * after construction, and the navigation buttons stay inert until a 2.5 second timer sets canExit.
 */
package com.velritix.extras;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.velritix.SPConstants;
import com.velritix.manager.ResourcesManager;
import com.velritix.manager.SceneManager;
import com.velritix.scene.GameScene;
import com.velritix.superios.adventure.R;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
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

public class LevelCompleteWindow extends Rectangle{

	/**
	 * Half the window width; buttons and texts are placed relative to it in the window's local
	 * coordinates.
	 */
	private float center;
	private TiledSprite star1,star2,star3;
	public Scene store;
	/**
	 * Previous best for the current level as text, set in display and compared by the count-up
	 * callback; stays "0" when the level has no stored entry.
	 */
	private String bestScore="0";
	/**
	 * Gate shared by the restart, level select and next level buttons; display clears it and a
	 * timer sets it 2.5 seconds later, so a release before then is swallowed without acting.
	 */
	private boolean canExit=false;
	GoogleApiClient mGoogleApiClient;
	private Activity activity;

	/**
	 * The window itself is a dialogrectwidth square kept transparent; only the child backdrop,
	 * sized dialogrectwidth by dialogrectheight and centered in it, is drawn as a half-opaque
	 * black panel.
	 */
	public LevelCompleteWindow(VertexBufferObjectManager vbom) {
		super(0, 0,	ResourcesManager.getInstance().dialogrectwidth, ResourcesManager.getInstance().dialogrectwidth, vbom);
		this.setColor(Color.TRANSPARENT);
		
		this.mGoogleApiClient=ResourcesManager.getInstance().mGoogleApiClient;
		this.activity=ResourcesManager.getInstance().activity;
	
		float width=ResourcesManager.getInstance().dialogrectwidth;
		float height=ResourcesManager.getInstance().dialogrectheight;
		
		center = width/2;
		
		Rectangle rect_fill=new Rectangle(this.getWidth() / 2, this.getHeight() / 2, width, height, vbom);
		rect_fill.setColor(Color.BLACK);
		rect_fill.setAlpha(0.5f);
        this.attachChild(rect_fill);
        this.setAlpha(0);
        attachStars(vbom);
	}
	
	/**
	 * The three stars share one tiled region and sit side by side at fixed local positions; which
	 * tile each shows is chosen later in display.
	 */
	private void attachStars(VertexBufferObjectManager vbom){
		float y=250;
		float x1=350, x2=450, x3=550;
		star1=new TiledSprite(x1, y, ResourcesManager.getInstance().complete_stars_region, vbom);
		star2=new TiledSprite(x2, y, ResourcesManager.getInstance().complete_stars_region, vbom);
		star3=new TiledSprite(x3, y, ResourcesManager.getInstance().complete_stars_region, vbom);
		
		this.attachChild(star1);
		this.attachChild(star2);
		this.attachChild(star3);
	}
	
	/**
	 * Builds the five buttons and registers each with the given scene, since a ButtonSprite only
	 * receives touches once it is registered as a touch area.
	 */
	private void attachButtons(final ResourcesManager res, final GameScene scene, final int currentLevel){
		
		float y=-20;
		float x1=center-200, x2=center, x3=center+200;
		
		// Each button follows the same pattern: touch down plays the click sound and arms
		// canExecute, and the action runs only on a touch up that follows such a down. Every event
		// returns true, so it is consumed here.
		final ButtonSprite restart = new ButtonSprite(x1 , y, res.restart_button_region, res.vbom){
			boolean canExecute=false;
        	@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()){
                	if(ResourcesManager.getInstance().bubble_sound!=null) ResourcesManager.getInstance().bubble_sound.play();
                	canExecute=true;
	            		return true;
                }
                else if(pSceneTouchEvent.isActionUp() && canExecute){
                	// Clears chasing, resets the camera bounds and center, unloads the scene and
                	// clears the checkpoint flag before restarting the same level, so the new run
                	// starts without a checkpoint.
                	if(canExit){
                		res.camera.setBounds(0, 0, 1200, 704);
                		res.camera.setChaseEntity(null);
        				res.camera.setCenter(600, 352);
                		scene.unloadScene();
                		ResourcesManager.getInstance().checkpointReached=false;
                		SceneManager.getInstance().restartGameScene(res.engine,currentLevel);
                	}
                	return true;
                }
                else{
                	return true;
                }
            };
        };
        
        final ButtonSprite selectlevel = new ButtonSprite(x2 , y, res.selectlevel_button_region, res.vbom){
			boolean canExecute=false;
        	@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()){
                	if(ResourcesManager.getInstance().bubble_sound!=null) ResourcesManager.getInstance().bubble_sound.play();
                	canExecute=true;
	            		return true;
                }
                else if(pSceneTouchEvent.isActionUp() && canExecute){
                	if(canExit){
                		res.camera.setHUD(null);
                		res.camera.setBounds(0, 0, 1200, 704);
                		res.camera.setChaseEntity(null);
        				res.camera.setCenter(600, 240);
        				// Picks the level select page from the level number at 20 levels per page;
        				// for example level 45 gives 44/20 = 2.
        				ResourcesManager.getInstance().setLevelSelectWorld=(currentLevel-1)/20;
                		ResourcesManager.getInstance().unloadGameTextures();
                		scene.unloadScene();
                		ResourcesManager.getInstance().checkpointReached=false;
                		SceneManager.getInstance().loadLevelSelectScene(res.engine);
                	}
                	return true;
                }
                else{
                	return true;
                }
            };
        };
        
        final ButtonSprite nextlevel = new ButtonSprite(x3 , y, res.arrow150_button_region, res.vbom){
			boolean canExecute=false;
        	@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()){
                	if(ResourcesManager.getInstance().bubble_sound!=null) ResourcesManager.getInstance().bubble_sound.play();
                	canExecute=true;
	            		return true;
                }
                else if(pSceneTouchEvent.isActionUp() && canExecute){
                	if(canExit){
                		res.camera.setBounds(0, 0, 1200, 704);
                		res.camera.setChaseEntity(null);
        				res.camera.setCenter(600, 352);
        				ResourcesManager.getInstance().unloadGameTextures();
                		scene.unloadScene();
                		ResourcesManager.getInstance().checkpointReached=false;
                		// Loads the level after currentLevel; game textures are unloaded first, as
                		// for level select.
                		SceneManager.getInstance().loadGameScene(res.engine, currentLevel+1);
                	}
                	return true;
                }
                else{
                	return true;
                }
            };
        };
        
        float achievementsX, leaderboardsX;
        	achievementsX=center-60;
        	leaderboardsX=center+60;
        
        // In third-party store builds the Play Games buttons are placed at x -1000, far outside
        // the window, so they are not seen.
        if(ResourcesManager.getInstance().isThirdPartyStoreVersion) {
        	achievementsX=-1000;
        	leaderboardsX=-1000;
        }
        ButtonSprite achievements_button = new ButtonSprite(achievementsX , 520, res.achievements_button_region, res.vbom){
			boolean canExecute=false;
        	@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()){
                	if(ResourcesManager.getInstance().bubble_sound!=null) ResourcesManager.getInstance().bubble_sound.play();
                	canExecute=true;
                		return true;
                }
                else if(pSceneTouchEvent.isActionUp() && canExecute){
                	// Unlike the navigation buttons, these two disarm canExecute after each
                	// release and ignore canExit, so they respond while the score is still
                	// counting.
                	canExecute=false;
                	
                	// When the client is not connected the tap only starts a connection; the
                	// achievements screen opens on a later tap once connected.
                	if (ResourcesManager.getInstance().mGoogleApiClient.isConnected()) {
    	               ResourcesManager.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGoogleApiClient), 1234567);
    	               } else {
    	            	   ResourcesManager.getInstance().mGoogleApiClient.connect();
    	               }
                    return true;
                }
                else{
                	return true;
                }
            };
        };
        
        ButtonSprite leaderboards_button = new ButtonSprite(leaderboardsX ,520, res.leaderboards_button_region, res.vbom){
			boolean canExecute=false;
        	@Override
		    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                if (pSceneTouchEvent.isActionDown()){
                	if(ResourcesManager.getInstance().bubble_sound!=null) ResourcesManager.getInstance().bubble_sound.play();
                	canExecute=true;
                		return true;
                }
                else if(pSceneTouchEvent.isActionUp() && canExecute){
                	canExecute=false;

                	
                	if (ResourcesManager.getInstance().mGoogleApiClient.isConnected()) {
    	               ResourcesManager.getInstance().activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(ResourcesManager.getInstance().mGoogleApiClient), 123456);
    	               } else {
    	            	   ResourcesManager.getInstance().mGoogleApiClient.connect();
    	               }
                    return true;
                }
                else{
                	return true;
                }
            };
        };
        
        this.attachChild(restart);
        this.attachChild(selectlevel);
        this.attachChild(nextlevel);
       
        achievements_button.setScale(0.6f);
        leaderboards_button.setScale(0.6f);
        this.attachChild(achievements_button);
        this.attachChild(leaderboards_button);
        
        scene.registerTouchArea(restart);
        scene.registerTouchArea(selectlevel);
        scene.registerTouchArea(nextlevel);
        scene.registerTouchArea(achievements_button);
        scene.registerTouchArea(leaderboards_button);
	}
	
	/**
	 * Runs once per completed level: hides the banner ad, stores results, animates the score and
	 * adds buttons. It then attaches the window to the scene near the camera center and may ask
	 * for an app rating. coins, enemies, blocks and hiddenBlocks are this run's counts, added to
	 * the stored totals.
	 */
	public void display(final GameScene scene, final Camera camera, final int level, final int score, final int maxScore, int coins, int enemies, int blocks, int hiddenBlocks) {
		ResourcesManager.getInstance().activity.setBannerAdVisible(false);
		canExit=false;
		// After 2.5 seconds, loads an ad when the string resource reads "true", then lets the
		// navigation buttons act.
		this.registerUpdateHandler(new TimerHandler(2.5f, new ITimerCallback() {

				@Override
				public void onTimePassed(TimerHandler pTimerHandler) {
 
					if(ResourcesManager.getInstance().activity.getString(R.string.show_ad_in_level_complete_scene).equals("true")){
						ResourcesManager.getInstance().activity.loadAd();
					}
					canExit=true;
				}
		}));
		
		//---------------Save points to SharedPreference... 
				ResourcesManager.getInstance().gameFinishedInApp=true;
				bestScore="0";
				
				final SharedPreferences prefs = ResourcesManager.getInstance().activity.getSharedPreferences("levels", Context.MODE_PRIVATE);
				// Scores are stored per category of 20 levels, in one string of "score,stars;"
				// entries with one per level in order. For level 23 the key suffix is 22/20 = 1
				// and its entry sits at index 22%20 = 2.
				String highscores = prefs.getString(SPConstants.Points+((level-1)/20), "");//(level-1)/20 gives the category
					
					// An empty stored string splits into a single empty element, which the check
					// below treats as no data.
					String[] scores=highscores.split(";");
					SharedPreferences prefs2 = ResourcesManager.getInstance().activity.getSharedPreferences("play_games", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor=prefs2.edit();
					// Existing entry for this level: it is replaced only when the new score is
					// strictly higher, and the whole string is then rebuilt with a trailing
					// separator.
					if(scores.length>=(level-1)%20+1 && !scores[0].equals("")){
						
						bestScore=scores[(level-1)%20].split(",")[0];
						//---update the score only if it is higher than the last score
						if(score>Integer.valueOf(bestScore)){
							
							String stars="1";
							// Stars from the share of maxScore: at least 60 percent gives 2, at
							// least 80 percent gives 3, otherwise 1. With maxScore 5000, a score
							// of 3000 gives 2 stars and 4000 gives 3.
							if(score>=(6f*maxScore/10)){
								stars="2";
								if(score>=(8f*maxScore/10)){
									stars="3";
								}
							}
							scores[(level-1)%20]=score+","+stars;
							highscores="";
							for(String tempscore:scores){
								highscores+=tempscore+";";
							}
						}
					}
					else{//create the highscore data here for levels not yet played
						
						// The new entry is appended at the end, so it lands at this level's index
						// only when the string already holds entries for every earlier level of
						// the category. bestScore stays "0" on this path, so any positive score
						// counts as a new high score.
						String stars="1";
						if(score>=(6f*maxScore/10)){
							stars="2";
							if(score>=(8f*maxScore/10)){
								stars="3";
							}
						}
						highscores=highscores+score+","+stars+";";
					}
					// commit writes synchronously, so the finished-level count below reads the
					// updated string.
					prefs.edit().putString(SPConstants.Points+((level-1)/20), highscores).commit();//put back the new points
					//------------save some other data here
					int totalscore=prefs2.getInt(SPConstants.totalScoreGP, 0);
					totalscore+=score;
					
					// Each running total is read from the play_games file with 0 as default and
					// has this run's count added; all are written back in the single commit below.
					int coinscollected=prefs2.getInt(SPConstants.coinsCollectedGP, 0);
					coinscollected+=coins;
					
					int enemieskilled=prefs2.getInt(SPConstants.enemiesKilledGP, 0);
					enemieskilled+=enemies;
					
					int blocksdestroyed=prefs2.getInt(SPConstants.blocksDestroyedGP, 0);
					blocksdestroyed+=blocks;
					
					int hiddenblocksfound=prefs2.getInt(SPConstants.hiddenBlocksGP, 0);
					hiddenblocksfound+=hiddenBlocks;
					
					// Finished levels are counted over categories 0 to 3 as the number of entries.
					// split drops the trailing empty string, so "100,1;200,2;" counts as 2.
					int levels=0;
				
					for(int i=0;i<4;i++){
						highscores = prefs.getString(SPConstants.Points+i, "");
						if(!highscores.equals("")) levels+=highscores.split(";").length;
					}
					Log.e("aa",levels+"");
					
					editor.putInt(SPConstants.LevelsFinishedGP,levels);
					editor.putInt(SPConstants.TotalScoreGP, totalscore);
					editor.putInt(SPConstants.coinsCollectedGP, coinscollected);
					editor.putInt(SPConstants.enemiesKilledGP, enemieskilled);
					editor.putInt(SPConstants.blocksDestroyedGP, blocksdestroyed);
					editor.putInt(SPConstants.hiddenBlocksGP, hiddenblocksfound);
					editor.commit();
					
					// Leaderboards receive the cumulative totals, while achievements are
					// incremented by this run's counts, and only for a count above zero.
					if(mGoogleApiClient !=null){
						if(mGoogleApiClient.isConnected()){
							Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_total_score),totalscore);
							Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_collected_coins),coinscollected);
							Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_destroyed_blocks),blocksdestroyed);
							Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_killed_enemies),enemieskilled);
							Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_finished_levels),levels);
							Games.Leaderboards.submitScore(mGoogleApiClient, activity.getString(R.string.leaderboard_hidden_blocks_found),hiddenblocksfound);
						
							//achievement update
							if(coins>0){
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_100_coins_collected), coins);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_1000_coins_collected), coins);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_10000_coins_collected), coins);
							}
							if(enemies>0){
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_10_enemies_killed), enemies);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_100_enemies_killed), enemies);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_1000_enemies_killed), enemies);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_5000_enemies_killed), enemies);
							}
							if(hiddenBlocks>0){
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_5_hidden_blocks_found), hiddenBlocks);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_10_hidden_blocks_found), hiddenBlocks);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_25_hidden_blocks_found), hiddenBlocks);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_50_hidden_blocks_found), hiddenBlocks);
								Games.Achievements.increment(mGoogleApiClient, activity.getString(R.string.achievement_100_hidden_blocks_found), hiddenBlocks);
							
							}
							
						}
					}
		// star1 always shows tile 0; star2 and star3 start on tile 1 and switch to tile 0 as the
		// count passes the 60 and 80 percent thresholds.
		star1.setCurrentTileIndex(0);
		star2.setCurrentTileIndex(1);
		star3.setCurrentTileIndex(1);
		Text complete=new Text(center,400, ResourcesManager.getInstance().font, ResourcesManager.getInstance().activity.getString(R.string.levelcomplete), new TextOptions(HorizontalAlign.CENTER),ResourcesManager.getInstance().vbom);
		complete.setScale(0.85f);
		this.attachChild(complete);
		
		// The 20-character placeholder sets how many characters this AndEngine Text can hold
		// later; it is replaced by "0" right away.
		final Text text=new Text(center-150, 260, ResourcesManager.getInstance().font, "00000000000000000000", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		text.setScale(0.85f);
		text.setText("0");
		this.attachChild(text);
		
		final Text textbest=new Text(center, 130, ResourcesManager.getInstance().font, "00000000000000000000", new TextOptions(HorizontalAlign.LEFT), ResourcesManager.getInstance().vbom);
		textbest.setScale(0.7f);
		textbest.setText("");
		this.attachChild(textbest);
		
		// count the score up step by step, lighting the stars as thresholds are passed
		text.registerUpdateHandler(new TimerHandler(0.05f, true, new ITimerCallback() {
			    
			    int counter=0;
			    // Step per 0.05 s tick. For example, score 4000 gives increase 100, so the count
			    // reaches the score in about 40 ticks (2 s). A score below 40 counts up by 1.
			    int increase=Math.max(1, score/40);
				@Override
				public void onTimePassed(TimerHandler arg0) {
					counter+=increase;
					// Same 60 and 80 percent of maxScore as the stored star count, checked against
					// the running count on every tick.
					if (counter>=maxScore*6f/10) {
						star2.setCurrentTileIndex(0);
						if(counter>=maxScore*8f/10){
							star3.setCurrentTileIndex(0);
						}

					}
					// The count stops only once it passes score. With score 4000 and step 100 it
					// shows 4000 at tick 40, reaches 4100 at tick 41, is clamped back to 4000 and
					// the timer ends.
					if(counter>score){
						counter=score;
						// bestScore was read before this run was saved, so this compares against
						// the previous best; the high score sound plays after a further half
						// second.
						if(score>Integer.parseInt(bestScore)){
							LevelCompleteWindow.this.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
							
							@Override
							public void onTimePassed(TimerHandler arg0) {
								if(ResourcesManager.getInstance().highScore_sound!=null) ResourcesManager.getInstance().highScore_sound.play();
							}
						}));
							textbest.setText(ResourcesManager.getInstance().activity.getString(R.string.newhigh));
						}
						else {
							textbest.setText(ResourcesManager.getInstance().activity.getString(R.string.highscore)+ " "+Integer.parseInt(bestScore));
						}
						// Removes this repeating timer; the setText below still runs once more
						// with the clamped value.
						text.clearUpdateHandlers();
					}
					
					text.setText(ResourcesManager.getInstance().activity.getString(R.string.score)+"\t\t\t\n"+counter);
				}
			}));
		
		// Buttons are created now, and their handlers capture the level number for restart, level
		// select and next level.
		this.attachButtons(ResourcesManager.getInstance(), scene,level);
		
		camera.setHUD(null);
		camera.setChaseEntity(null);
		
		Log.e("a", camera.getCenterX()+"  "+camera.getCenterY());
		// Places the window 80 units above the camera center, read after chasing has been cleared,
		// so the camera no longer follows the player while the window is shown.
		this.setPosition(camera.getCenterX(), camera.getCenterY()+80);
		scene.registerTouchArea(star1);
		scene.attachChild(this);
		
		//ask the player to rate the app
		// The rate prompt is skipped once rated or declined with "Never", in third-party store
		// builds, and for the rest of the session after "Later".
		if(	!prefs.getBoolean(SPConstants.GameRated, false) && !ResourcesManager.getInstance().isThirdPartyStoreVersion && !ResourcesManager.getInstance().rateLater) {
			// The dialog is built and shown on the Android UI thread through runOnUiThread, as
			// Android dialogs require.
			ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setMessage(ResourcesManager.getInstance().activity.getString(R.string.rate));
		// "Later" only sets a ResourcesManager flag and stores nothing in preferences.
		builder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.cancel();
				ResourcesManager.getInstance().rateLater=true;
			}
		});
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
					
				// Both OK and Never persist GameRated so the prompt is not shown again; OK also
				// opens the store page for this package through a market URI.
				prefs.edit().putBoolean(SPConstants.GameRated, true).commit();
				
				
				ResourcesManager.getInstance().activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ResourcesManager.getInstance().activity.getPackageName())));
			}
		});
		builder.setNeutralButton("Never", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				prefs.edit().putBoolean(SPConstants.GameRated, true).commit();				
			}
		});
		builder.show();
				}
			});
		}
	}
}
