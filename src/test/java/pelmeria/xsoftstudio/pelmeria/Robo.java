/*
 * Test helper shared by the screen tests: it writes a gradient photo to external storage, starts
 * MainActivity on it, clicks popup-menu items and starts the editing screen that the main screen
 * asked for. The screens do their work in the background, so until() idles the main looper and
 * sleeps in 20 ms steps until a condition holds. started() and apply() share lastScreen and
 * screenTimers: started() records which "Timer-" threads appeared while the screen was set up, and
 * apply() later destroys that screen and checks that those threads end. Calls must therefore go
 * open, screen or started, then apply.
 */
package pelmeria.xsoftstudio.pelmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

/** Drives the app as a person would: opens a photo, picks menu items, waits for the workers. */
final class Robo {
    /**
     * Small enough for a test to compare every pixel, and x*4 and y*5 stay within 0..255 at these
     * sizes.
     */
    static final int W = 64, H = 48;

    /** A W x H photo: red rises to the right, green downwards, blue is 100, alpha 255. */
    static File photo() throws Exception {
        Bitmap b = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < H; y++)
            for (int x = 0; x < W; x++)
                b.setPixel(x, y, Color.argb(255, x * 4, y * 5, 100));
        File f = new File(Environment.getExternalStorageDirectory(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so decoding gives back exactly the generated pixels; the quality
            // argument has no effect for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** MainActivity started by a VIEW intent of the photo, as a gallery app would; waits until it shows it. */
    static MainActivity open() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.fromFile(photo()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Loading is asynchronous, so the test waits for the activity's own flag rather than for a
        // fixed time.
        until(() -> main.hasImage);
        return main;
    }

    /** The support library's alert dialog shown last, or null. */
    static AlertDialog alert() {
        // The cast fails if the latest dialog is a platform dialog; with no dialog shown it yields
        // null.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The view that the dialog's builder was given. */
    static View custom(AlertDialog dialog) {
        // The view given to the builder's setView ends up as the first child of appcompat's custom
        // frame.
        return ((ViewGroup) dialog.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0);
    }

    /** Idles the main looper until the condition holds (10 s at most). */
    static void until(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit. The condition is tested before each round, so a
        // condition that already holds returns at once.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so running out of rounds fails with "timed out" rather
        // than returning silently.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Clicks a main-screen button that opens a popup menu, then the item with that id. */
    static void pick(Activity owner, Consumer<View> button, int itemId) {
        // A new, unattached View is passed as the clicked button. The handler must show a
        // PopupMenu, because the latest one recorded is taken next and its click listener is
        // called directly, without drawing the menu.
        button.accept(new View(owner));
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(itemId));
    }

    /** The last screen started, and the Timer threads that it started. */
    static ActivityController<?> lastScreen;
    static Set<Thread> screenTimers;

    /**
     * java.util.Timer names its threads "Timer-" plus a number by default. The result also holds
     * timers from earlier screens, which is why started() takes a difference.
     */
    static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (t.getName().startsWith("Timer-")) timers.add(t);
        return timers;
    }

    /** Picks a menu item and starts the editing screen it asks for. */
    static <T extends Activity> T screen(MainActivity main, Consumer<View> button, int itemId, Class<T> type) {
        pick(main, button, itemId);
        return started(main, type);
    }

    /** Starts the screen that the main screen asked for last. */
    static <T extends Activity> T started(MainActivity main, Class<T> type) {
        // The recorded intent is consumed here. If nothing was started the call yields null and
        // the next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Set<Thread> before = timers();
        lastScreen = Robolectric.buildActivity(type, intent).setup();
        screenTimers = timers();
        // Only threads that appeared during setup remain, so timers left running by other screens
        // are not blamed on this one.
        screenTimers.removeAll(before);
        return type.cast(lastScreen.get());
    }

    static Bitmap shown(ImageView view) {
        // Throws ClassCastException unless the view holds a BitmapDrawable; untilShown tests for
        // that before calling.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Waits until the screen's image view shows a bitmap other than the one given. */
    static void untilShown(ImageView view, Bitmap old) throws InterruptedException {
        until(() -> view.getDrawable() instanceof BitmapDrawable && shown(view) != old);
    }

    static File work(String name) {
        return new File(Environment.getExternalStorageDirectory(), ".pelmeria/" + name);
    }

    static Bitmap read(String name) {
        // BitmapFactory.decodeFile yields null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(work(name).getAbsolutePath());
    }

    /**
     * Presses the screen's apply button and waits until it has written both working files and finished;
     * then lets it be destroyed, as the system would, and checks that its Timer threads end.
     */
    static void apply(Activity screen, Consumer<View> saveClose) throws InterruptedException {
        saveClose.accept(null);
        until(screen::isFinishing);
        // A screen not started through started() is not lastScreen, so its lifecycle and timers
        // are not checked here.
        if (lastScreen.get() != screen) return;
        lastScreen.pause().stop().destroy();
        for (Thread timer : screenTimers) {
            // Each timer gets up to 2 s to end after destroy before the test fails.
            timer.join(2000);
            assertFalse("the refresh timer outlives the screen", timer.isAlive());
        }
    }
}
