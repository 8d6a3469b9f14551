/*
 * Checks a gamble from CASHWIN with only the lower neighbour lit. START lands on that rung and
 * collects it. A prize of EIGHT gives FOUR and 4 credits, while TWO falls to LOSE and pays
 * nothing.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;

import org.junit.jupiter.api.Test;

class GambleRulesTest extends ReelStopHarness {

    @Test
    void aLitLowerRungStepsDownAndCollectsAndBelowTwoIsLose() {
        start();
        press(LightIndex.COINSLOT);
        // { prize, lower rung landed on, amount paid }
        int[][] cases = { { LightIndex.EIGHT.ordinal(), LightIndex.FOUR.ordinal(), 4 },
                { LightIndex.TWO.ordinal(), LightIndex.LOSE.ordinal(), 0 } };
        for (int[] c : cases) {
            int bank = screen.bank + screen.bonusWins;
            screen.gameState = GameState.CASHWIN;
            screen.prizeLight = c[0];
            screen.stateTimer = 0;
            // The neighbour at ordinal minus one is switched off and the one at ordinal plus one
            // switched on, which decides where START lands.
            screen.lightsOn[c[0] - 1] = false;
            screen.lightsOn[c[0] + 1] = true;
            press(LightIndex.START);
            assertEquals(c[1], screen.prizeLight);
            assertEquals(GameState.GAMEACTIVE, screen.gameState);
            assertEquals(bank + c[2], screen.bank + screen.bonusWins);
        }
    }
}
