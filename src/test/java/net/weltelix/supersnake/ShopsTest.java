/*
 * Checks where gems are spent and where the screen reaches outward: achievements unlocked as the
 * bank passes set marks, the rate button passing a store page to Gdx.net, each boost row of the
 * gem shop, and the buy menu's free-gems, purchase and close buttons. Taps use layout positions,
 * and every platform call is read back from the harness's calls list.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;

import java.util.function.IntSupplier;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;

import org.junit.jupiter.api.Test;

class ShopsTest extends ScreenHarness {

    @Test
    void bankPassingEachMarkUnlocksItsAchievementAndTheRateButtonOpensTheStore() {
        start();
        int[] marks = { 100, 500, 1000, 9999 };
        for (int k = 0; k < 4; k++) {
            // The two bonus wins drain into the bank over the frames. After 10 frames the mark is
            // not yet reached; after 20 it is, and the index becomes k + 1.
            screen.achievementIndex = 0;
            screen.bank = marks[k] - 2;
            screen.bonusWins = 2;
            frames(10);
            assertEquals(0, screen.achievementIndex, "one below " + marks[k]);
            frames(10);
            assertEquals(k + 1, screen.achievementIndex);
            assertTrue(screen.achievementUnlocked[k] && calls.contains("c(" + k + ")"));
        }
        Net net = Gdx.net;
        // A mock records the opened URI, and the finally block puts the real Net back for later
        // tests.
        Gdx.net = mock(Net.class);
        try {
            tap(538, 456);
            verify(Gdx.net).openURI("https://play.google.com/store/apps/details?id=net.weltelix.supersnake");
        } finally {
            Gdx.net = net;
        }
    }

    @Test
    void eachBoostRowSpendsItsGemsOnlyWhenThereAreEnough() {
        // Boost rows cost 1, 5, 10, 20 and 100 gems. For example, row 2 spends 10 to reach
        // FEATUREWIN with 16 feathers, and row 0 spends 1 for 10 credits.
        int[] cost = { 1, 5, 10, 20, 100 };
        GameState[] state = { GameState.GAMEACTIVE, GameState.NUDGEWAIT, GameState.FEATUREWIN, GameState.WINSPINMOVE, GameState.STOPPAWINMOVE };
        IntSupplier[] effect = { () -> screen.credits, () -> screen.holdCount, () -> screen.featherCount, () -> screen.holdCount,
            () -> screen.featureLevel };
        int[] expected = { 10, 5, 16, 9, 1 };
        for (int row = 0; row < 5; row++) {
            start();
            screen.popupOpen = true;
            // With one gem short, the tap must leave the popup, the balance and the state
            // unchanged.
            screen.balance = cost[row] - 1;
            // Rows are 110 apart, starting at y 245.
            tap(320, 245 + 110 * row);
            assertTrue(screen.popupOpen && screen.balance == cost[row] - 1 && screen.gameState == GameState.GAMEACTIVE, "row " + row);
            screen.balance = cost[row];
            tap(320, 245 + 110 * row);
            assertFalse(screen.popupOpen);
            assertEquals(0, screen.balance);
            assertEquals(state[row], screen.gameState);
            assertEquals(expected[row], effect[row].getAsInt(), "row " + row);
            assertTrue(calls.contains("onBoostUsed(" + (row + 1) + ", 0)"));
        }
        // Only the last row, the 100-gem boost, has set stoppaFeature by now.
        assertTrue(screen.stoppaFeature);
    }

    @Test
    void buyMenuRequestsFreeGemsPassesPurchasesOnAndCloses() {
        start();
        screen.buyMenuOpen = true;
        tap(320, 205);
        assertTrue(calls.contains("onFreeGemsRequested()"));
        // The recorded j() call arrives between 700 and 730 frames after the request.
        frames(700);
        assertFalse(calls.contains("j()"));
        frames(30);
        assertTrue(calls.contains("j()"));
        String[] packs = { "10", "100", "500" };
        for (int i = 0; i < 3; i++) {
            // The three packs sit at y 455, 565 and 675.
            tap(320, 455 + 110 * i);
            assertTrue(calls.contains("purchase(net.weltelix.supersnake.buy" + packs[i] + "gems)"));
        }
        frames(60);
        // The recording service never calls back, so the purchases add no gems.
        assertEquals(0, screen.balance);
        tap(152, 786);
        assertFalse(screen.buyMenuOpen);
        assertTrue(calls.contains("onShopClosed()"));
    }
}
