/*
 * Checks holds. HOLD buttons do nothing until holdOn is set, and CANCEL releases held reels. A
 * held reel gets no steps on the next spin, keeps its position and is released when the spin ends.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;

import org.junit.jupiter.api.Test;

class HoldTest extends ReelStopHarness {

    int[] held() {
        return new int[] { screen.reels[0].held, screen.reels[1].held, screen.reels[2].held };
    }

    @Test
    void heldReelsStayPutOnTheNextSpinAndCancelReleasesThem() {
        start();
        press(LightIndex.COINSLOT);
        press(LightIndex.HOLD1);
        assertEquals(0, screen.reels[0].held, "no hold while holds are not offered");

        screen.holdOn = true;
        press(LightIndex.HOLD1);
        press(LightIndex.HOLD3);
        // held reads 1 for a held reel and 0 for a free one.
        assertEquals("[1, 0, 1]", java.util.Arrays.toString(held()));
        press(LightIndex.CANCEL);
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(held()));

        screen.reels[1].position = 5;
        press(LightIndex.HOLD2);
        press(LightIndex.START);
        assertEquals(GameState.SPINNING, screen.gameState);
        // Only reels 0 and 2 get steps, so only they move.
        assertEquals(0, screen.reels[1].steps);
        assertTrue(screen.reels[0].steps > 0 && screen.reels[2].steps > 0);
        framesWhile(GameState.SPINNING);
        assertEquals(5, screen.reels[1].position);
        assertEquals("[0, 0, 0]", java.util.Arrays.toString(held()));
    }
}
