package cytetra.worldwide.derby;

import android.app.Activity;
import android.view.View;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import cytetra.worldwide.derby.SplashScreen.SplashScreenActivity;

/**
 * The start command (README): the stand-in server on 127.0.0.1, the app pointed at it, the launcher
 * screen started under Robolectric; prints the screen it moves to with its texts and saves a PNG of it.
 * Not part of the test run (surefire excludes it); run with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server at " + AppDriver.server().baseUrl());
        AppDriver.start(SplashScreenActivity.class);
        Activity screen = AppDriver.nextScreen();
        AppDriver.waitFor("the screen to settle", () -> true);
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        for (String text : AppDriver.texts(root)) {
            System.out.println("  " + text);
        }
        File png = AppDriver.screenshot(root, new File("target/screens/" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
