/*
 * Shows a grid of game levels, 30 per page, for one of three games picked by the static kind
 * field. On each resume getLevelData reads the game's data set and saved progress from SPUtil,
 * sets the level count and page count, and calls setData, which fills the current page and passes
 * the page index and progress key to the adapter. Tapping an unlocked cell stores the level in the
 * chosen game activity's static level field and starts that activity.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.guesstv.lib.module.GtDataProvider;
import com.stark.guesstv.lib.module.bean.TvActorBean;
import com.stark.guesstv1.lib.model.TvPlayDataProvider;

import flc.ast.BaseAc;
import flc.ast.adapter.SelLevelAdapter;
import flc.ast.databinding.ActivitySelLevelBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.SPUtil;

import yebei.yuio.qwe.R;

public class SelLevelActivity extends BaseAc<ActivitySelLevelBinding> {

    /**
     * Picks the game: 0, 1 or 2. The caller sets it before starting this activity; any other value
     * loads no data and starts nothing.
     */
    public static int kind;
    private String levelName;
    private List<Integer> listShow = new ArrayList<>();
    private SelLevelAdapter levelAdapter;

    /**
     * Highest saved level, counted from 1; the cell with value n is open when n is at most
     * oldLevel - 1.
     */
    private int oldLevel;
    /**
     * size is the number of levels, maxPage the number of 30-level pages and page the 0-based page
     * shown.
     */
    private int size = 0;
    private int maxPage = 0;
    private int page = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_sel_level;
    }

    @Override
    public void initView() {
        mDataBinding.ivSelLevelBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.tvSelLevelLast.setOnClickListener(this);
        mDataBinding.tvSelLevelNext.setOnClickListener(this);

        mDataBinding.rvSelLevelList.setLayoutManager(new GridLayoutManager(mContext, 5));
        levelAdapter = new SelLevelAdapter();
        mDataBinding.rvSelLevelList.setAdapter(levelAdapter);
        levelAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume shows progress gained in a game as soon as the player comes
        // back.
        getLevelData();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvSelLevelLast:
                // The previous and next buttons do nothing on the first and last page.
                if (page == 0) {
                    return;
                }
                page--;
                setData();
                break;
            case R.id.tvSelLevelNext:
                if (page == maxPage - 1) {
                    return;
                }
                page++;
                setData();
                break;
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Locks levels beyond saved progress: with oldLevel 3, values 0, 1 and 2 open and 3 and
        // above return.
        if (levelAdapter.getItem(position) > oldLevel - 1) {
            return;
        }
        Class activityName = null;
        switch (kind) {
            case 0:
                // page * 30 + position equals the cell's value, e.g. page 1 and position 4 give
                // level 34.
                Game1Activity.level = page * 30 + position;
                activityName = Game1Activity.class;
                break;
            case 1:
                Game2Activity.level = page * 30 + position;
                activityName = Game2Activity.class;
                break;
            case 2:
                // Game 3 has a single page, so position alone is the level.
                Game3Activity.level = position;
                activityName = Game3Activity.class;
                break;
            default:
                return;
        }
        startActivity(activityName);
    }

    private void setData() {
        listShow.clear();
        // Adds only indices below size, so the last page can be short: with 65 levels, page 2
        // holds 60 to 64.
        for (int i = 0; i < 30; i++) {
            if (i + page * 30 < size) {
                listShow.add(i + page * 30);
            }
        }
        levelAdapter.setList(listShow);
        levelAdapter.pageIndex = page;
        levelAdapter.progressKey = levelName;
        levelAdapter.notifyDataSetChanged();

        // The label shows the page counted from 1, e.g. page 0 of 3 reads 1/3.
        mDataBinding.tvSelLevelPage.setText(getString(R.string.page_text) + " " +
                (page + 1) + "/" + maxPage);
    }

    private void getLevelData() {
        switch (kind) {
            case 0:
                List<TvActorBean> dataForTv = GtDataProvider.getTvData();
                ArrayList<TvActorBean> showData = new ArrayList<>();
                for (int i = 0; i < dataForTv.size(); i++) {
                    // Game 1 only uses entries whose name is exactly four characters long.
                    if (dataForTv.get(i).name.length() == 4) {
                        showData.add(dataForTv.get(i));
                    }
                }
                size = showData.size();
                // Rounds up to whole pages: 65 levels give 65 / 30 = 2 plus one for the 5 left
                // over, so 3 pages.
                int pages = (showData.size() / 30);
                if (showData.size() % 30 > 0) {
                    pages++;
                }
                maxPage = pages;
                levelName = "Level_Game1";
                // Progress is read under a separate key for each game, with 1 when nothing has
                // been saved.
                oldLevel = SPUtil.getInt(mContext, levelName, 1);
                mDataBinding.tvSelLevelLevel.setText(getString(R.string.level_text) + " " + oldLevel + "/" + size);
                break;
            case 1:
                List<TvActorBean> dataForActor = GtDataProvider.getActorData();
                size = dataForActor.size();
                int pages2 = (dataForActor.size() / 30);
                if (dataForActor.size() % 30 > 0) {
                    pages2++;
                }
                maxPage = pages2;
                levelName = "Level_Game2";
                oldLevel = SPUtil.getInt(mContext, levelName, 1);
                mDataBinding.tvSelLevelLevel.setText(getString(R.string.level_text) + " " + oldLevel + "/" + size);
                break;
            case 2:
                size = TvPlayDataProvider.getDataForGuessTvType().size();
                // Game 3 is fixed to one page, so setData shows at most its first 30 levels.
                maxPage = 1;
                levelName = "Level_Game3";
                oldLevel = SPUtil.getInt(mContext, levelName, 1);
                mDataBinding.tvSelLevelLevel.setText(getString(R.string.level_text) + " " + oldLevel + "/" + size);
                break;
        }
        // Runs after every case so the grid always matches the newly read size and progress.
        setData();
    }
}
