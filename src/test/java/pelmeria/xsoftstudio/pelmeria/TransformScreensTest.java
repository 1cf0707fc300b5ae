/*
 * Robolectric tests for the Edit menu's screens. Each test opens the gradient photo, starts a
 * screen, drives it through its handlers and fields, waits with preview() until the shown bitmap
 * passes a check, applies, and then compares the saved files pixel by pixel. Expected pixels come
 * from photo(x, y), a copy of Robo's generator, mapped through the transform under test. Shape
 * crops are checked coarsely through outline(), which reduces a preview to a 5x5 grid of T, B and
 * P letters.
 */
package pelmeria.xsoftstudio.pelmeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.util.function.IntBinaryOperator;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import xsoftstudio.photoeditor.R;

/** The Edit menu: flip/rotate, ratio, border, shape crop and colorize. */
@RunWith(RobolectricTestRunner.class)
public class TransformScreensTest {
    static final int W = Robo.W, H = Robo.H;
    static final String[] FILES = {"currimage", "currimageorg"};

    /** The pixel Robo.photo() has at (x, y). */
    static int photo(int x, int y) {
        return Color.argb(255, x * 4, y * 5, 100);
    }

    /** Idles until the screen's preview passes the check (10 s at most) and returns it for the asserts. */
    static Bitmap preview(ImageView view, Predicate<Bitmap> check) throws InterruptedException {
        // Unlike Robo.until, a timeout asserts nothing; the bitmap shown at that moment is
        // returned, and the caller's assertions then report what went wrong.
        for (int i = 0; i < 500 && !(view.getDrawable() instanceof BitmapDrawable && check.test(Robo.shown(view))); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return Robo.shown(view);
    }

    static void assertImage(Bitmap b, int w, int h, IntBinaryOperator expected) {
        // Size is compared first, as one string, so a wrong size fails with both sizes shown
        // before the pixel loop can call getPixel out of range.
        assertEquals(w + "x" + h, b.getWidth() + "x" + b.getHeight());
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++)
                assertEquals("(" + x + "," + y + ")", Integer.toHexString(expected.applyAsInt(x, y)), Integer.toHexString(b.getPixel(x, y)));
    }

