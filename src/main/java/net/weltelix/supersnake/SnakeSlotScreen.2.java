package net.weltelix.supersnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.d_2;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.k_2;
import java.util.Locale;

import support.AdService;
import support.FrameAnimation;

public class SnakeSlotScreen implements d_2, k_2 {

    enum GameState {
        PASSIVE, GAMEACTIVE, SPINNING, CASHWIN, FEATURESKILL, FEATUREMOVE, FEATUREWIN,
        NUDGESELECT, NUDGEWAIT, NUDGEMOVE, WINSPINSELECT, WINSPINWAIT,
        WINSPINMOVE,
        STEPPASELECT, STEPPAMOVE, STOPPAWINWAIT, STOPPAWINMOVE, SNAKECHASEWAIT,
        SNAKECHASEMOVE,
        COPYRIGHT, SUSPENDED, RESPINTOUR, RESPINNUDGE
    }

    enum Symbol {
        SNAKE, LEMON, ORANGE, PLUM, PEAR, GRAPES, BELL, MELON
    }

    /**
     * The origin is at (x, y); width and height extend the box toward larger x and y.
     */
    public class Hitbox {
        int x, y, width, height;

        Hitbox(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * Edges count as inside. The margin widens the left, right and top sides by margin, but
         * the bottom by three times margin. Example: a box at (10, 20), 30 wide and 40 high, with
         * margin 2 accepts x from 8 to 42 and y from 18 to 66.
         */
        public boolean contains(int px, int py, int margin) {
            return px >= this.x - margin && px <= this.x + this.width + margin && py >= this.y - margin
                    && py <= this.y + this.height + margin * 3;
        }
    }

    public static AdService adService;

    TextureRegion cashWinSpritesA[], cashWinSpritesB[];
    boolean featherLit[];
    Hitbox atlasRects[];
    Texture atlas, boostSheet, backgroundTexture;
    int lightIndex, coinsInserted, bank, mode1Col, bonusSpins, featherCount;
    TextureRegion arrowLeft, arrowRight, dailyTiles[] = new TextureRegion[25], dailyMarks[] = new TextureRegion[6];

    TextureRegion headerSprite, headerAltSprite, headerSelectedSprite, headerAltSelectedSprite, background,
            highlightSprite, markerSprite, markerAltSprite, sliderKnobSprite,
            infoButton, ratingBannerSprite, gemGlowOneSprite, keypadSetA[] = new TextureRegion[9],
            buttonLarge, keypadSetB[] = new TextureRegion[9], keypadSetC[] = new TextureRegion[9],
            gemGlowTwoSprite, gemGlowThreeSprite, gemGlowFourSprite, creditsBarSprite, gemBackdropSprite, bottomBar, dailyPanel, divider,
            bonusSprites[] = new TextureRegion[4], achievementSprites[] = new TextureRegion[9],
            smallCells[] = new TextureRegion[9], labelBars[] = new TextureRegion[6];

    TextureRegion[] backSprites;
    Texture dailySheet;
    TextureRegion[] animFrames = new TextureRegion[6];
    TextureRegion[] digitSprites = new TextureRegion[6];
    Texture shopSheet;
    Texture pauseSheet;
    TextureRegion keypadSetD[] = new TextureRegion[9], keypadSetE[] = new TextureRegion[9],
            keypadSetF[] = new TextureRegion[9];
    Sound sounds[] = new Sound[20];
    RegionPacker glyphCache;
    FrameAnimation frameAnimation;
    BitmapFont font64, font32, fontDialog;
    w0.e_2 scoreboard;

    boolean coinInserted = false, startPressed = false, cancelPressed = false;

    public boolean menuOpen1 = false;
    int holdButton = 0;

    public int currencyMode = 0;

    public int displayIndex = 0;
    int showCopyright = 0, demoTicks = 0;
    float flashTimer, stateTimer;
    Reel[] reels;
    GameState gameState, previousState;

