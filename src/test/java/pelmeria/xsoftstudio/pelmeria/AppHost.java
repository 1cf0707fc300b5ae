/*
 * Opens the image named by the image system property in MainActivity through a VIEW intent and
 * waits for it to load. It then renders the whole window into a bitmap and writes it as PNG to the
 * screen property's path. The wait gives the activity up to 200 rounds of 50 ms, about ten
 * seconds, advancing the main looper each round, and stops as soon as hasImage is set.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start on this machine: Robolectric hosts MainActivity, which opens the image given as
 * -Dimage=PATH through a VIEW intent, as a gallery app would; the rendered window is written to
 * -Dscreen=PATH (default target/screen.png). Run: mvn -q test -Dtest=AppHost -Dimage=photo.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(System.getProperty("image"))));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // When the image never opens, the window is still captured; the printed line then reports
        // that hasImage stayed false.
        for (int i = 0; i < 200 && !activity.hasImage; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        View window = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println((activity.hasImage ? "Opened " : "Could not open ") + System.getProperty("image")
                + "; window written to " + System.getProperty("screen", "target/screen.png"));
    }
}
