/*
 * Stand-in for the platform server, which can't be had here: a small HTTP server on this
 * machine's loopback that answers the SDK's init, order, test order and privacy requests from its
 * own settings (the public fields below), and serves the agreement and privacy pages it links to.
 * Started by the tests and the example; README.md says how to start it alone.
 */
package platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

public class PlatformServer {
    /**
     * The port of the manifest's "yzyz_server_url".
     */
    public static final int PORT = 38471;

    public boolean loginStatus = true;
    public boolean payStatus = true;
    public boolean channelPay = true;

    private final HttpServer server;
    private final AtomicInteger orderCount = new AtomicInteger();

    /**
     * Starts on the given port of the loopback address; 0 takes a free one.
     */
    public PlatformServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /**
     * The address the SDK's "yzyz_server_url" setting names.
     */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            JSONObject data = new JSONObject();
            String error = null;
            if (path.equals("/agreement.html") || path.equals("/privacy.html")) {
                send(exchange, 200, "text/html", "<html><body><h1>" + path.substring(1) + "</h1></body></html>");
                return;
            } else if (path.equals("/init")) {
                data.put("loginStatus", loginStatus);
                data.put("payStatus", payStatus);
                data.put("gameBagShareUrl", url() + "share");
            } else if (path.equals("/privacy")) {
                data.put("agreement_name", "用户协议");
                data.put("agreement_link", url() + "agreement.html");
                data.put("privacy_name", "隐私政策");
                data.put("privacy_link", url() + "privacy.html");
            } else if (path.equals("/order/create") || path.equals("/order/test")) {
                error = orderError(request);
                if (error == null && path.equals("/order/create")) {
                    String orderNo = "JH" + System.currentTimeMillis() + orderCount.incrementAndGet();
                    data.put("orderNo", orderNo);
                    data.put("channelPay", channelPay);
                    data.put("extraParam", orderNo + "|" + request.optString("gameOrderId"));
                }
            } else {
                send(exchange, 404, "text/plain", "not found");
                return;
            }
            JSONObject body = new JSONObject();
            body.put("code", error == null ? 0 : 1);
            body.put("msg", error == null ? (path.equals("/order/test") ? "测试支付成功" : "成功") : error);
            body.put("data", data);
            send(exchange, 200, "application/json; charset=utf-8", body.toString());
        } catch (Exception e) {
            send(exchange, 400, "text/plain", "bad request: " + e.getMessage());
        }
    }

    /**
     * An order needs the user's id and a price above zero.
     */
    private static String orderError(JSONObject order) {
        if (order.optString("userId").isEmpty()) {
            return "下单失败：缺少用户id";
        }
        if (order.optInt("propsPrice") <= 0) {
            return "下单失败：金额必须大于0";
        }
        return null;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        String text = body.toString("UTF-8");
        return text.isEmpty() ? "{}" : text;
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        PlatformServer server = new PlatformServer(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
        System.out.println("platform server stand-in at " + server.url());
    }
}
