/*
 * Binds StkResBean items into item_recommend rows with a Glide thumbnail, the name and an optional
 * random read count. It works like LikeAdapter but has its own layout and view ids. The public
 * showReadCount flag, false by default, is checked on every bind to show or hide the read line.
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

public class RecommendAdapter extends StkProviderMultiAdapter<StkResBean> {

    /**
     * This is read only at bind time. Setting it after rows are displayed has no effect until
     * those rows are rebound.
     */
    public boolean showReadCount = false;

    public RecommendAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new RecommendItemProvider());
    }

    public class RecommendItemProvider extends BaseItemProvider {


        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_recommend;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object data) {
            StkResBean item = (StkResBean) data;
            Glide.with(getContext()).load(item.getThumbUrl()).into((ImageView) helper.getView(R.id.ivRecommendItemImg));
            helper.setText(R.id.tvRecommendItemName, item.getName());

            // Both branches set visibility so that recycled rows never keep a count from an
            // earlier bind. The new Random on each bind means the figure changes every time the
            // row is rebound.
            if (showReadCount) {
                helper.getView(R.id.tvRecommendItemRead).setVisibility(View.VISIBLE);
                Random random = new Random();
                int readNum = random.nextInt(1000) + 1000;
                helper.setText(R.id.tvRecommendItemRead, getContext().getString(R.string.read_num, readNum));
            } else {
                helper.getView(R.id.tvRecommendItemRead).setVisibility(View.GONE);
            }
        }
    }
}
