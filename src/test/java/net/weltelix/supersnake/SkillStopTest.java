/*
 * Checks the skill stop. A spin with no pair whose middle reel carries a -2 feather value starts a
 * moving count, ladderTo waits until the count shows a given value, and CANCEL freezes it there.
 * Below ten, play resumes with the count kept; at ten or more, the ladder climb starts.
 */
package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;

import org.junit.jupiter.api.Test;

class SkillStopTest extends ReelStopHarness {

    /** Lets the skill ladder move until it shows the count. */
    void ladderTo(int count) {
        // The wait is bounded at 600 frames, and the assertion fails if the count never appears.
        for (int i = 0; i < 600 && screen.featherCount != count; i++)
            frames(1);
        assertEquals(count, screen.featherCount);
    }

    @Test
    void cancelStopsTheLadderAndTenOrMoreStartsTheClimb() {
        start();
        press(LightIndex.COINSLOT);
        // No pair; the middle reel's -2 feather value starts the skill stop from 0 feathers.
        stopAt(0, 4, 0);
        assertEquals(GameState.FEATURESKILL, screen.gameState);
        ladderTo(7);
        press(LightIndex.CANCEL);
        assertEquals(GameState.GAMEACTIVE, screen.gameState);
        frames(60);
        // After the stop settles, the held and the displayed counts are both 7.
        assertEquals(7, screen.featherCount);
        assertEquals(7, screen.displayedFeathers);

        // Starting from 9 lets the moving count reach 10.
        screen.featherCount = 9;
        stopAt(0, 4, 0);
        assertEquals(GameState.FEATURESKILL, screen.gameState);
        ladderTo(10);
        press(LightIndex.CANCEL);
        assertEquals(GameState.FEATUREMOVE, screen.gameState);
        // Stopped at 10, the count is 11 on entering FEATUREMOVE.
        assertEquals(11, screen.featherCount);
    }
}
