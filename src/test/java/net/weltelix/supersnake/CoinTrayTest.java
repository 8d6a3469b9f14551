/*
 * Checks the coin tray drawn while the buy menu is open. A spied sprite batch records each frame's
 * three-argument draw calls of coin frames. The test follows the height of the oldest slot until a
 * new coin takes it over. That coin must fall every frame until it rests. The new coin must start
 * well above that floor. A full tray must keep its count on one shared floor.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CoinTrayTest extends ScreenHarness {

    /** Renders one frame and returns the heights at which it drew the tray's coins, oldest slot first. */
    List<Float> coinHeightsOfNextFrame(SpriteBatch batch) {
        // Clearing first leaves only this frame's calls on the spy, so heights from earlier frames
        // do not mix in.
        clearInvocations(batch);
        frames(1);
        List<Float> heights = new ArrayList<>();
        mockingDetails(batch).getInvocations().stream()
                .filter(call -> call.getMethod().getName().equals("draw") && call.getArguments().length == 3)
                .filter(call -> Arrays.asList(screen.animFrames).contains(call.getArgument(0)))
                .forEach(call -> heights.add(call.getArgument(2)));
        return heights;
    }

    @Test
    void theOpenBuyMenuDropsCoinsThatFallToTheFloorAndANewCoinTakesTheOldestPlace() {
        start(540, 1080);
        screen.offlineMode = false;
        tap(200, TopBarTest.BAR);
        assertTrue(screen.buyMenuOpen && !screen.shopBarVisible);
        SpriteBatch batch = screen.batch = spy(screen.batch);
        List<Float> oldest = new ArrayList<>();
        int most = 0;
        // The oldest slot's height can only rise when a new coin replaced it, so the loop ends
        // there. It gives up after 600 recorded heights.
        while (oldest.size() < 2 || oldest.get(oldest.size() - 1) <= oldest.get(oldest.size() - 2)) {
            assertTrue(oldest.size() < 600, "the oldest coin is never replaced");
            List<Float> last = coinHeightsOfNextFrame(batch);
            assertTrue(last.size() >= most, "the tray lost coins");
            most = last.size();
            if (most > 0) oldest.add(last.get(0));
        }
        // the first coin fell frame by frame, came to rest, and its place went to a coin from above
        float floor = oldest.get(oldest.size() - 2);
        for (int i = 1; i < oldest.size() - 1; i++)
            assertTrue(oldest.get(i) < oldest.get(i - 1) || oldest.get(i) == floor, "frame " + i);
        assertTrue(oldest.get(0) > floor + 50 && oldest.get(oldest.size() - 1) > floor + 50);
        // Since the heights never rise before the swap, this means the coin lay still on the floor
        // through at least the last 19 recorded frames.
        assertEquals(floor, oldest.get(oldest.size() - 20));
        frames(300);
        List<Float> now = coinHeightsOfNextFrame(batch);
        assertEquals(most, now.size(), "the full tray keeps its number");
        assertEquals(floor, now.stream().min(Float::compare).get(), "every coin rests on the same floor");
    }
}
