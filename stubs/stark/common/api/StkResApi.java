// Stand-in for the SDK's resource API: fetches a tag's resources over HTTP (see resserver.ResServer).
package stark.common.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import callback.ResultCallback;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import stark.common.bean.StkResBean;

public class StkResApi {
    /** System property "host[:port]": when set, the URL's scheme://host[:port] becomes http://host[:port]. */
    private static final String HOST_PROPERTY = "stk.res.host";

    private static class Resp {
        int code = -1;
        String msg;
        List<StkResBean> data;
    }

    public static Map<String, String> createParamMap(int pageIndex, int pageSize) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("pageIndex", String.valueOf(pageIndex));
        m.put("pageSize", String.valueOf(pageSize));
        return m;
    }

    /** Answers on the main thread, unless owner is an Activity destroyed by then; useCache is ignored. */
    public static void getTagResourceList(Object owner, String url, Map<String, ?> params, boolean useCache,
                                          ResultCallback<List<StkResBean>> callback) {
        Thread t = new Thread(() -> {
            try {
                Resp r = fetch(url, params);
                post(owner, callback, true, r.msg, r.data);
            } catch (Exception e) {
                post(owner, callback, false, e.toString(), null);
            }
        }, "StkResApi");
        t.setDaemon(true);
        t.start();
    }

    private static Resp fetch(String url, Map<String, ?> params) throws IOException {
        String host = System.getProperty(HOST_PROPERTY);
        if (host != null && !host.isEmpty()) url = "http://" + host + url.replaceFirst("^[A-Za-z][A-Za-z0-9+.-]*://[^/?#]*", "");
        StringBuilder sb = new StringBuilder(url);
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
                sep = '&';
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(sb.toString()).openConnection();
        c.setConnectTimeout(10000);
        c.setReadTimeout(10000);
        try {
            int status = c.getResponseCode();
            if (status != 200) throw new IOException("HTTP " + status + " for " + sb);
            Resp r;
            try (Reader in = new InputStreamReader(c.getInputStream(), "UTF-8")) {
                r = new Gson().fromJson(in, Resp.class);
            }
            if (r == null || r.code != 0 || r.data == null) {
                throw new IOException(r == null ? "empty response" : "code " + r.code + ": " + r.msg);
            }
            return r;
        } finally {
            c.disconnect();
        }
    }

    private static <T> void post(Object owner, ResultCallback<T> cb, boolean ok, String msg, T data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!(owner instanceof Activity && ((Activity) owner).isDestroyed())) cb.onResult(ok, msg, data);
        });
    }
}
