package store;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import flc.ast.bean.RecordBean;

import java.lang.reflect.Type;
import java.util.List;

import stark.common.bean.StkResBean;

/**
 * The one store of read records (resources opened from the lists) and play records (videos
 * played), kept as JSON in the app's preferences so they survive restarts.
 */
public class RecordStore {
    private static final String KEY_READ = "read_records";
    private static final String KEY_PLAY = "play_records";

    public static List<StkResBean> getReadRecords() {
        return get(KEY_READ, new TypeToken<List<StkResBean>>() {
        }.getType());
    }

    public static void saveReadRecords(List<StkResBean> list) {
        SPUtils.getInstance().put(KEY_READ, new Gson().toJson(list));
    }

    public static List<RecordBean> getPlayRecords() {
        return get(KEY_PLAY, new TypeToken<List<RecordBean>>() {
        }.getType());
    }

    public static void savePlayRecords(List<RecordBean> list) {
        SPUtils.getInstance().put(KEY_PLAY, new Gson().toJson(list));
    }

    /**
     * Null when nothing was stored yet.
     */
    private static <T> List<T> get(String key, Type type) {
        return new Gson().fromJson(SPUtils.getInstance().getString(key, null), type);
    }
}
