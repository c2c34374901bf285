/*
 * Small working replacement for the video catalogue server at funvideos.example, which can't be had
 * here. It answers GET /fun_videos/latestvideojson.php?&popular_catName=<category> with
 * {"frontlink":[{"videourl":...,"vduration":...},...]}: the entries of that category in the
 * tab-separated catalogue file (stubs/catalogue.tsv), in file order. Other paths get 404.
 * The app keeps its URL and reaches this server through the JVM's proxy settings:
 * -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
 * Run by itself: java stubs/server/funvideos/CatalogueServer.java <port> [catalogue file]
 */
package funvideos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class CatalogueServer {
    private static final String PATH = "/fun_videos/latestvideojson.php";
    private final HttpServer server;
    private final Path catalogue;

    public CatalogueServer(int port, Path catalogue) throws IOException {
        this.catalogue = catalogue;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = new byte[0];
        int status = 404;
        if ("GET".equals(exchange.getRequestMethod()) && PATH.equals(exchange.getRequestURI().getPath())) {
            body = answer(category(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
            status = 200;
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /* the query starts with "&": "&popular_catName=Funny%20Videos" */
    private static String category(String rawQuery) throws IOException {
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.startsWith("popular_catName=")) {
                    return URLDecoder.decode(pair.substring("popular_catName=".length()), "UTF-8");
                }
            }
        }
        return "";
    }

    private String answer(String category) throws IOException {
        StringBuilder json = new StringBuilder("{\"frontlink\":[");
        String separator = "";
        for (String line : Files.readAllLines(catalogue, StandardCharsets.UTF_8)) {
            String[] columns = line.split("\t");
            if (line.startsWith("#") || columns.length < 3 || !columns[0].equals(category)) {
                continue;
            }
            json.append(separator).append("{\"videourl\":").append(quote(columns[1]))
                    .append(",\"vduration\":").append(quote(columns[2])).append('}');
            separator = ",";
        }
        return json.append("]}").toString();
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    public static void main(String[] args) throws IOException {
        Path file = Paths.get(args.length > 1 ? args[1] : "stubs/catalogue.tsv");
        CatalogueServer server = new CatalogueServer(Integer.parseInt(args[0]), file);
        System.out.println("Catalogue server on 127.0.0.1:" + server.getPort() + ", serving " + file);
    }
}
