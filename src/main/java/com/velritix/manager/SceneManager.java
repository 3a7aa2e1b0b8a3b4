/*
 * Keeps one shared instance that owns every scene object and switches the engine between them,
 * recording the active scene and its type. The calls must come in order: createSplashScene stores
 * the engine and shows the splash, then createMenuScene loads shared resources, builds the menu
 * and loading scenes, disposes the splash and starts the ad-consent flow. After that, the load and
 * restart methods show the loading scene at once and do their heavy work on a one-shot 0.1 s
 * engine timer. The consent status gathered here is read back by getAdRequest.
 */
package com.velritix.manager;

import android.os.Bundle;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.velritix.base.BaseScene;
import com.velritix.scene.GameScene;
import com.velritix.scene.LevelSelectScene;
import com.velritix.scene.LoadingScene;
import com.velritix.scene.MainMenuScene;
import com.velritix.scene.SplashScene;
import com.velritix.superios.adventure.R;

import java.net.MalformedURLException;
import java.net.URL;

import org.andengine.engine.Engine;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.IGameInterface;

public class SceneManager
{

    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
    
    private final static SceneManager INSTANCE = new SceneManager();
    
    /**
     * setScene(SceneType) maps each constant to one of the scene fields below.
     */
    public enum SceneType
    {
        SCENE_SPLASH,
        SCENE_MENU,
        SCENE_GAME,
        SCENE_LOADING,
        SCENE_LEVELSELECT
    }
    
    //---------------------------------------------
    // SCENES
    //---------------------------------------------
    
    private BaseScene splashScene;
    private BaseScene menuScene;
    private BaseScene gameScene;
    private BaseScene levelSelectScene;
    
    /**
     * Null until createMenuScene runs, and every load and restart method calls changeFrame on it
     * first, so none of them may run before the menu is created.
     */
    public LoadingScene loadingScene;
    
    private Scene pauseScene;

    
    
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------

    private Engine engine;
    
    /**
     * Starts as SCENE_SPLASH to match the splash scene shown first; after that only
     * setScene(BaseScene) changes it, copying the scene's own type.
     */
    private SceneType currentSceneType = SceneType.SCENE_SPLASH;

    private BaseScene currentScene;

	/**
	 * Stays null until the posted UI-thread task builds it, and LoadForm returns early while it is
	 * null.
	 */
	private ConsentForm form;

	/**
	 * Written by the consent callbacks and read by getAdRequest; while it is still null, ad
	 * requests carry no non-personalized flag.
	 */
	private ConsentStatus consentStatus;

	/**
	 * Static, so once any form has opened, LoadForm never loads a form again for the life of the
	 * process.
	 */
	private static boolean formShowed = false;

	/**
	 * Stays null if the resource string is not a valid URL, and the form builder then receives
	 * null.
	 */
	private URL privacyUrl;

    
    
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------

    public void setScene(BaseScene scene)
    {
        // The engine switch comes first and the bookkeeping after it; a null scene, such as
        // SCENE_GAME before loadGameScene or SCENE_SPLASH after disposal, fails with a
        // NullPointerException no later than getSceneType.
        engine.setScene(scene);
        currentScene = scene;
        currentSceneType = scene.getSceneType();
    }
    
    public void setScene(SceneType sceneType)
    {
        // A null sceneType throws here, and because every enum constant has a case, the default
        // branch is never taken.
        switch (sceneType)
        {
        case SCENE_MENU:
            setScene(menuScene);
            break;
        case SCENE_GAME:
            setScene(gameScene);
            break;
        case SCENE_SPLASH:
            setScene(splashScene);
            break;
        case SCENE_LOADING:
          setScene(loadingScene);
          break;
        case SCENE_LEVELSELECT:
            setScene(levelSelectScene);
            break;
        default:
            break;
        }
    }
    
