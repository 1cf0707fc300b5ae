/*
 * Drives each Adjust and Tools screen from the main activity. A test opens the screen, sets its
 * slider, waits for the preview to show the expected pixel, then saves and checks both working
 * files at the same pixel. Expected values are worked out by hand from the photo's gradient, so a
 * change to a filter's arithmetic shows up as a hex mismatch at a known coordinate. Preview checks
 * poll until the pixel appears rather than reading once. The last test confirms that cancelling
 * rewrites neither file.
 */
package pelmeria.xsoftstudio.pelmeria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xsoftstudio.photoeditor.R;

/**
 * The Adjust menu (brightness, contrast, temperature, saturation, transparency, hue) and the Tools
 * menu (sharp, smooth, dither, gamma, emboss, engrave). Robo's photo has pixel (x, y) =
 * (4x, 5y, 100), so (10, 20) is (40, 100, 100).
 */
@RunWith(RobolectricTestRunner.class)
public class AdjustAndToolScreensTest {

    /** Waits until the screen's preview shows the expected colour at (x, y). */
    static void untilPreview(ImageView view, int x, int y, int expected) throws InterruptedException {
        // The drawable must be a BitmapDrawable before any pixel is read, so an empty or different
        // drawable keeps the loop waiting.
        Robo.until(() -> view.getDrawable() instanceof BitmapDrawable && Robo.shown(view).getPixel(x, y) == expected);
    }

    /** Both working files, the full image and the preview, hold the expected colour at (x, y). */
    static void assertSaved(int x, int y, int expected) {
        // Both files must match, so a save that writes only one of them fails here with the file
        // name in the message.
        for (String name : new String[] {"currimageorg", "currimage"}) {
            Bitmap b = Robo.read(name);
            // The width is checked first, so a file saved at another size fails plainly before
            // getPixel reads the wrong spot.
            assertEquals(name, Robo.W, b.getWidth());
            // Comparing hex strings makes a failure print both colours as readable ARGB values,
            // alpha included.
            assertEquals(name + " at " + x + "," + y, Integer.toHexString(expected), Integer.toHexString(b.getPixel(x, y)));
        }
    }

    @Test
    public void brightnessScalesEachChannel() throws Exception {
        MainActivity main = Robo.open();
        ActivityBrightness screen = Robo.screen(main, main::adjustClicked, R.id.brightness, ActivityBrightness.class);
        // Progress 150 is shown as 50, so this bar maps progress p to level p - 100.
        screen.brightnessSeekBar.setProgress(150);
        assertEquals("50", screen.valueText.getText().toString());
        // +50 %: 40 -> 60, 100 -> 150; (240, 200, 100) clamps to 255
        untilPreview(screen.imageView, 10, 20, Color.rgb(60, 150, 150));
        Robo.apply(screen, screen::saveClose);
        assertSaved(10, 20, Color.rgb(60, 150, 150));
        // This point checks the clamp rather than the scaling: both bright channels land exactly
        // on 255 while blue still rises to 150.
        assertSaved(60, 40, Color.rgb(255, 255, 150));
    }

    @Test
    public void contrastStretchesAroundMidGrey() throws Exception {
        MainActivity main = Robo.open();
        ActivityContrast screen = Robo.screen(main, main::adjustClicked, R.id.contrast, ActivityContrast.class);
        // This screen uses seekBar rather than brightnessSeekBar; progress 150 is again +50.
        screen.seekBar.setProgress(150);
        // +50 % around 128: 160 -> 176, 150 -> 161, 100 -> 86
        untilPreview(screen.imageView, 40, 30, Color.rgb(176, 161, 86));
        Robo.apply(screen, screen::saveClose);
        assertSaved(40, 30, Color.rgb(176, 161, 86));
    }

    @Test
    public void temperatureLowersBlue() throws Exception {
        MainActivity main = Robo.open();
        ActivityTemperature screen = Robo.screen(main, main::adjustClicked, R.id.temperature, ActivityTemperature.class);
        screen.seekBar.setProgress(150);
        assertEquals("50", screen.valueText.getText().toString());
        // value 50: blue 100 -> 50, red and green kept
        untilPreview(screen.imageView, 10, 20, Color.rgb(40, 100, 50));
        Robo.apply(screen, screen::saveClose);
        assertSaved(10, 20, Color.rgb(40, 100, 50));
    }

    @Test
    public void saturationPushesChannelsAwayFromGrey() throws Exception {
        MainActivity main = Robo.open();
        ActivitySaturation screen = Robo.screen(main, main::adjustClicked, R.id.saturation, ActivitySaturation.class);
        // The expected grey of 80 is the plain average (40 + 100 + 100) / 3, and each channel then
        // moves half its distance from it.
        screen.seekBar.setProgress(150);
        // grey of (40, 100, 100) is 80; +50 %: 40 -> 20, 100 -> 110
        untilPreview(screen.imageView, 10, 20, Color.rgb(20, 110, 110));
        Robo.apply(screen, screen::saveClose);
        assertSaved(10, 20, Color.rgb(20, 110, 110));
    }

