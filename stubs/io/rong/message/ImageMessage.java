/* Stand-in for RongCloud's ImageMessage: a picture message body (a local image file). */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MediaMessageContent;

public class ImageMessage extends MediaMessageContent {
    private ImageMessage(Uri localUri) { super(localUri); }

    /**
     * Takes the local file only; the RongCloud SDK's obtain also takes a thumbnail Uri.
     */
    public static ImageMessage obtain(Uri localUri) { return new ImageMessage(localUri); }

    @Override
    public String getObjectName() { return "RC:ImgMsg"; }
}
