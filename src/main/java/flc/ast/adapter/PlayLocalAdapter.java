/*
 * Lists local media files described by SelectMediaEntity. Each row shows a Glide-loaded preview,
 * the file name, duration, last-modified date and size. The constructor registers two providers,
 * and PlayLocalItemProvider works out every value from the entity's path and size at bind time,
 * reading the file itself on each bind.
 */
package flc.ast.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.stark.picselect.entity.SelectMediaEntity;

import java.io.File;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.adaptermutil.StkSingleSpanProvider;
import stark.common.basic.utils.MediaUtil;
import stark.common.basic.utils.TimeUtil;

import yebei.yuio.qwe.R;

public class PlayLocalAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {

    public PlayLocalAdapter() {
        addItemProvider(new StkSingleSpanProvider<>(82));
        addItemProvider(new PlayLocalItemProvider());
    }

    public class PlayLocalItemProvider extends BaseItemProvider {


        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_play_local;
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, Object data) {
            SelectMediaEntity item = (SelectMediaEntity) data;
            Glide.with(getContext()).load(item.getPath()).into((ImageView) helper.getView(R.id.ivPlayLocalItemImg));
            // The name comes from the path and not from a title field, so a file at clips/a.mp4
            // shows "a.mp4".
            helper.setText(R.id.tvPlayLocalItemName, FileUtils.getFileName(item.getPath()));

            // MediaUtil reads the duration from the file each time the row binds, and
            // TimeUtil.getMmss turns it into text. Nothing is cached between binds.
            long duration = MediaUtil.getDuration(item.getPath());
            String timeStr = TimeUtil.getMmss(duration);
            helper.setText(R.id.tvPlayLocalItemDuration, timeStr);

            File file = FileUtils.getFileByPath(item.getPath());
            // File.lastModified returns 0 for a missing file. A null from FileUtils gives -1
            // instead, which is passed to the "yyyy/MM/dd" formatter as it is.
            long date = file == null ? -1 : file.lastModified();
            // The date is the file's modification time, formatted with the pattern yyyy/MM/dd. It
            // is not the time the file was picked.
            String dateStr = TimeUtils.millis2String(date, "yyyy/MM/dd");
            helper.setText(R.id.tvPlayLocalItemDate, dateStr);

            // The size is taken from the entity, not from the file on disk. ConvertUtils scales it
            // to a fitting unit, with 3 passed as the precision.
            String sizeStr = ConvertUtils.byte2FitMemorySize(item.getSize(), 3);
            helper.setText(R.id.tvPlayLocalItemSize, sizeStr);
        }
    }
}