    @Test
    public void transparencyScalesAlpha() throws Exception {
        MainActivity main = Robo.open();
        ActivityTransparency screen = Robo.screen(main, main::adjustClicked, R.id.transparency, ActivityTransparency.class);
        // Transparency takes the progress directly: 64 is shown as 64, with no offset.
        screen.seekBar.setProgress(64);
        assertEquals("64", screen.valueText.getText().toString());
        // alpha 255 * (255 - 64) / 255 = 191; the colour stays (within premultiplied rounding)
        Robo.until(() -> Color.alpha(Robo.shown(screen.imageView).getPixel(10, 20)) == 191);
        Robo.apply(screen, screen::saveClose);
        // Blue is not checked here; red and green within one of the photo values show that the
        // colour survived the alpha change.
        for (String name : new String[] {"currimageorg", "currimage"}) {
            int p = Robo.read(name).getPixel(10, 20);
            assertEquals(name, 191, Color.alpha(p));
            assertEquals(name, 40, Color.red(p), 1);
            assertEquals(name, 100, Color.green(p), 1);
        }
    }

    @Test
    public void hueMovesTowardTheEndOfTheWheel() throws Exception {
        MainActivity main = Robo.open();
        ActivityHue screen = Robo.screen(main, main::adjustClicked, R.id.hue, ActivityHue.class);
        // Row 14 gives green 5 * 14 = 70, so the pixel (40, 70, 100) has distinct channels and an
        // exact hue of 240 + 60 * (40 - 70) / 60 = 210.
        screen.levelBar.setProgress(150);
        // (40, 70, 100) has hue 210; +50 % of the way to 360 gives 285: (85, 40, 100)
        untilPreview(screen.imageView, 10, 14, Color.rgb(85, 40, 100));
        Robo.apply(screen, screen::saveClose);
        assertSaved(10, 14, Color.rgb(85, 40, 100));
    }

    @Test
    public void negativeHueScalesTheHueDown() throws Exception {
        MainActivity main = Robo.open();
        ActivityHue screen = Robo.screen(main, main::adjustClicked, R.id.hue, ActivityHue.class);
        // Max 100 and min 40 match those of (40, 70, 100), so only the hue moves, now into the
        // green sector.
        screen.levelBar.setProgress(50);
        // -50 %: hue 210 -> 105, (55, 100, 40)
        untilPreview(screen.imageView, 10, 14, Color.rgb(55, 100, 40));
        Robo.apply(screen, screen::saveClose);
        assertSaved(10, 14, Color.rgb(55, 100, 40));
    }

    @Test
    public void sharpAmplifiesTheDifferenceToTheNextPixel() throws Exception {
        MainActivity main = Robo.open();
        ActivitySharp screen = Robo.screen(main, main::toolsClicked, R.id.sharp, ActivitySharp.class);
        screen.seekBar.setProgress(50);
        // next pixel (44, 100, 100): red 40 + (40 - 44) * 50 / 25 = 32
        untilPreview(screen.imageView, 10, 20, Color.rgb(32, 100, 100));
        Robo.apply(screen, screen::saveClose);
        assertSaved(10, 20, Color.rgb(32, 100, 100));
        // The last pixel equals the photo's own (4 * 63, 5 * 47, 100): having no next pixel, it is
        // left as it was.
        assertSaved(Robo.W - 1, Robo.H - 1, Color.rgb(252, 235, 100));
    }

    @Test
    public void smoothBlendsTowardTheNextPixel() throws Exception {
        MainActivity main = Robo.open();
        ActivitySmooth screen = Robo.screen(main, main::toolsClicked, R.id.smooth, ActivitySmooth.class);
        // Strength 100 blends each channel halfway toward the next pixel, r - (r - r0) * 100 /
        // 200.
        screen.seekBar.setProgress(100);
        // walking back from the last pixel (252, 235, 100): 248 -> 250, then 244 -> 247
        untilPreview(screen.imageView, 62, 47, Color.rgb(250, 235, 100));
        Robo.apply(screen, screen::saveClose);
        assertSaved(62, 47, Color.rgb(250, 235, 100));
        // (61, 47) blends with its neighbour's new 250, not the photo's 248: 244 - (244 - 250) / 2
        // = 247. This shows the in-place backward walk.
        assertSaved(61, 47, Color.rgb(247, 235, 100));
    }

