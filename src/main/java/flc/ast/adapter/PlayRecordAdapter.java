/*
 * Shows stored playback records as rows. Each row has a Glide preview loaded from the record's
 * path, plus its name, length and date. The constructor registers two providers, and
 * PlayRecordItemProvider copies the RecordBean's values straight into the item_play_record views.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import flc.ast.bean.RecordBean;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;

import yebei.yuio.qwe.R;

public class PlayRecordAdapter extends StkProviderMultiAdapter<RecordBean> {

    public PlayRecordAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        addItemProvider(new PlayRecordItemProvider());
    }

    public class PlayRecordItemProvider extends BaseItemProvider {


        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_play_record;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object data) {
            RecordBean item = (RecordBean) data;
            Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.ivPlayRecordItemImg));
            helper.setText(R.id.tvPlayRecordItemName, item.getName());
            // No formatting is applied here. The bean's length and date must already be
            // display-ready text.
            helper.setText(R.id.tvPlayRecordItemDuration, item.getLength());
            helper.setText(R.id.tvPlayRecordItemDate, item.getDate());
        }
    }
}
