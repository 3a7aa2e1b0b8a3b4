/*
 * Builds a store overlay whose item cards come from parallel arrays indexed by card. The cards sit
 * on a row that the player can drag sideways. Items are bought with stored coins, in-app billing,
 * a video ad or a share. The constructor loads the coin balance from the "play_games" preferences
 * and then calls createScene, which builds the cards and buttons and sets the drag limits that
 * onSceneTouchEvent uses. Coin purchases go through deductCoins, unlock flags in
 * "in_app_billing_prefs" and unlockNextLevel, while paid SKUs go to the activity's billing helper.
 * The cancel button clears the parent's child scene, resumes music and sound, restores the HUD,
 * and passes the coin balance back to the game scene when one exists.
 */
package com.velritix.scene;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.games.Games;
import com.velritix.SPConstants;
import com.velritix.VideoAdsController;
import com.velritix.manager.ResourcesManager;
import com.velritix.superios.adventure.R;

import org.andengine.audio.music.Music;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.align.HorizontalAlign;
import org.andengine.util.adt.color.Color;

public class StoreScene extends Scene{
	
	private BoundCamera camera;
	private ResourcesManager resourcesManager;
	private VertexBufferObjectManager vbom;
	private Scene parentScene;
	private Engine engine;
	/**
	 * Chooses the background sprite's x in createScene: 0, 1 and 2 each have their own offset, and
	 * any other value uses a fourth.
	 */
	private int moveX;
	private SharedPreferences inAppBillingPreferences;
	private Music music;
	private Entity entity;
	private float entityPos;
	/**
	 * Shared by every buy button: each press sets it true and a 0.3 s timer clears it, so a buy
	 * fires only when the finger lifts within 0.3 s of the latest press on any button.
	 */
	private boolean buyInTime = true;
	private int count = 11;
	private Text coinsTxt;
	/**
	 * Field initializers run in declaration order, so this must stay above the string arrays that
	 * call act.getString while the object is built.
	 */
	Activity act = ResourcesManager.getInstance().activity;
	boolean restoreHud;
	/**
	 * titles, price, tileIndexes, coinsPrice, SKUS and sharedPrefsSuccess are parallel arrays of
	 * 18 entries, and index i of each describes the same card, so an item must be added or removed
	 * at the same index in all six.
	 */
	private String[] titles = {act.getString(R.string.store_title_remove_ads),
	act.getString(R.string.store_title_free_coins),
	act.getString(R.string.store_title_free_coins),
	act.getString(R.string.store_title_100_coins) + " " + 
	act.getString(R.string.store_coins),
	act.getString(R.string.store_title_strawberry),
	act.getString(R.string.store_title_lollipop),
	act.getString(R.string.store_title_shield),
	act.getString(R.string.store_title_show_hidden_blocks),
	act.getString(R.string.store_title_unlock_level),
	act.getString(R.string.store_title_unlock_world2),
	act.getString(R.string.store_title_unlock_world3),
	act.getString(R.string.store_title_unlock_world4),
	act.getString(R.string.store_title_1000_coins) + " " + 
	act.getString(R.string.store_coins),
	act.getString(R.string.store_title_5000_coins) + " " + 
	act.getString(R.string.store_coins),
	act.getString(R.string.store_title_10000_coins) + " " + 
	act.getString(R.string.store_coins),
	act.getString(R.string.store_title_unlock_world2),
	act.getString(R.string.store_title_unlock_world3),
	act.getString(R.string.store_title_unlock_world4)};
	private String[] price = {act.getString(R.string.store_price_1),
			act.getString(R.string.store_free_watch_video),
			act.getString(R.string.store_free_install_app),
			act.getString(R.string.store_free_share),
			act.getString(R.string.store_price_200_coins) + " " + 
			act.getString(R.string.store_coins),
			act.getString(R.string.store_price_300_coins) + " " + 
			act.getString(R.string.store_coins),
			act.getString(R.string.store_price_250_coins) + " " + 
			act.getString(R.string.store_coins),
			act.getString(R.string.store_price_300_coins) + " " + 
			act.getString(R.string.store_coins),
			act.getString(R.string.store_price_500_coins) + " " + 
			act.getString(R.string.store_coins),
			act.getString(R.string.store_price_w2_coins) + " " + 
			act.getString(R.string.store_coins),
			act.getString(R.string.store_price_w3_coins) + " " + 
			act.getString(R.string.store_coins),
			act.getString(R.string.store_price_w4_coins) + " " + 
			act.getString(R.string.store_coins),
			act.getString(R.string.store_price_3),
			act.getString(R.string.store_price_9),
			act.getString(R.string.store_price_13),
			act.getString(R.string.store_price_3),
			act.getString(R.string.store_price_3),
			act.getString(R.string.store_price_3)};
	private int[] tileIndexes = {0,8,8,8,1,2,3,4,9,5,6,7,8,8,8,5,6,7};
	/**
	 * Coin cost for cards 4 to 11, parsed from the same strings that price shows; a string that is
	 * not an integer makes construction throw NumberFormatException. The zero entries belong to
	 * cards bought another way.
	 */
	private int[] coinsPrice = {0,0,0,0,
			Integer.parseInt(ResourcesManager.getInstance().activity.
					getResources().getString(R.string.store_price_200_coins)),
			Integer.parseInt(ResourcesManager.getInstance().activity.
					getResources().getString(R.string.store_price_300_coins)),
			Integer.parseInt(ResourcesManager.getInstance().activity.
					getResources().getString(R.string.store_price_250_coins)),
			Integer.parseInt(ResourcesManager.getInstance().activity.
					getResources().getString(R.string.store_price_300_coins)),
			Integer.parseInt(ResourcesManager.getInstance().activity.
					getResources().getString(R.string.store_price_500_coins)),
			Integer.parseInt(ResourcesManager.getInstance().activity.
					getResources().getString(R.string.store_price_w2_coins)),
			Integer.parseInt(ResourcesManager.getInstance().activity.
					getResources().getString(R.string.store_price_w3_coins)),
			Integer.parseInt(ResourcesManager.getInstance().activity.
					getResources().getString(R.string.store_price_w4_coins)),
			0,0,
			0,0,0,0};
	
