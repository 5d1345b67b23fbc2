// Stand-in for the maker's SDK utility: copies app files to public storage.
package stark.common.basic.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class FileP2pUtil {
    /** Copies path into the public Movies folder (made if missing); returns the new path or null. */
    public static String copyPrivateVideoToPublic(Context c, String path) {
        File src = new File(path);
        File dst = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), src.getName());
        if (dst.equals(src)) return path;
        return FileUtils.copy(src, dst) ? dst.getPath() : null;
    }
}
