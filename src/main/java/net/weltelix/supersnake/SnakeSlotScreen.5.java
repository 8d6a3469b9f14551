package net.weltelix.supersnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Slot machine screen that also handles its own touch input. Touch handlers only set button flags,
 * overlay flags and game state, and touchUp clears the button flags again.
 */
public class SnakeSlotScreen implements com.badlogic.gdx.d_2, InputProcessor {

    enum GameState { PASSIVE, GAMEACTIVE, SPINNING, CASHWIN, FEATURESKILL, FEATUREMOVE, FEATUREWIN, NUDGESELECT, NUDGEWAIT, NUDGEMOVE, WINSPINSELECT, WINSPINWAIT, WINSPINMOVE,
        STEPPASELECT, STEPPAMOVE, STOPPAWINWAIT, STOPPAWINMOVE, SNAKECHASEWAIT, SNAKECHASEMOVE, COPYRIGHT, SUSPENDED, RESPINTOUR, RESPINNUDGE };

    enum Symbol { SNAKE, LEMON, ORANGE, PLUM, PEAR, GRAPES, BELL, MELON };

    enum Lamp { COINSLOT, SNAKE100, SNAKEMEGA8, SNAKEWINS9, SNAKENUDGE9, SNAKE50, SNAKECHASE, SNAKEWINS7, SNAKENUDGE7, SNAKE25, SNAKEMEGA4, SNAKENUDGE5, SNAKEWINS5,
        SNAKESTEPPA, SNAKE15, SNAKEWINS4, SNAKENUDGE4, SNAKESTOPPA, SNAKE8, SNAKEWINS2, SNAKENUDGE2, SNAKE10E, SNAKE9K, SNAKE8A, SNAKE7N, SNAKE6S, SNAKE5R, SNAKE4E,
        SNAKE3P, SNAKE2U, SNAKE1S, FEATHELD, CREDITS, NUDGES, SPINS, SPINS1, SPINS2, SPINS3, SPINS4, SPINS5, SPINS6, SPINS7, SPINS8, SPINS9, ONEHUNDRED, FIFTY,
        TWENTYFIVE, FIFTEEN, TEN, EIGHT, FOUR, TWO, LOSE, CANCEL, HOLD1, HOLD2, HOLD3, START, MELONS, MELONWIN, BELLS, BELLSWIN, GRAPES, GRAPESWIN,
        PEARS, PEARSWIN, PLUMS, PLUMSWIN, ORANGES, ORANGESWIN, LEMONS, LEMONSWIN, ANYPAIR, ANYPAIRWIN, LIGHTCOUNT };

    private class Reel {

        public TextureRegion sprite;
        private int offset, spriteX = 640;
        public int symbolIndex = 0, baseY;
        public int holdFrames = 0;
        public int pendingSteps = 0;
        public boolean settled = true;

        Reel(int index) {
            // Reels are laid out 110 pixels apart, so index 0, 1 and 2 start at 166, 276 and 386.
            baseY = 166 + 110 * index;
            if (index == 1) {
                spriteX += 82;
                sprite = new TextureRegion(atlas, spriteX, 0, 82, 230);
            } else sprite = new TextureRegion(atlas, spriteX, 0, 82, 230);
        }

        /**
         * Moves the reel by pendingSteps symbols, one symbol per 82 pixels of offset. Positive
         * steps count symbolIndex down, negative steps count it up, and it wraps within 0..21.
         * Returns 1 while steps remain and 0 when the reel is idle.
         */
        public int spin(int scrollSpeed, float elapsed) {
            if (pendingSteps > 0) {
                // The compound assignment casts back to int, so the fraction of each frame's
                // movement is dropped.
                offset += scrollSpeed * elapsed;
                if (offset >= 82) {
                    offset -= 82; symbolIndex--; pendingSteps--;
                    if (symbolIndex < 0) symbolIndex = 21;
                    // On the last step the offset snaps to 0 so the reel rests exactly on a
                    // symbol, and the stop click and vibration fire once.
                    if (pendingSteps < 1) {
                        offset = 0;
                        if (soundOn) lastSoundId = sounds[0].play();
                        if (smallTextOn) Gdx.input.vibrate(50);
                    }
                } return 1;
            }
            else if (pendingSteps < 0) {
                offset -= scrollSpeed * elapsed;
                if (offset < -82) {
                    offset += 82; symbolIndex++; pendingSteps++;
                    if (symbolIndex > 21) symbolIndex = 0;
                    if (pendingSteps > -1) {
                        offset = 0;
                        if (soundOn) lastSoundId = sounds[0].play();
                        if (smallTextOn) Gdx.input.vibrate(50);
                    }
                } return 1;
            } return 0;
        }

