/*
 * Lists the device's videos once storage permission is granted, loading them through MediaLoader
 * inside an RxUtil callback pair. Tapping a video adds it to the play records in RecordStore and
 * opens PlayActivity, passing the path through PlayActivity's static videoUri. If permission is
 * denied, both the list and the empty-state image are hidden.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.stark.picselect.MediaLoader;
import com.stark.picselect.entity.SelectMediaEntity;

import flc.ast.BaseAc;
import flc.ast.adapter.PlayLocalAdapter;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivityPlayLocalBinding;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import stark.common.basic.utils.RxUtil;
import stark.common.basic.utils.StkPermissionHelper;
import stark.common.basic.utils.TimeUtil;

import yebei.yuio.qwe.R;

public class PlayLocalActivity extends BaseAc<ActivityPlayLocalBinding> {

    private PlayLocalAdapter playLocalAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_play_local;
    }

    @Override
    public void initView() {
        mDataBinding.ivPlayLocalBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mDataBinding.rvPlayLocalList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        playLocalAdapter = new PlayLocalAdapter();
        mDataBinding.rvPlayLocalList.setAdapter(playLocalAdapter);
        playLocalAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Loading waits for permission; getData is only called from the granted callback.
        getPermission();
    }

    private void getPermission() {
        StkPermissionHelper.permission("stark.permission.ACCESS_IMAGE_VIDEO")
                .reqPermissionDesc(getString(R.string.get_storage_permission))
                .callback(new StkPermissionHelper.ACallback() {
                    @Override
                    public void onGranted() {
                        getData();
                    }

                    @Override
                    public void onDenied(boolean doNotAskAgain) {
                        // On denial, both the list and the no-data image are hidden.
                        mDataBinding.rvPlayLocalList.setVisibility(View.GONE);
                        mDataBinding.ivPlayLocalNoData.setVisibility(View.GONE);
                    }
                }).request();
    }

    private void getData() {
        // doBackground emits the loaded list to the emitter, and accept receives it and fills the
        // adapter.
        RxUtil.create(new RxUtil.Callback<List<SelectMediaEntity>>() {

            @Override
            public void doBackground(ObservableEmitter<List<SelectMediaEntity>> emitter) {
                // 2 selects video media
                emitter.onNext(MediaLoader.load(getApplicationContext(), 2));
            }

            @Override
            public void accept(List<SelectMediaEntity> list) {
                // An empty result leaves the views as the layout set them.
                if (list.size() > 0) {
                    playLocalAdapter.setList(list);
                    mDataBinding.rvPlayLocalList.setVisibility(View.VISIBLE);
                    mDataBinding.ivPlayLocalNoData.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The record holds the name, the duration as mm:ss, the size formatted with one decimal (for
     * example 1536000 bytes becomes about 1.5MB), the current time and the path. It is appended to
     * the stored play records, or saved as the first record when none exist.
     */
    private void saveRecord(SelectMediaEntity selectMediaEntity) {
        List<RecordBean> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        list.add(new RecordBean(selectMediaEntity.getMediaName(), TimeUtil.getMmss(selectMediaEntity.getDuration()), ConvertUtils.byte2FitMemorySize(selectMediaEntity.getSize(), 1), TimeUtils.getNowString(format), selectMediaEntity.getPath()));
        List<RecordBean> oldList = RecordStore.getPlayRecords();
        if (oldList == null || oldList.size() <= 0) {
            RecordStore.savePlayRecords(list);
        } else {
            oldList.addAll(list);
            RecordStore.savePlayRecords(oldList);
        }
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The path goes through PlayActivity's static videoUri, so it is assigned before that
        // activity is started.
        PlayActivity.videoUri = playLocalAdapter.getItem(position).getPath();
        saveRecord(playLocalAdapter.getItem(position));
        startActivity(PlayActivity.class);
    }
}
