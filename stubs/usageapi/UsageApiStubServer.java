package usageapi;

// Stands in for the usage API server behind app.usage3.DataUsageApi / network.ApiService, which
// can't be had on this machine. A small HTTP server on the loopback interface that answers the
// three calls the app makes from what it is sent and what it holds:
//   GET  v1/ads-usage/{userId}/{appName}           the user's ad traffic for the app beside the
//                                                  average over every user holding figures for it
//   GET  v1/global-chat-statistics/{providerId}    the AI traffic recorded for the provider, by type
//   POST /v1/getAppsUsage {"apps":[...]}           the held global usage of each requested app
// Figures are put in with the record* methods (a run or test seeds them). Anything not held gets
// a 404, as the real server answers for unknown apps. start() points the app's setting
// (the system property network.RetrofitModule.BASE_URL_PROPERTY) at this server.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UsageApiStubServer {
    public static final String BASE_URL_PROPERTY = "datacounter.api.baseUrl";

    /** Periods of an app's global usage, in the order of the answer's fields. */
    public static final String[] PERIODS = {"daily", "weekly", "monthly", "yearly"};

    /** package -> period -> {seconds used, cell download KB, cell upload KB, wifi download KB, wifi upload KB} */
    private final Map<String, Map<String, long[]>> appUsage = new LinkedHashMap<>();
    /** app -> user -> category -> {daily, weekly, monthly} bytes */
    private final Map<String, Map<String, Map<String, long[]>>> adTraffic = new LinkedHashMap<>();
    /** provider -> AI feature type -> amount */
    private final Map<String, Map<String, Integer>> chatUsage = new LinkedHashMap<>();
    /** Paths of the calls received, in order. */
    private final List<String> calls = new ArrayList<>();

    private HttpServer server;

    public synchronized void recordAppUsage(String packageName, String period, long seconds,
            long cellDownloadKb, long cellUploadKb, long wifiDownloadKb, long wifiUploadKb) {
        appUsage.computeIfAbsent(packageName, k -> new LinkedHashMap<>())
                .put(period, new long[]{seconds, cellDownloadKb, cellUploadKb, wifiDownloadKb, wifiUploadKb});
    }

    public synchronized void recordAdTraffic(String userId, String appName, String category,
            long dailyBytes, long weeklyBytes, long monthlyBytes) {
        adTraffic.computeIfAbsent(appName, k -> new LinkedHashMap<>())
                .computeIfAbsent(userId, k -> new LinkedHashMap<>())
                .put(category, new long[]{dailyBytes, weeklyBytes, monthlyBytes});
    }

    public synchronized void recordChatUsage(String providerId, String type, int amount) {
        chatUsage.computeIfAbsent(providerId, k -> new LinkedHashMap<>()).merge(type, amount, Integer::sum);
    }

    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Starts on a free loopback port and sets the app's base-URL setting to it; returns the URL. */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        String baseUrl = "http://localhost:" + server.getAddress().getPort() + "/";
        System.setProperty(BASE_URL_PROPERTY, baseUrl);
        return baseUrl;
    }

    /** Stops answering; the setting keeps pointing here, so later calls fail to connect. */
    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.replaceFirst("^/", "").split("/");
        int status = 404;
        String body = "{\"error\":\"not found\"}";
        try {
            synchronized (this) {
                calls.add(exchange.getRequestMethod() + " " + path);
                String answer = null;
                if ("POST".equals(exchange.getRequestMethod()) && parts.length == 2 && parts[1].equals("getAppsUsage")) {
                    answer = appsUsage(new JSONObject(read(exchange.getRequestBody())).optJSONArray("apps"));
                } else if ("GET".equals(exchange.getRequestMethod()) && parts.length == 4 && parts[1].equals("ads-usage")) {
                    answer = adsUsage(parts[2], parts[3]);
                } else if ("GET".equals(exchange.getRequestMethod()) && parts.length == 3 && parts[1].equals("global-chat-statistics")) {
                    answer = chatStatistics(parts[2]);
                }
                if (answer != null) {
                    status = 200;
                    body = answer;
                }
            }
        } catch (Exception e) {
            status = 400;
            body = JSONObject.quote(String.valueOf(e.getMessage()));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String appsUsage(JSONArray apps) throws Exception {
        JSONObject result = new JSONObject();
        for (int i = 0; apps != null && i < apps.length(); i++) {
            String packageName = apps.getString(i);
            Map<String, long[]> periods = appUsage.get(packageName);
            if (periods == null) continue;
            JSONObject usage = new JSONObject();
            for (String period : PERIODS) {
                long[] v = periods.getOrDefault(period, new long[5]);
                usage.put(period, new JSONObject()
                        .put("time", v[0])
                        .put("network", new JSONObject()
                                .put("cell", new JSONObject().put("download", v[1]).put("upload", v[2]))
                                .put("wifi", new JSONObject().put("download", v[3]).put("upload", v[4]))));
            }
            result.put(packageName, usage);
        }
        return result.toString();
    }

    private String adsUsage(String userId, String appName) throws Exception {
        Map<String, Map<String, long[]>> users = adTraffic.get(appName);
        if (users == null || !users.containsKey(userId)) return null;
        // The average of each category over the users holding figures for this app.
        Map<String, long[]> sums = new LinkedHashMap<>();
        for (Map<String, long[]> categories : users.values()) {
            for (Map.Entry<String, long[]> e : categories.entrySet()) {
                long[] sum = sums.computeIfAbsent(e.getKey(), k -> new long[3]);
                for (int i = 0; i < 3; i++) sum[i] += e.getValue()[i];
            }
        }
        Map<String, long[]> average = new LinkedHashMap<>();
        for (Map.Entry<String, long[]> e : sums.entrySet()) {
            long[] avg = new long[3];
            for (int i = 0; i < 3; i++) avg[i] = e.getValue()[i] / users.size();
            average.put(e.getKey(), avg);
        }
        return new JSONObject()
                .put("userZaldaTix", bandwidth(users.get(userId)))
                .put("averageZaldaTix", bandwidth(average))
                .toString();
    }

    private static JSONObject bandwidth(Map<String, long[]> categories) throws Exception {
        JSONArray list = new JSONArray();
        long[] total = new long[3];
        for (Map.Entry<String, long[]> e : categories.entrySet()) {
            long[] v = e.getValue();
            list.put(new JSONObject().put("dailyBandwidth", v[0]).put("weeklyBandwidth", v[1])
                    .put("monthlyBandwidth", v[2]).put("category", e.getKey()));
            for (int i = 0; i < 3; i++) total[i] += v[i];
        }
        return new JSONObject().put("adsBandwidth", list).put("totalAdsBandwidth", new JSONObject()
                .put("dailyBandwidth", total[0]).put("weeklyBandwidth", total[1]).put("monthlyBandwidth", total[2]));
    }

    private String chatStatistics(String providerId) throws Exception {
        Map<String, Integer> types = chatUsage.get(providerId);
        if (types == null) return null;
        JSONArray actions = new JSONArray();
        for (Map.Entry<String, Integer> e : types.entrySet()) {
            actions.put(new JSONObject().put("type", e.getKey()).put("amount", e.getValue()));
        }
        return new JSONObject().put("actions", actions).toString();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }
}
