// Stand-in for the maker's media picker SDK: lists the device's videos.
package com.stark.picselect;

import android.content.Context;
import android.os.Environment;

import com.stark.picselect.entity.SelectMediaEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stark.common.basic.utils.MediaUtil;

public class MediaLoader {
    /** type 2: videos under the public Movies and DCIM folders; other types: empty. */
    public static List<SelectMediaEntity> load(Context context, int type) {
        List<SelectMediaEntity> l = new ArrayList<>();
        if (type == 2) {
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), l);
            scan(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), l);
        }
        return l;
    }

    private static void scan(File dir, List<SelectMediaEntity> l) {
        File[] fs = dir == null ? null : dir.listFiles();
        if (fs == null) return;
        Arrays.sort(fs);
        for (File f : fs) {
            if (f.isDirectory()) scan(f, l);
            else if (f.getName().toLowerCase(Locale.ROOT).matches(".*\\.(mp4|3gp|mkv|avi|mov|webm|flv|m4v)"))
                l.add(new SelectMediaEntity(f.getPath(), f.getName(), MediaUtil.getDuration(f.getPath()), f.length()));
        }
    }
}
