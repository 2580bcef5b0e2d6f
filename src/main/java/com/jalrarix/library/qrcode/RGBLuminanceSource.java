/*
 * Converts a bitmap into one grey byte per pixel, computed once in the constructor, which ZXing
 * then reads per row or as the whole matrix.
 */
package com.jalrarix.library.qrcode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

/**
 * A ZXing luminance source over a picked photo, for decoding a QR code from the gallery.
 */
public class RGBLuminanceSource extends LuminanceSource {
    private final byte[] luminances;

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        // Stride equals width, so pixel (x, y) sits at index y * width + x, the layout getRow
        // reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Masking drops alpha; pure red gives (255 + 0 + 0) / 4 = 63.
            int r = (pixel >> 16) & 0xff;
            int g = (pixel >> 8) & 0xff;
            int b = pixel & 0xff;
            // weighted towards green, which the eye sees brightest
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        // With width 100, row 3 copies indices 300 to 399.
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // This is the constructor's array itself, not a copy.
        return luminances;
    }
}
