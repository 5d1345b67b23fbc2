// Stand-in for the maker's SDK ad row provider: no item ever uses its view type.
package stark.common.basic.adaptermutil;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StkSingleSpanProvider<T> extends BaseItemProvider<T> {
    public StkSingleSpanProvider(int heightDp) {
    }

    @Override
    public int getItemViewType() {
        return -1000;
    }

    @Override
    public int getLayoutId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    public void convert(BaseViewHolder helper, T item) {
    }
}
