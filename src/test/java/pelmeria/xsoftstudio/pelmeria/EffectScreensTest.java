/*
 * Drives each screen of the Effects menu along one path: open the main screen with the test photo,
 * start the effect from the menu, set its controls, wait for the preview to settle, then save and
 * close. The helpers settled and appliedToBoth give every test a stable preview. They also check
 * that the saved full image and the preview file hold identical pixels. Expected colours are
 * traced by hand from the photo's ramps. The random effects, noise and snow, instead check each
 * file on its own, on pixels whose outcome is certain. The last tests cover a failed save and the
 * edge and angle options of reflection, fade2 and fx1.
 */
package pelmeria.xsoftstudio.pelmeria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import xsoftstudio.photoeditor.R;

/**
 * The Effects menu screens. The photo's pixel (x, y) is (4x, 5y, 100); both working files start as
 * that 64 x 48 photo, so the full image and the preview get the same effect.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectScreensTest {

    /** Waits until the preview differs from the loaded image and then stays the same over two timer ticks. */
    static Bitmap settled(ImageView view, Bitmap loaded) throws InterruptedException {
        // Waiting first for the preview to change keeps the loop below from stopping on the loaded
        // image before any effect has been drawn.
        Robo.untilShown(view, loaded);
        // The bitmaps are compared by reference, so the loop ends once the view still shows the
        // same object after a full half-second of idling; since last starts null, at least one
        // round always runs.
        for (Bitmap last = null; last != Robo.shown(view); ) {
            last = Robo.shown(view);
            // Sleeping real time in 20 ms steps lets background work go on, while idleMainLooper
            // runs whatever it has posted to the main thread.
            for (long end = System.currentTimeMillis() + 500; System.currentTimeMillis() < end; Thread.sleep(20))
                ShadowLooper.idleMainLooper();
        }
        return Robo.shown(view);
    }

    /** The full image, after checking that it equals the preview written beside it. */
    static Bitmap appliedToBoth() {
        // Both files are read back from disk, so this checks what was written, not what is held in
        // memory.
        Bitmap org = Robo.read("currimageorg"), shown = Robo.read("currimage");
        // Width and height are checked first, since equal pixel arrays alone would also accept the
        // same pixels laid out in another shape.
        assertEquals(shown.getWidth(), org.getWidth());
        assertEquals(shown.getHeight(), org.getHeight());
        assertArrayEquals(pixels(shown), pixels(org));
        return org;
    }

    static int[] pixels(Bitmap b) {
        int[] p = new int[b.getWidth() * b.getHeight()];
        // The stride equals the width, so the array is row-major: pixel (x, y) sits at index y *
        // width + x.
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** Same alpha; colour channels within 2 (a translucent pixel loses a little in the file). */
    static void assertNear(int a, int r, int g, int b, int actual) {
        assertEquals(a, Color.alpha(actual));
        int[] want = {r, g, b}, got = {Color.red(actual), Color.green(actual), Color.blue(actual)};
        // The message shows the whole pixel in hex, so a failure reveals all four channels, not
        // only the one out of range.
        for (int i = 0; i < 3; i++)
            assertTrue("channel " + i + ": " + Integer.toHexString(actual), Math.abs(want[i] - got[i]) <= 2);
    }

    @Test
    public void solarizeInvertsTheColours() throws Exception {
        MainActivity main = Robo.open();
        ActivitySolarize screen = Robo.screen(main, main::effectsClicked, R.id.solarize, ActivitySolarize.class);
        settled(screen.imageView, screen.previewBitmap);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = appliedToBoth();
        // Pixel (10, 20) is (40, 100, 100); each channel becomes 255 minus itself, so blue 100
        // turns to 155 as well.
        assertEquals(Color.rgb(255 - 40, 255 - 100, 155), org.getPixel(10, 20));
        // The far corner (252, 235, 100) gives (3, 20, 155).
        assertEquals(Color.rgb(3, 20, 155), org.getPixel(63, 47));
    }

    @Test
    public void cancelLeavesTheWorkingFilesUntouched() throws Exception {
        MainActivity main = Robo.open();
        // The bytes are captured before the effect screen opens, so the comparison below covers
        // anything the screen might write.
        byte[] org = Files.readAllBytes(Robo.work("currimageorg").toPath());
        byte[] shown = Files.readAllBytes(Robo.work("currimage").toPath());
        ActivitySolarize screen = Robo.screen(main, main::effectsClicked, R.id.solarize, ActivitySolarize.class);
        settled(screen.imageView, screen.previewBitmap);
        // cancelThis is called with a null view, so it must not depend on its argument.
        screen.cancelThis(null);
        // The screen must close as well as skip the save.
        assertTrue(screen.isFinishing());
        assertArrayEquals(org, Files.readAllBytes(Robo.work("currimageorg").toPath()));
        assertArrayEquals(shown, Files.readAllBytes(Robo.work("currimage").toPath()));
    }

    @Test
    public void quantizeRoundsEachChannelDownToAMultipleOfTheLevel() throws Exception {
        MainActivity main = Robo.open();
        ActivityQuantize screen = Robo.screen(main, main::effectsClicked, R.id.quantize, ActivityQuantize.class);
        // The value label reads one more than the progress, so 49 selects level 50.
        screen.seekBar.setProgress(49);
        assertEquals("50", screen.valueView.getText().toString());
        settled(screen.imageView, screen.image);
        Robo.apply(screen, screen::saveClose);
        assertEquals(Color.rgb(150, 100, 100), appliedToBoth().getPixel(45, 27)); // (180, 135, 100)
    }

    @Test
    public void sepiaTonesAndLowersBlueByTheValue() throws Exception {
        MainActivity main = Robo.open();
        ActivitySepia screen = Robo.screen(main, main::effectsClicked, R.id.sepia, ActivitySepia.class);
        // Here the label reads the progress minus 100, so 160 gives 60.
        screen.seekBar.setProgress(160);
        assertEquals("60", screen.valueView.getText().toString());
        settled(screen.imageView, screen.image);
        Robo.apply(screen, screen::saveClose);
        // grey 100 gives the tone (135, 120, 93) at value 0; blue is 60 lower here
        assertEquals(Color.rgb(135, 120, 33), appliedToBoth().getPixel(25, 20));
    }

    @Test
    public void blurAveragesOverTheRadius() throws Exception {
        MainActivity main = Robo.open();
        ActivityBlur screen = Robo.screen(main, main::effectsClicked, R.id.blur, ActivityBlur.class);
        // Progress 3 reads as radius 4.
        screen.blurSeekBar.setProgress(3);
        assertEquals("4", screen.valueText.getText().toString());
        settled(screen.imageView, screen.sourceBitmap);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = appliedToBoth();
        // The blur keeps the photo's width of 64.
        assertEquals(Robo.W, org.getWidth());
        // radius 4 at the corner: red (4+8+12+16)/9 = 4, green (5+10+15+20)/9 = 5
        assertEquals(Color.rgb(4, 5, 100), org.getPixel(0, 0));
        // inside, the average of the even ramps is the pixel itself
        assertEquals(Color.rgb(128, 120, 100), org.getPixel(32, 24));
    }

    @Test
    public void grayscaleGreysAndStretchesContrastAroundMidGrey() throws Exception {
        MainActivity main = Robo.open();
        ActivityGrayscale screen = Robo.screen(main, main::effectsClicked, R.id.grayscale, ActivityGrayscale.class);
        // The label reads the progress minus 100, so 150 gives a contrast of 50.
        screen.levelBar.setProgress(150);
        assertEquals("50", screen.valueText.getText().toString());
        settled(screen.imageView, screen.image);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = appliedToBoth();
        // (200, 200, 100): grey 166, 166 + 38 * 50 / 100 = 185
        assertEquals(Color.rgb(185, 185, 185), org.getPixel(50, 40));
        // (100, 100, 100): 100 - 28 * 50 / 100 = 86
        assertEquals(Color.rgb(86, 86, 86), org.getPixel(25, 20));
    }

    @Test
    public void duotoneScalesTheGreyByEachTone() throws Exception {
        MainActivity main = Robo.open();
        ActivityDuotone screen = Robo.screen(main, main::effectsClicked, R.id.duotone, ActivityDuotone.class);
        // Only the third tone is changed, to 200; the expected colour assumes the other two stay
        // at 255 and 128. With integer division the expected green is 12800 / 255 = 50 and blue
        // 20000 / 255 = 78.
        screen.seekBar3.setProgress(200);
        assertEquals("200", screen.valueText3.getText().toString());
        settled(screen.imageView, screen.sourceBitmap);
        Robo.apply(screen, screen::saveClose);
        // grey 100 with the tones 255, 128, 200
        assertEquals(Color.rgb(100, 100 * 128 / 255, 100 * 200 / 255), appliedToBoth().getPixel(25, 20));
    }

    @Test
    public void lomoDarkensTowardTheCorners() throws Exception {
        MainActivity main = Robo.open();
        ActivityLomo screen = Robo.screen(main, main::effectsClicked, R.id.lomo, ActivityLomo.class);
        screen.levelBar.setProgress(80);
        settled(screen.imageView, screen.image);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = appliedToBoth();
        // The centre pixel (32, 24), photo colour (128, 120, 100), is left unchanged.
        assertEquals(Color.rgb(128, 120, 100), org.getPixel(32, 24));
        // radii 45 x 33: the corner lies at 96 % of the ellipse, fading starts at 20 %:
        // each channel keeps (100 - 96) / 80 of itself, (252, 235, 100) -> (13, 12, 5)
        assertEquals(Color.rgb(13, 12, 5), org.getPixel(63, 47));
    }

    @Test
    public void fisheyeMakesACircleInASquare() throws Exception {
        MainActivity main = Robo.open();
        ActivityFisheye screen = Robo.screen(main, main::effectsClicked, R.id.fisheye, ActivityFisheye.class);
        settled(screen.imageView, screen.bitmap);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = appliedToBoth();
        // The result is a square whose edge is the photo's shorter side, 48.
        assertEquals(Robo.H, org.getWidth());
        assertEquals(Robo.H, org.getHeight());
        // Corners outside the circle are fully transparent.
        assertEquals(0, Color.alpha(org.getPixel(0, 0)));
        assertEquals(0, Color.alpha(org.getPixel(47, 47)));
        // (24, 1) sits just inside the top of the circle, so it is opaque.
        assertEquals(255, Color.alpha(org.getPixel(24, 1)));
        int centre = org.getPixel(24, 24);
        // The square's centre should show roughly the photo's centre (32, 24), which is (128, 120,
        // 100); red and green may each be up to 8 off.
        assertTrue(Math.abs(Color.red(centre) - 128) <= 8 && Math.abs(Color.green(centre) - 120) <= 8);
    }

    @Test
    public void noiseOnlyAddsBrightBits() throws Exception {
        MainActivity main = Robo.open();
        // The original pixels are taken before the effect runs; noise is random, so each file is
        // checked against them on its own rather than through appliedToBoth.
        int[] before = pixels(Robo.read("currimageorg"));
        ActivityNoise screen = Robo.screen(main, main::effectsClicked, R.id.noise, ActivityNoise.class);
        settled(screen.imageView, screen.image);
        Robo.apply(screen, screen::saveClose);
        for (String name : new String[] {"currimageorg", "currimage"}) {
            int[] after = pixels(Robo.read(name));
            int changed = 0;
            for (int i = 0; i < before.length; i++) {
                // after | before equals after only when every bit set in the original is still
                // set, so noise may raise channel bits but never clear one.
                assertEquals(after[i], after[i] | before[i]);
                if (after[i] != before[i]) changed++;
            }
            // More than half of the 3072 pixels, that is over 1536, must have changed.
            assertTrue(changed > before.length / 2);
        }
    }

    @Test
    public void snowWhitensPixelsBrighterThanTheRandomThreshold() throws Exception {
        MainActivity main = Robo.open();
        ActivitySnow screen = Robo.screen(main, main::effectsClicked, R.id.snow, ActivitySnow.class);
        // The label reads one more than the progress, so 100 gives strength 101.
        screen.seekBar.setProgress(100);
        assertEquals("101", screen.valueText.getText().toString());
        settled(screen.imageView, screen.previewBitmap);
        Robo.apply(screen, screen::saveClose);
        // strength 101 draws thresholds below 53: (160, 150, 100) always turns white, red 0 never
        for (String name : new String[] {"currimageorg", "currimage"}) {
            // Each file is checked on its own, and only on pixels whose result does not hinge on
            // the random draw.
            Bitmap b = Robo.read(name);
            assertEquals(Color.WHITE, b.getPixel(40, 30));
            assertEquals(Color.rgb(0, 150, 100), b.getPixel(0, 30));
        }
    }

    @Test
    public void reflectionAddsAFadingMirrorBelow() throws Exception {
        MainActivity main = Robo.open();
        ActivityReflection screen = Robo.screen(main, main::effectsClicked, R.id.reflection, ActivityReflection.class);
        // The label reads 20 more than the progress, so 30 gives a mirror of 50 %.
        screen.seekBar.setProgress(30);
        assertEquals("50", screen.valueView.getText().toString());
        settled(screen.imageView, screen.image);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = appliedToBoth();
        // 48 rows, a 2-row gap, then 50 % of 48 = 24 mirrored rows
        assertEquals(Robo.W, org.getWidth());
        assertEquals(48 + 2 + 24, org.getHeight());
        // The photo's last row stays in place at full opacity.
        assertEquals(Color.rgb(40, 235, 100), org.getPixel(10, 47));
        // Row 48 is the first of the two transparent gap rows.
        assertEquals(0, Color.alpha(org.getPixel(10, 48)));
        // Row 50, the first mirror row, copies photo row 47 at full alpha.
        assertEquals(Color.rgb(40, 235, 100), org.getPixel(10, 50));
        // Halfway down the 24 mirrored rows the alpha has fallen to about half, 127.
        assertNear(127, 40, 175, 100, org.getPixel(10, 62)); // mirror row 12 is photo row 35
    }

    /** Removes the working folder under an open screen, so that its save cannot write. */
    static void removeWorkFolder() {
        // Files are deleted first because File.delete fails on a non-empty directory; each
        // deletion is asserted, so the test stops if the folder could not be emptied.
        for (File f : Robo.work("").listFiles())
            assertTrue(f.delete());
        assertTrue(Robo.work("").delete());
    }

    @Test
    public void aSaveThatCannotWriteSaysSo() throws Exception {
        MainActivity main = Robo.open();
        ActivityReflection reflection = Robo.screen(main, main::effectsClicked, R.id.reflection, ActivityReflection.class);
        settled(reflection.imageView, reflection.image);
        // The folder is removed only after the preview has settled, so only the save is affected.
        removeWorkFolder();
        Robo.apply(reflection, reflection::saveClose);
        // The failed write must show up as this toast.
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());

        // Clearing toasts makes sure the second check sees a toast from the colours screen, not
        // the one above.
        ShadowToast.reset();
        // Opening again must bring the working folder back, because removeWorkFolder below lists
        // it and deletes it again.
        main = Robo.open();
        // The colours screen is reached through the Enhance menu, so the same failure path is
        // checked on a second screen.
        ActivityColors colors = Robo.screen(main, main::enhanceClicked, R.id.colors, ActivityColors.class);
        // Here the test waits only for the preview to change once, not for it to settle.
        Robo.untilShown(colors.imageView, colors.sourceBitmap);
        removeWorkFolder();
        Robo.apply(colors, colors::saveClose);
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reflectionGoesRightOrLeftAndStretchSqueezesTheWholeImage() throws Exception {
        // 80 % of 64 = 51 mirrored columns beside a 2-column gap
        ActivityReflection screen = reflection(R.id.second, false);
        // To the right: the photo fills columns 0 to 63, the gap is 64 and 65, and the mirror
        // starts at column 66.
        Bitmap org = appliedToBoth();
        assertEquals(64 + 2 + 51, org.getWidth());
        // The photo keeps its place on the left; its last column has red 252.
        assertEquals(Color.rgb(252, 100, 100), org.getPixel(63, 20));
        assertEquals(Color.rgb(252, 100, 100), org.getPixel(66, 20));
        // Mirror column 25 carries alpha 255 * (51 - 25) / 51 = 130.
        assertNear(255 * 26 / 51, 152, 100, 100, org.getPixel(66 + 25, 20)); // photo column 38

        // To the left: the mirror takes columns 0 to 50, the gap 51 and 52, and the photo starts
        // at column 53.
        screen = reflection(R.id.third, false);
        org = appliedToBoth();
        assertEquals(64 + 2 + 51, org.getWidth());
        assertEquals(Color.rgb(0, 100, 100), org.getPixel(53, 20));
        // Column 50, next to the gap, mirrors photo column 0 with alpha 255 * 50 / 51 = 250.
        assertNear(250, 0, 100, 100, org.getPixel(50, 20));
        // The far left column has faded to full transparency.
        assertEquals(0, Color.alpha(org.getPixel(0, 20)));

        // stretched below: the middle mirror row holds the photo's row 22 instead of row 28
        screen = reflection(R.id.first, true);
        org = appliedToBoth();
        // Again 80 % of 48 gives 38 mirrored rows below the photo and the gap.
        assertEquals(48 + 2 + 38, org.getHeight());
        // Mirror row 19 of 38 keeps alpha 255 * 19 / 38 = 127.
        assertNear(127, 40, 110, 100, org.getPixel(10, 50 + 19));
    }

    private static ActivityReflection reflection(int side, boolean stretch) throws Exception {
        MainActivity main = Robo.open();
        ActivityReflection screen = Robo.screen(main, main::effectsClicked, R.id.reflection, ActivityReflection.class);
        // The side is chosen by passing the button view straight to the click handler.
        screen.reflectionClicked(screen.findViewById(side));
        if (stretch) {
            // The check box is found by walking the window's views rather than by id.
            CheckBox box = findCheckBox(screen.getWindow().getDecorView());
            box.setChecked(true);
            // setChecked does not call click handlers, so stretchClicked is called by hand after
            // it.
            screen.stretchClicked(box);
        }
        settled(screen.imageView, screen.image);
        Robo.apply(screen, screen::saveClose);
        return screen;
    }

    private static CheckBox findCheckBox(View v) {
        // Searches depth-first and returns the first CheckBox in child order, or null when the
        // tree has none.
        if (v instanceof CheckBox) return (CheckBox) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CheckBox box = findCheckBox(((ViewGroup) v).getChildAt(i));
                if (box != null) return box;
            }
        return null;
    }

    @Test
    public void fadeCutsACentredSquareFadingToTransparentCorners() throws Exception {
        MainActivity main = Robo.open();
        ActivityFade screen = Robo.screen(main, main::effectsClicked, R.id.fade, ActivityFade.class);
        screen.seekBar.setProgress(100);
        settled(screen.imageView, screen.sourceBitmap);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = appliedToBoth();
        // The cut is a 48 x 48 square centred on the photo, so square column 24 is photo column
        // 32, an offset of 8.
        assertEquals(Robo.H, org.getWidth());
        assertEquals(Robo.H, org.getHeight());
        assertEquals(Color.rgb(128, 120, 100), org.getPixel(24, 24)); // photo (32, 24)
        // 12 from the centre: (1000 - 4000 * 144 / 2304) * 255 / 1000 = 191
        assertNear(191, 176, 120, 100, org.getPixel(36, 24));
        // At the corners d² = 24² + 24² = 1152 makes the alpha formula negative, and the alpha is
        // 0.
        assertEquals(0, Color.alpha(org.getPixel(0, 0)));
        assertEquals(0, Color.alpha(org.getPixel(47, 47)));
    }

    @Test
    public void fade2FadesLinearlyTowardTheLeft() throws Exception {
        MainActivity main = Robo.open();
        ActivityFade2 screen = Robo.screen(main, main::effectsClicked, R.id.fade2, ActivityFade2.class);
        // The third button picks the left edge; the band's width comes from the progress, 25 %.
        screen.fade2Clicked(screen.findViewById(R.id.third));
        screen.seekBar.setProgress(25);
        settled(screen.imageView, screen.bitmap);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = appliedToBoth();
        assertEquals(Robo.W, org.getWidth());
        // the band is 25 % of 64 = 16 columns: alpha 255 * x / 16
        assertEquals(0, Color.alpha(org.getPixel(0, 20)));
        // Column 8, halfway across the band, gets alpha 255 * 8 / 16 = 127 over photo colour (32,
        // 100, 100).
        assertNear(127, 32, 100, 100, org.getPixel(8, 20));
        // Column 16 ends the band and is fully opaque.
        assertEquals(Color.rgb(64, 100, 100), org.getPixel(16, 20));
    }

    @Test
    public void fade2TheOtherEdges() throws Exception {
        // default band 50 %: 32 columns or 24 rows; {button, x, y, alpha}
        int[][] cases = {{R.id.first, 48, 20, 127}, {R.id.second, 30, 36, 127}, {R.id.fourth, 30, 0, 0}};
        // Right: 16 of 32 columns in from the edge gives 127; bottom: 12 of 24 rows in gives 127;
        // top: row 0 is the edge itself, so alpha 0.
        for (int[] c : cases) {
            MainActivity main = Robo.open();
            ActivityFade2 screen = Robo.screen(main, main::effectsClicked, R.id.fade2, ActivityFade2.class);
            screen.fade2Clicked(screen.findViewById(c[0]));
            settled(screen.imageView, screen.bitmap);
            Robo.apply(screen, screen::saveClose);
            Bitmap org = appliedToBoth();
            assertEquals(c[3], Color.alpha(org.getPixel(c[1], c[2])));
            // The point mirrored through the centre lies on the far side, outside the band, so it
            // stays opaque.
            assertEquals(255, Color.alpha(org.getPixel(63 - c[1], 47 - c[2])));
        }
    }

    @Test
    public void fx1TintsFromTheChosenEdgeInTheChosenColour() throws Exception {
        MainActivity main = Robo.open();
        ActivityFx1 screen = Robo.screen(main, main::effectsClicked, R.id.fx1, ActivityFx1.class);
        // A null view opens the colour chooser as a dialog.
        screen.fx1ColorClicked(null);
        AlertDialog dialog = Robo.alert();
        View chooser = Robo.custom(dialog);
        ((SeekBar) chooser.findViewById(R.id.colorchoosersb1)).setProgress(0);
        ((SeekBar) chooser.findViewById(R.id.colorchoosersb2)).setProgress(0);
        ((SeekBar) chooser.findViewById(R.id.colorchoosersb3)).setProgress(255);
        // The three chooser bars are set to red 0, green 0 and blue 255 before confirming.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the main-thread work that the button queued before the colour is read back.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLUE, screen.color);
        // Spinner position p becomes mode p + 1 once the selection listener runs on the main
        // looper, which the loop below drives in 20 ms steps.
        screen.angleSpinner.setSelection(1); // "90"
        Robo.until(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return screen.mode == 2;
        });
        settled(screen.imageView, screen.bitmap);
        Robo.apply(screen, screen::saveClose);
        // Column 10 lies left of the band, which covers columns 16 to 63, so it keeps the photo
        // colour. At column 63, (252, 100, 100) keeps 68 / 255 of each channel, since 255 - 187 =
        // 68, and blue gains 187, giving about (67, 26, 213).
        Bitmap org = appliedToBoth();
        // 75 % of 64 = 48 columns from the right edge; the last column has alpha 255 * 47 / 64 = 187
        assertEquals(Color.rgb(40, 100, 100), org.getPixel(10, 20));
        assertNear(255, 252 * 68 / 255, 100 * 68 / 255, 100 * 68 / 255 + 187, org.getPixel(63, 20));
    }

    @Test
    public void fx1TheOtherAngles() throws Exception {
        // {spinner position, a pixel on the tinted edge, a pixel beyond the gradient}
        int[][] cases = {{0, 30, 0, 30, 47}, {2, 30, 47, 30, 0}, {3, 0, 20, 63, 20}};
        for (int[] c : cases) {
            MainActivity main = Robo.open();
            ActivityFx1 screen = Robo.screen(main, main::effectsClicked, R.id.fx1, ActivityFx1.class);
            // Positions 0, 2 and 3 should give modes 1, 3 and 4; each case reopens the main screen
            // so it starts from the untouched photo.
            screen.angleSpinner.setSelection(c[0]);
            Robo.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return screen.mode == c[0] + 1;
            });
            settled(screen.imageView, screen.bitmap);
            Robo.apply(screen, screen::saveClose);
            Bitmap org = appliedToBoth();
            // The pixel on the tinted edge must no longer match the photo, while the one beyond
            // the gradient must still match it exactly.
            assertTrue(Color.rgb(c[1] * 4, c[2] * 5, 100) != org.getPixel(c[1], c[2]));
            assertEquals(Color.rgb(c[3] * 4, c[4] * 5, 100), org.getPixel(c[3], c[4]));
        }
    }
}
