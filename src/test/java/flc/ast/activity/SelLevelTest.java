/*
 * Checks the level-select screen for each of three games: the saved progress under "Level_Game"
 * plus the game number sets the level label and which rows are unlocked, pages split a long level
 * list, and tapping an unlocked row starts that game with a zero-based level in its static field.
 * start sets the static kind before building the screen and keeps the controller and activity in c
 * and s, which later steps reuse to pause, resume and find views.
 */
package flc.ast.activity;

import static flc.ast.Ui.idle;
import static flc.ast.Ui.row;
import static flc.ast.Ui.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stark.common.basic.utils.SPUtil;

import yebei.yuio.qwe.R;

@RunWith(RobolectricTestRunner.class)
public class SelLevelTest {

    private ActivityController<SelLevelActivity> c;
    private SelLevelActivity s;

    @Test
    public void showsProgressAndOpensUnlockedLevel() {
        // Level counts per game; only 32 overflows one page, so game 2 shows "1/2" and its second
        // page holds 32 − 30 = 2 rows.
        int[] sizes = {5, 32, 10};
        Class<?>[] games = {Game1Activity.class, Game2Activity.class, Game3Activity.class};
        for (int kind = 0; kind < 3; kind++) {
            // Saved progress 3 gives the label "3/n": rows 0 to 2 are unlocked and row 2 shows
            // "3", while row 3 is locked.
            SPUtil.putInt(RuntimeEnvironment.getApplication(), "Level_Game" + (kind + 1), 3);
            start(kind);
            assertEquals(label(R.string.level_text, 3, sizes[kind]), show(R.id.tvSelLevelLevel));
            assertEquals(label(R.string.page_text, 1, kind == 1 ? 2 : 1), show(R.id.tvSelLevelPage));
            assertLevel(2, "3");
            assertLevel(3, null);
            // Reset to −1 so the check below proves the tap wrote the level; row 2 stores 2, the
            // zero-based level.
            Game1Activity.level = Game2Activity.level = Game3Activity.level = -1;
            row(list(), 2).performClick();
            Intent next = shadowOf(s).getNextStartedActivity();
            assertEquals(games[kind].getName(), next.getComponent().getClassName());
            assertEquals(2, new int[]{Game1Activity.level, Game2Activity.level, Game3Activity.level}[kind]);
        }
        SPUtil.putInt(s, "Level_Game3", 5);
        // The screen reads progress again on resume, so raising it to 5 gives "5/10" and unlocks
        // row 4.
        c.pause().resume();
        idle();
        assertEquals(label(R.string.level_text, 5, 10), show(R.id.tvSelLevelLevel));
        assertLevel(4, "5");
    }

    @Test
    public void pagesStopAtEndsAndLockedLevelsIgnoreTaps() {
        // 31 of 32 levels open, so on page 2 the first row is unlocked and the last is locked.
        SPUtil.putInt(RuntimeEnvironment.getApplication(), "Level_Game2", 31);
        start(1);
        // Last on page 1 changes nothing.
        s.findViewById(R.id.tvSelLevelLast).performClick();
        assertEquals(label(R.string.page_text, 1, 2), show(R.id.tvSelLevelPage));
        assertLevel(0, "1");
        // The second Next on the last page keeps "2/2" and the same two rows.
        for (int i = 0; i < 2; i++) {
            s.findViewById(R.id.tvSelLevelNext).performClick();
            idle();
            assertEquals(label(R.string.page_text, 2, 2), show(R.id.tvSelLevelPage));
            assertEquals(2, list().getAdapter().getItemCount());
        }
        assertLevel(0, "31");
        assertLevel(1, null);
        row(list(), 1).performClick();
        // A locked row starts nothing.
        assertNull(shadowOf(s).getNextStartedActivity());
        row(list(), 0).performClick();
        assertEquals(Game2Activity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        // Page 2, row 0 is level 31, passed zero-based as 30.
        assertEquals(30, Game2Activity.level);
    }

    private void start(int kind) {
        SelLevelActivity.kind = kind;
        c = Robolectric.buildActivity(SelLevelActivity.class).setup();
        s = c.get();
        // Flushes posted main-thread work so the list and labels are filled before the checks.
        idle();
    }

    private RecyclerView list() {
        return s.findViewById(R.id.rvSelLevelList);
    }

    private String show(int id) {
        return text(s.getWindow().getDecorView(), id);
    }

    private String label(int res, int n, int of) {
        // Builds e.g. "<label> 3/5" from a string resource plus "n/of".
        return s.getString(res) + " " + n + "/" + of;
    }

    /** A level row shows its number and icon_gq1 when unlocked (text given), else icon_gq2 and no text. */
    private void assertLevel(int pos, String number) {
        View r = row(list(), pos);
        assertEquals(number == null ? "" : number, text(r, R.id.tvSelLevelItemText));
        ImageView img = r.findViewById(R.id.ivSelLevelItemImg);
        assertEquals(number == null ? R.drawable.icon_gq2 : R.drawable.icon_gq1, shadowOf(img.getDrawable()).getCreatedFromResId());
    }
}
