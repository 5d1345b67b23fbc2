/*
 * Lets the user type a media address, records it in the stored play history and opens the player
 * on it. onClickCallback checks the text, saveRecord appends one RecordBean to the list kept by
 * RecordStore, and then the address is handed to PlayActivity through its static videoUri field
 * before that activity starts.
 */
package flc.ast.activity;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import flc.ast.BaseAc;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivityPlayUriBinding;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import yebei.yuio.qwe.R;

public class PlayUriActivity extends BaseAc<ActivityPlayUriBinding> {
    @Override
    public int onCreate() {
        return R.layout.activity_play_uri;
    }

    @Override
    public void initView() {
        mDataBinding.ivPlayUriBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.tvPlayUri.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClickCallback(View v) {
        // An empty field shows a toast and stops here, so no record is saved and nothing is
        // played.
        if (v.getId() == R.id.tvPlayUri) {
            String uri = mDataBinding.etPlayUri.getText().toString();
            if (TextUtils.isEmpty(uri)) {
                ToastUtils.showShort(getString(R.string.please_input_play_uri));
                return;
            }
            // The record is saved first, so the address is in the history even if the player then
            // fails on it.
            saveRecord(uri);
            // PlayActivity reads this static field rather than an intent extra, so it has to be
            // set before startActivity.
            PlayActivity.videoUri = uri;
            startActivity(PlayActivity.class);
        }
    }

    /**
     * Reads the whole stored list, appends one entry and writes the whole list back, so each play
     * adds an entry even for an address already there.
     */
    private void saveRecord(String playUri) {
        List<RecordBean> records = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String mainTab = TimeUtils.getNowString(sdf);
        // The title is the uri label plus the current time to the second, and mainTab holds only
        // the day in yyyy/MM/dd form.
        records.add(new RecordBean(
                getString(R.string.uri) + TimeUtils.millis2String(
                System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                "", "- -", mainTab, playUri));
        List<RecordBean> recordBeanList = RecordStore.getPlayRecords();
        // A null or empty store is replaced by the new one-item list instead of being appended to.
        if (recordBeanList != null && recordBeanList.size() > 0) {
            recordBeanList.addAll(records);
            RecordStore.savePlayRecords(recordBeanList);
        } else {
            RecordStore.savePlayRecords(records);
        }
    }
}