        /**
         * The region's top edge is 82 * i + (82 - offset). For example, symbol 3 at offset 0 gives
         * y 328.
         */
        public void draw() { int i = symbolIndex;
            // While scrolling up past symbol 21, i becomes -1 so the region starts just above the
            // strip. Offset -40 gives y -82 + 122 = 40.
            if (offset < 0 && symbolIndex == 21) i = -1;
            sprite.setRegion(spriteX, 82 * i + (82 - offset), 82, 230);
        }
    }

    public class Hitbox {
        int x, y, width, height;

        Hitbox(int x, int y, int width, int height) {
            this.x = x; this.y = y;
            this.width = width; this.height = height;
        }

        // The margin is tripled below the box.
        public boolean contains(int x, int y, int bounds) {
            // The parameters shadow the fields, so the box edges are read through this. Edges
            // count as inside.
            return (x >= this.x - bounds && x <= this.x + this.width + bounds &&
                y >= this.y - bounds && y <= this.y + this.height + bounds * 3);
        }
    }

    public static platform.AudioManager adService;
    long lastSoundId;
    Reel[] reels;
    final Symbol[][] reelLayout;
    TextureRegion[] cashWinSpritesA, cashWinSpritesB;
    Hitbox[] atlasRects;
    Texture atlas, boostSheet, dailySheet, shopSheet;
    Sound[] sounds = new Sound[20];
    boolean[] featherLit;
    public float fadeTimer = 0;
    public int adCount = 0;
    boolean coinInserted = false, startPressed = false, cancelPressed = false;
    int holdButton = 0, featureStep, featherCount, credits, holdCount, balance, bonusWinCount;
    public int displayIndex = 0;
    int cheatCode = 0; public boolean offlineMode = true; float adTimer = 0;
    GameState gameState; public int currencyMode = 0; public boolean multiPage = false;
    public boolean soundOn = true, smallTextOn = true, popupOpen1 = false, helpOpen = false, infoOpen = false, popupOpen = false, buyMenuOpen = false, menuOpen1 = false, menuOpen2 = false, menuOpen3 = false, showExtra = false;
    int achievementIndex = 0;
    boolean featureMode = false, nudgeMode, chaseMode, respinAvailable, snakeWinFlag;
    int featureLevel = 0, busyCount = 0;
    boolean autoSpin, featureWinActive, featureLatch;
    float scaleX, scaleY; int demoTicks = 0;

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) { return false; }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Screen pixels are divided by the scale to get layout coordinates, and every hitbox below
        // is in those coordinates.
        int _x = (int) (screenX / scaleX), _y = (int) (screenY / scaleY); cheatCode = 0;
        if (achievementIndex > 0 && new Hitbox(490, 424, 96, 64).contains(_x, _y, 4)) Gdx.net.openURI(
            "https://play.google.com/store/apps/details?id=net.weltelix.supersnake");

        // Overlays are checked in a fixed order, and each open one consumes the whole touch. The
        // game buttons further down are reached only when none of these return.
        if (popupOpen) {
            if (new Hitbox( 86, 750, 132, 73).contains(_x, _y, 4)) popupOpen = false;
            if (new Hitbox(268, 750, 270, 73).contains(_x, _y, 4)) {
                popupOpen = false; buyMenuOpen = true; adService.onShopOpened();
            } if ((gameState != GameState.GAMEACTIVE && gameState != GameState.PASSIVE) || nudgeMode || featureWinActive || chaseMode || respinAvailable || snakeWinFlag) return true;
            // Each boost needs at least its cost in balance: 1, 5, 10, 20 or 100.
            if (new Hitbox( 60, 190, 520, 110).contains(_x, _y, 4)) { if (balance > 0) { balance--; credits += 10; popupOpen = false;
                if (gameState == GameState.PASSIVE) {
                    // Lamps before MELONS are turned off and the pay-table lamps from MELONS
                    // onward are turned on. Every boost does this reset first.
                    for (int i = 0; i < Lamp.LIGHTCOUNT.ordinal(); i++) { if (i < Lamp.MELONS.ordinal()) featherLit[i] = false; else featherLit[i] = true; }
                    for (int i = 0; i < 3; i++) { Reel rl = reels[i]; rl.settled = false; } gameState = GameState.GAMEACTIVE;
                } adService.onBoostUsed(1, 0);
            }} if (new Hitbox( 60, 300, 520, 110).contains(_x, _y, 4)) { if (balance > 4) {
                for (int i = 0; i < Lamp.LIGHTCOUNT.ordinal(); i++) { if (i < Lamp.MELONS.ordinal()) featherLit[i] = false; else featherLit[i] = true; }
                balance -= 5; holdCount = 5; for (int i = 0; i < 5; i++) featherLit[Lamp.SPINS1.ordinal() + i] = true;
                if (soundOn) lastSoundId = sounds[3].play();
                // If reels 0 and 1 show the same symbol and it is not SNAKE, all three reels are
                // respun by 20, 25 and 30 steps instead of entering nudge selection.
                if (reelLayout[0][reels[0].symbolIndex] == reelLayout[1][reels[1].symbolIndex] && reelLayout[0][reels[0].symbolIndex] != Symbol.SNAKE) {
                    reels[0].pendingSteps = 20; reels[1].pendingSteps = 25; reels[2].pendingSteps = 30; cancelPressed = true; gameState = GameState.RESPINNUDGE;
                } else { cancelPressed = true; featherLit[Lamp.SPINS1.ordinal() + holdCount] = false; gameState = GameState.NUDGESELECT; }
                popupOpen = false; adService.onBoostUsed(2, 0);
            }} if (new Hitbox( 60, 410, 520, 110).contains(_x, _y, 4)) { if (balance > 9) {
                for (int i = 0; i < Lamp.LIGHTCOUNT.ordinal(); i++) { if (i < Lamp.MELONS.ordinal()) featherLit[i] = false; else featherLit[i] = true; }
                balance -= 10; featherCount = 16; displayIndex = 0; holdCount = 0; featureStep = 1; gameState = GameState.FEATUREMOVE; startPressed = false; cancelPressed = false;
                if (soundOn) lastSoundId = sounds[3].play(); cashWinSpritesA[0].setRegion(0, 1762, 96, 64); cashWinSpritesB[0].setRegion(0, 1826, 96, 64);
                cashWinSpritesA[4].setRegion(288, 1762, 96, 64); cashWinSpritesB[4].setRegion(288, 1826, 96, 64); popupOpen = false; adService.onBoostUsed(3, 0);
            }} if (new Hitbox( 60, 520, 520, 110).contains(_x, _y, 4)) { if (balance > 19) {
                for (int i = 0; i < Lamp.LIGHTCOUNT.ordinal(); i++) { if (i < Lamp.MELONS.ordinal()) featherLit[i] = false; else featherLit[i] = true; }
                balance -= 20; featureMode = true; displayIndex = 0; holdCount = 9; for (int i = 0; i < 9; i++) featherLit[Lamp.SPINS1.ordinal() + i] = true;
                cancelPressed = true; gameState = GameState.WINSPINSELECT; popupOpen = false; adService.onBoostUsed(4, 0);
            }} if (new Hitbox( 60, 630, 520, 110).contains(_x, _y, 4)) { if (balance > 99) {
                for (int i = 0; i < Lamp.LIGHTCOUNT.ordinal(); i++) { if (i < Lamp.MELONS.ordinal()) featherLit[i] = false; else featherLit[i] = true; }
                balance -= 100; featureMode = true; displayIndex = 0; featureLevel = 1; holdCount = 9; for (int i = 0; i < 9; i++) featherLit[Lamp.SPINS1.ordinal() + i] = true;
                autoSpin = false; nudgeMode = false; featureWinActive = true; chaseMode = false; respinAvailable = false; snakeWinFlag = false; featureLatch = false;
                if (soundOn) lastSoundId = sounds[3].play(); cashWinSpritesA[0].setRegion(0, 1760, 96, 64); cashWinSpritesB[0].setRegion(0, 1824, 96, 64); gameState = GameState.FEATUREWIN;
                featherLit[Lamp.FEATHELD.ordinal()] = false; for (int i = 0; i < 3; i++) reels[i].holdFrames = 0; popupOpen = false; adService.onBoostUsed(5, 0);
            }} return true;
        } if (buyMenuOpen) { if (new Hitbox( 86, 750, 132, 73).contains(_x, _y, 4)) { buyMenuOpen = false; fadeTimer = 0; adCount = 0; adService.onShopClosed(); }
            // fadeTimer is set to 1 so repeated taps do not request free gems again until the menu
            // is closed or a purchase resets it to 0.
            if (new Hitbox( 60, 150, 520, 110).contains(_x, _y, 4)) if (fadeTimer == 0) { adCount = 0; fadeTimer = 1; adService.onFreeGemsRequested(); }
            if (new Hitbox( 60, 400, 520, 110).contains(_x, _y, 4)) { fadeTimer = 0; adService.purchase("net.weltelix.supersnake.buy10gems"); }
            if (new Hitbox( 60, 510, 520, 110).contains(_x, _y, 4)) { fadeTimer = 0; adService.purchase("net.weltelix.supersnake.buy100gems"); }
            if (new Hitbox( 60, 620, 520, 110).contains(_x, _y, 4)) { fadeTimer = 0; adService.purchase("net.weltelix.supersnake.buy500gems"); }
        return true; } if (menuOpen1 || menuOpen2) { if (new Hitbox( 86, 500, 132, 73).contains(_x, _y, 4)) { menuOpen1 = false; menuOpen2 = false;
            // Rebuilds five sprite pairs from the lamp rects starting at CANCEL. Each A region
            // sits 864 pixels below its B region in the atlas.
            for (int i = 0; i < 5; i++) { cashWinSpritesA[i] = new TextureRegion(atlas, atlasRects[Lamp.CANCEL.ordinal() + i].x, 864 + atlasRects[Lamp.CANCEL.ordinal() + i].y,
                atlasRects[Lamp.CANCEL.ordinal() + i].width, atlasRects[Lamp.CANCEL.ordinal() + i].height);
                cashWinSpritesB[i] = new TextureRegion(atlas, atlasRects[Lamp.CANCEL.ordinal() + i].x, atlasRects[Lamp.CANCEL.ordinal() + i].y,
                atlasRects[Lamp.CANCEL.ordinal() + i].width, atlasRects[Lamp.CANCEL.ordinal() + i].height);
            } } if (new Hitbox(268, 500, 270, 73).contains(_x, _y, 4)) { menuOpen1 = false; menuOpen2 = false; popupOpen = true; } return true; }
        if (menuOpen3) { if (new Hitbox(205, 500, 234, 73).contains(_x, _y, 4)) { menuOpen3 = false; adTimer = 0; } return true; } if (popupOpen1) {
            if (new Hitbox(205, 370, 234, 62).contains(_x, _y, 4)) adService.onPopupButtonPressed(); }
            // Only the close button returns early here. When popupOpen1 is open without it being
            // hit, the touch still falls through to the game buttons.
            if (helpOpen || popupOpen1 || infoOpen) if (new Hitbox( 540, 20, 80, 80).contains(_x, _y, 4)) { popupOpen1 = false; helpOpen = false; infoOpen = false; return true; }
        boolean keyDown = false;
        if (atlasRects[Lamp.COINSLOT.ordinal()].contains(_x, _y, 4)) { coinInserted = true; keyDown = true; }
        if (atlasRects[Lamp.START.ordinal()].contains(_x, _y, 4)) { startPressed = true; keyDown = true; }
        if (atlasRects[Lamp.CANCEL.ordinal()].contains(_x, _y, 4)) { cancelPressed = true; keyDown = true; }
        if (atlasRects[Lamp.HOLD1.ordinal()].contains(_x, _y, 4)) { holdButton = 1; keyDown = true; }
        if (atlasRects[Lamp.HOLD2.ordinal()].contains(_x, _y, 4)) { holdButton = 2; keyDown = true; }
        if (atlasRects[Lamp.HOLD3.ordinal()].contains(_x, _y, 4)) { holdButton = 3; keyDown = true; }
        if (new Hitbox(540, 260, 80, 80).contains(_x, _y, 4))
        {
            keyDown = true;
        } // Top bar icons, one per 128-pixel column.
        // The top bar lies above layout y -24 and is active only online. Columns are 0–127,
        // 128–255, 256–383 and 384–511, with everything from 512 in the last column.
        if (!offlineMode && _y < -24) { if (_x < 128) { infoOpen = !infoOpen; popupOpen1 = false; helpOpen = false;
        } else if (_x < 256) { if (multiPage) { if (++currencyMode > 3) currencyMode = 1; resetReelSprites();
        } else buyMenuOpen = !buyMenuOpen; popupOpen1 = false; infoOpen = false; helpOpen = false;
        } else if (_x < 384) { soundOn = !soundOn; popupOpen1 = false; infoOpen = false; helpOpen = false;
        } else if (_x < 512) { popupOpen1 = !popupOpen1; infoOpen = false; helpOpen = false;
        } else { helpOpen = !helpOpen; popupOpen1 = false; infoOpen = false; popupOpen = true;
        } } if (keyDown) achievementIndex = 0; return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) { int _y = (int) (screenY / scaleY);
        // Any release clears every button flag, whichever pointer lifted.
        coinInserted = false; startPressed = false; cancelPressed = false; holdButton = 0;
        // Only during demoTicks 1 to 3 does a release strictly between layout y 920 and 984 open
        // the shop.
        if (demoTicks > 0 && demoTicks < 4 && _y < 984 && _y > 920) { buyMenuOpen = true; adService.onShopOpened(); } adTimer = 0;
        return true;
    }

}
