// Stand-in for PictureSelector's PictureSelectionConfig (com.luck.picture.lib.config): the options a
// selection chain collects, sent to the picker screen; the image engine is held statically.
package com.luck.picture.lib.config;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable here, where PictureSelector's PictureSelectionConfig is Parcelable.
 */
public class PictureSelectionConfig implements Serializable {

    public static ImageEngine imageEngine;

    public int chooseMode = PictureConfig.TYPE_IMAGE;
    public boolean camera;
    public int themeStyleId;
    public int requestedOrientation = -1;
    public int selectionMode = PictureConfig.MULTIPLE;
    public int maxSelectNum = 9;
    public int minSelectNum;
    public int imageSpanCount = 4;
    public boolean isCamera = true;
    public boolean previewImage = true;
    public boolean enableCrop;
    public boolean freeStyleCropEnabled;
    public int aspectRatioX;
    public int aspectRatioY;
    public int cropQuality = 90;
    public boolean isCompress;
    public int compressQuality = 80;
    public int minimumCompressSizeKb = 100;
    public boolean isGif;
    public boolean returnEmpty;
    public boolean isSingleDirectReturn;
    public boolean previewDownload;
    public ArrayList<LocalMedia> selectionMedias = new ArrayList<>();
}
