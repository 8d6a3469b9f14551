/*
 * Checks the path from a saved game to the first spin. With help seen and a bank of 20 saved, the
 * screen idles in attract mode with shaded reels. The coin slot moves 10 from the bank into coins
 * and enters play. START then spends one coin and spins until every reel's steps reach 0, by which
 * time the platform has received both loading calls.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;

import org.junit.jupiter.api.Test;

class StartAndSpinTest extends ScreenHarness {

    @Test
    void aSavedGameStartsInAttractModeAndCoinThenStartSpinsTheReels() {
        // A current time stamp keeps the daily bonus out of the balances checked below.
        saved().putInteger("help", 1).putInteger("bank", 20).putLong("time", System.currentTimeMillis() / 60000).flush();
        start();
        frames(30);
        assertEquals(GameState.PASSIVE, screen.gameState);
        assertTrue(screen.reels[0].shaded);
        press(LightIndex.COINSLOT);
        assertEquals(GameState.GAMEACTIVE, screen.gameState);
        assertEquals(10, screen.coinsInserted);
        assertEquals(10, screen.bank);
        press(LightIndex.START);
        assertEquals(9, screen.coinsInserted);
        assertEquals(GameState.SPINNING, screen.gameState);
        framesWhile(GameState.SPINNING);
        assertTrue(screen.reels[0].steps == 0 && screen.reels[1].steps == 0 && screen.reels[2].steps == 0);
        assertTrue(calls.contains("beginLoading()") && calls.contains("finishLoading()"));
    }
}
