/*
 * Stand-in for the shop server that api/ShopApi talks to, which can't be had here: a small HTTP
 * server on this machine. It answers `?service=Domain.Call` (arguments as query parameters on
 * POST, one multipart upload) with the reply envelope the screens read,
 * {"ret":200,"data":{"code":0,"msg":"...", ...}}, from the in-memory Store filled from
 * stubs/data/seed.json. Each ShopApi domain registers its calls from its own source file.
 */
package shopserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShopServer {

    /** One call of the shop's API: it reads the request and returns the reply's data. */
    public interface Call {
        Map<String, Object> handle(Request request);
    }

    /** Thrown by a call to answer with a code other than 0 and its message. */
    public static class Failure extends RuntimeException {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Map<String, Call> calls = new HashMap<>();
    private final HttpServer http;
    private final Path files;
    public final Store store = new Store();

    public ShopServer(int port) throws IOException {
        files = Files.createTempDirectory("shop-files");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        ShopLogin.register(this);
        ShopPersonal.register(this);
        ShopEntry.register(this);
        ShopUser.register(this);
        ExtendUpload.register(this);
        AgentPersonal.register(this);
        ShopAddress.register(this);
        ShopTime.register(this);
        ShopHome.register(this);
        DeliveryOrderList.register(this);
        DeliveryPersonal.register(this);
        SellerGroupbuy.register(this);
        SellerPromotion.register(this);
    }

    /** A reply's data from key, value pairs. */
    public static Map<String, Object> data(Object... pairs) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            data.put((String) pairs[i], pairs[i + 1]);
        }
        return data;
    }

    public void on(String service, Call call) {
        calls.put(service, call);
    }

    public ShopServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base address the app's RetrofitFactory is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/mobileapi/public/shop/";
    }

    String fileUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + name;
    }

    Path files() {
        return files;
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Path file = files.resolve(path.substring("/files/".length()).replace("/", ""));
                send(exchange, Files.exists(file) ? 200 : 404, "image/png",
                        Files.exists(file) ? Files.readAllBytes(file) : new byte[0]);
                return;
            }
            Request request = new Request(this, query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()));
            Map<String, Object> reply = new LinkedHashMap<>();
            Map<String, Object> data = new LinkedHashMap<>();
            Call call = calls.get(request.param("service"));
            if (call == null) {
                reply.put("ret", 400);
                data.put("code", 1);
                data.put("msg", "unknown service " + request.param("service"));
            } else {
                reply.put("ret", 200);
                try {
                    Map<String, Object> result;
                    synchronized (store) {
                        result = call.handle(request);
                    }
                    data.put("code", 0);
                    data.put("msg", "操作成功");
                    if (result != null) {
                        data.putAll(result);
                    }
                } catch (Failure failure) {
                    data.put("code", failure.code);
                    data.put("msg", failure.getMessage());
                }
            }
            reply.put("data", data);
            send(exchange, 200, "application/json; charset=utf-8",
                    new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null) {
            return params;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Starts the server on the port given (8022 by default) until the process ends. */
    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8022).start();
        System.out.println("shop server at " + server.baseUrl());
    }
}
