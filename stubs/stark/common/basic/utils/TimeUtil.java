// Stand-in for the maker's SDK utility: formats durations.
package stark.common.basic.utils;

import java.util.Locale;

public class TimeUtil {
    /** 65000 gives "01:05". */
    public static String getMmss(long ms) {
        long s = Math.max(ms, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }
}
