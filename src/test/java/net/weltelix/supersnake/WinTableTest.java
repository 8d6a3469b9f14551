/*
 * Walks the pay table on stopped reels. Each three of a kind lights its prize. A left-and-middle
 * pair pays TWO. A left/middle mismatch pays nothing but adds the reels' feather values. A SNAKE
 * pair pays nothing, and three SNAKEs enter the ladder. Each case stops the reels at chosen
 * positions through the ReelStopHarness helpers and reads prizeLight, lightsOn, featherCount and
 * the state.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

import org.junit.jupiter.api.Test;

class WinTableTest extends ReelStopHarness {

    @Test
    void threeOfAKindPaysItsPrizeAPairPaysTwoAndSnakesFeedTheLadder() {
        start();
        press(LightIndex.COINSLOT);
        Object[][] table = { { Symbol.LEMON, LightIndex.FOUR }, { Symbol.ORANGE, LightIndex.EIGHT }, { Symbol.PLUM, LightIndex.TEN },
                { Symbol.PEAR, LightIndex.FIFTEEN }, { Symbol.GRAPES, LightIndex.TWENTYFIVE }, { Symbol.BELL, LightIndex.FIFTY },
                { Symbol.MELON, LightIndex.ONEHUNDRED } };
        for (Object[] row : table) {
            stopOnThree((Symbol) row[0]);
            assertEquals(GameState.CASHWIN, screen.gameState, row[0].toString());
            assertEquals(((LightIndex) row[1]).ordinal(), screen.prizeLight, row[0].toString());
            // The prize's own light must be lit, not just selected in prizeLight.
            assertTrue(screen.lightsOn[screen.prizeLight]);
        }

        // Left and middle alike, right different: the any-pair TWO.
        stopAt(at(0, Symbol.BELL), at(1, Symbol.BELL), at(2, Symbol.MELON));
        // A BELL pair on the left and middle selects TWO even though the right reel differs.
        assertEquals(LightIndex.TWO.ordinal(), screen.prizeLight);
        assertTrue(screen.lightsOn[LightIndex.ANYPAIRWIN.ordinal()]);

        // Left differs from middle: no prize, the feather values (1 + 0 + 2) add rungs.
        screen.featherCount = 0;
        stopAt(1, 0, 7);
        // prizeLight stays 0 when nothing pays.
        assertEquals(0, screen.prizeLight);
        assertEquals(3, screen.featherCount);
        assertEquals(GameState.GAMEACTIVE, screen.gameState);

        // A SNAKE pair pays nothing.
        screen.featherCount = 0;
        stopAt(at(0, Symbol.SNAKE), at(1, Symbol.SNAKE), at(2, Symbol.MELON));
        assertEquals(0, screen.prizeLight);
        // A SNAKE pair sets no prize, so the state must not become CASHWIN.
        assertNotEquals(GameState.CASHWIN, screen.gameState);

        // Three SNAKEs set 10 feathers (plus the reels' feather values) and start the ladder.
        screen.featherCount = 0;
        screen.skillMode = 0;
        stopOnThree(Symbol.SNAKE);
        assertEquals(GameState.FEATUREMOVE, screen.gameState);
        // The lower bound allows for whatever feather values the stopped reels add on top of the
        // 10.
        assertTrue(screen.featherCount >= 11, "featherCount " + screen.featherCount);
        // One frame moves FEATUREMOVE on to FEATUREWIN, the same step RungTest's helper relies on.
        frames(1);
        assertEquals(GameState.FEATUREWIN, screen.gameState);
    }
}
