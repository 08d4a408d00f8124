/* Stand-in for RongCloud IMLib's MediaMessageContent: a message body that carries a local file. */
package io.rong.imlib.model;

import android.net.Uri;

public abstract class MediaMessageContent extends MessageContent {
    private final Uri localUri;

    protected MediaMessageContent(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getLocalUri() { return localUri; }

    @Override
    public String toString() {
        return getObjectName() + "(" + localUri + ")";
    }
}