	/**
	 * A non-null entry sends the card's buy to the video, install or share reward or to the
	 * billing flow, and null marks a card bought with coins. Cards 1 to 3 hold display strings
	 * rather than billing ids and are matched with equals in the buy handler.
	 */
	private String[] SKUS = {
			
			act.getString(R.string.inapp_remove_ads),
			act.getString(R.string.store_free_watch_video),
			act.getString(R.string.store_free_install_app),
			act.getString(R.string.store_free_share),
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			act.getString(R.string.inapp_1000_coins),
			act.getString(R.string.inapp_5000_coins),
			act.getString(R.string.inapp_10000_coins),
			act.getString(R.string.inapp_unlock_world2),
			act.getString(R.string.inapp_unlock_world3),
			act.getString(R.string.inapp_unlock_world4)};
	

	/**
	 * Preference key set true by a coin purchase; it is non-null exactly where SKUS is null, so
	 * the coin branch never passes null to worldPurchased. The unlockLevel entry is handled by
	 * unlockNextLevel instead of being stored.
	 */
	private String[] sharedPrefsSuccess = {
			
			null,
			null,
			null,
			null,
			SPConstants._1000Coins,
			SPConstants._5000Coins,
			SPConstants._10000Coins,
			SPConstants.HiddenBlock,
			SPConstants.unlockLevel,
			SPConstants.unlockWorld2,
			SPConstants.unlockWorld3,
			SPConstants.unlockWorld4,
			null,
			null,
			null,
			null,
			null,
			null};
	
	
	/**
	 * X where the current drag began; 0 means no drag is active, so a press at exactly x 0 never
	 * drags.
	 */
	private float canSlide = 0;
	/**
	 * entityInitX is the rightmost allowed x of entity and entityEndX the leftmost; both are set
	 * in createScene.
	 */
	private float entityInitX;
	private float entityEndX;
	/**
	 * Balance shown in coinsTxt, loaded from prefsGP and written back by deductCoins.
	 */
	private int coins;
	
