// Stand-in for the maker's SDK utility: reads media metadata.
package stark.common.basic.utils;

import android.media.MediaMetadataRetriever;

public class MediaUtil {
    /** Duration in ms, 0 on any failure. */
    public static long getDuration(String path) {
        MediaMetadataRetriever r = null;
        try {
            r = new MediaMetadataRetriever();
            r.setDataSource(path);
            return Long.parseLong(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                if (r != null) r.release();
            } catch (Exception ignored) {
            }
        }
    }
}
