/*
 * Buys the 100-gem boost, both in play and in attract mode, and drives it to the end. The loop
 * presses CANCEL whenever the game waits on a choice and otherwise runs frames. It records each
 * change of feature level and each level-and-state pair seen. The tour must pass levels 1 to 6 and
 * then 0, visit the listed states, finish in play on three MELONs, and add at least 100 to
 * money().
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

import org.junit.jupiter.api.Test;

class TourTest extends FeatureHarness {

    @Test
    void theHundredGemBoostToursFiveFeaturesAndEndsOnAMelonStoppa() {
        for (boolean attract : new boolean[] { false, true }) {
            tour(attract);
            awaitSaveAndForget();
        }
    }

    /** Buys the tour in play or in attract mode (reels shaded, as after the last credit) and takes every choice at once
     * (in attract mode the steppa CANCEL then comes before any reel is lit). */
    void tour(boolean attract) {
        start();
        if (attract) {
            // Attract mode is set up by hand: PASSIVE with every reel shaded.
            screen.gameState = GameState.PASSIVE;
            for (int i = 0; i < 3; i++)
                screen.reels[i].shaded = true;
        } else
            press(LightIndex.COINSLOT);
        screen.popupOpen = true;
        screen.balance = 100;
        int before = money();
        tap(320, 685); // fifth row of the boost shop
        assertEquals(0, screen.balance);
        assertTrue(calls.contains("onBoostUsed(5, 0)"));
        List<Integer> levels = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        // Bounded at 30000 iterations, the loop ends once the level is 0 and play is back in
        // GAMEACTIVE.
        for (int i = 0; i < 30000 && (screen.featureLevel > 0 || screen.gameState != GameState.GAMEACTIVE); i++) {
            GameState s = screen.gameState;
            if (s == GameState.STOPPAWINWAIT || s == GameState.STEPPASELECT || s == GameState.SNAKECHASEWAIT || s == GameState.CASHWIN)
                press(LightIndex.CANCEL);
            else
                frames(1);
            // Only changes are kept, so levels 1,1,2 record as 1,2. The trailing 0 after 6 marks
            // the final stoppa.
            if (levels.isEmpty() || levels.get(levels.size() - 1) != screen.featureLevel)
                levels.add(screen.featureLevel);
            // A LinkedHashSet keeps the order in which states were first seen, so a failure
            // message shows the path taken.
            seen.add(screen.featureLevel + " " + screen.gameState);
        }
        assertEquals(List.of(1, 2, 3, 4, 5, 6, 0), levels);
        for (String step : new String[] { "1 STOPPAWINMOVE", "2 STEPPAMOVE", "3 SNAKECHASEMOVE", "4 NUDGESELECT", "5 WINSPINMOVE", "0 STOPPAWINMOVE" })
            assertTrue(seen.contains(step), step + " not in " + seen);
        assertEquals(GameState.GAMEACTIVE, screen.gameState);
        for (int i = 0; i < 3; i++)
            assertEquals(Symbol.MELON, shown(i));
        assertTrue(money() >= before + 100);
    }
}
