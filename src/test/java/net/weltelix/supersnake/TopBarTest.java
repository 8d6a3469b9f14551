/*
 * Checks the bar above the cabinet. It answers at layout y -70 in a phone-shaped 540x1080 window
 * once online, but not in a 2:3 window or while offline.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class TopBarTest extends ScreenHarness {

    /**
     * A negative y lies above the cabinet. tap adds topOffset, so the bar is on screen only when
     * the window leaves room above.
     */
    static final int BAR = -70;

    @Test
    void eachColumnOfTheBarAboveTheCabinetWorksInAPhoneShapedWindow() {
        start(540, 1080);
        // A fresh start is offline and the bar ignores taps, as the second test shows.
        screen.offlineMode = false;
        tap(300, BAR);
        assertFalse(screen.soundOn);
        tap(300, BAR);
        assertTrue(screen.soundOn);
        tap(60, BAR);
        assertTrue(screen.infoOpen);
        // The info panel closes with a tap at 580, 60.
        tap(580, 60);
        assertFalse(screen.infoOpen);
        tap(450, BAR);
        assertTrue(screen.popupOpen1);
        tap(600, BAR);
        assertTrue(screen.helpOpen && screen.popupOpen && !screen.popupOpen1);
        screen.popupOpen = false;
        tap(200, BAR);
        assertTrue(screen.buyMenuOpen);
        screen.buyMenuOpen = false;
        screen.shopBarVisible = true;
        int currency = screen.currencyMode;
        tap(200, BAR);
        // With the shop bar visible, the same column cycles the currency 1, 2, 3, 1; for example,
        // 3 % 3 + 1 gives 1.
        assertEquals(currency % 3 + 1, screen.currencyMode);
    }

    @Test
    void theBarIsOutOfReachInA2To3WindowAndWhileOffline() {
        start(640, 960);
        screen.offlineMode = false;
        // 640x960 is exactly 2:3, so there is no room for the bar and a tap at y 0 reaches
        // nothing.
        tap(300, 0);
        assertTrue(screen.soundOn);
        start(540, 1080);
        tap(300, BAR);
        assertTrue(screen.soundOn);
    }
}
