/*
 * Checks that each launcher entry opens its screen and sets only the static field that screen
 * reads. It also checks that the last entry opens a video picker whose result opens format
 * conversion with the chosen file's path.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import flc.ast.activity.*;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void everyEntryOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout ll = home.mDataBinding.llHome;
        // The entries are read from child 1 on, so child i + 1 is entry i and child 19 is the
        // format entry.
        assertEquals(20, ll.getChildCount());
        Class<?>[] screens = {LikeActivity.class, RecommendActivity.class, PlayLocalActivity.class,
                PlayUriActivity.class, PlayRecordActivity.class, ReadRecordActivity.class};
        for (int i = 0; i < 18; i++) {
            // The fields start at -1 so each check shows which one the click set and that the
            // others were left alone.
            SelLevelActivity.kind = ListActivity.type = RankActivity.selPosition = -1;
            ll.getChildAt(i + 1).performClick();
            Class<?> c = i < 3 ? SelLevelActivity.class : i < 6 ? ListActivity.class
                    : i < 12 ? RankActivity.class : screens[i - 12];
            assertEquals(c.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals(i < 3 ? i : -1, SelLevelActivity.kind);
            assertEquals(i >= 3 && i < 6 ? i - 3 : -1, ListActivity.type);
            assertEquals(i >= 6 && i < 12 ? i - 6 : -1, RankActivity.selPosition);
        }
        ll.getChildAt(19).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        File video = new File(home.getCacheDir(), "v.mp4");
        // Feeds back a file URI as the picker's result; the callback turns it into the path
        // compared below.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        assertEquals(PlayFormatActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals(video.getAbsolutePath(), PlayFormatActivity.videoPath);
    }
}
