package net.garvedex.radiotape;

import android.app.Activity;

import net.garvedex.radiotape.stub.StreamServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README's start command: runs the app under Robolectric from its launcher activity, prints
 * the activity it reaches and saves a PNG of the screen under target/. -Dapp.launches=2 starts it
 * a second time on the same data. The stations' streams come from the local StreamServer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        StreamServer radioServer = new StreamServer();
        radioServer.start();
        int launches = Integer.getInteger("app.launches", 1);
        for (int i = 1; i <= launches; i++) {
            Activity reached = AppRun.startApp();
            File png = AppRun.screenshot(reached, new File("target/screen-" + i + "-" + reached.getClass().getSimpleName() + ".png"));
            System.out.println("Launch " + i + " reached " + reached.getClass().getName() + ", screen saved to " + png.getPath());
        }
        radioServer.stop();
    }
}
