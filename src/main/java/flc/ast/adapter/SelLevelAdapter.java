/*
 * Draws one page of level buttons and marks each one unlocked or locked. It does this by comparing
 * the level's overall number with the progress saved through SPUtil under progressKey. Callers set
 * progressKey and pageIndex before the list binds, because the provider reads both on every bind.
 */
package flc.ast.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.SPUtil;

import yebei.yuio.qwe.R;

public class SelLevelAdapter extends StkProviderMultiAdapter<Integer> {

    public String progressKey = "";
    public int pageIndex = 0;

    public SelLevelAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(66));
        addItemProvider(new SelLevelItemProvider());
    }

    public class SelLevelItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_sel_level;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object data) {
            Integer item = (Integer) data;

            // each page holds 30 levels; levels up to the saved progress are unlocked
            int unlockedLevel = SPUtil.getInt(getContext(), progressKey, 1);
            // The level number comes from the position and the page. Page 0, position 0 is level
            // 1. With pageIndex 1, position 4 gives pos 5 and level 35, which is unlocked only if
            // the saved value is at least 35. When nothing is saved, the default of 1 unlocks only
            // level 1.
            int pos = helper.getPosition() + 1;
            int levelNum = pos + pageIndex * 30;
            boolean isUnlock = levelNum <= unlockedLevel;

            int imgBg = isUnlock ? R.drawable.icon_gq1 : R.drawable.icon_gq2;
            // Locked levels show no number, only the icon_gq2 background, while unlocked levels
            // show their number over icon_gq1. Progress is read again on each bind, so refreshing
            // the list after saving new progress redraws the newly unlocked levels.
            helper.setText(R.id.tvSelLevelItemText, isUnlock ? levelNum + "" : "");
            helper.setImageResource(R.id.ivSelLevelItemImg, imgBg);

        }
    }
}
