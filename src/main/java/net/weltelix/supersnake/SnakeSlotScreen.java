/*
 * Runs a three-reel fruit machine built on libGDX. create() loads sounds, atlas regions and the
 * saved game. Each render() call runs one step of the gameState switch and then draws the cabinet,
 * its lights, the reels and any open overlay. The input callbacks only set flags and overlay
 * switches, which the next render() reads. Most state lives in shared fields: lightsOn indexed by
 * LightIndex ordinal, each reel's position and steps, featherCount for the snake ladder,
 * prizeLight for the gamble ladder, and holdCount, whose meaning depends on the state. Winnings
 * collect in bonusWins and drain into bank; saveGame and readPreferences persist them.
 */
package net.weltelix.supersnake;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Align;

import java.util.Date;
import java.util.Locale;

import platform.AudioManager;
import support.FrameAnimation;

/**
 * Slot machine screen state for three reels: strip layouts and payout tables, payline rows, the
 * text of the info pages and the flags for each open menu.
 * <p>
 * Slot machine screen: per-frame update and drawing of the reels, feature rounds,
 * win payouts and the overlay panels.
 * <p>
 * Slot machine screen that also handles its own touch input. Touch handlers only set button flags,
 * overlay flags and game state, and touchUp clears the button flags again.
 */
public class SnakeSlotScreen implements ApplicationListener, InputProcessor {
    /**
     * Static, but the constructor assigns it through this, so every instance shares the last one
     * passed in. create() calls it before anything else, and render() and the touch handlers call
     * it throughout, so it must be set before create() runs.
     */
    public static AudioManager audioManager;
    TextureRegion headerSprite;
    /**
     * Has several roles. In FEATUREMOVE it is the feather budget already spent: 1 when the feature
     * is entered directly and 0 at the start of a gamble. A value above 0 when the reels stop
     * means the rung is kept. In the snake chase it counts the lives left, starting at 3, and each
     * life's counter light is SPINS1 + featureStep.
     */
    int featureStep;
    TextureRegion headerAltSprite;
    /**
     * Winnings not yet in the bank. Every blink tick render() moves one unit from here into bank,
     * and saves store bank + bonusWins, so a payout still draining is not lost on restart.
     */
    int bonusWins;
    TextureRegion headerSelectedSprite;
    /**
     * Plays waiting to enter play. They come from the saved "cred" value and from the one-gem
     * boost. On each blink tick render() moves one of them into coinsInserted and wakes a PASSIVE
     * machine.
     */
    int credits;
    /**
     * The symbol that stoppa and win-spin reels keep stepping toward until they land on it.
     * rollSymbol() supplies it, except for the final tour spin and cheat 8, which use MELON.
     */
    Symbol targetSymbol;
    TextureRegion headerAltSelectedSprite;
    /**
     * Set when the ladder lands on a feature rung. For nudge and win-spin rungs it is the count in
     * the rung's name, for example 4 for SNAKEWINS4. For cash rungs it is the cash amount, 8 to
     * 100. It is 4 or 8 for the mega rungs and 1 for stoppa, steppa and chase. FEATUREWIN reads it
     * when the feature is taken.
     */
    int pendingWin;
    /**
     * Picks which branch of render()'s switch runs each frame. The touch handlers and
     * readPreferences also set it directly. pause() parks it in SUSPENDED, which has no case in
     * the switch.
     */
    GameState gameState;
    TextureRegion dailyPanel;
    /**
     * True when the ladder carried over into the current spin and false when it was cleared; it is
     * set when START is pressed.
     */
    boolean featureHeld;
    /**
     * Overlay effect drawn while displayIndex is positive. The jackpot and cheats 3 and 4 pick its
     * two regions with setRegions before displayIndex is raised.
     */
    RegionPacker flashEffect;
    /**
     * Coin tray animation drawn in the shop bar. addCoin is called as payouts drain while
     * shopBarVisible is set, and on blink ticks while the shop or boost menu is open.
     */
    FrameAnimation coinTray;
    TextureRegion divider;
    TextureRegion creditsBarSprite;
    /**
     * Whole minutes since the epoch for the time-based gem award. readPreferences sets it to the
     * current minute when gems are awarded and otherwise keeps the saved value. writePreferences
     * stores it under "time". The gem panel also uses it to offset which daily tiles it draws.
     */
    long bonusTime;
    TextureRegion gemBackdropSprite;
    TextureRegion bottomBar;
    /**
     * Id returned by the most recent Sound.play. The ladder tick passes it to setPitch so that the
     * tick sound rises with the rung.
     */
    long lastSoundId;
    TextureRegion gemGlowOneSprite;
    TextureRegion gemGlowTwoSprite;
    TextureRegion gemGlowThreeSprite;
    TextureRegion gemGlowFourSprite;
    /**
     * Screen pixels per world unit across the screen, set by resize(). touchDown divides the touch
     * x by it to get layout x.
     */
    float scaleX;
    /**
     * Screen pixels per world unit down the screen, set by resize(). On screens wider than 2:3 it
     * differs from scaleX, because the world is always 640 wide and at least 960 tall.
     */
    float scaleY;
    /**
     * Half of the world height beyond 960, which is also the extra space above the cabinet.
     * Subtracting it makes layout y 0 the top of the cabinet, so taps on the top bar give a
     * negative layout y.
     */
    float topOffset;
    /**
     * Rebuilt on every resize(). Its matrices are copied into the batch there and never again, so
     * render() draws with whatever resize() last set.
     */
    OrthographicCamera viewport;
    /**
     * Grows by 50 per second and wraps to 0 once it passes 8. At 60 fps it reads exactly 0 on one
     * frame in ten. Every blinkTimer == 0 test in render() is one blink tick: lights toggle,
     * credits and payouts drain, and the ladder display moves by one rung.
     */
    float blinkTimer;
    SpriteBatch batch;
    /**
     * Timer shared by the states. Each state adds delta times its own rate (10, 20 or 50 per
     * second), compares the result against its own threshold, and usually resets it to 0 when the
     * threshold is crossed or the state changes.
     */
    float stateTimer;
    Texture atlas;
    Texture boostSheet;
    Texture purchaseSheet;
    /**
     * The snake ladder rung, from 0 to 30. Rung n is the light at ordinal FEATHELD - n, so rung 1
     * is SNAKE1S and rung 30 is SNAKE100. Reaching 10 after a spin starts the ladder feature,
     * which raises the count to at least 11. It is saved under "ladd".
     */
    int featherCount;
    Texture pauseSheet;
    /**
     * The rung currently lit. While skillMode is 0, render() moves it one rung per blink tick
     * toward featherCount and plays a tick whose pitch rises with the rung.
     */
    int displayedFeathers;
    /**
     * Whether the HOLD and CANCEL buttons work for the coming spin. It is drawn at random after
     * each spin and saved under "hold".
     */
    boolean holdOn;
    TextureRegion background;
    TextureRegion shadeRegion;
    TextureRegion markerSprite;
    TextureRegion markerAltSprite;
    /**
     * The seven feature flags (nudge, stoppa, chase, steppa, win spins, mega and cash) are set by
     * FEATUREMOVE from the rung's light. Each rung matches at most one light test there, so at
     * most one flag comes on. Win spins and mega share the WINSPIN states. megaFeature also turns
     * off the re-roll that keeps reel 2 away from a full line.
     */
    boolean nudgeFeature;
    BitmapFont font64;
    TextureRegion buttonLarge;
    boolean stoppaFeature;
    BitmapFont font32;
    TextureRegion coinIcon;
    boolean chaseFeature;
    BitmapFont fontDialog;
    TextureRegion panelRegion;
    boolean steppaFeature;
    boolean winSpinsFeature;
    TextureRegion ratingBannerSprite;
    boolean megaFeature;
    boolean cashFeature;
    /**
     * Attract-mode cursor in PASSIVE. Each blink tick it counts down by one and toggles that
     * light, and it jumps back to LIGHTCOUNT after reaching 0, so the whole board flickers in
     * turn.
     */
    int lightIndex;
    /**
     * Plays ready to use; each START costs one. Coin taps add up to 10 at a time from bank, and
     * credits add one per blink tick. The lower digit row shows this value. It is saved together
     * with credits.
     */
    int coinsInserted;
    /**
     * Money shown in the upper digit row. A coin tap moves up to 10 of it into coinsInserted; with
     * bank and coinsInserted both 0, the tap shows an interstitial and refills bank to 10. As bank
     * passes 99, 499, 999 and 9998 it unlocks achievements 0 to 3.
     */
    int bank;
    /**
     * LightIndex ordinal of the current prize: ONEHUNDRED (44) down to TWO (51), LOSE (52) after a
     * lost gamble, and 0 for none. A smaller ordinal is a bigger prize, so stepping up the gamble
     * ladder decrements it and stepping down increments it.
     */
    int prizeLight;
    /**
     * Gem count, shown in the gem panels. Cash ladder wins add bonusGems to it.
     */
    int balance;
    /**
     * Gems from the latest award. It comes from the time-based bonus (at most 4), a cash rung (1
     * to 5) or addWin, and it also picks the labels and tile count in the gem panel. A value of -1
     * marks a device clock behind the saved time, and writePreferences then leaves "time"
     * unchanged.
     */
    int bonusGems;
    /**
     * Its meaning depends on the state. It holds the nudges left in the nudge states and the spins
     * left in stoppa and win spins. It is the feather budget of a ladder gamble. In steppa and
     * chase it is the chosen reel index, 0 to 2. The counter lights SPINS1 + holdCount follow it
     * wherever it counts something down.
     */
    int holdCount;
    /**
     * The twenty clips loaded by create(). render() plays them by index, so the load order sets
     * each clip's role, for example 0 for a reel stop, 14 for an achievement and 16 to 18 for the
     * three hold buttons.
     */
    Sound[] sounds = new Sound[20];
    /**
     * Lit prize plaques for currency modes 0 and 3; the Mode1 and Mode2 arrays below serve modes 1
     * and 2. Slot 8 is the wide plaque used for 100. Slots 1 to 7 serve 50, 25, 15, 10, 8, 4 and
     * 2, shared by the gamble lights and the pay-table WIN lights. Slot 0 is drawn only for the
     * SNAKE100 rung.
     */
    TextureRegion[] prizeLit = new TextureRegion[9];
    TextureRegion[] prizeUnlit = new TextureRegion[9];
    TextureRegion[] prizeLitMode2 = new TextureRegion[9];
    TextureRegion[] prizeUnlitMode2 = new TextureRegion[9];
    TextureRegion[] prizeLitMode1 = new TextureRegion[9];
    TextureRegion[] prizeUnlitMode1 = new TextureRegion[9];
    /**
     * Six glyph regions. buildDigitSprites rebuilds them for one number at a time, so each row of
     * digits must be drawn right after its own build call.
     */
    TextureRegion[] digitSprites = new TextureRegion[6];
    /**
     * Five by five grid of 100-pixel tiles from the daily sheet. The gem panel picks tile
     * (bonusTime + i) % 25 for gem i.
     */
    TextureRegion[] dailyTiles = new TextureRegion[25];
    TextureRegion[] gemWinLabels = new TextureRegion[6];
    /**
     * Regions for flashEffect. Slots 3 and 0 are the default pair, set at start and by the
     * jackpot. Slots 1 and 2 replace slot 3 for cheats 4 and 3.
     */
    TextureRegion[] flashRegions = new TextureRegion[4];
    /**
     * Three by three icon grid. Slots 0 to 7 go with the eight achievements, and slot 8 is drawn
     * for locked ones.
     */
    TextureRegion[] achievementIcons = new TextureRegion[9];
    /**
     * Top bar icons. Slots 0 to 4 are one per column, slots 6 and 7 replace the currency icon in
     * modes 1 and 2, and slot 8 replaces the sound icon when sound is off.
     */
    TextureRegion[] menuIcons = new TextureRegion[9];
    /**
     * Captions under the top bar icons. The bar is drawn only while offlineMode is false, and
     * column 3 then shows entry 5, so entry 3 is never drawn.
     */
    CharSequence[] menuLabels = {"Trophies", "Currency", "Sound", "Scores", "Credits", "Help"};
    /**
     * Feature banners. render() draws labelBars[banner - 1], where banner 1 to 6 means win spins,
     * nudge, mega, steppa, stoppa and chase.
     */
    TextureRegion[] labelBars = new TextureRegion[6];
    /**
     * Pixels per second for spins and feature reels. At 82 pixels per symbol, 1200 passes about
     * 14.6 symbols a second. Cheat 4 raises it to 5000, but Reel.spin still moves at most one
     * symbol per call.
     */
    int reelSpeed = 1200;
    /**
     * Frame time copied from Gdx.graphics at the start of each render() and used by every timer in
     * that frame.
     */
    float delta = 0.0F;
    /**
     * Free-gem cycle timer. The free gems button sets it to 1, and render() then adds 50 per
     * second. Each pass over 600, which takes 12 seconds, bumps adCountValue; the first pass calls
     * audioManager.j(), and the second ends the cycle at 0. The shop uses it modulo 200 to stagger
     * three gem glows.
     */
    public float fadeTimerValue = 0.0F;
    /**
     * Number of 600-unit passes in the current free-gem cycle, 0 or 1 while the cycle is running.
     */
    public int adCountValue = 0;
    /**
     * Set by touchDown when the coin slot is tapped and cleared by touchUp. The coin handlers in
     * PASSIVE and GAMEACTIVE also clear it once they have used the tap.
     */
    boolean coinInserted = false;
    /**
     * Set by touchDown on START and cleared by touchUp. GAMEACTIVE clears it as soon as a spin
     * starts, so one press gives one spin.
     */
    boolean startPressed = false;
    /**
     * Set by touchDown on CANCEL and cleared by touchUp. Several states consume it at once, and
     * boosts set it themselves.
     */
    boolean cancelPressed = false;
    /**
     * 0 for none or 1 to 3 for the HOLD button pressed. GAMEACTIVE resets it to 0 once the hold is
     * applied.
     */
    int holdButton = 0;
    /**
     * Skill game chosen by a negative value on the middle reel. 0 means none, 1 means the ladder
     * steps up and down (value -2), and 2 means it jumps to random rungs (value -1). While it is
     * non-zero the catch-up of displayedFeathers is paused.
     */
    int skillMode = 0;
    /**
     * Direction of the stepping skill game, +1 climbing toward 10 and -1 falling toward 0.
     */
    int skillDirection = 1;
    /**
     * Flash countdown. Above 5 it falls by 50 per second, and values from 2 to 5 settle at 2. At 2
     * the closing burst is launched and the value becomes 1. At 1 it drops to 0 once
     * flashEffect.draw reports it is finished. Button presses flash their buttons only while it is
     * positive. A jackpot sets 1000, about 20 seconds.
     */
    public int displayIndex = 0;
    /**
     * How far each of the eight cheatSequences has been followed, as an index into its row.
     */
    int[] comboProgress = new int[8];
    /**
     * 1-based index of the last completed hold sequence, or 0. Codes 1 and 2 scroll infoPages 0
     * and 1. Codes 3 to 8 take effect and are cleared at the end of render(). touchDown clears it
     * on every tap.
     */
    int cheatCode = 0;
    /**
     * Number of lines of the scrolling page started so far, at most 20.
     */
    int scrollLineCount = 0;
    /**
     * Time since the last scrolling line started, at 100 units per second; a new line starts after
     * 32.
     */
    int scrollTimer = 0;
    /**
     * World y of each scrolling line. A line climbs 100 units per second from 100 and is parked at
     * 0 once it passes 896.
     */
    int[] scrollLineY = new int[20];
    /**
     * Public switch. While true, the top bar is neither drawn nor tappable, and the instructions
     * panel shows the offline page instead.
     */
    public boolean offlineMode = true;
    /**
     * Seconds since the last touch; touchUp resets it. Past 30 seconds with no overlay open, the
     * pause panel opens and an advert countdown runs; past 45 seconds it starts again from 0.
     */
    float idleTimer = 0.0F;
    /**
     * 0 until a mode is chosen. create() then picks 1, 2 or 3 from the device country, and the top
     * bar cycles 1, 2, 3. Modes 1 and 2 have their own prize and digit artwork, while 0 and 3 use
     * the default set. It is saved under "curr".
     */
    public int currencyMode = 0;
    /**
     * Loaded from "prem", and readPreferences can only turn it on. When true, the coin tray bar is
     * drawn, payouts drop coins into the tray, the idle panel skips the advert countdown, and the
     * currency icon changes mode instead of opening the shop.
     */
    public boolean shopBarVisible = false;
    /**
     * Gates every Sound.play call and is saved under "soun". setPitch calls are not gated.
     */
    public boolean soundOn = true;
    /**
     * Gates Gdx.input.vibrate(50) when a reel stops, is passed to flashEffect.launch, and is saved
     * under "vibr".
     */
    public boolean smallTextOn = true;
    /**
     * Overlay flags. popupOpen1 is the instructions or offline panel, helpOpen the credits page,
     * infoOpen the achievements list, popupOpen the boost menu and buyMenuOpen the shop. menuOpen1
     * is the gem award panel, menuOpen2 the purchase panel and menuOpen3 the pause panel. Each is
     * drawn in that order, so later panels cover earlier ones.
     */
    public boolean popupOpen1 = false;
    public boolean helpOpen = false;
    public boolean infoOpen = false;
    public boolean popupOpen = false;
    public boolean buyMenuOpen = false;
    public boolean menuOpen1 = false;
    public boolean menuOpen2 = false;
    public boolean menuOpen3 = false;
    public boolean showExtra = false;
    /**
     * One flag per achievement, in the same order as the entries on infoPages[3]. Each is saved
     * under "achi" plus its index.
     */
    boolean[] achievementUnlocked = {false, false, false, false, false, false, false, false};
    /**
     * 1-based number of the achievement shown in the popup, or 0 when no popup is shown. Any
     * cabinet button tap, including the popup's corner box, resets it.
     */
    int achievementIndex = 0;
    /**
     * Blocks START and coin taps. The 20-gem and 100-gem boosts set it, and it is cleared where
     * their features end. While set, the win-spin re-roll is skipped, so each of those spins lands
     * a full line.
     */
    boolean inputLocked = false;
    /**
     * Stage of the 100-gem feature tour, 0 when no tour is running: 1 stoppa, 2 steppa, 3 chase, 4
     * nudge, 5 mega, then one MELON stoppa spin. Each stage's end increments it and goes to
     * RESPINTOUR instead of GAMEACTIVE.
     */
    int featureLevel = 0;
    /**
     * 0 for normal play. It becomes 1 when any code above 4 is entered and 2 with code 6, which
     * keeps the ladder on every spin and makes each gamble budget at least 1. While it is
     * non-zero, achievements and saves are skipped.
     */
    int cheatMode = 0;
    /**
     * Counts coin taps and START presses, stopping at 4, and is saved under "help". At 0 the
     * insert-coin prompt pulses. From 1 to 3, a tap on the shop bar opens the shop. addWin sets it
     * straight to 4.
     */
    int demoTicks = 0;
    /**
     * Scale for the insert-coin prompt's slide. It moves between 0.4 and 1.0 at half a unit per
     * second.
     */
    float pulseScale = 1.0F;
    /**
     * Whether pulseScale is currently shrinking.
     */
    boolean pulseDown = true;
    CharSequence insertCoinText = "Insert Coin";
	/**
	 * LIGHTCOUNT's ordinal equals the number of constants declared before it, so this array and
	 * backSprites and lightsOn get one slot per light. New lights must be declared ahead of
	 * LIGHTCOUNT, or they fall outside these arrays.
	 */
	Hitbox[]				lightBounds				= new Hitbox[LightIndex.LIGHTCOUNT.ordinal()];
	/**
	 * Lit artwork for each light, cut by resetReelSprites 864 pixels below its Hitbox in the
	 * atlas. render() draws it only while the light is on.
	 */
	TextureRegion[]				backSprites				= new TextureRegion[LightIndex.LIGHTCOUNT.ordinal()];
	/**
	 * Sprites for CANCEL, HOLD1, HOLD2, HOLD3 and START, in that order. Slots 0 and 4 are switched
	 * to gamble or feature artwork with setRegion. Whenever a feature or payout ends, all five are
	 * rebuilt from lightBounds.
	 */
	TextureRegion[]				buttonLitSprites			= new TextureRegion[5];
	TextureRegion[]				buttonUnlitSprites			= new TextureRegion[5];
	/**
	 * On/off state per light, by LightIndex ordinal. Ordinals 1 to 30 are the ladder rungs, 35 to
	 * 43 the counters, 44 to 52 the gamble ladder, 53 to 57 the buttons and 58 onward the pay
	 * table. Many loops rely on everything before MELONS being the non-pay-table lights.
	 */
	boolean[]				lightsOn				= new boolean[LightIndex.LIGHTCOUNT.ordinal()];
	/**
	 * The three reels, left to right. They are built in create() before loadGame, because
	 * readPreferences writes their positions.
	 */
	Reel[]			reels					= new Reel[3];
	/**
	 * Signed steps each reel still needs during the nudge feature. A negative value counts
	 * position down, which is a positive Reel step; a positive value counts it up. NUDGESELECT
	 * fills it, and NUDGEWAIT uses it up one step at a time.
	 */
	int[]			nudgeTargets			= new int[3];
    /**
     * Symbol at each of the 22 positions of each reel; reels 0 and 2 use the same strip. The
     * symbol on the win line of reel r is reelLayout[r][reels[r].position].
     */
    final Symbol[][] reelLayout;
    /**
     * Feather value of each reel position, indexed like reelLayout. After a losing spin the
     * positive values add rungs, and in a gamble they are the only values a reel may land on
     * within its budget. On the middle reel, -1 starts the random skill game and -2 the stepping
     * one.
     */
    final int[][] reelFeatureValues;
    /**
     * Eight hold-button sequences, each ended by 0. Entries 1 to 3 stand for HOLD1 to HOLD3, and
     * finishing row i sets cheatCode to i + 1. Because each row is read one past its last match,
     * every row needs its trailing 0.
     */
    final int[][] cheatSequences;

	CharSequence				startText			= "Start Here";
	CharSequence				premiumText			= "Buy premium to show coin tray";
	Texture							shopSheet;
	Texture							dailySheet;
	TextureRegion[]					multiPageBars		= new TextureRegion[6];
	int							screenHeight;
	TextureRegion					sliderKnobSprite;
	TextureRegion					arrowRight;
	int				speed;
    TextureRegion[] animFrames = new TextureRegion[6];
    Texture menuTexture;
    Texture helpTexture;
    Texture splashTexture;
    Texture fontTexture;
    int payout;

