/*
 * Drives the list screens (hot, latest and classic lists; rank tabs; like and recommend grids;
 * read records) and two kind adapters under Robolectric, each test against a fresh local HTTP
 * server from Ui. Lists fill asynchronously, so helpers poll with waitFor before asserting. b
 * turns an activity's content root into its typed binding. names reads an adapter's items, tap
 * clicks a row twice and checks both the read-records store and the web-page intent, and more
 * triggers load-more through the layout's private listener. tap counts records from one, so each
 * test must start with no read records.
 */
package flc.ast.activity;

import static flc.ast.Ui.*;
import static java.util.stream.Collectors.joining;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.sun.net.httpserver.HttpServer;
import flc.ast.BaseAc;
import flc.ast.Ui;
import flc.ast.adapter.*;
import flc.ast.databinding.*;
import flc.ast.bean.CalendarBean;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.bean.StkResBean;
import stark.common.bean.StkTagResBean;
import store.RecordStore;
import yebei.yuio.qwe.R;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Created in up and stopped in down with no delay, so no test sees another test's server.
     */
    private HttpServer server;

    @Before
    public void up() throws Exception {
        server = server();
        // Runs after the server starts, so per-test state in Ui is cleared before any activity is
        // created.
        Ui.reset();
    }

    @After
    public void down() {
        server.stop(0);
    }

    private static <B> B b(BaseAc<B> a) {
        // The first child of android.R.id.content is the root of the layout the activity set;
        // Bindings.bind pairs it with what a.onCreate() returns to give the typed binding.
        return Bindings.bind(a.onCreate(), ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static String names(RecyclerView rv) throws Exception {
        // This unchecked cast assumes the list holds StkResBean items; the names below are read
        // from them.
        BaseQuickAdapter<StkResBean, ?> a = (BaseQuickAdapter<StkResBean, ?>) rv.getAdapter();
        // Data arrives after the network call, so this polls until at least one item is present
        // rather than reading an empty list.
        waitFor(() -> a.getData().size() > 0);
        return a.getData().stream().map(StkResBean::getName).collect(joining(","));
    }

    // Taps twice: each tap appends the item to the read records (repeats kept) and opens its page.
    private static Intent tap(Activity a, RecyclerView rv, int pos, String name, String url) {
        BaseQuickAdapter<?, ?> ad = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        Intent i = null;
        for (int n = 1; n <= 2; n++) {
            ad.getOnItemClickListener().onItemClick(ad, rv, pos);
            List<StkResBean> r = RecordStore.getReadRecords();
            // The count must equal the tap number, so the store must hold no read records before
            // the first tap; repeats are appended, not merged.
            assertEquals(n, r.size());
            assertEquals(name, r.get(n - 1).getName());
            // getNextStartedActivity consumes the intent, so each pass checks the intent its own
            // tap started.
            i = shadowOf(a).getNextStartedActivity();
            assertEquals(BaseWebviewActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(url, i.getStringExtra("url"));
            assertEquals(name, i.getStringExtra("title"));
        }
        // Returns the second tap's intent so a caller can launch the web screen with it.
        return i;
    }

    // Load more asks for the next page: the one item past the first page is appended once.
    private static OnRefreshLoadMoreListener more(SmartRefreshLayout r, RecyclerView rv, int first, String next) throws Exception {
        // The listener is a private field of SmartRefreshLayout, so reflection is the only way to
        // call onLoadMore and onRefresh directly.
        Field f = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        f.setAccessible(true);
        OnRefreshLoadMoreListener l = (OnRefreshLoadMoreListener) f.get(r);
        // Precondition: only the first page is loaded, e.g. 10 rows for the latest list.
        assertEquals(first, rv.getAdapter().getItemCount());
        l.onLoadMore(r);
        waitFor(() -> rv.getAdapter().getItemCount() > first);
        // The second page holds one item here, so 10 becomes exactly 11, and index 10 must be the
        // first new name.
        assertEquals(first + 1, rv.getAdapter().getItemCount());
        assertEquals(next, ((StkResBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(first)).getName());
        return l;
    }

    @Test
    public void listTabsRefreshLoadMoreAndTap() throws Exception {
        // A static read when the screen is created, so it must be set before start; 0 opens with
        // the hot tab selected.
        ListActivity.type = 0;
        ListActivity a = start(ListActivity.class);
        ActivityListBinding d = b(a);
        RecyclerView rv = d.rvList;
        assertEquals("长街灯火,云上的城,海风来信", names(rv));
        // icon_jt1 marks the selected tab and icon_jt2 the others.
        assertEquals(R.drawable.icon_jt1, res(d.ivHot.getDrawable()));
        assertEquals(R.drawable.icon_jt2, res(d.ivLatest.getDrawable()));
        d.llLatest.performClick();
        // Clicking the latest tab reloads the list; this waits until its head becomes the latest
        // list's first item.
        waitFor(() -> ((StkResBean) ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getItem(0)).getName().equals("星夜列车"));
        ImageView[] ivs = {d.ivHot, d.ivLatest, d.ivClassic};
        for (int i = 0; i < 3; i++) {
            // After switching, only index 1 (latest) carries icon_jt1.
            assertEquals(i == 1 ? R.drawable.icon_jt1 : R.drawable.icon_jt2, res(ivs[i].getDrawable()));
        }
        OnRefreshLoadMoreListener l = more(d.refreshLayout, rv, 10, "白鹭湾");
        // Refresh throws away the loaded 11 rows and reloads page one, so the count drops back to
        // 10 with the same head.
        l.onRefresh(d.refreshLayout);
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
        assertEquals("星夜列车", names(rv).split(",")[0]);
        // Row 1 of the latest list is item 5 on the loopback server.
        tap(a, rv, 1, "山野食堂", "http://127.0.0.1/res/5.html");
    }

    @Test
    public void rankOpensOnSelectedTabWithBadges() throws Exception {
        // Static, read at creation; selects tab 2 before the screen exists.
        RankActivity.selPosition = 2;
        RankActivity a = start(RankActivity.class);
        ActivityRankBinding d = b(a);
        int[] t = {R.string.movie_type1, R.string.movie_type2, R.string.movie_type3,
                R.string.movie_type4, R.string.movie_type5, R.string.movie_type6};
        assertEquals(6, d.tabRank.getTabCount());
        for (int i = 0; i < 6; i++) {
            View v = d.tabRank.getTabAt(i).getCustomView();
            assertEquals(a.getString(t[i]), text(v, R.id.tvTab));
            // Each tab has a custom view whose badge ivTab shows only on the selected tab, here
            // index 2.
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, v.findViewById(R.id.ivTab).getVisibility());
        }
        assertEquals(2, d.tabRank.getSelectedTabPosition());
        assertEquals(2, d.vpRank.getCurrentItem());
        // The page fragment for tab 2 comes from the pager adapter, and its view holds that tab's
        // list.
        RecyclerView rv = ((FragmentStatePagerAdapter) d.vpRank.getAdapter()).getItem(2)
                .getView().findViewById(R.id.rvTabList);
        assertEquals("晚风告白,半糖时光,等你十年", names(rv));
        View row = row(rv, 0);
        // The rank label is position plus one, so row 0 shows "1" on icon_pm1.
        assertEquals("1", text(row, R.id.tvEverydayRecommendItemLog));
        assertEquals(R.drawable.icon_pm1, res(row.findViewById(R.id.tvEverydayRecommendItemLog).getBackground()));
        EverydayRecommendAdapter ad = (EverydayRecommendAdapter) rv.getAdapter();
        // Appending a copy of item 0 creates a fourth row without another server page; row 3 then
        // shows "4" on the plain icon_pm.
        ad.addData(ad.getItem(0));
        row = row(rv, 3);
        assertEquals("4", text(row, R.id.tvEverydayRecommendItemLog));
        assertEquals(R.drawable.icon_pm, res(row.findViewById(R.id.tvEverydayRecommendItemLog).getBackground()));
        tap(a, rv, 2, "等你十年", "http://127.0.0.1/res/18.html");
    }

    @Test
    public void likeLoadsThreeColumnsAndTapOpens() throws Exception {
        LikeActivity a = start(LikeActivity.class);
        // A three-column grid whose first page has 9 items; the next page adds "回声".
        RecyclerView rv = b(a).rvLike;
        assertTrue(names(rv).startsWith("橘子汽水,归途,纸飞机,"));
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        more(b(a).refreshLayout, rv, 9, "回声");
        tap(a, rv, 2, "纸飞机", "http://127.0.0.1/res/27.html");
    }

    @Test
    public void recommendTapOpensWebPage() throws Exception {
        RecommendActivity a = start(RecommendActivity.class);
        RecyclerView rv = b(a).rvRecommendList;
        assertTrue(names(rv).startsWith("灯塔守望者,茶山姑娘,北纬三十度,"));
        // A two-column grid whose first page has 10 items.
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        more(b(a).srlRecommendRefresh, rv, 10, "城南旧事");
        Intent i = tap(a, rv, 0, "灯塔守望者", "http://127.0.0.1/res/28.html");
        // Launching the web screen with the exact intent tap returned checks that it loads the url
        // extra and uses the title extra.
        Activity w = Robolectric.buildActivity(BaseWebviewActivity.class, i).setup().get();
        // The WebView is the content root of BaseWebviewActivity.
        WebView v = (WebView) ((ViewGroup) w.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1/res/28.html", shadowOf(v).getLastLoadedUrl());
        assertEquals("灯塔守望者", w.getTitle().toString());
    }

    @Test
    public void readRecordsShowStoredAndClear() throws Exception {
        // Type 2 opens the list whose first row is item 7.
        ListActivity.type = 2;
        ListActivity l = start(ListActivity.class);
        RecyclerView lv = b(l).rvList;
        names(lv);
        // Two taps on row 0 store two records; the click below adds a third, from row 2.
        tap(l, lv, 0, "古道西风", "http://127.0.0.1/res/7.html");
        // the third has two tags and no release date: those spots stay empty
        BaseQuickAdapter<?, ?> la = (BaseQuickAdapter<?, ?>) lv.getAdapter();
        la.getOnItemClickListener().onItemClick(la, lv, 2);
        // Started after the clicks, so it shows the three stored records in the order they were
        // added.
        ActivityReadRecordBinding d = b(start(ReadRecordActivity.class));
        View row = row(d.rvReadRecordList, 2);
        assertEquals("爱情", text(row, R.id.tvReadRecordItemTag1));
        // Concatenating both texts checks that tag 2 and tag 3 are both empty in one assertion.
        assertEquals("", text(row, R.id.tvReadRecordItemTag2) + text(row, R.id.tvReadRecordItemTag3));
        row = row(d.rvReadRecordList, 1);
        assertEquals(3, d.rvReadRecordList.getAdapter().getItemCount());
        assertEquals("古道西风", text(row, R.id.tvReadRecordItemName));
        assertEquals("驿站少年的江湖往事", text(row, R.id.tvReadRecordItemDesc));
        assertEquals("武侠", text(row, R.id.tvReadRecordItemTag1));
        assertEquals("古装", text(row, R.id.tvReadRecordItemTag2));
        // The third tag is the release year with a "年" suffix.
        assertEquals("1998年", text(row, R.id.tvReadRecordItemTag3));
        d.ivReadRecordClear.performClick();
        Dialog g = ShadowDialog.getLatestDialog();
        assertTrue(g.isShowing());
        // Cancel closes the dialog and leaves the three records and the list as they were.
        g.findViewById(R.id.tvDialogDeleteCancel).performClick();
        assertFalse(g.isShowing());
        assertEquals(3, RecordStore.getReadRecords().size());
        assertEquals(View.VISIBLE, d.rvReadRecordList.getVisibility());
        d.ivReadRecordClear.performClick();
        // The same dialog object shows again, so the screen reuses one dialog instead of building
        // a new one.
        assertTrue(g.isShowing());
        // Confirm empties the store, hides the list and shows the no-data image.
        g.findViewById(R.id.tvDialogDeleteRight).performClick();
        assertFalse(g.isShowing());
        assertEquals(0, RecordStore.getReadRecords().size());
        assertEquals(View.GONE, d.rvReadRecordList.getVisibility());
        assertEquals(View.VISIBLE, d.ivReadRecordNoData.getVisibility());
    }

    @Test
    public void kindRowsShowSelectedLook() {
        // The selected flag decides which look a kind row takes.
        StkTagResBean s = new StkTagResBean("A");
        s.setSelected(true);
        kind(new MovieKindAdapter(), s, new StkTagResBean("B"));
        // In CalendarBean the boolean is the selected flag, so "A" is selected and "B" is not.
        kind(new CalendarAdapter(), new CalendarBean("A", true), new CalendarBean("B", false));
    }

    /**
     * a must be the selected item and b an unselected one; raw types let both adapters share this
     * check.
     */
    private static void kind(BaseQuickAdapter ad, Object a, Object b) {
        RecyclerView rv = new RecyclerView(RuntimeEnvironment.getApplication());
        rv.setLayoutManager(new LinearLayoutManager(rv.getContext()));
        rv.setAdapter(ad);
        for (int k = 0; k < 2; k++) {
            // the swap rebinds each row in the other look
            ad.setList(k == 0 ? Arrays.asList(a, b) : Arrays.asList(b, a));
            for (int i = 0; i < 2; i++) {
                View r = row(rv, i);
                TextView t = r.findViewById(R.id.tvKindItemName);
                // In pass k the selected item sits at position k: first at 0, then at 1 after the
                // swap.
                boolean on = i == k;
                assertEquals(on ? "A" : "B", t.getText().toString());
                // Selected text is #0A61E8 and the rest #616F8C.
                assertEquals(Color.parseColor(on ? "#0A61E8" : "#616F8C"), t.getCurrentTextColor());
                // getTextSize is in pixels; dividing by scaledDensity gives sp, so selected is 20
                // sp and the rest 16 sp, within 0.01.
                assertEquals(on ? 20 : 16, t.getTextSize() / t.getResources().getDisplayMetrics().scaledDensity, 0.01);
                // The tick image shows only on the selected row.
                assertEquals(on ? View.VISIBLE : View.GONE, r.findViewById(R.id.ivKindItemSel).getVisibility());
            }
        }
    }
}
