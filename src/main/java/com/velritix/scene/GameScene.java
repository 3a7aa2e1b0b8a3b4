/*
 * Runs one level on a Box2D world. The constructor builds the level, the player, the HUD and the
 * camera, then hands control to the countdown scene. onManagedUpdate does nothing until
 * gameStarted is set, and nothing while a child scene is attached. HUD buttons set a direction or
 * trigger jump, fire and pause. The contact listener only stores what touched what, and
 * onManagedUpdate acts on it after the step. A run ends in game over by falling into the pit or
 * being hit while small, or at the finish flag, which opens a result window with the score.
 */
package com.velritix.scene;

import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.velritix.SPConstants;
import com.velritix.base.BaseScene;
import com.velritix.extras.GameCompleteWindow;
import com.velritix.extras.LevelCompleteWindow;
import com.velritix.extras.UserDataCustom;
import com.velritix.manager.SceneManager;
import com.velritix.object.BlockBase;
import com.velritix.object.BlockBonus;
import com.velritix.object.DestroyableBlock;
import com.velritix.object.FlameBullet;
import com.velritix.object.Fog;
import com.velritix.object.enemies.EnemyBase;
import com.velritix.superios.adventure.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.andengine.audio.music.Music;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.ButtonSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.util.adt.color.Color;

/**
 * A level: one layout built in code, the same for every level but the boss levels (10, 20, ...),
 * played on a Box2D world. The HUD holds the coin total, the pause button and the touch controls.
 * Contacts found during a physics step are only recorded; they are acted on after the step.
 */
public class GameScene extends BaseScene {

	/**
	 * Level size in pixels; the camera shows 1200 of the 6400 and is bounded to the level.
	 */
	private static final float LEVEL_WIDTH = 6400;
	private static final float GROUND_TOP = 64;
	/**
	 * No ground lies between these x values, leaving a 160 px gap the player can fall through.
	 */
	private static final float PIT_START = 2400, PIT_END = 2560;
	private static final float CHECKPOINT_X = 3200;
	private static final float FINISH_X = 6200;
	private static final float BLOCK_Y = 250;
	/**
	 * Ids passed from the HUD buttons to onControl.
	 */
	private static final int LEFT = 0, RIGHT = 1, JUMP = 2, FIRE = 3, PAUSE = 4;
	/**
	 * Points per item, used both for maxScore and for the final score.
	 */
	private static final int COIN_POINTS = 10, BRICK_POINTS = 20, ENEMY_POINTS = 50, HIDDEN_POINTS = 100;

	/** Set by CountDownScene when the countdown ends. */
	public boolean gameStarted = false;
	/** The saved coins; the HUD shows them with this run's coins. */
	public int coinsCollected;

	private int lvl;
	private PhysicsWorld physicsWorld;
	private HUD hud;
	private Text coinsText;
	private AnimatedSprite player;
	private Body playerBody;
	private TiledSprite checkpoint;
	private Fog fog;
	private EnemyBase boss;
	private Music music;
	/**
	 * Each block has two bodies, body and body2; both map to the block so a contact with either
	 * one finds it.
	 */
	private final Map<Body, BlockBase> blocks = new HashMap<Body, BlockBase>();
	/**
	 * Hidden coin blocks, kept so the store item can reveal them.
	 */
	private final List<BlockBonus> hiddenBlocks = new ArrayList<BlockBonus>();
	private final List<FlameBullet> bullets = new ArrayList<FlameBullet>();
	/**
	 * Maps a bullet body to the enemy it touched during the last step; onManagedUpdate removes
	 * each pool bullet's entry as it handles it.
	 */
	private final Map<Body, EnemyBase> shots = new HashMap<Body, EnemyBase>();
	/**
	 * Contact results waiting for onManagedUpdate or a block's Collided; each is cleared once
	 * handled.
	 */
	private BlockBase hitBlock;
	private EnemyBase stompedEnemy, touchedEnemy;
	/**
	 * direction is -1, 0 or 1 from the held button; facing keeps the last non-zero direction and
	 * starts to the right.
	 */
	private int direction, facing = 1;
	/**
	 * big, fire and shield come from store items at construction; endRun sets ended.
	 */
	private boolean big, fire, shield, ended;
	/**
	 * Seconds of grace after shrinking; hurt is ignored while this is above zero.
	 */
	private float hurtTime;
	/**
	 * This run's counts; maxScore is the total the level offers.
	 */
	private int coins, enemies, bricks, hidden, maxScore;

