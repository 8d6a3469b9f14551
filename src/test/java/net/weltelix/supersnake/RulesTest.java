/*
 * Checks three of the screen's rules against tables of cases: the daily gem bonus worked out from
 * a saved minute stamp when preferences are read, the six digit tiles built from a value and a
 * currency mode, and the hitbox test with a margin. Each test starts the screen once, resets only
 * the state a row depends on, calls the rule directly, and labels any failure with that row.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RulesTest extends ScreenHarness {

    @Test
    void dailyBonusCountsDaysPastSixHoursUpToFourAndKeepsTheTimeWhenNoneIsDue() {
        start();
        // Minutes since the epoch, the same unit as the saved time key.
        long now = System.currentTimeMillis() / 60000;
        // saved time in minutes, expected bonus
        long[][] cases = { { 0, 0 }, { 1, 1 }, { now - 6 * 60 - 30, 0 }, { now - 7 * 60, 1 }, { now - 31 * 60, 2 },
            { now - 300 * 24 * 60, 4 }, { now + 90, -1 } };
        // Sample rows: 6h30 gives 0, 7 hours gives 1, 31 hours gives 2, 300 days stops at 4, and a
        // stamp 90 minutes ahead gives -1.
        for (long[] c : cases) {
            // Gems and bonusGems are zeroed first so the balance reflects only this row's bonus.
            saved().putLong("time", c[0]).putInteger("gems", 0).flush();
            screen.bonusGems = 0;
            calls.clear();
            screen.readPreferences();
            String at = "saved time " + c[0];
            assertEquals(c[1], screen.bonusGems, at);
            // A negative bonus still has to leave the balance at 0.
            assertEquals(Math.max(0, c[1]), screen.balance, at);
            assertEquals(c[1] > 0, calls.contains("reportBonus(0, " + c[1] + ")"), at);
            screen.writePreferences();
            // After a payout the stamp becomes the current minute; otherwise the old stamp is
            // kept, with 0 written back as 1. The delta of 1 allows for a minute boundary passing
            // during the test.
            assertEquals(c[1] > 0 ? now : Math.max(1, c[0]), saved().getLong("time"), 1, at);
        }
    }

    @Test
    void digitTilesBlankLeadingZerosMarkTheFirstDigitAndFollowTheCurrency() {
        start();
        // currencyMode, featherBonus (0/1), value, expected tiles
        int[][] cases = { { 3, 0, 1234, 10, 10, 1, 2, 3, 4 }, { 3, 1, 1234, 10, 11, 1, 2, 3, 4 }, { 3, 1, 12345, 11, 1, 2, 3, 4, 5 },
            { 3, 1, 50, 10, 10, 10, 11, 5, 0 }, { 3, 0, 0, 10, 10, 10, 10, 10, 0 }, { 3, 1, 0, 10, 10, 10, 10, 11, 0 },
            { 3, 1, 123456, 1, 2, 3, 4, 5, 6 }, { 3, 1, 1000000, 9, 9, 9, 9, 9, 9 }, { 1, 1, 1234, 10, 10, 1, 2, 3, 4, 13 },
            { 1, 0, 1234, 10, 10, 1, 2, 3, 4 }, { 2, 1, 1234, 10, 12, 1, 2, 3, 4 }, { 2, 0, 1234, 10, 10, 1, 2, 3, 4 } };
        // Each row's last six entries are the expected tiles. The leading entries are the mode,
        // the flag and the value, so rows differ in length.
        for (int[] c : cases) {
            screen.currencyMode = c[0];
            screen.buildDigitSprites(c[2], c[1] == 1);
            int[] tiles = new int[6];
            for (int i = 0; i < 6; i++)
                tiles[i] = screen.digitSprites[i].getRegionX() / 16;
            int[] want = java.util.Arrays.copyOfRange(c, c.length - 6, c.length);
            assertArrayEquals(want, tiles, java.util.Arrays.toString(c));
        }
    }

    @Test
    void hitboxBoundsAreInclusiveWithThreeMarginsBelow() {
        start();
        // With x 10, width 20 and margin 5, x is inside from 5 to 35 inclusive. y runs from -5 to
        // 25, which is 0 + 10 + three margins of 5.
        SnakeSlotScreen.Hitbox box = screen.new Hitbox(10, 0, 20, 10);
        // x, y, inside with a margin of 5
        int[][] cases = { { 5, 5, 1 }, { 4, 5, 0 }, { 35, 5, 1 }, { 36, 5, 0 }, { 20, -5, 1 }, { 20, -6, 0 }, { 20, 25, 1 },
            { 20, 26, 0 }, { 5, -5, 1 }, { 35, 25, 1 } };
        for (int[] c : cases)
            assertEquals(c[2] == 1, box.contains(c[0], c[1], 5), c[0] + "," + c[1]);
    }
}
