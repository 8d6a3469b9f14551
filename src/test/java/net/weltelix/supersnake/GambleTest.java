/*
 * Checks that three LEMONs light FOUR, that START gambles up to EIGHT, and that CANCEL books the
 * eight as bonusWins. Those credits then drain into the bank at one per ten frames.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

import org.junit.jupiter.api.Test;

class GambleTest extends ReelStopHarness {

    @Test
    void startGamblesUpToTheLitRungAndCancelCollectsIntoTheBankOnePerBlink() {
        start();
        press(LightIndex.COINSLOT);
        int bank = screen.bank;
        stopOnThree(Symbol.LEMON);
        assertEquals(LightIndex.FOUR.ordinal(), screen.prizeLight);
        press(LightIndex.START);
        assertEquals(GameState.CASHWIN, screen.gameState);
        assertEquals(LightIndex.EIGHT.ordinal(), screen.prizeLight);

        press(LightIndex.CANCEL);
        assertEquals(GameState.GAMEACTIVE, screen.gameState);
        // Right after collecting, bank plus bonusWins already holds the full eight.
        assertEquals(bank + 8, screen.bank + screen.bonusWins);
        int owed = screen.bonusWins;
        // Ten frames move exactly one owed credit into the bank, and 10 × owed frames empty the
        // rest.
        frames(10);
        assertEquals(owed - 1, screen.bonusWins);
        frames(10 * owed);
        assertEquals(0, screen.bonusWins);
        assertEquals(bank + 8, screen.bank);
    }
}
