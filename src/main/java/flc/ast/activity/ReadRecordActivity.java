/*
 * Lists the resources the user has opened, read from RecordStore, and lets the user clear them
 * all. getData copies the stored list into listShow and shows either the list with a clear button
 * or an empty-state image. The clear button opens a confirmation dialog built once in
 * deleteDialog, and both of its buttons send clicks to the same onClickCallback as the clear
 * button.
 */
package flc.ast.activity;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import flc.ast.BaseAc;
import flc.ast.adapter.ReadRecordAdapter;
import flc.ast.databinding.ActivityReadRecordBinding;

import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

import yebei.yuio.qwe.R;

public class ReadRecordActivity extends BaseAc<ActivityReadRecordBinding> {
    /**
     * Working copy of the stored records; it is cleared and refilled on each getData.
     */
    private List<StkResBean> listShow = new ArrayList<>();
    private Dialog myDeleteDialog;
    private ReadRecordAdapter recordAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_read_record;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.ivReadRecordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivReadRecordClear.setOnClickListener(this);

        mDataBinding.rvReadRecordList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recordAdapter = new ReadRecordAdapter();
        mDataBinding.rvReadRecordList.setAdapter(recordAdapter);

        // The dialog is built once here and only shown or dismissed afterwards.
        deleteDialog();
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.ivReadRecordClear:
                myDeleteDialog.show();
                break;
            // Writes an empty list to the store and reloads, which takes the empty branch of
            // getData and shows the no-data image.
            case R.id.tvDialogDeleteRight:
                listShow.clear();
                RecordStore.saveReadRecords(listShow);
                getData();
                // falls through to dismiss the dialog
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
        }
    }

    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(inflate);
        // Not cancelable, so it closes only through one of its two buttons.
        myDeleteDialog.setCancelable(false);
        Window window = myDeleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog takes 85% of the screen width, e.g. 918 px on a 1080 px wide screen.
        params.width = (int) (dm.widthPixels * 0.85);
        window.setAttributes(params);

        TextView deleteTip = inflate.findViewById(R.id.tvDialogDeleteTip);
        TextView deleteCancel = inflate.findViewById(R.id.tvDialogDeleteCancel);
        TextView deleteRight = inflate.findViewById(R.id.tvDialogDeleteRight);
        deleteTip.setText(getString(R.string.delete_read_record));
        // Both buttons use the activity as listener, so their ids must match the cases in
        // onClickCallback.
        deleteCancel.setOnClickListener(this);
        deleteRight.setOnClickListener(this);
    }

    private void getData() {
        listShow.clear();
        List<StkResBean> allData = RecordStore.getReadRecords();
        // A null or empty store hides the list and the clear button; the adapter's old items are
        // left as they were but are not visible.
        if (allData != null && allData.size() > 0) {
            listShow.addAll(allData);
            recordAdapter.setList(listShow);
            mDataBinding.rvReadRecordList.setVisibility(View.VISIBLE);
            mDataBinding.ivReadRecordNoData.setVisibility(View.GONE);
            mDataBinding.ivReadRecordClear.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.rvReadRecordList.setVisibility(View.GONE);
            mDataBinding.ivReadRecordClear.setVisibility(View.GONE);
            mDataBinding.ivReadRecordNoData.setVisibility(View.VISIBLE);
        }
    }
}
