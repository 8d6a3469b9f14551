/*
 * Checks that START spends one of the ten inserted coins, and that a spin set up to end on three
 * LEMONs lands in CASHWIN with the FOUR prize.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

import org.junit.jupiter.api.Test;

class SpinTest extends ReelStopHarness {

    @Test
    void startSpendsACreditAndThreeLemonsStopOnTheFourPrize() {
        start();
        frames(30);
        press(LightIndex.COINSLOT);
        press(LightIndex.START);
        assertEquals(9, screen.coinsInserted);
        assertEquals(GameState.SPINNING, screen.gameState);
        // Start each reel its own step count above a LEMON so the spin ends on three of them.
        for (int i = 0; i < 3; i++)
            screen.reels[i].position = (at(i, Symbol.LEMON) + screen.reels[i].steps) % 22;
        // Each position set above is the LEMON's index plus that reel's remaining steps, mod 22
        // stops. For example, index 3 with 25 steps starts at 6, and counting down the steps lands
        // back on LEMON.
        framesWhile(GameState.SPINNING);
        for (int i = 0; i < 3; i++)
            assertEquals(at(i, Symbol.LEMON), screen.reels[i].position);
        assertEquals(GameState.CASHWIN, screen.gameState);
        assertEquals(LightIndex.FOUR.ordinal(), screen.prizeLight);
    }
}
