/*
 * Desktop entry point: builds the platform service, hands it to the slot screen, signs in with
 * that screen, then runs the screen as an LWJGL3 window of 540 by 1080 at 60 frames per second.
 */
package net.weltelix.supersnake;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import platform.StandInPlatform;

public class DesktopLauncher {

    public static void main(String[] args) {
        StandInPlatform platform = new StandInPlatform();
        SnakeSlotScreen screen = new SnakeSlotScreen(platform);
        platform.signIn(screen);
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Super Snake");
        config.setWindowedMode(540, 1080);
        config.setForegroundFPS(60);
        // The constructor runs the render loop and returns only when the window closes.
        new Lwjgl3Application(screen, config);
    }
}
