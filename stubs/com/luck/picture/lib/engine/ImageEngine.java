// Stand-in for PictureSelector's ImageEngine (com.luck.picture.lib.engine): how the picker loads pictures.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    /** A full-size picture (previews). */
    void loadImage(Context context, String url, ImageView imageView);

    /** A thumbnail in the picker grid. */
    void loadGridImage(Context context, String path, ImageView imageView);
}