    @Test
    public void ditherLevelOneKeepsTheImageAndHigherLevelsQuantize() throws Exception {
        MainActivity main = Robo.open();
        ActivityDither screen = Robo.screen(main, main::toolsClicked, R.id.dither, ActivityDither.class);
        // Level 1 must leave the image unchanged, so the first preview is compared with the
        // screen's source bitmap.
        Robo.untilShown(screen.imageView, screen.sourceBitmap);
        assertTrue(Robo.shown(screen.imageView).sameAs(screen.sourceBitmap));

        // Progress 63 is shown as 64: this bar adds one to the progress.
        screen.seekBar.setProgress(63);
        assertEquals("64", screen.valueText.getText().toString());
        // blue 100 -> 128 leaves error -28 / 3 = -9 for the next pixel: (4, 0, 100) -> (0, 0, 91) -> (0, 0, 64)
        untilPreview(screen.imageView, 1, 0, Color.rgb(0, 0, 64));
        Robo.apply(screen, screen::saveClose);
        // Photo pixel (0, 0) is (0, 0, 100), and blue 100 quantizes up to the 128 step.
        assertSaved(0, 0, Color.rgb(0, 0, 128));
        assertSaved(1, 0, Color.rgb(0, 0, 64));
        Bitmap org = Robo.read("currimageorg");
        // Every pixel but the last must have channels on the 64 grid or at 255.
        for (int i = 0; i < Robo.W * Robo.H - 1; i++) {
            int p = org.getPixel(i % Robo.W, i / Robo.W);
            for (int c : new int[] {Color.red(p), Color.green(p), Color.blue(p)})
                assertTrue("step of 64: " + c, c % 64 == 0 || c == 255);
        }
    }

    @Test
    public void gammaBelowOneBrightens() throws Exception {
        MainActivity main = Robo.open();
        ActivityGamma screen = Robo.screen(main, main::toolsClicked, R.id.gamma, ActivityGamma.class);
        // (16, 20) reads (64, 100, 100) in the photo, so one sample covers two distinct inputs to
        // the gamma curve.
        screen.levelBar.setProgress(19);
        assertEquals("20", screen.valueText.getText().toString());
        // gamma 10 / 20 = 0.5: 255 * sqrt(64 / 255) = 127.7, 255 * sqrt(100 / 255) = 159.7
        untilPreview(screen.imageView, 16, 20, Color.rgb(127, 159, 159));
        Robo.apply(screen, screen::saveClose);
        assertSaved(16, 20, Color.rgb(127, 159, 159));
    }

    @Test
    public void embossGivesAGreyRelief() throws Exception {
        MainActivity main = Robo.open();
        ActivityEmboss screen = Robo.screen(main, main::toolsClicked, R.id.emboss, ActivityEmboss.class);
        // Emboss has no slider here; the test waits for the source preview, then saves straight
        // away.
        Robo.untilShown(screen.imageView, screen.sourceBitmap);
        Robo.apply(screen, screen::saveClose);
        // kernel -2 (left-top, left, top) +6 (centre) on a ramp of 4 per column and 5 per row:
        // red 16 + 127, green 20 + 127, flat blue 0 + 127
        assertSaved(10, 20, Color.rgb(143, 147, 127));
        // A far point gives the same colour because the ramp is linear, so every interior pixel
        // sees the same neighbour differences.
        assertSaved(50, 40, Color.rgb(143, 147, 127));
    }

    @Test
    public void engraveGivesAGreyRelief() throws Exception {
        MainActivity main = Robo.open();
        ActivityEngrave screen = Robo.screen(main, main::toolsClicked, R.id.engrave, ActivityEngrave.class);
        Robo.untilShown(screen.imageView, screen.sourceBitmap);
        Robo.apply(screen, screen::saveClose);
        // kernel 2 (centre) -2 (left-top): red 8 + 95, green 10 + 95, blue 0 + 95
        assertSaved(10, 20, Color.rgb(103, 105, 95));
        // Only the diagonal neighbour is subtracted, so red gets twice the column step of 4 and
        // green twice the row step of 5.
        assertSaved(50, 40, Color.rgb(103, 105, 95));
    }

    @Test
    public void cancelLeavesTheWorkingFilesUntouched() throws Exception {
        MainActivity main = Robo.open();
        // The files are read as raw bytes before the screen opens, so the comparison would catch
        // any rewrite, even one with identical pixels.
        byte[] org = Files.readAllBytes(Robo.work("currimageorg").toPath());
        byte[] cur = Files.readAllBytes(Robo.work("currimage").toPath());
        ActivityBrightness screen = Robo.screen(main, main::adjustClicked, R.id.brightness, ActivityBrightness.class);
        screen.brightnessSeekBar.setProgress(150);
        // Waiting for the filtered preview shows the filter did run before the cancel.
        untilPreview(screen.imageView, 10, 20, Color.rgb(60, 150, 150));
        // Called directly with null rather than through a button click.
        screen.cancelThis(null);
        assertTrue(screen.isFinishing());
        assertArrayEquals(org, Files.readAllBytes(Robo.work("currimageorg").toPath()));
        assertArrayEquals(cur, Files.readAllBytes(Robo.work("currimage").toPath()));
    }
}
