/*
 * Part of the stand-in shop server: one request's query parameters and multipart body.
 */
package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Request {

    final ShopServer server;
    private final Map<String, String> params;
    private final String contentType;
    private final byte[] body;

    Request(ShopServer server, Map<String, String> params, String contentType, byte[] body) {
        this.server = server;
        this.params = params;
        this.contentType = contentType;
        this.body = body;
    }

    /** A query parameter, or null when the app left it out. */
    public String param(String name) {
        return params.get(name);
    }

    /** A query parameter that must be there and not be empty. */
    public String required(String name, String msg) {
        String value = params.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ShopServer.Failure(1, msg);
        }
        return value;
    }

    /** The signed-in user the request's userid names. */
    public Map<String, Object> user() {
        Map<String, Object> user = server.store.find("users", "userid", param("userid"));
        if (user == null) {
            throw new ShopServer.Failure(1, "请先登录");
        }
        return user;
    }

    public int number(String name, int defaultValue) {
        String value = params.get(name);
        try {
            return value == null || value.isEmpty() ? defaultValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** The bytes of the first file part of a multipart body, or null when there is none. */
    public byte[] filePart() {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf(boundary);
        int headerEnd = start < 0 ? -1 : text.indexOf("\r\n\r\n", start);
        int end = headerEnd < 0 ? -1 : text.indexOf("\r\n" + boundary, headerEnd);
        if (end < 0) {
            return null;
        }
        return text.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }
}
