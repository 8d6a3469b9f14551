package net.weltelix.supersnake;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * The jackpot fireworks: bursts of sparks that fly out, fall and fade. A burst shows the spark
 * image around a flash of the glow image. The pool holds a fixed number of particles, and a
 * new one takes the place of the oldest once it is full.
 */
public class RegionPacker {

    static final float LIFE = 1.5F, GRAVITY = 300.0F, LAUNCH_GAP = 0.4F;

    final float[] x, y, speedX, speedY, life;
    final boolean[] glow;
    final Color[] tint;
    int next;
    float launchTimer;
    TextureRegion spark, flash;

    public RegionPacker(int capacity) {
        x = new float[capacity];
        y = new float[capacity];
        speedX = new float[capacity];
        speedY = new float[capacity];
        life = new float[capacity];
        glow = new boolean[capacity];
        tint = new Color[capacity];
    }

    /** Picks the spark image and the glow image of the bursts to come. */
    public void setRegions(TextureRegion spark, TextureRegion flash) {
        this.spark = spark;
        this.flash = flash;
    }

    /** A burst of the given colour at a pressed button; the box is in background coordinates. */
    public void burstAt(SnakeSlotScreen.Hitbox box, Color colour) {
        burst(box.x + box.width / 2.0F, 958 - box.y - box.height / 2.0F, colour, 16);
    }

    /** Moves and draws the particles; true while any is still alive. */
    public boolean draw(SpriteBatch batch, float delta) {
        boolean alive = false;
        for (int i = 0; i < life.length; i++) {
            if (life[i] <= 0) continue;
            life[i] -= delta;
            if (life[i] <= 0) continue;
            alive = true;
            x[i] += speedX[i] * delta;
            y[i] += speedY[i] * delta;
            speedY[i] -= GRAVITY * delta;
            TextureRegion region = glow[i] ? flash : spark;
            batch.setColor(tint[i].r, tint[i].g, tint[i].b, life[i] / LIFE);
            batch.draw(region, x[i] - region.getRegionWidth() / 2.0F, y[i] - region.getRegionHeight() / 2.0F);
        }
        batch.setColor(Color.WHITE);
        return alive;
    }

    /**
     * Launches a burst with the sound and a vibration at most once every LAUNCH_GAP seconds, and
     * three at once when n is 1, the finale. Draws nothing.
     */
    public void launch(boolean vibrate, boolean sound, Sound bang, int n, float delta) {
        launchTimer += delta;
        if (n != 1 && launchTimer < LAUNCH_GAP) return;
        launchTimer = 0;
        for (int i = n == 1 ? 3 : 1; i > 0; i--)
            burst(MathUtils.random(80, 560), MathUtils.random(500, 900), new Color(MathUtils.random(0.5F, 1), MathUtils.random(0.5F, 1), MathUtils.random(0.5F, 1), 1), 24);
        if (sound) bang.play();
        if (vibrate) Gdx.input.vibrate(50);
    }

    void burst(float centreX, float centreY, Color colour, int sparks) {
        for (int i = 0; i <= sparks; i++) {
            float angle = MathUtils.random(MathUtils.PI2), speed = i == 0 ? 0 : MathUtils.random(60.0F, 240.0F);
            x[next] = centreX;
            y[next] = centreY;
            speedX[next] = MathUtils.cos(angle) * speed;
            speedY[next] = MathUtils.sin(angle) * speed;
            life[next] = LIFE;
            glow[next] = i == 0;
            tint[next] = colour;
            next = (next + 1) % life.length;
        }
    }
}
