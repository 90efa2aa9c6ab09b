// Stand-in for the web host the app's mod list address names: a small HTTP server on 127.0.0.1 serving a
// made-up list (/list.json, its last entry bad: no download link), a placeholder PNG per mod (one solid
// colour) and the mod files, sent in parts so that a download runs for a while. A run points the list
// request here (com.androidnetworking.internal.InternalNetworking.setClient); the list's links name this
// server.
package com.norlalin.g_rner_re_fts.modserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class ModServer implements AutoCloseable {
    public static final String[] TITLES = {"Melon Tank", "Rocket Boots", "Stone Castle", "Broken Mod"};
    private static final int[] COLOURS = {0x2E7D32, 0x1565C0, 0xEF6C00, 0x6A1B9A};
    /** A mod file's size, and the parts it is sent in, PART_PAUSE_MILLIS apart. */
    public static final int FILE_SIZE = 64 * 1024;
    private static final int PARTS = 16, PART_PAUSE_MILLIS = 100;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private HttpServer server;

    public ModServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
        return this;
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The list as the app reads it: response.docs[] with title, image[], word, date, download_link[]. */
    private String list() {
        StringBuilder docs = new StringBuilder();
        for (int i = 0; i < TITLES.length; i++) {
            String link = i < TITLES.length - 1 ? ",\"download_link\":[\"" + baseUrl() + "/mods/" + i + ".melmod\"]" : "";
            docs.append(i == 0 ? "" : ",").append(String.format("{\"title\":\"%s\",\"image\":[\"%s/images/%d.png\"],"
                    + "\"word\":\"A made-up mod. Added \",\"date\":\"2024-0%d-01\"%s}", TITLES[i], baseUrl(), i, i + 1, link));
        }
        return "{\"response\":{\"docs\":[" + docs + "]}}";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("[/.]");
        try (exchange; OutputStream body = exchange.getResponseBody()) {
            if (path.length == 3 && path[1].equals("list")) {
                send(exchange, list().getBytes(StandardCharsets.UTF_8));
            } else if (path.length == 4 && path[1].equals("images")) {
                BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
                image.setRGB(0, 0, 16, 16, filled(COLOURS[Integer.parseInt(path[2])]), 0, 16);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                send(exchange, png.toByteArray());
            } else if (path.length == 4 && path[1].equals("mods")) {
                exchange.sendResponseHeaders(200, FILE_SIZE);
                byte[] part = new byte[FILE_SIZE / PARTS];
                Arrays.fill(part, (byte) ('0' + Integer.parseInt(path[2])));
                for (int i = 0; i < PARTS; i++) {
                    body.write(part);
                    body.flush();
                    Thread.sleep(PART_PAUSE_MILLIS);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (InterruptedException | IOException stopped) {
            // The client went away or the server is closing.
        }
    }

    private static int[] filled(int colour) {
        int[] pixels = new int[16 * 16];
        Arrays.fill(pixels, colour);
        return pixels;
    }

    private static void send(HttpExchange exchange, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
