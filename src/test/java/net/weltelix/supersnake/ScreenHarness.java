package net.weltelix.supersnake;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.MathUtils;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;

import platform.AudioManager;

/**
 * Starts the real screen the way the launcher joins it, on libGDX's headless backend with a GL
 * that accepts SpriteBatch's shaders, and drives it with touches, keys and 60 Hz frames.
 */
abstract class ScreenHarness {

    static File prefsDir;
    static Graphics graphics = mock(Graphics.class);

    /** Every call that reaches the platform service, as "name(args)". */
    final List<String> calls = new ArrayList<>();
    final AudioManager service = (AudioManager) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { AudioManager.class },
            (proxy, method, args) -> {
                calls.add(method.getName() + (args == null ? "()" : java.util.Arrays.toString(args).replace('[', '(').replace(']', ')')));
                return method.getReturnType() == String.class ? "" : null;
            });
    SnakeSlotScreen screen;

    @BeforeEach
    void startHeadless() throws Exception {
        if (prefsDir == null) {
            prefsDir = Files.createTempDirectory("snake-prefs").toFile();
            // No loop of its own: frames() runs what the game posts, as the desktop loop does.
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            new HeadlessApplication(new ApplicationAdapter() {}, config) {
                @Override
                public Preferences getPreferences(String name) {
                    return new HeadlessPreferences(Gdx.files.absolute(new File(prefsDir, name).getPath()));
                }
            };
            GL20 gl = mock(GL20.class);
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
            doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
            Gdx.gl = Gdx.gl20 = gl;
            when(graphics.getGL20()).thenReturn(gl);
            when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        }
        Gdx.graphics = graphics;
        // saveGame(true) posts its write; let an earlier test's land first.
        runPosted();
        new File(prefsDir, ".snake").delete();
        MathUtils.random.setSeed(1);
    }

    /** Creates the screen in a window of the given size, as the launcher's application does. */
    SnakeSlotScreen start(int width, int height) {
        when(graphics.getWidth()).thenReturn(width);
        when(graphics.getHeight()).thenReturn(height);
        screen = new SnakeSlotScreen(service);
        screen.create();
        screen.resize(width, height);
        return screen;
    }

    SnakeSlotScreen start() {
        return start(640, 960);
    }

    void frames(int n) {
        for (int i = 0; i < n; i++) {
            screen.render();
            runPosted();
        }
    }

    void runPosted() {
        ((HeadlessApplication) Gdx.app).executeRunnables();
    }

    /** Presses at a layout position, lets one frame see the press, then releases. */
    void tap(int x, int y) {
        int screenX = (int) (x * screen.scaleX) + 1, screenY = (int) ((y + screen.topOffset) * screen.scaleY) + 1;
        screen.touchDown(screenX, screenY, 0, 0);
        frames(1);
        screen.touchUp(screenX, screenY, 0, 0);
    }

    void press(SnakeSlotScreen.LightIndex light) {
        SnakeSlotScreen.Hitbox box = screen.lightBounds[light.ordinal()];
        tap(box.x + box.width / 2, box.y + box.height / 2);
    }

    /** Frames until the state leaves the given one; fails after a minute of frames. */
    void framesWhile(SnakeSlotScreen.GameState state) {
        for (int i = 0; i < 3600 && screen.gameState == state; i++)
            frames(1);
        if (screen.gameState == state) throw new AssertionError("still " + state);
    }

    /** Lets a save that the game posted land, then checks it. */
    void awaitSaved(String key, long value) {
        runPosted();
        assertEquals(value, saved().getLong(key, -1), key);
    }

    Preferences saved() {
        return Gdx.app.getPreferences(".snake");
    }
}