    /** Opens the colour dialog with the button's handler, moves its R/G/B bars and presses OK. */
    static void chooseColour(Runnable open, int r, int g, int b) {
        open.run();
        AlertDialog dialog = Robo.alert();
        View chooser = Robo.custom(dialog);
        ((SeekBar) chooser.findViewById(R.id.colorchoosersb1)).setProgress(r);
        ((SeekBar) chooser.findViewById(R.id.colorchoosersb2)).setProgress(g);
        ((SeekBar) chooser.findViewById(R.id.colorchoosersb3)).setProgress(b);
        // The preview swatch must follow the bars as they move, before OK is pressed.
        assertEquals(Color.rgb(r, g, b), ((ColorDrawable) chooser.findViewById(R.id.color_preview).getBackground()).getColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work that the OK click posted to the main looper, so the screen sees the new
        // colour before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    // Flip / rotate

    @Test
    public void mirrorSwapsLeftAndRight() throws Exception {
        MainActivity main = Robo.open();
        ActivityFlipRotate screen = Robo.screen(main, main::editClicked, R.id.fliprotate, ActivityFlipRotate.class);
        screen.flip1Clicked(null);
        // After a left-right mirror, the top-left pixel comes from the photo's right-most column.
        preview(screen.imageView, b -> b.getPixel(0, 0) == photo(W - 1, 0));
        Robo.apply(screen, screen::saveClose);
        for (String name : FILES)
            assertImage(Robo.read(name), W, H, (x, y) -> photo(W - 1 - x, y));
    }

    @Test
    public void turnsSwapTheSidesAndFollowTheUpsideDownFlip() throws Exception {
        MainActivity main = Robo.open();
        ActivityFlipRotate screen = Robo.screen(main, main::editClicked, R.id.fliprotate, ActivityFlipRotate.class);
        screen.rotate1Clicked(null);
        // A quarter turn swaps the sides, so a width of 48 marks the turned preview.
        Bitmap right = preview(screen.imageView, b -> b.getWidth() == H);
        // Right turn: for example, output (0, 0) comes from photo(0, 47), the source's bottom-left
        // corner.
        assertImage(right, H, W, (x, y) -> photo(y, H - 1 - x));

        // 90 - 90 - 90 wraps to 270, a left turn; upside down is applied before the turn.
        screen.rotate2Clicked(null);
        screen.rotate2Clicked(null);
        // Together with the two left turns above, this makes a 270 turn plus an upside-down flip.
        screen.flip2Clicked(null);
        // The width alone cannot tell the new preview from the right turn, which has the same
        // size, so the bitmap is also compared by identity.
        preview(screen.imageView, b -> b != right && b.getWidth() == H);
        Robo.apply(screen, screen::saveClose);
        for (String name : FILES)
            assertImage(Robo.read(name), H, W, (x, y) -> photo(W - 1 - y, H - 1 - x));
    }

    // Ratio

    @Test
    public void ratioCropCutsTheCentreToSixteenByNine() throws Exception {
        MainActivity main = Robo.open();
        ActivityAdjustRatio screen = Robo.screen(main, main::editClicked, R.id.adjustratio, ActivityAdjustRatio.class);
        // Stretch is checked by default, as the next test asserts, so crop-out must be selected
        // before the ratio is clicked.
        screen.ratioGroup.check(R.id.radiogroup_cropout);
        screen.ratioClicked(screen.findViewById(R.id.ratio_sixteen_to_nine));
        preview(screen.imageView, b -> b.getHeight() == 36);
        Robo.apply(screen, screen::saveClose);
        // 64 * 9 / 16 = 36 rows, the middle ones: 6..41.
        for (String name : FILES)
            assertImage(Robo.read(name), W, 36, (x, y) -> photo(x, y + 6));
    }

    @Test
    public void ratioStretchSqueezesTheWholeImage() throws Exception {
        MainActivity main = Robo.open();
        ActivityAdjustRatio screen = Robo.screen(main, main::editClicked, R.id.adjustratio, ActivityAdjustRatio.class);
        assertTrue(((android.widget.RadioButton) screen.findViewById(R.id.radiogroup_stretch)).isChecked());
        screen.ratioClicked(screen.findViewById(R.id.ratio_nine_to_sixteen));
        preview(screen.imageView, b -> b.getWidth() == 27);
        Robo.apply(screen, screen::saveClose);
        // 48 * 9 / 16 = 27 columns; all 64 source columns squeezed in, so both edges survive (a crop
        // would start at column 18, red 72). Rows are kept one to one.
        for (String name : FILES) {
            Bitmap b = Robo.read(name);
            assertEquals(27 + "x" + H, b.getWidth() + "x" + b.getHeight());
            for (int y = 0; y < H; y++) {
                // Column 0 of the squeezed image may mix source columns 0 and 1 (red 0 and 4),
                // hence the bound rather than an exact value.
                assertTrue(Color.red(b.getPixel(0, y)) <= 4);
                assertEquals(photo(W - 1, y), b.getPixel(26, y));
                // The middle column's green must equal y*5 exactly, which proves that the rows
                // were not scaled.
                assertEquals(y * 5, Color.green(b.getPixel(13, y)));
            }
        }
    }

    // Border

    @Test
    public void borderPaintsABandOfTheChosenSize() throws Exception {
        MainActivity main = Robo.open();
        ActivityBorder screen = Robo.screen(main, main::editClicked, R.id.border, ActivityBorder.class);
        // Progress maps straight to the band width in pixels, echoed in sizeText.
        screen.sizeSeekBar.setProgress(5);
        assertEquals("5", screen.sizeText.getText().toString());
        // A white pixel at column 4 and a photo pixel at column 5 mean the left band is exactly 5
        // px wide; white is the default colour.
        preview(screen.imageView, b -> b.getPixel(5, 20) == photo(5, 20) && b.getPixel(4, 20) == Color.WHITE);
        Robo.apply(screen, screen::saveClose);
        for (String name : FILES)
            assertImage(Robo.read(name), W, H,
                    (x, y) -> x < 5 || y < 5 || x >= W - 5 || y >= H - 5 ? Color.WHITE : photo(x, y));
    }

    @Test
    public void borderColourComesFromTheDialog() throws Exception {
        MainActivity main = Robo.open();
        ActivityBorder screen = Robo.screen(main, main::editClicked, R.id.border, ActivityBorder.class);
        int colour = Color.rgb(200, 30, 60);
        chooseColour(() -> screen.borderColorClicked(null), 200, 30, 60);
        assertEquals(colour, ((ColorDrawable) screen.colorPreview.getBackground()).getColor());
        preview(screen.imageView, b -> b.getPixel(0, 0) == colour);
        Robo.apply(screen, screen::saveClose);
        Bitmap org = Robo.read("currimageorg");
        // Column 9 carries the band and column 10 the photo, so with the default size the band is
        // 10 px wide.
        assertEquals(colour, org.getPixel(9, 20));
        assertEquals(photo(10, 20), org.getPixel(10, 20));
    }

    // Shape crop

    @Test
    public void circleCutsTheCentreSquareWithABandAndATransparentOutside() throws Exception {
        MainActivity main = Robo.open();
        ActivityShapeCrop screen = Robo.screen(main, main::editClicked, R.id.shapecrop, ActivityShapeCrop.class);
        screen.shapeClicked(screen.findViewById(R.id.fifth));
        // A width of 48 marks the centred 48x48 square that the circle is cut from.
        preview(screen.imageView, b -> b.getWidth() == H);
        Robo.apply(screen, screen::saveClose);
        // The centred 48 x 48 square (columns 8..55); circle radius 24, band 10 px, so the photo
        // shows up to 14 px from the centre (24, 24).
        Bitmap org = Robo.read("currimageorg");
        // Both working files must match pixel for pixel; currimage's getPixel serves as the
        // expected image.
        assertImage(org, H, H, Robo.read("currimage")::getPixel);
        assertEquals(0, Color.alpha(org.getPixel(0, 0)));
        assertEquals(0, Color.alpha(org.getPixel(H - 1, H - 1)));
        assertEquals(photo(8 + 24, 24), org.getPixel(24, 24));
        // 13 px from the centre is still inside the 14 px the photo keeps.
        assertEquals(photo(8 + 24 + 13, 24), org.getPixel(24 + 13, 24));
        // 16 px right of the centre and 23 px below it both fall within the band, which runs from
        // 15 to 24.
        assertEquals(Color.WHITE, org.getPixel(24 + 16, 24));
        assertEquals(Color.WHITE, org.getPixel(24, 24 + 23));
    }

    @Test
    public void eachShapeHasItsOutline() throws Exception {
        MainActivity main = Robo.open();
        ActivityShapeCrop screen = Robo.screen(main, main::editClicked, R.id.shapecrop, ActivityShapeCrop.class);
        // The list starts with the second button and ends with the first, so every click changes
        // the shape and the last one returns to the whole image checked at the end.
        int[] buttons = {R.id.second, R.id.third, R.id.fourth, R.id.fifth, R.id.sixth, R.id.seventh,
                R.id.eighth, R.id.ninth, R.id.tenth, R.id.first};
        // A 5 x 5 grid of probes at rows/columns 2, 12, 24, 36, 45, row by row: P photo, B white
        // band, T transparent.
        String[] outlines = {
                "TBBBT BPPPB TBPBT TBPBT TTBTT", // Reuleaux triangle, point down
                "TBTBT BBBBB TPPPT TBPBT TTBTT", // heart
                "TTBTT BBBBB TBPBT BBBBB TTBTT", // six-pointed star
                "TTBTT TBPBT BPPPB TBPBT TTBTT", // circle
                "TTBTT TTBTT TBPBT TBBBB TTTTT", // triangle, point up
                "BBBBB BPPPB BPPPB BPPPB BBBBB", // square
                "BBBBT BPPBB BPPPB BBPPB TBBBB", // top-right and bottom-left rounded
                "TBBBB BBPPB BPPPB BPPBB BBBBT", // top-left and bottom-right rounded
                "TBBBT BBPBB BPPPB BBPBB TBBBT", // all corners rounded
                "PPPPP PPPPP PPPPP PPPPP PPPPP", // whole image
        };
        for (int i = 0; i < buttons.length; i++) {
            String expected = outlines[i];
            screen.shapeClicked(screen.findViewById(buttons[i]));
            // preview waits until the grid matches; the assertEquals that follows then reports the
            // grid actually shown if it never did.
            assertEquals(expected, outline(preview(screen.imageView, b -> outline(b).equals(expected))));
        }
        // The first shape gives back the full 64x48 photo with no pixel changed.
        assertImage(Robo.shown(screen.imageView), W, H, TransformScreensTest::photo);
    }

    @Test
    public void bandSizeAndColourComeFromTheSpinnerAndTheDialog() throws Exception {
        MainActivity main = Robo.open();
        ActivityShapeCrop screen = Robo.screen(main, main::editClicked, R.id.shapecrop, ActivityShapeCrop.class);
        screen.shapeClicked(screen.findViewById(R.id.fifth));
        screen.sizeSpinner.setSelection(0);
        // Size "0": no band, the circle's outside is cut straight away.
        Bitmap none = preview(screen.imageView, b -> b.getWidth() == H && b.getPixel(24 + 21, 24) != Color.WHITE);
        assertEquals(photo(8 + 24 + 21, 24), none.getPixel(24 + 21, 24));
        assertEquals(0, Color.alpha(none.getPixel(0, 0)));

        int colour = Color.rgb(10, 200, 30);
        chooseColour(() -> screen.borderColorClicked(null), 10, 200, 30);
        assertEquals(colour, ((ColorDrawable) screen.colorPreview.getBackground()).getColor());
        screen.sizeSpinner.setSelection(2);
        // Waits until the band at 21 px from the centre takes the chosen colour; it appears only
        // once the size and the colour both apply.
        preview(screen.imageView, b -> b.getPixel(24 + 21, 24) == colour);
        Robo.apply(screen, screen::saveClose);
        // Size "4": the photo keeps a circle of radius 20, the band runs from 21 to 24.
        Bitmap org = Robo.read("currimageorg");
        assertEquals(photo(8 + 24 + 20, 24), org.getPixel(24 + 20, 24));
        assertEquals(colour, org.getPixel(24 + 21, 24));
        // (24, 1) lies 23 px above the centre, inside the band that runs from 21 to 24.
        assertEquals(colour, org.getPixel(24, 24 - 23));
        assertEquals(0, Color.alpha(org.getPixel(0, 0)));
    }

    /** The probe grid of a shape crop preview (see eachShapeHasItsOutline). */
    static String outline(Bitmap shown) {
        // A shape cut from the 48 px square starts at source column 8, a full-width one at 0, so
        // left maps preview columns back to photo columns.
        int left = (W - shown.getWidth()) / 2;
        StringBuilder outline = new StringBuilder();
        for (int y : new int[] {2, 12, 24, 36, 45}) {
            outline.append(y == 2 ? "" : " ");
            for (int x : new int[] {2, 12, 24, 36, 45}) {
                int p = shown.getPixel(x, y);
                // Transparency is tested first, then pure white, then the expected photo pixel;
                // anything else, such as a blended edge or a wrong colour, shows as '?' in the
                // grid.
                outline.append(Color.alpha(p) == 0 ? 'T' : p == Color.WHITE ? 'B' : p == photo(left + x, y) ? 'P' : '?');
            }
        }
        return outline.toString();
    }

    // Colorize

    @Test
    public void colorizeScalesEachChannelByItsOwnBar() throws Exception {
        MainActivity main = Robo.open();
        ActivityColorize screen = Robo.screen(main, main::editClicked, R.id.colorize, ActivityColorize.class);
        // The texts show progress minus 100: 150 gives 50, 50 gives -50, and 0 gives -100.
        screen.redSeekBar.setProgress(150);
        screen.greenSeekBar.setProgress(50);
        screen.blueSeekBar.setProgress(0);
        assertEquals("50 -50 -100", screen.redText.getText() + " " + screen.greenText.getText() + " " + screen.blueText.getText());
        // The photo's blue is 100 everywhere, so a blue of 0 shows that the new bars have reached
        // the preview.
        preview(screen.imageView, b -> Color.blue(b.getPixel(10, 20)) == 0);
        Robo.apply(screen, screen::saveClose);
        // Red +50 % (clipped at 255), green -50 %, blue -100 %; integer steps may drop a fraction.
        for (String name : FILES) {
            Bitmap b = Robo.read(name);
            assertEquals(W + "x" + H, b.getWidth() + "x" + b.getHeight());
            for (int y = 0; y < H; y++)
                for (int x = 0; x < W; x++) {
                    int p = b.getPixel(x, y);
                    assertEquals(255, Color.alpha(p));
                    // For example, x = 10 gives red 40 * 1.5 = 60, and x = 50 gives 300, which
                    // clips to 255; a difference of 1 is allowed.
                    assertEquals(Math.min(255, x * 4 * 1.5), Color.red(p), 1);
                    assertEquals(y * 5 * 0.5, Color.green(p), 1);
                    assertEquals(0, Color.blue(p));
                }
        }
    }
}
