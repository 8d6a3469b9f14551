package net.weltelix.supersnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;

import java.util.Date;

import services.AudioManager;
import v0.n_2;

public class SnakeSlotScreen implements com.badlogic.gdx.d_2, InputProcessor {
    w0.g_2 highlightSprite;
    w0.g_2 background;

    n_2 atlas; //spritesheet
    n_2 backgroundTexture;
    n_2 menuTexture;
    n_2 helpTexture;
    n_2 splashTexture;
    n_2 fontTexture;

    GameState gameState; //current game state
    public static AudioManager adService;

    int featureStep; //feature stage count
    int bonusSpins; //daily win count
    int credits; //total inserted coins
    int coinsInserted; //total inserted coins that haven't been saved yet
    int balance;//current gem count
    int bank; //saved bank
    int payout;
    int featherCount; //current feather count
    int bonusTier = 0;
    long animationTick; //time of the last daily bonus, in minutes
    long lastSoundId;
    u0.d_2[] sounds = new u0.d_2[20]; //sound effects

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

    w0.g_2[] digitSprites = new w0.g_2[6]; //one sprite for each digit
    w0.g_2[] backSprites;
    w0.g_2[] cashWinSpritesA;
    w0.g_2[] cashWinSpritesB;
    boolean[] featherLit;
    w0.b_2 font64;
    w0.b_2 font32;
    w0.b_2 fontDialog;
    public int currencyMode = 0; //how amounts are shown in the digit sprites
    boolean chaseMode;
    boolean nudgeMode;
    boolean respinAvailable; //step by step mode selected
    boolean snakeWinFlag; //winspin selected
    boolean holdOn;
    boolean starterWin;
    boolean featureLatch;
    boolean autoSpin;
    int holdCount = 0;
    boolean startPressed = false;
    boolean cancelPressed = false;
    int pendingBank; //bank amount not yet saved
    public boolean multiPage = false;
    public boolean soundOn = true; //sound enabled check
    public boolean smallTextOn = true; //vibration enabled check
    public boolean popupOpen1 = false;
    public boolean helpOpen = false;
    public boolean infoOpen = false;
    public boolean popupOpen = false;
    public boolean buyMenuOpen = false;
    public boolean menuOpen1 = false; //daily win menu
    public boolean menuOpen2 = false; //daily win menu
    public boolean menuOpen3 = false;
    boolean[] achievementUnlocked = {false, false, false, false, false, false, false, false}; //unlocked achievements
    int achievementIndex = 0;
    int busyCount = 0; //saving is skipped while this is non-zero
    int demoTicks = 0;

    public class Hitbox {
        int x, y, width, height;

        Hitbox(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * checks if a press was inside the hitbox
         */
        public boolean contains(int x, int y, int radius) {
            if (x < this.x - radius || x > this.x + width + radius) return false;
            // The press margin is radius on three sides and three times radius below the box.
            return y >= this.y - radius && y <= this.y + height + radius * 3;
        }
    }

    Hitbox[] atlasRects; //spritesheet rectangles of the lights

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

    GameState previousState; //state saved while paused

    Reel[] reels;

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
        // Saves before resources are released; all 20 sound slots must be filled.
        saveGame(false);
        atlas.m();
        for (int i = 0; i < 20; i++) {
            sounds[i].dispose();
        }
        font64.a();
        font32.a();
        fontDialog.a();
    }

