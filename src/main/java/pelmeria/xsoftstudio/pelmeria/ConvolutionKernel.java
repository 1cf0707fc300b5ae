package pelmeria.xsoftstudio.pelmeria;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * .convolve() is public static method of this class, which is used to apply
 * convolution filter (with specified kernel). .setMatrix() method is used to
 * set values of the convolution kernel.
 */
public class ConvolutionKernel
{
    /**
     * Only the top-left 3x3 cells are ever read or written here, whatever size was requested.
     */
    public double matrix[][];
    public double divisor = 1;
    /**
     * With the default offset of 1, every channel comes out one higher than the weighted sum
     * before clamping.
     */
    public double offset = 1;

    /**
     * Constructor which creates a square kernel matrix of the specified size.
     *
     * @param size int size of a kernel (2D double array)
     */
    public ConvolutionKernel(int size)
    {
        // A size below 3 makes setMatrix and convolve throw ArrayIndexOutOfBoundsException.
        matrix = new double[size][size];
    }

    /**
     * Apply convolution to specified Bitmap by using specified kernel.
     *
     * @param bitmap Bitmap to which convolution filter should be applied
     * @param kernel ConvolutionKernel instance which specifies kernel to be used
     * @return Processed Bitmap with applied convolution filter
     */
    public static Bitmap convolve(Bitmap bitmap, ConvolutionKernel kernel)
    {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // The outer one-pixel border is never written, so it keeps createBitmap's all-zero pixels.
        // Images under 3 pixels in either dimension come back entirely zero.
        Bitmap result = Bitmap.createBitmap(w, h, bitmap.getConfig());

        int[][] pixels = new int[3][3];

        // The 3x3 window starts at column x, row y, and its centre is (x+1, y+1).
        for (int y = 0; y < h - 2; y++)
        {
            for (int x = 0; x < w - 2; x++)
            {
                // Get pixels of radius 1 (8 surrounding pixels of the specified one)
                for (int i = 0; i < 3; i++)
                {
                    for (int j = 0; j < 3; j++)
                    {
                        // The first matrix index is the horizontal offset and the second the
                        // vertical one, so the kernel is applied transposed relative to row-major
                        // layout.
                        pixels[i][j] = bitmap.getPixel(x + i, y + j);
                    }
                }

                // Get alpha of center pixel
                int alpha = Color.alpha(pixels[1][1]);

                // init color sum
                int sumR = 0, sumG = 0, sumB = 0;

                // get sum of RGB on matrix
                for (int i = 0; i < 3; i++)
                {
                    for (int j = 0; j < 3; j++)
                    {
                        // Compound assignment narrows int += double to int at each step, so
                        // fractional parts are dropped term by term.
                        sumR += Color.red(pixels[i][j]) * kernel.matrix[i][j];
                        sumG += Color.green(pixels[i][j]) * kernel.matrix[i][j];
                        sumB += Color.blue(pixels[i][j]) * kernel.matrix[i][j];
                    }
                }

                // get final RGBs
                int red = (int) (sumR / kernel.divisor + kernel.offset);
                // Example: an all-ones kernel with divisor 9 on uniform red 100 gives 900/9 + 1 =
                // 101. A divisor of 0 gives Infinity, which casts to Integer.MAX_VALUE and clamps
                // to 255.
                if (red < 0) { red = 0; }
                else if (red > 255) { red = 255; }

                int green = (int) (sumG / kernel.divisor + kernel.offset);
                if (green < 0) { green = 0; }
                else if (green > 255) { green = 255; }

                int blue = (int) (sumB / kernel.divisor + kernel.offset);
                if (blue < 0) { blue = 0; }
                else if (blue > 255) { blue = 255; }

                // set new value
                result.setPixel(x + 1, y + 1, Color.argb(alpha, red, green, blue));
            }
        }

        return result;
    }

    /**
     * Set matrix of the ConvolutionKernel object by using 2D double array.
     *
     * @param values 2D double array of values to be used as a kernel
     */
    public void setMatrix(double[][] values)
    {
        // Only 3x3 values are copied, so values must be at least 3x3.
        for (int i = 0; i < 3; i++)
        {
            for (int j = 0; j < 3; j++)
            {
                matrix[i][j] = values[i][j];
            }
        }
    }
}
