// Stand-in for the update site: on loopback, answers GET ...?resource=<id> with the latest
// version it was given for that id at start.
// Start: java -cp target/classes standin.UpdateServer <port> <id>=<version>...
package standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

    public static HttpServer start(int port, String... versions) throws IOException {
        Map<String, String> latest = new HashMap<>();
        for (String pair : versions) {
            latest.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            String version = latest.get(query.replaceFirst("^resource=", ""));
            byte[] body = (version == null ? "Invalid resource" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        String[] versions = new String[args.length - 1];
        System.arraycopy(args, 1, versions, 0, versions.length);
        HttpServer server = start(Integer.parseInt(args[0]), versions);
        System.out.println("Update server on http://localhost:" + server.getAddress().getPort() + "/?resource=");
    }
}
