package com.velritix;

/**
 * Keys of the game's shared preferences. Each value is the constant's own name.
 */
public class SPConstants {
	// "cookie_google_play_policy"
	public static final String isFirstRun = "isFirstRun";
	// "sound"
	public static final String FirstStart = "FirstStart";
	public static final String SoundMusic = "SoundMusic";
	public static final String SoundEffects = "SoundEffects";
	public static final String GameRated = "GameRated";
	// "facebook"
	public static final String Connected = "Connected";
	// "levels"
	public static final String Points = "Points";
	public static final String worldUnlocked = "worldUnlocked";
	public static final String playerStateInLevel = "playerStateInLevel";
	// "in_app_billing_prefs": items bought in the store
	public static final String unlockLevel = "unlockLevel";
	/**
	 * Set by GameActivity when the matching world is bought.
	 */
	public static final String unlockWorld2 = "unlockWorld2";
	public static final String unlockWorld3 = "unlockWorld3";
	public static final String unlockWorld4 = "unlockWorld4";
	/**
	 * GameScene reads _1000Coins, _5000Coins, _10000Coins and HiddenBlock as one-use items and
	 * sets each back to false once applied.
	 */
	public static final String _1000Coins = "_1000Coins";
	public static final String _5000Coins = "_5000Coins";
	public static final String _10000Coins = "_10000Coins";
	public static final String HiddenBlock = "HiddenBlock";
	// "play_games": totals kept for Play Games
	public static final String timesPlayedGP = "timesPlayedGP";
	/**
	 * GameActivity adds bought and Tapjoy coins here. GameScene shows this total plus the coins of
	 * the current run.
	 */
	public static final String coinsCollectedGP = "coinsCollectedGP";
	public static final String enemiesKilledGP = "enemiesKilledGP";
	public static final String blocksDestroyedGP = "blocksDestroyedGP";
	public static final String hiddenBlocksGP = "hiddenBlocksGP";
	public static final String LevelsFinishedGP = "LevelsFinishedGP";
	public static final String totalScoreGP = "totalScoreGP";
	// The result windows read the total score under one name and write it under the other: one key.
	public static final String TotalScoreGP = totalScoreGP;
}
