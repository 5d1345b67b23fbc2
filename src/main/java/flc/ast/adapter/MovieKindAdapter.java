/*
 * Renders StkTagResBean tags as selectable category labels, styled by each tag's selected flag. It
 * uses the same item_kind layout as CalendarAdapter. The constructor registers two providers, and
 * MovieKindItemProvider binds the name and the selection state.
 */
package flc.ast.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkTagResBean;

import yebei.yuio.qwe.R;

public class MovieKindAdapter extends StkProviderMultiAdapter<StkTagResBean> {

    public MovieKindAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(25));
        addItemProvider(new MovieKindItemProvider());
    }

    public class MovieKindItemProvider extends BaseItemProvider {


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
            StkTagResBean item = (StkTagResBean) data;
            helper.setText(R.id.tvKindItemName, item.getName());
            // Both branches reset the colour, the size (20sp selected against 16sp) and the
            // marker's visibility. Recycled view holders would otherwise carry the previous tag's
            // styling over to the next one.
            if (item.isSelected()) {
                helper.setTextColor(R.id.tvKindItemName, Color.parseColor("#0A61E8"));
                ((TextView) helper.getView(R.id.tvKindItemName)).setTextSize(20);
                helper.getView(R.id.ivKindItemSel).setVisibility(View.VISIBLE);
            } else {
                helper.setTextColor(R.id.tvKindItemName, Color.parseColor("#616F8C"));
                ((TextView) helper.getView(R.id.tvKindItemName)).setTextSize(16);
                helper.getView(R.id.ivKindItemSel).setVisibility(View.GONE);
            }
        }
    }
}
