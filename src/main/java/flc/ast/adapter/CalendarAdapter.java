/*
 * Renders CalendarBean items as a row of week labels in which the selected entry is highlighted.
 * The constructor registers two providers with the base multi-provider adapter.
 * CalendarItemProvider binds each bean into the item_kind layout and reads only its week text and
 * selected flag.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.CalendarBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

import yebei.yuio.qwe.R;

public class CalendarAdapter extends StkProviderMultiAdapter<CalendarBean> {

    public CalendarAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        // This provider draws items of view type 1. Nothing here changes selection, so callers
        // update the beans' selected flags and refresh the list.
        addItemProvider(new CalendarItemProvider());
    }

    public class CalendarItemProvider extends BaseItemProvider {


        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_kind;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object data) {
            CalendarBean item = (CalendarBean) data;
            helper.setText(R.id.tvKindItemName, item.getWeek());
            // Each branch sets the colour, the text size (20sp when selected, 16sp otherwise) and
            // the marker's visibility. View holders are recycled, so a row once bound as selected
            // would otherwise keep the larger coloured text when it is reused for an unselected
            // item.
            if (item.isSelected()) {
                TextView tvKindItemName = helper.getView(R.id.tvKindItemName);
                tvKindItemName.setTextColor(Color.parseColor("#0A61E8"));
                tvKindItemName.setTextSize(20);
                helper.getView(R.id.ivKindItemSel).setVisibility(View.VISIBLE);
            } else {
                TextView tvKindItemName = helper.getView(R.id.tvKindItemName);
                tvKindItemName.setTextColor(Color.parseColor("#616F8C"));
                tvKindItemName.setTextSize(16);
                helper.getView(R.id.ivKindItemSel).setVisibility(View.GONE);
            }
        }
    }
}
