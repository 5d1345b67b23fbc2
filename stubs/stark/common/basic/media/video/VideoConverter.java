// Stand-in for the maker's SDK: video converter running the system ffmpeg.
package stark.common.basic.media.video;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoConverter {
    private static final Pattern DUR = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("out_time_[mu]s=(\\d+)");

    /** Converts path into the app's files dir; listener calls arrive on the main thread. */
    public void convert(String path, VideoFormat format, VideoConvertListener listener) {
        Handler h = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File out = null;
            String err;
            try {
                File in = new File(path);
                if (!in.isFile()) throw new IOException("No input file: " + path);
                Application app = Utils.getApp();
                File dir = app.getExternalFilesDir(null);
                if (dir == null) dir = app.getCacheDir();
                dir.mkdirs();
                String n = in.getName();
                if (n.lastIndexOf('.') > 0) n = n.substring(0, n.lastIndexOf('.'));
                out = new File(dir, n + "_" + System.currentTimeMillis() + "." + format.getSuffix());
                List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-y", "-i", path,
                        "-sn", "-progress", "pipe:1", "-nostats", "-c:v", "mpeg4", "-q:v", "3", "-c:a",
                        format == VideoFormat.AVI ? "libmp3lame" : "aac", out.getPath()));
                Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()));
                double dur = 0;
                int last = -1;
                String line, prev = "";
                while ((line = r.readLine()) != null) {
                    Matcher m = DUR.matcher(line);
                    if (dur == 0 && m.find()) {
                        dur = (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1e6;
                    } else if ((m = TIME.matcher(line)).matches() && dur > 0) {
                        int pct = (int) Math.min(100, Long.parseLong(m.group(1)) * 100 / dur);
                        if (pct != last) {
                            last = pct;
                            h.post(() -> listener.onProgress(pct));
                        }
                    }
                    if (!line.trim().isEmpty()) prev = line.trim();
                }
                if (p.waitFor() == 0 && out.isFile()) {
                    String o = out.getPath();
                    h.post(() -> listener.onSuccess(o));
                    return;
                }
                err = "ffmpeg failed: " + prev;
            } catch (Exception e) {
                err = e.toString();
            }
            if (out != null) out.delete();
            String e = err;
            h.post(() -> listener.onFail(e));
        }).start();
    }
}
