package net.weltelix.supersnake;

import com.badlogic.gdx.k_2;

import platform.Animation;
import platform.AudioManager;
import v0.n_2;

/**
 * Slot machine screen state for three reels: strip layouts and payout tables, payline rows, the
 * text of the info pages and the flags for each open menu.
 */
public class SnakeSlotScreen implements com.badlogic.gdx.d_2, k_2 {

	public static AudioManager	audioManager;
	CharSequence				startText			= "Start Here";
	CharSequence				insertCoinText		= "Insert Coin";
	CharSequence				premiumText			= "Buy premium to show coin tray";
	u0.d_2[]					sounds				= new u0.d_2[20];

	w0.g_2[]					keypadSetA			= new w0.g_2[9];
	w0.g_2[]					keypadSetB			= new w0.g_2[9];
	w0.g_2[]					keypadSetC			= new w0.g_2[9];
	w0.g_2[]					keypadSetD			= new w0.g_2[9];
	w0.g_2[]					keypadSetE			= new w0.g_2[9];
	w0.g_2[]					keypadSetF			= new w0.g_2[9];

	w0.g_2[]					digitSprites		= new w0.g_2[6];

	n_2							shopSheet;
	n_2							backgroundTexture;
	n_2							boostSheet;
	n_2							dailySheet;
	n_2							pauseSheet;
	n_2							symbolSheet;

	w0.g_2[]					dailyTiles			= new w0.g_2[25];
	w0.g_2[]					dailyMarks			= new w0.g_2[6];

	RegionPacker				glyphCache;
	Animation					input;

	w0.g_2[]					bonusSprites		= new w0.g_2[4];
	w0.g_2[]					achievementSprites	= new w0.g_2[9];
	w0.g_2[]					smallCells			= new w0.g_2[9];

	/**
	 * Six names, which matches the six entries in labelBars and multiPageBars.
	 */
	CharSequence[]				categoryNames		= { "Trophies", "Currency", "Sound", "Scores", "Credits", "Help" };
	w0.g_2[]					labelBars			= new w0.g_2[6];
	w0.g_2[]					multiPageBars		= new w0.g_2[6];

	int							screenWidth			= 1200;
	int							screenHeight;
	float						scaleX;
	float						scaleY;

	float						deltaSeconds		= 0;
	float						stateTimer;
	float						flashTimer;

	public float				fadeTimer			= 0;
	public int					adCount				= 0;
	int							lightIndex;

	boolean						coinInserted		= false;
	boolean						startPressed		= false;
	boolean						cancelPressed		= false;
	int							holdButton			= 0;
	int							featureModeCount	= 0;
	long						animationTick;
	long						pauseTick;

	int							speedDirection		= 1;
	public int					displayIndex		= 0;
	int[]						comboProgress		= new int[8];

