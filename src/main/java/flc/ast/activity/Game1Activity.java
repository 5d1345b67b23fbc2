/*
 * Runs a four-choice quiz over the TV entries whose name is four characters long, one entry per
 * level. initData filters the entries once. setData then shows the picture of the entry at the
 * static level, fills the four option texts and records in rightNum which one is right. Option
 * taps and the tip button go to isRight, which flashes the option; on a right answer it waits 500
 * ms, may unlock a level in preferences, and loads the next one. The static level is shared with
 * SelLevelActivity and outlives this screen.
 */
package flc.ast.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.stark.guesstv.lib.module.GtDataProvider;
import com.stark.guesstv.lib.module.bean.TvActorBean;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;
import flc.ast.databinding.ActivityGame1Binding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RandomUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.view.container.StkRelativeLayout;

import yebei.yuio.qwe.R;

/**
 * Name the TV drama from its picture. Plays like Game2Activity on the dramas whose name has
 * exactly 4 characters, the levels SelLevelActivity counts for kind 0.
 */
public class Game1Activity extends BaseAc<ActivityGame1Binding> {

    /**
     * 1-based index of the right option; stays 0 until setData finds the answer among the options.
     */
    private int rightNum;
    /**
     * Kept in step with listAnswer: both take the same filtered entries in the same order, so
     * listAnswer holds every possible answer.
     */
    private List<TvActorBean> listGame = new ArrayList<>();
    private List<String> listAnswer = new ArrayList<>();
    /**
     * The 0-based level, set by SelLevelActivity.
     */
    public static int level = 0;
    private StkRelativeLayout[] options;
    private TextView[] optionTexts;

    @Override
    public int onCreate() {
        return R.layout.activity_game1;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.event1Container);
        mDataBinding.ivGame1Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The A to D order here matches the letters setData writes and the numbers isRight takes.
        options = new StkRelativeLayout[]{mDataBinding.rlGame1OptionA, mDataBinding.rlGame1OptionB,
                mDataBinding.rlGame1OptionC, mDataBinding.rlGame1OptionD};
        optionTexts = new TextView[]{mDataBinding.tvGame1OptionA, mDataBinding.tvGame1OptionB,
                mDataBinding.tvGame1OptionC, mDataBinding.tvGame1OptionD};
        for (StkRelativeLayout option : options) {
            option.setOnClickListener(this);
        }
        mDataBinding.tvGame1GoHome.setOnClickListener(this);
        mDataBinding.tvGame1Last.setOnClickListener(this);
        mDataBinding.ivGame1Tip.setOnClickListener(this);
    }

    @Override
    public void initData() {
        for (TvActorBean bean : GtDataProvider.getTvData()) {
            if (bean.name.length() == 4) {
                listGame.add(bean);
                listAnswer.add(bean.name);
            }
        }
        // With no four-character entries nothing is shown and rightNum stays 0. level indexes the
        // list directly, so it must be below the list size.
        if (listGame.size() != 0) {
            setData(listGame.get(level));
        }
    }

    @Override
    public void onClickCallback(View v) {
        // Taps that come too soon after the previous one are dropped.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        for (int i = 0; i < options.length; i++) {
            if (v == options[i]) {
                // Options are matched by view and passed on as 1 to 4.
                isRight(i + 1);
                return;
            }
        }
        switch (v.getId()) {
            case R.id.tvGame1GoHome:
                startActivity(HomeActivity.class);
                break;
            case R.id.tvGame1Last:
                // At level 0 only a toast shows. Otherwise the previous level loads without
                // touching the unlock count.
                if (level == 0) {
                    ToastUtils.showShort(R.string.it_is_already_the_first_level);
                } else {
                    level--;
                    setData(listGame.get(level));
                }
                break;
            case R.id.ivGame1Tip:
                // Answers with the right option; with no data there is none.
                if (rightNum != 0) {
                    isRight(rightNum);
                }
                break;
        }
    }

    /**
     * A right answer shows for 500 ms, unlocks the next level in "Level_Game1" when this is the
     * highest unlocked one, and moves on (the last level loads again). A wrong one flashes.
     */
    private void isRight(int curNum) {
        // The tapped option is captured by the delayed runnables so its background returns to
        // kp_xx1 after 500 ms.
        StkRelativeLayout rl = options[curNum - 1];
        if (curNum == rightNum) {
            rl.setBackgroundResource(R.drawable.kp_xx2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl.setBackgroundResource(R.drawable.kp_xx1);
                    // Unlocks only from the highest unlocked level and never past the last. With 3
                    // unlocked, a right answer at level 2 stores 4, while one at level 1 stores
                    // nothing. At the last level the count is left alone.
                    if (level < listGame.size() - 1) {
                        int unlocked = SPUtil.getInt(mContext, "Level_Game1", 1);
                        if (level == unlocked - 1) {
                            SPUtil.putInt(mContext, "Level_Game1", unlocked + 1);
                        }
                    }
                    // At the last level a toast shows and the same level is set up again.
                    if (level == listGame.size() - 1) {
                        ToastUtils.showShort(R.string.it_is_already_the_last_level);
                    } else {
                        level = level + 1;
                    }
                    setData(listGame.get(level));
                }
            }, 500);
        } else {
            rl.setBackgroundResource(R.drawable.kp_xx3);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl.setBackgroundResource(R.drawable.kp_xx1);
                }
            }, 500);
        }
    }

    private void setData(TvActorBean bean) {
        // The label shows level + 1, so level 0 reads as level 1.
        mDataBinding.tvGame1Level.setText(getString(R.string.level_index_text, level + 1));
        mDataBinding.ivGame1.setImageBitmap(GtDataProvider.getGuessImgBitmap(bean.imgName));
        List<String> strings = RandomUtil.randomGetItems(listAnswer, bean.name, 3);
        for (int i = 0; i < optionTexts.length; i++) {
            // Each option reads as a letter, a dot and the answer, for example B. plus the item
            // for i = 1. The item equal to the entry's name sets rightNum.
            optionTexts[i].setText((char) ('A' + i) + "." + strings.get(i));
            if (strings.get(i).equals(bean.name)) {
                rightNum = i + 1;
            }
        }
    }
}
