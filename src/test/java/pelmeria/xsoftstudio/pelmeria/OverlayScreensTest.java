/*
 * Robolectric tests that open a generated 64x48 photo through Robo, go from the main screen into
 * each overlay, filter or frame screen, pick an option, press apply and then decode the two
 * working files "currimage" and "currimageorg" to check their pixels. Every test follows the same
 * order: open, start the screen, wait for the default preview, click a choice and wait for a new
 * preview, apply, then assert. photo(x, y) recomputes the source pixel so the asserts never read
 * the input file back. The cancel test compares the working files byte for byte instead, and the
 * last test checks the refusal shown when no image is open.
 */
package pelmeria.xsoftstudio.pelmeria;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import xsoftstudio.photoeditor.R;

/** The Enhance menu's overlay screens (Water, Colors, Others, Decorate, Fire, Lights, Love), Filters and Frames. */
@RunWith(RobolectricTestRunner.class)
public class OverlayScreensTest {

    /** The photo's own pixel, as Robo.photo() paints it. */
    static int photo(int x, int y) {
        // Must stay equal to the formula in Robo.photo(); x*4 reaches at most 252 and y*5 at most
        // 235 on a 64x48 image, so no channel leaves 0..255.
        return Color.argb(255, x * 4, y * 5, 100);
    }

    /** Waits for the first preview (the default choice), clicks, then waits for the preview of the new choice. */
    static void choose(ImageView view, Bitmap source, Runnable click) throws InterruptedException {
        // The default preview has to replace the source bitmap before the click; otherwise the
        // second wait could be met by the default preview rather than by the chosen one.
        Robo.untilShown(view, source);
        Bitmap first = Robo.shown(view);
        click.run();
        // Robo.untilShown compares bitmaps by identity, so any newly shown bitmap ends the wait,
        // even one with the same pixels.
        Robo.untilShown(view, first);
    }

    /**
     * The overlay PNG (alpha 0 but for a centred opaque disc) stretched over the 64x48 photo in both
     * working files: the disc's colour in the middle, the photo untouched in the corners.
     */
    static void assertOverlay(Activity screen, int overlay) {
        // The drawable is sampled at (100, 100). The alpha check makes sure that point is opaque,
        // so the colour laid over the photo must equal the sample exactly, with no blending.
        int disc = BitmapFactory.decodeResource(screen.getResources(), overlay).getPixel(100, 100);
        assertEquals(255, Color.alpha(disc));
        // Apply writes both files, and both must carry the overlay.
        for (String name : new String[] {"currimage", "currimageorg"}) {
            Bitmap b = Robo.read(name);
            assertEquals(Robo.W, b.getWidth());
            assertEquals(Robo.H, b.getHeight());
            // (32, 24) is the centre of the 64x48 result, where the stretched disc lands. The
            // opposite corners lie where the overlay is transparent, so they must still hold the
            // photo's own pixels.
            assertEquals(name, disc, b.getPixel(32, 24));
            assertEquals(name, photo(0, 0), b.getPixel(0, 0));
            assertEquals(name, photo(63, 47), b.getPixel(63, 47));
        }
    }

    @Test
    public void waterLaysTheChosenOverlayOverThePhoto() throws Exception {
        MainActivity main = Robo.open();
        ActivityWater screen = Robo.screen(main, main::enhanceClicked, R.id.water, ActivityWater.class);
        // The screens keep their first bitmap under different field names; whichever one is passed
        // is the bitmap that the first wait must see replaced.
        choose(screen.imageView, screen.previewBitmap, () -> screen.findViewById(R.id.filter_5).performClick());
        Robo.apply(screen, screen::saveClose);
        assertOverlay(screen, R.drawable.water_5);
    }

    @Test
    public void colorsLaysTheChosenOverlayOverThePhoto() throws Exception {
        MainActivity main = Robo.open();
        ActivityColors screen = Robo.screen(main, main::enhanceClicked, R.id.colors, ActivityColors.class);
        choose(screen.imageView, screen.sourceBitmap, () -> screen.findViewById(R.id.filter_2).performClick());
        Robo.apply(screen, screen::saveClose);
        assertOverlay(screen, R.drawable.color_2);
    }

    @Test
    public void othersLaysTheChosenOverlayOverThePhoto() throws Exception {
        MainActivity main = Robo.open();
        ActivityOthers screen = Robo.screen(main, main::enhanceClicked, R.id.others, ActivityOthers.class);
        choose(screen.imageView, screen.image, () -> screen.findViewById(R.id.filter_7).performClick());
        Robo.apply(screen, screen::saveClose);
        assertOverlay(screen, R.drawable.others_7);
    }

    @Test
    public void decorateLaysTheChosenOverlayOverThePhoto() throws Exception {
        MainActivity main = Robo.open();
        ActivityDecorate screen = Robo.screen(main, main::enhanceClicked, R.id.decorate, ActivityDecorate.class);
        choose(screen.imageView, screen.sourceBitmap, () -> screen.findViewById(R.id.filter_8).performClick());
        Robo.apply(screen, screen::saveClose);
        assertOverlay(screen, R.drawable.decorate_8);
    }

