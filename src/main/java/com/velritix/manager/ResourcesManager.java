/*
 * Loads and holds the game's textures, fonts, sounds and music, along with the references the
 * scenes share. prepareManager must run first, because every loader reads the engine, activity and
 * camera it sets. Each image file becomes its own texture, which is loaded at once and added to
 * one of five group lists. A group can then be unloaded from the GPU and loaded back without
 * creating its regions again, so region fields stay valid across an unload and a reload. Scenes
 * also leave values here for the next scene, such as whether the checkpoint was passed.
 */
package com.velritix.manager;

import android.graphics.Typeface;

import com.google.android.gms.common.api.GoogleApiClient;
import com.velritix.GameActivity;
import com.velritix.scene.CountDownScene;
import com.velritix.scene.GameScene;
import com.velritix.scene.LevelSelectScene;
import com.velritix.scene.StoreScene;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.bitmap.AssetBitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.adt.color.Color;

/**
 * Singleton holding the engine objects, every texture region, font, sound and music, and the state
 * the scenes hand to each other. Textures are kept in groups so a group can be unloaded and loaded
 * again as the player moves between menu, level select and game.
 */
public class ResourcesManager
{
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static final ResourcesManager INSTANCE = new ResourcesManager();

	/**
	 * These four fields are set by prepareManager and read by every loader below.
	 */
	public Engine engine;
	public GameActivity activity;
	public BoundCamera camera;
	public VertexBufferObjectManager vbom;

	//---------------------------------------------
	// STATE SHARED BY THE SCENES
	//---------------------------------------------

	public GameScene gameScene;
	/**
	 * Null when no store scene exists; GameActivity.addCoins checks it before asking for an
	 * update.
	 */
	public StoreScene storeScene;
	public LevelSelectScene lvlSelectScene;
	public CountDownScene countDownScene;
	public int currentLevelForLoading;
	/** World that level select opens on next; -1 lets it pick the furthest one. */
	public int setLevelSelectWorld = -1;
	/**
	 * GameScene sets this when the player reaches the checkpoint. Because this object outlives the
	 * scenes, each later GameScene starts the player and the raised flag there.
	 */
	public boolean checkpointReached;
	/**
	 * GameScene sets it for every tenth level and clears it in endRun.
	 */
	public boolean isBossFight;
	/**
	 * Reset to false by each new GameScene.
	 */
	public boolean gameFinishedInApp;
	public boolean storeOpened;
	public boolean rateLater;
	public boolean isThirdPartyStoreVersion;
	public boolean showAppGratisInfo;
	public String reward_message;
	/**
	 * Built in GameActivity.onCreateResources with the Games API and scope.
	 */
	public GoogleApiClient mGoogleApiClient;
	public float dialogrectwidth = 600;
	public float dialogrectheight = 800;

	//---------------------------------------------
	// RESOURCES
	//---------------------------------------------

	public ITextureRegion splash_region, loadingregion, load_screen_region;
	public ITextureRegion play_region, sound_region, exit_region, watch_video_region;
	public ITiledTextureRegion menu_effects_region;
	public ITiledTextureRegion restart_button_region, selectlevel_button_region, resume_button_region,
			achievements_button_region, leaderboards_button_region, store_button_region, arrow150_button_region,
			confirmbutton_region, cancelbutton_region, slider_button_region, complete_stars_region, storeIcons, buyButton;
	public ITextureRegion sound_adjust_region;
	public ITiledTextureRegion back_button_region, resetlevels_button_region, change_button_region,
			blank_button_region, stars_levelselect_region;
	public ITextureRegion castle_lvlselect_region;
	public ITiledTextureRegion player_region, enemy_region, boss_region, block_bonus_region, brick_region,
			bullet_region, fog_region, flag_region, left_button_region, right_button_region, jump_button_region,
			fire_button_region, pause_button_region;

	public Font font, fontSmall, fontLoad;
	public Sound bubble_sound, highScore_sound;
	public Music menu_music, game_music, bossFightSound;

	/**
	 * No method here unloads sharedTextures; of the other groups, only splashTextures is also
	 * cleared after unloading.
	 */
	private final List<ITexture> splashTextures = new ArrayList<ITexture>();
	private final List<ITexture> sharedTextures = new ArrayList<ITexture>();
	private final List<ITexture> menuTextures = new ArrayList<ITexture>();
	private final List<ITexture> levelSelectTextures = new ArrayList<ITexture>();
	private final List<ITexture> gameTextures = new ArrayList<ITexture>();

