/*
 * Checks the feather ladder. Three SNAKEs lead to FEATUREWIN. START climbs by more than zero and
 * at most holdCount feathers. CANCEL takes the rung reached.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.badlogic.gdx.math.MathUtils;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

import org.junit.jupiter.api.Test;

class LadderTest extends ReelStopHarness {

    @Test
    void startClimbsTheLadderAgainAndCancelTakesTheRungReached() {
        start();
        press(LightIndex.COINSLOT);
        stopOnThree(Symbol.SNAKE);
        // One more frame moves the judged win into FEATUREWIN.
        frames(1);
        assertEquals(GameState.FEATUREWIN, screen.gameState);
        int count = screen.featherCount;

        // A fixed seed makes the climb repeatable, so the rung taken can be asserted exactly.
        MathUtils.random.setSeed(1);
        press(LightIndex.START);
        assertEquals(GameState.FEATUREMOVE, screen.gameState);
        int budget = screen.holdCount;
        framesWhile(GameState.FEATUREMOVE);
        assertEquals(GameState.FEATUREWIN, screen.gameState);
        assertTrue(screen.featherCount > count && screen.featherCount <= count + budget, count + " + " + budget + " -> " + screen.featherCount);

        press(LightIndex.CANCEL);
        // With this seed the climb takes 16 to 20, the five-nudge rung.
        assertEquals(GameState.NUDGESELECT, screen.gameState);
        // Taking a rung resets featherCount to 0; the five-nudge rung sets holdCount to 5.
        assertEquals(5, screen.holdCount);
        assertEquals(0, screen.featherCount);
    }
}
