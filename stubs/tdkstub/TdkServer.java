/*
 * Stand-in for the official dictionary's pronunciation service (not the real service): a small HTTP
 * server on 127.0.0.1 that answers the two requests AdHelper.speakWithTdk makes. "yazim?ara=<word>"
 * gives [{"sozu": word, "seskod": code}] and "ses/<code>.wav" gives a short spoken-tone WAV for it.
 * Runs and tests point the app's "tdk_service_url" setting at start()'s address.
 */
package tdkstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TdkServer {
    public final HttpServer server;
    /** Every path asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    public TdkServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /** Starts the server and returns its base address, ending with "/". */
    public String start() {
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        // Every word gets an entry here, even an unknown one, while the real service answers an
        // unknown word with an error object.
        if (path.equals("/yazim") && query != null && query.startsWith("ara=")) {
            String word = URLDecoder.decode(query.substring(4), StandardCharsets.UTF_8);
            String json = "[{\"sozu\":\"" + word.replace("\"", "") + "\",\"seskod\":\"" + code(word) + "\"}]";
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/ses/") && path.endsWith(".wav")) {
            send(exchange, 200, "audio/wav", wav(path.length()));
        } else {
            send(exchange, 404, "text/plain", "bulunamadı".getBytes(StandardCharsets.UTF_8));
        }
    }

    static String code(String word) {
        return "s" + Integer.toHexString(word.hashCode() & 0xfffffff);
    }

    // 0.3 s of 8 kHz mono 8-bit tone whose pitch depends on the word
    static byte[] wav(int seed) {
        int samples = 2400;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        writeLittleEndian(out, 36 + samples, 4);
        out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
        writeLittleEndian(out, 16, 4); writeLittleEndian(out, 1, 2); writeLittleEndian(out, 1, 2); writeLittleEndian(out, 8000, 4); writeLittleEndian(out, 8000, 4); writeLittleEndian(out, 1, 2); writeLittleEndian(out, 8, 2);
        out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
        writeLittleEndian(out, samples, 4);
        double hz = 300 + seed % 40 * 10;
        for (int i = 0; i < samples; i++) out.write((int) (128 + 60 * Math.sin(2 * Math.PI * hz * i / 8000)));
        return out.toByteArray();
    }

    static void writeLittleEndian(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) out.write(value >> (8 * i) & 0xff);
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        TdkServer server = new TdkServer(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("TDK stand-in at " + server.start());
    }
}