	public GameScene(int lvl) {
		super(lvl);
		// Built here and not in createScene, which BaseScene runs before lvl is known.
		this.lvl = lvl;
		resourcesManager.gameScene = this;
		resourcesManager.gameFinishedInApp = false;
		// Every tenth level is a boss level: 10 and 20 are, 15 is not.
		resourcesManager.isBossFight = lvl % 10 == 0;
		// bossFightSound must already have been set by one of ResourcesManager's boss loaders.
		music = resourcesManager.isBossFight ? resourcesManager.bossFightSound : resourcesManager.game_music;
		// Gravity of 30 per second squared pointing down the y axis; false keeps bodies from
		// sleeping.
		physicsWorld = new PhysicsWorld(new Vector2(0, -30), false);
		physicsWorld.setContactListener(createContactListener());
		// Registered as an update handler so the world steps with this scene; endRun unregisters
		// it to freeze everything.
		registerUpdateHandler(physicsWorld);
		// One background stretched over the full 6400 x 704 level, centred at x 3200.
		attachChild(new Sprite(LEVEL_WIDTH / 2, 352, LEVEL_WIDTH, 704, resourcesManager.load_screen_region, vbom));
		createLevel();
		createPlayer();
		createHUD();
		// Reads the key GameActivity.addCoins writes, so purchased and offer-wall coins show here.
		coinsCollected = activity.getSharedPreferences("play_games", 0).getInt(SPConstants.coinsCollectedGP, 0);
		// Needs coinsText, so it must run after createHUD.
		addToCoin();
		// Needs the player for the scale change, so it must run after createPlayer.
		updateInAppBillingEvents();
		camera.setBounds(0, 0, LEVEL_WIDTH, 704);
		camera.setBoundsEnabled(true);
		camera.setChaseEntity(player);
		// The HUD stays off screen until the countdown puts it back.
		hud.setY(-704);
		// While this child scene is attached, onManagedUpdate returns early and pause refuses to
		// open.
		setChildScene(resourcesManager.countDownScene, false, true, true);
		resourcesManager.countDownScene.start(this, music, lvl);
	}

	@Override
	public void createScene() {
	}

	private void createLevel() {
		FixtureDef solid = PhysicsFactory.createFixtureDef(1, 0, 0);
		// Two ground pieces leave the pit between 2400 and 2560 open.
		ground(0, PIT_START);
		ground(PIT_END, LEVEL_WIDTH);
		// Walls are centred 16 px outside each edge and 32 px wide, so their inner faces sit at x
		// 0 and 6400.
		wall(-16);
		wall(LEVEL_WIDTH + 16);
		for (float x : new float[] { 600, 1800, 3600, 4800 }) {
			coinBlock(x, false, solid);
		}
		// Each brick sits 64 px right of a coin block.
		for (float x : new float[] { 664, 1864, 3664 }) {
			brick(x, solid);
		}
		// The hidden block is also a coin block, so it is worth 10 plus 100 points.
		hiddenBlocks.add(coinBlock(1200, true, solid));
		for (float x : new float[] { 1500, 2900, 4000 }) {
			enemy(x, resourcesManager.enemy_region, 1);
		}
		if (resourcesManager.isBossFight) {
			// The boss needs five hits; keeping its reference lets the finish check wait for it.
			boss = enemy(5700, resourcesManager.boss_region, 5);
		} else {
			enemy(5200, resourcesManager.enemy_region, 1);
		}
		checkpoint = new TiledSprite(CHECKPOINT_X, GROUND_TOP + 80, resourcesManager.flag_region, vbom);
		// Once the checkpoint has been passed, the flag starts raised.
		checkpoint.setCurrentTileIndex(resourcesManager.checkpointReached ? 1 : 0);
		attachChild(checkpoint);
		TiledSprite finish = new TiledSprite(FINISH_X, GROUND_TOP + 80, resourcesManager.flag_region, vbom);
		finish.setCurrentTileIndex(1);
		attachChild(finish);
		// A single fog sprite is shared by every break and kill; show moves it to the spot.
		fog = new Fog(0, 0, resourcesManager.fog_region, vbom);
		attachChild(fog);
		FixtureDef flame = PhysicsFactory.createFixtureDef(1, 0.8f, 0);
		// A negative group index equal to the player's: Box2D never lets fixtures in the same
		// negative group collide, so bullets pass through the player and each other.
		flame.filter.groupIndex = -1;
		// A pool of three, so at most three bullets fly at once.
		for (int i = 0; i < 3; i++) {
			FlameBullet bullet = new FlameBullet(0, 0, resourcesManager.bullet_region, vbom, physicsWorld, flame) {
				@Override
				public void update() {
					// A flying bullet is recycled once it is more than 700 px from the player
					// horizontally.
					if (isVisible() && canUpdate() && Math.abs(getX() - player.getX()) > 700) deactivateBullet();
				}
			};
			bullets.add(bullet);
			attachChild(bullet);
		}
	}

