// Stand-in for the maker's SDK utility: the app's SharedPreferences.
package stark.common.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private static SharedPreferences sp(Context c) {
        return c.getSharedPreferences("stk_sp", Context.MODE_PRIVATE);
    }

    public static int getInt(Context c, String key, int def) {
        return sp(c).getInt(key, def);
    }

    public static void putInt(Context c, String key, int value) {
        sp(c).edit().putInt(key, value).apply();
    }
}
