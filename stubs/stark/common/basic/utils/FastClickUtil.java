// Stand-in for the maker's SDK utility: guards against double taps.
package stark.common.basic.utils;

import android.os.SystemClock;

public class FastClickUtil {
    private static long last = -1000;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - last < 500) return true;
        last = now;
        return false;
    }
}
