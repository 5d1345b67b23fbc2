// Stand-in for the guess-TV game's data: actors and dramas from assets/guesstv/ ("name,imgName" lines, pictures imgName.png).
package com.stark.guesstv.lib.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.blankj.utilcode.util.Utils;
import com.stark.guesstv.lib.module.bean.TvActorBean;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class GtDataProvider {
    public static List<TvActorBean> getActorData() { return load("actors"); }

    public static List<TvActorBean> getTvData() { return load("tv"); }

    public static Bitmap getGuessImgBitmap(String imgName) {
        try (InputStream in = Utils.getApp().getAssets().open("guesstv/" + imgName + ".png")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static List<TvActorBean> load(String file) {
        List<TvActorBean> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Utils.getApp().getAssets().open("guesstv/" + file + ".txt"), "UTF-8"))) {
            for (String s; (s = r.readLine()) != null; ) {
                String[] p = s.trim().split(",");
                if (p.length != 2) continue;
                TvActorBean b = new TvActorBean();
                b.name = p[0];
                b.imgName = p[1];
                list.add(b);
            }
        } catch (IOException ignored) {
        }
        return list;
    }
}
