/*
 * Stand-in back end (see ReplacementServer): one HTTP answer of the replacement server.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

final class Reply {

    final int status;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static Reply json(Object value) {
        return json(200, value);
    }

    static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8", Store.GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    static Reply empty(int status) {
        return new Reply(status, "application/json", new byte[0]);
    }

    static Reply error(int status, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        return json(status, error);
    }

    static Reply redirect(String location) {
        Reply reply = new Reply(302, "text/plain", new byte[0]);
        reply.headers.put("Location", location);
        return reply;
    }

    /** Thrown to end a call early with the given answer. */
    static final class Failure extends RuntimeException {
        final Reply reply;

        Failure(Reply reply) {
            super(null, null, false, false);
            this.reply = reply;
        }
    }

    static Failure fail(int status, String message) {
        return new Failure(error(status, message));
    }
}
