/* Stand-in for RongCloud IMKit's SightMessageItemProvider: the template that shows short video messages. */
package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.message.SightMessage;

public class SightMessageItemProvider extends MessageItemProvider<SightMessage> {
    @Override
    public Class<SightMessage> getContentType() {
        return SightMessage.class;
    }

    @Override
    public CharSequence getContentSummary(Context context, SightMessage content) {
        return "[小视频] " + content.getDuration() + "\"";
    }
}