    /**
     * Setup runs in this order: register input, load sounds, textures and fonts, cut the atlas
     * regions, restore the saved game, pick a currency if none was saved, then choose the starting
     * state and lights.
     */
    @Override
    public void a() {
        Gdx.input.setInputProcessor(this);
        adService.beginLoading();

        // Sounds are looked up by slot number, so each file's index must stay fixed. The 20 files
        // fill the whole array.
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

        atlas = new Texture(Gdx.files.internal("data/ssta.png"));
        boostSheet = new Texture(Gdx.files.internal("data/boosts.png"));
        shopSheet = new Texture(Gdx.files.internal("data/shop.png"));
        dailySheet = new Texture(Gdx.files.internal("data/daily.png"));
        backgroundTexture = new Texture(Gdx.files.internal("data/purchase.png"));
        pauseSheet = new Texture(Gdx.files.internal("data/paused.png"));

        // The 640 by 864 background starts at the atlas origin. Its height of 864 is the offset to
        // the alternate button frames built further down.
        background = new TextureRegion(this.atlas, 0, 0, 640, 864);

        // Slot 8 is the wide 150 by 58 key. Slots 0 to 7 form two columns of 92 by 52 keys, four
        // rows deep. Example: i = 5 gives x = 92 + 812 = 904 and y = 290 + 2 * 52 = 394. Each grid
        // spans 208 pixel rows, so set A's grid ends at 498, exactly where set B's begins.
        keypadSetA[8] = new TextureRegion(this.atlas, 812, 174, 150, 58);
        for (int i = 0; i < 8; i++)
            keypadSetA[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 290 + (i / 2) * 52, 92, 52);

        keypadSetB[8] = new TextureRegion(this.atlas, 812, 232, 150, 58);
        for (int i = 0; i < 8; i++)
            keypadSetB[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 498 + (i / 2) * 52, 92, 52);

        keypadSetC[8] = new TextureRegion(this.atlas, 812, 706, 150, 58);
        for (int i = 0; i < 8; i++)
            keypadSetC[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 822 + (i / 2) * 52, 92, 52);

        keypadSetD[8] = new TextureRegion(this.atlas, 812, 764, 150, 58);
        for (int i = 0; i < 8; i++)
            keypadSetD[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 1030 + (i / 2) * 52, 92, 52);

        // Sets E and F use the same layout. Set E's grid runs from 1354 to 1562, where set F's
        // grid begins.
        keypadSetE[8] = new TextureRegion(this.atlas, 812, 1238, 150, 58);
        for (int i = 0; i < 8; i++)
            keypadSetE[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 1354 + (i / 2) * 52, 92, 52);
        keypadSetF[8] = new TextureRegion(this.atlas, 812, 1296, 150, 58);
        for (int i = 0; i < 8; i++)
            keypadSetF[i] = new TextureRegion(this.atlas, (i % 2) * 92 + 812, 1562 + (i / 2) * 52, 92, 52);
        highlightSprite = new TextureRegion(this.atlas, 890, 0, 85, 116);
        markerSprite = new TextureRegion(this.atlas, 807, 0, 85, 82);
        markerAltSprite = new TextureRegion(this.atlas, 807, 82, 85, 82);
        // These three bars are stacked with no gap: 1952 + 14 = 1966, 1966 + 64 = 2030, and 2030 +
        // 18 = 2048.
        creditsBarSprite = new TextureRegion(this.atlas, 0, 1952, 640, 14);
        gemBackdropSprite = new TextureRegion(this.atlas, 0, 1966, 640, 64);
        bottomBar = new TextureRegion(this.atlas, 0, 2030, 640, 18);

        gemGlowOneSprite = new TextureRegion(this.atlas, 404, 1826, 16, 16);
        gemGlowTwoSprite = new TextureRegion(this.atlas, 424, 1826, 18, 16);
        gemGlowThreeSprite = new TextureRegion(this.atlas, 444, 1826, 24, 16);
        gemGlowFourSprite = new TextureRegion(this.atlas, 382, 1760, 100, 64);
        buttonLarge = new TextureRegion(this.atlas, 494, 1760, 117, 60);
        sliderKnobSprite = new TextureRegion(this.atlas, 352, 1902, 80, 32);

        arrowLeft = new TextureRegion(this.atlas, 232, 1736, 16, 16);
        arrowRight = new TextureRegion(this.atlas, 264, 1736, 16, 16);
        infoButton = new TextureRegion(this.atlas, 184, 452, 45, 45);

        ratingBannerSprite = new TextureRegion(this.atlas, 0, 1888, 96, 64);

        // This uses the coin slot rectangle moved down by 864, the same offset used for the button
        // frames below: 4 + 864 = 868.
        backSprites[0] = new TextureRegion(this.atlas, 506, 868, 102, 54);
        for (int i = 0; i < 6; i++)
            this.digitSprites[i] = new TextureRegion(this.atlas, 0, 1729, 16, 32);

        // atlasRects is indexed by LightIndex ordinal. Each Hitbox holds coordinates inside the
        // background region. The CANCEL to START entries are also reused as atlas source
        // rectangles in the loop below.
        atlasRects[LightIndex.COINSLOT.ordinal()] = new Hitbox(506, 4, 102, 54);

        atlasRects[LightIndex.SNAKE100.ordinal()] = new Hitbox(0, 0, 98, 145);
        atlasRects[LightIndex.SNAKEMEGA8.ordinal()] = new Hitbox(112, 14, 58 - 8, 58 - 8);
        atlasRects[LightIndex.SNAKEWINS9.ordinal()] = new Hitbox(176, 14, 58 - 8, 60 - 14);
        atlasRects[LightIndex.SNAKENUDGE9.ordinal()] = new Hitbox(238, 18, 56 - 6, 56 - 18);
        atlasRects[LightIndex.SNAKE50.ordinal()] = new Hitbox(291, 26, 82 - 16, 68 - 26);
        atlasRects[LightIndex.SNAKECHASE.ordinal()] = new Hitbox(364, 14, 66 - 14, 62 - 16);
        atlasRects[LightIndex.SNAKEWINS7.ordinal()] = new Hitbox(418, 30, 62 - 12, 76 - 30);
        atlasRects[LightIndex.SNAKENUDGE7.ordinal()] = new Hitbox(394, 74, 68 - 16, 112 - 74);
        atlasRects[LightIndex.SNAKE25.ordinal()] = new Hitbox(325, 92, 82 - 16, 132 - 92);
        atlasRects[LightIndex.SNAKEMEGA4.ordinal()] = new Hitbox(274, 84, 70 - 16, 134 - 84);
        atlasRects[LightIndex.SNAKENUDGE5.ordinal()] = new Hitbox(216, 86, 70 - 18, 128 - 86);
        atlasRects[LightIndex.SNAKEWINS5.ordinal()] = new Hitbox(156, 82, 66 - 18, 128 - 82);
        atlasRects[LightIndex.SNAKESTEPPA.ordinal()] = new Hitbox(92, 82, 70 - 18, 126 - 82);
        atlasRects[LightIndex.SNAKE15.ordinal()] = new Hitbox(24, 140, 80 - 16, 172 - 140);
        atlasRects[LightIndex.SNAKEWINS4.ordinal()] = new Hitbox(102, 152, 60 - 14, 192 - 152);
        atlasRects[LightIndex.SNAKENUDGE4.ordinal()] = new Hitbox(154, 158, 68 - 16, 200 - 158);
        atlasRects[LightIndex.SNAKESTOPPA.ordinal()] = new Hitbox(214, 154, 68 - 16, 196 - 154);
        atlasRects[LightIndex.SNAKE8.ordinal()] = new Hitbox(278, 165, 60 - 16, 199 - 165);
        atlasRects[LightIndex.SNAKEWINS2.ordinal()] = new Hitbox(338, 150, 66 - 16, 196 - 150);
        atlasRects[LightIndex.SNAKENUDGE2.ordinal()] = new Hitbox(400, 152, 66 - 16, 192 - 152);

        atlasRects[LightIndex.SNAKE10E.ordinal()] = new Hitbox(424, 210, 58 - 16, 258 - 210);
        atlasRects[LightIndex.SNAKE9K.ordinal()] = new Hitbox(377, 191, 64 - 16, 276 - 191);
        atlasRects[LightIndex.SNAKE8A.ordinal()] = new Hitbox(324, 208, 68 - 16, 258 - 208);
        atlasRects[LightIndex.SNAKE7N.ordinal()] = new Hitbox(276, 208, 64 - 16, 258 - 208);
        atlasRects[LightIndex.SNAKE6S.ordinal()] = new Hitbox(232, 196, 60 - 16, 258 - 196);
        atlasRects[LightIndex.SNAKE5R.ordinal()] = new Hitbox(198, 206, 46 - 16, 258 - 206);
        atlasRects[LightIndex.SNAKE4E.ordinal()] = new Hitbox(156, 208, 58 - 16, 258 - 208);
        atlasRects[LightIndex.SNAKE3P.ordinal()] = new Hitbox(104, 206, 70 - 16, 276 - 206);
        atlasRects[LightIndex.SNAKE2U.ordinal()] = new Hitbox(56, 206, 66 - 16, 258 - 206);
        atlasRects[LightIndex.SNAKE1S.ordinal()] = new Hitbox(4, 190, 66 - 16, 260 - 190);

        atlasRects[LightIndex.FEATHELD.ordinal()] = new Hitbox(42, 278, 88 - 16, 304 - 278);

        atlasRects[LightIndex.CREDITS.ordinal()] = new Hitbox(500, 190, 132 - 16, 210 - 190);

        atlasRects[LightIndex.NUDGES.ordinal()] = new Hitbox(18, 516, 134 - 16, 540 - 516);
        atlasRects[LightIndex.SPINS.ordinal()] = new Hitbox(38, 330, 102 - 18, 356 - 330);
        atlasRects[LightIndex.SPINS1.ordinal()] = new Hitbox(8, 456, 62 - 16, 502 - 456);
        atlasRects[LightIndex.SPINS2.ordinal()] = new Hitbox(54, 456, 62 - 16, 502 - 456);
        atlasRects[LightIndex.SPINS3.ordinal()] = new Hitbox(100, 456, 62 - 16, 502 - 456);
        atlasRects[LightIndex.SPINS4.ordinal()] = new Hitbox(8, 408, 62 - 16, 454 - 408);
        atlasRects[LightIndex.SPINS5.ordinal()] = new Hitbox(54, 408, 62 - 16, 454 - 408);
        atlasRects[LightIndex.SPINS6.ordinal()] = new Hitbox(100, 408, 62 - 16, 454 - 408);
        atlasRects[LightIndex.SPINS7.ordinal()] = new Hitbox(8, 360, 62 - 16, 406 - 360);
        atlasRects[LightIndex.SPINS8.ordinal()] = new Hitbox(54, 360, 62 - 16, 406 - 360);
        atlasRects[LightIndex.SPINS9.ordinal()] = new Hitbox(100, 360, 62 - 16, 406 - 360);
        atlasRects[LightIndex.ONEHUNDRED.ordinal()] = new Hitbox(490, 292, 148 - 16, 334 - 292);
        atlasRects[LightIndex.FIFTY.ordinal()] = new Hitbox(490, 342, 82 - 16, 372 - 342);
        atlasRects[LightIndex.TWENTYFIVE.ordinal()] = new Hitbox(556, 370, 82 - 16, 400 - 370);
        atlasRects[LightIndex.FIFTEEN.ordinal()] = new Hitbox(490, 402, 82 - 16, 432 - 402);
        atlasRects[LightIndex.TEN.ordinal()] = new Hitbox(556, 432, 82 - 16, 462 - 432);
        atlasRects[LightIndex.EIGHT.ordinal()] = new Hitbox(490, 452, 60 - 16, 482 - 452);
        atlasRects[LightIndex.FOUR.ordinal()] = new Hitbox(556, 482, 60 - 16, 512 - 482);
        atlasRects[LightIndex.TWO.ordinal()] = new Hitbox(490, 498, 58 - 16, 528 - 498);
        atlasRects[LightIndex.LOSE.ordinal()] = new Hitbox(530, 514, 108 - 16, 540 - 514);

        atlasRects[LightIndex.CANCEL.ordinal()] = new Hitbox(32, 558, 112 - 16, 622 - 558);
        atlasRects[LightIndex.HOLD1.ordinal()] = new Hitbox(158, 558, 112 - 16, 622 - 558);
        atlasRects[LightIndex.HOLD2.ordinal()] = new Hitbox(268, 558, 112 - 16, 622 - 558);
        atlasRects[LightIndex.HOLD3.ordinal()] = new Hitbox(380, 558, 112 - 16, 622 - 558);
        atlasRects[LightIndex.START.ordinal()] = new Hitbox(512, 558, 112 - 16, 622 - 558);

        atlasRects[LightIndex.MELONS.ordinal()] = new Hitbox(36, 644, 170 - 16, 692 - 644);
        atlasRects[LightIndex.MELONWIN.ordinal()] = new Hitbox(208, 658, 148 - 16, 700 - 658);
        atlasRects[LightIndex.BELLS.ordinal()] = new Hitbox(356, 638, 160 - 16, 690 - 638);
        atlasRects[LightIndex.BELLSWIN.ordinal()] = new Hitbox(520, 672, 82 - 16, 702 - 672);
        atlasRects[LightIndex.GRAPES.ordinal()] = new Hitbox(38, 700, 162 - 16, 744 - 700);
        atlasRects[LightIndex.GRAPESWIN.ordinal()] = new Hitbox(212, 728, 82 - 16, 758 - 728);
        atlasRects[LightIndex.PEARS.ordinal()] = new Hitbox(358, 698, 156 - 16, 750 - 698);
        atlasRects[LightIndex.PEARSWIN.ordinal()] = new Hitbox(520, 732, 80 - 16, 762 - 732);
        atlasRects[LightIndex.PLUMS.ordinal()] = new Hitbox(36, 760, 174 - 16, 794 - 760);
        atlasRects[LightIndex.PLUMSWIN.ordinal()] = new Hitbox(212, 784, 82 - 16, 814 - 784);
        atlasRects[LightIndex.ORANGES.ordinal()] = new Hitbox(354, 754, 162 - 16, 800 - 754);
        atlasRects[LightIndex.ORANGESWIN.ordinal()] = new Hitbox(520, 786, 60 - 16, 816 - 786);
        atlasRects[LightIndex.LEMONS.ordinal()] = new Hitbox(34, 814, 174 - 16, 850 - 814);
        atlasRects[LightIndex.LEMONSWIN.ordinal()] = new Hitbox(212, 836, 60 - 16, 866 - 836);
        atlasRects[LightIndex.ANYPAIR.ordinal()] = new Hitbox(364, 810, 126 - 16, 848 - 810);
        atlasRects[LightIndex.ANYPAIRWIN.ordinal()] = new Hitbox(520, 836, 58 - 16, 866 - 836);
        // Button sprites: the alternate frame sits 864 pixels below the button's own area in the atlas
        for (int i = 0; i < 5; i++) {
            // The index arithmetic expects CANCEL, HOLD1, HOLD2, HOLD3 and START to follow one
            // another in LightIndex order, as they are assigned above. Reordering that enum would
            // pair each button with the wrong rectangle.
            int rectIndex = LightIndex.CANCEL.ordinal() + i;
            cashWinSpritesA[i] = new TextureRegion(this.atlas, atlasRects[rectIndex].x, atlasRects[rectIndex].y + 864,
                    atlasRects[rectIndex].width, atlasRects[rectIndex].height);
            this.cashWinSpritesB[i] = new TextureRegion(this.atlas, atlasRects[rectIndex].x, atlasRects[rectIndex].y,
                    atlasRects[rectIndex].width, atlasRects[rectIndex].height);
        }
        scoreboard = new w0.e_2();

        font64 = new BitmapFont(Gdx.files.internal("data/agency64.fnt"),
                Gdx.files.internal("data/agency64.png"), false);
        font32 = new BitmapFont(Gdx.files.internal("data/agency32.fnt"),
                Gdx.files.internal("data/agency32.png"), false);
        fontDialog = new BitmapFont(Gdx.files.internal("data/dialog36bold.fnt"),
                Gdx.files.internal("data/dialog36bold.png"), false);
        glyphCache = new RegionPacker(512);
        bonusSprites[0] = new TextureRegion(this.atlas, 982, 50, 32, 32);
        bonusSprites[1] = new TextureRegion(this.atlas, 974, 84, 48, 48);
        bonusSprites[2] = new TextureRegion(this.atlas, 974, 0, 48, 48);

        bonusSprites[3] = new TextureRegion(this.atlas, 990, 140, 16, 16);

        // bonusSprites[0] and [3] must be built before this call.
        glyphCache.setRegions(bonusSprites[3], bonusSprites[0]);
        frameAnimation = new FrameAnimation();
        // The frames are 60 pixels square on a 64-pixel pitch, so frame 3 starts at x 289.
        for (int i = 0; i < 4; i++)
            animFrames[i] = new TextureRegion(this.atlas, 97 + i * 64, 1892, 62 - 2, 62 - 2);

        frameAnimation.setFrames(animFrames);
        // The reels are created before the saved game is loaded. Their settled flags are set
        // further down once the state is known.
        for (int i = 0; i < 3; i++) {
            this.reels[i] = new Reel(i);
            this.reels[i].symbolIndex = 0;
            this.reels[i].pendingSteps = 0;
            this.reels[i].draw();
        }
        // These sprites are stored column-major. Example: col 1, row 2 goes to index 5, at x 268,
        // y 1308, 96 by 74 pixels.
        for (int col = 0; col < 3; col++) {
            for (int row = 0; row < 3; row++)
                this.achievementSprites[col * 3 + row] = new TextureRegion(this.atlas, 168 + col * 100,
                        1156 + row * 76, 100 - 4, 78 - 4);
        }
        labelBars[0] = new TextureRegion(this.atlas, 482, 924, 160 - 2, 34 - 2);
        labelBars[1] = new TextureRegion(this.atlas, 482, 956, 160 - 2, 34 - 2);
        labelBars[2] = new TextureRegion(this.atlas, 482, 988, 160 - 2, 34 - 2);
        labelBars[3] = new TextureRegion(this.atlas, 482, 1020, 160 - 2, 34 - 3);
        labelBars[4] = new TextureRegion(this.atlas, 482, 1078, 160 - 2, 34 - 2);
        labelBars[5] = new TextureRegion(this.atlas, 482, 1108, 160 - 2, 34 - 2);
        // These cells are stored row-major, unlike the sprites above. Example: row 1, col 2 goes
        // to index 5, at x 395, y 372.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++)
                this.smallCells[row * 3 + col] = new TextureRegion(this.atlas, 175 + col * 110, 300 + row * 72,
                        70 - 2, 76 - 2);
        }
        this.divider = new TextureRegion(this.atlas, 635, 217, 2, 120);
        // The four shop regions share the width 564 and are stacked down the sheet.
        this.headerSprite = new TextureRegion(this.shopSheet, 0, 0, 564, 850);
        this.headerAltSprite = new TextureRegion(this.shopSheet, 0, 851, 564, 60);
        this.headerSelectedSprite = new TextureRegion(this.shopSheet, 0, 910, 564, 60);
        this.headerAltSelectedSprite = new TextureRegion(this.shopSheet, 0, 970, 564, 60);
        this.dailyPanel = new TextureRegion(this.dailySheet, 0, 0, 564, 394);
        // The tiles start at row 395, one past the 394-high panel above them. Row 4, col 4 fills
        // index 24, the last of the 25 slots, at x 400, y 795.
        for (int row = 0; row < 5; row++) {
            for (int col = 0; col < 5; col++) {
                this.dailyTiles[row * 5 + col] = new TextureRegion(this.dailySheet, col * 100, 395 + row * 100,
                        100, 100);
            }
        }
        // Six 48 by 64 marks are stacked down one column; the last starts at y 766.
        for (int i = 0; i < 6; i++)
            this.dailyMarks[i] = new TextureRegion(this.dailySheet, 510, 446 + i * 64, 48, 64);
        // The timers and button flags are cleared before loadGame runs.
        flashTimer = 0.0F;
        stateTimer = 0.0F;
        lightIndex = 0;
        displayIndex = 0;
        coinInserted = false;
        startPressed = false;
        cancelPressed = false;
        holdButton = 0;
        // This must run before the currency check below, which only acts when loadGame left
        // currencyMode at 0.
        loadGame(false);
        // No saved currency yet: pick one from the device country (2 for UK areas, 1 for Europe, 3 otherwise)
        if (currencyMode == 0) {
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
        // Loading is bracketed by beginLoading above. prepareGame runs only after the bracket
        // closes.
        adService.finishLoading();
        prepareGame();

        // The state comes from the values that loadGame and prepareGame left behind. The feather
        // check takes precedence. PASSIVE needs both no coins inserted and a positive demoTicks.
        this.gameState = featherCount > 10 ? GameState.FEATUREMOVE
                : coinsInserted == 0 && demoTicks > 0 ? GameState.PASSIVE : GameState.GAMEACTIVE;

        // previousState starts out equal to gameState.
        this.previousState = gameState;

        // This runs after the state is chosen, so the starting bank of 10 never affects that
        // choice. It applies only when both coinsInserted and bank are zero.
        if (coinsInserted == 0 && bank == 0)
            bank = 10;

        // This sets the 30 entries just below FEATHELD in featherLit, counting downward. With
        // featherCount 3, FEATHELD-1 to FEATHELD-3 are lit and the other 27 are off. FEATHELD's
        // ordinal must be at least 30 or the index goes negative. A featherCount of zero or less
        // lights none; 30 or more lights all.
        for (int i = 1; i < 31; i++) {
            if (i > featherCount)
                this.featherLit[LightIndex.FEATHELD.ordinal() - i] = false;
            else
                this.featherLit[LightIndex.FEATHELD.ordinal() - i] = true;
        }
        // The reels start settled only in PASSIVE; every other starting state leaves them
        // unsettled.
        for (int i = 0; i < 3; i++) {
            if (gameState == GameState.PASSIVE)
                this.reels[i].settled = true;
            else
                this.reels[i].settled = false;
        }
        // A pending bonus sets menuOpen1 and saves the game at once.
        if (bonusSpins > 0) {
            menuOpen1 = true;
            saveGame(true);
        }
    }

}