	private void ground(float from, float to) {
		// Centre and size come from the range: ground(0, 2400) gives a rectangle centred at 1200,
		// 32, 2400 wide and 64 tall.
		Rectangle ground = new Rectangle((from + to) / 2, GROUND_TOP / 2, to - from, GROUND_TOP, vbom);
		ground.setColor(new Color(0.35f, 0.6f, 0.2f));
		PhysicsFactory.createBoxBody(physicsWorld, ground, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(1, 0, 0)).setUserData("ground");
		attachChild(ground);
	}

	private void wall(float x) {
		// A body only, with no sprite, so the wall is invisible.
		PhysicsFactory.createBoxBody(physicsWorld, x, 352, 32, 704, BodyDef.BodyType.StaticBody, PhysicsFactory.createFixtureDef(1, 0, 0));
	}

	/** A coin block, or a hidden one: invisible until hit from below. */
	private BlockBonus coinBlock(float x, final boolean isHidden, FixtureDef fixture) {
		BlockBonus block = new BlockBonus(x, BLOCK_Y, resourcesManager.block_bonus_region, vbom, physicsWorld, fixture) {
			@Override
			public void Collided() {
				// Acts only when the contact listener marked this block as hit from below, then
				// clears the mark so one bump counts once.
				if (hitBlock != this) return;
				hitBlock = null;
				// Both bodies leave the map, so later contacts no longer count as hits.
				blocks.remove(body);
				blocks.remove(body2);
				afterCollision();
				// A hidden block counts as a coin and as hidden: 10 plus 100 points.
				if (isHidden) hidden++;
				coins++;
				addToCoin();
			}
		};
		block.setVisible(!isHidden);
		blocks.put(block.body, block);
		blocks.put(block.body2, block);
		// maxScore grows with each block created; the hidden one adds 110.
		maxScore += COIN_POINTS + (isHidden ? HIDDEN_POINTS : 0);
		attachChild(block);
		return block;
	}

	/** A brick breaks when the player is big, else it bounces. */
	private void brick(float x, FixtureDef fixture) {
		DestroyableBlock brick = new DestroyableBlock(x, BLOCK_Y, resourcesManager.brick_region, vbom, physicsWorld, fixture) {
			@Override
			public void Collided() {
				if (hitBlock != this) return;
				hitBlock = null;
				// The argument tells the block whether it breaks.
				afterCollision(big);
				// A small player only bumps the brick; it stays in the map and can be hit again.
				if (big) {
					blocks.remove(body);
					blocks.remove(body2);
					bricks++;
					fog.show(getX(), getY());
				}
			}
		};
		blocks.put(brick.body, brick);
		blocks.put(brick.body2, brick);
		maxScore += BRICK_POINTS;
		attachChild(brick);
	}