	//---------------------------------------------
	// LOADING AND UNLOADING
	//---------------------------------------------

	public void loadSplashScreen() {
		splash_region = region(splashTextures, "splash.png");
	}

	public void unloadSplashScreen() {
		// Unloaded and then forgotten: once the list is cleared, the splash can only come back
		// through a new texture from loadSplashScreen.
		setLoaded(splashTextures, false);
		splashTextures.clear();
		splash_region = null;
	}

	public void loadLoadingBack() {
		// The two images go to different groups: load_screen stays in the shared group, while
		// loading.png is unloaded and restored with the menu textures.
		load_screen_region = region(sharedTextures, "load_screen.png");
		loadingregion = region(menuTextures, "loading.png");
	}

	public void LoadSounds() {
		// Both factories resolve file names under the assets folder's sfx/ path.
		SoundFactory.setAssetBasePath("sfx/");
		MusicFactory.setAssetBasePath("sfx/");
		try {
			bubble_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bubble.wav");
			highScore_sound = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "highscore.wav");
		} catch (IOException e) {
			// A missing or unreadable sound stops the game with an unchecked exception instead of
			// leaving a null field.
			throw new IllegalStateException(e);
		}
		// Both tunes loop, as all music made by music() does.
		menu_music = music("menu_music.wav");
		game_music = music("game_music.wav");
	}

	public void LoadFonts() {
		// Three sizes, each on its own 512 x 512 atlas.
		font = font(48);
		fontSmall = font(32);
		fontLoad = font(64);
	}

	public void loadMenuResources() {
		play_region = region(menuTextures, "play.png");
		sound_region = region(menuTextures, "sound.png");
		exit_region = region(menuTextures, "exit.png");
		watch_video_region = region(menuTextures, "watch_video.png");
		menu_effects_region = tiled(menuTextures, "menu_effects.png", 1);
	}

	/** Graphics of the dialogs, store and result windows, used from every part of the game. */
	public void loadSharedGraphics() {
		restart_button_region = tiled(sharedTextures, "restart.png", 2);
		selectlevel_button_region = tiled(sharedTextures, "selectlevel.png", 2);
		resume_button_region = tiled(sharedTextures, "resume.png", 2);
		achievements_button_region = tiled(sharedTextures, "achievements.png", 2);
		leaderboards_button_region = tiled(sharedTextures, "leaderboards.png", 2);
		store_button_region = tiled(sharedTextures, "store.png", 2);
		arrow150_button_region = tiled(sharedTextures, "arrow150.png", 2);
		confirmbutton_region = tiled(sharedTextures, "confirm.png", 2);
		cancelbutton_region = tiled(sharedTextures, "cancel.png", 2);
		slider_button_region = tiled(sharedTextures, "slider.png", 2);
		sound_adjust_region = region(sharedTextures, "sound_adjust.png");
		complete_stars_region = tiled(sharedTextures, "complete_stars.png", 2);
		// Ten store icons side by side in one image.
		storeIcons = tiled(sharedTextures, "store_icons.png", 10);
		buyButton = tiled(sharedTextures, "buy.png", 2);
	}

	public void loadMenuTextures() {
		// Only reloads textures already created by loadMenuResources and loadLoadingBack; on an
		// empty group it does nothing.
		setLoaded(menuTextures, true);
	}

	public void unloadMenuTextures() {
		setLoaded(menuTextures, false);
	}

	public void loadLevelSelectGraphics() {
		back_button_region = tiled(levelSelectTextures, "back.png", 2);
		resetlevels_button_region = tiled(levelSelectTextures, "resetlevels.png", 2);
		change_button_region = tiled(levelSelectTextures, "change.png", 2);
		// tile 0 open, 1 pressed, 2 locked
		blank_button_region = tiled(levelSelectTextures, "blank_button.png", 3);
		castle_lvlselect_region = region(levelSelectTextures, "castle.png");
		// Four tiles in one row.
		stars_levelselect_region = tiled(levelSelectTextures, "stars_levelselect.png", 4);
	}

	public void loadLevelSelect() {
		setLoaded(levelSelectTextures, true);
	}

	public void unloadLevelSelectTextures() {
		setLoaded(levelSelectTextures, false);
	}

	/** Every level uses the same graphics: they are made on the first level and reloaded after. */
	public void loadGameResources(int lvl) {
		// After the first call the group is non-empty, so later calls only reload the existing
		// textures and every region field keeps pointing at them.
		if (!gameTextures.isEmpty()) {
			setLoaded(gameTextures, true);
			return;
		}
		// The player image holds three tiles in one row.
		player_region = tiled(gameTextures, "player.png", 3);
		enemy_region = tiled(gameTextures, "enemy.png", 2);
		boss_region = tiled(gameTextures, "boss.png", 2);
		block_bonus_region = tiled(gameTextures, "block_bonus.png", 6);
		brick_region = tiled(gameTextures, "brick.png", 1);
		bullet_region = tiled(gameTextures, "bullet.png", 4);
		fog_region = tiled(gameTextures, "fog.png", 4);
		flag_region = tiled(gameTextures, "flag.png", 2);
		left_button_region = tiled(gameTextures, "left.png", 2);
		right_button_region = tiled(gameTextures, "right.png", 2);
		jump_button_region = tiled(gameTextures, "jump.png", 2);
		fire_button_region = tiled(gameTextures, "fire.png", 2);
		pause_button_region = tiled(gameTextures, "pause.png", 2);
	}

	public void unloadGameTextures() {
		setLoaded(gameTextures, false);
	}

	public void loadBoss12Sounds() {
		// Each boss loader replaces bossFightSound. GameScene reads it in its constructor, so the
		// matching loader must run before a boss level's scene is created.
		bossFightSound = music("boss12.wav");
	}

	public void loadBoss34Sounds() {
		bossFightSound = music("boss34.wav");
	}

	public void loadBoss5Sounds() {
		bossFightSound = music("boss5.wav");
	}

	public void loadBoss6Sounds() {
		bossFightSound = music("boss6.wav");
	}

	public void loadBoss78Sounds() {
		bossFightSound = music("boss78.wav");
	}

	/** Detaches and disposes a scene on the update thread, after the frame that touched it. */
	public void unloadScene(final Scene scene) {
		// Disposal waits for the next update-thread turn rather than happening at once, so the
		// caller must not use the scene after this call.
		engine.runOnUpdateThread(new Runnable() {
			public void run() {
				scene.detachSelf();
				scene.dispose();
			}
		});
	}

	/** Music loops, from the menu tune to the boss fights. */
	private Music music(String file) {
		try {
			Music music = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, file);
			// Every track made here loops, including the menu and game tunes.
			music.setLooping(true);
			return music;
		} catch (IOException e) {
			// Like the sounds, a missing file fails loudly instead of yielding null.
			throw new IllegalStateException(e);
		}
	}

	private Font font(float size) {
		// Bold default typeface, antialiased and white, on a 512 x 512 atlas; size is the glyph
		// height, for example 48 for the main font.
		Font font = FontFactory.create(activity.getFontManager(), activity.getTextureManager(), 512, 512,
				Typeface.create(Typeface.DEFAULT, Typeface.BOLD), size, true, Color.WHITE_ARGB_PACKED_INT);
		// Loaded at once and kept in no group, so fonts are never unloaded by the group methods.
		font.load();
		return font;
	}

	private ITextureRegion region(List<ITexture> group, String file) {
		// The region covers the whole texture.
		return TextureRegionFactory.extractFromTexture(texture(group, file));
	}

	/** A tiled image holds its tiles in one row. */
	private ITiledTextureRegion tiled(List<ITexture> group, String file, int tiles) {
		// Splits the image into tiles columns by one row, so each tile is width / tiles wide: a
		// 300 px image with 3 tiles gives 100 px tiles.
		return TextureRegionFactory.extractTiledFromTexture(texture(group, file), tiles, 1);
	}

	private ITexture texture(List<ITexture> group, String file) {
		try {
			// Paths are relative to the assets folder's gfx/ directory.
			ITexture texture = new AssetBitmapTexture(activity.getTextureManager(), activity.getAssets(), "gfx/" + file);
			// Loaded before it is recorded, so a file that fails to load adds nothing to the
			// group.
			texture.load();
			// The group keeps the texture for later setLoaded calls.
			group.add(texture);
			return texture;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void setLoaded(List<ITexture> group, boolean loaded) {
		for (ITexture texture : group) {
			// An empty group leaves nothing to do.
			if (loaded) texture.load();
			else texture.unload();
		}
	}

	//---------------------------------------------
	// GETTERS AND SETTERS
	//---------------------------------------------

	public static void prepareManager(Engine engine, GameActivity activity, BoundCamera camera, VertexBufferObjectManager vbom)
	{
		// Called from GameActivity.onCreateResources before any loading.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
	}

	public static ResourcesManager getInstance()
	{
		return INSTANCE;
	}
}
