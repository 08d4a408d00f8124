// Stand-in for CombineBitmap's WechatLayoutManager (com.othershe.combinebitmap.layout): up to nine square pieces
// in a grid of 1, 2 or 3 columns, rows centred vertically, the short row on top centred horizontally.
package com.othershe.combinebitmap.layout;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Paint;

public class WechatLayoutManager implements ILayoutManager {

    /** Columns used for {@code count} pieces. */
    public static int columns(int count) {
        return count <= 1 ? 1 : count <= 4 ? 2 : 3;
    }

    @Override
    public Bitmap combineBitmap(int size, int subSize, int gap, int gapColor, Bitmap[] bitmaps) {
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (gapColor != 0) canvas.drawColor(gapColor);
        int count = Math.min(bitmaps.length, 9);
        if (count == 0) return result;
        int cols = columns(count);
        int rows = (count + cols - 1) / cols;
        int firstRow = count - (rows - 1) * cols;
        int top = (size - rows * subSize - (rows - 1) * gap) / 2;
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        int index = 0;
        for (int r = 0; r < rows; r++) {
            int inRow = r == 0 ? firstRow : cols;
            int left = (size - inRow * subSize - (inRow - 1) * gap) / 2;
            for (int c = 0; c < inRow && index < count; c++, index++) {
                int x = left + c * (subSize + gap);
                int y = top + r * (subSize + gap);
                Bitmap b = bitmaps[index];
                RectF dst = new RectF(x, y, x + subSize, y + subSize);
                // A picture that failed to load becomes a plain grey square here, while the
                // library draws the placeholder set on the builder.
                if (b == null) {
                    paint.setColor(0xffcccccc);
                    canvas.drawRect(dst, paint);
                    continue;
                }
                int side = Math.min(b.getWidth(), b.getHeight());
                Rect src = new Rect((b.getWidth() - side) / 2, (b.getHeight() - side) / 2,
                        (b.getWidth() + side) / 2, (b.getHeight() + side) / 2);
                canvas.drawBitmap(b, src, dst, paint);
            }
        }
        return result;
    }
}
