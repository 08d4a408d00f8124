/* Stand-in for RongCloud's SightMessage: a short video message body (a local video file and its length). */
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MediaMessageContent;

public class SightMessage extends MediaMessageContent {
    private final int duration;

    private SightMessage(Uri localUri, int duration) {
        super(localUri);
        this.duration = duration;
    }

    public static SightMessage obtain(Uri localUri, int durationSeconds) { return new SightMessage(localUri, durationSeconds); }

    public int getDuration() { return duration; }

    @Override
    public String getObjectName() { return "RC:SightMsg"; }
}