	private SharedPreferences prefsGP;
	/**
	 * When true, createScene builds only the cards whose SKUS entry passes its free-reward filter.
	 */
	private boolean onlyFreeCoins;
	private float newPos;
	
	/**
	 * Reads the coin balance before createScene because the label built there prints it; the scene
	 * registers itself in resourcesManager only after the cards exist.
	 */
	public StoreScene(BoundCamera camera, ResourcesManager resourcesManager,
			VertexBufferObjectManager vertexBufferObjectManager,
			Scene parentScene, Engine mEngine, boolean restoreHud, int moveX,
			Music music, boolean onlyFreeCoins) {
		this.restoreHud = restoreHud;
		this.camera = camera;
		this.resourcesManager = resourcesManager;
		this.vbom = vertexBufferObjectManager;
		this.parentScene = parentScene;
		this.engine = mEngine;
		this.moveX = moveX;
		this.music = music;
		resourcesManager.storeOpened = true;
		prefsGP = ResourcesManager.getInstance().activity.getSharedPreferences(
				"play_games",
				Context.MODE_PRIVATE);
		coins = prefsGP.getInt(SPConstants.coinsCollectedGP, 0);
		this.onlyFreeCoins = onlyFreeCoins;
		
		createScene();
		resourcesManager.storeScene = this;
		// Binding on action down sends the later move and up events to the area that was pressed,
		// so a button keeps receiving the up of a press that began on it.
		setTouchAreaBindingOnActionDownEnabled(true);

	}
	
