// Stand-in for OkGo's com.lzy.okgo.model.HttpParams: the request's text params and file params.
package com.lzy.okgo.model;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    private final LinkedHashMap<String, List<String>> urlParams = new LinkedHashMap<>();
    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public HttpParams() {
    }

    /** Adds a text param; with isReplace the earlier values of this key are dropped. */
    public void put(String key, String value, boolean isReplace) {
        if (key == null) {
            return;
        }
        List<String> values = urlParams.get(key);
        if (values == null || isReplace) {
            values = new ArrayList<>();
            urlParams.put(key, values);
        }
        // A null value is stored here as an empty string, where OkGo's HttpParams leaves it out.
        values.add(value == null ? "" : value);
    }

    /** Adds a file param; the request becomes multipart. */
    public void put(String key, File file, boolean isReplace) {
        if (key == null || file == null) {
            return;
        }
        List<File> files = fileParams.get(key);
        if (files == null || isReplace) {
            files = new ArrayList<>();
            fileParams.put(key, files);
        }
        files.add(file);
    }

    public void putAll(HttpParams other) {
        if (other == null) {
            return;
        }
        for (Map.Entry<String, List<String>> e : other.urlParams.entrySet()) {
            urlParams.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
        for (Map.Entry<String, List<File>> e : other.fileParams.entrySet()) {
            fileParams.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    public Map<String, List<String>> urlParams() {
        return urlParams;
    }

    public Map<String, List<File>> fileParams() {
        return fileParams;
    }
}