	int							cheatCode			= 0;
	int							achievementCount	= 0;
	int							textTimer			= 0;
	int[]						textDisplayTimes	= new int[20];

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
			// Every bound is inclusive. For example, x=10, width=20, y=0, height=10 and spread=5
			// accept tx from 5 to 35 and ty from -5 to 25.
			if(tx >= x - spread && tx <= x + width + spread)
			if(ty >= y - spread && ty <= y + height + spread * 3)return true;
			else
				return false;
			else
				return false;
		}

	}

	public boolean		offlineMode				= true;

	float				adTimer					= 0;

	public int			currencyMode			= 0;
	public boolean		multiPage				= false;
	public boolean		soundOn					= true;
	public boolean		smallTextOn				= true;
	public boolean		popupOpen1				= false;
	public boolean		helpOpen				= false;
	public boolean		infoOpen				= false;
	public boolean		popupOpen				= false;
	public boolean		buyMenuOpen				= false;
	public boolean		menuOpen1				= false;
	public boolean		menuOpen2				= false;
	public boolean		menuOpen3				= false;
	public boolean		showExtra				= false;
	/**
	 * Eight flags, one per title on the trophy page of infoPages.
	 */
	boolean[]			achievementUnlocked		= { false, false, false, false, false, false, false, false };

	int					achievementIndex		= 0;

	enum Symbol {

		SNAKE,
		LEMON,
		ORANGE,
		PLUM,
		PEAR,
		GRAPES,
		BELL,
		MELON

	};

	final Symbol[][]	reelLayout;
	Symbol				symbol;
	final int[][]		reelPayout;
	final int[][]		paylineReels;

	boolean				featureMode				= false;
	int					featureLevel			= 0;

	int					busyCount				= 0;
	int					demoTicks				= 0;

	boolean				bonusWinFlag;
	boolean				snakeWinFlag;

	float					pulseScale				= 1.0f;
	boolean					pulseDown				= true;

	/**
	 * LIGHTCOUNT's ordinal equals the number of constants declared before it, so this array and
	 * backSprites and featherLit get one slot per light. New lights must be declared ahead of
	 * LIGHTCOUNT, or they fall outside these arrays.
	 */
	Hitbox[]				atlasRects				= new Hitbox[LightIndex.LIGHTCOUNT.ordinal()];
	w0.g_2[]				backSprites				= new w0.g_2[LightIndex.LIGHTCOUNT.ordinal()];

	w0.g_2					highlightSprite;
	w0.g_2					markerSprite;
	w0.g_2					markerAltSprite;

	w0.g_2[]				cashWinSpritesA			= new w0.g_2[5];
	w0.g_2[]				cashWinSpritesB			= new w0.g_2[5];

	w0.g_2					infoButton;
	w0.g_2					background;
	w0.g_2					divider;
	w0.g_2					bottomBar;
	w0.g_2					creditsBarSprite;
	w0.g_2					headerSprite;
	w0.g_2					headerAltSprite;
	w0.g_2					headerSelectedSprite;
	w0.g_2					headerAltSelectedSprite;
	w0.g_2					gemBackdropSprite;
	w0.g_2					gemGlowOneSprite;
	w0.g_2					gemGlowTwoSprite;
	w0.g_2					gemGlowThreeSprite;
	w0.g_2					gemGlowFourSprite;
	w0.g_2					sliderKnobSprite;
	w0.g_2					buttonLarge;
	w0.g_2					ratingBannerSprite;
	w0.g_2					dailyPanel;

	w0.g_2					arrowLeft;
	w0.g_2					arrowRight;

	boolean[]				featherLit				= new boolean[LightIndex.LIGHTCOUNT.ordinal()];

	w0.b_2					fontDialog;

	w0.b_2					font32;
	w0.b_2					font64;
	w0.e_2					scoreboard;

	v0.k_2					viewport;

	Reel[]			reels					= new Reel[3];
	boolean			holdOn;
	int				holdCount;
	int				speed;
	int				bank;
	int				bonusWinCount;
	int				bonusTier;
	int				bonusSpins;
	boolean			featureLatch;
	int				coinsInserted;
	int				pendingWin;
	int				stepPosition;
	int				pendingBank;
	int				featureStep;
	boolean			nudgeMode;
	int[]			nudgeTargets			= new int[3];
	boolean			respinAvailable;
	boolean			chaseMode;
	boolean			featureWinActive;
	boolean			autoSpin;

	/**
	 * Each of the six pages is padded with empty strings to 23 lines. The order here is not the
	 * order of categoryNames. The trophy page lists eight titles, one per entry of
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

	GameState		gameState;
	GameState		previousState;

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
		SUSPENDED,
		RESPINTOUR,
		RESPINNUDGE

	};

	public SnakeSlotScreen( AudioManager audioManager ) {

		// Three strips of 22 symbols each. The first and third strips are identical, so editing
		// one does not change the other.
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

		// Each row has 22 entries, the same length as the matching strip in reelLayout. Only the
		// middle row holds negative values; the first and third rows are identical.
		reelPayout = new int[][] { { 0, 1, 0, 0, 3, 0, 0, 2, 0, 3, 0, 0, 2, 0, 0, 2, 0, 0, 0, 3, 0, 0 },
			{ 0, -1, 0, 0, -2, 0, 0, 1, 0, -1, 0, 0, 2, 0, 0, -1, 0, 0, 0, 2, 0, 0 },
			{ 0, 1, 0, 0, 3, 0, 0, 2, 0, 3, 0, 0, 2, 0, 0, 2, 0, 0, 0, 3, 0, 0 } };

		// Eight rows, each padded with zeros to 12 entries. The non-zero values are always 1 to 3.
		// The filled lengths are 6, 8, 6, 7, 9, 11, 9 and 11.
		paylineReels = new int[][] { { 3, 2, 1, 3, 2, 1, 0, 0, 0, 0, 0, 0 },
			{ 1, 2, 3, 1, 1, 2, 3, 1, 0, 0, 0, 0 },
			{ 1, 1, 2, 1, 3, 2, 0, 0, 0, 0, 0, 0 },
			{ 1, 1, 2, 2, 3, 3, 2, 0, 0, 0, 0, 0 },
			{ 1, 2, 1, 3, 3, 2, 1, 2, 1, 0, 0, 0 },
			{ 1, 1, 1, 2, 3, 2, 1, 3, 2, 2, 1, 0 },
			{ 1, 3, 3, 2, 1, 2, 3, 1, 1, 0, 0, 0 },
			{ 1, 1, 1, 2, 3, 3, 2, 1, 2, 3, 1, 0 } };

		// audioManager is static, so every new screen replaces the manager shared by all
		// instances.
		this.audioManager = audioManager;
	}

}
