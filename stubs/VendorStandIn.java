// VendorStandIn: a local stand-in for the vendor's HTTP servers that the program posts to
// (licence server, SMS gateway, e-bill gateway, feedback address). It is not part of the program.
// Run:   java stubs/VendorStandIn.java PORT [LOGFILE]
// Point the program at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT: every request to the
// code's fixed http:// URLs then arrives here with its full URL.
// - Licence endpoints (check_activation.php, cust_registration.php): always refuse,
//   {"status":"403","message":"Invalid key"}.
// - Any other endpoint (SMS, e-bill, feedback): appends host, path and the decoded form fields to
//   LOGFILE (default stubs-requests.log) and answers {"status":"200"}.
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;

public class VendorStandIn {

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Path log = Path.of(args.length > 1 ? args[1] : "stubs-requests.log");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            String path = uri.getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String reply;
            if (path.endsWith("/check_activation.php") || path.endsWith("/cust_registration.php")) {
                reply = "{\"status\":\"403\",\"message\":\"Invalid key\"}";
            } else {
                StringBuilder line = new StringBuilder(LocalDateTime.now() + " " + ex.getRequestMethod() + " " + host + path);
                String form = (uri.getRawQuery() == null ? "" : uri.getRawQuery() + "&") + body;
                for (String pair : form.split("&")) {
                    if (!pair.isEmpty()) {
                        String[] kv = pair.split("=", 2);
                        line.append(" | ").append(decode(kv[0])).append('=').append(kv.length > 1 ? decode(kv[1]) : "");
                    }
                }
                synchronized (VendorStandIn.class) {
                    Files.writeString(log, line + System.lineSeparator(), StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                reply = "{\"status\":\"200\"}";
            }
            byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("VendorStandIn on 127.0.0.1:" + port + ", log " + log.toAbsolutePath());
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s; // the code sends some fields unencoded
        }
    }
}
