/*
 * Checks overlays and timing. BACK closes each overlay in OVERLAYS. Pause freezes a spin until
 * resume. About 1800 frames without a touch, thirty seconds at 60 per second, open the idle prompt
 * and show an ad.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.Input.Keys;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;

import org.junit.jupiter.api.Test;

class OverlaysTest extends ScreenHarness {

    /**
     * Boolean flags, plus achievementIndex, which reads 0 when closed.
     */
    static final String[] OVERLAYS = { "popupOpen1", "helpOpen", "infoOpen", "popupOpen", "buyMenuOpen", "menuOpen1", "menuOpen2", "menuOpen3",
        "achievementIndex" };

    boolean anyOpen() throws ReflectiveOperationException {
        // Reads each field by reflection and counts anything but false or 0 as open.
        for (String name : OVERLAYS)
            if (!String.valueOf(SnakeSlotScreen.class.getDeclaredField(name).get(screen)).matches("false|0"))
                return true;
        return false;
    }

    @Test
    void backKeyClosesEachOverlay() throws ReflectiveOperationException {
        start();
        // With nothing open, BACK is not handled, so keyUp returns false.
        assertFalse(screen.keyUp(Keys.BACK));
        for (String name : OVERLAYS) {
            if (name.equals("achievementIndex"))
                screen.achievementIndex = 2;
            else
                SnakeSlotScreen.class.getDeclaredField(name).setBoolean(screen, true);
            // The key goes down and up as a pair; keyUp returns true when it closed something.
            screen.keyDown(Keys.BACK);
            assertTrue(screen.keyUp(Keys.BACK), name);
            assertFalse(anyOpen(), name);
        }
        // Of all the overlays closed, only one reports onShopClosed.
        assertEquals(1, calls.stream().filter("onShopClosed()"::equals).count());
    }

    @Test
    void pauseHoldsTheSpinningReelsUntilResume() {
        start();
        press(LightIndex.COINSLOT);
        press(LightIndex.START);
        screen.pause();
        assertEquals(GameState.SUSPENDED, screen.gameState);
        int steps = screen.reels[2].steps;
        frames(60);
        // Reel 2's steps stay unchanged over 60 suspended frames.
        assertEquals(steps, screen.reels[2].steps);
        screen.resume();
        assertEquals(GameState.SPINNING, screen.gameState);
        framesWhile(GameState.SPINNING);
    }

    @Test
    void thirtySecondsWithoutATouchOpenTheIdlePromptUntilItsButton() {
        start();
        // 1790 frames fall just short of the mark and open nothing; 20 more pass it.
        frames(1790);
        assertFalse(screen.menuOpen3 || calls.contains("showInterstitial()"));
        frames(20);
        assertTrue(screen.menuOpen3 && calls.contains("showInterstitial()"));
        tap(322, 536);
        assertFalse(screen.menuOpen3);
        assertEquals(GameState.GAMEACTIVE, screen.gameState);
    }
}
