/* Stand-in for RongCloud's GIFMessage: an animated sticker message body (a local .gif file). */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MediaMessageContent;

public class GIFMessage extends MediaMessageContent {
    private GIFMessage(Uri localUri) { super(localUri); }

    public static GIFMessage obtain(Uri localUri) { return new GIFMessage(localUri); }

    @Override
    public String getObjectName() { return "RC:GIFMsg"; }
}
