/*
 * Checks what survives between sessions in the .snake preferences: the daily bonus paid on start,
 * saving on pause and dispose with restoring on the next start, gems credited by the platform, and
 * a currency picked from the device locale. Each test writes the keys it needs before start(),
 * because the screen reads them while it is created. awaitSaved runs posted writes before they are
 * read back.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;

import org.junit.jupiter.api.Test;

class SavedGameTest extends ScreenHarness {

    @Test
    void dailyBonusAfterThirtyOneHoursAddsTwoGemsAndOpensTheGemPanel() throws InterruptedException {
        long now = System.currentTimeMillis() / 60000;
        // A stamp 31 hours old should pay two gems on start.
        saved().putLong("time", now - 31 * 60).flush();
        start();
        assertEquals(2, screen.balance);
        assertTrue(screen.menuOpen1 && calls.contains("reportBonus(0, 2)"));
        // Gems are written by a posted task, so awaitSaved runs that task before reading.
        awaitSaved("gems", 2);
        assertTrue(saved().getLong("time") >= now);
        // Tapping x 152 on this row closes the gem panel without opening the popup. After the
        // panel is reopened, x 403 closes it and opens the popup.
        tap(152, 536);
        assertFalse(screen.menuOpen1 || screen.popupOpen);
        screen.menuOpen1 = true;
        tap(403, 536);
        assertFalse(screen.menuOpen1);
        assertTrue(screen.popupOpen);
    }

    @Test
    void pauseAndExitSaveEveryKeyAndTheNextStartRestoresThem() {
        long now = System.currentTimeMillis() / 60000;
        // A stamp of the current minute keeps any daily bonus from changing the balances this test
        // sets.
        saved().putLong("time", now).flush();
        start();
        SnakeSlotScreen s = screen;
        s.bank = 118;
        s.bonusWins = 5;
        s.coinsInserted = 4;
        s.credits = 3;
        s.balance = 7;
        s.featherCount = 12;
        for (int i = 0; i < 3; i++)
            s.reels[i].position = 5 + i;
        s.holdOn = s.nudgeFeature = s.stoppaFeature = s.chaseFeature = s.steppaFeature = s.winSpinsFeature = s.shopBarVisible = true;
        s.smallTextOn = s.soundOn = false;
        s.demoTicks = 3;
        s.currencyMode = 2;
        s.achievementUnlocked[6] = true;
        // Pause writes gems as 7 and leaves the current time stamp as it is.
        s.pause();
        assertEquals(7, saved().getInteger("gems"));
        assertEquals(now, saved().getLong("time"));
        // The balance is changed after pause, so a restored 9 shows that dispose saves again.
        s.balance = 9;
        s.dispose();
        start();
        SnakeSlotScreen r = screen;
        // The bank comes back as 123, which is 118 plus the 5 bonus wins. Coins inserted come back
        // as 0. Credits, feathers, reel positions, demo ticks and currency come back as set.
        assertArrayEquals(new int[] { 123, 0, 7, 9, 12, 5, 6, 7, 3, 2 }, new int[] { r.bank, r.coinsInserted, r.credits, r.balance, r.featherCount,
            r.reels[0].position, r.reels[1].position, r.reels[2].position, r.demoTicks, r.currencyMode });
        assertArrayEquals(new boolean[] { true, true, true, true, true, true, true, false, false, true },
            new boolean[] { r.holdOn, r.nudgeFeature, r.stoppaFeature, r.chaseFeature, r.steppaFeature, r.winSpinsFeature, r.shopBarVisible,
                r.smallTextOn, r.soundOn, r.achievementUnlocked[6] });
        // The unlocked achievement is reported again on start, recorded as c(6).
        assertTrue(calls.contains("c(6)"));
        // The 12 saved feathers reopen the ladder. Credits then go from 7 to 6 within 10 frames
        // and down to 0 within 60 more.
        assertEquals(GameState.FEATUREMOVE, r.gameState);
        frames(10);
        assertEquals(6, r.credits);
        frames(60);
        assertEquals(0, r.credits);
    }

    @Test
    void gemsFromThePlatformOpenTheirPanelAndAreSaved() throws InterruptedException {
        saved().putLong("time", System.currentTimeMillis() / 60000).flush();
        // A count of 1 opens menuOpen1 and larger counts open menuOpen2. Both cases close the buy
        // menu and save the new gem total.
        for (int count : new int[] { 1, 3 }) {
            start();
            int before = screen.balance;
            screen.buyMenuOpen = true;
            screen.addWin(count);
            assertEquals(before + count, screen.balance);
            assertEquals(count == 1, screen.menuOpen1);
            assertEquals(count > 1, screen.menuOpen2);
            assertFalse(screen.buyMenuOpen);
            awaitSaved("gems", before + count);
        }
    }

    @Test
    void currencyFollowsTheDeviceCountryUnlessOneIsSaved() {
        Locale device = Locale.getDefault();
        try {
            // France and Germany give mode 1, the UK and IM give 2, and the US and Japan give 3.
            Locale[] countries = { Locale.FRANCE, Locale.GERMANY, Locale.UK, new Locale("en", "IM"), Locale.US, Locale.JAPAN };
            int[] modes = { 1, 1, 2, 2, 3, 3 };
            for (int i = 0; i < countries.length; i++) {
                Locale.setDefault(countries[i]);
                start();
                assertEquals(modes[i], screen.currencyMode, countries[i].toString());
            }
            // A saved curr key takes priority over the French locale.
            saved().putInteger("curr", 2).flush();
            Locale.setDefault(Locale.FRANCE);
            start();
            assertEquals(2, screen.currencyMode);
        } finally {
            // Restores the JVM default locale so the following tests see the device setting.
            Locale.setDefault(device);
        }
    }
}