    Symbol rollSymbol() {
        // Bucket widths double: 0 is MELON, 1-2 BELL, 3-6 GRAPES, 7-14 PEAR, 15-30 PLUM, 31-62
        // ORANGE, anything higher LEMON. SNAKE is never returned here.
        int t = y0.b_2.e(0, 100);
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

    public void saveGame(boolean callThread) {
        // Skipped entirely while busyCount is non-zero, including the bank submission.
        if (busyCount == 0) {
            adService.submitBank(bank + pendingBank);
            if (callThread) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        writePreferences();
                    }
                }).start();
            } else writePreferences();
        }
    }

    public void addWin(int count) {
        bonusSpins = count;
        balance += count;
        if (soundOn) lastSoundId = sounds[14].play();
        // A single bonus opens the first menu, more than one the second.
        if (count > 1) menuOpen2 = true;
        else menuOpen1 = true;
        buyMenuOpen = false;
        demoTicks = 4;
        saveGame(true);
    }

    public void resetReelSprites() {
        for (int i = 0; i < Light.LIGHTCOUNT.ordinal(); i++) {
            // Unlit sprites come from the rectangle 864 pixels below each atlasRects entry; both
            // arrays need LIGHTCOUNT entries.
            backSprites[i] = new w0.g_2(atlas, atlasRects[i].x + 0, atlasRects[i].y + 864, atlasRects[i].width, atlasRects[i].height);
            featherLit[i] = false;
        }
    }

    /**
     * Splits gems into six decimal digits, showing all nines above 999999. Leading zeros become
     * tile 10, and with featherBonus the last leading position becomes 11, e.g. 1234 gives
     * 10,11,1,2,3,4. The final digit is never blanked, so 0 shows as 0.
     */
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
        // Each tile is 16 pixels along the sheet row, so tile n starts at x = n*16.
        for (int i = 0; i < 6; i++) {
            // This mode shifts the digits one place left, shows tile 11 as 10 and puts tile 13 in
            // the last slot.
            if (currencyMode == 1 && featherBonus) {
                if (i == 5)
                    digitSprites[i] = new w0.g_2(atlas, 208, 1729, 15, 31);
                else {
                    if (digits[i + 1] == 11) digits[i + 1] = 10;
                    digitSprites[i] = new w0.g_2(atlas, digits[i + 1] * 16, 1729, 15, 31);
                }
            } else {
                // Mode 2 swaps tile 11 for 12.
                if (currencyMode == 2 && digits[i] == 11 && featherBonus) digits[i] = 12;
                digitSprites[i] = new w0.g_2(atlas, digits[i] * 16, 1729, 15, 31);
            }
        }
    }

    void readPreferences() {
        // May run on a background thread when loadGame is called with true.
        Preferences prefs = Gdx.app.getPreferences(".snake");
        boolean ad_free = prefs.getBoolean("prem", false);
        if (!multiPage) multiPage = ad_free;
        credits = prefs.getInteger("cred", 0);
        bank = prefs.getInteger("bank", 20);
        featherCount = prefs.getInteger("ladd", 0);
        balance = prefs.getInteger("gems", 0);
        for (int i = 0; i < 3; i++) {
            reels[i].symbolIndex = prefs.getInteger("reel" + String.valueOf(i), 0);
            reels[i].draw();
        }
        holdOn = prefs.getBoolean("hold", false);
        nudgeMode = prefs.getBoolean("nudg", false);
        starterWin = prefs.getBoolean("stop", false);
        chaseMode = prefs.getBoolean("chas", false);
        respinAvailable = prefs.getBoolean("step", false);
        snakeWinFlag = prefs.getBoolean("spin", false);
        smallTextOn = prefs.getBoolean("vibr", true);
        soundOn = prefs.getBoolean("soun", true);
        demoTicks = prefs.getInteger("help", 0);
        currencyMode = prefs.getInteger("curr", 0);
        for (int i = 0; i < 8; i++) {
            achievementUnlocked[i] = prefs.getBoolean("achi" + String.valueOf(i), false);
            // Achievements are reported to the service only when busyCount is zero.
            if (achievementUnlocked[i] && busyCount == 0) adService.unlockAchievement(i);
        }
        long savedTime = prefs.getLong("time", 0); //get time minutes
        long recodedTime = (new Date()).getTime() / 60000L;
        this.animationTick = recodedTime;
        // A missing time gives no bonus and keeps 1 as the stored time, so the next load sees 1
        // and grants a single bonus.
        if (savedTime == 0) {
            bonusSpins = 0;
            savedTime = 1;
        }
        else if (savedTime == 1) bonusSpins = 1;
        else if ((recodedTime - savedTime) / 60 > 6) { //awards for hours passed
            bonusSpins = (int) ((((recodedTime - savedTime) / 60) - 6) / 24);
            bonusSpins++;
            if (bonusSpins > 4) bonusSpins = 4;
        }
        // A clock earlier than the saved time yields -1, which also stops writePreferences from
        // storing the time.
        if (recodedTime < savedTime) bonusSpins = -1;
        // Only a granted bonus moves the stored time to now; otherwise the old time is kept so
        // waiting hours keep counting.
        if (bonusSpins > 0) {
            balance += bonusSpins;
            adService.reportBonus(0,bonusSpins);
        }
        else animationTick = savedTime;
        // Below 10 feathers every feature flag is cleared; at 10 or more the feature restarts and
        // the count is raised to at least 11.
        if (featherCount < 10) {
            autoSpin = false;
            nudgeMode = false;
            starterWin = false;
            chaseMode = false;
            respinAvailable = false;
            snakeWinFlag = false;
            featureLatch = false;
        } else { //start feature
            bonusTier = 0;
            if (featherCount < 11) featherCount = 11;
            for (int i = 0; i < 3; i++) reels[i].respinSteps = 0;
            holdCount = 0;
            featureStep = 1;
            gameState = GameState.FEATUREMOVE;
            startPressed = false;
            cancelPressed = false;
            if (soundOn) lastSoundId = sounds[3].play();
            cashWinSpritesA[0].e(0, 1762, 96, 64);
            cashWinSpritesB[0].e(0, 1826, 96, 64);
            cashWinSpritesA[4].e(288, 1762, 96, 64);
            cashWinSpritesB[4].e(288, 1826, 96, 64);
        }
    }

    void writePreferences() {
        // Nothing is written until the first reel exists, so stored values are not replaced by
        // defaults.
        if (reels[0] == null) return;
        Preferences prefs = Gdx.app.getPreferences(".snake");
        if (bonusSpins > -1) prefs.putLong("time", this.animationTick);
        prefs.putBoolean("prem", multiPage);
        // Unsaved coins and bank are added into the stored totals; the in-memory fields are left
        // unchanged.
        prefs.putInteger("cred", coinsInserted + credits);
        prefs.putInteger("bank", bank + pendingBank);
        prefs.putInteger("ladd", featherCount);
        prefs.putInteger("gems", balance);
        for (int i = 0; i < 3; i++) prefs.putInteger("reel" + String.valueOf(i), reels[i].symbolIndex);
        prefs.putBoolean("hold", holdOn);
        prefs.putBoolean("nudg", nudgeMode);
        prefs.putBoolean("stop", starterWin);
        prefs.putBoolean("chas", chaseMode);
        prefs.putBoolean("step", respinAvailable);
        prefs.putBoolean("spin", snakeWinFlag);
        prefs.putBoolean("vibr", smallTextOn);
        prefs.putBoolean("soun", soundOn);
        prefs.putInteger("help", demoTicks);
        prefs.putInteger("curr", currencyMode);
        for (int i = 0; i < 8; i++)
            prefs.putBoolean("achi" + String.valueOf(i), achievementUnlocked[i]);
        prefs.flush();
    }

    @Override
    public boolean keyDown(int keycode) {
        // Back (keycode 4) is caught only while an overlay is open, so otherwise it reaches the
        // system.
        if (keycode == 4 && (popupOpen1 || helpOpen || infoOpen || popupOpen || buyMenuOpen || menuOpen1 || menuOpen2 || menuOpen3 || achievementIndex > 0)) Gdx.input.setCatchBackKey(true);
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Closes every overlay on back release and gives the key back to the system; returning
        // true consumes the event.
        if (keycode == 4 && (popupOpen1 || helpOpen || infoOpen || popupOpen || buyMenuOpen || menuOpen1 || menuOpen2 || menuOpen3 || achievementIndex > 0)) {
            popupOpen1 = false;
            helpOpen = false;
            infoOpen = false;
            popupOpen = false;
            // Only closing the buy menu resets the reel sprites and notifies the service.
            if (buyMenuOpen) {
                buyMenuOpen = false;
                resetReelSprites();
                adService.onBuyMenuClosed();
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
        // Saved on the calling thread so the write completes before pause returns.
        saveGame(false);
        // resume restores this state; SUSPENDED holds in between.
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
}
