package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

import org.junit.jupiter.api.Test;

class NudgeTest extends FeatureHarness {

    @Test
    void theNudgeRungLinesUpThreeMelonsAndPaysTheJackpot() {
        // 15 feathers is the four-nudge rung; MELON is on reel 0, one back on reel 1, two ahead on reel 2.
        takeRung(15, 0, 18, 20);
        assertEquals(GameState.NUDGESELECT, screen.gameState);
        int before = money();
        framesUntil(() -> screen.gameState == GameState.GAMEACTIVE);
        for (int i = 0; i < 3; i++)
            assertEquals(Symbol.MELON, shown(i));
        assertEquals(before + 100, money());
        assertEquals(1, screen.holdCount);
        assertTrue(calls.contains("c(4)"));
        // the feature is over, so the boost shop sells its first row (1 gem for 10 credits) again
        screen.popupOpen = true;
        screen.balance = 1;
        tap(320, 245);
        assertEquals(0, screen.balance, "boost shop still locked by the finished nudge feature");
        awaitSaveAndForget();
    }

    @Test
    void thePlannerPicksTheHighestLineItCanReach() {
        start();
        // nudges, reel positions, expected targets (null: no plan, LOSE, back to play)
        Object[][] cases = {
            // MELON fits in 3 ({0,-1,2}) and beats LEMON, which would also fit
            { 3, new int[] { 0, 18, 20 }, new int[] { 0, -1, 2 } },
            // ORANGE two back or two ahead on reel 1: the tie goes backward; the higher
            // PEAR only fits on two reels, so it does not replace the full ORANGE line
            { 2, new int[] { 1, 4, 6 }, new int[] { 0, -2, 0 } },
            // no three-reel line fits: the highest two-reel line (PEAR, one ahead each) is kept
            { 2, new int[] { 1, 4, 4 }, new int[] { 1, 1, 0 } },
            // one nudge cannot match the left two reels at all
            { 1, new int[] { 1, 4, 4 }, null } };
        for (Object[] c : cases) {
            int[] at = (int[]) c[1];
            for (int i = 0; i < 3; i++)
                screen.reels[i].position = at[i];
            screen.holdCount = (Integer) c[0];
            screen.nudgeFeature = true;
            screen.lightsOn[LightIndex.LOSE.ordinal()] = false;
            screen.gameState = GameState.NUDGESELECT;
            frames(1);
            if (c[2] != null) {
                assertEquals(GameState.NUDGEWAIT, screen.gameState);
                assertArrayEquals((int[]) c[2], screen.nudgeTargets);
            } else {
                assertEquals(GameState.GAMEACTIVE, screen.gameState);
                assertTrue(screen.lightsOn[LightIndex.LOSE.ordinal()] && !screen.nudgeFeature);
            }
        }
        // the two-reel plan of the third case is played out and pays the pair prize
        screen.reels[0].position = 1;
        screen.reels[1].position = 4;
        screen.holdCount = 2;
        screen.gameState = GameState.NUDGESELECT;
        framesUntil(() -> screen.gameState == GameState.CASHWIN);
        assertEquals(Symbol.PEAR, shown(0));
        assertEquals(Symbol.PEAR, shown(1));
        assertEquals(LightIndex.TWO.ordinal(), screen.prizeLight);
        // three MELONs already in line leave nothing to nudge, and are paid as they stand
        screen.reels[0].position = 0;
        screen.reels[1].position = 17;
        screen.reels[2].position = 0;
        screen.holdCount = 3;
        screen.gameState = GameState.NUDGESELECT;
        framesUntil(() -> screen.gameState == GameState.CASHWIN);
        assertEquals(LightIndex.ONEHUNDRED.ordinal(), screen.prizeLight);
    }
}