	/**
	 * Each of the six pages is padded with empty strings to 23 lines. The order here is not the
	 * order of menuLabels. The trophy page lists eight titles, one per entry of
	 * achievementUnlocked.
	 */
	CharSequence[][]	infoPages				= {
		{ "Congratulations", "", "You have found a", "secret Easter Egg!", "", "More Easter Eggs and",
			"Cheat modes can be found", "hidden behind other", "hold button sequences", "", "Try playing a tune...", "",
			"", "", "Maybe something like...", "", "", "", "Twinkle twinkle", "little star?", "", "", "" },
		{ "When the last tree", "has been cut down,", "", "the last fish caught,", "", "the last river poisoned,",
			"", "only then will we", "realize that one", "cannot eat money.", "", "", "We do not inherit",
			"the earth from", "our ancestors,", "", "we borrow it", "from our children", "", "", "", "", "" },
		{ "Offline Mode", "", "You are not signed in", "to Google Play", "", "Online features", "are not available",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" },
		{ "$100 Winner", "Collect $100 in your bank", "", "$500 Winner", "Collect $500 in your bank", "",
			"$1000 Winner", "Collect $1000 in your bank", "", "Ultimate Winner", "Collect $9999 in your bank", "",
			"Feature Master", "Win jackpot from a feature", "", "Hold Master", "Use a hold to win over $20", "",
			"Gamble Master", "Gamble a win up to $100", "", "Snake Charmer", "Climb the snake to $100" },
		{ "", "Super Snake", "Slot Machine", "", "Copyright Alex &", "Jamie Sample 2012", "", "Powered by LibGDX",
			"by Taylor Example", "", "Thanks to Testers", "Lee, Max, Quinn,", "Pat and Casey", "", "Tune of plenty:",
			"Incy, Wincy Spider", "", "", "", "", "", "", "" },
		{ "- Nudges -", "Automatic nudge to", "nearest best win.", "", "- StoppaWin -", "Choose your win, collect",
			"what you see or wait for", "a better win line.", "", "- SteppaWin -", "Step down the reels to",
			"match the reel that", "you choose.", "", "- WinSpins -", "The reels keep spinning",
			"wins, and the machine", "keeps paying out.", "", "- Snake Chase -", "Chase the snake from reel",
			"to reel for a big money", "payout." } };

	/**
	 * The state saved by pause() and restored by resume(). create() sets it to the starting state.
	 */
	GameState		previousState;

	/**
	 * Rectangle in layout coordinates, with y measured down from the top of the cabinet art. Light
	 * boxes serve three purposes: touch areas, draw positions, and atlas source rectangles for the
	 * light sprites.
	 */
	public class Hitbox {

		int	x;
		int	y;
		int	width;
		int	height;

		Hitbox( int x, int y, int width, int height ) {
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
		}

		// the bottom edge allows three times the spread
		public boolean contains( int tx, int ty, int spread ) {
			// The test is inclusive on every edge. With spread 4, Hitbox(158, 558, 96, 64) accepts
			// x from 154 to 258 and y from 554 to 634.
			if(tx >= x - spread && tx <= x + width + spread)
			if(ty >= y - spread && ty <= y + height + spread * 3)return true;
			else
				return false;
			else
				return false;
		}

	}

    /**
     * After SNAKE, the constants run in order of pay: a full line pays 4 for LEMON, 8 for ORANGE,
     * 10 for PLUM, 15 for PEAR, 25 for GRAPES, 50 for BELL and 100 for MELON. The nudge search
     * relies on this order, because the last line it can reach is the one kept.
     */
    enum Symbol {
        SNAKE,
        LEMON,
        ORANGE,
        PLUM,
        PEAR,
        GRAPES,
        BELL,
        MELON
    }


    /**
     * The main cycle is PASSIVE, GAMEACTIVE, SPINNING and back, with CASHWIN for collecting and
     * gambling wins. FEATURESKILL, FEATUREMOVE and FEATUREWIN run the snake ladder. Each feature
     * has a select or wait state and a move state that turns the reels, and RESPINTOUR and
     * RESPINNUDGE respin the reels between stages.
     */
    enum GameState {
        PASSIVE,
        GAMEACTIVE,
        SPINNING,
        CASHWIN,
        FEATURESKILL,
        FEATUREMOVE,
        FEATUREWIN,
        NUDGESELECT,
        NUDGEWAIT,
        NUDGEMOVE,
        WINSPINSELECT,
        WINSPINWAIT,
        WINSPINMOVE,
        STEPPASELECT,
        STEPPAMOVE,
        STOPPAWINWAIT,
        STOPPAWINMOVE,
        SNAKECHASEWAIT,
        SNAKECHASEMOVE,
        COPYRIGHT,
        SUSPENDED, //set while the app is paused
        RESPINTOUR,
        RESPINNUDGE
    }

    /**
     * The order carries meaning because code does arithmetic on ordinals. FEATHELD - n is ladder
     * rung n, and SPINS1 + k is counter k. ONEHUNDRED to TWO are prizes from largest to smallest,
     * with LOSE after them. CANCEL + i is button i, and everything from MELONS on is the pay
     * table.
     */
    enum LightIndex { COINSLOT, SNAKE100, SNAKEMEGA8, SNAKEWINS9, SNAKENUDGE9, SNAKE50, SNAKECHASE, SNAKEWINS7, SNAKENUDGE7, SNAKE25, SNAKEMEGA4, SNAKENUDGE5, SNAKEWINS5,
        SNAKESTEPPA, SNAKE15, SNAKEWINS4, SNAKENUDGE4, SNAKESTOPPA, SNAKE8, SNAKEWINS2, SNAKENUDGE2, SNAKE10E, SNAKE9K, SNAKE8A, SNAKE7N, SNAKE6S, SNAKE5R, SNAKE4E,
        SNAKE3P, SNAKE2U, SNAKE1S, FEATHELD, CREDITS, NUDGES, SPINS, SPINS1, SPINS2, SPINS3, SPINS4, SPINS5, SPINS6, SPINS7, SPINS8, SPINS9, ONEHUNDRED, FIFTY,
        TWENTYFIVE, FIFTEEN, TEN, EIGHT, FOUR, TWO, LOSE, CANCEL, HOLD1, HOLD2, HOLD3, START, MELONS, MELONWIN, BELLS, BELLSWIN, GRAPES, GRAPESWIN,
        PEARS, PEARSWIN, PLUMS, PLUMSWIN, ORANGES, ORANGESWIN, LEMONS, LEMONSWIN, ANYPAIR, ANYPAIRWIN, LIGHTCOUNT };

    /**
     * One reel. position indexes reelLayout and steps is the number of symbol moves left, whose
     * sign gives the direction. held marks a reel that must not move on the next spin. shaded dims
     * the reel, and frame is the strip window that render() draws.
     */
    class Reel {

        public TextureRegion frame;
        private int offset, spriteX = 640;
        public int position = 0, x;
        public int held = 0;
        public int steps = 0;
        public boolean shaded = true;

        /**
         * Reels sit 110 units apart starting at x 166. Reel 1 reads its strip from the atlas
         * column 82 pixels to the right, while reels 0 and 2 share the column at 640, just as they
         * share one layout.
         */
        Reel(int index) {
            x = 166 + 110 * index;
            if (index == 1) {
                spriteX += 82;
                frame = new TextureRegion(atlas, spriteX, 0, 82, 230);
            } else frame = new TextureRegion(atlas, spriteX, 0, 82, 230);
        }

        /**
         * Moves the reel by steps symbols, one symbol per 82 pixels of offset. Positive
         * steps count position down, negative steps count it up, and it wraps within 0..21.
         * Returns 1 while steps remain and 0 when the reel is idle.
         */
        public int spin(int scrollSpeed, float elapsed) {
            if (steps > 0) {
                // The scroll is added to an int offset, and 82 is subtracted once at most, so each
                // call passes at most one symbol however long the frame.
                offset += scrollSpeed * elapsed;
                if (offset >= 82) {
                    offset -= 82; position--; steps--;
                    if (position < 0) position = 21;
                    // On the last step the offset snaps to 0 so the symbol rests on the line; then
                    // the stop sound and the 50 ms vibration run.
                    if (steps < 1) {
                        offset = 0;
                        if (soundOn) lastSoundId = sounds[0].play();
                        if (smallTextOn) Gdx.input.vibrate(50);
                    }
                } return 1;
            }
            else if (steps < 0) {
                // A negative count mirrors the positive case: the offset falls below -82, position
                // climbs and wraps from 21 to 0, and steps climbs toward 0.
                offset -= scrollSpeed * elapsed;
                if (offset < -82) {
                    offset += 82; position++; steps++;
                    if (position > 21) position = 0;
                    if (steps > -1) {
                        offset = 0;
                        if (soundOn) lastSoundId = sounds[0].play();
                        if (smallTextOn) Gdx.input.vibrate(50);
                    }
                } return 1;
            } return 0;
        }

        /**
         * Maps position and offset to an atlas window 230 pixels tall starting at y = 82 *
         * position + 82 - offset. For example, position 3 with offset 20 gives y 308. At position
         * 21 with a negative offset, index -1 is used, so the window starts at -offset near the
         * top of the strip.
         */
        public void updateFrame() { int i = position;
            if (offset < 0 && position == 21) i = -1;
            frame.setRegion(spriteX, 82 * i + (82 - offset), 82, 230);
        }
    }

	/**
	 * Fills the three fixed tables and stores the audio manager. No texture or sound is touched
	 * until create().
	 */
	public SnakeSlotScreen( AudioManager audioManager ) {

		reelLayout = new Symbol[][] { { Symbol.MELON,
			Symbol.ORANGE,
			Symbol.PEAR,
			Symbol.LEMON,
			Symbol.SNAKE,
			Symbol.PLUM,
			Symbol.ORANGE,
			Symbol.PEAR,
			Symbol.GRAPES,
			Symbol.SNAKE,
			Symbol.LEMON,
			Symbol.PLUM,
			Symbol.BELL,
			Symbol.ORANGE,
			Symbol.LEMON,
			Symbol.PEAR,
			Symbol.ORANGE,
			Symbol.GRAPES,
			Symbol.LEMON,
			Symbol.SNAKE,
			Symbol.LEMON,
			Symbol.PLUM },
			{ Symbol.LEMON,
				Symbol.SNAKE,
				Symbol.ORANGE,
				Symbol.BELL,
				Symbol.SNAKE,
				Symbol.PEAR,
				Symbol.ORANGE,
				Symbol.LEMON,
				Symbol.PLUM,
				Symbol.SNAKE,
				Symbol.LEMON,
				Symbol.ORANGE,
				Symbol.GRAPES,
				Symbol.PLUM,
				Symbol.BELL,
				Symbol.SNAKE,
				Symbol.PEAR,
				Symbol.MELON,
				Symbol.LEMON,
				Symbol.GRAPES,
				Symbol.ORANGE,
				Symbol.PLUM },
			{ Symbol.MELON,
				Symbol.ORANGE,
				Symbol.PEAR,
				Symbol.LEMON,
				Symbol.SNAKE,
				Symbol.PLUM,
				Symbol.ORANGE,
				Symbol.PEAR,
				Symbol.GRAPES,
				Symbol.SNAKE,
				Symbol.LEMON,
				Symbol.PLUM,
				Symbol.BELL,
				Symbol.ORANGE,
				Symbol.LEMON,
				Symbol.PEAR,
				Symbol.ORANGE,
				Symbol.GRAPES,
				Symbol.LEMON,
				Symbol.SNAKE,
				Symbol.LEMON,
				Symbol.PLUM } };

		// Example: after a losing spin on reel 0 position 4 (SNAKE, 3), reel 1 position 0 (LEMON,
		// 0) and reel 2 position 7 (PEAR, 2), the ladder gains 5 rungs.
		reelFeatureValues = new int[][] { { 0, 1, 0, 0, 3, 0, 0, 2, 0, 3, 0, 0, 2, 0, 0, 2, 0, 0, 0, 3, 0, 0 },
			{ 0, -1, 0, 0, -2, 0, 0, 1, 0, -1, 0, 0, 2, 0, 0, -1, 0, 0, 0, 2, 0, 0 },
			{ 0, 1, 0, 0, 3, 0, 0, 2, 0, 3, 0, 0, 2, 0, 0, 2, 0, 0, 0, 3, 0, 0 } };

		// Row 0 is completed by pressing HOLD3, HOLD2 and HOLD1 twice over. The zeros after each
		// sequence mark its end.
		cheatSequences = new int[][] { { 3, 2, 1, 3, 2, 1, 0, 0, 0, 0, 0, 0 },
			{ 1, 2, 3, 1, 1, 2, 3, 1, 0, 0, 0, 0 },
			{ 1, 1, 2, 1, 3, 2, 0, 0, 0, 0, 0, 0 },
			{ 1, 1, 2, 2, 3, 3, 2, 0, 0, 0, 0, 0 },
			{ 1, 2, 1, 3, 3, 2, 1, 2, 1, 0, 0, 0 },
			{ 1, 1, 1, 2, 3, 2, 1, 3, 2, 2, 1, 0 },
			{ 1, 3, 3, 2, 1, 2, 3, 1, 1, 0, 0, 0 },
			{ 1, 1, 1, 2, 3, 3, 2, 1, 2, 3, 1, 0 } };

		// The constructor argument is written to the static field shared by all instances.
		this.audioManager = audioManager;
	}

    @Override
    public void create() {
        // Input is routed here first. The touch handlers divide by scaleX and scaleY, which
        // resize() sets later.
        Gdx.input.setInputProcessor(this);
        // beginLoading and finishLoading bracket all the asset and save loading done in create().
        audioManager.beginLoading();

        // The index order fixes each clip's role, because render() plays clips by number; for
        // example, 4 is the coin sound and 19 the closing boom of the flash.
        sounds[0] = Gdx.audio.newSound(Gdx.files.internal("data/bump.wav"));
        sounds[1] = Gdx.audio.newSound(Gdx.files.internal("data/bang.wav"));
        sounds[2] = Gdx.audio.newSound(Gdx.files.internal("data/fheld.wav"));
        sounds[3] = Gdx.audio.newSound(Gdx.files.internal("data/fwin.wav"));
        sounds[4] = Gdx.audio.newSound(Gdx.files.internal("data/insert.wav"));
        sounds[5] = Gdx.audio.newSound(Gdx.files.internal("data/lightup.wav"));
        sounds[6] = Gdx.audio.newSound(Gdx.files.internal("data/lose.wav"));
        sounds[7] = Gdx.audio.newSound(Gdx.files.internal("data/payout.wav"));
        sounds[8] = Gdx.audio.newSound(Gdx.files.internal("data/win.wav"));
        sounds[9] = Gdx.audio.newSound(Gdx.files.internal("data/start.wav"));
        sounds[10] = Gdx.audio.newSound(Gdx.files.internal("data/high.wav"));
        sounds[11] = Gdx.audio.newSound(Gdx.files.internal("data/low.wav"));
        sounds[12] = Gdx.audio.newSound(Gdx.files.internal("data/cancel.wav"));
        sounds[13] = Gdx.audio.newSound(Gdx.files.internal("data/jackpot.wav"));
        sounds[14] = Gdx.audio.newSound(Gdx.files.internal("data/highscr.wav"));
        sounds[15] = Gdx.audio.newSound(Gdx.files.internal("data/fcol.wav"));
        sounds[16] = Gdx.audio.newSound(Gdx.files.internal("data/hold1.wav"));
        sounds[17] = Gdx.audio.newSound(Gdx.files.internal("data/hold2.wav"));
        sounds[18] = Gdx.audio.newSound(Gdx.files.internal("data/hold3.wav"));
        sounds[19] = Gdx.audio.newSound(Gdx.files.internal("data/boom.wav"));

        // Main atlas. The cabinet art fills 640x864 at the origin, the lit copy of every light
        // sits 864 pixels below it, the reel strips start at x 640, and the small sprites lie
        // beyond.
        atlas = new Texture(Gdx.files.internal("data/ssta.png"));
        boostSheet = new Texture(Gdx.files.internal("data/boosts.png"));
        shopSheet = new Texture(Gdx.files.internal("data/shop.png"));
        dailySheet = new Texture(Gdx.files.internal("data/daily.png"));
        purchaseSheet = new Texture(Gdx.files.internal("data/purchase.png"));
        pauseSheet = new Texture(Gdx.files.internal("data/paused.png"));

        background = new TextureRegion(this.atlas, 0, 0, 640, 864);

        // Slot 8 is the 150x58 plaque. The loop cuts slots 0 to 7 from a two-column grid of 92x52
        // plaques at column i % 2 and row i / 2; for example, i = 5 lands at x 904, y 394.
        prizeLit[8] = new TextureRegion(this.atlas, 812, 174, 150, 58);
        for (int i = 0; i < 8; i++)
            prizeLit[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 290 + (i / 2) * 52, 92, 52);

        // Each unlit set uses the same grid 208 pixels below its lit set.
        prizeUnlit[8] = new TextureRegion(this.atlas, 812, 232, 150, 58);
        for (int i = 0; i < 8; i++)
            prizeUnlit[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 498 + (i / 2) * 52, 92, 52);

        // The currency mode 2 set starts 532 pixels below the default set, and the mode 1 set
        // another 532 below that.
        prizeLitMode2[8] = new TextureRegion(this.atlas, 812, 706, 150, 58);
        for (int i = 0; i < 8; i++)
            prizeLitMode2[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 822 + (i / 2) * 52, 92, 52);

        prizeUnlitMode2[8] = new TextureRegion(this.atlas, 812, 764, 150, 58);
        for (int i = 0; i < 8; i++)
            prizeUnlitMode2[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 1030 + (i / 2) * 52, 92, 52);

        prizeLitMode1[8] = new TextureRegion(this.atlas, 812, 1238, 150, 58);
        for (int i = 0; i < 8; i++)
            prizeLitMode1[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 1354 + (i / 2) * 52, 92, 52);
        prizeUnlitMode1[8] = new TextureRegion(this.atlas, 812, 1296, 150, 58);
        for (int i = 0; i < 8; i++)
            prizeUnlitMode1[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 1562 + (i / 2) * 52, 92, 52);
        // Drawn over each shaded reel and, stretched, over boost rows that cannot be bought.
        shadeRegion = new TextureRegion(this.atlas, 890, 0, 85, 116);
        markerSprite = new TextureRegion(this.atlas, 807, 0, 85, 82);
        markerAltSprite = new TextureRegion(this.atlas, 807, 82, 85, 82);
        // These three strips and the gem backdrop make up the shop bar drawn across the bottom of
        // the world.
        creditsBarSprite = new TextureRegion(this.atlas, 0, 1952, 640, 14);
        gemBackdropSprite = new TextureRegion(this.atlas, 0, 1966, 640, 64);
        bottomBar = new TextureRegion(this.atlas, 0, 2030, 640, 18);

        gemGlowOneSprite = new TextureRegion(this.atlas, 404, 1826, 16, 16);
        gemGlowTwoSprite = new TextureRegion(this.atlas, 424, 1826, 18, 16);
        gemGlowThreeSprite = new TextureRegion(this.atlas, 444, 1826, 24, 16);
        gemGlowFourSprite = new TextureRegion(this.atlas, 382, 1760, 100, 64);
        buttonLarge = new TextureRegion(this.atlas, 494, 1760, 117, 60);
        sliderKnobSprite = new TextureRegion(this.atlas, 352, 1902, 80, 32);

        // A 16-pixel patch stretched to fill every text panel and the achievement popup.
        panelRegion = new TextureRegion(this.atlas, 232, 1736, 16, 16);
        arrowRight = new TextureRegion(this.atlas, 264, 1736, 16, 16);
        coinIcon = new TextureRegion(this.atlas, 184, 452, 45, 45);

        ratingBannerSprite = new TextureRegion(this.atlas, 0, 1888, 96, 64);

        // prepareGame() rebuilds this slot along with every other light sprite.
        backSprites[0] = new TextureRegion(this.atlas, 506, 868, 102, 54);
        // Placeholders only; buildDigitSprites replaces every slot before any number is drawn.
        for (int i = 0; i < 6; i++)
            this.digitSprites[i] = new TextureRegion(this.atlas, 0, 1729, 16, 32);

        // lightBounds is indexed by LightIndex ordinal. Each Hitbox holds coordinates inside the
        // background region. The CANCEL to START entries are also reused as atlas source
        // rectangles in the loop below.
        lightBounds[LightIndex.COINSLOT.ordinal()] = new Hitbox(506, 4, 102, 54);

        // The ladder rungs in ordinal order, running from the top rung SNAKE100 down through the
        // snake's coils.
        lightBounds[LightIndex.SNAKE100.ordinal()] = new Hitbox(0, 0, 98, 145);
        lightBounds[LightIndex.SNAKEMEGA8.ordinal()] = new Hitbox(112, 14, 58 - 8, 58 - 8);
        lightBounds[LightIndex.SNAKEWINS9.ordinal()] = new Hitbox(176, 14, 58 - 8, 60 - 14);
        lightBounds[LightIndex.SNAKENUDGE9.ordinal()] = new Hitbox(238, 18, 56 - 6, 56 - 18);
        lightBounds[LightIndex.SNAKE50.ordinal()] = new Hitbox(291, 26, 82 - 16, 68 - 26);
        lightBounds[LightIndex.SNAKECHASE.ordinal()] = new Hitbox(364, 14, 66 - 14, 62 - 16);
        lightBounds[LightIndex.SNAKEWINS7.ordinal()] = new Hitbox(418, 30, 62 - 12, 76 - 30);
        lightBounds[LightIndex.SNAKENUDGE7.ordinal()] = new Hitbox(394, 74, 68 - 16, 112 - 74);
        lightBounds[LightIndex.SNAKE25.ordinal()] = new Hitbox(325, 92, 82 - 16, 132 - 92);
        lightBounds[LightIndex.SNAKEMEGA4.ordinal()] = new Hitbox(274, 84, 70 - 16, 134 - 84);
        lightBounds[LightIndex.SNAKENUDGE5.ordinal()] = new Hitbox(216, 86, 70 - 18, 128 - 86);
        lightBounds[LightIndex.SNAKEWINS5.ordinal()] = new Hitbox(156, 82, 66 - 18, 128 - 82);
        lightBounds[LightIndex.SNAKESTEPPA.ordinal()] = new Hitbox(92, 82, 70 - 18, 126 - 82);
        lightBounds[LightIndex.SNAKE15.ordinal()] = new Hitbox(24, 140, 80 - 16, 172 - 140);
        lightBounds[LightIndex.SNAKEWINS4.ordinal()] = new Hitbox(102, 152, 60 - 14, 192 - 152);
        lightBounds[LightIndex.SNAKENUDGE4.ordinal()] = new Hitbox(154, 158, 68 - 16, 200 - 158);
        lightBounds[LightIndex.SNAKESTOPPA.ordinal()] = new Hitbox(214, 154, 68 - 16, 196 - 154);
        lightBounds[LightIndex.SNAKE8.ordinal()] = new Hitbox(278, 165, 60 - 16, 199 - 165);
        lightBounds[LightIndex.SNAKEWINS2.ordinal()] = new Hitbox(338, 150, 66 - 16, 196 - 150);
        lightBounds[LightIndex.SNAKENUDGE2.ordinal()] = new Hitbox(400, 152, 66 - 16, 192 - 152);

        // Rungs 10 down to 1 along the snake's tail. FEATHELD - n reaches each of them for n from
        // 1 to 10.
        lightBounds[LightIndex.SNAKE10E.ordinal()] = new Hitbox(424, 210, 58 - 16, 258 - 210);
        lightBounds[LightIndex.SNAKE9K.ordinal()] = new Hitbox(377, 191, 64 - 16, 276 - 191);
        lightBounds[LightIndex.SNAKE8A.ordinal()] = new Hitbox(324, 208, 68 - 16, 258 - 208);
        lightBounds[LightIndex.SNAKE7N.ordinal()] = new Hitbox(276, 208, 64 - 16, 258 - 208);
        lightBounds[LightIndex.SNAKE6S.ordinal()] = new Hitbox(232, 196, 60 - 16, 258 - 196);
        lightBounds[LightIndex.SNAKE5R.ordinal()] = new Hitbox(198, 206, 46 - 16, 258 - 206);
        lightBounds[LightIndex.SNAKE4E.ordinal()] = new Hitbox(156, 208, 58 - 16, 258 - 208);
        lightBounds[LightIndex.SNAKE3P.ordinal()] = new Hitbox(104, 206, 70 - 16, 276 - 206);
        lightBounds[LightIndex.SNAKE2U.ordinal()] = new Hitbox(56, 206, 66 - 16, 258 - 206);
        lightBounds[LightIndex.SNAKE1S.ordinal()] = new Hitbox(4, 190, 66 - 16, 260 - 190);

        // FEATHELD is lit when the ladder carries over into a spin. Its ordinal, 31, sits just
        // past rung 30.
        lightBounds[LightIndex.FEATHELD.ordinal()] = new Hitbox(42, 278, 88 - 16, 304 - 278);

        lightBounds[LightIndex.CREDITS.ordinal()] = new Hitbox(500, 190, 132 - 16, 210 - 190);

        // SPINS1 to SPINS9 form a three by three grid. SPINS1 to SPINS3 are the bottom row, and
        // the lights fill upward as counts are added.
        lightBounds[LightIndex.NUDGES.ordinal()] = new Hitbox(18, 516, 134 - 16, 540 - 516);
        lightBounds[LightIndex.SPINS.ordinal()] = new Hitbox(38, 330, 102 - 18, 356 - 330);
        lightBounds[LightIndex.SPINS1.ordinal()] = new Hitbox(8, 456, 62 - 16, 502 - 456);
        lightBounds[LightIndex.SPINS2.ordinal()] = new Hitbox(54, 456, 62 - 16, 502 - 456);
        lightBounds[LightIndex.SPINS3.ordinal()] = new Hitbox(100, 456, 62 - 16, 502 - 456);
        lightBounds[LightIndex.SPINS4.ordinal()] = new Hitbox(8, 408, 62 - 16, 454 - 408);
        lightBounds[LightIndex.SPINS5.ordinal()] = new Hitbox(54, 408, 62 - 16, 454 - 408);
        lightBounds[LightIndex.SPINS6.ordinal()] = new Hitbox(100, 408, 62 - 16, 454 - 408);
        lightBounds[LightIndex.SPINS7.ordinal()] = new Hitbox(8, 360, 62 - 16, 406 - 360);
        lightBounds[LightIndex.SPINS8.ordinal()] = new Hitbox(54, 360, 62 - 16, 406 - 360);
        lightBounds[LightIndex.SPINS9.ordinal()] = new Hitbox(100, 360, 62 - 16, 406 - 360);
        // Gamble ladder from ONEHUNDRED at the top down to TWO, with LOSE below it. CASHWIN and
        // the snake chase move prizeLight along these ordinals.
        lightBounds[LightIndex.ONEHUNDRED.ordinal()] = new Hitbox(490, 292, 148 - 16, 334 - 292);
        lightBounds[LightIndex.FIFTY.ordinal()] = new Hitbox(490, 342, 82 - 16, 372 - 342);
        lightBounds[LightIndex.TWENTYFIVE.ordinal()] = new Hitbox(556, 370, 82 - 16, 400 - 370);
        lightBounds[LightIndex.FIFTEEN.ordinal()] = new Hitbox(490, 402, 82 - 16, 432 - 402);
        lightBounds[LightIndex.TEN.ordinal()] = new Hitbox(556, 432, 82 - 16, 462 - 432);
        lightBounds[LightIndex.EIGHT.ordinal()] = new Hitbox(490, 452, 60 - 16, 482 - 452);
        lightBounds[LightIndex.FOUR.ordinal()] = new Hitbox(556, 482, 60 - 16, 512 - 482);
        lightBounds[LightIndex.TWO.ordinal()] = new Hitbox(490, 498, 58 - 16, 528 - 498);
        lightBounds[LightIndex.LOSE.ordinal()] = new Hitbox(530, 514, 108 - 16, 540 - 514);

        // The five cabinet buttons, in the order buttonLitSprites uses. touchDown tests these same
        // boxes with a spread of 4.
        lightBounds[LightIndex.CANCEL.ordinal()] = new Hitbox(32, 558, 112 - 16, 622 - 558);
        lightBounds[LightIndex.HOLD1.ordinal()] = new Hitbox(158, 558, 112 - 16, 622 - 558);
        lightBounds[LightIndex.HOLD2.ordinal()] = new Hitbox(268, 558, 112 - 16, 622 - 558);
        lightBounds[LightIndex.HOLD3.ordinal()] = new Hitbox(380, 558, 112 - 16, 622 - 558);
        lightBounds[LightIndex.START.ordinal()] = new Hitbox(512, 558, 112 - 16, 622 - 558);

        // Pay table rows, each a symbol light followed by its WIN plaque. A win relights one pair.
        lightBounds[LightIndex.MELONS.ordinal()] = new Hitbox(36, 644, 170 - 16, 692 - 644);
        lightBounds[LightIndex.MELONWIN.ordinal()] = new Hitbox(208, 658, 148 - 16, 700 - 658);
        lightBounds[LightIndex.BELLS.ordinal()] = new Hitbox(356, 638, 160 - 16, 690 - 638);
        lightBounds[LightIndex.BELLSWIN.ordinal()] = new Hitbox(520, 672, 82 - 16, 702 - 672);
        lightBounds[LightIndex.GRAPES.ordinal()] = new Hitbox(38, 700, 162 - 16, 744 - 700);
        lightBounds[LightIndex.GRAPESWIN.ordinal()] = new Hitbox(212, 728, 82 - 16, 758 - 728);
        lightBounds[LightIndex.PEARS.ordinal()] = new Hitbox(358, 698, 156 - 16, 750 - 698);
        lightBounds[LightIndex.PEARSWIN.ordinal()] = new Hitbox(520, 732, 80 - 16, 762 - 732);
        lightBounds[LightIndex.PLUMS.ordinal()] = new Hitbox(36, 760, 174 - 16, 794 - 760);
        lightBounds[LightIndex.PLUMSWIN.ordinal()] = new Hitbox(212, 784, 82 - 16, 814 - 784);
        lightBounds[LightIndex.ORANGES.ordinal()] = new Hitbox(354, 754, 162 - 16, 800 - 754);
        lightBounds[LightIndex.ORANGESWIN.ordinal()] = new Hitbox(520, 786, 60 - 16, 816 - 786);
        lightBounds[LightIndex.LEMONS.ordinal()] = new Hitbox(34, 814, 174 - 16, 850 - 814);
        lightBounds[LightIndex.LEMONSWIN.ordinal()] = new Hitbox(212, 836, 60 - 16, 866 - 836);
        lightBounds[LightIndex.ANYPAIR.ordinal()] = new Hitbox(364, 810, 126 - 16, 848 - 810);
        lightBounds[LightIndex.ANYPAIRWIN.ordinal()] = new Hitbox(520, 836, 58 - 16, 866 - 836);
        // Button sprites: the alternate frame sits 864 pixels below the button's own area in the atlas
        for (int i = 0; i < 5; i++) {
            // CANCEL to START are consecutive ordinals, so CANCEL + i gives button i.
            int rectIndex = LightIndex.CANCEL.ordinal() + i;
            buttonLitSprites[i] = new TextureRegion(this.atlas, lightBounds[rectIndex].x, lightBounds[rectIndex].y + 864,
                    lightBounds[rectIndex].width, lightBounds[rectIndex].height);
            this.buttonUnlitSprites[i] = new TextureRegion(this.atlas, lightBounds[rectIndex].x, lightBounds[rectIndex].y,
                    lightBounds[rectIndex].width, lightBounds[rectIndex].height);
        }
        // Every draw in render() goes through this single batch between begin and end.
        batch = new SpriteBatch();

        // The large font is used for titles and the insert-coin prompt, the small one for captions
        // and page lines, and the dialog font for shop prices.
        font64 = new BitmapFont(Gdx.files.internal("data/agency64.fnt"),
                Gdx.files.internal("data/agency64.png"), false);
        font32 = new BitmapFont(Gdx.files.internal("data/agency32.fnt"),
                Gdx.files.internal("data/agency32.png"), false);
        fontDialog = new BitmapFont(Gdx.files.internal("data/dialog36bold.fnt"),
                Gdx.files.internal("data/dialog36bold.png"), false);
        // The effect needs its two regions before it is first drawn; the jackpot and the visual
        // cheats swap them later.
        flashEffect = new RegionPacker(512);
        flashRegions[0] = new TextureRegion(this.atlas, 982, 50, 32, 32);
        flashRegions[1] = new TextureRegion(this.atlas, 974, 84, 48, 48);
        flashRegions[2] = new TextureRegion(this.atlas, 974, 0, 48, 48);

        flashRegions[3] = new TextureRegion(this.atlas, 990, 140, 16, 16);

        // flashRegions[0] and [3] must be built before this call.
        flashEffect.setRegions(flashRegions[3], flashRegions[0]);
        // Four 60x60 coin frames, 64 pixels apart, drive the tray animation.
        coinTray = new FrameAnimation();
        for (int i = 0; i < 4; i++)
            animFrames[i] = new TextureRegion(this.atlas, 97 + i * 64, 1892, 62 - 2, 62 - 2);

        coinTray.setFrames(animFrames);
        // Each reel starts at position 0 and still, with its frame cut at once. loadGame() below
        // reads saved positions into these objects, so they must exist first.
        for (int i = 0; i < 3; i++) {
            this.reels[i] = new Reel(i);
            this.reels[i].position = 0;
            this.reels[i].steps = 0;
            this.reels[i].updateFrame();
        }
        // Filled column by column: index col * 3 + row, each icon 96x74.
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++)
                this.achievementIcons[col * 3 + row] = new TextureRegion(this.atlas, 168 + col * 100,
                        1156 + row * 76, 100 - 4, 78 - 4);
        }
        // The order here is the banner numbering: win spins, nudge, mega, steppa, stoppa, chase.
        labelBars[0] = new TextureRegion(this.atlas, 482, 924, 160 - 2, 34 - 2);
        labelBars[1] = new TextureRegion(this.atlas, 482, 956, 160 - 2, 34 - 2);
        labelBars[2] = new TextureRegion(this.atlas, 482, 988, 160 - 2, 34 - 2);
        labelBars[3] = new TextureRegion(this.atlas, 482, 1020, 160 - 2, 34 - 3);
        labelBars[4] = new TextureRegion(this.atlas, 482, 1078, 160 - 2, 34 - 2);
        labelBars[5] = new TextureRegion(this.atlas, 482, 1108, 160 - 2, 34 - 2);
        // Filled row by row: index row * 3 + col, 110 pixels apart across and 72 down.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++)
                this.menuIcons[row * 3 + col] = new TextureRegion(this.atlas, 175 + col * 110, 300 + row * 72,
                        70 - 2, 76 - 2);
        }
        this.divider = new TextureRegion(this.atlas, 635, 217, 2, 120);
        // Shop art: the full menu page plus three 60-pixel header strips.
        this.headerSprite = new TextureRegion(this.shopSheet, 0, 0, 564, 850);
        this.headerAltSprite = new TextureRegion(this.shopSheet, 0, 851, 564, 60);
        this.headerSelectedSprite = new TextureRegion(this.shopSheet, 0, 910, 564, 60);
        this.headerAltSelectedSprite = new TextureRegion(this.shopSheet, 0, 970, 564, 60);
        // Gem award panel above the 5x5 tile grid that starts 395 pixels down.
        this.dailyPanel = new TextureRegion(this.dailySheet, 0, 0, 564, 394);
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                this.dailyTiles[row * 5 + col] = new TextureRegion(this.dailySheet, col * 100, 395 + row * 100,
                        100, 100);
            }
        }
        // Six labels stacked 64 pixels apart. Slots 0 to 4 go with gem counts 1 to 5, and slot 5
        // is the second label drawn beside them.
        for (int i = 0; i < 6; i++)
            this.gemWinLabels[i] = new TextureRegion(this.dailySheet, 510, 446 + i * 64, 48, 64);
        // Clears the timers and button flags before the saved game is read.
        blinkTimer = 0.0F;
        stateTimer = 0.0F;
        lightIndex = 0;
        displayIndex = 0;
        coinInserted = false;
        startPressed = false;
        cancelPressed = false;
        holdButton = 0;
        // Reads the saved game on this thread, so the ladder, award and currency values used below
        // are already loaded. readPreferences may resume a ladder feature, which plays a sound and
        // edits buttonLitSprites, so both must be ready before this call.
        loadGame(false);
        // No saved currency yet: pick one from the device country (2 for UK areas, 1 for Europe, 3 otherwise)
        if (currencyMode == 0) {
            // Java reports the country code in upper case, so it is lowered before comparing.
            Locale locale = Locale.getDefault();
            String country = locale.getCountry().toLowerCase();
            if (!(country.equals("gb") || country.equals("gi") || country.equals("sh") || country.equals("im")
                    || country.equals("gi") || country.equals("fk"))) {
                if (country.equals("at") || country.equals("be") || country.equals("cy") || country.equals("ee")
                        || country.equals("fi") || country.equals("fr") || country.equals("de") || country.equals("gr")
                        || country.equals("ie") || country.equals("it") || country.equals("lv") || country.equals("lt")
                        || country.equals("lu") || country.equals("mt") || country.equals("nl") || country.equals("pt")
                        || country.equals("sk") || country.equals("si") || country.equals("es") || country.equals("dk")
                        || country.equals("no") || country.equals("dk") || country.equals("pl") || country.equals("se")
                        || country.equals("ch") || country.equals("cz"))
                    currencyMode = 1;
                else
                    currencyMode = 3;
            } else
                currencyMode = 2;
        }
        // All loading is done once the currency mode is known.
        audioManager.finishLoading();
        // Builds the light sprites and turns every light off, so the lights set below start from a
        // clean array.
        prepareGame();

        // A count above 10 means readPreferences restored a ladder feature. Otherwise the choice
        // rests on demoTicks, because coinsInserted is never loaded and is still 0 here: a first
        // run, with demoTicks 0, starts in GAMEACTIVE, and later runs start in PASSIVE.
        this.gameState = featherCount > 10 ? GameState.FEATUREMOVE
                : coinsInserted == 0 && demoTicks > 0 ? GameState.PASSIVE : GameState.GAMEACTIVE;

        this.previousState = gameState;

        // Ensures that a first tap of the coin slot has something to transfer.
        if (coinsInserted == 0 && bank == 0)
            bank = 10;

        // This sets the 30 entries just below FEATHELD in lightsOn, counting downward. With
        // featherCount 3, FEATHELD-1 to FEATHELD-3 are lit and the other 27 are off. FEATHELD's
        // ordinal must be at least 30 or the index goes negative. A featherCount of zero or less
        // lights none; 30 or more lights all.
        for (int i = 1; i < 31; i++) {
            if (i > featherCount)
                this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = false;
            else
                this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = true;
        }
        // Only the attract state dims the reels.
        for (int i = 0; i < 3; i++) {
            if (gameState == GameState.PASSIVE)
                this.reels[i].shaded = true;
            else
                this.reels[i].shaded = false;
        }
        // A time-based gem award opens the gem panel and saves the new award time at once.
        if (bonusGems > 0) {
            menuOpen1 = true;
            saveGame(true);
        }
    }

    // Builds every light sprite that render() draws; create() calls it once loading is done.
    void prepareGame() {
        // resetReelSprites both cuts the light sprites and clears lightsOn, which create() relies
        // on.
        resetReelSprites();
    }

    @Override
    public void resize(int width, int height) {
        // A screen taller than 2:3 keeps the width of 640 and shows more height, so the top bar
        // above the cabinet fits; layout y 0 stays the top of the 960-high cabinet.
        float worldHeight = Math.max(960.0F, 640.0F * Gdx.graphics.getHeight() / Gdx.graphics.getWidth());
        (this.viewport = new OrthographicCamera(640.0F, worldHeight)).translate(320.0F, 480.0F, 0.0F);
        this.viewport.update();
        // The batch receives the camera matrices only here, so render() draws with whatever the
        // last resize set.
        this.batch.getProjectionMatrix().set(this.viewport.projection);
        this.batch.getTransformMatrix().set(this.viewport.view);
        // The world is fixed at 640 wide and at least 960 tall, so on screens wider than 2:3 the
        // two scales differ and the picture stretches across.
        this.scaleX = Gdx.graphics.getWidth() / 640.0F;
        this.scaleY = Gdx.graphics.getHeight() / worldHeight;
        // Layout y is screenY / scaleY - topOffset, which equals 960 minus world y. A layout y
        // below -24, the top bar, can occur only when topOffset is above 24, that is, on screens
        // taller than 640 by 1008.
        this.topOffset = worldHeight / 2.0F - 480.0F;
    }

    @Override
    public void render() {
        // The clear runs before every frame because the taller worlds leave areas that nothing
        // draws over.
        Gdx.graphics.getGL20().glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.delta = Gdx.graphics.getDeltaTime();
        // One blink tick fires on the frame where the timer wraps; a long frame still yields only
        // one tick.
        this.blinkTimer += 50.0F * this.delta;
        if (this.blinkTimer > 8.0F) {
            this.blinkTimer = 0.0F;
        }

        // Idle handling: past 30 seconds with no overlay or achievement popup open, the pause
        // panel opens and audioManager.showInterstitial() is called.
        this.idleTimer += this.delta;
        if (this.idleTimer > 30.0F && !this.popupOpen1 && !this.helpOpen && !this.infoOpen && !this.popupOpen && !this.buyMenuOpen && !this.menuOpen1 && !this.menuOpen2 && this.achievementIndex == 0) {
            audioManager.showInterstitial();
            this.menuOpen3 = true;
        }

        // Between 35 and 40 seconds the call is made once more and the timer jumps to 40; after 45
        // it starts again from 0.
        if (this.idleTimer > 35.0F && this.menuOpen3) {
            if (this.idleTimer < 40.0F) {
                audioManager.showInterstitial();
                this.idleTimer = 40.0F;
            } else if (this.idleTimer > 45.0F) {
                this.idleTimer = 0.0F;
            }
        }

        // Runs only after the free gems button set the timer to 1. The first pass over 600 calls
        // audioManager.j() and restarts from 1, and the second pass ends the cycle.
        if (this.fadeTimerValue > 0.0F) {
            this.fadeTimerValue += this.delta * 50.0F;
            if (this.fadeTimerValue > 600.0F) {
                if (this.adCountValue < 1) {
                    audioManager.j();
                }

                ++this.adCountValue;
                if (this.adCountValue > 1) {
                    this.fadeTimerValue = 0.0F;
                    this.adCountValue = 0;
                } else {
                    this.fadeTimerValue = 1.0F;
                }
            }
        }

        // One state step per frame. A state that changes gameState hands over on the next frame,
        // so no two states run in the same frame.
        switch (this.gameState) {
            case PASSIVE:
                // Attract mode: each blink tick toggles the coin slot and one light from the
                // walking cursor.
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.COINSLOT.ordinal()]) {
                        this.lightsOn[LightIndex.COINSLOT.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.COINSLOT.ordinal()] = true;
                    }

                    // The cursor counts down from LIGHTCOUNT - 1 to 0 and then wraps.
                    if (this.lightIndex == 0) {
                        this.lightIndex = LightIndex.LIGHTCOUNT.ordinal();
                    }

                    --this.lightIndex;
                    if (this.lightsOn[this.lightIndex]) {
                        this.lightsOn[this.lightIndex] = false;
                    } else {
                        this.lightsOn[this.lightIndex] = true;
                    }
                }

                // A coin tap starts play: lights before MELONS go off and the pay table lights up,
                // the ladder is redrawn from featherCount, the reels unshade, and up to 10 moves
                // from bank. For example, a bank of 14 gives 10 plays and leaves 4, while a bank
                // of 7 moves all 7.
                if (this.coinInserted) {
                    if (this.demoTicks < 4) {
                        ++this.demoTicks;
                    }

                    if (this.bank > 0) {
                        for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                            if (i < LightIndex.MELONS.ordinal()) {
                                this.lightsOn[i] = false;
                            } else {
                                this.lightsOn[i] = true;
                            }
                        }

                        for (int i = 1; i < 31; ++i) {
                            if (i > this.featherCount) {
                                this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = false;
                            } else {
                                this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = true;
                            }
                        }

                        this.lightsOn[LightIndex.CREDITS.ordinal()] = true;

                        for (int i = 0; i < 3; ++i) {
                            this.reels[i].shaded = false;
                        }

                        if (this.bank > 9) {
                            this.coinsInserted += 10;
                            this.bank -= 10;
                        } else {
                            this.coinsInserted += this.bank;
                            this.bank = 0;
                        }

                        this.gameState = GameState.GAMEACTIVE;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[4].play();
                        }

                        this.inputLocked = false;
                    } else if (this.coinsInserted == 0) {
                        audioManager.showInterstitial();
                        this.idleTimer = 0.0F;
                        this.bank = 10;
                    }

                    this.coinInserted = false;
                }
                break;
            case GAMEACTIVE:
                // Blink tick: while plays remain, START blinks, and when holdOn is set the HOLD
                // and CANCEL buttons blink too.
                if (this.blinkTimer == 0.0F) {
                    if (this.coinsInserted > 0) {
                        if (this.lightsOn[LightIndex.START.ordinal()]) {
                            this.lightsOn[LightIndex.START.ordinal()] = false;
                        } else {
                            this.lightsOn[LightIndex.START.ordinal()] = true;
                        }

                        // The off branch needs held == 0, so the HOLD light of a held reel stays
                        // lit.
                        if (this.holdOn) {
                            if (this.lightsOn[LightIndex.HOLD1.ordinal()] && this.reels[0].held == 0) {
                                this.lightsOn[LightIndex.HOLD1.ordinal()] = false;
                            } else {
                                this.lightsOn[LightIndex.HOLD1.ordinal()] = true;
                            }

                            if (this.lightsOn[LightIndex.HOLD2.ordinal()] && this.reels[1].held == 0) {
                                this.lightsOn[LightIndex.HOLD2.ordinal()] = false;
                            } else {
                                this.lightsOn[LightIndex.HOLD2.ordinal()] = true;
                            }

                            if (this.lightsOn[LightIndex.HOLD3.ordinal()] && this.reels[2].held == 0) {
                                this.lightsOn[LightIndex.HOLD3.ordinal()] = false;
                            } else {
                                this.lightsOn[LightIndex.HOLD3.ordinal()] = true;
                            }

                            if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                                this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                            } else {
                                this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                            }
                        }
                    } else {
                        // With no plays left, every button light goes dark.
                        this.lightsOn[LightIndex.START.ordinal()] = false;
                        this.lightsOn[LightIndex.HOLD1.ordinal()] = false;
                        this.lightsOn[LightIndex.HOLD2.ordinal()] = false;
                        this.lightsOn[LightIndex.HOLD3.ordinal()] = false;
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    }

                    // The coin slot blinks while bank can top up the plays, or when everything is
                    // empty and a tap would refill the bank.
                    if (this.bank > 0 && !this.inputLocked || this.coinsInserted == 0 && this.bank == 0) {
                        if (this.lightsOn[LightIndex.COINSLOT.ordinal()]) {
                            this.lightsOn[LightIndex.COINSLOT.ordinal()] = false;
                        } else {
                            this.lightsOn[LightIndex.COINSLOT.ordinal()] = true;
                        }
                    }
                }

                // Coin taps in play follow the same lots-of-10 rule as in PASSIVE and count toward
                // demoTicks.
                if (this.coinInserted && !this.inputLocked) {
                    if (this.bank > 0) {
                        if (this.demoTicks < 4) {
                            ++this.demoTicks;
                        }

                        if (this.bank > 9) {
                            this.coinsInserted += 10;
                            this.bank -= 10;
                        } else if (this.bank > 0) {
                            this.coinsInserted += this.bank;
                            this.bank = 0;
                        }

                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[4].play();
                        }
                    } else if (this.coinsInserted == 0) {
                        audioManager.showInterstitial();
                        this.idleTimer = 0.0F;
                        this.bank = 10;
                    }

                    this.coinInserted = false;
                }

                if (this.coinsInserted > 0) {
                    // A hold works only while holdOn is set. It flashes the button if the flash is
                    // running, lights that reel's HOLD, and marks the reel held for the next spin.
                    if (this.holdButton > 0 && this.holdOn) {
                        if (this.displayIndex > 0) {
                            if (this.holdButton == 1) {
                                this.flashEffect.burstAt(this.lightBounds[LightIndex.HOLD1.ordinal()], Color.WHITE);
                            } else if (this.holdButton == 2) {
                                this.flashEffect.burstAt(this.lightBounds[LightIndex.HOLD2.ordinal()], Color.WHITE);
                            } else if (this.holdButton == 3) {
                                this.flashEffect.burstAt(this.lightBounds[LightIndex.HOLD3.ordinal()], Color.WHITE);
                            }
                        }

                        if (this.soundOn) {
                            // holdButton + 15 picks clip 16, 17 or 18, one per HOLD button.
                            this.lastSoundId = this.sounds[this.holdButton + 15].play();
                        }

                        // CANCEL + holdButton is the ordinal of that reel's HOLD light.
                        this.lightsOn[LightIndex.CANCEL.ordinal() + this.holdButton] = true;
                        this.reels[this.holdButton - 1].held = 1;

                        // Hold presses are matched against the cheat button sequences.
                        for (int i = 0; i < 8; ++i) {
                            int[] sequence = this.cheatSequences[i];
                            int step = this.comboProgress[i];
                            if (sequence[step] == this.holdButton) {
                                ++step;
                                this.comboProgress[i] = step;
                                // A 0 after the new step means the whole row has been entered. All
                                // progress is reset, and the break lets the first row in order
                                // win.
                                if (sequence[step] == 0) {
                                    if (this.soundOn) {
                                        this.lastSoundId = this.sounds[3].play();
                                    }

                                    this.cheatCode = i + 1;

                                    for (int j = 0; j < 8; ++j) {
                                        this.comboProgress[j] = 0;
                                    }

                                    this.scrollLineCount = 0;
                                    this.scrollTimer = 0;
                                    this.displayIndex = 0;
                                    // Codes 5 to 8 flag the session as cheating, which blocks
                                    // achievements and saves.
                                    if (this.cheatCode > 4) {
                                        this.cheatMode = 1;
                                    }
                                    break;
                                }
                            } else {
                                this.comboProgress[i] = 0;
                                if (sequence[0] == this.holdButton) {
                                    this.comboProgress[i] = 1;
                                }
                            }
                        }

                        this.holdButton = 0;
                    }

                    // CANCEL with holdOn releases every hold and relights the three HOLD lights.
                    if (this.cancelPressed && this.holdOn) {
                        if (this.displayIndex > 0) {
                            this.flashEffect.burstAt(this.lightBounds[LightIndex.CANCEL.ordinal()], Color.RED);
                        }

                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[12].play();
                        }

                        this.lightsOn[LightIndex.HOLD1.ordinal()] = true;
                        this.lightsOn[LightIndex.HOLD2.ordinal()] = true;
                        this.lightsOn[LightIndex.HOLD3.ordinal()] = true;

                        for (int i = 0; i < 3; ++i) {
                            this.reels[i].held = 0;
                        }
                    }

                    // Every CANCEL in this state also wipes cheat progress and is consumed here.
                    if (this.cancelPressed && this.gameState != GameState.RESPINNUDGE) {
                        this.cheatCode = 0;
                        this.scrollLineCount = 0;
                        this.scrollTimer = 0;

                        for (int i = 0; i < 8; ++i) {
                            this.comboProgress[i] = 0;
                        }

                        this.cancelPressed = false;
                    }

                    // START spends one play, flashes if the flash is running, and starts all
                    // unheld reels.
                    if (this.startPressed && !this.inputLocked) {
                        if (this.demoTicks < 4) {
                            ++this.demoTicks;
                        }

                        if (this.displayIndex > 0) {
                            this.flashEffect.burstAt(this.lightBounds[LightIndex.START.ordinal()], Color.RED);
                        }

                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[9].play();
                        }

                        // prizeLight is cleared so the new spin starts with no prize pending.
                        --this.coinsInserted;
                        this.prizeLight = 0;
                        // Unheld reels each take random(0,5) + 5 more steps than the running total, so
                        // the right reel stops last. Example: if random returned 2, 0 and 5, the steps
                        // would be 23, 28 and 38.
                        int steps = 16;
                        if (this.reels[0].held == 0) {
                            steps = 16 + (MathUtils.random(0, 5) + 5);
                            this.reels[0].steps = steps;
                        }

                        if (this.reels[1].held == 0) {
                            steps += MathUtils.random(0, 5) + 5;
                            this.reels[1].steps = steps;
                        }

                        if (this.reels[2].held == 0) {
                            this.reels[2].steps = steps + (MathUtils.random(0, 5) + 5);
                        }

                        // The light loop below turns off everything before MELONS, START included,
                        // and lights the whole pay table.
                        this.lightsOn[LightIndex.START.ordinal()] = true;
                        this.gameState = GameState.SPINNING;
                        this.startPressed = false;

                        for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                            if (i < LightIndex.MELONS.ordinal()) {
                                this.lightsOn[i] = false;
                            } else {
                                this.lightsOn[i] = true;
                            }
                        }

                        // Feathers carry over only when featherCount > 0 and either random(0,5) > 2 or
                        // cheatMode is 2. Otherwise the ladder is cleared.
                        if (MathUtils.random(0, 5) <= 2 && this.cheatMode != 2 || this.featherCount <= 0) {
                            this.featureHeld = false;
                            this.featherCount = 0;
                            this.displayedFeathers = 0;
                        } else {
                            this.featureHeld = true;
                            this.lightsOn[LightIndex.FEATHELD.ordinal()] = true;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[2].play();
                            }
                        }

                        // Redraws rungs 1 to 30 to match featherCount, which may have just been
                        // cleared.
                        for (int i = 1; i < 31; ++i) {
                            if (i > this.featherCount) {
                                this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = false;
                            } else {
                                this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = true;
                            }
                        }

                        // The credits light stays on for the whole spin.
                        this.lightsOn[LightIndex.CREDITS.ordinal()] = true;
                    }
                }
                break;
            case SPINNING: {
                int moving = 0;

                // Only reels with steps left are turned. moving ends as the return value of the
                // last of them, and an unheld reel 2 always gets the most steps.
                for (int i = 0; i < 3; ++i) {
                    if (this.reels[i].steps > 0) {
                        moving = this.reels[i].spin(this.reelSpeed, this.delta);
                        this.reels[i].updateFrame();
                    }
                }

                // All reels have stopped, so the result is judged from their positions.
                if (moving == 0) {
                    this.gameState = GameState.GAMEACTIVE;
                    this.prizeLight = 0;
                    // Only a left-and-middle match pays. prizeLight stores the LightIndex
                    // ordinal of the prize light, not an amount; the amount is added when the
                    // prize is collected.
                    if (this.reelLayout[0][this.reels[0].position] == this.reelLayout[1][this.reels[1].position]) {
                        for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                            this.lightsOn[i] = false;
                        }

                        // Examples: LEMON, LEMON, ORANGE lights the any-pair row at TWO, and three
                        // PLUMs light TEN. Two snakes and a third symbol pay nothing, and three
                        // snakes set the ladder to 10, which the block below turns into a feature.
                        Symbol middle = this.reelLayout[1][this.reels[1].position];
                        Symbol right = this.reelLayout[2][this.reels[2].position];
                        if (middle != right) {
                            if (middle != Symbol.SNAKE) {
                                this.prizeLight = LightIndex.TWO.ordinal();
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            }
                        } else if (right == Symbol.SNAKE) {
                            this.featherCount = 10;
                        } else if (right == Symbol.LEMON) {
                            this.prizeLight = LightIndex.FOUR.ordinal();
                            this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                            this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                        } else if (right == Symbol.ORANGE) {
                            this.prizeLight = LightIndex.EIGHT.ordinal();
                            this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                            this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                        } else if (right == Symbol.PLUM) {
                            this.prizeLight = LightIndex.TEN.ordinal();
                            this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                            this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                        } else if (right == Symbol.PEAR) {
                            this.prizeLight = LightIndex.FIFTEEN.ordinal();
                            this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                            this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                        } else if (right == Symbol.GRAPES) {
                            this.prizeLight = LightIndex.TWENTYFIVE.ordinal();
                            this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                            this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                        } else if (right == Symbol.BELL) {
                            this.prizeLight = LightIndex.FIFTY.ordinal();
                            this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                            this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                        } else if (right == Symbol.MELON) {
                            this.prizeLight = LightIndex.ONEHUNDRED.ordinal();
                            this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                            this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                        } else {
                            this.prizeLight = 0;
                        }

                        // A win moves to CASHWIN. Any prize below 100 also lights the rung above
                        // it for the gamble, and buttons 0 and 4 switch to gamble artwork.
                        if (this.prizeLight > 0) {
                            this.gameState = GameState.CASHWIN;
                            this.lightsOn[this.prizeLight] = true;
                            if (this.prizeLight > LightIndex.ONEHUNDRED.ordinal()) {
                                this.lightsOn[this.prizeLight - 1] = true;
                                this.buttonLitSprites[0].setRegion(0, 1762, 96, 64);
                                this.buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
                                this.buttonLitSprites[4].setRegion(288, 1762, 96, 64);
                                this.buttonUnlitSprites[4].setRegion(288, 1826, 96, 64);
                            }

                            // Ordinals below FIFTEEN are the 25, 50 and 100 prizes; winning one
                            // with any reel held unlocks achievement 5 unless cheating.
                            if (this.prizeLight < LightIndex.FIFTEEN.ordinal()) {
                                boolean anyHeld = false;

                                for (int i = 0; i < 3; ++i) {
                                    if (this.reels[i].held != 0) {
                                        anyHeld = true;
                                    }
                                }

                                if (anyHeld && !this.achievementUnlocked[5] && this.cheatMode == 0) {
                                    this.achievementUnlocked[5] = true;
                                    this.achievementIndex = 6;
                                    if (this.soundOn) {
                                        this.lastSoundId = this.sounds[14].play();
                                    }

                                    audioManager.c(5);
                                }
                            }
                        }
                    }

                    // With no line paid, the landing positions' feather values are added. A
                    // negative middle value picks the skill game, -1 for random jumps and -2 for
                    // stepping.
                    if (this.prizeLight == 0) {
                        for (int i = 0; i < 3; ++i) {
                            int value = this.reelFeatureValues[i][this.reels[i].position];
                            if (value > 0) {
                                this.featherCount += value;
                            }

                            if (value < 0) {
                                if (value == -1) {
                                    this.skillMode = 2;
                                } else {
                                    this.skillMode = 1;
                                }
                            }
                        }

                        // Skill mode 2 with more than 8 feathers skips the game and sets at least
                        // 11 feathers; the stepping game runs at any count.
                        if (this.skillMode > 0) {
                            if (this.skillMode != 2 || this.featherCount <= 8) {
                                this.gameState = GameState.FEATURESKILL;
                                this.buttonLitSprites[0].setRegion(93, 1761, 96, 64);
                                this.buttonUnlitSprites[0].setRegion(93, 1825, 96, 64);
                                this.skillDirection = 1;
                                this.displayedFeathers = this.featherCount;

                                for (int i = 1; i < 31; ++i) {
                                    if (i > this.displayedFeathers) {
                                        this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = false;
                                    } else {
                                        this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = true;
                                    }
                                }
                            } else if (this.featherCount < 11) {
                                this.featherCount = 11;
                            }
                        }

                        // Ten or more feathers start the ladder feature at rung 11 or higher. All
                        // steps are zeroed, so FEATUREMOVE stops at once and, with featureStep 1,
                        // passes straight to FEATUREWIN.
                        if (this.featherCount > 9) {
                            this.skillMode = 0;
                            if (this.featherCount < 11) {
                                this.featherCount = 11;
                            }

                            for (int i = 0; i < 3; ++i) {
                                this.reels[i].steps = 0;
                            }

                            this.holdCount = 0;
                            this.featureStep = 1;
                            this.gameState = GameState.FEATUREMOVE;
                            this.startPressed = false;
                            this.cancelPressed = false;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[3].play();
                            }

                            this.buttonLitSprites[0].setRegion(0, 1762, 96, 64);
                            this.buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
                            this.buttonLitSprites[4].setRegion(288, 1762, 96, 64);
                            this.buttonUnlitSprites[4].setRegion(288, 1826, 96, 64);
                        }
                    }

                    // FEATHELD goes out after every spin, and every hold is released.
                    this.lightsOn[LightIndex.FEATHELD.ordinal()] = false;

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].held = 0;
                    }

                    // Example: after a TEN win (ordinal 48) the chance of holds next spin is 1 in
                    // 48, and after a loss it is 1 in 3.
                    this.holdOn = false;
                    // holdOn for the next spin is set when random(1,3) == 3 after a losing spin, or
                    // when random(1, prizeLight) == 1 after a win.
                    if (this.prizeLight == 0 ? MathUtils.random(1, 3) == 3 : MathUtils.random(1, this.prizeLight) == 1) {
                        this.holdOn = true;
                    }

                    // Out of plays with nothing pending, the machine drops to attract mode with
                    // every light off and the reels dimmed.
                    if (this.coinsInserted == 0 && this.gameState == GameState.GAMEACTIVE) {
                        this.gameState = GameState.PASSIVE;

                        for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                            this.lightsOn[i] = false;
                        }

                        for (int i = 0; i < 3; ++i) {
                            this.reels[i].shaded = true;
                        }

                        this.lightIndex = 0;
                    }
                }
                break;
            }
            case FEATURESKILL:
                // CANCEL blinks to invite the stop.
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    }
                }

                this.stateTimer += this.delta * 50.0F;
                int skillDelay;
                // The stepping game moves faster at higher rungs. The delay (10 - featherCount) /
                // 3 is 3 at rung 1, 2 at rung 4, 1 at rung 7 and 0 at rung 10, and a move happens
                // once stateTimer passes delay + 2.
                if (this.skillMode == 1) {
                    skillDelay = (10 - this.featherCount) / 3;
                } else {
                    skillDelay = 4;
                }

                if (this.stateTimer > skillDelay + 2) {
                    this.stateTimer = 0.0F;
                    // Random game: the previous random rung goes dark only if it is above the
                    // starting rung, so the rungs already won stay lit.
                    if (this.skillMode != 1) {
                        if (this.featherCount > this.displayedFeathers) {
                            this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = false;
                        }

                        int next;
                        // In skillMode 2, the ladder jumps to random(displayedFeathers + 1, 10) every 6
                        // units. The draw is repeated while it gives the current value and
                        // displayedFeathers is below 9.
                        do {
                            next = MathUtils.random(this.displayedFeathers + 1, 10);
                        } while (next == this.featherCount && this.displayedFeathers < 9);

                        this.featherCount = next;
                        this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = true;
                    } else if (this.skillDirection == 1) {
                        ++this.featherCount;
                        if (this.featherCount > 9) {
                            this.skillDirection = -1;
                        }

                        this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = true;
                    } else {
                        this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = false;
                        --this.featherCount;
                        if (this.featherCount < 1) {
                            this.skillDirection = 1;
                        }
                    }

                    // Pitch is 1 + 0.03 * (rung - 15), so rung 10 plays at 0.85 and rung 0 at
                    // 0.55.
                    float pitch = (float) (1.0D + 0.03D * (this.featherCount - 15));
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[5].play();
                    }

                    this.sounds[5].setPitch(this.lastSoundId, pitch);
                }

                // CANCEL stops the skill game on the current rung and redraws the ladder to match.
                if (this.cancelPressed) {
                    this.skillMode = 0;
                    // Stopping on 10 from below 9 is pulled back to 9 when random(0,1) == 1.
                    if (this.featherCount == 10 && this.displayedFeathers < 9 && MathUtils.random(0, 1) == 1) {
                        this.featherCount = 9;
                    }

                    this.displayedFeathers = this.featherCount;

                    for (int i = 1; i < 31; ++i) {
                        if (i > this.displayedFeathers) {
                            this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = false;
                        } else {
                            this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = true;
                        }
                    }

                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[5].play();
                    }

                    // Nine or fewer rungs keep the feathers and resume play. Ten starts the ladder
                    // feature at rung 11, exactly as after a spin.
                    if (this.featherCount <= 9) {
                        for (int i = 0; i < 5; ++i) {
                            Hitbox bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                            this.buttonLitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                            this.buttonUnlitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y, bounds.width, bounds.height);
                        }

                        this.gameState = GameState.GAMEACTIVE;
                    } else {
                        if (this.featherCount < 11) {
                            this.featherCount = 11;
                        }

                        for (int i = 0; i < 3; ++i) {
                            this.reels[i].steps = 0;
                        }

                        this.holdCount = 0;
                        this.featureStep = 1;
                        this.gameState = GameState.FEATUREMOVE;
                        this.startPressed = false;
                        this.cancelPressed = false;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[3].play();
                        }

                        this.buttonLitSprites[0].setRegion(0, 1762, 96, 64);
                        this.buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
                        this.buttonLitSprites[4].setRegion(288, 1762, 96, 64);
                        this.buttonUnlitSprites[4].setRegion(288, 1826, 96, 64);
                    }
                }
                break;
            case FEATUREMOVE: {
                int moving = 0;

                // The reels turn here only during a gamble, which sets 9, 11 and 13 steps. After a
                // spin or a boost every count is 0, so this state ends at once.
                for (int i = 0; i < 3; ++i) {
                    Reel reel = this.reels[i];
                    if (reel.steps > 0) {
                        moving = reel.spin(this.reelSpeed, this.delta);
                        reel.updateFrame();
                        int position = reel.position;
                        // previous is the position the reel reaches with its next step, because a
                        // positive step counts position down.
                        int previous = position - 1;
                        if (previous < 0) {
                            previous = 21;
                        }

                        // With one step left, the reel takes one extra step in two cases: when its
                        // paired reel (0 with 1, 1 with 0, 2 with 1) has stopped on the symbol
                        // this reel would land on, or when the paired reel also has one step left
                        // and shows this reel's current symbol.
                        if (reel.steps == 1) {
                            int otherIndex = (i + 1) % 2;
                            Reel other = this.reels[otherIndex];
                            int otherSteps = other.steps;
                            if (otherSteps != 0 || this.reelLayout[i][previous] != this.reelLayout[otherIndex][other.position]) {
                                if (otherSteps == 1 && this.reelLayout[i][position] == this.reelLayout[otherIndex][other.position]) {
                                    reel.steps = 2;
                                }
                            } else {
                                reel.steps = 2;
                            }
                        }

                        // Budget rule: an unheld reel lands on a positive value only if it fits in
                        // holdCount - featureStep, and on a 0 only once the budget is spent; any
                        // other landing gets another step. For example, with budget 3, reel 0 on
                        // 2, reel 1 on 1 and reel 2 on 0 add 3 rungs.
                        if (reel.steps == 1 && reel.held == 0) {
                            int value = this.reelFeatureValues[i][previous];
                            if (value > 0 && value <= this.holdCount - this.featureStep) {
                                this.featureStep += value;
                                this.featherCount += value;
                                reel.held = 1;
                                if (this.featherCount > 30) {
                                    this.featherCount = 30;
                                }
                                // continue skips the zero-landing test, so the reel finishes on
                                // this value. held keeps it from being judged again.
                                continue;
                            }

                            if (this.featureStep >= this.holdCount && value == 0) {
                                reel.held = 1;
                            } else {
                                reel.steps = 2;
                            }
                        }
                    }
                }

                if (moving == 0) {
                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].held = 0;
                    }

                    this.holdOn = false;
                    // A featureStep above 0 means the feature was entered directly or the gamble
                    // gained rungs, so the rung is judged. A featureStep of 0 means the gamble
                    // gained nothing and is lost, which is every outcome for a budget of 0 or -1.
                    if (this.featureStep > 0) {
                        this.nudgeFeature = false;
                        this.stoppaFeature = false;
                        this.chaseFeature = false;
                        this.steppaFeature = false;
                        this.winSpinsFeature = false;
                        this.megaFeature = false;
                        this.cashFeature = false;
                        this.pendingWin = 0;
                        // pendingWin is set from ranges matching the nudge and win-spin rungs:
                        // 11-12 give 2, 15-16 give 4, 19-21 give 5, 23-24 give 7 and 27-29 give 9.
                        // The tests below then set the feature flag and override the amount for
                        // cash and mega rungs.
                        if (this.featherCount > 10 && this.featherCount < 13) {
                            this.pendingWin = 2;
                        }

                        if (this.featherCount > 14 && this.featherCount < 17) {
                            this.pendingWin = 4;
                        }

                        if (this.featherCount > 18 && this.featherCount < 22) {
                            this.pendingWin = 5;
                        }

                        if (this.featherCount > 22 && this.featherCount < 25) {
                            this.pendingWin = 7;
                        }

                        if (this.featherCount > 26 && this.featherCount < 30) {
                            this.pendingWin = 9;
                        }

                        // The rung's light names its feature. For example, featherCount 16 is
                        // ordinal 15, SNAKEWINS4: win spins with pendingWin 4.
                        int ladderLight = LightIndex.FEATHELD.ordinal() - this.featherCount;
                        if (ladderLight == LightIndex.SNAKENUDGE2.ordinal() || ladderLight == LightIndex.SNAKENUDGE4.ordinal() || ladderLight == LightIndex.SNAKENUDGE5.ordinal() || ladderLight == LightIndex.SNAKENUDGE7.ordinal() || ladderLight == LightIndex.SNAKENUDGE9.ordinal()) {
                            this.nudgeFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKEWINS2.ordinal() || ladderLight == LightIndex.SNAKEWINS4.ordinal() || ladderLight == LightIndex.SNAKEWINS5.ordinal() || ladderLight == LightIndex.SNAKEWINS7.ordinal() || ladderLight == LightIndex.SNAKEWINS9.ordinal()) {
                            this.winSpinsFeature = true;
                        }

                        // Cash rungs 13, 17, 22, 26 and 30 pay 8, 15, 25, 50 and 100.
                        if (ladderLight == LightIndex.SNAKE8.ordinal()) {
                            this.pendingWin = 8;
                            this.cashFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKE15.ordinal()) {
                            this.pendingWin = 15;
                            this.cashFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKE25.ordinal()) {
                            this.pendingWin = 25;
                            this.cashFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKE50.ordinal()) {
                            this.pendingWin = 50;
                            this.cashFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKE100.ordinal()) {
                            this.pendingWin = 100;
                            this.cashFeature = true;
                        }

                        // Mega rungs 21 and 29 give 4 and 8 win spins that land full lines.
                        if (ladderLight == LightIndex.SNAKEMEGA4.ordinal()) {
                            this.pendingWin = 4;
                            this.megaFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKEMEGA8.ordinal()) {
                            this.pendingWin = 8;
                            this.megaFeature = true;
                        }

                        // Rungs 14, 18 and 25 give stoppa, steppa and chase.
                        if (ladderLight == LightIndex.SNAKESTOPPA.ordinal()) {
                            this.pendingWin = 1;
                            this.stoppaFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKESTEPPA.ordinal()) {
                            this.pendingWin = 1;
                            this.steppaFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKECHASE.ordinal()) {
                            this.pendingWin = 1;
                            this.chaseFeature = true;
                        }

                        this.gameState = GameState.FEATUREWIN;
                    } else {
                        // A lost gamble empties the ladder, lights LOSE and restores the buttons.
                        // Without plays left, the machine drops to attract mode.
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[6].play();
                        }

                        this.featherCount = 0;
                        this.lightsOn[LightIndex.LOSE.ordinal()] = true;

                        for (int i = 0; i < 5; ++i) {
                            Hitbox bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                            this.buttonLitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                            this.buttonUnlitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y, bounds.width, bounds.height);
                        }

                        if (this.coinsInserted > 0) {
                            this.gameState = GameState.GAMEACTIVE;
                        } else {
                            this.gameState = GameState.PASSIVE;

                            for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                                this.lightsOn[i] = false;
                            }

                            for (int i = 0; i < 3; ++i) {
                                this.reels[i].shaded = true;
                            }

                            this.lightIndex = 0;
                        }
                    }
                }
                break;
            }
            case FEATUREWIN:
                // On each blink tick START alternates between a high and a low tone once the
                // ladder display has caught up, offering the gamble.
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.START.ordinal()]) {
                        if (this.soundOn && this.displayedFeathers == this.featherCount) {
                            this.lastSoundId = this.sounds[10].play();
                        }

                        this.lightsOn[LightIndex.START.ordinal()] = false;
                    } else {
                        if (this.soundOn && this.displayedFeathers == this.featherCount) {
                            this.lastSoundId = this.sounds[11].play();
                        }

                        this.lightsOn[LightIndex.START.ordinal()] = true;
                    }

                    if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    }

                    // stateTimer grows only on blink ticks; at 60 fps each tick adds about 0.83,
                    // so every tick passes 0.3 and toggles the cash light and the rung.
                    this.stateTimer += this.delta * 50.0F;
                    if (this.stateTimer > 0.3D || this.cancelPressed) {
                        this.stateTimer = 0.0F;
                        if (this.cancelPressed) {
                            this.stateTimer = 0.0F;
                        }

                        if (this.cashFeature) {
                            int cashLight;
                            switch (this.pendingWin) {
                                case 8:
                                    cashLight = LightIndex.EIGHT.ordinal();
                                    break;
                                case 15:
                                    cashLight = LightIndex.FIFTEEN.ordinal();
                                    break;
                                case 25:
                                    cashLight = LightIndex.TWENTYFIVE.ordinal();
                                    break;
                                case 50:
                                    cashLight = LightIndex.FIFTY.ordinal();
                                    break;
                                case 100:
                                    cashLight = LightIndex.ONEHUNDRED.ordinal();
                                    break;
                                default:
                                    cashLight = 0;
                            }

                            // A CANCEL press forces both lights on, so the prize taken shows
                            // steadily.
                            if (this.lightsOn[cashLight] && !this.cancelPressed) {
                                this.lightsOn[cashLight] = false;
                            } else {
                                this.lightsOn[cashLight] = true;
                            }
                        }

                        if (this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] && !this.cancelPressed) {
                            this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = false;
                        } else {
                            this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = true;
                        }
                    }
                }

                // The feature is taken on CANCEL, at rung 30 where there is no higher rung, or at
                // once during the feature tour.
                if (this.cancelPressed || this.featherCount == 30 || this.featureLevel > 0) {
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[15].play();
                    }

                    this.cancelPressed = false;
                    // A cash rung pays straight into bonusWins and adds 1 to 5 to balance without
                    // a gamble. bonusGems also sets how many gems the gem-win panel draws.
                    if (this.cashFeature) {
                        this.gameState = GameState.GAMEACTIVE;

                        for (int i = 0; i < 5; ++i) {
                            Hitbox bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                            this.buttonLitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                            this.buttonUnlitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y, bounds.width, bounds.height);
                        }

                        // The gem award follows the rung: 8 gives 1, 15 gives 2, 25 gives 3, 50
                        // gives 4 and 100 gives 5.
                        switch (this.pendingWin) {
                            case 8:
                                this.prizeLight = LightIndex.EIGHT.ordinal();
                                this.bonusGems = 1;
                                break;
                            case 15:
                                this.prizeLight = LightIndex.FIFTEEN.ordinal();
                                this.bonusGems = 2;
                                break;
                            case 25:
                                this.prizeLight = LightIndex.TWENTYFIVE.ordinal();
                                this.bonusGems = 3;
                                break;
                            case 50:
                                this.prizeLight = LightIndex.FIFTY.ordinal();
                                this.bonusGems = 4;
                                break;
                            case 100:
                                this.prizeLight = LightIndex.ONEHUNDRED.ordinal();
                                // Taking the 100 rung unlocks achievement 7 unless cheating.
                                if (!this.achievementUnlocked[7] && this.cheatMode == 0) {
                                    this.achievementUnlocked[7] = true;
                                    this.achievementIndex = 8;
                                    if (this.soundOn) {
                                        this.lastSoundId = this.sounds[14].play();
                                    }

                                    audioManager.c(7);
                                }

                                this.bonusGems = 5;
                                break;
                            default:
                                break;
                        }

                        if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal()) {
                            this.bonusWins += 100;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[13].play();
                            }

                            // 1000 starts the long jackpot flash with the default regions.
                            this.displayIndex = 1000;
                            this.flashEffect.setRegions(this.flashRegions[3], this.flashRegions[0]);
                        }

                        if (this.prizeLight == LightIndex.FIFTY.ordinal()) {
                            this.bonusWins += 50;
                        }

                        if (this.prizeLight == LightIndex.TWENTYFIVE.ordinal()) {
                            this.bonusWins += 25;
                        }

                        if (this.prizeLight == LightIndex.FIFTEEN.ordinal()) {
                            this.bonusWins += 15;
                        }

                        if (this.prizeLight == LightIndex.EIGHT.ordinal()) {
                            this.bonusWins += 8;
                        }

                        // Opens the gem panel showing bonusGems.
                        this.balance += this.bonusGems;
                        this.menuOpen1 = true;
                    } else if (this.nudgeFeature) {
                        if (this.featureLevel == 0) {
                            this.holdCount = this.pendingWin;
                        }

                        // One counter light per nudge, from SPINS1 upward.
                        for (int i = LightIndex.SPINS1.ordinal(); i < LightIndex.SPINS1.ordinal() + this.holdCount; ++i) {
                            this.lightsOn[i] = true;
                        }

                        this.gameState = GameState.NUDGESELECT;
                        this.buttonLitSprites[0].setRegion(96, 1762, 96, 64);
                        this.buttonUnlitSprites[0].setRegion(96, 1826, 96, 64);
                        this.lightsOn[LightIndex.NUDGES.ordinal()] = true;
                    } else if (this.stoppaFeature) {
                        if (this.featureLevel == 0) {
                            // The stoppa spin count is random(5,7); a 7 is redrawn as random(7,9).
                            this.holdCount = MathUtils.random(5, 7);
                            if (this.holdCount == 7) {
                                this.holdCount = MathUtils.random(7, 9);
                            }
                        }

                        for (int i = LightIndex.SPINS1.ordinal(); i < LightIndex.SPINS1.ordinal() + this.holdCount; ++i) {
                            this.lightsOn[i] = true;
                        }

                        // Stoppa starts at once with a full turn of 22 steps toward a freshly
                        // drawn target.
                        this.gameState = GameState.STOPPAWINMOVE;
                        this.buttonLitSprites[0].setRegion(96, 1762, 96, 64);
                        this.buttonUnlitSprites[0].setRegion(96, 1826, 96, 64);
                        this.targetSymbol = this.rollSymbol();

                        for (int i = 0; i < 3; ++i) {
                            this.reels[i].steps = 22;
                        }
                    } else if (!this.winSpinsFeature && !this.megaFeature) {
                        if (this.steppaFeature) {
                            // holdCount is the chosen reel here, so the tour's 9 is not kept.
                            this.holdCount = 0;

                            this.gameState = GameState.STEPPASELECT;
                            this.buttonLitSprites[0].setRegion(96, 1762, 96, 64);
                            this.buttonUnlitSprites[0].setRegion(96, 1826, 96, 64);
                        } else if (this.chaseFeature) {
                            // Chase gets three lives and starts its prize at TWO; each snake hit
                            // climbs one ordinal.
                            this.featureStep = 3;

                            for (int i = LightIndex.SPINS1.ordinal(); i < LightIndex.SPINS1.ordinal() + this.featureStep; ++i) {
                                this.lightsOn[i] = true;
                            }

                            this.gameState = GameState.SNAKECHASEMOVE;
                            this.buttonLitSprites[0].setRegion(96, 1762, 96, 64);
                            this.buttonUnlitSprites[0].setRegion(96, 1826, 96, 64);
                            this.prizeLight = LightIndex.TWO.ordinal();
                            this.lightsOn[this.prizeLight] = true;

                            for (int i = 0; i < 3; ++i) {
                                this.reels[i].steps = 3;
                            }

                            // When reels 0 and 2 sit at positions equal modulo 5, reel 2 is moved
                            // on one position before the reels turn.
                            if (this.reels[0].position % 5 == this.reels[2].position % 5) {
                                this.reels[2].position = (this.reels[2].position + 1) % 22;
                            }
                        }
                    } else {
                        // Win spins and mega: the count is pendingWin outside the tour and stays 9
                        // inside it.
                        if (this.featureLevel == 0) {
                            this.holdCount = this.pendingWin;
                        }

                        for (int i = LightIndex.SPINS1.ordinal(); i < LightIndex.SPINS1.ordinal() + this.holdCount; ++i) {
                            this.lightsOn[i] = true;
                        }

                        this.gameState = GameState.WINSPINSELECT;
                        this.buttonLitSprites[0].setRegion(96, 1762, 96, 64);
                        this.buttonUnlitSprites[0].setRegion(96, 1826, 96, 64);
                        this.lightsOn[LightIndex.SPINS.ordinal()] = true;
                    }

                    // The ladder empties once the feature is taken.
                    this.featherCount = 0;
                    this.displayedFeathers = 0;
                }

                // START gambles the ladder again from the current count. The budget comes from
                // random(0,4), random(0,3) or random(-1,3) depending on the count. cheatMode 2 forces at least 1,
                // values above 2 are redrawn as random(3,4), and the total is capped at 30. Example: 28
                // feathers with a budget of 4 gives a budget of 2.
                if (this.startPressed) {
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[15].play();
                    }

                    this.cashFeature = false;
                    this.nudgeFeature = false;
                    this.stoppaFeature = false;
                    this.chaseFeature = false;
                    this.steppaFeature = false;
                    this.winSpinsFeature = false;
                    this.megaFeature = false;

                    // The gamble turns the reels 9, 11 and 13 steps, and FEATUREMOVE spends the
                    // budget as they land.
                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].steps = i * 2 + 9;
                    }

                    if (this.featherCount < 14) {
                        this.holdCount = MathUtils.random(0, 4);
                    } else if (this.featherCount < 22) {
                        this.holdCount = MathUtils.random(0, 3);
                    } else {
                        this.holdCount = MathUtils.random(-1, 3);
                    }

                    if (this.cheatMode == 2 && this.holdCount < 1) {
                        this.holdCount = 1;
                    }

                    if (this.holdCount > 2) {
                        this.holdCount = MathUtils.random(3, 4);
                    }

                    if (this.holdCount + this.featherCount > 30) {
                        this.holdCount = 30 - this.featherCount;
                    }

                    // featureStep starts at 0 as the budget spent; if no feather value fits, it
                    // stays 0 and the gamble is lost.
                    this.featureStep = 0;
                    this.gameState = GameState.FEATUREMOVE;
                    this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = true;

                    // Turns off ONEHUNDRED through TWO, the cash plaques, while the ladder is
                    // gambled.
                    for (int i = LightIndex.ONEHUNDRED.ordinal(); i < LightIndex.LOSE.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }
                }
                break;
            case CASHWIN: {
                if (this.prizeLight > LightIndex.TWO.ordinal() || this.prizeLight < LightIndex.ONEHUNDRED.ordinal()) {
                    this.gameState = GameState.GAMEACTIVE;
                    this.cashFeature = false;
                    this.inputLocked = false;
                }

                // Runs every frame of CASHWIN; the prize light is kept on throughout.
                this.stateTimer += this.delta * 50.0F;
                this.lightsOn[this.prizeLight] = true;
                boolean collect;
                // ONEHUNDRED has no rung above it, so it is taken at once without a gamble.
                if (this.prizeLight != LightIndex.ONEHUNDRED.ordinal()) {
                    // START and CANCEL blink in turn to offer gamble or collect.
                    if (this.blinkTimer == 0.0F) {
                        if (this.lightsOn[LightIndex.START.ordinal()]) {
                            this.lightsOn[LightIndex.START.ordinal()] = false;
                            this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                        } else {
                            this.lightsOn[LightIndex.START.ordinal()] = true;
                            this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                        }
                    }

                    // Gamble lights: the chance above or below the current win alternates.
                    if (this.lightsOn[this.prizeLight - 1] && this.stateTimer > this.prizeLight - LightIndex.SPINS9.ordinal() || this.lightsOn[this.prizeLight + 1] && this.stateTimer > 8.0F || !this.lightsOn[this.prizeLight + 1] && !this.lightsOn[this.prizeLight - 1]) {
                        this.stateTimer = 0.0F;
                        if (this.lightsOn[this.prizeLight + 1]) {
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[10].play();
                            }

                            this.lightsOn[this.prizeLight + 1] = false;
                            this.lightsOn[this.prizeLight - 1] = true;
                        } else {
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[11].play();
                            }

                            this.lightsOn[this.prizeLight + 1] = true;
                            this.lightsOn[this.prizeLight - 1] = false;
                        }
                    }

                    if (this.startPressed) {
                        this.lightsOn[this.prizeLight] = false;
                        // For every prize above FOUR (smaller ordinal), random(0,2) == 0 moves the
                        // choice to the lower rung before the press is judged.
                        if (this.prizeLight < LightIndex.FOUR.ordinal() && MathUtils.random(0, 2) == 0) {
                            this.lightsOn[this.prizeLight + 1] = true;
                            this.lightsOn[this.prizeLight - 1] = false;
                        }

                        // A lit higher rung means a step up: prizeLight falls by one ordinal,
                        // and the timer is set from random(0,4) to offset the next swap. A lit lower
                        // rung means a step down, and the result is collected at once. Stepping
                        // down from TWO lands on LOSE, which pays nothing.
                        if (this.lightsOn[this.prizeLight - 1]) {
                            --this.prizeLight;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[8].play();
                            }

                            // The timer restarts at a random point from 0 to 4, and a draw under 3
                            // lights the rung below, which happens 3 times in 5.
                            this.stateTimer = MathUtils.random(0, 4);
                            if (this.stateTimer < 3.0F) {
                                this.lightsOn[this.prizeLight + 1] = true;
                                this.lightsOn[this.prizeLight - 1] = false;
                            }

                            // Gambling up to 100 unlocks achievement 6 unless cheating.
                            if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal() && !this.achievementUnlocked[6] && this.cheatMode == 0) {
                                this.achievementUnlocked[6] = true;
                                this.achievementIndex = 7;
                                if (this.soundOn) {
                                    this.lastSoundId = this.sounds[14].play();
                                }

                                audioManager.c(6);
                            }

                            collect = false;
                        } else if (this.lightsOn[this.prizeLight + 1]) {
                            ++this.prizeLight;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[6].play();
                            }

                            collect = true;
                        } else {
                            collect = false;
                        }

                        this.startPressed = false;
                    } else {
                        collect = false;
                    }

                    // CANCEL takes the current prize and darkens both neighbouring rungs.
                    if (this.cancelPressed) {
                        this.lightsOn[this.prizeLight + 1] = false;
                        this.lightsOn[this.prizeLight - 1] = false;
                        this.cancelPressed = false;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[8].play();
                        }

                        collect = true;
                    }
                } else {
                    collect = true;
                }

                // A prize taken goes into bonusWins, not bank, and drains into bank one unit per
                // blink tick. LOSE matches no amount, so it pays nothing.
                if (collect) {
                    if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal()) {
                        this.bonusWins += 100;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[13].play();
                        }

                        this.displayIndex = 1000;
                        this.flashEffect.setRegions(this.flashRegions[3], this.flashRegions[0]);
                    }

                    if (this.prizeLight == LightIndex.FIFTY.ordinal()) {
                        this.bonusWins += 50;
                    }

                    if (this.prizeLight == LightIndex.TWENTYFIVE.ordinal()) {
                        this.bonusWins += 25;
                    }

                    if (this.prizeLight == LightIndex.FIFTEEN.ordinal()) {
                        this.bonusWins += 15;
                    }

                    if (this.prizeLight == LightIndex.TEN.ordinal()) {
                        this.bonusWins += 10;
                    }

                    if (this.prizeLight == LightIndex.EIGHT.ordinal()) {
                        this.bonusWins += 8;
                    }

                    if (this.prizeLight == LightIndex.FOUR.ordinal()) {
                        this.bonusWins += 4;
                    }

                    if (this.prizeLight == LightIndex.TWO.ordinal()) {
                        this.bonusWins += 2;
                    }

                    // Each button's unlit sprite comes from its Hitbox in the atlas, and its lit
                    // sprite from 864 px lower. This undoes any gamble or feature artwork on the
                    // buttons.
                    for (int i = 0; i < 5; ++i) {
                        Hitbox bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                        this.buttonLitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                        this.buttonUnlitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y, bounds.width, bounds.height);
                    }

                    // Outside the tour every feature flag is cleared and play resumes. Inside it,
                    // the next stage spins in with 20, 25 and 30 steps.
                    if (this.featureLevel == 0) {
                        this.inputLocked = false;
                        this.nudgeFeature = false;
                        this.stoppaFeature = false;
                        this.steppaFeature = false;
                        this.chaseFeature = false;
                        this.cashFeature = false;
                        this.gameState = GameState.GAMEACTIVE;
                    } else {
                        ++this.featureLevel;
                        this.reels[0].steps = 20;
                        this.reels[1].steps = 25;
                        this.reels[2].steps = 30;
                        this.gameState = GameState.RESPINTOUR;
                    }

                    // Saves on the render thread only when something is still to drain.
                    if (this.bonusWins > 0) {
                        saveGame(true);
                    }
                }
                break;
            }
            case NUDGESELECT: {
                // Runs for one frame: it plans the nudges and moves to NUDGEWAIT, or ends the
                // feature with LOSE when no pair or line fits.
                this.gameState = GameState.NUDGEWAIT;
                // best ends at 0 when nothing fits, at 1 when only the left and middle reels can
                // be matched, or at symbol + 1 for a full line.
                int best = 0;

                // Look for the symbol that the remaining nudges can line up.
                for (int symbol = 1; symbol < 8; ++symbol) {
                    int[] moves = new int[3];
                    int used = 0;

                    for (int r = 0; r < 3; ++r) {
                        // cost starts above the budget, so a reel with no match in range pushes
                        // used over holdCount. A reel already on the symbol skips this block and
                        // costs nothing.
                        int cost = this.holdCount + 1;
                        if (this.reelLayout[r][this.reels[r].position].ordinal() != symbol) {
                            // The search looks down first, recording a negative move, then up only
                            // if strictly nearer, within the nudges left after earlier reels. For
                            // example, with 4 nudges and reel 0 at position 0, LEMON is found 2
                            // down at position 20, so the move is -2.
                            for (int step = 1; step <= this.holdCount - used; ++step) {
                                // Java's % keeps the sign of position - step, so a negative index
                                // is wrapped by adding 22.
                                int index = (this.reels[r].position - step) % 22;
                                if (index < 0) {
                                    index += 22;
                                }

                                if (this.reelLayout[r][index].ordinal() == symbol) {
                                    moves[r] = -step;
                                    cost = step;
                                    break;
                                }
                            }

                            for (int step = 1; step <= this.holdCount - used; ++step) {
                                int index = (this.reels[r].position + step) % 22;
                                if (index < 0) {
                                    index += 22;
                                }

                                if (this.reelLayout[r][index].ordinal() == symbol && step < cost) {
                                    moves[r] = step;
                                    cost = step;
                                    break;
                                }
                            }

                            used += cost;
                            if (used > this.holdCount) {
                                break;
                            }
                        }

                        // Once two reels have been checked, a pair that fits is saved as a
                        // fallback with the right reel left alone, unless a full line was already
                        // found.
                        if (used <= this.holdCount && r == 1 && best < 2) {
                            this.nudgeTargets[0] = moves[0];
                            this.nudgeTargets[1] = moves[1];
                            this.nudgeTargets[2] = 0;
                            best = 1;
                        }
                    }

                    // All three reels fit within the nudges: this symbol's moves replace any
                    // earlier plan.
                    if (used <= this.holdCount && symbol != 0) {
                        best = symbol + 1;
                        this.nudgeTargets[0] = moves[0];
                        this.nudgeTargets[1] = moves[1];
                        this.nudgeTargets[2] = moves[2];
                    }
                }

                // Nothing reachable: the feature ends, or the tour moves on to its next stage, and
                // LOSE lights with the buttons restored.
                if (best == 0) {
                    if (this.featureLevel == 0) {
                        this.inputLocked = false;
                        this.nudgeFeature = false;
                        this.gameState = GameState.GAMEACTIVE;
                    } else {
                        ++this.featureLevel;
                        this.reels[0].steps = 6;
                        this.reels[1].steps = 8;
                        this.reels[2].steps = 10;
                        this.gameState = GameState.RESPINTOUR;
                    }

                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[6].play();
                    }

                    this.lightsOn[LightIndex.LOSE.ordinal()] = true;

                    for (int i = 0; i < 5; ++i) {
                        Hitbox bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                        this.buttonLitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                        this.buttonUnlitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y, bounds.width, bounds.height);
                    }
                }

                // CANCEL goes dark while nudges play out.
                this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                break;
            }
            case NUDGEWAIT:
                // Every 16 units, about a third of a second, one nudge moves the right-most reel
                // that still has a move planned.
                this.stateTimer += this.delta * 50.0F;
                if (this.stateTimer > 16.0F) {
                    this.stateTimer = 0.0F;
                    int reelIndex;
                    if (this.nudgeTargets[2] == 0) {
                        if (this.nudgeTargets[1] == 0) {
                            reelIndex = 0;
                        } else {
                            reelIndex = 1;
                        }
                    } else {
                        reelIndex = 2;
                    }

                    // Each nudge spends one count, darkens its counter light, and moves the
                    // planned value one step toward 0.
                    if (this.nudgeTargets[reelIndex] != 0) {
                        --this.holdCount;
                        this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;
                        this.gameState = GameState.NUDGEMOVE;
                        int move = this.nudgeTargets[reelIndex];
                        if (move < 0) {
                            this.reels[reelIndex].steps = 1;
                            this.nudgeTargets[reelIndex] = move + 1;
                        } else {
                            this.reels[reelIndex].steps = -1;
                            this.nudgeTargets[reelIndex] = move - 1;
                        }
                    } else {
                        // Every target is 0 when the line already stands; NUDGEMOVE pays it.
                        this.gameState = GameState.NUDGEMOVE;
                    }
                }
                break;
            case NUDGEMOVE: {
                int moving = 0;

                // Nudges turn at 300 pixels per second, a quarter of spin speed.
                for (int i = 0; i < 3; ++i) {
                    if (this.reels[i].steps != 0) {
                        moving = this.reels[i].spin(300, this.delta);
                        this.reels[i].updateFrame();
                    }
                }

                if (moving == 0) {
                    // With nudges left the feature waits for the next one; with none left and no
                    // pair on the left two reels, it ends.
                    if (this.holdCount > 0) {
                        this.gameState = GameState.NUDGEWAIT;
                    } else if (this.reelLayout[0][this.reels[0].position] != this.reelLayout[1][this.reels[1].position]) {
                        if (this.featureLevel == 0) {
                            this.inputLocked = false;
                            this.nudgeFeature = false;
                            this.gameState = GameState.GAMEACTIVE;
                        } else {
                            ++this.featureLevel;
                            this.reels[0].steps = 6;
                            this.reels[1].steps = 8;
                            this.reels[2].steps = 10;
                            this.gameState = GameState.RESPINTOUR;
                        }
                    }

                    this.prizeLight = 0;
                    // With every planned move done, unused counter lights go dark, and a pair or
                    // better goes to CASHWIN for the gamble.
                    if (this.nudgeTargets[0] == 0 && this.nudgeTargets[1] == 0 && this.nudgeTargets[2] == 0) {
                        for (int i = 0; i < this.holdCount; ++i) {
                            this.lightsOn[LightIndex.SPINS1.ordinal() + i] = false;
                        }

                        if (this.reelLayout[0][this.reels[0].position] == this.reelLayout[1][this.reels[1].position]) {
                            this.gameState = GameState.CASHWIN;
                            this.buttonLitSprites[0].setRegion(0, 1762, 96, 64);
                            this.buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
                            this.buttonLitSprites[4].setRegion(288, 1762, 96, 64);
                            this.buttonUnlitSprites[4].setRegion(288, 1826, 96, 64);
                            Symbol middle = this.reelLayout[1][this.reels[1].position];
                            Symbol right = this.reelLayout[2][this.reels[2].position];
                            if (middle != right) {
                                this.prizeLight = LightIndex.TWO.ordinal();
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            } else if (right == Symbol.LEMON) {
                                this.prizeLight = LightIndex.FOUR.ordinal();
                                this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                                this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                            } else if (right == Symbol.ORANGE) {
                                this.prizeLight = LightIndex.EIGHT.ordinal();
                                this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                                this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                            } else if (right == Symbol.PLUM) {
                                this.prizeLight = LightIndex.TEN.ordinal();
                                this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                                this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                            } else if (right == Symbol.PEAR) {
                                this.prizeLight = LightIndex.FIFTEEN.ordinal();
                                this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                                this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                            } else if (right == Symbol.GRAPES) {
                                this.prizeLight = LightIndex.TWENTYFIVE.ordinal();
                                this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                                this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                            } else if (right == Symbol.BELL) {
                                this.prizeLight = LightIndex.FIFTY.ordinal();
                                this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                                this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                            } else if (right == Symbol.MELON) {
                                this.prizeLight = LightIndex.ONEHUNDRED.ordinal();
                                this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                                this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                                // A melon line from any feature unlocks achievement 4 unless
                                // cheating.
                                if (!this.achievementUnlocked[4] && this.cheatMode == 0) {
                                    this.achievementUnlocked[4] = true;
                                    this.achievementIndex = 5;
                                    if (this.soundOn) {
                                        this.lastSoundId = this.sounds[14].play();
                                    }

                                    audioManager.c(4);
                                }
                            }
                        }

                        this.lightsOn[this.prizeLight] = true;
                        if (this.prizeLight > LightIndex.ONEHUNDRED.ordinal()) {
                            this.lightsOn[this.prizeLight - 1] = true;
                        }

                        // When paid, the pay table is cleared and only the winning row lights.
                        if (this.gameState == GameState.GAMEACTIVE || this.gameState == GameState.CASHWIN) {
                            this.lightsOn[LightIndex.NUDGES.ordinal()] = false;

                            for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                                this.lightsOn[i] = false;
                            }

                            if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal()) {
                                this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                                this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.FIFTY.ordinal()) {
                                this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                                this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.TWENTYFIVE.ordinal()) {
                                this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                                this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.FIFTEEN.ordinal()) {
                                this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                                this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.TEN.ordinal()) {
                                this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                                this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.EIGHT.ordinal()) {
                                this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                                this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.FOUR.ordinal()) {
                                this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                                this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.TWO.ordinal()) {
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            }
                        }
                    }
                }
                break;
            }
            case STOPPAWINWAIT:
                // Between stoppa spins CANCEL blinks; pressing it takes the line on show, and
                // running out of spins takes it automatically.
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    }
                }

                if (this.cancelPressed || this.holdCount == 0) {
                    this.cancelPressed = false;
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[8].play();
                    }

                    this.gameState = GameState.CASHWIN;
                    this.buttonLitSprites[0].setRegion(0, 1762, 96, 64);
                    this.buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
                    this.buttonLitSprites[4].setRegion(288, 1762, 96, 64);
                    this.buttonUnlitSprites[4].setRegion(288, 1826, 96, 64);

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    // Each stoppa spin lands every reel on targetSymbol, so the middle and right
                    // reels decide the prize.
                    Symbol middle = this.reelLayout[1][this.reels[1].position];
                    Symbol right = this.reelLayout[2][this.reels[2].position];
                    if (middle != right) {
                        this.prizeLight = LightIndex.TWO.ordinal();
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    } else if (right == Symbol.LEMON) {
                        this.prizeLight = LightIndex.FOUR.ordinal();
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (right == Symbol.ORANGE) {
                        this.prizeLight = LightIndex.EIGHT.ordinal();
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (right == Symbol.PLUM) {
                        this.prizeLight = LightIndex.TEN.ordinal();
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (right == Symbol.PEAR) {
                        this.prizeLight = LightIndex.FIFTEEN.ordinal();
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (right == Symbol.GRAPES) {
                        this.prizeLight = LightIndex.TWENTYFIVE.ordinal();
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (right == Symbol.BELL) {
                        this.prizeLight = LightIndex.FIFTY.ordinal();
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (right == Symbol.MELON) {
                        this.prizeLight = LightIndex.ONEHUNDRED.ordinal();
                        this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                        this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                        if (!this.achievementUnlocked[4] && this.cheatMode == 0) {
                            this.achievementUnlocked[4] = true;
                            this.achievementIndex = 5;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[14].play();
                            }

                            audioManager.c(4);
                        }
                    }

                    this.lightsOn[this.prizeLight] = true;
                    if (this.prizeLight > LightIndex.ONEHUNDRED.ordinal()) {
                        this.lightsOn[this.prizeLight - 1] = true;
                    }

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal()) {
                        this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                        this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FIFTY.ordinal()) {
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TWENTYFIVE.ordinal()) {
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FIFTEEN.ordinal()) {
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TEN.ordinal()) {
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.EIGHT.ordinal()) {
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FOUR.ordinal()) {
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TWO.ordinal()) {
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    }
                }

                // About one second, 10 units at 10 per second, before the next spin, which turns
                // the reels 24, 25 and 26 steps.
                this.stateTimer += this.delta * 10.0F;
                if (this.stateTimer > 10.0F) {
                    this.stateTimer = 0.0F;
                    this.targetSymbol = this.rollSymbol();

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].steps = i + 24;
                    }

                    this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    this.gameState = GameState.STOPPAWINMOVE;
                }
                break;
            case STOPPAWINMOVE: {
                int moving = 0;

                // Each reel keeps taking one more step until the symbol it will land on is
                // targetSymbol. Every strip holds each non-snake symbol, and rollSymbol never
                // returns SNAKE.
                for (int i = 0; i < 3; ++i) {
                    Reel reel = this.reels[i];
                    if (reel.steps > 0) {
                        moving = reel.spin(this.reelSpeed, this.delta);
                        reel.updateFrame();
                        int previous = reel.position - 1;
                        if (previous < 0) {
                            previous = 21;
                        }

                        if (this.reelLayout[i][previous] != this.targetSymbol && reel.steps == 1) {
                            reel.steps = 2;
                        }
                    }
                }

                // One spin spent: its counter light goes dark and the wait before the next one
                // starts.
                if (moving == 0) {
                    --this.holdCount;
                    this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;
                    this.gameState = GameState.STOPPAWINWAIT;
                    this.stateTimer = 0.0F;
                }
                break;
            }
            case WINSPINSELECT:
                // Runs for one frame: draws a target and turns the reels 24, 25 and 26 steps.
                this.gameState = GameState.WINSPINMOVE;
                this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                this.targetSymbol = this.rollSymbol();

                for (int i = 0; i < 3; ++i) {
                    this.reels[i].steps = i + 24;
                }
                break;
            case WINSPINWAIT:
                // One second between win spins. At 0 spins left the feature ends, or the tour
                // moves to its next stage.
                this.stateTimer += this.delta * 10.0F;
                if (this.stateTimer > 10.0F) {
                    this.stateTimer = 0.0F;
                    if (this.holdCount == 0) {
                        if (this.featureLevel == 0) {
                            this.inputLocked = false;
                            this.winSpinsFeature = false;
                            this.gameState = GameState.GAMEACTIVE;
                        } else {
                            ++this.featureLevel;
                            this.reels[0].steps = 6;
                            this.reels[1].steps = 8;
                            this.reels[2].steps = 10;
                            this.gameState = GameState.RESPINTOUR;
                        }

                        this.lightsOn[LightIndex.SPINS.ordinal()] = false;

                        for (int i = 0; i < 5; ++i) {
                            Hitbox bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                            this.buttonLitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                            this.buttonUnlitSprites[i] = new TextureRegion(this.atlas, bounds.x, bounds.y, bounds.width, bounds.height);
                        }
                    } else {
                        this.gameState = GameState.WINSPINMOVE;
                        this.targetSymbol = this.rollSymbol();

                        for (int i = 0; i < 3; ++i) {
                            this.reels[i].steps = i + 24;
                        }
                    }
                }
                break;
            case WINSPINMOVE: {
                int moving = 0;

                // Reels step on past any symbol other than the target, as in stoppa.
                for (int i = 0; i < 3; ++i) {
                    Reel reel = this.reels[i];
                    if (reel.steps > 0) {
                        moving = reel.spin(this.reelSpeed, this.delta);
                        reel.updateFrame();
                        int previous = reel.position - 1;
                        if (previous < 0) {
                            previous = 21;
                        }

                        Symbol target = this.targetSymbol;
                        if (this.reelLayout[i][previous] != target && reel.steps == 1) {
                            reel.steps = 2;
                        }

                        // When reel 0 shows the target and reels 0 and 1 have stopped, a new
                        // target is drawn for reel 2 while it still turns, steering it off the
                        // full line. Mega and the locked 20-gem boost skip this, so their spins
                        // land full lines.
                        Reel first = this.reels[0];
                        if (this.reelLayout[0][first.position] == target && first.steps == 0 && this.reels[1].steps == 0 && !this.megaFeature && !this.inputLocked) {
                            this.targetSymbol = this.rollSymbol();
                        }
                    }
                }

                // Each win spin pays straight into bonusWins with no gamble, and the won row stays
                // lit until the next spin clears it.
                if (moving == 0) {
                    this.gameState = GameState.WINSPINWAIT;
                    this.stateTimer = 0.0F;
                    this.lightsOn[this.prizeLight] = false;

                    for (int i = LightIndex.ONEHUNDRED.ordinal(); i < LightIndex.LOSE.ordinal() + 1; ++i) {
                        this.lightsOn[i] = false;
                    }

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    Symbol middle = this.reelLayout[1][this.reels[1].position];
                    Symbol right = this.reelLayout[2][this.reels[2].position];
                    if (middle != right) {
                        this.prizeLight = LightIndex.TWO.ordinal();
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    } else if (right == Symbol.LEMON) {
                        this.prizeLight = LightIndex.FOUR.ordinal();
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (right == Symbol.ORANGE) {
                        this.prizeLight = LightIndex.EIGHT.ordinal();
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (right == Symbol.PLUM) {
                        this.prizeLight = LightIndex.TEN.ordinal();
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (right == Symbol.PEAR) {
                        this.prizeLight = LightIndex.FIFTEEN.ordinal();
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (right == Symbol.GRAPES) {
                        this.prizeLight = LightIndex.TWENTYFIVE.ordinal();
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (right == Symbol.BELL) {
                        this.prizeLight = LightIndex.FIFTY.ordinal();
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (right == Symbol.MELON) {
                        this.prizeLight = LightIndex.ONEHUNDRED.ordinal();
                        this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                        this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                        if (!this.achievementUnlocked[4] && this.cheatMode == 0) {
                            this.achievementUnlocked[4] = true;
                            this.achievementIndex = 5;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[14].play();
                            }

                            audioManager.c(4);
                        }
                    }

                    if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal()) {
                        this.bonusWins += 100;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[13].play();
                        }

                        this.displayIndex = 1000;
                        this.flashEffect.setRegions(this.flashRegions[3], this.flashRegions[0]);
                    }

                    if (this.prizeLight == LightIndex.FIFTY.ordinal()) {
                        this.bonusWins += 50;
                    }

                    if (this.prizeLight == LightIndex.TWENTYFIVE.ordinal()) {
                        this.bonusWins += 25;
                    }

                    if (this.prizeLight == LightIndex.FIFTEEN.ordinal()) {
                        this.bonusWins += 15;
                    }

                    if (this.prizeLight == LightIndex.TEN.ordinal()) {
                        this.bonusWins += 10;
                    }

                    if (this.prizeLight == LightIndex.EIGHT.ordinal()) {
                        this.bonusWins += 8;
                    }

                    if (this.prizeLight == LightIndex.FOUR.ordinal()) {
                        this.bonusWins += 4;
                    }

                    if (this.prizeLight == LightIndex.TWO.ordinal()) {
                        this.bonusWins += 2;
                    }

                    this.lightsOn[this.prizeLight] = true;
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[8].play();
                    }

                    // holdCount counts the spins down, and the game saves after the last one.
                    --this.holdCount;
                    this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;
                    if (this.holdCount == 0) {
                        saveGame(true);
                    }

                    this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal()) {
                        this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                        this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FIFTY.ordinal()) {
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TWENTYFIVE.ordinal()) {
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FIFTEEN.ordinal()) {
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TEN.ordinal()) {
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.EIGHT.ordinal()) {
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FOUR.ordinal()) {
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TWO.ordinal()) {
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    }
                }
                break;
            }
            case STEPPASELECT:
                // The unshaded reel moves from reel 0 to 1 to 2 and round on each blink tick.
                // Starting with every reel unshaded, the first two ticks leave one lit reel.
                if (this.blinkTimer == 0.0F) {
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[5].play();
                    }

                    if (!this.reels[0].shaded) {
                        this.reels[0].shaded = true;
                        this.reels[1].shaded = false;
                    } else if (this.reels[1].shaded) {
                        this.reels[2].shaded = true;
                        this.reels[0].shaded = false;
                    } else {
                        this.reels[1].shaded = true;
                        this.reels[2].shaded = false;
                    }

                    if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    }
                }

                // CANCEL picks the first unshaded reel into holdCount. Each reel gets one step
                // except the chosen reel and any reel already showing its symbol. A chosen SNAKE
                // moves all three and leaves the shading in place.
                if (this.cancelPressed) {
                    if (!this.reels[0].shaded) {
                        this.holdCount = 0;
                    } else if (!this.reels[1].shaded) {
                        this.holdCount = 1;
                    } else if (!this.reels[2].shaded) {
                        this.holdCount = 2;
                    }

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].steps = 1;
                    }

                    if (this.reelLayout[this.holdCount][this.reels[this.holdCount].position] != Symbol.SNAKE) {
                        this.reels[this.holdCount].steps = 0;

                        for (int i = 0; i < 3; ++i) {
                            if (this.reelLayout[this.holdCount][this.reels[this.holdCount].position] == this.reelLayout[i][this.reels[i].position]) {
                                this.reels[i].steps = 0;
                            }

                            this.reels[i].shaded = false;
                        }
                    }

                    this.gameState = GameState.STEPPAMOVE;
                    this.cancelPressed = false;
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[0].play();
                    }
                }
                break;
            case STEPPAMOVE:
                // Every 20 units a step runs at 400 pixels per second. Afterwards, reels matching
                // the chosen reel stop and the rest step again, until the left and middle reels
                // match on a non-snake symbol.
                this.stateTimer += this.delta * 50.0F;
                if (this.stateTimer > 20.0F) {
                    int moving = 0;

                    for (int i = 0; i < 3; ++i) {
                        if (this.reels[i].steps > 0) {
                            moving = this.reels[i].spin(400, this.delta);
                            this.reels[i].updateFrame();
                        }
                    }

                    if (moving == 0) {
                        this.stateTimer = 0.0F;

                        // The chosen reel's symbol is read again each time, so a SNAKE there keeps
                        // every reel stepping.
                        for (int i = 0; i < 3; ++i) {
                            Symbol chosen = this.reelLayout[this.holdCount][this.reels[this.holdCount].position];
                            if (chosen == this.reelLayout[i][this.reels[i].position] && chosen != Symbol.SNAKE) {
                                this.reels[i].steps = 0;
                            } else {
                                this.reels[i].steps = 1;
                            }
                        }

                        this.prizeLight = 0;
                        Symbol first = this.reelLayout[0][this.reels[0].position];
                        // A left and middle match on a non-snake symbol ends steppa with a CASHWIN
                        // gamble; the right reel sets the prize.
                        if (first == this.reelLayout[1][this.reels[1].position] && first != Symbol.SNAKE) {
                            this.gameState = GameState.CASHWIN;
                            this.buttonLitSprites[0].setRegion(0, 1762, 96, 64);
                            this.buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
                            this.buttonLitSprites[4].setRegion(288, 1762, 96, 64);
                            this.buttonUnlitSprites[4].setRegion(288, 1826, 96, 64);

                            for (int i = 0; i < 3; ++i) {
                                this.reels[i].shaded = false;
                            }

                            for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                                this.lightsOn[i] = false;
                            }

                            Symbol middle = this.reelLayout[1][this.reels[1].position];
                            Symbol right = this.reelLayout[2][this.reels[2].position];
                            if (middle != right) {
                                this.prizeLight = LightIndex.TWO.ordinal();
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            } else if (right == Symbol.LEMON) {
                                this.prizeLight = LightIndex.FOUR.ordinal();
                                this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                                this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                            } else if (right == Symbol.ORANGE) {
                                this.prizeLight = LightIndex.EIGHT.ordinal();
                                this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                                this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                            } else if (right == Symbol.PLUM) {
                                this.prizeLight = LightIndex.TEN.ordinal();
                                this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                                this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                            } else if (right == Symbol.PEAR) {
                                this.prizeLight = LightIndex.FIFTEEN.ordinal();
                                this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                                this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                            } else if (right == Symbol.GRAPES) {
                                this.prizeLight = LightIndex.TWENTYFIVE.ordinal();
                                this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                                this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                            } else if (right == Symbol.BELL) {
                                this.prizeLight = LightIndex.FIFTY.ordinal();
                                this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                                this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                            } else if (right == Symbol.MELON) {
                                this.prizeLight = LightIndex.ONEHUNDRED.ordinal();
                                this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                                this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                                if (!this.achievementUnlocked[4] && this.cheatMode == 0) {
                                    this.achievementUnlocked[4] = true;
                                    this.achievementIndex = 5;
                                    if (this.soundOn) {
                                        this.lastSoundId = this.sounds[14].play();
                                    }

                                    audioManager.c(4);
                                }
                            }

                            this.lightsOn[this.prizeLight] = true;
                            if (this.prizeLight > LightIndex.ONEHUNDRED.ordinal()) {
                                this.lightsOn[this.prizeLight - 1] = true;
                            }

                            for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                                this.lightsOn[i] = false;
                            }

                            if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal()) {
                                this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                                this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.FIFTY.ordinal()) {
                                this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                                this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.TWENTYFIVE.ordinal()) {
                                this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                                this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.FIFTEEN.ordinal()) {
                                this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                                this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.TEN.ordinal()) {
                                this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                                this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.EIGHT.ordinal()) {
                                this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                                this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.FOUR.ordinal()) {
                                this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                                this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                            } else if (this.prizeLight == LightIndex.TWO.ordinal()) {
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            }
                        }
                    }
                }
                break;
            case SNAKECHASEWAIT:
                // CANCEL blinks while the lit reel moves round.
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    }
                }

                this.stateTimer += this.delta * 20.0F;
                // The lit reel moves faster as the prize grows: the threshold (prizeLight - 41) /
                // 2 is 5 units at TWO and 1 at ONEHUNDRED, at 20 units per second.
                if (this.stateTimer > (this.prizeLight - 41) / 2) {
                    this.stateTimer = 0.0F;
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[5].play();
                    }

                    if (!this.reels[0].shaded) {
                        this.reels[0].shaded = true;
                        this.reels[1].shaded = false;
                    } else if (this.reels[1].shaded) {
                        this.reels[2].shaded = true;
                        this.reels[0].shaded = false;
                    } else {
                        this.reels[1].shaded = true;
                        this.reels[2].shaded = false;
                    }
                }

                // CANCEL stops on the lit reel. A SNAKE there climbs the prize one rung; anything
                // else costs a life. Reaching 100 or losing the last life goes to CASHWIN with the
                // prize reached.
                if (this.cancelPressed) {
                    this.cancelPressed = false;
                    if (!this.reels[0].shaded) {
                        this.holdCount = 0;
                    } else if (!this.reels[1].shaded) {
                        this.holdCount = 1;
                    } else if (!this.reels[2].shaded) {
                        this.holdCount = 2;
                    }

                    // Each chase turn moves every reel 4 to 20 steps.
                    int steps = MathUtils.random(0, 16) + 4;

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].steps = steps;
                    }

                    if (this.reelLayout[this.holdCount][this.reels[this.holdCount].position] == Symbol.SNAKE) {
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[8].play();
                        }

                        --this.prizeLight;
                        this.lightsOn[this.prizeLight] = true;
                        this.lightsOn[this.prizeLight + 1] = false;
                        if (this.prizeLight != LightIndex.ONEHUNDRED.ordinal()) {
                            this.gameState = GameState.SNAKECHASEMOVE;
                        } else {
                            this.gameState = GameState.CASHWIN;
                        }
                    } else {
                        --this.featureStep;
                        this.lightsOn[LightIndex.SPINS1.ordinal() + this.featureStep] = false;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[6].play();
                        }

                        if (this.featureStep != 0) {
                            this.gameState = GameState.SNAKECHASEMOVE;
                        } else {
                            this.gameState = GameState.CASHWIN;
                        }
                    }
                }

                // When the chase continues, the rung above is darkened and a fresh step count
                // replaces the one set above.
                if (this.gameState == GameState.SNAKECHASEMOVE) {
                    this.lightsOn[this.prizeLight - 1] = false;
                    int steps = MathUtils.random(0, 16) + 4;

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].steps = steps;
                    }
                }

                // Ending the chase unshades the reels, switches the buttons to gamble artwork, and
                // lights the row for the prize reached.
                if (this.gameState == GameState.CASHWIN) {
                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].shaded = false;
                    }

                    this.buttonLitSprites[0].setRegion(0, 1762, 96, 64);
                    this.buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
                    this.buttonLitSprites[4].setRegion(288, 1762, 96, 64);
                    this.buttonUnlitSprites[4].setRegion(288, 1826, 96, 64);

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    if (this.prizeLight == LightIndex.ONEHUNDRED.ordinal()) {
                        if (!this.achievementUnlocked[4] && this.cheatMode == 0) {
                            this.achievementUnlocked[4] = true;
                            this.achievementIndex = 5;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[14].play();
                            }

                            audioManager.c(4);
                        }

                        this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                        this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FIFTY.ordinal()) {
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TWENTYFIVE.ordinal()) {
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FIFTEEN.ordinal()) {
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TEN.ordinal()) {
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.EIGHT.ordinal()) {
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.FOUR.ordinal()) {
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (this.prizeLight == LightIndex.TWO.ordinal()) {
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    }
                }
                break;
            case SNAKECHASEMOVE: {
                // As reel 0 reaches its last step the landing row is checked. Unless exactly one
                // reel will show a snake, every reel takes another step, and reel 2 only its last
                // one if it sits level with reel 0, because reels 0 and 2 share a strip.
                if (this.reels[0].steps == 1) {
                    int snakes = 0;

                    for (int i = 0; i < 3; ++i) {
                        int previous = this.reels[i].position - 1;
                        if (previous < 0) {
                            previous = 21;
                        }

                        if (this.reelLayout[i][previous] == Symbol.SNAKE) {
                            ++snakes;
                        }
                    }

                    if (snakes != 1) {
                        for (int i = 0; i < 3; ++i) {
                            this.reels[i].steps = 2;
                        }

                        if (this.reels[0].position == this.reels[2].position) {
                            this.reels[2].steps = 1;
                        }
                    }
                }

                int moving = 0;

                for (int i = 0; i < 3; ++i) {
                    if (this.reels[i].steps > 0) {
                        moving = this.reels[i].spin(this.reelSpeed, this.delta);
                        this.reels[i].updateFrame();
                    }
                }

                // The turn is over: the stop sound plays and the chase waits for the next CANCEL.
                if (moving == 0) {
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[0].play();
                    }

                    this.gameState = GameState.SNAKECHASEWAIT;
                    this.stateTimer = 0.0F;
                }
                break;
            }
            case RESPINTOUR: {
                // After stage 5 the tour ends with one stoppa spin aimed at MELON. featureLevel is
                // already 0, so that line is paid and play resumes.
                if (this.featureLevel > 5) {
                    this.featureLevel = 0;
                    this.gameState = GameState.STOPPAWINMOVE;
                    this.targetSymbol = Symbol.MELON;

                    for (int i = 2; i >= 0; --i) {
                        this.reels[i].steps = 22;
                    }

                    this.holdCount = 1;
                    break;
                }

                int moving;
                // Stages 3 and 5, chase and mega, start without a respin. The others spin in, and
                // the middle reel is pushed two more steps whenever it stops on the left reel's
                // symbol.
                if (this.featureLevel != 3 && this.featureLevel != 5) {
                    moving = 0;

                    for (int i = 0; i < 3; ++i) {
                        if (this.reels[i].steps > 0) {
                            moving = this.reels[i].spin(this.reelSpeed, this.delta);
                            this.reels[i].updateFrame();
                        }
                    }

                    if (this.reels[1].steps == 0 && this.reelLayout[0][this.reels[0].position] == this.reelLayout[1][this.reels[1].position]) {
                        this.reels[1].steps = 2;
                        moving = 1;
                    }
                } else {
                    moving = 0;
                }

                if (moving != 0 && this.featureLevel != 3 && this.featureLevel != 5) {
                    break;
                }

                for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                    if (i < LightIndex.MELONS.ordinal()) {
                        this.lightsOn[i] = false;
                    } else {
                        this.lightsOn[i] = true;
                    }
                }

                // Every stage starts with nine counts lit.
                this.holdCount = 9;

                for (int i = 0; i < 9; ++i) {
                    this.lightsOn[LightIndex.SPINS1.ordinal() + i] = true;
                }

                this.cashFeature = false;
                this.nudgeFeature = false;
                this.stoppaFeature = false;
                this.chaseFeature = false;
                this.steppaFeature = false;
                this.winSpinsFeature = false;
                this.megaFeature = false;
                // The stage number picks the feature. FEATUREWIN takes it at once because
                // featureLevel is above 0.
                switch (this.featureLevel) {
                    case 2:
                        this.steppaFeature = true;
                        break;
                    case 3:
                        this.chaseFeature = true;
                        break;
                    case 4:
                        this.nudgeFeature = true;
                        break;
                    case 5:
                        this.megaFeature = true;
                        break;
                    default:
                        break;
                }

                if (this.soundOn) {
                    this.lastSoundId = this.sounds[3].play();
                }

                // START gets the tour artwork while FEATUREWIN hands the stage over.
                this.buttonLitSprites[0].setRegion(0, 1760, 96, 64);
                this.buttonUnlitSprites[0].setRegion(0, 1824, 96, 64);
                this.gameState = GameState.FEATUREWIN;
                this.lightsOn[LightIndex.FEATHELD.ordinal()] = false;

                for (int i = 0; i < 3; ++i) {
                    this.reels[i].held = 0;
                }
                break;
            }
            case RESPINNUDGE: {
                // Respins after the 5-gem nudge boost when the left and middle reels already
                // match, pushing the middle reel off any match, then runs the nudge search.
                int moving = 0;

                for (int i = 0; i < 3; ++i) {
                    if (this.reels[i].steps > 0) {
                        moving = this.reels[i].spin(this.reelSpeed, this.delta);
                        this.reels[i].updateFrame();
                    }
                }

                if (this.reels[1].steps == 0 && this.reelLayout[0][this.reels[0].position] == this.reelLayout[1][this.reels[1].position]) {
                    this.reels[1].steps = 2;
                    moving = 1;
                }

                if (moving == 0) {
                    this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;
                    this.gameState = GameState.NUDGESELECT;
                }
                break;
            }
            default:
                break;
        }

        // Credits enter play one per blink tick and wake an idle machine.
        if (this.credits > 0 && this.blinkTimer == 0.0F) {
            --this.credits;
            ++this.coinsInserted;
            if (this.soundOn) {
                this.lastSoundId = this.sounds[5].play();
            }

            if (this.gameState == GameState.PASSIVE) {
                this.gameState = GameState.GAMEACTIVE;
            }
        }

        // Payouts drain one unit per blink tick, about six a second at 60 fps, so a 100 win takes
        // about 17 seconds.
        if (this.bonusWins > 0 && this.blinkTimer == 0.0F) {
            --this.bonusWins;
            ++this.bank;
            if (this.shopBarVisible) {
                this.coinTray.addCoin(MathUtils.random(0, 3));
            }

            // The payout sound plays on every second unit.
            if (this.bonusWins % 2 == 0 && this.soundOn) {
                this.lastSoundId = this.sounds[7].play();
            }

            // Passing 99, 499, 999 and 9998 in the bank unlocks achievements 0 to 3 unless
            // cheating.
            if (this.bank > 99 && !this.achievementUnlocked[0] && this.cheatMode == 0) {
                this.achievementUnlocked[0] = true;
                this.achievementIndex = 1;
                if (this.soundOn) {
                    this.lastSoundId = this.sounds[14].play();
                }

                audioManager.c(0);
            }

            if (this.bank > 499 && !this.achievementUnlocked[1] && this.cheatMode == 0) {
                this.achievementUnlocked[1] = true;
                this.achievementIndex = 2;
                if (this.soundOn) {
                    this.lastSoundId = this.sounds[14].play();
                }

                audioManager.c(1);
            }

            if (this.bank > 999 && !this.achievementUnlocked[2] && this.cheatMode == 0) {
                this.achievementUnlocked[2] = true;
                this.achievementIndex = 3;
                if (this.soundOn) {
                    this.lastSoundId = this.sounds[14].play();
                }

                audioManager.c(2);
            }

            if (this.bank > 9998 && !this.achievementUnlocked[3] && this.cheatMode == 0) {
                this.achievementUnlocked[3] = true;
                this.achievementIndex = 4;
                if (this.soundOn) {
                    this.lastSoundId = this.sounds[14].play();
                }

                audioManager.c(3);
            }
        }

        // While no skill game runs, the lit ladder moves one rung per tick toward featherCount.
        if (this.displayedFeathers != this.featherCount && this.blinkTimer == 0.0F && this.skillMode == 0) {
            if (this.displayedFeathers < this.featherCount) {
                ++this.displayedFeathers;
            } else {
                --this.displayedFeathers;
            }

            for (int i = 1; i < 31; ++i) {
                if (i > this.displayedFeathers) {
                    this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = false;
                } else {
                    this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = true;
                }
            }

            // Same rising pitch as the skill game: 1 + 0.03 * (rung - 15).
            float pitch = (float) (1.0D + 0.03D * (this.displayedFeathers - 15));
            if (this.soundOn) {
                this.lastSoundId = this.sounds[5].play();
            }

            this.sounds[5].setPitch(this.lastSoundId, pitch);
        }

        // Drawing begins. Everything below uses world units with y up; the cabinet spans y 94 to
        // 958.
        this.batch.begin();
        this.batch.setColor(Color.WHITE);
        this.batch.enableBlending();
        // Top bar icons sit 128 units apart at y 995, above the 960 line, so only taller screens
        // show them.
        if (!this.offlineMode) {
            for (int i = 0; i < 5; ++i) {
                // In modes 1 and 2 the currency icon shows slot 6 or 7; a muted game shows slot 8
                // for sound.
                if (i == 1 && this.currencyMode > 0 && this.currencyMode < 3) {
                    this.batch.draw(this.menuIcons[this.currencyMode + 5], i * 128 + 38, 995.0F);
                } else if (i == 2 && !this.soundOn) {
                    this.batch.draw(this.menuIcons[8], i * 128 + 38, 995.0F);
                } else {
                    this.batch.draw(this.menuIcons[i], i * 128 + 38, 995.0F);
                }

                this.font32.setColor(0.3F, 1.0F, 1.0F, 1.0F);
                int label;
                if (!this.offlineMode && i == 3) {
                    label = 5;
                } else {
                    label = i;
                }

                this.font32.draw(this.batch, this.menuLabels[label], i * 128 + 4, 1000.0F, 128.0F, Align.center, true);
                if (i < 4) {
                    this.batch.draw(this.divider, i * 128 + 130, 960.0F);
                }
            }
        }

        // The shop bar is drawn across the bottom of the world when the premium flag is set or the
        // shop is open.
        if (this.shopBarVisible || this.buyMenuOpen) {
            this.batch.draw(this.gemBackdropSprite, 0.0F, 18.0F);
            this.coinTray.draw(this.batch, this.currencyMode, this.delta);
            this.batch.draw(this.creditsBarSprite, 0.0F, 82.0F);
            this.batch.draw(this.bottomBar, 0.0F, 0.0F);
        }

        // The background, reels and digits are opaque, so they are drawn with blending off.
        this.batch.disableBlending();
        this.batch.draw(this.background, 0.0F, 94.0F);
        this.batch.draw(this.reels[0].frame, this.reels[0].x, 436.0F);
        this.batch.draw(this.reels[1].frame, this.reels[1].x, 436.0F);
        this.batch.draw(this.reels[2].frame, this.reels[2].x, 436.0F);
        // Each digit row needs its own build call, because digitSprites is shared.
        this.buildDigitSprites(this.coinsInserted, false);

        for (int i = 0; i < 6; ++i) {
            this.batch.draw(this.digitSprites[i], i * 20 + 490, 702.0F);
        }

        this.buildDigitSprites(this.bank, true);

        for (int i = 0; i < 6; ++i) {
            this.batch.draw(this.digitSprites[i], i * 20 + 490, 858.0F);
        }

        this.batch.enableBlending();

        for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
            Hitbox bounds = this.lightBounds[i];
            // Converts the Hitbox's top-down y into world y within the background drawn at 94: 864
            // - y - height + 94. For example, START at y 558 and height 64 gives 336.
            int drawY = 864 - bounds.y + 94 - bounds.height;
            // Prize plaques, the gamble rungs and each WIN light, take a lit or unlit sprite
            // chosen by currencyMode; modes 0 and 3 share the default arrays.
            if (i >= LightIndex.ONEHUNDRED.ordinal() && i < LightIndex.LOSE.ordinal() || i == LightIndex.MELONWIN.ordinal() || i == LightIndex.GRAPESWIN.ordinal() || i == LightIndex.PLUMSWIN.ordinal() || i == LightIndex.LEMONSWIN.ordinal() || i == LightIndex.BELLSWIN.ordinal() || i == LightIndex.PEARSWIN.ordinal() || i == LightIndex.ORANGESWIN.ordinal() || i == LightIndex.ANYPAIRWIN.ordinal()) {
                if (this.lightsOn[i]) {
                    if (this.currencyMode == 1) {
                        if (i == LightIndex.MELONWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.BELLSWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.GRAPESWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PEARSWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PLUMSWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ORANGESWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.LEMONSWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[7], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ONEHUNDRED.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTY.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWENTYFIVE.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTEEN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TEN.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.EIGHT.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FOUR.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWO.ordinal()) {
                            this.batch.draw(this.prizeLitMode1[7], this.lightBounds[i].x, drawY);
                        }
                    } else if (this.currencyMode == 2) {
                        if (i == LightIndex.MELONWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.BELLSWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.GRAPESWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PEARSWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PLUMSWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ORANGESWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.LEMONSWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[7], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ONEHUNDRED.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTY.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWENTYFIVE.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTEEN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TEN.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.EIGHT.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FOUR.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWO.ordinal()) {
                            this.batch.draw(this.prizeLitMode2[7], this.lightBounds[i].x, drawY);
                        }
                    } else {
                        if (i == LightIndex.MELONWIN.ordinal()) {
                            this.batch.draw(this.prizeLit[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.BELLSWIN.ordinal()) {
                            this.batch.draw(this.prizeLit[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.GRAPESWIN.ordinal()) {
                            this.batch.draw(this.prizeLit[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PEARSWIN.ordinal()) {
                            this.batch.draw(this.prizeLit[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PLUMSWIN.ordinal()) {
                            this.batch.draw(this.prizeLit[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ORANGESWIN.ordinal()) {
                            this.batch.draw(this.prizeLit[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.LEMONSWIN.ordinal()) {
                            this.batch.draw(this.prizeLit[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                            this.batch.draw(this.prizeLit[7], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ONEHUNDRED.ordinal()) {
                            this.batch.draw(this.prizeLit[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTY.ordinal()) {
                            this.batch.draw(this.prizeLit[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWENTYFIVE.ordinal()) {
                            this.batch.draw(this.prizeLit[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTEEN.ordinal()) {
                            this.batch.draw(this.prizeLit[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TEN.ordinal()) {
                            this.batch.draw(this.prizeLit[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.EIGHT.ordinal()) {
                            this.batch.draw(this.prizeLit[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FOUR.ordinal()) {
                            this.batch.draw(this.prizeLit[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWO.ordinal()) {
                            this.batch.draw(this.prizeLit[7], this.lightBounds[i].x, drawY);
                        }
                    }
                } else if (this.currencyMode == 1) {
                    if (i == LightIndex.MELONWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.BELLSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.GRAPESWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PEARSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PLUMSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ORANGESWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.LEMONSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[7], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ONEHUNDRED.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTY.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWENTYFIVE.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTEEN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TEN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.EIGHT.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FOUR.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWO.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode1[7], this.lightBounds[i].x, drawY);
                    }
                } else if (this.currencyMode == 2) {
                    if (i == LightIndex.MELONWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.BELLSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.GRAPESWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PEARSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PLUMSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ORANGESWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.LEMONSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[7], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ONEHUNDRED.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTY.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWENTYFIVE.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTEEN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TEN.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.EIGHT.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FOUR.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWO.ordinal()) {
                        this.batch.draw(this.prizeUnlitMode2[7], this.lightBounds[i].x, drawY);
                    }
                } else {
                    if (i == LightIndex.MELONWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.BELLSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.GRAPESWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PEARSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PLUMSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ORANGESWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.LEMONSWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[7], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ONEHUNDRED.ordinal()) {
                        this.batch.draw(this.prizeUnlit[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTY.ordinal()) {
                        this.batch.draw(this.prizeUnlit[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWENTYFIVE.ordinal()) {
                        this.batch.draw(this.prizeUnlit[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTEEN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TEN.ordinal()) {
                        this.batch.draw(this.prizeUnlit[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.EIGHT.ordinal()) {
                        this.batch.draw(this.prizeUnlit[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FOUR.ordinal()) {
                        this.batch.draw(this.prizeUnlit[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWO.ordinal()) {
                        this.batch.draw(this.prizeUnlit[7], this.lightBounds[i].x, drawY);
                    }
                }
            } else if (i >= LightIndex.CANCEL.ordinal() && i <= LightIndex.START.ordinal()) {
                // Buttons always draw, lit or unlit, from their own sprite arrays.
                int button = i - LightIndex.CANCEL.ordinal();
                if (this.lightsOn[i]) {
                    this.batch.draw(this.buttonLitSprites[button], this.lightBounds[i].x, drawY);
                } else {
                    this.batch.draw(this.buttonUnlitSprites[button], this.lightBounds[i].x, drawY);
                }
            } else {
                // Any other light draws its lit artwork only when on, over the unlit cabinet art
                // in the background.
                if (this.lightsOn[i]) {
                    this.batch.draw(this.backSprites[i], this.lightBounds[i].x, drawY);
                }

                // The five cash rungs also draw a prize plaque, lit or unlit, at fixed positions,
                // using slots 0, 1, 2, 3 and 5.
                if (i == LightIndex.SNAKE100.ordinal() || i == LightIndex.SNAKE50.ordinal() || i == LightIndex.SNAKE25.ordinal() || i == LightIndex.SNAKE15.ordinal() || i == LightIndex.SNAKE8.ordinal()) {
                    int drawX;
                    if (i == LightIndex.SNAKE100.ordinal()) {
                        drawY = 904;
                        drawX = 8;
                    } else {
                        drawX = 0;
                    }

                    if (i == LightIndex.SNAKE50.ordinal()) {
                        drawX = 291;
                        drawY = 904;
                    }

                    if (i == LightIndex.SNAKE25.ordinal()) {
                        drawX = 325;
                        drawY = 836;
                    }

                    if (i == LightIndex.SNAKE15.ordinal()) {
                        drawX = 24;
                        drawY = 790;
                    }

                    if (i == LightIndex.SNAKE8.ordinal()) {
                        drawX = 278;
                        drawY = 763;
                    }

                    if (this.lightsOn[i]) {
                        if (this.currencyMode == 1) {
                            if (i == LightIndex.SNAKE100.ordinal()) {
                                this.batch.draw(this.prizeLitMode1[0], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE50.ordinal()) {
                                this.batch.draw(this.prizeLitMode1[1], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE25.ordinal()) {
                                this.batch.draw(this.prizeLitMode1[2], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE15.ordinal()) {
                                this.batch.draw(this.prizeLitMode1[3], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE8.ordinal()) {
                                this.batch.draw(this.prizeLitMode1[5], drawX, drawY);
                            }
                        } else if (this.currencyMode == 2) {
                            if (i == LightIndex.SNAKE100.ordinal()) {
                                this.batch.draw(this.prizeLitMode2[0], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE50.ordinal()) {
                                this.batch.draw(this.prizeLitMode2[1], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE25.ordinal()) {
                                this.batch.draw(this.prizeLitMode2[2], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE15.ordinal()) {
                                this.batch.draw(this.prizeLitMode2[3], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE8.ordinal()) {
                                this.batch.draw(this.prizeLitMode2[5], drawX, drawY);
                            }
                        } else {
                            if (i == LightIndex.SNAKE100.ordinal()) {
                                this.batch.draw(this.prizeLit[0], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE50.ordinal()) {
                                this.batch.draw(this.prizeLit[1], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE25.ordinal()) {
                                this.batch.draw(this.prizeLit[2], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE15.ordinal()) {
                                this.batch.draw(this.prizeLit[3], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE8.ordinal()) {
                                this.batch.draw(this.prizeLit[5], drawX, drawY);
                            }
                        }
                    } else if (this.currencyMode == 1) {
                        if (i == LightIndex.SNAKE100.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode1[0], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE50.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode1[1], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE25.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode1[2], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE15.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode1[3], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE8.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode1[5], drawX, drawY);
                        }
                    } else if (this.currencyMode == 2) {
                        if (i == LightIndex.SNAKE100.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode2[0], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE50.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode2[1], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE25.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode2[2], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE15.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode2[3], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE8.ordinal()) {
                            this.batch.draw(this.prizeUnlitMode2[5], drawX, drawY);
                        }
                    } else {
                        if (i == LightIndex.SNAKE100.ordinal()) {
                            this.batch.draw(this.prizeUnlit[0], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE50.ordinal()) {
                            this.batch.draw(this.prizeUnlit[1], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE25.ordinal()) {
                            this.batch.draw(this.prizeUnlit[2], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE15.ordinal()) {
                            this.batch.draw(this.prizeUnlit[3], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE8.ordinal()) {
                            this.batch.draw(this.prizeUnlit[5], drawX, drawY);
                        }
                    }
                }
            }
        }

        // Banners show only outside the idle and spin states.
        if (this.gameState != GameState.PASSIVE && this.gameState != GameState.GAMEACTIVE && this.gameState != GameState.SPINNING) {
            // When several flags are set, the last test wins: chase, then stoppa, steppa, mega,
            // nudge, and win spins. Banner n is drawn from labelBars[n - 1].
            int banner = this.winSpinsFeature ? 1 : 0;
            if (this.nudgeFeature) {
                banner = 2;
            }

            if (this.megaFeature) {
                banner = 3;
            }

            if (this.steppaFeature) {
                banner = 4;
            }

            if (this.stoppaFeature) {
                banner = 5;
            }

            if (this.chaseFeature) {
                banner = 6;
            }

            // The banner shows while the current rung is lit or the ladder is empty. During the
            // tour it blinks with the blink timer.
            if (banner > 0 && (this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] || this.featherCount == 0) && (this.featureLevel == 0 || this.blinkTimer > 1.0F)) {
                this.batch.draw(this.labelBars[banner - 1], 464.0F, 794.0F);
            }
        }

        // Shaded reels get two shade tiles, and every reel gets its win-line markers.
        for (int i = 0; i < 3; ++i) {
            if (this.reels[i].shaded) {
                this.batch.draw(this.shadeRegion, this.reels[i].x - 1, 552.0F);
                this.batch.draw(this.shadeRegion, this.reels[i].x - 1, 436.0F);
            }

            this.batch.draw(this.markerSprite, this.reels[i].x - 1, 584.0F);
            this.batch.draw(this.markerAltSprite, this.reels[i].x - 1, 436.0F);
        }

        // Advances the flash countdown described at displayIndex.
        if (this.displayIndex > 0) {
            if (!this.flashEffect.draw(this.batch, this.delta) && this.displayIndex == 1) {
                this.displayIndex = 0;
            }

            if (this.displayIndex > 5) {
                this.displayIndex = (int) (this.displayIndex - this.delta * 50.0F);
            } else if (this.displayIndex > 1) {
                this.displayIndex = 2;
            }
        }

        // Before the first coin the insert-coin prompt slides with pulseScale; from the first to
        // the third play only the pulse advances.
        if (this.demoTicks == 0) {
            if (this.pulseDown) {
                this.pulseScale -= this.delta / 2.0F;
                if (this.pulseScale < 0.4D) {
                    this.pulseScale = 0.4F;
                    this.pulseDown = false;
                }
            } else {
                this.pulseScale += this.delta / 2.0F;
                if (this.pulseScale > 0.9D) {
                    this.pulseScale = 1.0F;
                    this.pulseDown = true;
                }
            }

            // The coin icon and text sit 40 to 100 units right of their base as pulseScale moves.
            this.batch.draw(this.coinIcon, this.pulseScale * 100.0F + 370.0F, 902.0F);
            this.font64.draw(this.batch, this.insertCoinText, this.pulseScale * 100.0F + 150.0F, 948.0F);
        } else if (this.demoTicks < 4 && !this.shopBarVisible) {
            if (this.pulseDown) {
                this.pulseScale -= this.delta / 2.0F;
                if (this.pulseScale < 0.4D) {
                    this.pulseScale = 0.4F;
                    this.pulseDown = false;
                }
            } else {
                this.pulseScale += this.delta / 2.0F;
                if (this.pulseScale > 0.9D) {
                    this.pulseScale = 1.0F;
                    this.pulseDown = true;
                }
            }
        }

        // A visible marker tells the player that achievements and saves are off.
        if (this.cheatMode > 0) {
            this.font32.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            this.font32.draw(this.batch, "Cheat Mode", 32.0F, 944.0F, 160.0F, Align.left, true);
        }

        // The popup reads entry achievementIndex - 1 for its icon, and the title and description
        // at line (achievementIndex - 1) * 3 of infoPages[3].
        if (this.achievementIndex > 0) {
            this.batch.draw(this.panelRegion, 40.0F, 412.0F, 560.0F, 268.0F);
            this.font64.draw(this.batch, "New Achievement!", 60.0F, 680.0F, 520.0F, Align.center, true);
            this.font64.draw(this.batch, "x", 570.0F, 690.0F, 20.0F, Align.center, true);
            int icon = this.achievementIndex - 1;
            int line = icon * 3;
            this.batch.draw(this.achievementIcons[icon], 64.0F, 520.0F);
            this.font32.setColor(1.0F, 1.0F, 1.0F, 1.0F);
            this.font32.draw(this.batch, this.infoPages[3][line], 192.0F, 590.0F, 430.0F, Align.left, true);
            this.font32.draw(this.batch, this.infoPages[3][line + 1], 192.0F, 560.0F, 430.0F, Align.left, true);
            this.batch.draw(this.ratingBannerSprite, 490.0F, 424.0F);
            this.font32.draw(this.batch, "Please take a moment to rate", 60.0F, 486.0F, 408.0F, Align.right, true);
            this.font32.draw(this.batch, "this game on the Play Store:", 60.0F, 456.0F, 408.0F, Align.right, true);
        }

        // Instructions panel, or the offline page with its button when offlineMode is set.
        if (this.popupOpen1) {
            this.batch.draw(this.panelRegion, 40.0F, 40.0F, 560.0F, 880.0F);
            this.font64.draw(this.batch, "x", 570.0F, 920.0F, 20.0F, Align.center, true);
            if (!this.offlineMode) {
                this.font64.draw(this.batch, "Instructions", 60.0F, 900.0F, 520.0F, Align.center, true);

                for (int i = 0; i < 23; ++i) {
                    this.font32.draw(this.batch, this.infoPages[5][i], 60.0F, 800 - i * 30, 520.0F, Align.center, true);
                }
            } else {
                this.font64.draw(this.batch, "Offline Mode", 60.0F, 900.0F, 520.0F, Align.center, true);

                for (int i = 0; i < 23; ++i) {
                    this.font32.draw(this.batch, this.infoPages[2][i], 60.0F, 800 - i * 30, 520.0F, Align.center, true);
                }

                this.batch.draw(this.buttonLarge, 264.0F, 500.0F);
            }
        }

        if (this.helpOpen) {
            this.batch.draw(this.panelRegion, 40.0F, 40.0F, 560.0F, 880.0F);
            this.font64.draw(this.batch, "x", 570.0F, 920.0F, 20.0F, Align.center, true);
            this.font64.draw(this.batch, "Credits", 60.0F, 900.0F, 520.0F, Align.center, true);

            for (int i = 0; i < 23; ++i) {
                this.font32.draw(this.batch, this.infoPages[4][i], 60.0F, 800 - i * 30, 520.0F, Align.center, true);
            }
        }

        // 23 lines, three per achievement, so line i belongs to achievement i / 3. Locked entries
        // use icon 8 and 20% alpha.
        if (this.infoOpen) {
            this.batch.draw(this.panelRegion, 40.0F, 40.0F, 560.0F, 880.0F);
            this.font64.draw(this.batch, "x", 570.0F, 920.0F, 20.0F, Align.center, true);
            this.font64.draw(this.batch, "Achievements", 60.0F, 900.0F, 520.0F, Align.center, true);

            for (int i = 0; i < 23; ++i) {
                int achievement = i / 3;
                if (this.achievementUnlocked[achievement]) {
                    if (i % 3 == 0) {
                        this.batch.draw(this.achievementIcons[achievement], 64.0F, 732 - i * 30);
                    }

                    this.font32.setColor(1.0F, 1.0F, 1.0F, 1.0F);
                } else {
                    if (i % 3 == 0) {
                        this.batch.draw(this.achievementIcons[8], 64.0F, 732 - i * 30);
                    }

                    this.font32.setColor(1.0F, 1.0F, 1.0F, 0.2F);
                }

                this.font32.draw(this.batch, this.infoPages[3][i], 192.0F, 800 - i * 30, 430.0F, Align.left, true);
            }

            this.font32.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        }

        // Shop: the header under the top product row changes with the premium flag.
        if (this.buyMenuOpen) {
            this.batch.draw(this.headerSprite, 38.0F, 110.0F);
            if (this.shopBarVisible) {
                this.batch.draw(this.headerSelectedSprite, 38.0F, 584.0F);
            } else {
                this.batch.draw(this.headerAltSprite, 38.0F, 584.0F);
                this.batch.draw(this.headerAltSelectedSprite, 38.0F, 142.0F);
            }

            if (!this.shopBarVisible && this.blinkTimer == 0.0F) {
                this.coinTray.addCoin(MathUtils.random(0, 3));
            }

            // The labels of the three product rows are drawn from audioManager.i, called with each
            // product id.
            this.fontDialog.draw(this.batch, audioManager.i("net.weltelix.supersnake.buy10gems"), 88.0F, 530.0F, 135.0F, Align.center, false);
            this.fontDialog.draw(this.batch, audioManager.i("net.weltelix.supersnake.buy100gems"), 88.0F, 415.0F, 135.0F, Align.center, false);
            this.fontDialog.draw(this.batch, audioManager.i("net.weltelix.supersnake.buy500gems"), 88.0F, 285.0F, 135.0F, Align.center, false);
            // During the free-gem cycle three glows appear one after another within each 200-unit
            // period, over a large backdrop.
            if (this.fadeTimerValue > 0.0F) {
                if (this.fadeTimerValue % 200.0F > 20.0F) {
                    this.batch.draw(this.gemGlowOneSprite, 300.0F, 720.0F, 40.0F, 40.0F);
                }

                if (this.fadeTimerValue % 200.0F > 85.0F) {
                    this.batch.draw(this.gemGlowTwoSprite, 310.0F, 740.0F, 50.0F, 40.0F);
                }

                if (this.fadeTimerValue % 200.0F > 150.0F) {
                    this.batch.draw(this.gemGlowThreeSprite, 340.0F, 760.0F, 60.0F, 40.0F);
                }

                this.batch.draw(this.gemGlowFourSprite, 300.0F, 780.0F, 200.0F, 150.0F);
            }
        }

        // Boost menu: the gem balance shows in four digits, and rows are shaded when a boost
        // cannot be used.
        if (this.popupOpen) {
            this.batch.draw(this.boostSheet, 38.0F, 110.0F);
            this.buildDigitSprites(this.balance, false);

            // Only the four lowest digits of the balance are drawn.
            for (int i = 2; i < 6; ++i) {
                this.batch.draw(this.digitSprites[i], i * 20 + 308, 790.0F);
            }

            // A busy game or an active feature shades every row. Otherwise each row shades when
            // the balance is below its price: 100, 20, 10, 5 and 1 gem, from the row at y 231 up
            // to the row at 671.
            if (this.gameState != GameState.GAMEACTIVE && this.gameState != GameState.PASSIVE || this.nudgeFeature || this.stoppaFeature || this.chaseFeature || this.steppaFeature || this.winSpinsFeature) {
                this.batch.draw(this.shadeRegion, 81.0F, 231.0F, 468.0F, 87.0F);
                this.batch.draw(this.shadeRegion, 81.0F, 341.0F, 468.0F, 87.0F);
                this.batch.draw(this.shadeRegion, 81.0F, 451.0F, 468.0F, 87.0F);
                this.batch.draw(this.shadeRegion, 81.0F, 561.0F, 468.0F, 87.0F);
                this.batch.draw(this.shadeRegion, 81.0F, 671.0F, 468.0F, 87.0F);
            } else {
                if (this.balance < 100) {
                    this.batch.draw(this.shadeRegion, 81.0F, 231.0F, 468.0F, 87.0F);
                }

                if (this.balance < 20) {
                    this.batch.draw(this.shadeRegion, 81.0F, 341.0F, 468.0F, 87.0F);
                }

                if (this.balance < 10) {
                    this.batch.draw(this.shadeRegion, 81.0F, 451.0F, 468.0F, 87.0F);
                }

                if (this.balance < 5) {
                    this.batch.draw(this.shadeRegion, 81.0F, 561.0F, 468.0F, 87.0F);
                }

                if (this.balance == 0) {
                    this.batch.draw(this.shadeRegion, 81.0F, 671.0F, 468.0F, 87.0F);
                }
            }

            if (this.blinkTimer == 0.0F) {
                this.coinTray.addCoin(MathUtils.random(0, 3));
            }
        }

        // Gem award panel: one gem draws its own label, and 2 to 5 gems draw the count label and a
        // second label.
        if (this.menuOpen1) {
            this.batch.draw(this.dailyPanel, 38.0F, 360.0F);
            if (this.bonusGems == 1) {
                this.batch.draw(this.gemWinLabels[0], 130.0F, 578.0F);
            } else if (this.bonusGems > 1 && this.bonusGems < 6) {
                this.batch.draw(this.gemWinLabels[this.bonusGems - 1], 130.0F, 580.0F);
                this.batch.draw(this.gemWinLabels[5], 308.0F, 580.0F);
            } else {
                // A bonusGems of 0 or less returns here and skips the rest of the frame,
                // including the scrolling page, the closing effect and the cheat handling.
                if (this.bonusGems <= 5) {
                    return;
                }

                this.batch.draw(this.gemWinLabels[5], 308.0F, 580.0F);
            }

            // Five gems are packed 30 units apart and fewer 40 apart.
            int spacing = this.bonusGems == 5 ? 30 : 40;

            for (int i = this.bonusGems - 1; i >= 0; --i) {
                this.batch.draw(this.dailyTiles[((int) this.bonusTime + i) % 25], i * spacing + 350, 536.0F);
            }

            this.buildDigitSprites(this.balance, false);

            for (int i = 2; i < 6; ++i) {
                this.batch.draw(this.digitSprites[i], i * 20 + 316, 484.0F);
            }
        }

        if (this.menuOpen2) {
            this.batch.draw(this.purchaseSheet, 38.0F, 360.0F);
            this.buildDigitSprites(this.balance, false);

            for (int i = 2; i < 6; ++i) {
                this.batch.draw(this.digitSprites[i], i * 20 + 316, 484.0F);
            }
        }

        // The countdown shows 36 - idleTimer seconds, clamped at 0; premium players see only the
        // question.
        if (this.menuOpen3) {
            this.batch.draw(this.pauseSheet, 38.0F, 360.0F);
            if (this.idleTimer > 30.0F && !this.shopBarVisible) {
                int seconds = (int) (36.0F - this.idleTimer);
                int shown = seconds < 0 ? 0 : seconds;
                this.font64.draw(this.batch, "Advert will play\nin " + shown + " seconds", 70.0F, 600.0F, 500.0F, Align.center, true);
            } else {
                this.font64.draw(this.batch, "Are you still here?", 70.0F, 600.0F, 500.0F, Align.center, true);
            }
        }

        this.batch.setColor(1.0F, 1.0F, 1.0F, 1.0F);
        if (this.cheatCode > 0 && this.cheatCode < 3) {
            // Scrolling text pages unlocked by the first two button sequences.
            this.batch.draw(this.panelRegion, 40.0F, 40.0F, 560.0F, 880.0F);
            // A new line starts at y 100 every 32 units, 0.32 seconds at 100 per second, up to 20
            // lines, and each climbs 100 units a second until it passes 896.
            this.scrollTimer = (int) (this.scrollTimer + this.delta * 100.0F);
            if (this.scrollTimer > 32) {
                if (this.scrollLineCount < 20) {
                    this.scrollLineY[this.scrollLineCount] = 100;
                    ++this.scrollLineCount;
                }

                this.scrollTimer = 0;
            }

            int page = this.cheatCode - 1;

            for (int i = 0; i < this.scrollLineCount; ++i) {
                int lineY = this.scrollLineY[i];
                if (lineY >= 100 && lineY <= 896) {
                    this.font32.draw(this.batch, this.infoPages[page][i], 60.0F, lineY, 520.0F, Align.center, true);
                    this.scrollLineY[i] = (int) (this.scrollLineY[i] + this.delta * 100.0F);
                } else {
                    this.scrollLineY[i] = 0;
                }
            }

            // When the twentieth line leaves the top, the page ends and every overlay closes.
            if (this.scrollLineY[19] > 896) {
                this.cheatCode = 0;
                this.scrollLineCount = 0;
                this.scrollLineY[19] = 0;
                this.popupOpen1 = false;
                this.helpOpen = false;
                this.infoOpen = false;
                this.buyMenuOpen = false;
                this.popupOpen = false;
                this.menuOpen1 = false;
                this.menuOpen2 = false;
                this.menuOpen3 = false;
            }
        }

        this.batch.end();
        // The flash runs outside the batch. At 2 it fires the closing boom once; while it runs,
        // the whole ladder flashes on each blink tick, following SNAKE100's state.
        if (this.displayIndex > 1) {
            if (this.displayIndex == 2) {
                this.flashEffect.launch(this.smallTextOn, this.soundOn, this.sounds[19], 1, this.delta);
                this.displayIndex = 1;
            } else {
                this.flashEffect.launch(this.smallTextOn, this.soundOn, this.sounds[1], this.displayIndex, this.delta);
            }

            if (this.blinkTimer == 0.0F) {
                for (int i = 1; i < 31; ++i) {
                    if (this.lightsOn[LightIndex.FEATHELD.ordinal() - 30]) {
                        this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = false;
                    } else {
                        this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = true;
                    }
                }
            }
        }

        // Codes 3 to 8 take effect here and clear at once. 8 spins a MELON stoppa, 7 sets 9999
        // plays, 6 sets cheatMode 2, 5 adds 500 to payouts, 4 starts a flash and sets reel speed
        // 5000, and 3 starts a flash.
        if (this.cheatCode == 8) {
            this.gameState = GameState.STOPPAWINMOVE;
            this.targetSymbol = Symbol.MELON;

            for (int i = 2; i >= 0; --i) {
                this.reels[i].steps = 22;
            }

            this.holdCount = 1;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 7) {
            this.coinsInserted = 9999;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 6) {
            this.cheatMode = 2;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 5) {
            this.bonusWins = 500;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 4) {
            this.displayIndex = 500;
            this.flashEffect.setRegions(this.flashRegions[1], this.flashRegions[0]);
            this.reelSpeed = 5000;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 3) {
            this.displayIndex = 500;
            this.flashEffect.setRegions(this.flashRegions[2], this.flashRegions[0]);
            this.cheatCode = 0;
        }
    }

    /**
     * With callThread true, readPreferences runs on a new thread and this returns at once.
     * create() passes false so the values are in place before it goes on.
     */
    void loadGame(boolean callThread) {
        if (callThread) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    readPreferences();
                }
            }).start();
        } else readPreferences();
    }

    @Override
    public void dispose() {
        // Saves synchronously first, since the app is closing; then the main atlas, the sounds and
        // the fonts are released.
        saveGame(false);
        atlas.dispose();
        for (int i = 0; i < 20; i++) {
            sounds[i].dispose();
        }
        font64.dispose();
        font32.dispose();
        fontDialog.dispose();
    }

    /**
     * Draws 0 to 100 inclusive, 101 outcomes, weighted toward cheaper symbols: MELON 1, BELL 2,
     * GRAPES 4, PEAR 8, PLUM 16, ORANGE 32 and LEMON 38. It never returns SNAKE.
     */
    Symbol rollSymbol() {
        int t = MathUtils.random(0, 100);
        if (t == 0) {
            return Symbol.MELON;
        } else if (t < 3) {
            return Symbol.BELL;
        } else if (t < 7) {
            return Symbol.GRAPES;
        } else if (t < 15) {
            return Symbol.PEAR;
        } else if (t < 31) {
            return Symbol.PLUM;
        } else if (t < 63) {
            return Symbol.ORANGE;
        }
        return Symbol.LEMON;
    }

    /**
     * Sends bank + bonusWins to audioManager.submitBank, then writes the preferences at once or,
     * with callThread true, on the render thread after the current frame.
     */
    public void saveGame(boolean callThread) {
        // Skipped entirely while cheatMode is non-zero, including the bank submission.
        if (cheatMode == 0) {
            audioManager.submitBank(bank + bonusWins);
            if (callThread) {
                // Written on the render thread between frames, so no save overlaps another or
                // a frame that changes the fields it stores.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        writePreferences();
                    }
                });
            } else writePreferences();
        }
    }

    /**
     * Adds count gems to the balance and opens the gem panel for one gem or the purchase panel for
     * more. It closes the shop, ends the insert-coin prompts and saves on the render thread.
     */
    public void addWin(int count) {
        bonusGems = count;
        balance += count;
        if (soundOn) lastSoundId = sounds[14].play();
        if (count > 1) menuOpen2 = true;
        else menuOpen1 = true;
        buyMenuOpen = false;
        demoTicks = 4;
        saveGame(true);
    }

    public void resetReelSprites() {
        // Closing the shop and changing currency also call this, so both leave every light off.
        for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); i++) {
            // Unlit sprites come from the rectangle 864 pixels below each lightBounds entry; both
            // arrays need LIGHTCOUNT entries.
            backSprites[i] = new TextureRegion(atlas, lightBounds[i].x, lightBounds[i].y + 864, lightBounds[i].width, lightBounds[i].height);
            lightsOn[i] = false;
        }
    }

    void buildDigitSprites(int gems, boolean featherBonus) {
        int[] digits = new int[6];
        digits[0] = gems / 100000;
        gems -= digits[0] * 100000;
        digits[1] = gems / 10000;
        gems -= digits[1] * 10000;
        digits[2] = gems / 1000;
        gems -= digits[2] * 1000;
        digits[3] = gems / 100;
        gems -= digits[3] * 100;
        digits[4] = gems / 10;
        gems -= digits[4] * 10;
        digits[5] = gems;
        if (digits[0] > 9) {
            digits[0] = 9;
            digits[1] = 9;
            digits[2] = 9;
            digits[3] = 9;
            digits[4] = 9;
            digits[5] = 9;
        }
        if (digits[0] == 0) {
            digits[0] = 10;
            if (digits[1] == 0) {
                digits[1] = 10;
                if (digits[2] == 0) {
                    digits[2] = 10;
                    if (digits[3] == 0) {
                        digits[3] = 10;
                        if (digits[4] == 0) {
                            if (featherBonus) {
                                digits[4] = 11;
                            } else digits[4] = 10;
                        } else if (featherBonus) digits[3] = 11;
                    } else if (featherBonus) digits[2] = 11;
                } else if (featherBonus) digits[1] = 11;
            } else if (featherBonus) digits[0] = 11;
        }
        for (int i = 0; i < 6; i++) {
            if (currencyMode == 1 && featherBonus) {
                if (i == 5)
                    digitSprites[i] = new TextureRegion(atlas, 208, 1729, 15, 31);
                else {
                    if (digits[i + 1] == 11) digits[i + 1] = 10;
                    digitSprites[i] = new TextureRegion(atlas, digits[i + 1] * 16, 1729, 15, 31);
                }
            } else {
                if (currencyMode == 2 && digits[i] == 11 && featherBonus) digits[i] = 12;
                digitSprites[i] = new TextureRegion(atlas, digits[i] * 16, 1729, 15, 31);
            }
        }
    }

    void readPreferences() {
        Preferences prefs = Gdx.app.getPreferences(".snake");
        boolean ad_free = prefs.getBoolean("prem", false);
        if (!shopBarVisible) shopBarVisible = ad_free;
        credits = prefs.getInteger("cred", 0);
        bank = prefs.getInteger("bank", 20);
        featherCount = prefs.getInteger("ladd", 0);
        balance = prefs.getInteger("gems", 0);
        for (int i = 0; i < 3; i++) {
            reels[i].position = prefs.getInteger("reel" + i, 0);
            reels[i].updateFrame();
        }
        holdOn = prefs.getBoolean("hold", false);
        nudgeFeature = prefs.getBoolean("nudg", false);
        stoppaFeature = prefs.getBoolean("stop", false);
        chaseFeature = prefs.getBoolean("chas", false);
        steppaFeature = prefs.getBoolean("step", false);
        winSpinsFeature = prefs.getBoolean("spin", false);
        smallTextOn = prefs.getBoolean("vibr", true);
        soundOn = prefs.getBoolean("soun", true);
        demoTicks = prefs.getInteger("help", 0);
        currencyMode = prefs.getInteger("curr", 0);
        for (int i = 0; i < 8; i++) {
            achievementUnlocked[i] = prefs.getBoolean("achi" + i, false);
            // Achievements are reported to the service only when cheatMode is zero.
            if (achievementUnlocked[i] && cheatMode == 0) audioManager.c(i);
        }
        long savedTime = prefs.getLong("time", 0); //get time minutes
        long nowMinutes = (new Date()).getTime() / 60000L;
        this.bonusTime = nowMinutes;
        if (savedTime == 0) {
            bonusGems = 0;
            savedTime = 1;
        }
        else if (savedTime == 1) bonusGems = 1;
        else if ((nowMinutes - savedTime) / 60 > 6) { //awards for hours passed
            bonusGems = (int) ((((nowMinutes - savedTime) / 60) - 6) / 24);
            bonusGems++;
            if (bonusGems > 4) bonusGems = 4;
        }
        if (nowMinutes < savedTime) bonusGems = -1;
        if (bonusGems > 0) {
            balance += bonusGems;
            audioManager.reportBonus(0,bonusGems);
        }
        else bonusTime = savedTime;
        if (featherCount < 10) {
            cashFeature = false;
            nudgeFeature = false;
            stoppaFeature = false;
            chaseFeature = false;
            steppaFeature = false;
            winSpinsFeature = false;
            megaFeature = false;
        } else { //start feature
            skillMode = 0;
            if (featherCount < 11) featherCount = 11;
            for (int i = 0; i < 3; i++) reels[i].steps = 0;
            holdCount = 0;
            featureStep = 1;
            gameState = GameState.FEATUREMOVE;
            startPressed = false;
            cancelPressed = false;
            if (soundOn) lastSoundId = sounds[3].play();
            buttonLitSprites[0].setRegion(0, 1762, 96, 64);
            buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
            buttonLitSprites[4].setRegion(288, 1762, 96, 64);
            buttonUnlitSprites[4].setRegion(288, 1826, 96, 64);
        }
    }

    void writePreferences() {
        if (reels[0] == null) return;
        Preferences prefs = Gdx.app.getPreferences(".snake");
        if (bonusGems > -1) prefs.putLong("time", this.bonusTime);
        prefs.putBoolean("prem", shopBarVisible);
        prefs.putInteger("cred", coinsInserted + credits);
        prefs.putInteger("bank", bank + bonusWins);
        prefs.putInteger("ladd", featherCount);
        prefs.putInteger("gems", balance);
        for (int i = 0; i < 3; i++) prefs.putInteger("reel" + i, reels[i].position);
        prefs.putBoolean("hold", holdOn);
        prefs.putBoolean("nudg", nudgeFeature);
        prefs.putBoolean("stop", stoppaFeature);
        prefs.putBoolean("chas", chaseFeature);
        prefs.putBoolean("step", steppaFeature);
        prefs.putBoolean("spin", winSpinsFeature);
        prefs.putBoolean("vibr", smallTextOn);
        prefs.putBoolean("soun", soundOn);
        prefs.putInteger("help", demoTicks);
        prefs.putInteger("curr", currencyMode);
        for (int i = 0; i < 8; i++)
            prefs.putBoolean("achi" + i, achievementUnlocked[i]);
        prefs.flush();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back is caught only while an overlay is open, so otherwise it reaches the
        // system.
        if (keycode == Keys.BACK && (popupOpen1 || helpOpen || infoOpen || popupOpen || buyMenuOpen || menuOpen1 || menuOpen2 || menuOpen3 || achievementIndex > 0)) Gdx.input.setCatchBackKey(true);
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Keys.BACK && (popupOpen1 || helpOpen || infoOpen || popupOpen || buyMenuOpen || menuOpen1 || menuOpen2 || menuOpen3 || achievementIndex > 0)) {
            popupOpen1 = false;
            helpOpen = false;
            infoOpen = false;
            popupOpen = false;
            if (buyMenuOpen) {
                buyMenuOpen = false;
                resetReelSprites();
                audioManager.onShopClosed();
            }
            menuOpen1 = false;
            menuOpen2 = false;
            menuOpen3 = false;
            achievementIndex = 0;
            Gdx.input.setCatchBackKey(false);
            return true;
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public void pause() {
        saveGame(false);
        previousState = gameState;
        gameState = GameState.SUSPENDED;
    }

    @Override
    public void resume() {
        gameState = previousState;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        int _x = (int) (screenX / scaleX), _y = (int) (screenY / scaleY - topOffset); cheatCode = 0;
        if (achievementIndex > 0 && new Hitbox(490, 424, 96, 64).contains(_x, _y, 4)) Gdx.net.openURI(
            "https://play.google.com/store/apps/details?id=net.weltelix.supersnake");

        if (popupOpen) {
            if (new Hitbox( 86, 750, 132, 73).contains(_x, _y, 4)) popupOpen = false;
            if (new Hitbox(268, 750, 270, 73).contains(_x, _y, 4)) {
                popupOpen = false; buyMenuOpen = true; audioManager.onShopOpened();
            } if ((gameState != GameState.GAMEACTIVE && gameState != GameState.PASSIVE) || nudgeFeature || stoppaFeature || chaseFeature || steppaFeature || winSpinsFeature) return true;
            if (new Hitbox( 60, 190, 520, 110).contains(_x, _y, 4)) { if (balance > 0) { balance--; credits += 10; popupOpen = false;
                if (gameState == GameState.PASSIVE) {
                    for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); i++) { if (i < LightIndex.MELONS.ordinal()) lightsOn[i] = false; else lightsOn[i] = true; }
                    for (int i = 0; i < 3; i++) reels[i].shaded = false; gameState = GameState.GAMEACTIVE;
                } audioManager.onBoostUsed(1, 0);
            }} if (new Hitbox( 60, 300, 520, 110).contains(_x, _y, 4)) { if (balance > 4) {
                for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); i++) { if (i < LightIndex.MELONS.ordinal()) lightsOn[i] = false; else lightsOn[i] = true; }
                balance -= 5; holdCount = 5; for (int i = 0; i < 5; i++) lightsOn[LightIndex.SPINS1.ordinal() + i] = true;
                if (soundOn) lastSoundId = sounds[3].play();
                if (reelLayout[0][reels[0].position] == reelLayout[1][reels[1].position] && reelLayout[0][reels[0].position] != Symbol.SNAKE) {
                    reels[0].steps = 20; reels[1].steps = 25; reels[2].steps = 30; cancelPressed = true; gameState = GameState.RESPINNUDGE;
                } else { cancelPressed = true; lightsOn[LightIndex.SPINS1.ordinal() + holdCount] = false; gameState = GameState.NUDGESELECT; }
                popupOpen = false; audioManager.onBoostUsed(2, 0);
            }} if (new Hitbox( 60, 410, 520, 110).contains(_x, _y, 4)) { if (balance > 9) {
                for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); i++) { if (i < LightIndex.MELONS.ordinal()) lightsOn[i] = false; else lightsOn[i] = true; }
                balance -= 10; featherCount = 16; displayIndex = 0; holdCount = 0; featureStep = 1; gameState = GameState.FEATUREMOVE; startPressed = false; cancelPressed = false;
                if (soundOn) lastSoundId = sounds[3].play(); buttonLitSprites[0].setRegion(0, 1762, 96, 64); buttonUnlitSprites[0].setRegion(0, 1826, 96, 64);
                buttonLitSprites[4].setRegion(288, 1762, 96, 64); buttonUnlitSprites[4].setRegion(288, 1826, 96, 64); popupOpen = false; audioManager.onBoostUsed(3, 0);
            }} if (new Hitbox( 60, 520, 520, 110).contains(_x, _y, 4)) { if (balance > 19) {
                for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); i++) { if (i < LightIndex.MELONS.ordinal()) lightsOn[i] = false; else lightsOn[i] = true; }
                balance -= 20; inputLocked = true; displayIndex = 0; holdCount = 9; for (int i = 0; i < 9; i++) lightsOn[LightIndex.SPINS1.ordinal() + i] = true;
                cancelPressed = true; gameState = GameState.WINSPINSELECT; popupOpen = false; audioManager.onBoostUsed(4, 0);
            }} if (new Hitbox( 60, 630, 520, 110).contains(_x, _y, 4)) { if (balance > 99) {
                for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); i++) { if (i < LightIndex.MELONS.ordinal()) lightsOn[i] = false; else lightsOn[i] = true; }
                balance -= 100; inputLocked = true; displayIndex = 0; featureLevel = 1; holdCount = 9; for (int i = 0; i < 9; i++) lightsOn[LightIndex.SPINS1.ordinal() + i] = true;
                cashFeature = false; nudgeFeature = false; stoppaFeature = true; chaseFeature = false; steppaFeature = false; winSpinsFeature = false; megaFeature = false;
                if (soundOn) lastSoundId = sounds[3].play(); buttonLitSprites[0].setRegion(0, 1760, 96, 64); buttonUnlitSprites[0].setRegion(0, 1824, 96, 64); gameState = GameState.FEATUREWIN;
                lightsOn[LightIndex.FEATHELD.ordinal()] = false; for (int i = 0; i < 3; i++) reels[i].held = 0; popupOpen = false; audioManager.onBoostUsed(5, 0);
            }} return true;
        } if (buyMenuOpen) { if (new Hitbox( 86, 750, 132, 73).contains(_x, _y, 4)) { buyMenuOpen = false; fadeTimerValue = 0; adCountValue = 0; audioManager.onShopClosed(); }
            // fadeTimerValue is set to 1 so repeated taps do not request free gems again until the menu
            // is closed or a purchase resets it to 0.
            if (new Hitbox( 60, 150, 520, 110).contains(_x, _y, 4)) if (fadeTimerValue == 0) { adCountValue = 0; fadeTimerValue = 1; audioManager.onFreeGemsRequested(); }
            if (new Hitbox( 60, 400, 520, 110).contains(_x, _y, 4)) { fadeTimerValue = 0; audioManager.purchase("net.weltelix.supersnake.buy10gems"); }
            if (new Hitbox( 60, 510, 520, 110).contains(_x, _y, 4)) { fadeTimerValue = 0; audioManager.purchase("net.weltelix.supersnake.buy100gems"); }
            if (new Hitbox( 60, 620, 520, 110).contains(_x, _y, 4)) { fadeTimerValue = 0; audioManager.purchase("net.weltelix.supersnake.buy500gems"); }
        return true; } if (menuOpen1 || menuOpen2) { if (new Hitbox( 86, 500, 132, 73).contains(_x, _y, 4)) { menuOpen1 = false; menuOpen2 = false;
            for (int i = 0; i < 5; i++) { buttonLitSprites[i] = new TextureRegion(atlas, lightBounds[LightIndex.CANCEL.ordinal() + i].x, 864 + lightBounds[LightIndex.CANCEL.ordinal() + i].y,
                lightBounds[LightIndex.CANCEL.ordinal() + i].width, lightBounds[LightIndex.CANCEL.ordinal() + i].height);
                buttonUnlitSprites[i] = new TextureRegion(atlas, lightBounds[LightIndex.CANCEL.ordinal() + i].x, lightBounds[LightIndex.CANCEL.ordinal() + i].y,
                lightBounds[LightIndex.CANCEL.ordinal() + i].width, lightBounds[LightIndex.CANCEL.ordinal() + i].height);
            } } if (new Hitbox(268, 500, 270, 73).contains(_x, _y, 4)) { menuOpen1 = false; menuOpen2 = false; popupOpen = true; } return true; }
        if (menuOpen3) { if (new Hitbox(205, 500, 234, 73).contains(_x, _y, 4)) { menuOpen3 = false; idleTimer = 0; } return true; } if (popupOpen1) {
            if (new Hitbox(205, 370, 234, 62).contains(_x, _y, 4)) audioManager.onPopupButtonPressed(); }
            if (helpOpen || popupOpen1 || infoOpen) if (new Hitbox( 540, 20, 80, 80).contains(_x, _y, 4)) { popupOpen1 = false; helpOpen = false; infoOpen = false; return true; }
        boolean buttonHit = false;
        if (lightBounds[LightIndex.COINSLOT.ordinal()].contains(_x, _y, 4)) { coinInserted = true; buttonHit = true; }
        if (lightBounds[LightIndex.START.ordinal()].contains(_x, _y, 4)) { startPressed = true; buttonHit = true; }
        if (lightBounds[LightIndex.CANCEL.ordinal()].contains(_x, _y, 4)) { cancelPressed = true; buttonHit = true; }
        if (lightBounds[LightIndex.HOLD1.ordinal()].contains(_x, _y, 4)) { holdButton = 1; buttonHit = true; }
        if (lightBounds[LightIndex.HOLD2.ordinal()].contains(_x, _y, 4)) { holdButton = 2; buttonHit = true; }
        if (lightBounds[LightIndex.HOLD3.ordinal()].contains(_x, _y, 4)) { holdButton = 3; buttonHit = true; }
        if (new Hitbox(540, 260, 80, 80).contains(_x, _y, 4))
        {
            buttonHit = true;
        } // Top bar icons, one per 128-pixel column.
        if (!offlineMode && _y < -24) { if (_x < 128) { infoOpen = !infoOpen; popupOpen1 = false; helpOpen = false;
        } else if (_x < 256) { if (shopBarVisible) { if (++currencyMode > 3) currencyMode = 1; resetReelSprites();
        } else buyMenuOpen = !buyMenuOpen; popupOpen1 = false; infoOpen = false; helpOpen = false;
        } else if (_x < 384) { soundOn = !soundOn; popupOpen1 = false; infoOpen = false; helpOpen = false;
        } else if (_x < 512) { popupOpen1 = !popupOpen1; infoOpen = false; helpOpen = false;
        } else { helpOpen = !helpOpen; popupOpen1 = false; infoOpen = false; popupOpen = true;
        } } if (buttonHit) achievementIndex = 0; return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) { int _y = (int) (screenY / scaleY - topOffset);
        coinInserted = false; startPressed = false; cancelPressed = false; holdButton = 0;
        if (demoTicks > 0 && demoTicks < 4 && _y < 984 && _y > 920) { buyMenuOpen = true; audioManager.onShopOpened(); } idleTimer = 0;
        return true;
    }

}