    @Test
    public void fireLaysOthers1OverThePhoto() throws Exception {
        MainActivity main = Robo.open();
        ActivityFire screen = Robo.screen(main, main::enhanceClicked, R.id.fire, ActivityFire.class);
        choose(screen.imageView, screen.bitmap, () -> screen.findViewById(R.id.fire_1).performClick());
        Robo.apply(screen, screen::saveClose);
        // The expected overlay for the fire_1 choice is the others_1 drawable, and the Lights and
        // Love tests below expect the same resource.
        assertOverlay(screen, R.drawable.others_1);
    }

    @Test
    public void lightsLaysOthers1OverThePhoto() throws Exception {
        MainActivity main = Robo.open();
        ActivityLights screen = Robo.screen(main, main::enhanceClicked, R.id.lights, ActivityLights.class);
        choose(screen.imageView, screen.image, () -> screen.findViewById(R.id.light_1).performClick());
        Robo.apply(screen, screen::saveClose);
        assertOverlay(screen, R.drawable.others_1);
    }

    @Test
    public void loveLaysOthers1OverThePhoto() throws Exception {
        MainActivity main = Robo.open();
        ActivityLove screen = Robo.screen(main, main::enhanceClicked, R.id.love, ActivityLove.class);
        choose(screen.imageView, screen.image, () -> screen.findViewById(R.id.love_1).performClick());
        Robo.apply(screen, screen::saveClose);
        assertOverlay(screen, R.drawable.others_1);
    }

    @Test
    public void filtersApplyThePresetThenBrightnessThenContrast() throws Exception {
        MainActivity main = Robo.open();
        main.filtersClicked(null);
        ActivityFilters screen = Robo.started(main, ActivityFilters.class);
        // All three changes happen in one step. The wait only needs a preview other than the
        // default one; the asserts read the files written on apply, not the preview.
        choose(screen.currentImage, screen.sourceBitmap, () -> {
            screen.findViewById(R.id.filter_12).performClick();                    // colors (+100 % red)
            ((SeekBar) screen.findViewById(R.id.brightnesssb)).setProgress(125);   // brightness +25
            ((SeekBar) screen.findViewById(R.id.contrastsb)).setProgress(120);     // contrast +20
        });
        Robo.apply(screen, screen::saveClose);
        for (String name : new String[] {"currimage", "currimageorg"}) {
            Bitmap b = Robo.read(name);
            // (40,100,100): red doubled 80, brightened 100, then (100-128)*120/100+128 = 95; 125 stays 125.
            assertEquals(name, Color.argb(255, 95, 125, 125), b.getPixel(10, 20));
            // (160,0,100): red 320 clamps to 255 and stays; green 0-153 clamps to 0; blue 125.
            assertEquals(name, Color.argb(255, 255, 0, 125), b.getPixel(40, 0));
        }
    }

    @Test
    public void framesDrawTheChosenFrameAlongTheEdges() throws Exception {
        MainActivity main = Robo.open();
        main.framesClicked(null);
        ActivityFrames screen = Robo.started(main, ActivityFrames.class);
        choose(screen.imageView, screen.bitmap, () -> screen.findViewById(R.id.filter_3).performClick());
        Robo.apply(screen, screen::saveClose);
        // The frame drawable's top-left pixel is the band colour. It must be opaque for the saved
        // corners to equal it exactly.
        int band = BitmapFactory.decodeResource(screen.getResources(), R.drawable.frame_3).getPixel(0, 0);
        assertEquals(255, Color.alpha(band));
        for (String name : new String[] {"currimage", "currimageorg"}) {
            Bitmap b = Robo.read(name);
            assertEquals(Robo.W, b.getWidth());
            assertEquals(Robo.H, b.getHeight());
            assertEquals(name, band, b.getPixel(0, 0));
            assertEquals(name, band, b.getPixel(63, 47));
            // The centre of the photo lies inside the frame's opening and keeps the photo's pixel.
            assertEquals(name, photo(32, 24), b.getPixel(32, 24));
        }
    }

    @Test
    public void cancelLeavesTheWorkingFilesUntouched() throws Exception {
        MainActivity main = Robo.open();
        // Raw bytes are saved before the screen opens, so even a rewrite with identical pixels but
        // a different encoding would fail the comparison.
        byte[] image = Files.readAllBytes(Robo.work("currimage").toPath());
        byte[] org = Files.readAllBytes(Robo.work("currimageorg").toPath());
        ActivityOthers screen = Robo.screen(main, main::enhanceClicked, R.id.others, ActivityOthers.class);
        choose(screen.imageView, screen.image, () -> screen.findViewById(R.id.filter_4).performClick());
        screen.cancelThis(null);
        // Checked without waiting, so cancel must finish the screen at once, with no background
        // save.
        assertTrue(screen.isFinishing());
        assertArrayEquals(image, Files.readAllBytes(Robo.work("currimage").toPath()));
        assertArrayEquals(org, Files.readAllBytes(Robo.work("currimageorg").toPath()));
    }

    @Test
    public void enhanceAndFiltersNeedAnOpenImage() throws Exception {
        // Built without a VIEW intent, so no image is loaded and hasImage is not waited for.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Robo.pick(main, main::enhanceClicked, R.id.love);
        assertEquals("Open an image first", ShadowToast.getTextOfLatestToast());
        // Cleared so that the second check cannot pass on the toast from the first attempt.
        ShadowToast.reset();
        main.filtersClicked(null);
        assertEquals("Open an image first", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt may queue a screen start.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
