// Stand-in for the resource server: serves each tag's resources from resources.json over HTTP.
package resserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * GET /api/tag/getTagResourceList/TAG?pageIndex=0&pageSize=10 (pageIndex is 0-based) answers
 * {"code":0,"msg":"ok","data":[page of TAG's resources]}; an unknown tag answers 404, bad paging
 * 400, another method 405, each with {"code":status,"msg":...} and no data.
 */
public class ResServer {
    public static HttpServer start(int port) throws IOException {
        JsonObject db;
        try (InputStream in = ResServer.class.getResourceAsStream("/resserver/resources.json")) {
            if (in == null) throw new IOException("no /resserver/resources.json on the class path");
            db = JsonParser.parseReader(new InputStreamReader(in, "UTF-8")).getAsJsonObject();
        }
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.createContext("/api/tag/getTagResourceList/", ex -> {
            String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getRawQuery(), msg = "ok";
            String tag = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> q = new HashMap<>();
            if (query != null) {
                for (String kv : query.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            int status = 200;
            JsonArray page = new JsonArray();
            try {
                long pi = Integer.parseInt(q.getOrDefault("pageIndex", "0"));
                int ps = Integer.parseInt(q.getOrDefault("pageSize", "10"));
                JsonArray all = db.has(tag) ? db.getAsJsonArray(tag) : null;
                if (!"GET".equals(ex.getRequestMethod())) {
                    status = 405;
                    msg = "method not allowed";
                } else if (all == null) {
                    status = 404;
                    msg = "unknown tag " + tag;
                } else if (pi < 0 || ps <= 0) {
                    status = 400;
                    msg = "bad paging";
                } else {
                    for (long i = pi * ps; i < all.size() && i < (pi + 1) * ps; i++) page.add(all.get((int) i));
                }
            } catch (NumberFormatException e) {
                status = 400;
                msg = "bad paging";
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", status == 200 ? 0 : status);
            o.addProperty("msg", msg);
            if (status == 200) o.add("data", page);
            byte[] b = o.toString().getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        s.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("ResServer on http://" + s.getAddress().getHostString() + ":" + s.getAddress().getPort());
    }
}
