/*
 * Drives each of the three quiz screens through its own views. start sets the shared static
 * levels, builds the screen and clears earlier clicks and toasts. v finds a view by an id built
 * from a prefix, the game number and a name. tap clicks and runs the main looper. progress lets
 * the 500 ms answer delay pass and reads the unlocked count from preferences. The field g holds
 * the game number that v and progress use, so start must run before them.
 */
package flc.ast.activity;

import static flc.ast.Ui.idle;
import static flc.ast.Ui.toast;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.stark.guesstv.lib.module.GtDataProvider;
import com.stark.guesstv.lib.module.bean.TvActorBean;
import com.stark.guesstv1.lib.model.TvPlayDataProvider;

import flc.ast.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;

import yebei.yuio.qwe.R;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    private Activity a;
    private int g;

    @Test
    public void game1NamesTheDrama() {
        start(1, 0);
        List<String> names = new ArrayList<>();
        for (TvActorBean b : GtDataProvider.getTvData()) {
            if (b.name.length() == 4) {
                names.add(b.name);
            }
        }
        // v("iv", "") finds ivGame1, the picture of the first level.
        assertNotNull(((android.widget.ImageView) v("iv", "")).getDrawable());
        // names.get(0) is the right answer on level 0, so this returns one of the other options.
        View wrong = option(names.get(0), false);
        tap(wrong);
        assertEquals(R.drawable.kp_xx3, shadowOf(wrong.getBackground()).getCreatedFromResId());
        // A wrong answer leaves the unlocked count at its default of 1.
        assertEquals(1, progress());
        tap(option(names.get(0), true));
        assertEquals(2, progress());
        assertEquals(1, Game1Activity.level);
        assertEquals(label(2), text("tv", "Level"));
        // Only checks that level 2 shows its own answer exactly once.
        option(names.get(1), true);
        tap(v("tv", "Last"));
        assertEquals(label(1), text("tv", "Level"));
        option(names.get(0), true);
        // Back at level 0, Last only shows a toast.
        tap(v("tv", "Last"));
        assertEquals(a.getString(R.string.it_is_already_the_first_level), toast());
    }

    @Test
    public void game2NamesTheActor() {
        start(2, 0);
        List<TvActorBean> actors = GtDataProvider.getActorData();
        option(actors.get(0).name, true);
        tap(v("iv", "Tip"));
        assertEquals(2, progress());
        assertEquals(label(2), text("tv", "Level"));
        option(actors.get(1).name, true);
        tap(v("tv", "GoHome"));
        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void game3NamesTheType() {
        start(3, 0);
        tap(option(TvPlayDataProvider.getDataForGuessTvType().get(0).getAnswer(), true));
        assertEquals(2, progress());
        assertEquals(1, Game3Activity.level);
        assertEquals(label(2), text("tv", "Level"));
        option(TvPlayDataProvider.getDataForGuessTvType().get(1).getAnswer(), true);
    }

    @Test
    public void progressOnlyFromHighestLevelAndNeverPastLast() {
        // The number of levels the test expects in each game, used as that game's last level.
        int[] sizes = {5, 32, 10};
        for (int game = 1; game <= 3; game++) {
            start(game, 0);
            // With 3 unlocked but the player at level 0, a right answer moves to level 2 without
            // unlocking more.
            SPUtil.putInt(a, "Level_Game" + g, 3);
            tap(v("iv", "Tip"));
            assertEquals(3, progress());
            assertEquals(label(2), text("tv", "Level"));
            int last = sizes[game - 1];
            // Starts on the last level with all levels unlocked: the count stays, a toast shows,
            // and the label still shows the last level.
            start(game, last - 1);
            SPUtil.putInt(a, "Level_Game" + g, last);
            tap(v("iv", "Tip"));
            assertEquals(last, progress());
            assertEquals(a.getString(R.string.it_is_already_the_last_level), toast());
            assertEquals(label(last), text("tv", "Level"));
        }
    }

    private void start(int game, int level) {
        // FastClickUtil keeps its last tap time from earlier tests, whose clock ran further
        while (FastClickUtil.isFastClick()) {
            ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
        }
        ShadowToast.reset();
        g = game;
        // All three are set, so whichever screen is built reads the level asked for.
        Game1Activity.level = Game2Activity.level = Game3Activity.level = level;
        a = Robolectric.buildActivity(new Class<?>[]{Game1Activity.class, Game2Activity.class,
                Game3Activity.class}[game - 1].asSubclass(Activity.class)).setup().get();
        idle();
    }

    private View v(String prefix, String name) {
        // Builds ids such as tvGame2Level or rlGame1OptionC in the app's package.
        return a.findViewById(a.getResources().getIdentifier(prefix + "Game" + g + name, "id", "yebei.yuio.qwe"));
    }

    private String text(String prefix, String name) {
        return ((TextView) v(prefix, name)).getText().toString();
    }

    private String label(int n) {
        return a.getString(R.string.level_index_text, n);
    }

    /** Checks that exactly one option names ans; returns it, or else a wrong one. */
    private View option(String ans, boolean right) {
        // Counts the options whose text is the letter, a dot and ans. Every other option
        // overwrites w, so the last of them is returned for a wrong pick.
        View r = null, w = null;
        int n = 0;
        for (char c = 'A'; c <= 'D'; c++) {
            if (text("tv", "Option" + c).equals(c + "." + ans)) {
                r = v("rl", "Option" + c);
                n++;
            } else {
                w = v("rl", "Option" + c);
            }
        }
        assertEquals(1, n);
        return right ? r : w;
    }

    private void tap(View view) {
        // Moves the clock on before each tap so it is not dropped as a fast click.
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        view.performClick();
        idle();
    }

    private int progress() {
        // Runs the 500 ms delayed step of a right answer before reading the count; the default 1
        // means nothing was unlocked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return SPUtil.getInt(a, "Level_Game" + g, 1);
    }
}
