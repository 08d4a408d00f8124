/*
 * Sets up and reads back market data through the backend's HTTP API on the local test server, so
 * tests can create posts, answers and pictures without touching screens. JSON calls go through
 * TestSupport.apiOk; only the picture upload builds its own multipart request. publish and answer
 * perform the write and then read a listing to learn the new id, so they depend on the server
 * returning the newest entry first.
 */
package com.tf.chatforum.market;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tf.chatforum.TestSupport;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Set-up and read-back of the market tests through the server's HTTP API (the URLs the app uses). */
final class MarketServer {

    private MarketServer() {
    }

    /** Publishes a market post and answers its id (read back as the newest post of the list). */
    static int publish(String token, String title, String categories, int type, String keys) {
        // Publishes with price "0" and no pictures.
        return publish(token, title, categories, type, keys, "0", "");
    }

    static int publish(String token, String title, String categories, int type, String keys, String price, String imageIds) {
        TestSupport.apiOk(token, "fans/bazaar/publish", "category_type_ids", categories, "type", String.valueOf(type), "images_ids", imageIds,
                "title", title, "keys", keys, "content", title + " 的说明", "expect_price", price);
        // The id comes from the first row of a list searched by the title as key. Titles therefore
        // need to be distinct, or the id of whichever matching post the server lists first is
        // returned.
        return TestSupport.apiOk(token, "fans/bazaar/list", "key", title).getAsJsonObject("data").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsInt();
    }

    static int answer(String token, int bazaarId, String content) {
        TestSupport.apiOk(token, "fans/bazaar/answer", "bazaar_id", String.valueOf(bazaarId), "content", content);
        // The id is the first entry of the post's answers, which the details tests show is the
        // newest one.
        return TestSupport.apiOk(token, "fans/bazaar/detail/answer", "bazaar_id", String.valueOf(bazaarId)).getAsJsonObject("data")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsInt();
    }

    static int userId(String token) {
        return TestSupport.apiOk(token, "fans/info").getAsJsonObject("data").get("id").getAsInt();
    }

    /** Uploads a small PNG as the app's picture upload does (multipart "file") and answers its id. */
    static int upload(String token) {
        try {
            // NO_PROXY sends the request straight to the local server, ignoring any proxy settings
            // of the JVM.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + TestSupport.server() + "/api/upload_img").openConnection(Proxy.NO_PROXY);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + token);
            // The boundary named here must match the one the body below uses to open and close its
            // single part.
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            try (OutputStream out = c.getOutputStream()) {
                // The part is named "file" and carries a png filename and image/png type, followed
                // by the image bytes and the closing boundary with its trailing dashes.
                out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\nContent-Type: image/png\r\n\r\n")
                        .getBytes(StandardCharsets.UTF_8));
                out.write(png());
                out.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // Reading the response completes the request. An error status makes getInputStream
            // throw an IOException, which is rethrown as an AssertionError.
            try (InputStream in = c.getInputStream()) {
                JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                return o.getAsJsonObject("data").get("id").getAsInt();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A 1x1 PNG. */
    static byte[] png() {
        return java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");
    }

    static JsonObject detail(String token, int bazaarId) {
        // Returns the post's data object as the given token sees it; the tests read is_collect and
        // images_list from it.
        return TestSupport.apiOk(token, "fans/bazaar/detail", "bazaar_id", String.valueOf(bazaarId)).getAsJsonObject("data");
    }
}