	private EnemyBase enemy(float x, ITiledTextureRegion region, int lives) {
		// Centred at the ground top plus half the sprite height, so its bottom rests on the
		// ground.
		EnemyBase enemy = new EnemyBase(x, GROUND_TOP + region.getHeight() / 2, region, vbom, physicsWorld, lives);
		maxScore += ENEMY_POINTS;
		attachChild(enemy);
		return enemy;
	}

	private void createPlayer() {
		// Starts at x 200, or at the checkpoint once it has been passed.
		player = new AnimatedSprite(resourcesManager.checkpointReached ? CHECKPOINT_X : 200, GROUND_TOP + 40, resourcesManager.player_region, vbom);
		FixtureDef fixture = PhysicsFactory.createFixtureDef(1, 0, 0);
		// Same negative group as the bullets, so the two never collide.
		fixture.filter.groupIndex = -1;
		playerBody = PhysicsFactory.createBoxBody(physicsWorld, player, BodyDef.BodyType.DynamicBody, fixture);
		playerBody.setFixedRotation(true);
		// The contact listener compares body references, not this tag.
		playerBody.setUserData("player");
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(player, playerBody, true, false));
		player.animate(150);
		attachChild(player);
	}

	private void createHUD() {
		hud = new HUD();
		// A pressed button keeps receiving move and up events after the finger slides off it, so
		// releasing left or right always stops the player.
		hud.setTouchAreaBindingOnActionDownEnabled(true);
		// The initial text fixes the Text's character capacity, and setText cannot exceed it; the
		// long placeholder leaves room for large totals.
		coinsText = new Text(200, 650, resourcesManager.font, activity.getString(R.string.coins) + " 0000000000", vbom);
		hud.attachChild(coinsText);
		control(100, 100, resourcesManager.left_button_region, LEFT);
		control(260, 100, resourcesManager.right_button_region, RIGHT);
		control(940, 100, resourcesManager.fire_button_region, FIRE);
		control(1100, 100, resourcesManager.jump_button_region, JUMP);
		control(1130, 630, resourcesManager.pause_button_region, PAUSE);
		camera.setHUD(hud);
	}

	private void control(float x, float y, ITiledTextureRegion region, final int control) {
		ButtonSprite button = new ButtonSprite(x, y, region, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// The base call keeps the pressed-tile behaviour; returning true stops the touch
				// going further.
				super.onAreaTouched(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
				onControl(control, pSceneTouchEvent);
				return true;
			}
		};
		hud.attachChild(button);
		hud.registerTouchArea(button);
	}

	private void onControl(int control, TouchEvent event) {
		if (control == LEFT || control == RIGHT) {
			// Held buttons: press starts moving, release or cancel stops.
			if (event.isActionDown()) direction = control == LEFT ? -1 : 1;
			else if (event.isActionUp() || event.isActionCancel()) direction = 0;
		} else if (event.isActionDown() && control == JUMP) {
			jump();
		} else if (event.isActionDown() && control == FIRE) {
			shoot();
		} else if (event.isActionUp() && control == PAUSE) {
			pause();
		}
	}

	private void jump() {
		// Jumps only when vertical speed is near zero, as when standing on something.
		if (gameStarted && !ended && Math.abs(playerBody.getLinearVelocity().y) < 0.1f) {
			playerBody.setLinearVelocity(playerBody.getLinearVelocity().x, 15);
		}
	}

	/** Fires a free bullet of the pool, when the player has fire. */
	private void shoot() {
		if (!fire || !gameStarted || ended) return;
		for (FlameBullet bullet : bullets) {
			// Takes the first hidden, ready bullet; with all three in flight, nothing fires.
			if (!bullet.isVisible() && bullet.canUpdate()) {
				bullet.setVisible(true);
				// One physics unit ahead of the player, on the facing side.
				bullet.body.setTransform(playerBody.getPosition().x + facing, playerBody.getPosition().y, 0);
				bullet.body.setActive(true);
				// 12 units per second forward with a slight upward push, which the 0.8 restitution
				// turns into bounces.
				bullet.body.setLinearVelocity(facing * 12, 2);
				return;
			}
		}
	}

	private void pause() {
		// Ignored before the countdown ends, after the run and while a child scene shows.
		if (!gameStarted || ended || hasChildScene()) return;
		// The HUD moves off screen while the pause scene is shown.
		hud.setY(-704);
		if (music != null) music.pause();
		setChildScene(new PauseScene(camera, resourcesManager, vbom, this, engine, lvl, music), false, true, true);
	}

	private ContactListener createContactListener() {
		return new ContactListener() {
			public void beginContact(Contact contact) {
				Body a = contact.getFixtureA().getBody();
				Body b = contact.getFixtureB().getBody();
				// Swaps so that a is the player or a bullet whenever one of them is involved, and
				// b is the other body.
				if (b == playerBody || "bullet".equals(b.getUserData())) {
					Body swap = a;
					a = b;
					b = swap;
				}
				// Enemy bodies carry UserDataCustom; any other body gives null.
				EnemyBase enemy = b.getUserData() instanceof UserDataCustom ? ((UserDataCustom) b.getUserData()).getObject() : null;
				if (a == playerBody) {
					// A player centre more than one physics unit (32 px at AndEngine's default
					// ratio) above the enemy's is a stomp; anything else is a side touch.
					if (enemy != null && a.getPosition().y - b.getPosition().y > 1) {
						stompedEnemy = enemy;
					} else if (enemy != null) {
						touchedEnemy = enemy;
					} else if (blocks.containsKey(b) && b.getPosition().y - a.getPosition().y > 1.5f) {
						// hit from below
						hitBlock = blocks.get(b);
					}
				} else if ("bullet".equals(a.getUserData()) && enemy != null) {
					// Only recorded, because Box2D does not allow bodies to be changed inside a
					// contact callback.
					shots.put(a, enemy);
				}
			}

			public void endContact(Contact contact) {
			}

			public void preSolve(Contact contact, Manifold oldManifold) {
			}

			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		};
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Frozen until the countdown ends, after the run and while pause or another child scene
		// shows.
		if (!gameStarted || ended || hasChildScene()) return;
		// Horizontal speed of 6 units per second is set every frame; vertical speed is kept.
		playerBody.setLinearVelocity(direction * 6, playerBody.getLinearVelocity().y);
		if (direction != 0) facing = direction;
		player.setFlippedHorizontal(facing < 0);
		// Counts the grace time down; below zero, hurt treats it as no grace.
		hurtTime -= pSecondsElapsed;
		for (FlameBullet bullet : bullets) {
			EnemyBase target = shots.remove(bullet.body);
			// The bullet is recycled on its recorded hit; an enemy that is already hidden takes no
			// further hit.
			if (target != null && bullet.canUpdate()) {
				bullet.deactivateBullet();
				if (target.isVisible()) hitEnemy(target);
			}
		}
		if (stompedEnemy != null) {
			hitEnemy(stompedEnemy);
			// A stomp bounces the player up at 10 units per second.
			playerBody.setLinearVelocity(playerBody.getLinearVelocity().x, 10);
			stompedEnemy = null;
		}
		if (touchedEnemy != null) {
			touchedEnemy = null;
			hurt();
		}
		// Passed once; the flag then stays in ResourcesManager for later runs.
		if (!resourcesManager.checkpointReached && player.getX() >= CHECKPOINT_X) {
			resourcesManager.checkpointReached = true;
			checkpoint.setCurrentTileIndex(1);
		}
		// Falling below -64 px means falling into the pit.
		if (player.getY() < -GROUND_TOP) {
			gameOver();
		} else if (player.getX() >= FINISH_X && (boss == null || !boss.isVisible())) {
			levelComplete();
		}
	}

	private void hitEnemy(EnemyBase enemy) {
		// hit returns true at zero lives, so the boss with 5 lives takes five hits.
		if (!enemy.hit()) return;
		enemies++;
		fog.show(enemy.getX(), enemy.getY());
		// The body is deactivated rather than destroyed.
		enemy.body.setActive(false);
		enemy.setVisible(false);
		enemy.setIgnoreUpdate(true);
	}

	/** A side hit: nothing with the shield, a big player shrinks, a small one loses the run. */
	private void hurt() {
		if (shield || hurtTime > 0) return;
		if (big) {
			big = false;
			player.setScale(1);
			// 1.5 s of grace, so a lasting touch cannot shrink the player and then end the run at
			// once.
			hurtTime = 1.5f;
		} else {
			gameOver();
		}
	}

	private void endRun() {
		ended = true;
		direction = 0;
		// Stops physics stepping; bodies freeze where they are.
		unregisterUpdateHandler(physicsWorld);
		if (music != null) music.pause();
		// Cleared so a later non-boss scene does not inherit it.
		resourcesManager.isBossFight = false;
	}

	private void gameOver() {
		endRun();
		// The HUD is hidden behind the game-over scene.
		hud.setY(-704);
		setChildScene(new GameOverScene(camera, resourcesManager, vbom, this, engine, lvl, activity.getString(R.string.game_over)), false, true, true);
	}

	private void levelComplete() {
		endRun();
		// For example, 5 coins, 3 bricks, 4 enemies and 1 hidden give 50 + 60 + 200 + 100 = 410,
		// which equals maxScore for this layout; bricks only count when the player is big.
		int score = coins * COIN_POINTS + bricks * BRICK_POINTS + enemies * ENEMY_POINTS + hidden * HIDDEN_POINTS;
		// The last level, given by the show_levels_count string, opens the game-complete window
		// instead.
		if (lvl == Integer.parseInt(activity.getString(R.string.show_levels_count))) {
			new GameCompleteWindow(vbom).display(this, camera, lvl, score, maxScore, coins, enemies, bricks, hidden);
		} else {
			new LevelCompleteWindow(vbom).display(this, camera, lvl, score, maxScore, coins, enemies, bricks, hidden);
		}
	}

	/** Refreshes the HUD's coin text. */
	public void addToCoin() {
		// Shows the saved total plus this run's coins, for example 250 + 3 = 253; this run's coins
		// are not saved here.
		coinsText.setText(activity.getString(R.string.coins) + " " + (coinsCollected + coins));
	}

	/**
	 * Applies the items bought in the store, each used up as it is applied: strawberry makes the
	 * player big, lollipop gives fire, shield protects from enemies for the level, and "show hidden
	 * blocks" shows them.
	 */
	public void updateInAppBillingEvents() {
		SharedPreferences prefs = activity.getSharedPreferences("in_app_billing_prefs", 0);
		// Each key is cleared as soon as it reads true, so an item lasts for one level only.
		if (use(prefs, SPConstants._1000Coins)) {
			big = true;
			player.setScale(1.25f);
		}
		if (use(prefs, SPConstants._5000Coins)) fire = true;
		if (use(prefs, SPConstants._10000Coins)) shield = true;
		if (use(prefs, SPConstants.HiddenBlock)) {
			for (BlockBonus block : hiddenBlocks) {
				block.setVisible(true);
			}
		}
	}

	private static boolean use(SharedPreferences prefs, String item) {
		// An absent key reads as false; commit writes the cleared flag before returning.
		if (!prefs.getBoolean(item, false)) return false;
		prefs.edit().putBoolean(item, false).commit();
		return true;
	}

	/** Stops the level: physics, music and HUD, then unloads the scene. */
	public void unloadScene() {
		gameStarted = false;
		// endRun also pauses the music and stops physics.
		endRun();
		camera.setHUD(null);
		camera.setChaseEntity(null);
		resourcesManager.unloadScene(this);
		resourcesManager.gameScene = null;
		// Posted after the scene's own detach and dispose, so the world is freed only after the
		// scene has been removed.
		engine.runOnUpdateThread(new Runnable() {
			public void run() {
				physicsWorld.dispose();
			}
		});
	}

	@Override
	public void onBackKeyPressed() {
		// Back pauses the level instead of leaving it.
		pause();
	}

	@Override
	public SceneManager.SceneType getSceneType() {
		return SceneManager.SceneType.SCENE_GAME;
	}

	@Override
	public void disposeScene() {
		unloadScene();
	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event) {
		// Returning false lets GameActivity hand the key to default handling.
		return false;
	}
}
