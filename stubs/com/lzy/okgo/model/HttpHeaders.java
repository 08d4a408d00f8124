// Stand-in for OkGo's com.lzy.okgo.model.HttpHeaders: an ordered set of request headers.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpHeaders {

    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    /** Sets the header, replacing an earlier value of the same name. */
    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        // A null value is kept here as an empty string, where OkGo's HttpHeaders leaves the pair
        // out.
        headers.put(key, value == null ? "" : value);
    }

    public void putAll(HttpHeaders other) {
        if (other != null) {
            headers.putAll(other.headers);
        }
    }

    public Map<String, String> asMap() {
        return headers;
    }
}
