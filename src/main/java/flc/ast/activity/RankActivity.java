/*
 * Shows ranked resources as six swipeable pages under a TabLayout, one TabFragment per resource
 * tag. initData fills the tab titles before setTabData, which creates the fragments and tabs in
 * the same order, binds them through TabPagerAdapter and swaps in a custom view for each tab. A
 * selection listener then switches the text colour and indicator image as tabs change, and the tab
 * at the static selPosition is styled and selected first.
 */
package flc.ast.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;

import flc.ast.BaseAc;
import flc.ast.databinding.ActivityRankBinding;
import flc.ast.fragment.TabFragment;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;

import yebei.yuio.qwe.R;

public class RankActivity extends BaseAc<ActivityRankBinding> {

    /**
     * Index of the tab to open on, set by the caller before this activity starts; it must be below
     * the six tabs built in setTabData.
     */
    public static int selPosition;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Starts empty and is filled in initData before setTabData reads it by index.
     */
    private String[] tabTitle = new String[0];

    @Override
    public int onCreate() {
        return R.layout.activity_rank;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.ivRankBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void initData() {
        tabTitle = new String[]{getString(R.string.movie_type1), getString(R.string.movie_type2), getString(R.string.movie_type3),
                getString(R.string.movie_type4), getString(R.string.movie_type5), getString(R.string.movie_type6)};
        setTabData();
    }

    /**
     * The page count and titles come from the activity's fragments and tabTitle, so both must hold
     * the same number of items.
     */
    public class TabPagerAdapter extends FragmentStatePagerAdapter {
        public TabPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitle[position];
        }
    }

    /**
     * Each address builds one TabFragment, and tabTitle[i] is used for the matching tab, so this
     * list and tabTitle must stay the same length and order.
     */
    private void setTabData() {
        List<String> tabList = new ArrayList<>();
        tabList.add("http://res.example/api/tag/getTagResourceList/DQq5Ri0UPdG");
        tabList.add("http://res.example/api/tag/getTagResourceList/kQzXxRiJz3H");
        tabList.add("http://res.example/api/tag/getTagResourceList/DKVejMLs8DA");
        tabList.add("http://res.example/api/tag/getTagResourceList/tesk1yKtv2p");
        tabList.add("http://res.example/api/tag/getTagResourceList/CZqTfF0tXkN");
        tabList.add("http://res.example/api/tag/getTagResourceList/DKVejMLs8DA");
        for (int i = 0; i < tabList.size(); i++) {
            TabFragment fragment = TabFragment.newInstance(tabList.get(i));
            fragments.add(fragment);
            mDataBinding.tabRank.addTab(mDataBinding.tabRank.newTab().setText(tabTitle[i]));
        }

        mDataBinding.vpRank.setAdapter(new RankActivity.TabPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the custom views
        // are attached only after this call.
        mDataBinding.tabRank.setupWithViewPager(mDataBinding.vpRank);

        for (int i = 0; i < mDataBinding.tabRank.getTabCount(); i++) {
            TabLayout.Tab tab = mDataBinding.tabRank.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(getTabView(i));
            }
        }
        // Styles the starting tab by hand, because selecting a tab that is already selected may
        // not fire onTabSelected.
        View tabView = mDataBinding.tabRank.getTabAt(selPosition).getCustomView();
        TextView tabText = tabView.findViewById(R.id.tvTab);
        ImageView ivTab = tabView.findViewById(R.id.ivTab);
        ivTab.setVisibility(View.VISIBLE);
        tabText.setTextColor(Color.parseColor("#0A61E8"));
        tabText.setTextSize(14);
        mDataBinding.tabRank.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each tab's custom view holds tvTab and ivTab from getTabView, so the selected
                // look is highlight text plus a visible image.
                View tabView = tab.getCustomView();
                TextView tabText = tabView.findViewById(R.id.tvTab);
                ImageView ivTab = tabView.findViewById(R.id.ivTab);
                tabText.setTextColor(Color.parseColor("#0A61E8"));
                tabText.setTextSize(14);
                ivTab.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected look: the grey text from getTabView and a hidden image.
                View tabView = tab.getCustomView();
                TextView tabText = tabView.findViewById(R.id.tvTab);
                ImageView ivTab = tabView.findViewById(R.id.ivTab);
                tabText.setTextColor(Color.parseColor("#616F8C"));
                tabText.setTextSize(14);
                ivTab.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Called after the listener is added so that moving to selPosition goes through
        // onTabSelected and onTabUnselected.
        mDataBinding.tabRank.getTabAt(selPosition).select();
    }

    private View getTabView(int position) {
        // Every tab starts in the unselected look; the caller then styles the selected one.
        View tabView = LayoutInflater.from(mContext).inflate(R.layout.layout_tab, null);
        TextView tabText = tabView.findViewById(R.id.tvTab);
        ImageView image = tabView.findViewById(R.id.ivTab);
        tabText.setText(tabTitle[position]);
        tabText.setTextColor(Color.parseColor("#616F8C"));
        image.setVisibility(View.GONE);
        return tabView;
    }
}
