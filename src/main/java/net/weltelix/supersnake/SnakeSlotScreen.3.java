package net.weltelix.supersnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.k_2;

import platform.AudioManager;
import platform.ShopDisplay;
import v0.n_2;

// Slot machine screen: per-frame update and drawing of the reels, feature rounds,
// win payouts and the overlay panels.
public class SnakeSlotScreen implements com.badlogic.gdx.d_2, k_2 {
    public static AudioManager audioManager;
    w0.g_2 buyGemsPanel;
    /**
     * Feathers gained in the current climb; in the chase it is the lives left.
     */
    int featureStep;
    w0.g_2 buyGemsTop;
    /**
     * Credits owed to the bank, paid out one per blink tick.
     */
    int bonusWins;
    w0.g_2 buyGemsTopShop;
    /**
     * Bought credits waiting to move into coinsInserted, one per blink tick.
     */
    int pendingCredits;
    Symbol targetSymbol;
    w0.g_2 buyGemsBottom;
    /**
     * Feature size or cash amount chosen from the ladder rung.
     */
    int pendingWin;
    GameState gameState;
    w0.g_2 gemWinPanel;
    boolean featureHeld;
    RegionPacker flashEffect;
    ShopDisplay input;
    w0.g_2 menuDivider;
    w0.g_2 shopBarTop;
    long animationTick;
    w0.g_2 shopBarBase;
    w0.g_2 shopBarBottom;
    long lastSoundId;
    w0.g_2 bubbleSmall;
    w0.g_2 bubbleMedium;
    w0.g_2 bubbleLarge;
    w0.g_2 speechBubble;
    float scaleX;
    float scaleY;
    v0.k_2 viewport;
    float blinkTimer;
    w0.e_2 batch;
    float stateTimer;
    n_2 atlasTexture;
    n_2 gemShopTexture;
    n_2 backdropTwo;
    /**
     * Rungs lit on the 0 to 30 feather ladder.
     */
    int featherCount;
    n_2 backdropThree;
    int displayedFeathers;
    boolean holdOn;
    w0.g_2 cabinetRegion;
    w0.g_2 shadeRegion;
    w0.g_2 reelTopEdge;
    w0.g_2 reelBottomEdge;
    boolean nudgeFeature;
    w0.b_2 font64;
    w0.g_2 offlineIcon;
    boolean stoppaFeature;
    w0.b_2 font32;
    w0.g_2 coinIcon;
    boolean chaseFeature;
    w0.b_2 priceFont;
    w0.g_2 panelRegion;
    boolean steppaFeature;
    boolean winSpinsFeature;
    w0.g_2 rateRegion;
    boolean megaFeature;
    boolean cashFeature;
    int lightIndex;
    int coinsInserted;
    /**
     * Won credits. Coins move them into coinsInserted at most 10 at a time.
     */
    int bank;
    /**
     * Holds the LightIndex ordinal of the current prize light, not an amount.
     */
    int bonusWinCount;
    /**
     * Gem count, shown in the gem panels. Cash ladder wins add bonusSpins to it.
     */
    int balance;
    int bonusSpins;
    /**
     * This field has several meanings by state: feather budget in FEATUREMOVE, nudges or spins
     * left in the nudge, stoppa and win-spin features, and chosen reel index in steppa and chase.
     */
    int holdCount;
    u0.d_2[] sounds = new u0.d_2[20];
    w0.g_2[] prizeLit = new w0.g_2[9];
    w0.g_2[] prizeUnlit = new w0.g_2[9];
    w0.g_2[] prizeLitMode2 = new w0.g_2[9];
    w0.g_2[] prizeUnlitMode2 = new w0.g_2[9];
    w0.g_2[] prizeLitMode1 = new w0.g_2[9];
    w0.g_2[] prizeUnlitMode1 = new w0.g_2[9];
    w0.g_2[] digitSprites = new w0.g_2[6];
    w0.g_2[] gemFrames = new w0.g_2[25];
    w0.g_2[] gemWinLabels = new w0.g_2[6];
    w0.g_2[] flashRegions = new w0.g_2[4];
    w0.g_2[] achievementIcons = new w0.g_2[9];
    w0.g_2[] menuIcons = new w0.g_2[9];
    CharSequence[] menuLabels = {"Trophies", "Currency", "Sound", "Scores", "Credits", "Help"};
    w0.g_2[] featureBanners = new w0.g_2[6];
    /**
     * Spin speed for normal and feature spins; nudges use 300 and steppa uses 400.
     */
    int reelSpeed = 1200;
    float delta = 0.0F;
    public float fadeTimerValue = 0.0F;
    public int adCountValue = 0;
    boolean coinInserted = false;
    boolean startPressed = false;
    boolean cancelPressed = false;
    int holdButton = 0;
    int skillMode = 0;
    int skillDirection = 1;
    /**
     * Countdown for the flash effect; 0 means no effect is running.
     */
    public int displayIndex = 0;
    int[] comboProgress = new int[8];
    int cheatCode = 0;
    int scrollLineCount = 0;
    int scrollTimer = 0;
    int[] scrollLineY = new int[20];
    public boolean offlineMode = true;
    float idleTimer = 0.0F;
    public int currencyMode = 0;
    public boolean shopBarVisible = false;
    public boolean soundOn = true;
    public boolean effectsOn = true;
    public boolean helpOpen = false;
    public boolean creditsOpen = false;
    public boolean achievementsOpen = false;
    public boolean gemShopOpen = false;
    public boolean buyGemsOpen = false;
    public boolean gemWinOpen = false;
    public boolean gemSummaryOpen = false;
    public boolean idlePromptOpen = false;
    public boolean showExtra = false;
    boolean[] achievementUnlocked = {false, false, false, false, false, false, false, false};
    int achievementIndex = 0;
    boolean inputLocked = false;
    /**
     * 0 in normal play. Values above 0 are the respin tour level, and the tour ends after 5.
     */
    int featureLevel = 0;
    /**
     * 1 blocks achievements and shows "Cheat Mode"; 2 does the same and also biases the feather
     * ladder.
     */
    int cheatMode = 0;
    /**
     * Counts presses up to 4; 0 shows the pulsing Insert Coin prompt.
     */
    int coinPromptCount = 0;
    float pulseScale = 1.0F;
    boolean pulseDown = true;
    CharSequence insertCoinText = "Insert Coin";
    Bounds[] lightBounds;
    w0.g_2[] lightSprites;
    w0.g_2[] buttonLitSprites;
    w0.g_2[] buttonUnlitSprites;
    /**
     * Indexed by LightIndex ordinal.
     */
    boolean[] lightsOn;
    Reel[] reels;
    /**
     * Signed nudges still to play per reel, filled by NUDGESELECT.
     */
    int[] nudgeTargets;
    /**
     * Three strips of 22 positions each; positions wrap from 21 to 0.
     */
    final Symbol[][] reelLayout;
    /**
     * Same shape as reelLayout: positive adds feathers, -1 selects skillMode 2, other negatives
     * select skillMode 1, and 0 does nothing.
     */
    final int[][] reelFeatureValues;
    /**
     * Eight hold-button sequences, each ending in 0.
     */
    final int[][] cheatSequences;

    public class Bounds {
        int x;
        int y;
        int width;
        int height;

        Bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        // The hit area grows by the margin, and by three margins below the top edge.
        public boolean contains(int px, int py, int margin) {
            // Example: x 100, width 96, margin 8 accepts px 92 to 204; y 200, height 64 accepts py
            // 192 to 288.
            int left = x;
            if (px >= left - margin && px <= left + width + margin) {
                int top = y;
                if (py >= top - margin && py <= top + height + margin * 3) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The nudge search compares ordinal() against 1 to 7, so SNAKE must remain ordinal 0.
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

    @Override
    public void b(int width, int height) {
        (this.viewport = new v0.k_2(640.0F, 960.0F)).a(320.0F, 480.0F, 0.0F);
        this.viewport.b();
        this.batch.l().f(this.viewport.d);
        this.batch.m().f(this.viewport.e);
        float screenHeight = Gdx.graphics.getHeight();
        this.scaleX = Gdx.graphics.getWidth() / 640.0F;
        this.scaleY = screenHeight / 960.0F;
    }

    @Override
    public void c() {
        // 16384 is GL_COLOR_BUFFER_BIT.
        Gdx.graphics.getGL20().glClear(16384);
        float deltaTime = Gdx.graphics.getDeltaTime();
        this.delta = deltaTime;
        // blinkTimer gains 50 per second and wraps past 8, so blinkTimer == 0 is true only on the
        // wrap frame. At 60 frames per second that is every 10 frames, about 6 ticks per second.
        this.blinkTimer += 50.0F * deltaTime;
        if (this.blinkTimer > 8.0F) {
            this.blinkTimer = 0.0F;
        }

        this.idleTimer += deltaTime;
        // This check runs every frame, so the interstitial is requested on each frame while idle
        // past 30 s with no panel or achievement popup open.
        if (this.idleTimer > 30.0F && !this.helpOpen && !this.creditsOpen && !this.achievementsOpen && !this.gemShopOpen && !this.buyGemsOpen && !this.gemWinOpen && !this.gemSummaryOpen && this.achievementIndex == 0) {
            audioManager.showInterstitial();
            this.idlePromptOpen = true;
        }

        // Between 35 and 40 s the interstitial is requested once more and the timer jumps to 40.
        // Past 45 s the idle cycle restarts from 0.
        if (this.idleTimer > 35.0F && this.idlePromptOpen) {
            if (this.idleTimer < 40.0F) {
                audioManager.showInterstitial();
                this.idleTimer = 40.0F;
            } else if (this.idleTimer > 45.0F) {
                this.idleTimer = 0.0F;
            }
        }

        // Each cycle lasts 600 units at 50 per second, which is 12 s. j() is called after the
        // first cycle only, and the run stops after the second.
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

        // Each state either changes gameState or waits. Several states hand over to another within
        // this same switch, and all of them share the timer and button flags.
        switch (this.gameState) {
            case PASSIVE:
                // Attract mode: on every blink tick the coin slot light toggles and lightIndex
                // walks down one light, wrapping from 0 to LIGHTCOUNT - 1. Resetting lightIndex to
                // 0 when entering PASSIVE makes the walk start at the top.
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.COINSLOT.ordinal()]) {
                        this.lightsOn[LightIndex.COINSLOT.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.COINSLOT.ordinal()] = true;
                    }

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

                // At most 10 bank credits move into play per coin. Example: a bank of 23 gives 10
                // credits and leaves 13; a bank of 7 moves all 7.
                if (this.coinInserted) {
                    if (this.coinPromptCount < 4) {
                        ++this.coinPromptCount;
                    }

                    if (this.bank > 0) {
                        for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                            if (i < LightIndex.MELONS.ordinal()) {
                                this.lightsOn[i] = false;
                            } else {
                                this.lightsOn[i] = true;
                            }
                        }

                        // Rungs 1 to 30 of the feather ladder are lights FEATHELD-1 to
                        // FEATHELD-30, and rungs up to featherCount are lit. FEATHELD must
                        // therefore be at least 30.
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
                // On each blink tick, START blinks while there are credits. Hold lights blink only
                // while holdOn is set, and a held reel's light stays lit.
                if (this.blinkTimer == 0.0F) {
                    if (this.coinsInserted > 0) {
                        if (this.lightsOn[LightIndex.START.ordinal()]) {
                            this.lightsOn[LightIndex.START.ordinal()] = false;
                        } else {
                            this.lightsOn[LightIndex.START.ordinal()] = true;
                        }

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
                        this.lightsOn[LightIndex.START.ordinal()] = false;
                        this.lightsOn[LightIndex.HOLD1.ordinal()] = false;
                        this.lightsOn[LightIndex.HOLD2.ordinal()] = false;
                        this.lightsOn[LightIndex.HOLD3.ordinal()] = false;
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    }

                    // The coin slot blinks when there is bank to insert, or when both bank and
                    // credits are empty and a free top-up is offered.
                    if (this.bank > 0 && !this.inputLocked || this.coinsInserted == 0 && this.bank == 0) {
                        if (this.lightsOn[LightIndex.COINSLOT.ordinal()]) {
                            this.lightsOn[LightIndex.COINSLOT.ordinal()] = false;
                        } else {
                            this.lightsOn[LightIndex.COINSLOT.ordinal()] = true;
                        }
                    }
                }

                if (this.coinInserted && !this.inputLocked) {
                    if (this.bank > 0) {
                        if (this.coinPromptCount < 4) {
                            ++this.coinPromptCount;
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
                    // holdButton is 1 to 3, so its sound index is 16 to 18. CANCEL + holdButton is
                    // its light, which needs HOLD1, HOLD2 and HOLD3 to come directly after CANCEL
                    // in LightIndex.
                    if (this.holdButton > 0 && this.holdOn) {
                        if (this.displayIndex > 0) {
                            if (this.holdButton == 1) {
                                this.flashEffect.e(this.lightBounds[LightIndex.HOLD1.ordinal()], v0.b_2.e);
                            } else if (this.holdButton == 2) {
                                this.flashEffect.e(this.lightBounds[LightIndex.HOLD2.ordinal()], v0.b_2.e);
                            } else if (this.holdButton == 3) {
                                this.flashEffect.e(this.lightBounds[LightIndex.HOLD3.ordinal()], v0.b_2.e);
                            }
                        }

                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[this.holdButton + 15].play();
                        }

                        this.lightsOn[LightIndex.CANCEL.ordinal() + this.holdButton] = true;
                        this.reels[this.holdButton - 1].held = 1;

                        // Hold presses are matched against the cheat button sequences.
                        for (int i = 0; i < 8; ++i) {
                            // Each sequence ends with a 0. comboProgress[i] is the index of the
                            // next press expected. A wrong press restarts the match, at 1 if it
                            // matches the first entry. A match sets cheatCode to i + 1, and codes
                            // above 4 set cheatMode 1, which blocks achievements.
                            int[] sequence = this.cheatSequences[i];
                            int step = this.comboProgress[i];
                            if (sequence[step] == this.holdButton) {
                                ++step;
                                this.comboProgress[i] = step;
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

                    // Cancel while holds are offered releases every hold.
                    if (this.cancelPressed && this.holdOn) {
                        if (this.displayIndex > 0) {
                            this.flashEffect.e(this.lightBounds[LightIndex.CANCEL.ordinal()], v0.b_2.E);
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

                    // Cancel also drops any partial cheat match and scrolling page.
                    if (this.cancelPressed && this.gameState != GameState.RESPINNUDGE) {
                        this.cheatCode = 0;
                        this.scrollLineCount = 0;
                        this.scrollTimer = 0;

                        for (int i = 0; i < 8; ++i) {
                            this.comboProgress[i] = 0;
                        }

                        this.cancelPressed = false;
                    }

                    if (this.startPressed && !this.inputLocked) {
                        if (this.coinPromptCount < 4) {
                            ++this.coinPromptCount;
                        }

                        if (this.displayIndex > 0) {
                            this.flashEffect.e(this.lightBounds[LightIndex.START.ordinal()], v0.b_2.E);
                        }

                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[9].play();
                        }

                        // One credit is spent per spin.
                        --this.coinsInserted;
                        this.bonusWinCount = 0;
                        // Unheld reels each take e(0,5) + 5 more steps than the running total, so
                        // the right reel stops last. Example: if e returned 2, 0 and 5, the steps
                        // would be 23, 28 and 38.
                        int steps = 16;
                        if (this.reels[0].held == 0) {
                            steps = 16 + (y0.b_2.e(0, 5) + 5);
                            this.reels[0].steps = steps;
                        }

                        if (this.reels[1].held == 0) {
                            steps += y0.b_2.e(0, 5) + 5;
                            this.reels[1].steps = steps;
                        }

                        if (this.reels[2].held == 0) {
                            this.reels[2].steps = steps + (y0.b_2.e(0, 5) + 5);
                        }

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

                        // Feathers carry over only when featherCount > 0 and either e(0,5) > 2 or
                        // cheatMode is 2. Otherwise the ladder is cleared.
                        if (y0.b_2.e(0, 5) <= 2 && this.cheatMode != 2 || this.featherCount <= 0) {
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

                        for (int i = 1; i < 31; ++i) {
                            if (i > this.featherCount) {
                                this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = false;
                            } else {
                                this.lightsOn[LightIndex.FEATHELD.ordinal() - i] = true;
                            }
                        }

                        this.lightsOn[LightIndex.CREDITS.ordinal()] = true;
                    }
                }
                break;
            case SPINNING: {
                // moving takes the return value of the last reel that still had steps. It stays 0
                // when no reel had steps left.
                int moving = 0;

                for (int i = 0; i < 3; ++i) {
                    if (this.reels[i].steps > 0) {
                        moving = this.reels[i].spin(this.reelSpeed, this.delta);
                        this.reels[i].updateFrame();
                    }
                }

                if (moving == 0) {
                    this.gameState = GameState.GAMEACTIVE;
                    this.bonusWinCount = 0;
                    // Only a left-and-middle match pays. bonusWinCount stores the LightIndex
                    // ordinal of the prize light, not an amount; the amount is added when the
                    // prize is collected.
                    if (this.reelLayout[0][this.reels[0].position] == this.reelLayout[1][this.reels[1].position]) {
                        for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                            this.lightsOn[i] = false;
                        }

                        Symbol middle = this.reelLayout[1][this.reels[1].position];
                        Symbol right = this.reelLayout[2][this.reels[2].position];
                        if (middle != right) {
                            // A pair of SNAKEs pays nothing. Three SNAKEs set featherCount to 10
                            // instead, which enters the feather feature below.
                            if (middle != Symbol.SNAKE) {
                                this.bonusWinCount = LightIndex.TWO.ordinal();
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            }
                        } else if (right == Symbol.SNAKE) {
                            this.featherCount = 10;
                        } else if (right == Symbol.LEMON) {
                            this.bonusWinCount = LightIndex.FOUR.ordinal();
                            this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                            this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                        } else if (right == Symbol.ORANGE) {
                            this.bonusWinCount = LightIndex.EIGHT.ordinal();
                            this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                            this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                        } else if (right == Symbol.PLUM) {
                            this.bonusWinCount = LightIndex.TEN.ordinal();
                            this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                            this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                        } else if (right == Symbol.PEAR) {
                            this.bonusWinCount = LightIndex.FIFTEEN.ordinal();
                            this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                            this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                        } else if (right == Symbol.GRAPES) {
                            this.bonusWinCount = LightIndex.TWENTYFIVE.ordinal();
                            this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                            this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                        } else if (right == Symbol.BELL) {
                            this.bonusWinCount = LightIndex.FIFTY.ordinal();
                            this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                            this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                        } else if (right == Symbol.MELON) {
                            this.bonusWinCount = LightIndex.ONEHUNDRED.ordinal();
                            this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                            this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                        } else {
                            this.bonusWinCount = 0;
                        }

                        if (this.bonusWinCount > 0) {
                            this.gameState = GameState.CASHWIN;
                            this.lightsOn[this.bonusWinCount] = true;
                            // Every prize except 100 also lights the rung above it as the first
                            // gamble target. The CANCEL (index 0) and START (index 4) button
                            // sprites are switched to the gamble artwork.
                            if (this.bonusWinCount > LightIndex.ONEHUNDRED.ordinal()) {
                                this.lightsOn[this.bonusWinCount - 1] = true;
                                this.buttonLitSprites[0].e(0, 1762, 96, 64);
                                this.buttonUnlitSprites[0].e(0, 1826, 96, 64);
                                this.buttonLitSprites[4].e(288, 1762, 96, 64);
                                this.buttonUnlitSprites[4].e(288, 1826, 96, 64);
                            }

                            if (this.bonusWinCount < LightIndex.FIFTEEN.ordinal()) {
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

                    // Feather values are read only on spins that won nothing. Positive values add
                    // feathers. -1 selects skillMode 2, and any other negative value selects
                    // skillMode 1.
                    if (this.bonusWinCount == 0) {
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

                        if (this.skillMode > 0) {
                            // skillMode 2 only starts the skill stop while featherCount is 8 or
                            // less. Above that, the count is lifted to 11 so the feature starts
                            // directly.
                            if (this.skillMode != 2 || this.featherCount <= 8) {
                                this.gameState = GameState.FEATURESKILL;
                                this.buttonLitSprites[0].e(93, 1761, 96, 64);
                                this.buttonUnlitSprites[0].e(93, 1825, 96, 64);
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

                        // Ten or more feathers start the ladder feature. Reels get 0 steps,
                        // holdCount 0 and featureStep 1, so the first FEATUREMOVE frame finds
                        // nothing moving and goes straight to FEATUREWIN.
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

                            this.buttonLitSprites[0].e(0, 1762, 96, 64);
                            this.buttonUnlitSprites[0].e(0, 1826, 96, 64);
                            this.buttonLitSprites[4].e(288, 1762, 96, 64);
                            this.buttonUnlitSprites[4].e(288, 1826, 96, 64);
                        }
                    }

                    this.lightsOn[LightIndex.FEATHELD.ordinal()] = false;

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].held = 0;
                    }

                    this.holdOn = false;
                    // holdOn for the next spin is set when e(1,3) == 3 after a losing spin, or
                    // when e(1, bonusWinCount) == 1 after a win.
                    if (this.bonusWinCount == 0 ? y0.b_2.e(1, 3) == 3 : y0.b_2.e(1, this.bonusWinCount) == 1) {
                        this.holdOn = true;
                    }

                    // A plain spin that spends the last credit drops to attract mode. All lights
                    // go dark, the reels are shaded, and the light chase restarts from index 0.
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
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    }
                }

                // The skill ladder moves on this timer at 50 units per second.
                this.stateTimer += this.delta * 50.0F;
                int skillDelay;
                if (this.skillMode == 1) {
                    // In skillMode 1, the ladder bounces between 1 and 10 and speeds up as it
                    // climbs. Example: at 1 the threshold is 9/3 + 2 = 5 units (0.1 s); at 9 it is
                    // 0 + 2 = 2 units.
                    skillDelay = (10 - this.featherCount) / 3;
                } else {
                    skillDelay = 4;
                }

                if (this.stateTimer > skillDelay + 2) {
                    this.stateTimer = 0.0F;
                    if (this.skillMode != 1) {
                        if (this.featherCount > this.displayedFeathers) {
                            this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = false;
                        }

                        int next;
                        // In skillMode 2, the ladder jumps to e(displayedFeathers + 1, 10) every 6
                        // units. The draw is repeated while it gives the current value and
                        // displayedFeathers is below 9.
                        do {
                            next = y0.b_2.e(this.displayedFeathers + 1, 10);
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

                    // Pitch rises 0.03 per rung around 15. Example: 10 gives 0.85 and 30 gives
                    // 1.45.
                    float pitch = (float) (1.0D + 0.03D * (double) (this.featherCount - 15));
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[5].play();
                    }

                    this.sounds[5].setPitch(this.lastSoundId, pitch);
                }

                if (this.cancelPressed) {
                    this.skillMode = 0;
                    // Stopping on 10 from below 9 is pulled back to 9 when e(0,1) == 1.
                    if (this.featherCount == 10 && this.displayedFeathers < 9 && y0.b_2.e(0, 1) == 1) {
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

                    // Nine or fewer feathers returns to normal play with the buttons restored. Ten
                    // or more enters the ladder climb with at least 11 feathers.
                    if (this.featherCount <= 9) {
                        for (int i = 0; i < 5; ++i) {
                            Bounds bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                            this.buttonLitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                            this.buttonUnlitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y, bounds.width, bounds.height);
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

                        this.buttonLitSprites[0].e(0, 1762, 96, 64);
                        this.buttonUnlitSprites[0].e(0, 1826, 96, 64);
                        this.buttonLitSprites[4].e(288, 1762, 96, 64);
                        this.buttonUnlitSprites[4].e(288, 1826, 96, 64);
                    }
                }
                break;
            case FEATUREMOVE: {
                int moving = 0;

                for (int i = 0; i < 3; ++i) {
                    Reel reel = this.reels[i];
                    if (reel.steps > 0) {
                        moving = reel.spin(this.reelSpeed, this.delta);
                        reel.updateFrame();
                        int position = reel.position;
                        int previous = position - 1;
                        if (previous < 0) {
                            previous = 21;
                        }

                        // A reel on its last step is compared with a partner reel: reel 0 with
                        // reel 1, and reels 1 and 2 with reel 0 and reel 1 respectively via (i +
                        // 1) % 2. It gets one more step when its previous symbol equals a stopped
                        // partner's symbol, or when both are on their last step and its current
                        // symbol equals the partner's.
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

                        // holdCount is the feather budget for this climb, and featureStep counts
                        // feathers gained so far. A value is taken only if it fits in the
                        // remaining budget. Example: with budget 3 and step 0, a 2 is taken; a
                        // following 2 is refused because 2 > 1, and that reel steps on.
                        if (reel.steps == 1 && reel.held == 0) {
                            int value = this.reelFeatureValues[i][previous];
                            if (value > 0 && value <= this.holdCount - this.featureStep) {
                                this.featureStep += value;
                                this.featherCount += value;
                                reel.held = 1;
                                // The ladder has exactly 30 rungs, so the count is capped at 30.
                                if (this.featherCount > 30) {
                                    this.featherCount = 30;
                                }
                                continue;
                            }

                            // Once the budget is spent, a reel stops only on a zero value. A
                            // refused value always gets another step, so the reels keep moving
                            // until each one is either held or stopped on zero.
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
                    // featureStep is 0 only if no feathers were gained this climb. That is the
                    // losing outcome: LOSE is lit, the ladder is cleared and the buttons are
                    // restored.
                    if (this.featureStep > 0) {
                        this.nudgeFeature = false;
                        this.stoppaFeature = false;
                        this.chaseFeature = false;
                        this.steppaFeature = false;
                        this.winSpinsFeature = false;
                        this.megaFeature = false;
                        this.cashFeature = false;
                        this.pendingWin = 0;
                        // pendingWin is taken from the count range first. Counts in the gaps (13,
                        // 14, 17, 18, 22, 25, 26, 29, 30) leave it at 0 unless a rung test below
                        // sets it.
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

                        // The rung lit for a count of n is FEATHELD - n. The named SNAKE* lights
                        // mark the feature rungs; the nudge and win-spin rungs keep the range
                        // value as their count. Example: 12 feathers gives pendingWin 2, and if
                        // that rung is SNAKENUDGE2 the player gets 2 nudges.
                        int ladderLight = LightIndex.FEATHELD.ordinal() - this.featherCount;
                        if (ladderLight == LightIndex.SNAKENUDGE2.ordinal() || ladderLight == LightIndex.SNAKENUDGE4.ordinal() || ladderLight == LightIndex.SNAKENUDGE5.ordinal() || ladderLight == LightIndex.SNAKENUDGE7.ordinal() || ladderLight == LightIndex.SNAKENUDGE9.ordinal()) {
                            this.nudgeFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKEWINS2.ordinal() || ladderLight == LightIndex.SNAKEWINS4.ordinal() || ladderLight == LightIndex.SNAKEWINS5.ordinal() || ladderLight == LightIndex.SNAKEWINS7.ordinal() || ladderLight == LightIndex.SNAKEWINS9.ordinal()) {
                            this.winSpinsFeature = true;
                        }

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

                        if (ladderLight == LightIndex.SNAKEMEGA4.ordinal()) {
                            this.pendingWin = 4;
                            this.megaFeature = true;
                        }

                        if (ladderLight == LightIndex.SNAKEMEGA8.ordinal()) {
                            this.pendingWin = 8;
                            this.megaFeature = true;
                        }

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
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[6].play();
                        }

                        this.featherCount = 0;
                        this.lightsOn[LightIndex.LOSE.ordinal()] = true;

                        for (int i = 0; i < 5; ++i) {
                            Bounds bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                            this.buttonLitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                            this.buttonUnlitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y, bounds.width, bounds.height);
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

                    this.stateTimer += this.delta * 50.0F;
                    // The timer only advances on blink ticks. One step of about 0.83 at 60 frames
                    // per second already passes 0.3, so the rung blinks on every tick.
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

                // The feature is taken on cancel, or automatically at 30 feathers or at any tour
                // level. The order of the checks sets the priority: cash, nudge, stoppa, then
                // steppa or chase, and finally win spins, which mega shares.
                if (this.cancelPressed || this.featherCount == 30 || this.featureLevel > 0) {
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[15].play();
                    }

                    this.cancelPressed = false;
                    // A cash rung pays straight into bonusWins and adds 1 to 5 to balance without
                    // a gamble. bonusSpins also sets how many gems the gem-win panel draws.
                    if (this.cashFeature) {
                        this.gameState = GameState.GAMEACTIVE;

                        for (int i = 0; i < 5; ++i) {
                            Bounds bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                            this.buttonLitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                            this.buttonUnlitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y, bounds.width, bounds.height);
                        }

                        switch (this.pendingWin) {
                            case 8:
                                this.bonusWinCount = LightIndex.EIGHT.ordinal();
                                this.bonusSpins = 1;
                                break;
                            case 15:
                                this.bonusWinCount = LightIndex.FIFTEEN.ordinal();
                                this.bonusSpins = 2;
                                break;
                            case 25:
                                this.bonusWinCount = LightIndex.TWENTYFIVE.ordinal();
                                this.bonusSpins = 3;
                                break;
                            case 50:
                                this.bonusWinCount = LightIndex.FIFTY.ordinal();
                                this.bonusSpins = 4;
                                break;
                            case 100:
                                this.bonusWinCount = LightIndex.ONEHUNDRED.ordinal();
                                if (!this.achievementUnlocked[7]) {
                                    this.achievementUnlocked[7] = true;
                                    this.achievementIndex = 8;
                                    if (this.soundOn) {
                                        this.lastSoundId = this.sounds[14].play();
                                    }
                                }

                                this.bonusSpins = 5;
                                break;
                            default:
                                break;
                        }

                        if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal()) {
                            this.bonusWins += 100;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[13].play();
                            }

                            this.displayIndex = 1000;
                            this.flashEffect.a(this.flashRegions[3], this.flashRegions[0]);
                        }

                        if (this.bonusWinCount == LightIndex.FIFTY.ordinal()) {
                            this.bonusWins += 50;
                        }

                        if (this.bonusWinCount == LightIndex.TWENTYFIVE.ordinal()) {
                            this.bonusWins += 25;
                        }

                        if (this.bonusWinCount == LightIndex.FIFTEEN.ordinal()) {
                            this.bonusWins += 15;
                        }

                        if (this.bonusWinCount == LightIndex.EIGHT.ordinal()) {
                            this.bonusWins += 8;
                        }

                        this.balance += this.bonusSpins;
                        this.gemWinOpen = true;
                    } else if (this.nudgeFeature) {
                        // During the tour, holdCount keeps the 9 that RESPINTOUR assigned instead
                        // of pendingWin.
                        if (this.featureLevel == 0) {
                            this.holdCount = this.pendingWin;
                        }

                        for (int i = LightIndex.SPINS1.ordinal(); i < LightIndex.SPINS1.ordinal() + this.holdCount; ++i) {
                            this.lightsOn[i] = true;
                        }

                        this.gameState = GameState.NUDGESELECT;
                        this.buttonLitSprites[0].e(96, 1762, 96, 64);
                        this.buttonUnlitSprites[0].e(96, 1826, 96, 64);
                        this.lightsOn[LightIndex.NUDGES.ordinal()] = true;
                    } else if (this.stoppaFeature) {
                        if (this.featureLevel == 0) {
                            // The stoppa spin count is e(5,7); a 7 is redrawn as e(7,9).
                            this.holdCount = y0.b_2.e(5, 7);
                            if (this.holdCount == 7) {
                                this.holdCount = y0.b_2.e(7, 9);
                            }
                        }

                        for (int i = LightIndex.SPINS1.ordinal(); i < LightIndex.SPINS1.ordinal() + this.holdCount; ++i) {
                            this.lightsOn[i] = true;
                        }

                        this.gameState = GameState.STOPPAWINMOVE;
                        this.buttonLitSprites[0].e(96, 1762, 96, 64);
                        this.buttonUnlitSprites[0].e(96, 1826, 96, 64);
                        this.targetSymbol = this.rollSymbol();

                        for (int i = 0; i < 3; ++i) {
                            // 22 steps is one full turn, because each strip has 22 positions.
                            this.reels[i].steps = 22;
                        }
                    } else if (!this.winSpinsFeature && !this.megaFeature) {
                        if (this.steppaFeature) {
                            if (this.featureLevel == 0) {
                                this.holdCount = 0;
                            }

                            this.gameState = GameState.STEPPASELECT;
                            this.buttonLitSprites[0].e(96, 1762, 96, 64);
                            this.buttonUnlitSprites[0].e(96, 1826, 96, 64);
                        } else if (this.chaseFeature) {
                            // In the chase, featureStep is the number of lives, starting at 3, and
                            // the prize starts at TWO.
                            this.featureStep = 3;

                            for (int i = LightIndex.SPINS1.ordinal(); i < LightIndex.SPINS1.ordinal() + this.featureStep; ++i) {
                                this.lightsOn[i] = true;
                            }

                            this.gameState = GameState.SNAKECHASEMOVE;
                            this.buttonLitSprites[0].e(96, 1762, 96, 64);
                            this.buttonUnlitSprites[0].e(96, 1826, 96, 64);
                            this.bonusWinCount = LightIndex.TWO.ordinal();
                            this.lightsOn[this.bonusWinCount] = true;

                            for (int i = 0; i < 3; ++i) {
                                this.reels[i].steps = 3;
                            }

                            // If reels 0 and 2 are at positions that are equal mod 5, reel 2 is
                            // moved by one.
                            if (this.reels[0].position % 5 == this.reels[2].position % 5) {
                                ++this.reels[2].position;
                            }
                        }
                    } else {
                        if (this.featureLevel == 0) {
                            this.holdCount = this.pendingWin;
                        }

                        for (int i = LightIndex.SPINS1.ordinal(); i < LightIndex.SPINS1.ordinal() + this.holdCount; ++i) {
                            this.lightsOn[i] = true;
                        }

                        this.gameState = GameState.WINSPINSELECT;
                        this.buttonLitSprites[0].e(96, 1762, 96, 64);
                        this.buttonUnlitSprites[0].e(96, 1826, 96, 64);
                        this.lightsOn[LightIndex.SPINS.ordinal()] = true;
                    }

                    // The ladder empties once any feature is taken.
                    this.featherCount = 0;
                    this.displayedFeathers = 0;
                }

                // START gambles the ladder again from the current count. The budget comes from
                // e(0,4), e(0,3) or e(-1,3) depending on the count. cheatMode 2 forces at least 1,
                // values above 2 are redrawn as e(3,4), and the total is capped at 30. Example: 28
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

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].steps = i * 2 + 9;
                    }

                    if (this.featherCount < 14) {
                        this.holdCount = y0.b_2.e(0, 4);
                    } else if (this.featherCount < 22) {
                        this.holdCount = y0.b_2.e(0, 3);
                    } else {
                        this.holdCount = y0.b_2.e(-1, 3);
                    }

                    if (this.cheatMode == 2 && this.holdCount < 1) {
                        this.holdCount = 1;
                    }

                    if (this.holdCount > 2) {
                        this.holdCount = y0.b_2.e(3, 4);
                    }

                    if (this.holdCount + this.featherCount > 30) {
                        this.holdCount = 30 - this.featherCount;
                    }

                    this.featureStep = 0;
                    this.gameState = GameState.FEATUREMOVE;
                    this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] = true;

                    // Clears the prize ladder from ONEHUNDRED up to, but not including, LOSE.
                    for (int i = LightIndex.ONEHUNDRED.ordinal(); i < LightIndex.LOSE.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }
                }
                break;
            case CASHWIN: {
                // The prize ladder runs from ONEHUNDRED, the smallest ordinal, up to TWO, with
                // LOSE just past it. Any value outside that range means the gamble was lost or
                // nothing is owed, so play returns to GAMEACTIVE. The rest of this case still runs
                // in the same frame.
                if (this.bonusWinCount > LightIndex.TWO.ordinal() || this.bonusWinCount < LightIndex.ONEHUNDRED.ordinal()) {
                    this.gameState = GameState.GAMEACTIVE;
                    this.cashFeature = false;
                    this.inputLocked = false;
                }

                this.stateTimer += this.delta * 50.0F;
                this.lightsOn[this.bonusWinCount] = true;
                boolean collect;
                // A 100 prize is never gambled; it is collected on the first frame.
                if (this.bonusWinCount != LightIndex.ONEHUNDRED.ordinal()) {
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
                    if (this.lightsOn[this.bonusWinCount - 1] && this.stateTimer > this.bonusWinCount - LightIndex.SPINS9.ordinal() || this.lightsOn[this.bonusWinCount + 1] && this.stateTimer > 8.0F || !this.lightsOn[this.bonusWinCount + 1] && !this.lightsOn[this.bonusWinCount - 1]) {
                        this.stateTimer = 0.0F;
                        if (this.lightsOn[this.bonusWinCount + 1]) {
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[10].play();
                            }

                            this.lightsOn[this.bonusWinCount + 1] = false;
                            this.lightsOn[this.bonusWinCount - 1] = true;
                        } else {
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[11].play();
                            }

                            this.lightsOn[this.bonusWinCount + 1] = true;
                            this.lightsOn[this.bonusWinCount - 1] = false;
                        }
                    }

                    if (this.startPressed) {
                        this.lightsOn[this.bonusWinCount] = false;
                        // For every prize above FOUR (smaller ordinal), e(0,2) == 0 moves the
                        // choice to the lower rung before the press is judged.
                        if (this.bonusWinCount < LightIndex.FOUR.ordinal() && y0.b_2.e(0, 2) == 0) {
                            this.lightsOn[this.bonusWinCount + 1] = true;
                            this.lightsOn[this.bonusWinCount - 1] = false;
                        }

                        // A lit higher rung means a step up: bonusWinCount falls by one ordinal,
                        // and the timer is set from e(0,4) to offset the next swap. A lit lower
                        // rung means a step down, and the result is collected at once. Stepping
                        // down from TWO lands on LOSE, which pays nothing.
                        if (this.lightsOn[this.bonusWinCount - 1]) {
                            --this.bonusWinCount;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[8].play();
                            }

                            this.stateTimer = y0.b_2.e(0, 4);
                            if (this.stateTimer < 3.0F) {
                                this.lightsOn[this.bonusWinCount + 1] = true;
                                this.lightsOn[this.bonusWinCount - 1] = false;
                            }

                            if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal() && !this.achievementUnlocked[6] && this.cheatMode == 0) {
                                this.achievementUnlocked[6] = true;
                                this.achievementIndex = 7;
                                if (this.soundOn) {
                                    this.lastSoundId = this.sounds[14].play();
                                }

                                audioManager.c(6);
                            }

                            collect = false;
                        } else if (this.lightsOn[this.bonusWinCount + 1]) {
                            ++this.bonusWinCount;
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

                    // Cancel banks the current prize as it stands and clears both gamble
                    // neighbours.
                    if (this.cancelPressed) {
                        this.lightsOn[this.bonusWinCount + 1] = false;
                        this.lightsOn[this.bonusWinCount - 1] = false;
                        this.cancelPressed = false;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[8].play();
                        }

                        collect = true;
                    }
                } else {
                    collect = true;
                }

                // Collected amounts go into bonusWins, not the bank. They drain into the bank one
                // per blink tick further down. Example: 25 takes 25 blink ticks, about 4 s at 60
                // frames per second.
                if (collect) {
                    if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal()) {
                        this.bonusWins += 100;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[13].play();
                        }

                        this.displayIndex = 1000;
                        this.flashEffect.a(this.flashRegions[3], this.flashRegions[0]);
                    }

                    if (this.bonusWinCount == LightIndex.FIFTY.ordinal()) {
                        this.bonusWins += 50;
                    }

                    if (this.bonusWinCount == LightIndex.TWENTYFIVE.ordinal()) {
                        this.bonusWins += 25;
                    }

                    if (this.bonusWinCount == LightIndex.FIFTEEN.ordinal()) {
                        this.bonusWins += 15;
                    }

                    if (this.bonusWinCount == LightIndex.TEN.ordinal()) {
                        this.bonusWins += 10;
                    }

                    if (this.bonusWinCount == LightIndex.EIGHT.ordinal()) {
                        this.bonusWins += 8;
                    }

                    if (this.bonusWinCount == LightIndex.FOUR.ordinal()) {
                        this.bonusWins += 4;
                    }

                    if (this.bonusWinCount == LightIndex.TWO.ordinal()) {
                        this.bonusWins += 2;
                    }

                    // Each button's unlit sprite comes from its Bounds in the atlas, and its lit
                    // sprite from 864 px lower. This undoes any gamble or feature artwork on the
                    // buttons.
                    for (int i = 0; i < 5; ++i) {
                        Bounds bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                        this.buttonLitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                        this.buttonUnlitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y, bounds.width, bounds.height);
                    }

                    // featureLevel > 0 means the respin tour is running. Instead of ending, the
                    // tour moves to its next level with a 20/25/30 step spin.
                    if (this.featureLevel == 0) {
                        this.inputLocked = false;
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

                    // The game is saved only when something is still owed.
                    if (this.bonusWins > 0) {
                        saveGame(true);
                    }
                }
                break;
            }
            // This case runs for one frame only; it always leaves for NUDGEWAIT, or for a losing
            // exit when no plan is found.
            case NUDGESELECT: {
                this.gameState = GameState.NUDGEWAIT;
                int best = 0;

                // Look for the symbol that the remaining nudges can line up.
                for (int symbol = 1; symbol < 8; ++symbol) {
                    // Symbol ordinals 1 to 7 are tried, so SNAKE (0) is never a target. A later
                    // symbol that fits overwrites an earlier one, so the highest ordinal that fits
                    // wins.
                    int[] moves = new int[3];
                    int used = 0;

                    for (int r = 0; r < 3; ++r) {
                        // holdCount + 1 stands for not reachable, which forces used past the limit
                        // and stops the search for this symbol.
                        int cost = this.holdCount + 1;
                        if (this.reelLayout[r][this.reels[r].position].ordinal() != symbol) {
                            for (int step = 1; step <= this.holdCount - used; ++step) {
                                // Java's % can return a negative result, so negative indices are
                                // wrapped back into 0..21.
                                int index = (this.reels[r].position - step) % 22;
                                if (index < 0) {
                                    index += 22;
                                }

                                if (this.reelLayout[r][index].ordinal() == symbol) {
                                    moves[r] = 0 - step;
                                    cost = step;
                                    break;
                                }
                            }

                            // The forward search is used only if it is strictly shorter than the
                            // backward hit. The backward distance wins ties.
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
                        } else {
                            used += 0;
                        }

                        // A plan that lines up only the first two reels is kept as a fallback
                        // (best = 1). It is kept only until a full three-reel plan has been found.
                        if (used <= this.holdCount && r == 1 && best < 2) {
                            this.nudgeTargets[0] = moves[0];
                            this.nudgeTargets[1] = moves[1];
                            this.nudgeTargets[2] = 0;
                            best = 1;
                        }
                    }

                    // Example: with 3 nudges, reel 0 already on MELON, MELON one place back on
                    // reel 1 and two places ahead on reel 2, the moves are {0, -1, 2}. used is 3,
                    // so the plan fits.
                    if (used <= this.holdCount && symbol != 0) {
                        best = symbol + 1;
                        this.nudgeTargets[0] = moves[0];
                        this.nudgeTargets[1] = moves[1];
                        this.nudgeTargets[2] = moves[2];
                    }
                }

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
                        Bounds bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                        this.buttonLitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                        this.buttonUnlitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y, bounds.width, bounds.height);
                    }
                }

                this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                break;
            }
            case NUDGEWAIT:
                this.stateTimer += this.delta * 50.0F;
                // A nudge happens every 16 units, which is 0.32 s.
                if (this.stateTimer > 16.0F) {
                    this.stateTimer = 0.0F;
                    int reelIndex;
                    // The rightmost reel with a nonzero target is nudged first.
                    if (this.nudgeTargets[2] == 0) {
                        if (this.nudgeTargets[1] == 0) {
                            reelIndex = 0;
                        } else {
                            reelIndex = 1;
                        }
                    } else {
                        reelIndex = 2;
                    }

                    if (this.nudgeTargets[reelIndex] != 0) {
                        // Example: holdCount 3 becomes 2, which turns off light SPINS1 + 2, the
                        // third nudge light.
                        --this.holdCount;
                        this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;
                        this.gameState = GameState.NUDGEMOVE;
                        int move = this.nudgeTargets[reelIndex];
                        // The sign of steps sets the direction. A negative target is played with
                        // steps = 1 and a positive one with steps = -1, and each nudge moves the
                        // target one closer to 0.
                        if (move < 0) {
                            this.reels[reelIndex].steps = 1;
                            this.nudgeTargets[reelIndex] = move + 1;
                        } else {
                            this.reels[reelIndex].steps = -1;
                            this.nudgeTargets[reelIndex] = move - 1;
                        }
                    }
                }
                break;
            case NUDGEMOVE: {
                int moving = 0;

                for (int i = 0; i < 3; ++i) {
                    if (this.reels[i].steps != 0) {
                        // Nudges run at 300 instead of reelSpeed.
                        moving = this.reels[i].spin(300, this.delta);
                        this.reels[i].updateFrame();
                    }
                }

                if (moving == 0) {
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

                    this.bonusWinCount = 0;
                    // This check runs after the branch above and can replace the state that branch
                    // chose. Once every target is 0, the remaining nudge lights are cleared and a
                    // left-and-middle match goes to CASHWIN.
                    if (this.nudgeTargets[0] == 0 && this.nudgeTargets[1] == 0 && this.nudgeTargets[2] == 0) {
                        for (int i = 0; i < this.holdCount; ++i) {
                            this.lightsOn[LightIndex.SPINS1.ordinal() + i] = false;
                        }

                        if (this.reelLayout[0][this.reels[0].position] == this.reelLayout[1][this.reels[1].position]) {
                            this.gameState = GameState.CASHWIN;
                            this.buttonLitSprites[0].e(0, 1762, 96, 64);
                            this.buttonUnlitSprites[0].e(0, 1826, 96, 64);
                            this.buttonLitSprites[4].e(288, 1762, 96, 64);
                            this.buttonUnlitSprites[4].e(288, 1826, 96, 64);
                            Symbol middle = this.reelLayout[1][this.reels[1].position];
                            Symbol right = this.reelLayout[2][this.reels[2].position];
                            if (middle != right) {
                                this.bonusWinCount = LightIndex.TWO.ordinal();
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            } else if (right == Symbol.LEMON) {
                                this.bonusWinCount = LightIndex.FOUR.ordinal();
                                this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                                this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                            } else if (right == Symbol.ORANGE) {
                                this.bonusWinCount = LightIndex.EIGHT.ordinal();
                                this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                                this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                            } else if (right == Symbol.PLUM) {
                                this.bonusWinCount = LightIndex.TEN.ordinal();
                                this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                                this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                            } else if (right == Symbol.PEAR) {
                                this.bonusWinCount = LightIndex.FIFTEEN.ordinal();
                                this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                                this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                            } else if (right == Symbol.GRAPES) {
                                this.bonusWinCount = LightIndex.TWENTYFIVE.ordinal();
                                this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                                this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                            } else if (right == Symbol.BELL) {
                                this.bonusWinCount = LightIndex.FIFTY.ordinal();
                                this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                                this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                            } else if (right == Symbol.MELON) {
                                this.bonusWinCount = LightIndex.ONEHUNDRED.ordinal();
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
                        }

                        this.lightsOn[this.bonusWinCount] = true;
                        if (this.bonusWinCount > LightIndex.ONEHUNDRED.ordinal()) {
                            this.lightsOn[this.bonusWinCount - 1] = true;
                        }

                        if (this.gameState == GameState.GAMEACTIVE || this.gameState == GameState.CASHWIN) {
                            this.lightsOn[LightIndex.NUDGES.ordinal()] = false;

                            for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                                this.lightsOn[i] = false;
                            }

                            if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal()) {
                                this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                                this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.FIFTY.ordinal()) {
                                this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                                this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.TWENTYFIVE.ordinal()) {
                                this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                                this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.FIFTEEN.ordinal()) {
                                this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                                this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.TEN.ordinal()) {
                                this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                                this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.EIGHT.ordinal()) {
                                this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                                this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.FOUR.ordinal()) {
                                this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                                this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.TWO.ordinal()) {
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            }
                        }
                    }
                }
                break;
            }
            case STOPPAWINWAIT:
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    }
                }

                // Cancel, or running out of spins, banks the line as it stands. The prize here is
                // classified on the middle and right reels only.
                if (this.cancelPressed || this.holdCount == 0) {
                    this.cancelPressed = false;
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[8].play();
                    }

                    this.gameState = GameState.CASHWIN;
                    this.buttonLitSprites[0].e(0, 1762, 96, 64);
                    this.buttonUnlitSprites[0].e(0, 1826, 96, 64);
                    this.buttonLitSprites[4].e(288, 1762, 96, 64);
                    this.buttonUnlitSprites[4].e(288, 1826, 96, 64);

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    Symbol middle = this.reelLayout[1][this.reels[1].position];
                    Symbol right = this.reelLayout[2][this.reels[2].position];
                    if (middle != right) {
                        this.bonusWinCount = LightIndex.TWO.ordinal();
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    } else if (right == Symbol.LEMON) {
                        this.bonusWinCount = LightIndex.FOUR.ordinal();
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (right == Symbol.ORANGE) {
                        this.bonusWinCount = LightIndex.EIGHT.ordinal();
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (right == Symbol.PLUM) {
                        this.bonusWinCount = LightIndex.TEN.ordinal();
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (right == Symbol.PEAR) {
                        this.bonusWinCount = LightIndex.FIFTEEN.ordinal();
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (right == Symbol.GRAPES) {
                        this.bonusWinCount = LightIndex.TWENTYFIVE.ordinal();
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (right == Symbol.BELL) {
                        this.bonusWinCount = LightIndex.FIFTY.ordinal();
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (right == Symbol.MELON) {
                        this.bonusWinCount = LightIndex.ONEHUNDRED.ordinal();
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

                    this.lightsOn[this.bonusWinCount] = true;
                    if (this.bonusWinCount > LightIndex.ONEHUNDRED.ordinal()) {
                        this.lightsOn[this.bonusWinCount - 1] = true;
                    }

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal()) {
                        this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                        this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FIFTY.ordinal()) {
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TWENTYFIVE.ordinal()) {
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FIFTEEN.ordinal()) {
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TEN.ordinal()) {
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.EIGHT.ordinal()) {
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FOUR.ordinal()) {
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TWO.ordinal()) {
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    }
                }

                // This state counts at 10 units per second, so respins are 1 s apart.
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

                for (int i = 0; i < 3; ++i) {
                    Reel reel = this.reels[i];
                    if (reel.steps > 0) {
                        moving = reel.spin(this.reelSpeed, this.delta);
                        reel.updateFrame();
                        int previous = reel.position - 1;
                        if (previous < 0) {
                            previous = 21;
                        }

                        // A reel on its last step keeps getting one more step until its previous
                        // symbol is targetSymbol. The symbol from rollSymbol must therefore appear
                        // on every strip, or the reel never stops.
                        if (this.reelLayout[i][previous] != this.targetSymbol && reel.steps == 1) {
                            reel.steps = 2;
                        }
                    }
                }

                if (moving == 0) {
                    // Each stop spends one spin and turns off its light.
                    --this.holdCount;
                    this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;
                    this.gameState = GameState.STOPPAWINWAIT;
                    this.stateTimer = 0.0F;
                }
                break;
            }
            case WINSPINSELECT:
                this.gameState = GameState.WINSPINMOVE;
                this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                this.targetSymbol = this.rollSymbol();

                for (int i = 0; i < 3; ++i) {
                    this.reels[i].steps = i + 24;
                }
                break;
            case WINSPINWAIT:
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
                            Bounds bounds = this.lightBounds[LightIndex.CANCEL.ordinal() + i];
                            this.buttonLitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y + 864, bounds.width, bounds.height);
                            this.buttonUnlitSprites[i] = new w0.g_2(this.atlasTexture, bounds.x, bounds.y, bounds.width, bounds.height);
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

                        Reel first = this.reels[0];
                        // Once reels 0 and 1 have stopped on the target, a new target is chosen
                        // for reel 2, so most win spins do not give three of a kind. Mega keeps
                        // the target and lines all three up.
                        if (this.reelLayout[0][first.position] == target && first.steps == 0 && this.reels[1].steps == 0 && !this.megaFeature && !this.inputLocked) {
                            this.targetSymbol = this.rollSymbol();
                        }
                    }
                }

                if (moving == 0) {
                    this.gameState = GameState.WINSPINWAIT;
                    this.stateTimer = 0.0F;
                    this.lightsOn[this.bonusWinCount] = false;

                    for (int i = LightIndex.ONEHUNDRED.ordinal(); i < LightIndex.LOSE.ordinal() + 1; ++i) {
                        this.lightsOn[i] = false;
                    }

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    Symbol middle = this.reelLayout[1][this.reels[1].position];
                    Symbol right = this.reelLayout[2][this.reels[2].position];
                    // Every win spin pays at least the TWO prize; middle and right are the only
                    // reels compared.
                    if (middle != right) {
                        this.bonusWinCount = LightIndex.TWO.ordinal();
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    } else if (right == Symbol.LEMON) {
                        this.bonusWinCount = LightIndex.FOUR.ordinal();
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (right == Symbol.ORANGE) {
                        this.bonusWinCount = LightIndex.EIGHT.ordinal();
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (right == Symbol.PLUM) {
                        this.bonusWinCount = LightIndex.TEN.ordinal();
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (right == Symbol.PEAR) {
                        this.bonusWinCount = LightIndex.FIFTEEN.ordinal();
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (right == Symbol.GRAPES) {
                        this.bonusWinCount = LightIndex.TWENTYFIVE.ordinal();
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (right == Symbol.BELL) {
                        this.bonusWinCount = LightIndex.FIFTY.ordinal();
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (right == Symbol.MELON) {
                        this.bonusWinCount = LightIndex.ONEHUNDRED.ordinal();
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

                    if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal()) {
                        this.bonusWins += 100;
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[13].play();
                        }

                        this.displayIndex = 1000;
                        this.flashEffect.a(this.flashRegions[3], this.flashRegions[0]);
                    }

                    if (this.bonusWinCount == LightIndex.FIFTY.ordinal()) {
                        this.bonusWins += 50;
                    }

                    if (this.bonusWinCount == LightIndex.TWENTYFIVE.ordinal()) {
                        this.bonusWins += 25;
                    }

                    if (this.bonusWinCount == LightIndex.FIFTEEN.ordinal()) {
                        this.bonusWins += 15;
                    }

                    if (this.bonusWinCount == LightIndex.TEN.ordinal()) {
                        this.bonusWins += 10;
                    }

                    if (this.bonusWinCount == LightIndex.EIGHT.ordinal()) {
                        this.bonusWins += 8;
                    }

                    if (this.bonusWinCount == LightIndex.FOUR.ordinal()) {
                        this.bonusWins += 4;
                    }

                    if (this.bonusWinCount == LightIndex.TWO.ordinal()) {
                        this.bonusWins += 2;
                    }

                    this.lightsOn[this.bonusWinCount] = true;
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[8].play();
                    }

                    --this.holdCount;
                    this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;
                    // The game is saved once, after the last win spin.
                    if (this.holdCount == 0) {
                        saveGame(true);
                    }

                    this.lightsOn[LightIndex.SPINS1.ordinal() + this.holdCount] = false;

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal()) {
                        this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                        this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FIFTY.ordinal()) {
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TWENTYFIVE.ordinal()) {
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FIFTEEN.ordinal()) {
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TEN.ordinal()) {
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.EIGHT.ordinal()) {
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FOUR.ordinal()) {
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TWO.ordinal()) {
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    }
                }
                break;
            }
            case STEPPASELECT:
                if (this.blinkTimer == 0.0F) {
                    if (this.soundOn) {
                        this.lastSoundId = this.sounds[5].play();
                    }

                    // This cycles the single lit reel 0 → 1 → 2 → 0. If it starts with all reels
                    // lit, only one is left lit after two ticks.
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

                if (this.cancelPressed) {
                    // holdCount is reused here as the index of the chosen reel.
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

                    // A non-SNAKE choice freezes every reel that shows the same symbol. A SNAKE
                    // choice steps all three reels, and the shading stays.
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
                this.stateTimer += this.delta * 50.0F;
                // Once past 20 (0.4 s), the timer is not reset until the reels stop. The step
                // therefore animates on consecutive frames.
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

                        for (int i = 0; i < 3; ++i) {
                            Symbol chosen = this.reelLayout[this.holdCount][this.reels[this.holdCount].position];
                            if (chosen == this.reelLayout[i][this.reels[i].position] && chosen != Symbol.SNAKE) {
                                this.reels[i].steps = 0;
                            } else {
                                this.reels[i].steps = 1;
                            }
                        }

                        this.bonusWinCount = 0;
                        Symbol first = this.reelLayout[0][this.reels[0].position];
                        // This state changes only here, so its only exit is a left-and-middle
                        // match on a symbol other than SNAKE.
                        if (first == this.reelLayout[1][this.reels[1].position] && first != Symbol.SNAKE) {
                            this.gameState = GameState.CASHWIN;
                            this.buttonLitSprites[0].e(0, 1762, 96, 64);
                            this.buttonUnlitSprites[0].e(0, 1826, 96, 64);
                            this.buttonLitSprites[4].e(288, 1762, 96, 64);
                            this.buttonUnlitSprites[4].e(288, 1826, 96, 64);

                            for (int i = 0; i < 3; ++i) {
                                this.reels[i].shaded = false;
                            }

                            for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                                this.lightsOn[i] = false;
                            }

                            Symbol middle = this.reelLayout[1][this.reels[1].position];
                            Symbol right = this.reelLayout[2][this.reels[2].position];
                            if (middle != right) {
                                this.bonusWinCount = LightIndex.TWO.ordinal();
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            } else if (right == Symbol.LEMON) {
                                this.bonusWinCount = LightIndex.FOUR.ordinal();
                                this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                                this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                            } else if (right == Symbol.ORANGE) {
                                this.bonusWinCount = LightIndex.EIGHT.ordinal();
                                this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                                this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                            } else if (right == Symbol.PLUM) {
                                this.bonusWinCount = LightIndex.TEN.ordinal();
                                this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                                this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                            } else if (right == Symbol.PEAR) {
                                this.bonusWinCount = LightIndex.FIFTEEN.ordinal();
                                this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                                this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                            } else if (right == Symbol.GRAPES) {
                                this.bonusWinCount = LightIndex.TWENTYFIVE.ordinal();
                                this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                                this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                            } else if (right == Symbol.BELL) {
                                this.bonusWinCount = LightIndex.FIFTY.ordinal();
                                this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                                this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                            } else if (right == Symbol.MELON) {
                                this.bonusWinCount = LightIndex.ONEHUNDRED.ordinal();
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

                            this.lightsOn[this.bonusWinCount] = true;
                            if (this.bonusWinCount > LightIndex.ONEHUNDRED.ordinal()) {
                                this.lightsOn[this.bonusWinCount - 1] = true;
                            }

                            for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                                this.lightsOn[i] = false;
                            }

                            if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal()) {
                                this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                                this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.FIFTY.ordinal()) {
                                this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                                this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.TWENTYFIVE.ordinal()) {
                                this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                                this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.FIFTEEN.ordinal()) {
                                this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                                this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.TEN.ordinal()) {
                                this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                                this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.EIGHT.ordinal()) {
                                this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                                this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.FOUR.ordinal()) {
                                this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                                this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                            } else if (this.bonusWinCount == LightIndex.TWO.ordinal()) {
                                this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                                this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                            }
                        }
                    }
                }
                break;
            case SNAKECHASEWAIT:
                if (this.blinkTimer == 0.0F) {
                    if (this.lightsOn[LightIndex.CANCEL.ordinal()]) {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = false;
                    } else {
                        this.lightsOn[LightIndex.CANCEL.ordinal()] = true;
                    }
                }

                this.stateTimer += this.delta * 20.0F;
                // Integer division: the higher the prize (smaller ordinal), the shorter the wait
                // between reel changes.
                if (this.stateTimer > (this.bonusWinCount - 41) / 2) {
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

                if (this.cancelPressed) {
                    this.cancelPressed = false;
                    if (!this.reels[0].shaded) {
                        this.holdCount = 0;
                    } else if (!this.reels[1].shaded) {
                        this.holdCount = 1;
                    } else if (!this.reels[2].shaded) {
                        this.holdCount = 2;
                    }

                    int steps = y0.b_2.e(0, 16) + 4;

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].steps = steps;
                    }

                    // Picking a reel that shows SNAKE moves the prize one rung up; reaching
                    // ONEHUNDRED ends the chase. A miss costs one life and turns off its light,
                    // and the last life ends the chase with the current prize.
                    if (this.reelLayout[this.holdCount][this.reels[this.holdCount].position] == Symbol.SNAKE) {
                        if (this.soundOn) {
                            this.lastSoundId = this.sounds[8].play();
                        }

                        --this.bonusWinCount;
                        this.lightsOn[this.bonusWinCount] = true;
                        this.lightsOn[this.bonusWinCount + 1] = false;
                        if (this.bonusWinCount != LightIndex.ONEHUNDRED.ordinal()) {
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

                // The steps set just above are replaced here whenever the chase continues.
                if (this.gameState == GameState.SNAKECHASEMOVE) {
                    this.lightsOn[this.bonusWinCount - 1] = false;
                    int steps = y0.b_2.e(0, 16) + 4;

                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].steps = steps;
                    }
                }

                if (this.gameState == GameState.CASHWIN) {
                    for (int i = 0; i < 3; ++i) {
                        this.reels[i].shaded = false;
                    }

                    this.buttonLitSprites[0].e(0, 1762, 96, 64);
                    this.buttonUnlitSprites[0].e(0, 1826, 96, 64);
                    this.buttonLitSprites[4].e(288, 1762, 96, 64);
                    this.buttonUnlitSprites[4].e(288, 1826, 96, 64);

                    for (int i = LightIndex.MELONS.ordinal(); i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
                        this.lightsOn[i] = false;
                    }

                    if (this.bonusWinCount == LightIndex.ONEHUNDRED.ordinal() && this.cheatMode == 0) {
                        if (!this.achievementUnlocked[4]) {
                            this.achievementUnlocked[4] = true;
                            this.achievementIndex = 5;
                            if (this.soundOn) {
                                this.lastSoundId = this.sounds[14].play();
                            }

                            audioManager.c(4);
                        }

                        this.lightsOn[LightIndex.MELONS.ordinal()] = true;
                        this.lightsOn[LightIndex.MELONWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FIFTY.ordinal()) {
                        this.lightsOn[LightIndex.BELLS.ordinal()] = true;
                        this.lightsOn[LightIndex.BELLSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TWENTYFIVE.ordinal()) {
                        this.lightsOn[LightIndex.GRAPES.ordinal()] = true;
                        this.lightsOn[LightIndex.GRAPESWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FIFTEEN.ordinal()) {
                        this.lightsOn[LightIndex.PEARS.ordinal()] = true;
                        this.lightsOn[LightIndex.PEARSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TEN.ordinal()) {
                        this.lightsOn[LightIndex.PLUMS.ordinal()] = true;
                        this.lightsOn[LightIndex.PLUMSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.EIGHT.ordinal()) {
                        this.lightsOn[LightIndex.ORANGES.ordinal()] = true;
                        this.lightsOn[LightIndex.ORANGESWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.FOUR.ordinal()) {
                        this.lightsOn[LightIndex.LEMONS.ordinal()] = true;
                        this.lightsOn[LightIndex.LEMONSWIN.ordinal()] = true;
                    } else if (this.bonusWinCount == LightIndex.TWO.ordinal()) {
                        this.lightsOn[LightIndex.ANYPAIR.ordinal()] = true;
                        this.lightsOn[LightIndex.ANYPAIRWIN.ordinal()] = true;
                    }
                }
                break;
            case SNAKECHASEMOVE: {
                // When reel 0 reaches its last step, all three reels get 2 more steps unless
                // exactly one previous symbol is SNAKE. Reel 2 gets only 1 step if it shares reel
                // 0's position. All reels carry the same step count, which keeps them in step.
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
                // After level 5, the tour ends with one stoppa spin forced onto MELON.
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
                // Levels 3 and 5 skip the spin. The other levels spin until reels 0 and 1 differ,
                // giving reel 1 two more steps while they match.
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

                // Every tour level starts with 9 nudges or spins, shown on SPINS1..SPINS1+8.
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
                // Level 2 is steppa, 3 chase, 4 nudge and 5 mega. Any other level sets no feature
                // flag.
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

                this.buttonLitSprites[0].e(0, 1760, 96, 64);
                this.buttonUnlitSprites[0].e(0, 1824, 96, 64);
                this.gameState = GameState.FEATUREWIN;
                this.lightsOn[LightIndex.FEATHELD.ordinal()] = false;

                for (int i = 0; i < 3; ++i) {
                    this.reels[i].held = 0;
                }
                break;
            }
            case RESPINNUDGE: {
                int moving = 0;

                for (int i = 0; i < 3; ++i) {
                    if (this.reels[i].steps > 0) {
                        moving = this.reels[i].spin(this.reelSpeed, this.delta);
                        this.reels[i].updateFrame();
                    }
                }

                // As in the tour, reel 1 is kept off reel 0's symbol before the nudge plan is
                // worked out.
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

        // Bought credits arrive one per blink tick, and a credit wakes the machine from attract
        // mode.
        if (this.pendingCredits > 0 && this.blinkTimer == 0.0F) {
            --this.pendingCredits;
            ++this.coinsInserted;
            if (this.soundOn) {
                this.lastSoundId = this.sounds[5].play();
            }

            if (this.gameState == GameState.PASSIVE) {
                this.gameState = GameState.GAMEACTIVE;
            }
        }

        // bonusWins drains into the bank one per blink tick. Achievements 0 to 3 unlock as the
        // bank passes 100, 500, 1000 and 9999. achievementIndex is the slot number plus one and
        // opens the popup.
        if (this.bonusWins > 0 && this.blinkTimer == 0.0F) {
            --this.bonusWins;
            ++this.bank;
            if (this.shopBarVisible) {
                this.input.c(y0.b_2.e(0, 3));
            }

            if (this.bonusWins % 2 == 0 && this.soundOn) {
                this.lastSoundId = this.sounds[7].play();
            }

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

        // The shown ladder walks one rung per blink tick toward featherCount. The skill stop
        // drives its own lights, so it is left out.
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

            // Same pitch rule as the skill ladder: 1 + 0.03 × (rung - 15).
            float pitch = (float) (1.0D + 0.03D * (double) (this.displayedFeathers - 15));
            if (this.soundOn) {
                this.lastSoundId = this.sounds[5].play();
            }

            this.sounds[5].setPitch(this.lastSoundId, pitch);
        }

        this.batch.b();
        this.batch.p(v0.b_2.e);
        this.batch.i();
        if (!this.offlineMode) {
            for (int i = 0; i < 5; ++i) {
                // For currency modes 1 and 2, menu slot 1 uses icon 6 or 7 and label 4; icon 8
                // replaces the sound icon when sound is off.
                if (i == 1 && this.currencyMode > 0 && this.currencyMode < 3) {
                    this.batch.g(this.menuIcons[this.currencyMode + 5], i * 128 + 38, 995.0F);
                } else if (i == 2 && !this.soundOn) {
                    this.batch.g(this.menuIcons[8], i * 128 + 38, 995.0F);
                } else {
                    this.batch.g(this.menuIcons[i], i * 128 + 38, 995.0F);
                }

                this.font32.g(0.3F, 1.0F, 1.0F, 1.0F);
                int label;
                if (!this.offlineMode && i == 3) {
                    label = 5;
                } else {
                    label = i;
                }

                this.font32.c(this.batch, this.menuLabels[label], i * 128 + 4, 1000.0F, 128.0F, 1, true);
                if (i < 4) {
                    this.batch.g(this.menuDivider, i * 128 + 130, 960.0F);
                }
            }
        }

        if (this.shopBarVisible || this.buyGemsOpen) {
            this.batch.g(this.shopBarBase, 0.0F, 18.0F);
            this.input.b(this.batch, this.currencyMode, this.delta);
            this.batch.g(this.shopBarTop, 0.0F, 82.0F);
            this.batch.g(this.shopBarBottom, 0.0F, 0.0F);
        }

        this.batch.d();
        this.batch.g(this.cabinetRegion, 0.0F, 94.0F);
        this.batch.g(this.reels[0].frame, this.reels[0].x, 436.0F);
        this.batch.g(this.reels[1].frame, this.reels[1].x, 436.0F);
        this.batch.g(this.reels[2].frame, this.reels[2].x, 436.0F);
        // digitSprites is shared and rebuilt before each number, so each number must be drawn
        // before the next rebuild.
        this.buildDigitSprites(this.coinsInserted, false);

        for (int i = 0; i < 6; ++i) {
            this.batch.g(this.digitSprites[i], i * 20 + 490, 702.0F);
        }

        this.buildDigitSprites(this.bank, true);

        for (int i = 0; i < 6; ++i) {
            this.batch.g(this.digitSprites[i], i * 20 + 490, 858.0F);
        }

        this.batch.i();

        for (int i = 0; i < LightIndex.LIGHTCOUNT.ordinal(); ++i) {
            Bounds bounds = this.lightBounds[i];
            // Atlas y counts down from the top. Example: y 100 and height 64 give 864 - 100 + 94 -
            // 64 = 794.
            int drawY = 864 - bounds.y + 94 - bounds.height;
            if (i >= LightIndex.ONEHUNDRED.ordinal() && i < LightIndex.LOSE.ordinal() || i == LightIndex.MELONWIN.ordinal() || i == LightIndex.GRAPESWIN.ordinal() || i == LightIndex.PLUMSWIN.ordinal() || i == LightIndex.LEMONSWIN.ordinal() || i == LightIndex.BELLSWIN.ordinal() || i == LightIndex.PEARSWIN.ordinal() || i == LightIndex.ORANGESWIN.ordinal() || i == LightIndex.ANYPAIRWIN.ordinal()) {
                if (this.lightsOn[i]) {
                    // Prize art index by rung: 8 for 100 or melons, 1 for 50 or bells, 2 for 25 or
                    // grapes, 3 for 15 or pears, 4 for 10 or plums, 5 for 8 or oranges, 6 for 4 or
                    // lemons, and 7 for 2 or any pair. currencyMode selects one of three art sets.
                    if (this.currencyMode == 1) {
                        if (i == LightIndex.MELONWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.BELLSWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.GRAPESWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PEARSWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PLUMSWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ORANGESWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.LEMONSWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[7], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ONEHUNDRED.ordinal()) {
                            this.batch.g(this.prizeLitMode1[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTY.ordinal()) {
                            this.batch.g(this.prizeLitMode1[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWENTYFIVE.ordinal()) {
                            this.batch.g(this.prizeLitMode1[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTEEN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TEN.ordinal()) {
                            this.batch.g(this.prizeLitMode1[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.EIGHT.ordinal()) {
                            this.batch.g(this.prizeLitMode1[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FOUR.ordinal()) {
                            this.batch.g(this.prizeLitMode1[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWO.ordinal()) {
                            this.batch.g(this.prizeLitMode1[7], this.lightBounds[i].x, drawY);
                        }
                    } else if (this.currencyMode == 2) {
                        if (i == LightIndex.MELONWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.BELLSWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.GRAPESWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PEARSWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PLUMSWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ORANGESWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.LEMONSWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[7], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ONEHUNDRED.ordinal()) {
                            this.batch.g(this.prizeLitMode2[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTY.ordinal()) {
                            this.batch.g(this.prizeLitMode2[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWENTYFIVE.ordinal()) {
                            this.batch.g(this.prizeLitMode2[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTEEN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TEN.ordinal()) {
                            this.batch.g(this.prizeLitMode2[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.EIGHT.ordinal()) {
                            this.batch.g(this.prizeLitMode2[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FOUR.ordinal()) {
                            this.batch.g(this.prizeLitMode2[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWO.ordinal()) {
                            this.batch.g(this.prizeLitMode2[7], this.lightBounds[i].x, drawY);
                        }
                    } else {
                        if (i == LightIndex.MELONWIN.ordinal()) {
                            this.batch.g(this.prizeLit[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.BELLSWIN.ordinal()) {
                            this.batch.g(this.prizeLit[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.GRAPESWIN.ordinal()) {
                            this.batch.g(this.prizeLit[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PEARSWIN.ordinal()) {
                            this.batch.g(this.prizeLit[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.PLUMSWIN.ordinal()) {
                            this.batch.g(this.prizeLit[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ORANGESWIN.ordinal()) {
                            this.batch.g(this.prizeLit[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.LEMONSWIN.ordinal()) {
                            this.batch.g(this.prizeLit[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                            this.batch.g(this.prizeLit[7], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.ONEHUNDRED.ordinal()) {
                            this.batch.g(this.prizeLit[8], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTY.ordinal()) {
                            this.batch.g(this.prizeLit[1], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWENTYFIVE.ordinal()) {
                            this.batch.g(this.prizeLit[2], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FIFTEEN.ordinal()) {
                            this.batch.g(this.prizeLit[3], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TEN.ordinal()) {
                            this.batch.g(this.prizeLit[4], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.EIGHT.ordinal()) {
                            this.batch.g(this.prizeLit[5], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.FOUR.ordinal()) {
                            this.batch.g(this.prizeLit[6], this.lightBounds[i].x, drawY);
                        }

                        if (i == LightIndex.TWO.ordinal()) {
                            this.batch.g(this.prizeLit[7], this.lightBounds[i].x, drawY);
                        }
                    }
                } else if (this.currencyMode == 1) {
                    if (i == LightIndex.MELONWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.BELLSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.GRAPESWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PEARSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PLUMSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ORANGESWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.LEMONSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[7], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ONEHUNDRED.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTY.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWENTYFIVE.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTEEN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TEN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.EIGHT.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FOUR.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWO.ordinal()) {
                        this.batch.g(this.prizeUnlitMode1[7], this.lightBounds[i].x, drawY);
                    }
                } else if (this.currencyMode == 2) {
                    if (i == LightIndex.MELONWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.BELLSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.GRAPESWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PEARSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PLUMSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ORANGESWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.LEMONSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[7], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ONEHUNDRED.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTY.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWENTYFIVE.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTEEN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TEN.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.EIGHT.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FOUR.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWO.ordinal()) {
                        this.batch.g(this.prizeUnlitMode2[7], this.lightBounds[i].x, drawY);
                    }
                } else {
                    if (i == LightIndex.MELONWIN.ordinal()) {
                        this.batch.g(this.prizeUnlit[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.BELLSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlit[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.GRAPESWIN.ordinal()) {
                        this.batch.g(this.prizeUnlit[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PEARSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlit[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.PLUMSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlit[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ORANGESWIN.ordinal()) {
                        this.batch.g(this.prizeUnlit[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.LEMONSWIN.ordinal()) {
                        this.batch.g(this.prizeUnlit[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ANYPAIRWIN.ordinal()) {
                        this.batch.g(this.prizeUnlit[7], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.ONEHUNDRED.ordinal()) {
                        this.batch.g(this.prizeUnlit[8], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTY.ordinal()) {
                        this.batch.g(this.prizeUnlit[1], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWENTYFIVE.ordinal()) {
                        this.batch.g(this.prizeUnlit[2], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FIFTEEN.ordinal()) {
                        this.batch.g(this.prizeUnlit[3], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TEN.ordinal()) {
                        this.batch.g(this.prizeUnlit[4], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.EIGHT.ordinal()) {
                        this.batch.g(this.prizeUnlit[5], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.FOUR.ordinal()) {
                        this.batch.g(this.prizeUnlit[6], this.lightBounds[i].x, drawY);
                    }

                    if (i == LightIndex.TWO.ordinal()) {
                        this.batch.g(this.prizeUnlit[7], this.lightBounds[i].x, drawY);
                    }
                }
            } else if (i >= LightIndex.CANCEL.ordinal() && i <= LightIndex.START.ordinal()) {
                // Button sprite slots follow LightIndex from CANCEL (0) to START (4). This is why
                // the feature code rewrites slots 0 and 4.
                int button = i - LightIndex.CANCEL.ordinal();
                if (this.lightsOn[i]) {
                    this.batch.g(this.buttonLitSprites[button], this.lightBounds[i].x, drawY);
                } else {
                    this.batch.g(this.buttonUnlitSprites[button], this.lightBounds[i].x, drawY);
                }
            } else {
                if (this.lightsOn[i]) {
                    this.batch.g(this.lightSprites[i], this.lightBounds[i].x, drawY);
                }

                // The SNAKE cash rungs draw their labels at fixed positions, ignoring drawY.
                // SNAKE100 uses art index 0.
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
                                this.batch.g(this.prizeLitMode1[0], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE50.ordinal()) {
                                this.batch.g(this.prizeLitMode1[1], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE25.ordinal()) {
                                this.batch.g(this.prizeLitMode1[2], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE15.ordinal()) {
                                this.batch.g(this.prizeLitMode1[3], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE8.ordinal()) {
                                this.batch.g(this.prizeLitMode1[5], drawX, drawY);
                            }
                        } else if (this.currencyMode == 2) {
                            if (i == LightIndex.SNAKE100.ordinal()) {
                                this.batch.g(this.prizeLitMode2[0], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE50.ordinal()) {
                                this.batch.g(this.prizeLitMode2[1], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE25.ordinal()) {
                                this.batch.g(this.prizeLitMode2[2], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE15.ordinal()) {
                                this.batch.g(this.prizeLitMode2[3], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE8.ordinal()) {
                                this.batch.g(this.prizeLitMode2[5], drawX, drawY);
                            }
                        } else {
                            if (i == LightIndex.SNAKE100.ordinal()) {
                                this.batch.g(this.prizeLit[0], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE50.ordinal()) {
                                this.batch.g(this.prizeLit[1], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE25.ordinal()) {
                                this.batch.g(this.prizeLit[2], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE15.ordinal()) {
                                this.batch.g(this.prizeLit[3], drawX, drawY);
                            }

                            if (i == LightIndex.SNAKE8.ordinal()) {
                                this.batch.g(this.prizeLit[5], drawX, drawY);
                            }
                        }
                    } else if (this.currencyMode == 1) {
                        if (i == LightIndex.SNAKE100.ordinal()) {
                            this.batch.g(this.prizeUnlitMode1[0], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE50.ordinal()) {
                            this.batch.g(this.prizeUnlitMode1[1], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE25.ordinal()) {
                            this.batch.g(this.prizeUnlitMode1[2], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE15.ordinal()) {
                            this.batch.g(this.prizeUnlitMode1[3], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE8.ordinal()) {
                            this.batch.g(this.prizeUnlitMode1[5], drawX, drawY);
                        }
                    } else if (this.currencyMode == 2) {
                        if (i == LightIndex.SNAKE100.ordinal()) {
                            this.batch.g(this.prizeUnlitMode2[0], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE50.ordinal()) {
                            this.batch.g(this.prizeUnlitMode2[1], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE25.ordinal()) {
                            this.batch.g(this.prizeUnlitMode2[2], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE15.ordinal()) {
                            this.batch.g(this.prizeUnlitMode2[3], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE8.ordinal()) {
                            this.batch.g(this.prizeUnlitMode2[5], drawX, drawY);
                        }
                    } else {
                        if (i == LightIndex.SNAKE100.ordinal()) {
                            this.batch.g(this.prizeUnlit[0], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE50.ordinal()) {
                            this.batch.g(this.prizeUnlit[1], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE25.ordinal()) {
                            this.batch.g(this.prizeUnlit[2], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE15.ordinal()) {
                            this.batch.g(this.prizeUnlit[3], drawX, drawY);
                        }

                        if (i == LightIndex.SNAKE8.ordinal()) {
                            this.batch.g(this.prizeUnlit[5], drawX, drawY);
                        }
                    }
                }
            }
        }

        if (this.gameState != GameState.PASSIVE && this.gameState != GameState.GAMEACTIVE && this.gameState != GameState.SPINNING) {
            // When several flags are set, the last test wins: chase, then stoppa, steppa, mega,
            // nudge, and win spins. Banner n is drawn from featureBanners[n - 1].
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

            // The banner blinks with the current ladder rung, or stays on when the ladder is
            // empty. During the tour it shows only while blinkTimer is above 1.
            if (banner > 0 && (this.lightsOn[LightIndex.FEATHELD.ordinal() - this.featherCount] || this.featherCount == 0) && (this.featureLevel == 0 || this.blinkTimer > 1.0F)) {
                this.batch.g(this.featureBanners[banner - 1], 464.0F, 794.0F);
            }
        }

        for (int i = 0; i < 3; ++i) {
            if (this.reels[i].shaded) {
                this.batch.g(this.shadeRegion, this.reels[i].x - 1, 552.0F);
                this.batch.g(this.shadeRegion, this.reels[i].x - 1, 436.0F);
            }

            this.batch.g(this.reelTopEdge, this.reels[i].x - 1, 584.0F);
            this.batch.g(this.reelBottomEdge, this.reels[i].x - 1, 436.0F);
        }

        if (this.displayIndex > 0) {
            // displayIndex counts down at 50 per second while above 5, then rests at 2 until the
            // closing effect below sets it to 1. Example: 1000 lasts about 20 s.
            if (!this.flashEffect.b(this.batch, this.delta) && this.displayIndex == 1) {
                this.displayIndex = 0;
            }

            if (this.displayIndex > 5) {
                this.displayIndex = (int) ((float) this.displayIndex - this.delta * 50.0F);
            } else if (this.displayIndex > 1) {
                this.displayIndex = 2;
            }
        }

        if (this.coinPromptCount == 0) {
            // The scale swings between 0.4 and 1.0 at 0.5 per second, snapping from above 0.9 to
            // 1.0. The coin icon x runs from 410 to 470.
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

            this.batch.g(this.coinIcon, this.pulseScale * 100.0F + 370.0F, 902.0F);
            this.font64.b(this.batch, this.insertCoinText, this.pulseScale * 100.0F + 150.0F, 948.0F);
        } else if (this.coinPromptCount < 4 && !this.shopBarVisible) {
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

        if (this.cheatMode > 0) {
            this.font32.g(1.0F, 1.0F, 1.0F, 1.0F);
            this.font32.c(this.batch, "Cheat Mode", 32.0F, 944.0F, 160.0F, 8, true);
        }

        if (this.achievementIndex > 0) {
            this.batch.h(this.panelRegion, 40.0F, 412.0F, 560.0F, 268.0F);
            this.font64.c(this.batch, "New Achievement!", 60.0F, 680.0F, 520.0F, 1, true);
            this.font64.c(this.batch, "x", 570.0F, 690.0F, 20.0F, 1, true);
            // Achievement k uses text rows 3k and 3k + 1 of page 3.
            int icon = this.achievementIndex - 1;
            int line = icon * 3;
            this.batch.g(this.achievementIcons[icon], 64.0F, 520.0F);
            this.font32.g(1.0F, 1.0F, 1.0F, 1.0F);
            this.font32.c(this.batch, this.creditsText[3][line], 192.0F, 590.0F, 430.0F, 8, true);
            this.font32.c(this.batch, this.creditsText[3][line + 1], 192.0F, 560.0F, 430.0F, 8, true);
            this.batch.g(this.rateRegion, 490.0F, 424.0F);
            this.font32.c(this.batch, "Please take a moment to rate", 60.0F, 486.0F, 408.0F, 16, true);
            this.font32.c(this.batch, "this game on the Play Store:", 60.0F, 456.0F, 408.0F, 16, true);
        }

        if (this.helpOpen) {
            this.batch.h(this.panelRegion, 40.0F, 40.0F, 560.0F, 880.0F);
            this.font64.c(this.batch, "x", 570.0F, 920.0F, 20.0F, 1, true);
            if (!this.offlineMode) {
                this.font64.c(this.batch, "Instructions", 60.0F, 900.0F, 520.0F, 1, true);

                for (int i = 0; i < 23; ++i) {
                    this.font32.c(this.batch, this.creditsText[5][i], 60.0F, 800 - i * 30, 520.0F, 1, true);
                }
            } else {
                this.font64.c(this.batch, "Offline Mode", 60.0F, 900.0F, 520.0F, 1, true);

                for (int i = 0; i < 23; ++i) {
                    this.font32.c(this.batch, this.creditsText[2][i], 60.0F, 800 - i * 30, 520.0F, 1, true);
                }

                this.batch.g(this.offlineIcon, 264.0F, 500.0F);
            }
        }

        if (this.creditsOpen) {
            this.batch.h(this.panelRegion, 40.0F, 40.0F, 560.0F, 880.0F);
            this.font64.c(this.batch, "x", 570.0F, 920.0F, 20.0F, 1, true);
            this.font64.c(this.batch, "Credits", 60.0F, 900.0F, 520.0F, 1, true);

            for (int i = 0; i < 23; ++i) {
                this.font32.c(this.batch, this.creditsText[4][i], 60.0F, 800 - i * 30, 520.0F, 1, true);
            }
        }

        if (this.achievementsOpen) {
            this.batch.h(this.panelRegion, 40.0F, 40.0F, 560.0F, 880.0F);
            this.font64.c(this.batch, "x", 570.0F, 920.0F, 20.0F, 1, true);
            this.font64.c(this.batch, "Achievements", 60.0F, 900.0F, 520.0F, 1, true);

            for (int i = 0; i < 23; ++i) {
                // The list has three rows per achievement, and 23 rows cover all eight. Icon 8 is
                // drawn for locked entries.
                int achievement = i / 3;
                if (this.achievementUnlocked[achievement]) {
                    if (i % 3 == 0) {
                        this.batch.g(this.achievementIcons[achievement], 64.0F, 732 - i * 30);
                    }

                    this.font32.g(1.0F, 1.0F, 1.0F, 1.0F);
                } else {
                    if (i % 3 == 0) {
                        this.batch.g(this.achievementIcons[8], 64.0F, 732 - i * 30);
                    }

                    this.font32.g(1.0F, 1.0F, 1.0F, 0.2F);
                }

                this.font32.c(this.batch, this.creditsText[3][i], 192.0F, 800 - i * 30, 430.0F, 8, true);
            }

            this.font32.g(1.0F, 1.0F, 1.0F, 1.0F);
        }

        if (this.buyGemsOpen) {
            this.batch.g(this.buyGemsPanel, 38.0F, 110.0F);
            if (this.shopBarVisible) {
                this.batch.g(this.buyGemsTopShop, 38.0F, 584.0F);
            } else {
                this.batch.g(this.buyGemsTop, 38.0F, 584.0F);
                this.batch.g(this.buyGemsBottom, 38.0F, 142.0F);
            }

            if (!this.shopBarVisible && this.blinkTimer == 0.0F) {
                this.input.c(y0.b_2.e(0, 3));
            }

            this.priceFont.c(this.batch, audioManager.i("net.weltelix.supersnake.buy10gems"), 88.0F, 530.0F, 135.0F, 1, false);
            this.priceFont.c(this.batch, audioManager.i("net.weltelix.supersnake.buy100gems"), 88.0F, 415.0F, 135.0F, 1, false);
            this.priceFont.c(this.batch, audioManager.i("net.weltelix.supersnake.buy500gems"), 88.0F, 285.0F, 135.0F, 1, false);
            if (this.fadeTimerValue > 0.0F) {
                // The bubble sizes appear at 0.4, 1.7 and 3 s into each 4 s (200-unit) cycle.
                if (this.fadeTimerValue % 200.0F > 20.0F) {
                    this.batch.h(this.bubbleSmall, 300.0F, 720.0F, 40.0F, 40.0F);
                }

                if (this.fadeTimerValue % 200.0F > 85.0F) {
                    this.batch.h(this.bubbleMedium, 310.0F, 740.0F, 50.0F, 40.0F);
                }

                if (this.fadeTimerValue % 200.0F > 150.0F) {
                    this.batch.h(this.bubbleLarge, 340.0F, 760.0F, 60.0F, 40.0F);
                }

                this.batch.h(this.speechBubble, 300.0F, 780.0F, 200.0F, 150.0F);
            }
        }

        if (this.gemShopOpen) {
            this.batch.e(this.gemShopTexture, 38.0F, 110.0F);
            this.buildDigitSprites(this.balance, false);

            for (int i = 2; i < 6; ++i) {
                this.batch.g(this.digitSprites[i], i * 20 + 308, 790.0F);
            }

            // All five gem rows are greyed during any feature. Otherwise a row is greyed when
            // balance is below its threshold: 100, 20, 10, 5 or 1, from the bottom row up.
            if (this.gameState != GameState.GAMEACTIVE && this.gameState != GameState.PASSIVE || this.nudgeFeature || this.stoppaFeature || this.chaseFeature || this.steppaFeature || this.winSpinsFeature) {
                this.batch.h(this.shadeRegion, 81.0F, 231.0F, 468.0F, 87.0F);
                this.batch.h(this.shadeRegion, 81.0F, 341.0F, 468.0F, 87.0F);
                this.batch.h(this.shadeRegion, 81.0F, 451.0F, 468.0F, 87.0F);
                this.batch.h(this.shadeRegion, 81.0F, 561.0F, 468.0F, 87.0F);
                this.batch.h(this.shadeRegion, 81.0F, 671.0F, 468.0F, 87.0F);
            } else {
                if (this.balance < 100) {
                    this.batch.h(this.shadeRegion, 81.0F, 231.0F, 468.0F, 87.0F);
                }

                if (this.balance < 20) {
                    this.batch.h(this.shadeRegion, 81.0F, 341.0F, 468.0F, 87.0F);
                }

                if (this.balance < 10) {
                    this.batch.h(this.shadeRegion, 81.0F, 451.0F, 468.0F, 87.0F);
                }

                if (this.balance < 5) {
                    this.batch.h(this.shadeRegion, 81.0F, 561.0F, 468.0F, 87.0F);
                }

                if (this.balance == 0) {
                    this.batch.h(this.shadeRegion, 81.0F, 671.0F, 468.0F, 87.0F);
                }
            }

            if (this.blinkTimer == 0.0F) {
                this.input.c(y0.b_2.e(0, 3));
            }
        }

        if (this.gemWinOpen) {
            this.batch.g(this.gemWinPanel, 38.0F, 360.0F);
            if (this.bonusSpins == 1) {
                this.batch.g(this.gemWinLabels[0], 130.0F, 578.0F);
            } else if (this.bonusSpins > 1 && this.bonusSpins < 6) {
                this.batch.g(this.gemWinLabels[this.bonusSpins - 1], 130.0F, 580.0F);
                this.batch.g(this.gemWinLabels[5], 308.0F, 580.0F);
            } else {
                // A bonusSpins of 0 or less returns here and skips the rest of the frame,
                // including the scrolling page, the closing effect and the cheat handling.
                if (this.bonusSpins <= 5) {
                    return;
                }

                this.batch.g(this.gemWinLabels[5], 308.0F, 580.0F);
            }

            // Five gems are drawn 30 px apart, fewer than five 40 px apart. Each gem is offset by
            // i frames in the 25-frame cycle.
            int spacing = this.bonusSpins == 5 ? 30 : 40;

            for (int i = this.bonusSpins - 1; i >= 0; --i) {
                this.batch.g(this.gemFrames[((int) this.animationTick + i) % 25], i * spacing + 350, 536.0F);
            }

            this.buildDigitSprites(this.balance, false);

            for (int i = 2; i < 6; ++i) {
                this.batch.g(this.digitSprites[i], i * 20 + 316, 484.0F);
            }
        }

        if (this.gemSummaryOpen) {
            this.batch.e(this.backdropTwo, 38.0F, 360.0F);
            this.buildDigitSprites(this.balance, false);

            for (int i = 2; i < 6; ++i) {
                this.batch.g(this.digitSprites[i], i * 20 + 316, 484.0F);
            }
        }

        if (this.idlePromptOpen) {
            this.batch.e(this.backdropThree, 38.0F, 360.0F);
            if (this.idleTimer > 30.0F && !this.shopBarVisible) {
                // Counts down toward the advert at 36 s, clamped at 0. Example: at 31.5 s it shows
                // 4.
                int seconds = (int) (36.0F - this.idleTimer);
                int shown = seconds < 0 ? 0 : seconds;
                this.font64.c(this.batch, "Advert will play\nin " + shown + " seconds", 70.0F, 600.0F, 500.0F, 1, true);
            } else {
                this.font64.c(this.batch, "Are you still here?", 70.0F, 600.0F, 500.0F, 1, true);
            }
        }

        this.batch.o(1.0F, 1.0F, 1.0F, 1.0F);
        if (this.cheatCode > 0 && this.cheatCode < 3) {
            // Scrolling text pages unlocked by the first two button sequences.
            this.batch.h(this.panelRegion, 40.0F, 40.0F, 560.0F, 880.0F);
            // A new line enters at y 100 every 32 units (0.32 s), up to 20 lines, and rises 100 px
            // per second. Lines past 896 are dropped. When line 19 passes 896 the page closes
            // along with every panel.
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
                    this.font32.c(this.batch, this.creditsText[page][i], 60.0F, lineY, 520.0F, 1, true);
                    this.scrollLineY[i] = (int) (this.scrollLineY[i] + this.delta * 100.0F);
                } else {
                    this.scrollLineY[i] = 0;
                }
            }

            if (this.scrollLineY[19] > 896) {
                this.cheatCode = 0;
                this.scrollLineCount = 0;
                this.scrollLineY[19] = 0;
                this.helpOpen = false;
                this.creditsOpen = false;
                this.achievementsOpen = false;
                this.buyGemsOpen = false;
                this.gemShopOpen = false;
                this.gemWinOpen = false;
                this.gemSummaryOpen = false;
                this.idlePromptOpen = false;
            }
        }

        this.batch.j();
        if (this.displayIndex > 1) {
            if (this.displayIndex == 2) {
                this.flashEffect.c(this.effectsOn, this.soundOn, this.sounds[19], 1, this.delta);
                this.displayIndex = 1;
            } else {
                this.flashEffect.c(this.effectsOn, this.soundOn, this.sounds[1], this.displayIndex, this.delta);
            }

            // While the effect runs, the whole ladder flashes together on each blink tick,
            // following the state of the top rung.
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

        // Cheat codes 3 to 8 are applied once after drawing, then cleared. Codes 1 and 2 stay set
        // until their page has scrolled.
        if (this.cheatCode == 8) {
            // Code 8 gives one stoppa spin forced onto MELON, the same as the tour finale.
            this.gameState = GameState.STOPPAWINMOVE;
            this.targetSymbol = Symbol.MELON;

            for (int i = 2; i >= 0; --i) {
                this.reels[i].steps = 22;
            }

            this.holdCount = 1;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 7) {
            // Code 7 sets credits to 9999.
            this.coinsInserted = 9999;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 6) {
            // Code 6 sets cheatMode 2, which keeps feathers and forces a budget of at least 1 on
            // each ladder gamble.
            this.cheatMode = 2;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 5) {
            // Code 5 sets 500 owed credits, which then drain into the bank.
            this.bonusWins = 500;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 4) {
            this.displayIndex = 500;
            this.flashEffect.a(this.flashRegions[1], this.flashRegions[0]);
            // Code 4 also raises reel speed from 1200 to 5000 for the rest of the session.
            this.reelSpeed = 5000;
            this.cheatCode = 0;
        }

        if (this.cheatCode == 3) {
            this.displayIndex = 500;
            this.flashEffect.a(this.flashRegions[2], this.flashRegions[0]);
            this.cheatCode = 0;
        }
    }
}
