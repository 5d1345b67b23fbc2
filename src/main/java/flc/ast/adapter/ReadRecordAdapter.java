/*
 * Renders previously viewed StkResBean items as history rows showing a thumbnail, name,
 * description, up to two tags and a release year. ReadRecordItemProvider fills the text views from
 * the bean. It gets the year by turning the bean's extra data into JSON with Gson and then reading
 * it back as an org.json JSONObject.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.bean.StkResBean;

import yebei.yuio.qwe.R;

public class ReadRecordAdapter extends StkProviderMultiAdapter<StkResBean> {

    public ReadRecordAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(126));
        addItemProvider(new ReadRecordItemProvider());
    }

    public class ReadRecordItemProvider extends BaseItemProvider {


        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_read_record;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object data) {
            StkResBean item = (StkResBean) data;
            Glide.with(getContext()).load(item.getThumbUrl()).into((ImageView) helper.getView(R.id.ivReadRecordItemImg));
            helper.setText(R.id.tvReadRecordItemName, item.getName());
            helper.setText(R.id.tvReadRecordItemDesc, item.getDesc());
            // Tags at indices 1 and 2 are shown; a missing one leaves its spot empty.
            List<String> tags = item.getTagNameList();
            // Index 0 of the tag list is never shown. For tags ["x", "y"], the first spot shows
            // "y" and the second stays empty; with three or more tags, the second and third both
            // appear.
            helper.setText(R.id.tvReadRecordItemTag1, tags.size() > 1 ? tags.get(1) : "");
            helper.setText(R.id.tvReadRecordItemTag2, tags.size() > 2 ? tags.get(2) : "");
            try {
                // the release year is the first four characters of "releaseDate" in the extra data
                Gson gson = new Gson();
                // Gson converts the extra object to a JSON string so that org.json can look up the
                // key by name. A null extra becomes "null", which JSONObject rejects with a
                // JSONException, so it also ends up in the catch and shows an empty year.
                String s = gson.toJson(item.getExtra());
                JSONObject jsonObject = new JSONObject(s);
                String time = jsonObject.getString("releaseDate");
                // Only the first four characters are kept and the localised year suffix is added:
                // a value in yyyy-MM-dd form keeps just its yyyy part, followed by R.string.year.
                helper.setText(R.id.tvReadRecordItemTag3, time.substring(0, 4) + getContext().getString(R.string.year));
            } catch (JSONException e) {
                // A missing "releaseDate" key leaves the year empty.
                helper.setText(R.id.tvReadRecordItemTag3, "");
            }
        }
    }
}