	/**
	 * Drags entity sideways by the finger's offset from the down point, then passes the event on
	 * so the buttons still receive it.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
	
		if(pSceneTouchEvent.isActionDown()){
			canSlide = pSceneTouchEvent.getX();
			entityPos = entity.getX();
		}else if(pSceneTouchEvent.isActionUp()){
			canSlide = 0;
		}else if(pSceneTouchEvent.isActionMove()){
			if(canSlide > 0){
				// Example: entity at -500, down at x 800 and finger now at 600 give newPos -700, a
				// move to the left that is clamped at entityEndX.
				newPos  = entityPos - (canSlide-pSceneTouchEvent.getX()); 
				// A move to the right is capped at entityInitX so the first card cannot pass its
				// start; a move to the left is capped at entityEndX.
				if(newPos >= entityPos){
					if(newPos <= entityInitX){
						entity.setX(newPos);

					}else{
						entity.setX(entityInitX);

					}
				}else{
					if(newPos >= entityEndX){
						entity.setX(newPos);

					}else{
						entity.setX(entityEndX);

					}
				}
			}
		}
		
		return super.onSceneTouchEvent(pSceneTouchEvent);
		
	}
	
	/**
	 * Builds the background, coin label, one card per array index that passes the filters, and the
	 * cancel button; entityEndX is only meaningful after the loop.
	 */
	public void createScene(){
		
		//Request Banner adds
		resourcesManager.activity.setBannerAdVisible(true);
		
		inAppBillingPreferences = resourcesManager.activity.getSharedPreferences(
				"in_app_billing_prefs",
				Context.MODE_PRIVATE);
		
		// entity starts at the scene's own position before setPosition moves the scene, and that x
		// becomes the right drag limit.
		entity = new Entity(getX(), getY());
		entityInitX = entity.getX();
		
		// Offsets the scene so that local point (600, 352) lands on the camera centre, which is
		// why coinsTxt and the cancel button use x 600.
		this.setPosition(camera.getCenterX() - 600, camera.getCenterY() 
				- 352);
				
		this.setBackgroundEnabled(false);
		
		

		
		// preDraw turns on dithering before this large background is drawn.
		Sprite bgSprite = new Sprite(2475, 352, 5000, 730, resourcesManager.load_screen_region, vbom){
			
			protected void preDraw(GLState pGLState, Camera pCamera) {
				super.preDraw(pGLState, pCamera);
			    pGLState.enableDither();
			}
					
		};
			
		this.attachChild(bgSprite);
		this.attachChild(entity);
		
		// AndEngine sizes a Text's character buffer from its initial string, so the long filler
		// leaves room for larger counts; setText below then shows the real value.
		coinsTxt = new Text(600,650,resourcesManager.fontSmall, resourcesManager.activity.getString(R.string.coins) + 
				" XXXXXXXXXXXXXXXXX" + String.valueOf(coins) , resourcesManager.vbom);
	
	
		
		coinsTxt.setText(resourcesManager.activity.getString(R.string.coins) + 
				" " + String.valueOf(coins));
	
		this.attachChild(coinsTxt);
		
		// Each moveX step shifts the background by 1250 units: 2475, 1225, -25, and -1275 for any
		// other value.
		if(moveX == 0){
			bgSprite.setX(2475);
		}else if(moveX == 1){
			bgSprite.setX(1225);
		}else if(moveX == 2){
			bgSprite.setX(-25);
		}else{
			bgSprite.setX(-1275);
		}
		// Left offset of the first card; third-party builds use 190.
		int inc = 150;
		if(resourcesManager.isThirdPartyStoreVersion == true){
			inc = 190;
		}
		
		// Counts only the cards actually built, so skipped items leave no gap in the row.
		int xCount = 0;
		for(int i = 0 ; i < SKUS.length ; i ++){
			// With onlyFreeCoins set, a card passes only if its SKUS entry is non-null and equals
			// one of the listed strings, so coin-priced cards with a null SKU never pass.
			if(onlyFreeCoins == false || (onlyFreeCoins  && 
					SKUS[i] != null && 
					(SKUS[i].equals(act.getString(R.string.store_free_share))
					|| SKUS[i].equals(act.getString(R.string.store_free_install_app))
					|| SKUS[i].equals(act.getString(R.string.store_free_watch_video))
					|| SKUS[i].equals(act.getString(R.string.store_title_1000_coins))
					|| SKUS[i].equals(act.getString(R.string.store_title_5000_coins))
					|| SKUS[i].equals(act.getString(R.string.store_title_10000_coins)))))
					{
						//if third party store disabled paid items
						if((resourcesManager.isThirdPartyStoreVersion == true && SKUS[i] == null)
								|| (resourcesManager.isThirdPartyStoreVersion == false)){
							// Cards are 210 wide on a 220 step, so built card n sits at n*220 +
							// inc; for example the third card sits at 590 with inc 150.
							Rectangle rect = new Rectangle(xCount*220 + inc, 430, 210, 360, vbom);
							rect.setColor(Color.BLACK);
							rect.setAlpha(0.5f);
							entity.attachChild(rect);
							
							// Icon, title, price and button sit at 4/6, 7/8, 3/8 and 1/8 of the
							// 360 card height, that is 240, 315, 135 and 45.
							TiledSprite icon = new TiledSprite(rect.getWidth() / 2, rect.getHeight() / 6 * 4,
									resourcesManager.storeIcons, vbom);
							icon.setCurrentTileIndex(tileIndexes[i]);
							icon.setScale(1.4f);
							rect.attachChild(icon);
							//Item Title
							Text title = new Text(rect.getWidth() / 2, rect.getHeight() / 8 * 7,
									resourcesManager.fontSmall, 
									titles[i], 
									new TextOptions(HorizontalAlign.CENTER), vbom);
							title.setScale(0.7f);
							rect.attachChild(title);
							//Item Price
							Text price = new Text(rect.getWidth() / 2, rect.getHeight() / 8 * 3,
									resourcesManager.fontSmall, 
									this.price[i], 
									new TextOptions(HorizontalAlign.CENTER), vbom);
							price.setScale(0.7f);
							rect.attachChild(price);
							//Buy Button
							// Captured as final so the touch handler looks up the arrays for its
							// own card.
							final int itemIndex = i;
							ButtonSprite buyButton = new ButtonSprite(rect.getWidth() / 2, rect.getHeight() / 8 * 1
									, resourcesManager.buyButton, vbom)
							{
								// Per button, true from a down until an up, outside or cancel
								// event.
								boolean canBuy = false;
								public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {

									if(pSceneTouchEvent.isActionDown()){
										canBuy = true;
										buyInTime = true;
										this.registerUpdateHandler(new TimerHandler(0.3f,new ITimerCallback() {

											@Override
											public void onTimePassed(
													TimerHandler pTimerHandler) {
												unregisterUpdateHandler(pTimerHandler);
												buyInTime = false;
												
											}
										}));
									}else if(pSceneTouchEvent.isActionUp()){
										// A tap buys only if the finger lifted within 0.3 s of the
										// press; a longer hold plays no sound and buys nothing.
										if(canBuy == true && buyInTime == true){
											if(resourcesManager.bubble_sound != null){
												resourcesManager.bubble_sound.play();
											}
											// A non-null SKU means a reward action or a billing
											// purchase, and a null SKU means a coin purchase,
											// handled in the else branch.
											if(SKUS[itemIndex] != null){
												
												if(SKUS[itemIndex].equals(act.getResources()
														.getString(R.string.store_free_install_app))){
													// The install reward uses the
													// install_app_reward_coins integer as the amount
													// passed to showVideoAd.
													VideoAdsController.showVideoAd(false,
															resourcesManager.activity.getResources().getInteger(R.integer.install_app_reward_coins));
												}else if(SKUS[itemIndex].equals(act.getString(R.string.store_free_share))){
													String inviteURL = ResourcesManager.getInstance().activity.getResources().getString(
															R.string.facebook_invite_link);

													String hashTag = ResourcesManager.getInstance().activity.getResources().getString(
															R.string.facebook_hash_tag);

													final String errorMsg = ResourcesManager.getInstance().activity.getResources().getString(
															R.string.store_free_share_error);
													final String successMsg = ResourcesManager.getInstance().activity.getResources().getString(
															R.string.store_free_share_success);

													ShareDialog shareDialog = new ShareDialog(resourcesManager.activity);
										

										
													// If the dialog cannot show link content, the tap
													// does nothing beyond the sound.
													if (ShareDialog.canShow(ShareLinkContent.class)) {
											
														ShareHashtag sharehashtag = new ShareHashtag.Builder().setHashtag(hashTag).build();
														ShareLinkContent content = new ShareLinkContent.Builder()
														.setContentUrl(Uri.parse(inviteURL))
														.setShareHashtag(sharehashtag).build();

														// Share results reach these methods through the
														// activity's callbackManager.
														shareDialog.registerCallback(resourcesManager.activity.callbackManager, 
																new FacebookCallback<Sharer.Result>() {
														    @Override
														    public void onSuccess(Sharer.Result result) {
														    	// The reward is parsed from store_title_100_coins,
														    	// the same text shown as card 3's title, and added
														    	// to the stored total rather than to the coins
														    	// field; updateCoins then reloads the field and the
														    	// label.
														    	int coinsToAdd = Integer.parseInt(ResourcesManager.getInstance().activity.getResources().getString(R.string.store_title_100_coins));
														    	Log.e("AppInvite", "onSuccess");
														    	prefsGP.edit().putInt(SPConstants.coinsCollectedGP, prefsGP.getInt(SPConstants.coinsCollectedGP, 0) 
														    			+ coinsToAdd).commit();
														    	updateCoins();
														    	
														    	// Toasts from the share callback are posted with
														    	// runOnUiThread, as in showToast.
														    	resourcesManager.activity.runOnUiThread(new Runnable(){

																	@Override
																	public void run() {
																		Toast.makeText(resourcesManager.activity, successMsg, Toast.LENGTH_SHORT).show();
																		
																	}
														    	});
														    }

														    @Override
														    public void onCancel() {
														    	resourcesManager.activity.runOnUiThread(new Runnable(){

																	@Override
																	public void run() {
																		Toast.makeText(resourcesManager.activity, errorMsg, Toast.LENGTH_SHORT).show();
																		
																	}
														    	});
														    }

														    @Override
														    public void onError(FacebookException e) {
														    	resourcesManager.activity.runOnUiThread(new Runnable(){

																	@Override
																	public void run() {
																		Toast.makeText(resourcesManager.activity, errorMsg, Toast.LENGTH_SHORT).show();
																		
																	}
														    	});
														    }
														});

														shareDialog.show(content, ShareDialog.Mode.FEED);
													}
												}else if(SKUS[itemIndex].equals(act.getResources()
														.getString(R.string.store_free_watch_video))){
													Log.e("Store", "Watch video");
													VideoAdsController.showVideoAd(false,
															resourcesManager.activity.getResources().getInteger(R.integer.watch_video_reward_coins));
												}else{
													
													// Owned worlds are refused before billing; for other
													// SKUs, such as coin packs or remove-ads,
													// worldPurchased returns false and the flow always
													// launches.
													if(worldPurchased(SKUS[itemIndex]) == true){
														showToast(resourcesManager.activity.getString(R.string.item_already_purchased));
													}else{
														// 10001 is the request code given to the billing
														// helper; the outcome arrives in
														// mPurchaseFinishedListener, not here.
														resourcesManager.activity.mHelper.launchPurchaseFlow(resourcesManager.activity, 
																SKUS[itemIndex], 
																10001, resourcesManager.activity.mPurchaseFinishedListener);
													}
												}
											}else{
												if(worldPurchased(sharedPrefsSuccess[itemIndex]) == true){
													showToast(resourcesManager.activity.getString(R.string.item_already_purchased));
												}else{
													// Example: 250 coins against a 300 price fails, so
													// the balance is reloaded from prefsGP and the
													// no-coins toast is shown.
													if(coins >= coinsPrice[itemIndex]){

														if(sharedPrefsSuccess[itemIndex] == SPConstants.unlockLevel){
															unlockNextLevel();
														}else{
															inAppBillingPreferences.edit().putBoolean(sharedPrefsSuccess[itemIndex], true).commit();
														}
														// Coins are deducted after the unlock is stored,
														// from the in-memory balance.
														deductCoins(coinsPrice[itemIndex]);
														showToast(resourcesManager.activity.getString(R.string.store_purchase_successfull));			
													}else{
														updateCoins();
														showToast(resourcesManager.activity.getString(R.string.store_purchase_no_coins));																
													}
												}
											}
										}
									}else if(pSceneTouchEvent.isActionOutside()){
										canBuy = false;
									}else if(pSceneTouchEvent.isActionCancel()){
										canBuy = false;
									}
									
									// The superclass call keeps ButtonSprite's pressed-state
									// handling working.
									return super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
								};
								
							};
							
							// Registering the button as a touch area is what lets it receive
							// events; attaching it only draws it.
							this.registerTouchArea(buyButton);
							rect.attachChild(buyButton);
							
							// Recomputed for every card, so the final value belongs to the last
							// card shown. For example, with 18 cards and inc 150 the last rect is
							// at 3890, giving -(3890 - 1200 + 150) = -2840. Dragging then stops
							// when that card sits at x 1050. A row that fits on screen stays at
							// its start.
							entityEndX = Math.min(entityInitX, -(rect.getX() - 1200 + 150));
							xCount++;
						}
					}
		}
		
		ButtonSprite cancelButton   = new ButtonSprite(600, 65,  resourcesManager.cancelbutton_region, vbom)
		{
			@Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
            {
                // Everything before the isActionUp check runs on every touch event on the button,
                // including down and move.
                super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
                
                // Banners stay visible when returning to a pause or game-over parent and are
                // hidden for any other parent.
                if(parentScene.getClass().getName() != PauseScene.class.getName() && 
						parentScene.getClass().getName() != GameOverScene.class.getName()){
					//GONE banners
					resourcesManager.activity.setBannerAdVisible(false);
				}
                
                

                // A level-select parent refreshes its unlocked worlds, since coin purchases here
                // can set world flags.
                if(parentScene.getClass().getName() == LevelSelectScene.class.getName()){
    				((LevelSelectScene)parentScene).updateUnlockedWorlds();
    				
    			}
                
    			
                if(pSceneTouchEvent.isActionUp())
                {
                	// Clearing the parent's child scene closes the store; storeOpened and
                	// storeScene are reset, undoing what the constructor set.
                	parentScene.clearChildScene();
                	resourcesManager.storeOpened = false;
                	if(resourcesManager.bubble_sound != null){
						resourcesManager.bubble_sound.play();
					}
                	resourcesManager.storeScene = null;
                	if(music != null){
    					music.resume();
    				}
                	
                	//Update in app billing events
                	if(ResourcesManager.getInstance().gameScene != null 
                			&& ResourcesManager.getInstance().gameFinishedInApp == false){
	                	// The open game receives the current balance and then refreshes its coins
	                	// and purchase effects, unless gameFinishedInApp is set.
	                	ResourcesManager.getInstance().gameScene.coinsCollected = coins;
		    			ResourcesManager.getInstance().gameScene.addToCoin();
		    			ResourcesManager.getInstance().gameScene.updateInAppBillingEvents();
                	}
    				if(restoreHud){
    					// Puts the HUD back at y 0 when restoreHud was passed.
    					camera.getHUD().setY(0);
    				}
                	if(resourcesManager.isBossFight == true){
    					// Any exception while resuming the boss sound is ignored, so closing still
    					// completes.
    					try{
    						resourcesManager.bossFightSound.resume();
    					}catch(Exception e){
    					}
    				}
                }
                
                // Always consumes the event.
                return true;
            }
		};
		cancelButton.setScale(0.7f);
		this.registerTouchArea(cancelButton);
		this.attachChild(cancelButton);
	}
	
