// Stand-in server for the services the app calls but that can't be had here: the maker's policy
// service (api/getPolicyInfo) and the OCR / image recognition service (oauth/2.0/token,
// rest/2.0/ocr/v1/accurate_basic, rest/2.0/image-classify/v2/advanced_general). Text is found by
// Debian's tesseract-ocr (chi_sim + eng); recognition names the picture's main colours. The app
// reaches it when the system property api.base points here (see k.f.i.p).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Answers every request with JSON built from its query and form fields taken together, and listens
 * on the loopback address only. Unlike the real token service, it gives a token to any client_id
 * sent with grant_type client_credentials and never asks for a client_secret. Its tokens are kept
 * in memory only while the server runs and never expire, whatever expires_in reports.
 */
public final class StandInServer {
    private static final Map<String, String> BAIKE = Map.of(
            "红色", "红色是光谱中波长最长的可见光颜色，常象征热情、喜庆与警示。",
            "绿色", "绿色是植物叶片的主要颜色，常象征生命、自然与安全。",
            "蓝色", "蓝色是晴朗天空和海洋的颜色，常象征宁静、理智与广阔。",
            "黄色", "黄色是明度最高的彩色之一，常用于提示和警告标志。");
    private final HttpServer http;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/oauth/2.0/token", ex -> reply(ex, token(params(ex))));
        http.createContext("/rest/2.0/ocr/v1/accurate_basic", ex -> reply(ex, withImage(params(ex), this::ocr)));
        http.createContext("/rest/2.0/image-classify/v2/advanced_general", ex -> reply(ex, withImage(params(ex), this::classify)));
        http.createContext("/api/getPolicyInfo", ex -> reply(ex, policy(params(ex))));
        http.start();
    }

    /** Starts on the given port (0: any free one). */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    /** The base address to give the app as api.base. */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private Object token(Map<String, String> params) {
        if (!"client_credentials".equals(params.get("grant_type")) || params.get("client_id") == null) {
            return Map.of("error", "invalid_client", "error_description", "unknown client id");
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return Map.of("access_token", token, "expires_in", 2592000);
    }

    private interface ImageJob {
        Object run(byte[] image, Map<String, String> params) throws Exception;
    }

    private Object withImage(Map<String, String> params, ImageJob job) {
        if (!tokens.contains(String.valueOf(params.get("access_token")))) {
            return error(110, "Access token invalid or no longer valid");
        }
        if (params.get("image") == null) {
            return error(216101, "param image not exist");
        }
        try {
            return job.run(Base64.getMimeDecoder().decode(params.get("image")), params);
        } catch (Exception e) {
            return error(216201, "image format error");
        }
    }

    private Object ocr(byte[] image, Map<String, String> params) throws Exception {
        File file = File.createTempFile("ocr", ".img");
        try {
            Files.write(file.toPath(), image);
            Process tesseract = new ProcessBuilder("tesseract", file.getPath(), "stdout", "-l", "chi_sim+eng",
                    "-c", "preserve_interword_spaces=1").redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String text = new String(tesseract.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (tesseract.waitFor() != 0) {
                return error(216201, "image format error");
            }
            List<Map<String, String>> words = new ArrayList<>();
            for (String line : text.split("\n")) {
                // tesseract spaces Chinese characters apart; the service gives them joined
                line = line.replaceAll("(?<=[\\u3000-\\u9fff\\uff00-\\uffef])\\s+|\\s+(?=[\\u3000-\\u9fff\\uff00-\\uffef])", "").trim();
                if (!line.isEmpty()) {
                    words.add(Map.of("words", line));
                }
            }
            return Map.of("log_id", System.nanoTime(), "words_result_num", words.size(), "words_result", words);
        } finally {
            file.delete();
        }
    }

    /** The picture's colours that cover at least 5 % of it, most first; the first baike_num get baike info. */
    private Object classify(byte[] image, Map<String, String> params) throws IOException {
        BufferedImage picture = ImageIO.read(new ByteArrayInputStream(image));
        if (picture == null) {
            return error(216201, "image format error");
        }
        Map<String, Integer> counts = new HashMap<>();
        int step = Math.max(1, Math.max(picture.getWidth(), picture.getHeight()) / 200);
        int total = 0;
        for (int y = 0; y < picture.getHeight(); y += step) {
            for (int x = 0; x < picture.getWidth(); x += step) {
                counts.merge(colourName(picture.getRGB(x, y)), 1, Integer::sum);
                total++;
            }
        }
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(counts.entrySet());
        sorted.sort(Collections.reverseOrder(Map.Entry.comparingByValue()));
        int baikeNum = params.get("baike_num") == null ? 0 : Integer.parseInt(params.get("baike_num"));
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map.Entry<String, Integer> e : sorted) {
            double score = e.getValue() / (double) total;
            if (score < 0.05) {
                break;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("keyword", e.getKey());
            item.put("score", Math.round(score * 1000) / 1000.0);
            item.put("root", "颜色");
            if (result.size() < baikeNum && BAIKE.containsKey(e.getKey())) {
                item.put("baike_info", Map.of("description", BAIKE.get(e.getKey())));
            }
            result.add(item);
        }
        return Map.of("log_id", System.nanoTime(), "result_num", result.size(), "result", result);
    }

    private static String colourName(int rgb) {
        float[] hsv = java.awt.Color.RGBtoHSB((rgb >> 16) & 255, (rgb >> 8) & 255, rgb & 255, null);
        float hue = hsv[0] * 360;
        if (hsv[2] < 0.2f) {
            return "黑色";
        }
        if (hsv[1] < 0.15f) {
            return hsv[2] > 0.85f ? "白色" : "灰色";
        }
        String[] names = {"红色", "橙色", "黄色", "绿色", "青色", "蓝色", "紫色", "粉色", "红色"};
        int[] ends = {15, 45, 70, 160, 200, 260, 300, 345, 361};
        int i = 0;
        while (hue >= ends[i]) {
            i++;
        }
        return names[i];
    }

    /** Names the page of the privacy policy, or of the user agreement for the app's ".UserRule" id. */
    private Object policy(Map<String, String> params) {
        String app = params.get("umengid");
        if (app == null) {
            return Map.of("code", 400, "msg", "umengid missing");
        }
        String page = app.endsWith(".UserRule") ? "user_agreement" : "privacy_policy";
        return Map.of("code", 200, "obj", Map.of("pageUrl", app.replace(".UserRule", "") + "/" + page + ".html"));
    }

    private static Map<String, Object> error(int code, String msg) {
        return Map.of("error_code", code, "error_msg", msg);
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange ex, Object answer) throws IOException {
        byte[] json = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(200, json.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(json);
        }
    }
}
