package support;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * The coin tray in the bottom strip: each coin drops in above the strip, falls and settles on
 * its floor. It holds a bounded number of coins; a new coin replaces the oldest.
 */
public class FrameAnimation {

    static final int MAX_COINS = 32;
    static final float TOP = 100.0F, FLOOR = 20.0F, GRAVITY = 600.0F;

    final float[] x = new float[MAX_COINS], y = new float[MAX_COINS], speed = new float[MAX_COINS];
    final int[] frame = new int[MAX_COINS];
    int count, next;
    TextureRegion[] frames;

    public void setFrames(TextureRegion[] frames) {
        this.frames = frames;
    }

    /** Drops a coin of frame k at a random place along the strip. */
    public void addCoin(int k) {
        x[next] = MathUtils.random(0, 580);
        y[next] = TOP;
        speed[next] = 0;
        frame[next] = k;
        next = (next + 1) % MAX_COINS;
        if (count < MAX_COINS) count++;
    }

    /** Moves the coins and draws them with the batch; every currency uses the same coins. */
    public void draw(SpriteBatch batch, int currencyMode, float delta) {
        for (int i = 0; i < count; i++) {
            if (y[i] > FLOOR) {
                speed[i] += GRAVITY * delta;
                y[i] = Math.max(FLOOR, y[i] - speed[i] * delta);
            }
            batch.draw(frames[frame[i]], x[i], y[i]);
        }
    }
}
