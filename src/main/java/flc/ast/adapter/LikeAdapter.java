/*
 * Binds StkResBean items into item_like rows with a Glide thumbnail, the name and an optional
 * random read count. The public showReadCount flag is checked on every bind, so it turns the read
 * line on or off for the whole list. With the default of false, the line is hidden.
 */
package flc.ast.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Random;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkResBean;

import yebei.yuio.qwe.R;

public class LikeAdapter extends StkProviderMultiAdapter<StkResBean> {

    /**
     * This is read only when a row binds. Changing it while rows are on screen affects them only
     * once they are rebound, so set it before filling the adapter or refresh afterwards.
     */
    public boolean showReadCount = false;

    public LikeAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new LikeItemProvider());
    }

    public class LikeItemProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_like;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object data) {
            StkResBean item = (StkResBean) data;
            Glide.with(getContext()).load(item.getThumbUrl()).into((ImageView) helper.getView(R.id.ivLikeItemImg));
            helper.setText(R.id.tvLikeItemName, item.getName());
            // Visibility is set in both branches so that a recycled row never keeps a stale count.
            // Because a new Random is made on each bind, the number shown changes whenever the row
            // is rebound.
            if (showReadCount) {
                helper.getView(R.id.tvLikeItemRead).setVisibility(View.VISIBLE);
                Random random = new Random();
                int readNum = random.nextInt(1000) + 1000;
                helper.setText(R.id.tvLikeItemRead, getContext().getString(R.string.read_num, readNum));
            } else {
                helper.getView(R.id.tvLikeItemRead).setVisibility(View.GONE);
            }
        }
    }
}
