package net.weltelix.supersnake;

import java.util.Arrays;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

/** Picks reel stops by symbol and let a spin end on them. */
abstract class ReelStopHarness extends ScreenHarness {

    /** First position of a symbol on a reel's strip. */
    int at(int reel, Symbol symbol) {
        return Arrays.asList(screen.reelLayout[reel]).indexOf(symbol);
    }

    /** Reels come to rest on these positions; the frame that sees them stopped judges the spin. */
    void stopAt(int left, int middle, int right) {
        int[] positions = { left, middle, right };
        for (int i = 0; i < 3; i++) {
            screen.reels[i].position = positions[i];
            screen.reels[i].steps = 0;
        }
        screen.gameState = GameState.SPINNING;
        frames(1);
    }

    void stopOnThree(Symbol symbol) {
        stopAt(at(0, symbol), at(1, symbol), at(2, symbol));
    }
}