    public void createMenuScene()
    {
        // All of these resources are loaded before the menu and loading scenes are constructed
        // below.
        ResourcesManager.getInstance().loadLoadingBack();
        ResourcesManager.getInstance().LoadSounds();
        ResourcesManager.getInstance().LoadFonts();
        ResourcesManager.getInstance().loadMenuResources();
        ResourcesManager.getInstance().loadSharedGraphics();
        menuScene = new MainMenuScene();
        loadingScene = new LoadingScene();
        setScene(menuScene);
        ResourcesManager.getInstance().activity.setPlusOneButtonVisible(true);
        // Disposal runs only after the engine has been switched to the menu, so the splash is no
        // longer the shown scene when it is freed.
        disposeSplashScene();
        
        ConsentInformation consentInformation = ConsentInformation.getInstance(ResourcesManager.getInstance().activity);
        String[] publisherIds = ResourcesManager.getInstance().activity.getResources().getStringArray(R.array.publishers);
        // A malformed URL is only printed; execution continues with privacyUrl left null.
        try {
			privacyUrl = new URL(ResourcesManager.getInstance().activity.getResources().getString(R.string.privacyUrl));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
        
        // The update finishes asynchronously. An UNKNOWN status goes to LoadForm; any other
        // status, or a failure, goes straight to connecting the API client, and that connect
        // happens only on the store build with a live connection.
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus status) {
                // User's consent status successfully updated.
            	consentStatus = status;
            	
            	// If the form is not built yet, LoadForm returns at once, and the UI-thread task
            	// calls it again after building the form.
            	if (consentStatus == ConsentStatus.UNKNOWN) LoadForm(); else {
            		SceneManager.getInstance().consentStatus = status;
                     if (!ResourcesManager.getInstance().isThirdPartyStoreVersion) if (ResourcesManager.getInstance().activity.isConnected()) ResourcesManager.getInstance().mGoogleApiClient.connect();
            	}
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                if (!ResourcesManager.getInstance().isThirdPartyStoreVersion) if (ResourcesManager.getInstance().activity.isConnected()) ResourcesManager.getInstance().mGoogleApiClient.connect();
            }
        });
        
        // The consent form has to be built on the UI thread; this posts the build, so it may
        // finish after the update callback above fires, and then loads the form itself.
        ResourcesManager.getInstance().activity.runOnUiThread(new Runnable() {
			public void run() {
				form = new ConsentForm.Builder(ResourcesManager.getInstance().activity, privacyUrl)
			    .withListener(new ConsentFormListener() {
			        @Override
			        public void onConsentFormLoaded() {
			            // load() is called only from LoadForm, so the form is shown only on the
			            // EEA or unknown-location path.
			            form.show();
			        }

			        @Override
			        public void onConsentFormOpened() {
			            // Consent form was displayed.
			            formShowed = true;
			        }

			        @Override
			        public void onConsentFormClosed(
			                ConsentStatus consentStatus, Boolean userPrefersAdFree) {
			            // The user's choice is stored both in the SDK and in the field that
			            // getAdRequest reads.
			            ConsentInformation.getInstance(ResourcesManager.getInstance().activity)
			            		.setConsentStatus(consentStatus);
			            SceneManager.getInstance().consentStatus = consentStatus;
			            if (!ResourcesManager.getInstance().isThirdPartyStoreVersion) if (ResourcesManager.getInstance().activity.isConnected()) ResourcesManager.getInstance().mGoogleApiClient.connect();
			        }

			        @Override
			        public void onConsentFormError(String errorDescription) {
			        	// A form error still leads to the API client connection, so a consent
			        	// failure does not block that connection.
			        	if (!ResourcesManager.getInstance().isThirdPartyStoreVersion) if (ResourcesManager.getInstance().activity.isConnected()) ResourcesManager.getInstance().mGoogleApiClient.connect();
			        }
			    })
			    .withPersonalizedAdsOption()
			    .withNonPersonalizedAdsOption()
			    .build();
				// Between this check and the one in the update callback, whichever finishes second
				// sees both a built form and the UNKNOWN status, so LoadForm gets a non-null form.
				if (consentStatus == ConsentStatus.UNKNOWN) LoadForm();
			}
		});
    }
   
    /**
     * Loads the form only for requests in the EEA or of unknown location, and only once; everyone
     * else goes straight to connecting. Before the posted UI-thread task has built the form, it
     * waits for that task to call it.
     */
    private void LoadForm() {
    	if (form == null) return;
    	ConsentInformation consentInformation = ConsentInformation.getInstance(ResourcesManager.getInstance().activity);
		// Each condition here is required to load; if any one fails, for example a form is already
		// showing, the else branch connects the client instead.
		if (consentInformation.isRequestLocationInEeaOrUnknown() && !form.isShowing() && !formShowed ) form.load();
		else {
			if (!ResourcesManager.getInstance().isThirdPartyStoreVersion) if (ResourcesManager.getInstance().activity.isConnected()) ResourcesManager.getInstance().mGoogleApiClient.connect();
		}
	}
    
    /**
     * Only NON_PERSONALIZED adds the npa=1 extra. PERSONALIZED, UNKNOWN and a still-null status
     * all send an empty extras bundle.
     */
    public AdRequest getAdRequest() {
    	Bundle extras = new Bundle();
    	if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
    	    extras.putString("npa", "1");
    	}
    	AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
    	return adRequest;
	}
    
    public void loadLevelSelectScene(final Engine mEngine)
    {
    	// The loading scene is shown, the game scene reference is dropped and menu textures are
    	// unloaded right away. Level-select loading is deferred to the 0.1 s timer below, so the
    	// loading scene is set before that work runs.
    	loadingScene.changeFrame();
    	setScene(loadingScene);
    	gameScene = null;
        ResourcesManager.getInstance().unloadMenuTextures();
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                // The handler removes itself from the engine on its first firing.
                mEngine.unregisterUpdateHandler(pTimerHandler);
                // The first visit loads the full level-select graphics and later visits call
                // loadLevelSelect; a new LevelSelectScene is built in both cases.
                if (levelSelectScene == null) ResourcesManager.getInstance().loadLevelSelectGraphics();
                else ResourcesManager.getInstance().loadLevelSelect();
                ResourcesManager.getInstance().activity.setPlusOneButtonVisible(false);
                levelSelectScene = new LevelSelectScene();
                setScene(levelSelectScene);
            }
        }));
    }
    
    public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
    {
        // The engine must be stored here before any setScene call, which uses it.
        engine = ResourcesManager.getInstance().engine;
        ResourcesManager.getInstance().loadSplashScreen();
        splashScene = new SplashScene();
        currentScene = splashScene;
        // The engine receives the splash through the callback rather than through setScene, so
        // currentSceneType keeps its SCENE_SPLASH default.
        pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
    }

    private void disposeSplashScene()
    {
        ResourcesManager.getInstance().unloadSplashScreen();
        // After this, splashScene is null, so setScene(SCENE_SPLASH) can no longer succeed.
        splashScene.disposeScene();
        splashScene = null;
    }

    public void loadGameScene(final Engine mEngine, final int lvl)
    {
    	loadingScene.changeFrame();
    	setScene(loadingScene);
    	// Boss sounds are chosen per level: 10 and 20 share one set, 30 and 40 another, 50 and 60
    	// each have their own, and 70 and 80 share the last. Any other level, for example 25,
    	// loads none.
    	if( lvl == 10 || lvl == 20 ){
    		ResourcesManager.getInstance().loadBoss12Sounds();
    	} else {
    		if( lvl ==30 || lvl == 40 ){
    			ResourcesManager.getInstance().loadBoss34Sounds();
    		} else {
    			if( lvl == 50 ){
    				ResourcesManager.getInstance().loadBoss5Sounds();
    			} else {
    				if( lvl == 60 ){
    					ResourcesManager.getInstance().loadBoss6Sounds();
    				} else {
    					if( lvl == 70 || lvl == 80 ){
    						ResourcesManager.getInstance().loadBoss78Sounds();
    					}
    				}
    			}
    		}
    	}

    	// Both menu and level-select textures are released before the timer loads the game
    	// resources.
    	ResourcesManager.getInstance().unloadMenuTextures();
    	ResourcesManager.getInstance().unloadLevelSelectTextures();
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                // Resources for the level are loaded inside the timer, so the loading scene is
                // already set when this work runs.
                ResourcesManager.getInstance().loadGameResources(lvl);
                gameScene = new GameScene(lvl);
                setScene(gameScene);
            }
        }));
    }
    
    public void restartGameScene(final Engine mEngine, final int lvl)
    {
    	loadingScene.changeFrame();
        setScene(loadingScene);
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                // A restart makes no resource load or unload calls; it builds a new GameScene for
                // the same level with whatever is already loaded.
                gameScene = new GameScene(lvl);
                setScene(gameScene);
            }
        }));
    }
    
    public void loadMenuScene(final Engine mEngine)
    {
    	loadingScene.changeFrame();
        setScene(loadingScene);
        mEngine.registerUpdateHandler(new TimerHandler(0.1f, false, new ITimerCallback()
        {
            public void onTimePassed(final TimerHandler pTimerHandler)
            {
                mEngine.unregisterUpdateHandler(pTimerHandler);
                // The menu textures are reloaded here because the level-select and game loads
                // unload them. The menuScene built in createMenuScene is reused rather than
                // rebuilt.
                ResourcesManager.getInstance().loadMenuTextures();
                ResourcesManager.getInstance().activity.setPlusOneButtonVisible(true);
                setScene(menuScene);
            }
        }));
    }
    

	
    //---------------------------------------------
    // GETTERS AND SETTERS
    //---------------------------------------------

    public static SceneManager getInstance()
    {
        return INSTANCE;
    }

    public SceneType getCurrentSceneType()
    {
        return currentSceneType;
    }
    
    public BaseScene getCurrentScene()
    {
        return currentScene;
    }
}
