/*
 * Stand-in for the shop server that api/ShopApi talks to, which can't be had here: a small HTTP
 * server on this machine. It answers `?service=Domain.Call` (arguments as query parameters on
 * POST, one multipart upload) with the reply envelope the screens read,
 * {"ret":200,"data":{"code":0,"msg":"...", ...}}, from the in-memory Store filled from
 * stubs/data/seed.json. Each ShopApi domain registers its calls from its own source file.
 */
package shopserver;

import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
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
    /**
     * A plain socket rather than the JDK's HttpServer: the app sends characters such as '|' raw in
     * its query strings ("m_id|remark,..."), which the JDK's server refuses as a bad URI.
     */
    private final ServerSocket http;
    private final Path files;
    public final Store store = new Store();

    public ShopServer(int port) throws IOException {
        files = Files.createTempDirectory("shop-files");
        http = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        ShopLogin.register(this);
        ShopPersonal.register(this);
        ShopEntry.register(this);
        ShopUser.register(this);
        ExtendUpload.register(this);
        AgentPersonal.register(this);
        ShopAddress.register(this);
        ShopTime.register(this);
        ShopHome.register(this);
        ShopOrder.register(this);
        ShopPay.register(this);
        PayPay.register(this);
        ShopOrderList.register(this);
        ShopGoodsDetail.register(this);
        DeliveryOrderList.register(this);
        DeliveryPersonal.register(this);
        SellerGroupbuy.register(this);
        SellerPromotion.register(this);
        ShopMessage.register(this);
        ShopHxcall.register(this);
        SellerGoods.register(this);
        SellerOrder.register(this);
        ShopCategory.register(this);
        ShopGoodslist.register(this);
        SellerPersonal.register(this);
        ShopCart.register(this);
        ShopMember.register(this);
        ShopPromotion.register(this);
        ShopGroupbuy.register(this);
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
        Thread acceptor = new Thread(() -> {
            while (!http.isClosed()) {
                try {
                    Socket client = http.accept();
                    Thread connection = new Thread(() -> connection(client), "shop-connection");
                    connection.setDaemon(true);
                    connection.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "shop-server");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public void stop() {
        try {
            http.close();
        } catch (IOException ignored) {
        }
    }

    /** Answers one connection's requests in turn (HTTP/1.1, kept alive, bodies by Content-Length). */
    private void connection(Socket socket) {
        try (Socket client = socket) {
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                String target = line.split(" ")[1];
                Map<String, String> headers = new HashMap<>();
                for (String header = readLine(in); header != null && !header.isEmpty(); header = readLine(in)) {
                    int colon = header.indexOf(':');
                    headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
                }
                byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
                int question = target.indexOf('?');
                serve(question < 0 ? target : target.substring(0, question),
                        question < 0 ? null : target.substring(question + 1), headers.get("content-type"), body, out);
            }
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return null;
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** The base address the app's RetrofitFactory is pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getLocalPort() + "/mobileapi/public/shop/";
    }

    String fileUrl(String name) {
        return "http://127.0.0.1:" + http.getLocalPort() + "/files/" + name;
    }

    Path files() {
        return files;
    }

    private void serve(String path, String rawQuery, String contentType, byte[] body, OutputStream exchange) throws IOException {
        try {
            if (path.startsWith("/files/")) {
                Path file = files.resolve(path.substring("/files/".length()).replace("/", ""));
                send(exchange, Files.exists(file) ? 200 : 404, "image/png",
                        Files.exists(file) ? Files.readAllBytes(file) : new byte[0]);
                return;
            }
            Request request = new Request(this, query(rawQuery), contentType, body);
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
                        data.putAll((Map<String, Object>) asText(result));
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

    /** A reply's numbers as a database's fields come, as text ("3", "12.5"), in its maps and lists too. */
    @SuppressWarnings("unchecked")
    private static Object asText(Object value) {
        if (value instanceof Number) {
            return Store.text(value);
        } else if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((key, item) -> copy.put(key, asText(item)));
            return copy;
        } else if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(asText(item));
            }
            return copy;
        }
        return value;
    }

    private static void send(OutputStream out, int status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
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
