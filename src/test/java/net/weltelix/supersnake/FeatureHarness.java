package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.function.BooleanSupplier;

import net.weltelix.supersnake.SnakeSlotScreen.GameState;
import net.weltelix.supersnake.SnakeSlotScreen.LightIndex;
import net.weltelix.supersnake.SnakeSlotScreen.Symbol;

/** Shared moves for the feature tests: take a ladder rung, read the reels, count the money. */
abstract class FeatureHarness extends ScreenHarness {

    /** Credits won by three of a symbol, by ordinal; SNAKE pays nothing. */
    static final int[] PRIZE = { 0, 4, 8, 10, 15, 25, 50, 100 };

    /** Starts, ends a feather climb at the given count with the reels where given, and presses CANCEL on the rung. */
    void takeRung(int feathers, int... positions) {
        start();
        for (int i = 0; i < 3; i++)
            screen.reels[i].position = positions[i];
        screen.featherCount = feathers;
        screen.featureStep = 1;
        screen.gameState = GameState.FEATUREMOVE;
        frames(1);
        press(LightIndex.CANCEL);
    }

    Symbol shown(int reel) {
        return screen.reelLayout[reel][screen.reels[reel].position];
    }

    /** The only unshaded reel, or -1 when none or several are lit. */
    int litReel() {
        int lit = -1;
        for (int i = 0; i < 3; i++)
            if (!screen.reels[i].shaded) {
                if (lit >= 0) return -1;
                lit = i;
            }
        return lit;
    }

    /** Credits won so far: the bank plus what is still owed to it. */
    int money() {
        return screen.bank + screen.bonusWins;
    }

    /** Lets the posted save of the current money land, then forgets it so the next start is fresh. */
    void awaitSaveAndForget() {
        awaitSaved("bank", money());
        new java.io.File(prefsDir, ".snake").delete();
    }

    void framesUntil(BooleanSupplier done) {
        for (int i = 0; i < 20000 && !done.getAsBoolean(); i++)
            frames(1);
        assertTrue(done.getAsBoolean(), "gave up in " + screen.gameState);
    }
}
