/*
 * Checks the main screen and the screens it opens under Robolectric. This covers opening a photo
 * into the two working copies, and exporting into the pelmeRia folder on external storage. It also
 * covers the overflow menu's save-as, details, wallpaper and share, the navigation drawer,
 * settings, the about menu, the back-button prompts and the update check. Most tests start from
 * Robo.open and read files back through Robo.work and Robo.read; a few build a bare MainActivity
 * to cover the no-image state. Background results are awaited by polling toasts, dialogs, files or
 * started intents. The update test serves a store page from a local HTTP server chosen through a
 * system property.
 */
package pelmeria.xsoftstudio.pelmeria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import xsoftstudio.photoeditor.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * exported("") gives the folder itself; saves land directly inside it.
     */
    static File exported(String name) {
        return new File(Environment.getExternalStorageDirectory(), "pelmeRia/" + name);
    }

    @Test
    public void viewIntentOpensTheImageAndKeepsWorkingCopies() throws Exception {
        MainActivity main = Robo.open();
        Bitmap shown = Robo.shown(main.imageView);
        assertEquals(Robo.W, shown.getWidth());
        // Both working copies must hold the full 64 x 48 photo and agree with the displayed image
        // at a sample pixel.
        for (String name : new String[] {"currimage", "currimageorg"}) {
            Bitmap b = Robo.read(name);
            assertEquals(Robo.W, b.getWidth());
            assertEquals(Robo.H, b.getHeight());
            assertEquals(shown.getPixel(10, 20), b.getPixel(10, 20));
        }
    }

    @Test
    public void saveCopiesTheImageIntoThePelmeriaFolder() throws Exception {
        MainActivity main = Robo.open();
        main.saveClicked(null);
        // Saving runs in the background, so the test polls until the folder holds exactly one
        // file.
        Robo.until(() -> exported("").list().length == 1);
        File saved = exported("").listFiles()[0];
        assertTrue(saved.getName().endsWith(".png"));
        // The bytes are compared only after the toast appears, so the comparison does not race the
        // write.
        Robo.until(() -> ShadowToast.getTextOfLatestToast() != null);
        // The export must match currimageorg byte for byte.
        assertArrayEquals(Files.readAllBytes(Robo.work("currimageorg").toPath()), Files.readAllBytes(saved.toPath()));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Saved in"));
    }

    @Test
    public void saveIntoAMissingFolderSaysItFailed() throws Exception {
        MainActivity main = Robo.open();
        // Deleting the export folder, which must be empty for delete to succeed, makes the save's
        // write fail.
        assertTrue(exported("").delete());
        main.saveClicked(null);
        Robo.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
        // Whatever dialog was shown last must have been dismissed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPickedFileThatIsNoImageSaysSo() throws Exception {
        // Built directly rather than through Robo.open, so no image is loaded before the pick.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        File notes = new File(Environment.getExternalStorageDirectory(), "notes.png");
        // A text file with a .png name checks that decoding, not the extension, decides.
        Files.writeString(notes.toPath(), "no image");
        main.openFilePicker();
        Intent picker = shadowOf(main).getNextStartedActivity();
        // receiveResult hands the file's Uri back as if the picker had returned it.
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(notes)));
        Robo.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Error opening the image", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // hasImage stays false, so the failed pick leaves the screen in its no-image state.
        assertFalse(main.hasImage);
    }

    @Test
    public void saveAsUsesTheTypedNameAndIgnoresAnEmptyOne() throws Exception {
        MainActivity main = Robo.open();
        Robo.pick(main, main::menuClicked, R.id.saveas);
        AlertDialog dialog = Robo.alert();
        ((EditText) Robo.custom(dialog)).setText("holiday");
        // The dialog's custom view is the name field; the .png extension is added to the typed
        // name.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.until(() -> exported("holiday.png").exists());

        // The second save-as leaves the field empty; OK must close the dialog without writing, so
        // only holiday.png remains.
        Robo.pick(main, main::menuClicked, R.id.saveas);
        Robo.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Robo.until(() -> !Robo.alert().isShowing());
        assertEquals(1, exported("").list().length);
    }

    @Test
    public void detailsShowResolutionAndFileSize() throws Exception {
        MainActivity main = Robo.open();
        Robo.pick(main, main::menuClicked, R.id.details);
        ViewGroup details = (ViewGroup) Robo.custom(Robo.alert());
        assertEquals("64 x 48", ((TextView) details.findViewById(R.id.resolution)).getText().toString());
        // Integer division truncates to whole kilobytes before the float conversion, so the
        // expected text always ends in .0, such as 5.0 KB.
        long kb = Robo.work("currimageorg").length() / 1024;
        assertEquals((float) kb + " KB", ((TextView) details.findViewById(R.id.filesize)).getText().toString());
    }

    @Test
    public void wallpaperIsSetFromTheImage() throws Exception {
        MainActivity main = Robo.open();
        Robo.pick(main, main::menuClicked, R.id.setwall);
        // Polling for the toast waits for the wallpaper work to finish.
        Robo.until(() -> "Wallpaper set".equals(ShadowToast.getTextOfLatestToast()));
        ShadowWallpaperManager wallpaper = shadowOf(android.app.WallpaperManager.getInstance(main));
        // The wallpaper's width of 64 shows the photo was used at full size.
        assertEquals(Robo.W, wallpaper.getBitmap(android.app.WallpaperManager.FLAG_SYSTEM).getWidth());
    }

    @Test
    public void shareSendsACopyOfTheImage() throws Exception {
        MainActivity main = Robo.open();
        Robo.pick(main, main::menuClicked, R.id.share);
        // peekNextStartedActivity looks without consuming, so the intent is still there for
        // getNextStartedActivity below.
        Robo.until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        File copy = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The shared stream is a copy named tmpimage.png in the working folder, with the same
        // bytes as currimageorg.
        assertEquals(Robo.work("tmpimage.png"), copy);
        assertArrayEquals(Files.readAllBytes(Robo.work("currimageorg").toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void menusNeedAnOpenImage() throws Exception {
        // No image is opened, so every menu should refuse.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robo.pick(main, main::menuClicked, R.id.details);
        assertEquals("Open an image first", ShadowToast.getTextOfLatestToast());
        // Resetting toasts makes the next check prove that a new toast was shown.
        ShadowToast.reset();
        Robo.pick(main, main::effectsClicked, R.id.blur);
        assertEquals("Open an image first", ShadowToast.getTextOfLatestToast());
        main.framesClicked(null);
        // The frames button starts nothing while no image is open.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void drawerOpensAndItsItemsStartTheirScreens() throws Exception {
        MainActivity main = Robo.open();
        Menu nav = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertFalse(drawerOpen(main));
        main.navButtonClicked(null);
        assertTrue(drawerOpen(main));
        // Item 1 of the drawer menu is Settings.
        assertEquals("Settings", nav.getItem(1).getTitle().toString());
        nav.performIdentifierAction(R.id.nav_settings, 0);
        assertEquals(ActivitySettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Choosing an item also closes the drawer.
        assertFalse(drawerOpen(main));

        main.navButtonClicked(null);
        nav.performIdentifierAction(R.id.nav_about, 0);
        assertEquals(ActivityAbout.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.navButtonClicked(null);
        assertTrue(drawerOpen(main));
        // With the drawer open, back only closes the drawer.
        main.onBackPressed();
        assertFalse(drawerOpen(main));
        assertFalse(main.isFinishing());

        main.navButtonClicked(null);
        nav.performIdentifierAction(R.id.nav_open, 0);
        // The Open item starts a GET_CONTENT picker.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(main).getNextStartedActivity().getAction());

        main.navButtonClicked(null);
        nav.performIdentifierAction(R.id.nav_quit, 0);
        assertTrue(main.isFinishing());
    }

    /** Whether the drawer is open once its slide has had a second of drawn frames to finish. */
    static boolean drawerOpen(MainActivity main) {
        View window = main.getWindow().getDecorView();
        // The canvas matches the laid-out window, which must have a non-zero size for
        // createBitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms make about a second. Each frame draws the window because DrawerLayout
        // advances its slide from computeScroll, which runs during drawing.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
        return main.drawerLayout.isDrawerOpen(Gravity.START);
    }

    @Test
    public void settingsStoreThePreviewSizeAndSwitches() throws Exception {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // The default preview size reads 720 x 1280.
        assertEquals("720 x 1280", settings.sizeText.getText().toString());
        settings.onPreviewImageSizeClicked(null);
        RadioGroup sizes = (RadioGroup) Robo.custom(Robo.alert());
        // Checking the third option updates the label and closes the dialog at once, without an OK
        // press.
        sizes.check(R.id.previewsize_3);
        assertEquals("1080 x 1920", settings.sizeText.getText().toString());
        assertFalse(Robo.alert().isShowing());

        // Both switches start on, and one click turns each off.
        settings.notifyCheckBox.performClick();
        settings.updateCheckBox.performClick();
        assertFalse(settings.notifyCheckBox.isChecked());
        android.content.SharedPreferences prefs = settings.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
        // The third option is stored as index 2 in the mysettings preferences.
        assertEquals(2, prefs.getInt("previewimagesize", -1));
        assertFalse(prefs.getBoolean("notifymediastore", true));
        assertFalse(prefs.getBoolean("checkupdate", true));

        // A new main screen reads those preferences: index 2 gives a preview width of 1080, and
        // media-store notification is off.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(1080, main.previewWidth);
        assertFalse(main.notifyMediaStore);
    }

    @Test
    public void aboutOverflowOffersMailToTheDevelopers() throws Exception {
        ActivityAbout about = Robolectric.buildActivity(ActivityAbout.class).setup().get();
        about.findViewById(R.id.overflow).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Each overflow item is fired through the popup's click listener; getNextStartedActivity
        // consumes each intent, so every round sees its own.
        for (int id : new int[] {R.id.translate, R.id.sendfeedback, R.id.report}) {
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(id));
            Intent mail = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_SENDTO, mail.getAction());
            assertEquals("mailto:feedback@mail.example", mail.getDataString());
        }
    }

    @Test
    public void backAsksForARatingThenNeedsTwoPresses() throws Exception {
        MainActivity main = Robo.open();
        main.onBackPressed();
        // The first back press with an image open shows the rating prompt instead of closing.
        AlertDialog prompt = Robo.alert();
        assertEquals("Rate pelmeRia", ((TextView) prompt.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the button's queued work before the started intent and the preference are
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=xsoftstudio.photoeditor", shadowOf(main).getNextStartedActivity().getDataString());
        // With rateapp stored as true, the next back press skips the prompt and asks for a second
        // press instead.
        assertTrue(main.getSharedPreferences("mysettings", Context.MODE_PRIVATE).getBoolean("rateapp", false));

        main.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void notNowOnTheRatingPromptCloses() throws Exception {
        MainActivity main = Robo.open();
        main.onBackPressed();
        // Not now closes the screen straight away.
        Robo.alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateCheckShowsANewerStoreVersion() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer store = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A one-element array lets the handler see the version changed later, since a lambda can
        // only capture effectively final locals.
        String[] version = {"2.0"};
        store.createContext("/", exchange -> {
            // The page holds the version in a softwareVersion element with spaces around it, and
            // one recent-change element per item.
            byte[] page = ("<html><body><div itemprop=\"softwareVersion\"> " + version[0] + " </div>"
                    + "<div class=\"recent-change\">Faster</div><div class=\"recent-change\">Hue</div></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            // The exact body length is sent as the content length before the body is written.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        store.start();
        // The previous value is kept so the finally block can put it back.
        String old = System.getProperty("pelmeria.storeurl");
        try {
            // The store address is pointed at the local server through this property before the
            // activity is built.
            System.setProperty("pelmeria.storeurl", "http://127.0.0.1:" + store.getAddress().getPort() + "/");
            // With the store at 1.0, the same as the installed version, no dialog may appear.
            version[0] = "1.0";
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Robo.until(() -> "1.0".equals(main.installedVersion));
            assertNull(Robo.alert());

            version[0] = "2.0";
            // After the store moves to 2.0, a second check must show the dialog.
            main.checkForUpdate();
            Robo.until(() -> Robo.alert() != null);
            AlertDialog dialog = Robo.alert();
            assertEquals("Update available", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
            // The version is trimmed of its spaces, and the recent changes are joined with line
            // breaks.
            assertEquals("New version : 2.0\n\nWhat's new : \n\nFaster\nHue", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        } finally {
            System.setProperty("pelmeria.storeurl", old);
            // stop(0) shuts the server down without waiting for open exchanges.
            store.stop(0);
        }
    }
}
