/*
 * Runs a four-choice quiz in which each level shows an actor image from GtDataProvider and the
 * player picks the matching name. initData collects every actor name as the option pool and calls
 * setData for the current level. setData fills in the image and the options and stores which slot
 * is correct in rightNum. Option taps and the tip button both go through isRight, which flashes
 * the tapped card and, on a correct pick, moves the static level forward after 500 ms. Moving
 * forward can also raise the saved "Level_Game2" progress.
 */
package flc.ast.activity;

import android.os.Handler;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.stark.guesstv.lib.module.GtDataProvider;
import com.stark.guesstv.lib.module.bean.TvActorBean;

import flc.ast.BaseAc;
import flc.ast.HomeActivity;
import flc.ast.databinding.ActivityGame2Binding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.event.EventStatProxy;
import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.RandomUtil;
import stark.common.basic.utils.SPUtil;
import stark.common.basic.view.container.StkRelativeLayout;

import yebei.yuio.qwe.R;

public class Game2Activity extends BaseAc<ActivityGame2Binding> {

    /**
     * Slot of the correct option on the current level, 1 to 4 for A to D. setData writes it, and
     * isRight and tip read it. It stays 0 until some setData call finds a match.
     */
    private int rightNum;
    private List<TvActorBean> listGame;
    /**
     * Holds the names of all actors in provider order. It is the pool from which setData draws the
     * four options.
     */
    private List<String> listAnswer = new ArrayList<>();
    /**
     * Because this is static, every instance shares it and it keeps its value between openings of
     * this screen while the process lives. It indexes listGame, so it must stay within 0 to
     * size-1.
     */
    public static int level = 0;

    @Override
    public int onCreate() {
        return R.layout.activity_game2;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this,mDataBinding.event1Container);
        mDataBinding.ivGame2Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.rlGame2OptionA.setOnClickListener(this);
        mDataBinding.rlGame2OptionB.setOnClickListener(this);
        mDataBinding.rlGame2OptionC.setOnClickListener(this);
        mDataBinding.rlGame2OptionD.setOnClickListener(this);
        mDataBinding.tvGame2GoHome.setOnClickListener(this);
        mDataBinding.tvGame2Last.setOnClickListener(this);
        mDataBinding.ivGame2Tip.setOnClickListener(this);
    }

    @Override
    public void initData() {
        listGame = GtDataProvider.getActorData();
        // With null or empty data no level is drawn and rightNum stays 0, so the tip button does
        // nothing.
        if (listGame != null && listGame.size() != 0) {
            for (TvActorBean tvActorBean : listGame) {
                listAnswer.add(tvActorBean.name);
            }
            setData(listGame.get(level));
        }
    }

    @Override
    public void onClickCallback(View v) {
        // Returns early when FastClickUtil reports a quick repeat tap, so a double tap does not
        // handle one answer twice.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlGame2OptionA:
                // The numbers 1 to 4 passed here use the same slot numbering that setData stores
                // in rightNum.
                isRight(1, mDataBinding.rlGame2OptionA, mDataBinding.tvGame2OptionA.getText().toString());
                break;
            case R.id.rlGame2OptionB:
                isRight(2, mDataBinding.rlGame2OptionB, mDataBinding.tvGame2OptionB.getText().toString());
                break;
            case R.id.rlGame2OptionC:
                isRight(3, mDataBinding.rlGame2OptionC, mDataBinding.tvGame2OptionC.getText().toString());
                break;
            case R.id.rlGame2OptionD:
                isRight(4, mDataBinding.rlGame2OptionD, mDataBinding.tvGame2OptionD.getText().toString());
                break;
            case R.id.tvGame2GoHome:
                startActivity(HomeActivity.class);
                break;
            case R.id.tvGame2Last:
                // Going back stops at level 0. A previous level is redrawn with fresh options, and
                // the saved progress is left untouched.
                if (level == 0) {
                    ToastUtils.showShort(R.string.it_is_already_the_first_level);
                } else {
                    level--;
                    setData(listGame.get(level));
                }
                break;
            case R.id.ivGame2Tip:
                tip();
                break;
        }
    }

    /**
     * Uses String.equals, so the match is exact and case-sensitive, and option must not be null.
     */
    private boolean checkAnswer(String option, String true_answer) {
        if (option.equals(true_answer)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Answers on the player's behalf. Passing rightNum as curNum always takes the correct branch
     * of isRight, so a tip advances the level just as a right tap does. When rightNum is 0 no case
     * matches.
     */
    private void tip() {
        switch (rightNum) {
            case 1:
                isRight(rightNum, mDataBinding.rlGame2OptionA, mDataBinding.tvGame2OptionA.getText().toString());
                break;
            case 2:
                isRight(rightNum, mDataBinding.rlGame2OptionB, mDataBinding.tvGame2OptionB.getText().toString());
                break;
            case 3:
                isRight(rightNum, mDataBinding.rlGame2OptionC, mDataBinding.tvGame2OptionC.getText().toString());
                break;
            case 4:
                isRight(rightNum, mDataBinding.rlGame2OptionD, mDataBinding.tvGame2OptionD.getText().toString());
                break;
        }
    }

    /**
     * curNum is the tapped slot and rl is its card. A wrong pick shows kp_xx3 and goes back to
     * kp_xx1 after 500 ms without changing the level. The option text is not read.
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
                        // The stored counter defaults to 1 and counts unlocked levels from 1. It
                        // rises only when the solved level is the newest unlocked one and not the
                        // last. Example: stored 3 and level 2 solved gives stored 4 and level 3.
                        // Solving level 0 again leaves it at 3.
                        int level_game2 = SPUtil.getInt(mContext, "Level_Game2", 1);
                        if ((level == level_game2 - 1)) {
                            SPUtil.putInt(mContext, "Level_Game2", level_game2 + 1);
                        }
                    }
                    // On the final level the toast is shown and setData reloads that same level
                    // with new options, so the index never runs past the list end.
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
        // Shows level+1, so the first level, index 0, reads as 1.
        mDataBinding.tvGame2Level.setText(getString(R.string.level_index_text, level + 1));
        mDataBinding.ivGame2.setImageBitmap(GtDataProvider.getGuessImgBitmap(bean.imgName));
        // The four reads below require RandomUtil to return at least four names taken from
        // listAnswer around bean.name.
        List<String> strings = RandomUtil.randomGetItems(listAnswer, bean.name, 3);
        mDataBinding.tvGame2OptionA.setText("A." + strings.get(0));
        mDataBinding.tvGame2OptionB.setText("B." + strings.get(1));
        mDataBinding.tvGame2OptionC.setText("C." + strings.get(2));
        mDataBinding.tvGame2OptionD.setText("D." + strings.get(3));
        boolean rightA = checkAnswer(strings.get(0), bean.name);
        boolean rightB = checkAnswer(strings.get(1), bean.name);
        boolean rightC = checkAnswer(strings.get(2), bean.name);
        boolean rightD = checkAnswer(strings.get(3), bean.name);
        // The checks run from A to D, so if several options equal the name the last one wins. If
        // none equals it, rightNum keeps its previous value.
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
