/*
 * Fetches a URL with one OkHttpClient shared by all calls and streams the body to disk, taking the
 * file name from the URL.
 */
package com.tf.chatforum.view.see;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Saves the file behind a URL. downLoad blocks, so call it off the main thread.
 */
public class FileDownLoader {
    private final OkHttpClient client = new OkHttpClient();

    /**
     * Writes the response body into dir under the URL's last path segment and returns that file.
     */
    public File downLoad(String url, File dir) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            String name = Uri.parse(url).getLastPathSegment();
            if (name != null) name = new File(name).getName();
            if (name != null && (name.isEmpty() || name.equals(".") || name.equals(".."))) name = null;
            dir.mkdirs();
            File file = new File(dir, name == null ? System.currentTimeMillis() + ".jpg" : name);
            // Okio.sink truncates an existing file, so an earlier download with the same name is
            // replaced.
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                sink.writeAll(response.body().source());
            }
            return file;
        }
    }
}
