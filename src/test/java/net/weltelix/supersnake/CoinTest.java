/*
 * Checks the coin slot. A press moves at most ten credits from the bank into the machine. When
 * both the machine and the bank are empty, the press first shows an ad and refills the bank with
 * ten.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;

import org.junit.jupiter.api.Test;

class CoinTest extends ReelStopHarness {

    @Test
    void coinMovesAtMostTenCreditsAndAnEmptyMachineGetsTenAfterAnAd() {
        start();
        frames(30);
        // From a bank of 23 only ten credits move in, leaving 13. No ad is shown because the bank
        // was not empty.
        screen.bank = 23;
        press(LightIndex.COINSLOT);
        assertEquals(10, screen.coinsInserted);
        assertEquals(13, screen.bank);
        assertFalse(calls.contains("showInterstitial()"));

        // The last credit spent drops to attract mode with nothing left anywhere.
        screen.gameState = GameState.PASSIVE;
        screen.coinsInserted = 0;
        screen.bank = 0;
        press(LightIndex.COINSLOT);
        assertTrue(calls.contains("showInterstitial()"));
        assertEquals(10, screen.bank);
        assertEquals(0, screen.coinsInserted);
        // The second press moves those ten in and starts play.
        press(LightIndex.COINSLOT);
        assertEquals(GameState.GAMEACTIVE, screen.gameState);
        assertEquals(10, screen.coinsInserted);
        assertEquals(0, screen.bank);
    }
}
