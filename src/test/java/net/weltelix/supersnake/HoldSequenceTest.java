/*
 * Checks the hold-button sequences in cheatSequences. startWithHolds gives a fresh game with holds
 * offered and a bank of 99, then each sequence is pressed out and its effect checked. Codes 5 to 8
 * set cheatMode, which blocks achievements and saving on pause. The second test follows
 * comboProgress for the flash sequence through wrong presses and CANCEL.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

import org.junit.jupiter.api.Test;

class HoldSequenceTest extends FeatureHarness {

    static final LightIndex[] HOLDS = { LightIndex.HOLD1, LightIndex.HOLD2, LightIndex.HOLD3 };

    /** A fresh game with credits and holds offered, and a bank just below the first achievement. */
    void startWithHolds() {
        // Deleting the prefs file and clearing the recorded calls keep one code's save and
        // achievement calls out of the next run.
        new File(prefsDir, ".snake").delete();
        calls.clear();
        start();
        press(LightIndex.COINSLOT);
        screen.holdOn = true;
        screen.bank = 99;
    }

    void hold(int... buttons) {
        for (int b : buttons)
            if (b > 0) press(HOLDS[b - 1]);
    }

    @Test
    void eachOfTheEightSequencesDoesItsTrickAndTheCheatsStopSaving() {
        for (int code = 1; code <= 8; code++) {
            startWithHolds();
            hold(screen.cheatSequences[code - 1]);
            switch (code) {
                case 1: case 2:
                    assertEquals(code, screen.cheatCode);
                    frames(40);
                    assertTrue(screen.scrollLineCount > 0, "page " + code + " scrolls");
                    break;
                case 3:
                    // Code 3 counts displayIndex down from 500. At 1 it holds for at least 30
                    // frames while the finale's sparks live, then drops to 0.
                    assertEquals(500, screen.displayIndex);
                    // the countdown ends in a finale, and the show stays on while its sparks live
                    framesUntil(() -> screen.displayIndex == 1);
                    frames(30);
                    assertEquals(1, screen.displayIndex);
                    framesUntil(() -> screen.displayIndex == 0);
                    break;
                case 4: assertEquals(5000, screen.reelSpeed); break;
                case 5: assertEquals(500, screen.bonusWins); break;
                case 6: assertEquals(2, screen.cheatMode); break;
                case 7: assertEquals(9999, screen.coinsInserted); break;
                default:
                    assertEquals(Symbol.MELON, screen.targetSymbol);
                    framesUntil(() -> screen.gameState == GameState.GAMEACTIVE);
                    for (int i = 0; i < 3; i++)
                        assertEquals(Symbol.MELON, shown(i));
                    // 99 plus the 100 paid for three MELONs gives 199.
                    assertEquals(199, money());
            }
            assertEquals(code > 4, screen.cheatMode != 0, "cheat mode after code " + code);
            frames(20);
            // no achievement in cheat mode, though the bank passes 100 (code 5) or a feature pays 100 (code 8)
            assertEquals(code == 5 || code == 8, screen.bank > 99);
            assertFalse(screen.achievementUnlocked[0] || screen.achievementUnlocked[4] || calls.contains("c(0)") || calls.contains("c(4)"));
            screen.pause();
            // Pausing saves the bank only after codes 1 to 4.
            assertEquals(code <= 4, saved().contains("bank"), "saved after code " + code);
        }
    }

    @Test
    void aWrongPressRestartsTheMatchAndCancelDropsIt() {
        startWithHolds();
        hold(1, 1); // the flash sequence is 1 1 2 1 3 2
        assertEquals(2, screen.comboProgress[2]);
        // After 1 1 the next needed press is 2, and 3 neither continues the match nor starts a new
        // one, so progress drops to 0.
        hold(3); // wrong, and not the first entry either
        assertEquals(0, screen.comboProgress[2]);
        // a wrong 1 after "1 1 2 1 3" restarts at 1, so "1 2 1 3 2" then completes the flash
        hold(1, 1, 2, 1, 3, 1);
        assertEquals(1, screen.comboProgress[2]);
        hold(1, 2, 1, 3, 2);
        assertEquals(500, screen.displayIndex);
        hold(1, 1, 2);
        assertEquals(3, screen.comboProgress[2]);
        // CANCEL clears partial matches for all eight sequences.
        press(LightIndex.CANCEL);
        assertArrayEquals(new int[8], screen.comboProgress);
    }
}
