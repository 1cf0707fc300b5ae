/*
 * Crops the bitmap to a centered region, masks it to a chosen outline with an optional border, and
 * posts the result to workHandler for ShapeCropResultUpdater. Shape 0 keeps the whole image, and
 * any other value takes the largest centered square. Shapes 1 to 9 each test every pixel against
 * an activity geometry method twice: inside the inner outline, shrunk by the border size, the
 * pixel is kept; inside the full-size outline it gets borderColor; outside both it becomes
 * transparent. Shape values outside 1 to 9 leave the crop unmasked, and an exception posts
 * nothing.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

final class ShapeCropTask extends BitmapEffectTask {
    final ActivityShapeCrop activity;
    /**
     * Selects both the crop region and the mask; it is also passed to the base class as its first
     * value.
     */
    final int shape;
    ShapeCropTask(ActivityShapeCrop activity, Bitmap bitmap, int shape, int borderSize, int borderColor) {
        super(bitmap, shape, borderSize, borderColor);
        this.activity = activity;
        this.shape = shape;
    }

    @Override
    public void run() {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            // borderSize is subtracted from the cropped square's side, so it is measured in its
            // pixels; borderColor is an ARGB int written as is into border pixels.
            int borderSize = secondValue;
            int borderColor = thirdValue;
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int swidth,sheight;
            // Shape 0 keeps the full frame; every other value, including unknown ones, takes a
            // square with side min(width, height), e.g. 300 for a 400x300 image.
            if(shape==0){
            	swidth=width;
            	sheight=height;
            }else{
            if(width<=height){
            	swidth=width;
            	sheight=width;
            }else{
            	swidth=height;
            	sheight=height;
            }
            }
            int[] shapeArray = new int[swidth * sheight];
            // Computing the ends separately as (H - s)/2 and (H + s)/2 always spans exactly s
            // rows, even when H - s is odd: for width 401 and side 300 the columns run from 50 to
            // 349.
            for (int i = (height-sheight)/2, k = 0; i < (height+sheight)/2; i++, k++) {
                for (int j = (width-swidth)/2, l = 0; j < (width+swidth)/2; j++, l++) {
                    // k and l index the square while i and j index the source, so the centered
                    // block moves to the origin; for a 400x300 source, column 50 lands at l = 0.
                    shapeArray[k * swidth + l] = pixels[i * width + j];
                }
            }
            if (shape == 1) { // intersection of three circles
                // r1 is half the side and r2 is (int)(r1 * 0.732), which gives 150 and 109 for a
                // 300 square; the pixel is shifted by three offsets and areAllInsideCircle checks
                // all three at once.
                int r1 = swidth / 2;
                int r2 = (int) (r1 * 0.732);
                for (int i = 0; i < swidth * sheight; i++) {
                    // x0 grows to the right and y0 grows upward from the square's center: for side
                    // 300, index 0 (top-left) gives (-150, 150) and the center pixel gives (0, 0).
                    int x0 = i % swidth - swidth / 2;
                    int y0 = -1 * ((i / swidth) - sheight / 2);
                    // The inner test shrinks the side by borderSize once; the other shapes
                    // subtract twice borderSize.
                    if (this.activity.areAllInsideCircle(swidth-borderSize, x0 + r1, y0 - r2,
                            x0 - r1, y0 - r2, x0, y0 + swidth / 2)) {
                    } else {
                        // The empty branch above keeps the copied source pixel. With borderSize 0
                        // the inner and outer tests would match, so the second test is skipped and
                        // every pixel outside goes straight to transparent.
                        if (borderSize != 0) {
                            if (this.activity.areAllInsideCircle(swidth, x0 + r1, y0 - r2,
                                    x0 - r1, y0 - r2, x0, y0 + swidth / 2)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }
                    }
                }
            } else if (shape == 2) { // heart
                for (int i = 0; i < swidth * sheight; i++) {
                    int x0 = i % swidth - swidth / 2;
                    // The heart center is sheight/18 rows below the square's center, e.g. 18 rows
                    // for a 324 square.
                    int y0 = -1 * ((i / swidth) - sheight / 2) + sheight / 18;
                    // A border of 10 on a 324 square tests the heart at inner width 304 and outer
                    // width 324.
                    if (this.activity.isInsideHeart(swidth-borderSize*2, x0, y0)) {
                    } else {
                        if (borderSize != 0) {
                            if (this.activity.isInsideHeart(swidth, x0, y0)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }

                    }
                }
            } else if (shape == 3) {  // triangle and its mirror
                // r1 and r2 are half and a quarter of swidth, e.g. 150 and 75 for a 300 square;
                // the inner pair shrinks by 2*borderSize and borderSize.
                int r1 = swidth / 2;
                int r2 = r1 / 2;
                for (int i = 0; i < swidth * sheight; i++) {
                    int x0 = i % swidth - swidth / 2;
                    int y0 = -1 * ((i / swidth) - sheight / 2);
                    // Here the offsets themselves shrink: border 10 on a 300 square gives inner r1
                    // 130 and r2 65, against outer 150 and 75.
                    if (this.activity.isInsideShape(x0, y0, r1-borderSize*2, r2-borderSize)) {
                    } else {
                        if (borderSize != 0) {
                            if (this.activity.isInsideShape(x0, y0, r1, r2)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }
                    }
                }
            } else if (shape == 4) {  // circle
                for (int i = 0; i < swidth * sheight; i++) {
                    int x0 = i % swidth - swidth / 2;
                    int y0 = -1 * ((i / swidth) - sheight / 2);
                    // The inner circle uses swidth minus 2*borderSize, the outer one the full
                    // swidth.
                    if (this.activity.isInsideCircle(swidth-borderSize*2, x0, y0)) {
                    } else {
                        if (borderSize != 0) {
                            if (this.activity.isInsideCircle(swidth, x0, y0)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }
                    }
                }
            } else if (shape == 5) {  // triangle
                // Same r1 and r2 as shape 1, but passed to isInsideTriangle and shrunk like
                // shape 3.
                int r1 = swidth / 2;
                int r2 = (int) (r1 * 0.732);
                for (int i = 0; i < swidth * sheight; i++) {
                    int x0 = i % swidth - swidth / 2;
                    int y0 = -1 * ((i / swidth) - sheight / 2);
                    // Border 10 on a 300 square gives inner r1 130 and r2 99, against outer 150
                    // and 109.
                    if (this.activity.isInsideTriangle(x0, y0, r1-borderSize*2, r2-borderSize)) {
                    } else {
                        if (borderSize != 0) {
                            if (this.activity.isInsideTriangle(x0, y0, r1, r2)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }
                    }
                }
            } else if (shape == 6) { // rectangle
                for (int i = 0; i < swidth * sheight; i++) {
                    int x0 = i % swidth - swidth / 2;
                    int y0 = -1 * ((i / swidth) - sheight / 2);
                    // Both sides shrink by 2*borderSize; after the square crop swidth equals
                    // sheight, so border 10 on 300 tests a 280 by 280 inner rectangle.
                    if (this.activity.isInsideRect(swidth-borderSize*2, sheight-borderSize*2, x0, y0)) {
                    } else {
                        if (borderSize != 0) {
                            if (this.activity.isInsideRect(swidth, sheight,x0, y0)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }
                    }
                }
            } else if (shape == 7) { // cloud
                // Shapes 7 to 9 follow the circle pattern: inner width swidth minus 2*borderSize,
                // outer width swidth.
                for (int i = 0; i < swidth * sheight; i++) {
                    int x0 = i % swidth - swidth / 2;
                    int y0 = -1 * ((i / swidth) - sheight / 2);
                    if (this.activity.isInsideCloud(swidth-borderSize*2, x0, y0)) {
                    } else {
                        if (borderSize != 0) {
                            if (this.activity.isInsideCloud(swidth, x0, y0)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }
                    }
                }
            } else if (shape == 8) { // flower
                for (int i = 0; i < swidth * sheight; i++) {
                    int x0 = i % swidth - swidth / 2;
                    int y0 = -1 * ((i / swidth) - sheight / 2);
                    if (this.activity.isInsideFlower(swidth-borderSize*2, x0, y0)) {
                    } else {
                        if (borderSize != 0) {
                            if (this.activity.isInsideFlower(swidth, x0, y0)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }
                    }
                }
            } else if (shape == 9) { // star
                for (int i = 0; i < swidth * sheight; i++) {
                    int x0 = i % swidth - swidth / 2;
                    int y0 = -1 * ((i / swidth) - sheight / 2);
                    if (this.activity.isInsideStar(swidth-borderSize*2, x0, y0)) {
                    } else {
                        if (borderSize != 0) {
                            if (this.activity.isInsideStar(swidth, x0, y0)) {
                                shapeArray[i] = borderColor;
                            } else {
                                shapeArray[i] = Color.TRANSPARENT;
                            }
                        } else {
                            shapeArray[i] = Color.TRANSPARENT;
                        }
                    }
                }
            }
            // The output has the crop's size, not the source's, e.g. 300x300 from a 400x300 image;
            // ARGB_8888 keeps the alpha that makes the masked pixels transparent.
            Bitmap outputBitmap = Bitmap.createBitmap(swidth, sheight, Bitmap.Config.ARGB_8888);
            outputBitmap.setPixels(shapeArray, 0, swidth, 0, 0, swidth, sheight);
            activity.workHandler.post(new ShapeCropResultUpdater(this, outputBitmap));
        } catch (Exception e) {
        }
    }
}