	/**
	 * Subtracts from the in-memory balance and stores the result over whatever prefsGP held; for
	 * example 500 coins and a 300 price store 200. The buy handler checks the balance first, so
	 * the result there is never negative.
	 */
	private void deductCoins(int coinsToDeduct){

    	coins -= coinsToDeduct; 
    	prefsGP.edit().putInt(SPConstants.coinsCollectedGP, coins).commit();
    	//Update Hud
    	coinsTxt.setText(resourcesManager.activity.getString(R.string.coins) + 
				" " + String.valueOf(coins));
      
    }
	
	/**
	 * Reloads coins from prefsGP, replacing the in-memory value, and redraws the label; the share
	 * callback and the failed coin purchase use it.
	 */
	public void updateCoins(){
		coins = prefsGP.getInt(SPConstants.coinsCollectedGP, 0);
		coinsTxt.setText(resourcesManager.activity.getString(R.string.coins) + 
				" " + String.valueOf(coins));
	}
	
	/**
	 * Shows a long toast on the UI thread, so it can be called from the engine's touch handling.
	 */
	private void showToast(final String text){
		
		resourcesManager.activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				Toast.makeText(resourcesManager.activity, text, Toast.LENGTH_LONG).show();
				
			}
    	});
	}
	
	/**
	 * Accepts either a world's preference key or its billing SKU and checks the same flag for
	 * both, so a world bought with coins is also refused in the billing path. Any other string
	 * returns false, and a null argument throws at the first equals.
	 */
	private boolean worldPurchased(String sku){
		
		if(sku.equals(SPConstants.unlockWorld2) 
				|| sku.equals(act.getString(R.string.inapp_unlock_world2))){
			if(inAppBillingPreferences.getBoolean(SPConstants.unlockWorld2, false) == true){
				return true;
			}
		}else if(sku.equals(SPConstants.unlockWorld3) 
				|| sku.equals(act.getString(R.string.inapp_unlock_world3))){
			if(inAppBillingPreferences.getBoolean(SPConstants.unlockWorld3, false) == true){
				return true;
			}
		}else if(sku.equals(SPConstants.unlockWorld4) 
				|| sku.equals(act.getString(R.string.inapp_unlock_world4))){
			if(inAppBillingPreferences.getBoolean(SPConstants.unlockWorld4, false) == true){
				return true;
			}
		}
		
		return false;
	}
	
	public void unlockNextLevel(){
		
		
		
		final SharedPreferences prefs = ResourcesManager.getInstance().activity.
				getSharedPreferences("levels",
				Context.MODE_PRIVATE);
		
    	
    	// The level to unlock is LevelsFinishedGP plus one, so with no levels finished it is 1.
    	int currentLevel = ResourcesManager.getInstance().activity.
    			getSharedPreferences(
    			"play_games",
    			Context.MODE_PRIVATE).getInt(SPConstants.LevelsFinishedGP, 0) + 1; //Next Level number
    	
    	// Past the last shown level, nothing in this method changes any state.
    	if(currentLevel <= Integer.parseInt(resourcesManager.activity.getResources().getString(R.string.show_levels_count))){

    		// The world key and the points block both use (level - 1) / 20. For level 20, world
    		// 0 at slot 19. For level 21, world 1 and slot 0.
    		int world = (currentLevel - 1) / 20;
    		
    		// The key is the worldUnlocked constant with the world index appended.
    		prefs.edit().putBoolean(SPConstants.worldUnlocked + world, true).commit();
    		
    		String records = prefs.getString(
    				SPConstants.Points + world, "");
    		// The record holds ';'-separated "points,x" entries for one world's levels; split
    		// drops the trailing empty entry, and an empty record splits to a single empty string.
    		String[] pointStr = records.split(";");

    		prefsGP.edit().putInt(SPConstants.LevelsFinishedGP, currentLevel).commit();
    		
    		// A score is submitted only while the client is connected; otherwise the leaderboard
    		// is left as it is.
    		if(ResourcesManager.getInstance().mGoogleApiClient != null && 
    				ResourcesManager.getInstance().mGoogleApiClient.isConnected()){
    			Games.Leaderboards.submitScore(ResourcesManager.getInstance().mGoogleApiClient,
    					act.getString(R.string.leaderboard_finished_levels), currentLevel);
    		}
    		
    		//Update points
    		if(pointStr.length >= (currentLevel-1) % 20 + 1
    				&& pointStr[0].equals("") == false){
    			// A slot with zero or more points is left unchanged.
    			if(Integer.valueOf(pointStr[(currentLevel-1) % 20].split(",")[0]) < 0){
    				
    				int pointEarned = 0;
    				pointStr[(currentLevel-1) % 20] = pointEarned + "," + "0";
    				
    				records = "";
        			for (String str : pointStr) {
        				records += str + ";";
        			}
    			}
    		}else{
    			
    			int pointEarned = 0;
    			records += pointEarned + "," + "0" + ";";
    		}
    		// The record is written back even when nothing in it changed.
    		prefs.edit().putString(SPConstants.Points + world, records).commit();
    		
    		prefs.edit().putInt(SPConstants.playerStateInLevel, currentLevel).commit();
    	}	
	}

}
