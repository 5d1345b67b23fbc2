/*
 * Shows StkResBean items as a ranked recommendation list. Each row gets a Glide-loaded thumbnail,
 * the name and description, a random read count and a rank badge. The constructor registers two
 * providers, and EverydayRecommendItemProvider builds every row from the item and its adapter
 * position.
 */
package flc.ast.adapter;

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

public class EverydayRecommendAdapter extends StkProviderMultiAdapter<StkResBean> {

    public EverydayRecommendAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new EverydayRecommendItemProvider());
    }

    public class EverydayRecommendItemProvider extends BaseItemProvider {


        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_everyday_recommend;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object data) {
            StkResBean item = (StkResBean) data;
            Glide.with(getContext()).load(item.getThumbUrl()).into((ImageView) helper.getView(R.id.ivEverydayRecommendItemImg));
            helper.setText(R.id.tvEverydayRecommendItemName, item.getName());
            helper.setText(R.id.tvEverydayRecommendItemDesc, item.getDesc());
            // displayed read count is a random value between 1000 and 1999
            Random random = new Random();
            int readNum = random.nextInt(1000) + 1000;
            helper.setText(R.id.tvEverydayRecommendItemRead, getContext().getString(R.string.read_num, readNum));
            // The rank is the 1-based adapter position, so it follows list order and not any field
            // of the item.
            int pos = helper.getBindingAdapterPosition() + 1;
            helper.setText(R.id.tvEverydayRecommendItemLog, pos + "");
            // The first three ranks get their own badges: position 0 shows "1" on icon_pm1,
            // position 1 shows "2" on icon_pm2 and position 2 shows "3" on icon_pm3. Later rows,
            // for example position 5 showing "6", use the plain icon_pm.
            helper.setBackgroundResource(R.id.tvEverydayRecommendItemLog, pos == 1 ? R.drawable.icon_pm1 : pos == 2 ? R.drawable.icon_pm2 : pos == 3 ? R.drawable.icon_pm3 : R.drawable.icon_pm);
        }
    }
}
