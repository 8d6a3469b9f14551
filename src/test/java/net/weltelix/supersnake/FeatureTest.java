/*
 * Plays out the rungs that a feather count leads to. takeRung sets the reels and the count. Each
 * test then waits on game states and checks the reels, lights and money that follow. The rungs
 * covered are stoppa (14), steppa (18), win spins and mega (16, 21) and the snake chase (25).
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

import org.junit.jupiter.api.Test;

class FeatureTest extends FeatureHarness {

    @Test
    void stoppaCancelTakesTheLineShown() {
        takeRung(14, 0, 0, 0);
        // The reels keep moving through STOPPAWINMOVE; when it ends, all three show targetSymbol.
        framesWhile(GameState.STOPPAWINMOVE);
        Symbol line = screen.targetSymbol;
        for (int i = 0; i < 3; i++)
            assertEquals(line, shown(i));
        int before = money();
        // The first CANCEL takes the line into CASHWIN, and the second collects PRIZE of its
        // ordinal; for example, ordinal 1 pays 4.
        press(LightIndex.CANCEL);
        assertEquals(GameState.CASHWIN, screen.gameState);
        press(LightIndex.CANCEL);
        assertEquals(before + PRIZE[line.ordinal()], money());
    }

    @Test
    void steppaCancelPicksTheLitReelAndTheOthersStepUntilTheLeftTwoMatch() {
        takeRung(18, 1, 3, 2);
        assertEquals(GameState.STEPPASELECT, screen.gameState);
        // Waits until blinking stops with exactly one reel lit, so the press picks that reel,
        // whose index lands in holdCount.
        framesUntil(() -> screen.blinkTimer == 0 && litReel() >= 0);
        int lit = litReel(), at = screen.reels[lit].position;
        press(LightIndex.CANCEL);
        assertEquals(lit, screen.holdCount);
        framesWhile(GameState.STEPPAMOVE);
        assertEquals(GameState.CASHWIN, screen.gameState);
        assertEquals(at, screen.reels[lit].position);
        assertTrue(shown(0) == shown(1) && shown(0) != Symbol.SNAKE);
    }

    @Test
    void winSpinsAndMegaPayEverySpinAndSaveAfterTheLast() {
        for (int feathers : new int[] { 16, 21 }) { // four win spins, mega 4
            takeRung(feathers, 0, 0, 0);
            assertEquals(4, screen.holdCount);
            for (int spin = 3; spin >= 0; spin--) {
                int before = money();
                framesUntil(() -> screen.gameState == GameState.WINSPINWAIT);
                assertEquals(spin, screen.holdCount);
                // holdCount counts the spins left, from 3 down to 0, and each spin pays at least
                // two credits.
                assertTrue(money() >= before + 2, "spin paid nothing");
                if (feathers == 21)
                    assertTrue(shown(0) == shown(1) && shown(1) == shown(2), "mega lines up all three");
                framesWhile(GameState.WINSPINWAIT);
            }
            assertEquals(GameState.GAMEACTIVE, screen.gameState);
            awaitSaveAndForget();
        }
    }

    @Test
    void chaseSnakeMovesThePrizeUpAndEachMissCostsALife() {
        takeRung(25, 1, 5, 21);
        assertEquals(GameState.SNAKECHASEMOVE, screen.gameState);
        // Reel 2 starts at 21, the top of the range checked, so the first chase move must keep it
        // on its strip.
        int r2 = screen.reels[2].position;
        assertTrue(r2 >= 0 && r2 <= 21, "reel 2 left its strip at position " + r2);
        // A snake raises the prize light to FOUR. Three misses then count featureStep from 2 to 0
        // and end in CASHWIN, which pays those 4.
        pick(true);
        assertEquals(LightIndex.FOUR.ordinal(), screen.prizeLight);
        for (int lives = 2; lives >= 0; lives--) {
            pick(false);
            assertEquals(lives, screen.featureStep);
        }
        assertEquals(GameState.CASHWIN, screen.gameState);
        int before = money();
        press(LightIndex.CANCEL);
        assertEquals(before + 4, money());
        awaitSaveAndForget();
    }

    /** Waits for the chase to offer a single lit reel that does (or does not) show SNAKE, and takes it. */
    void pick(boolean snake) {
        // A zero stateTimer and a single lit reel mark the moment a press takes that reel.
        framesUntil(() -> screen.gameState == GameState.SNAKECHASEWAIT && screen.stateTimer == 0 && litReel() >= 0
                && (shown(litReel()) == Symbol.SNAKE) == snake);
        press(LightIndex.CANCEL);
    }
}
