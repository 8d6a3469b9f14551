/*
 * Checks each rung of the feather ladder. The helper sets a feather count, puts the screen into
 * FEATUREMOVE and runs one frame to reach FEATUREWIN. The test then takes that rung with CANCEL
 * and checks the state it enters, the cash added, the feature count, and that the feathers are
 * used up.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;

import org.junit.jupiter.api.Test;

class RungTest extends ReelStopHarness {

    /** Enters the ladder on a count, as the program does after three SNAKEs or a restore. */
    void ladderOn(int count) {
        // With every reel stopped and no menu open, one frame is enough to move from FEATUREMOVE
        // to FEATUREWIN, as asserted below.
        screen.featherCount = count;
        screen.holdCount = 0;
        screen.featureStep = 1;
        screen.menuOpen1 = false;
        for (int i = 0; i < 3; i++)
            screen.reels[i].steps = 0;
        screen.gameState = GameState.FEATUREMOVE;
        frames(1);
        assertEquals(GameState.FEATUREWIN, screen.gameState);
    }

    @Test
    void eachRungStartsItsFeatureWhenTaken() {
        start();
        press(LightIndex.COINSLOT);
        // { feathers, state after CANCEL, cash paid, feature count (nudges or spins) or -1 }
        Object[][] rungs = { { 11, GameState.NUDGESELECT, 0, 2 }, { 12, GameState.WINSPINSELECT, 0, 2 },
                { 13, GameState.GAMEACTIVE, 8, -1 }, { 14, GameState.STOPPAWINMOVE, 0, -1 }, { 17, GameState.GAMEACTIVE, 15, -1 },
                { 18, GameState.STEPPASELECT, 0, -1 }, { 21, GameState.WINSPINSELECT, 0, 4 },
                { 22, GameState.GAMEACTIVE, 25, -1 }, { 25, GameState.SNAKECHASEMOVE, 0, -1 }, { 26, GameState.GAMEACTIVE, 50, -1 },
                { 30, GameState.GAMEACTIVE, 100, -1 } };
        for (Object[] rung : rungs) {
            String name = "rung " + rung[0];
            ladderOn((Integer) rung[0]);
            // Bank and bonus wins are summed, so a cash rung counts whichever of the two receives
            // it. For example, rung 13 must raise the sum by 8.
            int bank = screen.bank + screen.bonusWins;
            press(LightIndex.CANCEL);
            assertEquals(rung[1], screen.gameState, name);
            assertEquals(bank + (Integer) rung[2], screen.bank + screen.bonusWins, name);
            // A count of -1 marks rungs whose hold count is not checked.
            if ((Integer) rung[3] >= 0)
                assertEquals(rung[3], screen.holdCount, name);
            // Taking any rung resets the feathers to 0.
            assertEquals(0, screen.featherCount, name);
        }
    }
}
