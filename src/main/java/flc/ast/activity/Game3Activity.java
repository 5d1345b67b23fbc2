/*
 * Runs a four-choice quiz in which each level shows a picture loaded with Glide from a TvPlayBean
 * path and offers that bean's own four options. initData loads the list from TvPlayDataProvider
 * and draws the current level. setData marks the slot whose text the bean's checkAnswer accepts.
 * Taps and the tip button go through isRight, which flashes the card and, when correct, advances
 * the static level after 500 ms. It can also bump the saved "Level_Game3" progress.
 */
package flc.ast.activity;

import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.stark.guesstv1.lib.model.TvPlayBean;
import com.stark.guesstv1.lib.model.TvPlayDataProvider;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;
import flc.ast.databinding.ActivityGame3Binding;

import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.view.container.StkRelativeLayout;

import yebei.yuio.qwe.R;

public class Game3Activity extends BaseAc<ActivityGame3Binding> {

    /**
     * Correct slot, 1 to 4 for A to D, recorded by setData and compared with in isRight and tip.
     * It is 0 before any match is recorded.
     */
    private int rightNum;
    private List<TvPlayBean> listGame;
    /**
     * Static, so all instances share it and reopening resumes at the level last reached in this
     * process. It must stay a valid index into listGame.
     */
    public static int level = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_game3;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this,mDataBinding.event1Container);
        mDataBinding.ivGame3Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.rlGame3OptionA.setOnClickListener(this);
        mDataBinding.rlGame3OptionB.setOnClickListener(this);
        mDataBinding.rlGame3OptionC.setOnClickListener(this);
        mDataBinding.rlGame3OptionD.setOnClickListener(this);
        mDataBinding.tvGame3GoHome.setOnClickListener(this);
        mDataBinding.tvGame3Last.setOnClickListener(this);
        mDataBinding.ivGame3Tip.setOnClickListener(this);
    }

    @Override
    public void initData() {
        listGame = TvPlayDataProvider.getDataForGuessTvType();
        // With no data nothing is shown and rightNum stays 0, so the tip has no effect.
        if (listGame != null && listGame.size() != 0) {
            setData(listGame.get(level));
        }
    }

    @Override
    public void onClickCallback(View v) {
        // Ignores taps that FastClickUtil flags as too quick after the previous one.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlGame3OptionA:
                isRight(1, mDataBinding.rlGame3OptionA, mDataBinding.tvGame3OptionA.getText().toString());
                break;
            case R.id.rlGame3OptionB:
                isRight(2, mDataBinding.rlGame3OptionB, mDataBinding.tvGame3OptionB.getText().toString());
                break;
            case R.id.rlGame3OptionC:
                isRight(3, mDataBinding.rlGame3OptionC, mDataBinding.tvGame3OptionC.getText().toString());
                break;
            case R.id.rlGame3OptionD:
                isRight(4, mDataBinding.rlGame3OptionD, mDataBinding.tvGame3OptionD.getText().toString());
                break;
            case R.id.tvGame3GoHome:
                startActivity(HomeActivity.class);
                break;
            case R.id.tvGame3Last:
                // Stepping back is blocked at index 0. Otherwise the earlier level is redrawn and
                // the saved progress does not change.
                if (level == 0) {
                    ToastUtils.showShort(R.string.it_is_already_the_first_level);
                } else {
                    level--;
                    setData(listGame.get(level));
                }
                break;
            case R.id.ivGame3Tip:
                tip();
                break;
        }
    }

    /**
     * Feeds rightNum back into isRight, which therefore always takes the correct branch and
     * advances exactly as a right answer would.
     */
    private void tip() {
        switch (rightNum) {
            case 1:
                isRight(rightNum, mDataBinding.rlGame3OptionA, mDataBinding.tvGame3OptionA.getText().toString());
                break;
            case 2:
                isRight(rightNum, mDataBinding.rlGame3OptionB, mDataBinding.tvGame3OptionB.getText().toString());
                break;
            case 3:
                isRight(rightNum, mDataBinding.rlGame3OptionC, mDataBinding.tvGame3OptionC.getText().toString());
                break;
            case 4:
                isRight(rightNum, mDataBinding.rlGame3OptionD, mDataBinding.tvGame3OptionD.getText().toString());
                break;
        }
    }

    /**
     * A wrong pick flashes kp_xx3 and then restores kp_xx1 after 500 ms, leaving the level as it
     * is. The option argument is not used.
     */
    private void isRight(int curNum, StkRelativeLayout rl, String option) {
        if (curNum == rightNum) {
            rl.setBackgroundResource(R.drawable.kp_xx2);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl.setBackgroundResource(R.drawable.kp_xx1);
                    //如果点击过顶级关，就不会有下一级
                    if (level < listGame.size() - 1) {
                        // The saved value counts unlocked levels from 1, with 1 by default. It
                        // grows only when the player clears the newest unlocked level that is not
                        // the last. Example: saved 2 and level 1 cleared gives saved 3. Clearing
                        // level 0 leaves it at 2.
                        int level_game3 = SPUtil.getInt(mContext, "Level_Game3", 1);
                        if ((level == level_game3 - 1)) {
                            SPUtil.putInt(mContext, "Level_Game3", level_game3 + 1);
                        }
                    }
                    // At the last index a toast shows, and the same level is drawn again instead
                    // of stepping past the end of listGame.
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

    private void setData(TvPlayBean tvPlayBean) {
        // The header is 1-based: index 0 shows as level 1.
        mDataBinding.tvGame3Level.setText(getString(R.string.level_index_text, level + 1));
        Glide.with(this).load(tvPlayBean.getPath()).into(mDataBinding.ivGame3);
        mDataBinding.tvGame3OptionA.setText("A." + tvPlayBean.getOptiona());
        mDataBinding.tvGame3OptionB.setText("B." + tvPlayBean.getOptionb());
        mDataBinding.tvGame3OptionC.setText("C." + tvPlayBean.getOptionc());
        mDataBinding.tvGame3OptionD.setText("D." + tvPlayBean.getOptiond());
        // The answer test belongs to the bean, so which text counts as correct is decided by
        // TvPlayBean, not by this screen.
        boolean rightA = tvPlayBean.checkAnswer(tvPlayBean.getOptiona());
        boolean rightB = tvPlayBean.checkAnswer(tvPlayBean.getOptionb());
        boolean rightC = tvPlayBean.checkAnswer(tvPlayBean.getOptionc());
        boolean rightD = tvPlayBean.checkAnswer(tvPlayBean.getOptiond());
        // Tested in order A to D, so the last matching slot wins. With no match, rightNum keeps
        // the value from the previous level.
        if (rightA) {
            rightNum = 1;
        }
        if (rightB) {
            rightNum = 2;
        }
        if (rightC) {
            rightNum = 3;
        }
        if (rightD) {
            rightNum = 4;
        }
    }
}
