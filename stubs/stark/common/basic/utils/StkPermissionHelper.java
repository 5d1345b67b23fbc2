// Stand-in for the maker's SDK utility: runtime permission requests via utilcode.
package stark.common.basic.utils;

import android.Manifest;
import android.os.Build;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class StkPermissionHelper {
    public static abstract class ACallback {
        public void onGranted() {
        }

        public void onDenied(boolean doNotAskAgain) {
        }
    }

    public static Builder permission(String... perms) {
        return new Builder(perms);
    }

    public static class Builder {
        private final List<String> perms = new ArrayList<>();
        private ACallback cb;

        Builder(String[] ps) {
            for (String p : ps) {
                if (!"stark.permission.ACCESS_IMAGE_VIDEO".equals(p)) perms.add(p);
                else if (Build.VERSION.SDK_INT < 33) perms.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                else {
                    perms.add(Manifest.permission.READ_MEDIA_IMAGES);
                    perms.add(Manifest.permission.READ_MEDIA_VIDEO);
                }
            }
        }

        /** The reason text is not shown by this stand-in. */
        public Builder reqPermissionDesc(String desc) {
            return this;
        }

        public Builder callback(ACallback cb) {
            this.cb = cb;
            return this;
        }

        public void request() {
            PermissionUtils.permission(perms.toArray(new String[0])).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> granted) {
                    if (cb != null) cb.onGranted();
                }

                @Override
                public void onDenied(List<String> deniedForever, List<String> denied) {
                    if (cb != null) cb.onDenied(!deniedForever.isEmpty());
                }
            }).request();
        }
    }
}
