/*
 * Routes every request through handle, which chooses a listing or a file from the method and the
 * name after the prefix, then writes the reply through send. Listings come in sorted file order.
 * Any request that fits neither case gets 404, including a GET of a name containing a slash.
 */
package com.example.wallpapers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the online wallpaper server (the maker's server can't be had), on this machine's
 * loopback; stubs/hosts points the app's two host names here. POST
 * /God%20Live%20Wallpapers/categoryN.php lists the image files in the folder categoryN under its
 * root as {"actors":[{"image":"<file>"},...]} (404 when there is no such folder); GET
 * /God%20Live%20Wallpapers/&lt;file&gt; gives that file from whichever category folder holds it.
 * Run it alone with: java -cp target/classes com.example.wallpapers.WallpaperServer [root] [port]
 */
public class WallpaperServer {
    private static final String PREFIX = "/God Live Wallpapers/";
    private static final Pattern CATEGORY = Pattern.compile("category(\\d+)\\.php");

    private final File root;
    private HttpServer server;

    public WallpaperServer(File root) {
        this.root = root;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
        Matcher category = CATEGORY.matcher(name);
        if (exchange.getRequestMethod().equals("POST") && category.matches()) {
            File[] files = new File(root, "category" + category.group(1)).listFiles();
            if (files != null) {
                Arrays.sort(files);
                StringBuilder json = new StringBuilder("{\"actors\":[");
                for (int i = 0; i < files.length; i++) {
                    json.append(i == 0 ? "" : ",").append("{\"image\":\"").append(files[i].getName()).append("\"}");
                }
                send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
        } else if (exchange.getRequestMethod().equals("GET") && !name.isEmpty() && !name.contains("/")) {
            File[] categories = root.listFiles();
            for (File folder : categories == null ? new File[0] : categories) {
                File file = new File(folder, name);
                if (file.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                    return;
                }
            }
        }
        send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new WallpaperServer(new File(args.length > 0 ? args[0] : "stubs/wallpapers"))
                .start(args.length > 1 ? Integer.parseInt(args[1]) : 80);
        System.out.println("wallpaper server up");
    }
}
