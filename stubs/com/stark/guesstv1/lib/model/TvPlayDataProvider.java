// Stand-in for the guess-drama-type data: assets/guesstv1/questions.txt, lines "img,answerIndex,A,B,C,D".
package com.stark.guesstv1.lib.model;

import com.blankj.utilcode.util.Utils;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TvPlayDataProvider {
    public static List<TvPlayBean> getDataForGuessTvType() {
        List<TvPlayBean> list = new ArrayList<>();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(
                Utils.getApp().getAssets().open("guesstv1/questions.txt"), "UTF-8"))) {
            for (String s; (s = r.readLine()) != null; ) {
                String[] p = s.trim().split(",");
                if (p.length != 6) continue;
                list.add(new TvPlayBean("file:///android_asset/guesstv1/" + p[0] + ".png",
                        Arrays.copyOfRange(p, 2, 6), p[2 + Integer.parseInt(p[1])]));
            }
        } catch (IOException ignored) {
        }
        return list;
    }
}
