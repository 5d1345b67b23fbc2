/*
 * Shows the stored play records in a vertical list, with an empty-state image when there are none.
 * A clear button opens a confirmation dialog, and confirming saves an empty list to RecordStore
 * and reloads the screen. The dialog is built once in initView and reused. Its two buttons are
 * routed through the same onClickCallback as the clear icon.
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
import flc.ast.adapter.PlayRecordAdapter;
import flc.ast.bean.RecordBean;
import flc.ast.databinding.ActivityPlayRecordBinding;

import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import yebei.yuio.qwe.R;

public class PlayRecordActivity extends BaseAc<ActivityPlayRecordBinding> {


    /**
     * Backs the adapter; getData clears and refills it from RecordStore on each load.
     */
    private List<RecordBean> listShow = new ArrayList<>();
    private PlayRecordAdapter recordAdapter;
    private Dialog myDeleteDialog;

    @Override
    public int onCreate() {
        return R.layout.activity_play_record;
    }

    @Override
    public void initView() {
        mDataBinding.ivPlayRecordBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.ivPlayRecordClear.setOnClickListener(this);
        mDataBinding.rvPlayRecordList.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recordAdapter = new PlayRecordAdapter();
        mDataBinding.rvPlayRecordList.setAdapter(recordAdapter);
        // Built once here and shown again on every tap of the clear icon.
        deleteDialog();
    }

    private void deleteDialog() {
        myDeleteDialog = new Dialog(mContext, R.style.DialogStyle);
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_delete, null);
        myDeleteDialog.setContentView(dialogView);
        // Not cancelable, so only the cancel and confirm buttons close it.
        myDeleteDialog.setCancelable(false);
        Window dialogWindow = myDeleteDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The width is 85% of the screen width; for example, a 1080 px screen gives 918 px.
        lp.width = (int) (dm.widthPixels * 0.85);
        dialogWindow.setAttributes(lp);

        TextView tvDialogDeleteTip = dialogView.findViewById(R.id.tvDialogDeleteTip);
        TextView tvDialogDeleteCancel = dialogView.findViewById(R.id.tvDialogDeleteCancel);
        TextView tvDialogDeleteRight = dialogView.findViewById(R.id.tvDialogDeleteRight);
        tvDialogDeleteTip.setText(getString(R.string.delete_play_record));
        tvDialogDeleteCancel.setOnClickListener(this);
        tvDialogDeleteRight.setOnClickListener(this);
    }

    /**
     * Copies the stored records into listShow. When there are records, it shows the list and the
     * clear icon. When the store returns null or an empty list, it hides both and shows the
     * no-data image.
     */
    private void getData() {
        listShow.clear();
        List<RecordBean> list = RecordStore.getPlayRecords();
        if (list != null && list.size() > 0) {
            listShow.addAll(list);
            recordAdapter.setList(listShow);
            mDataBinding.rvPlayRecordList.setVisibility(View.VISIBLE);
            mDataBinding.ivPlayRecordNoData.setVisibility(View.GONE);
            mDataBinding.ivPlayRecordClear.setVisibility(View.VISIBLE);
        } else {
            mDataBinding.rvPlayRecordList.setVisibility(View.GONE);
            mDataBinding.ivPlayRecordClear.setVisibility(View.GONE);
            mDataBinding.ivPlayRecordNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        getData();
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.ivPlayRecordClear:
                myDeleteDialog.show();
                break;
            case R.id.tvDialogDeleteCancel:
                myDeleteDialog.dismiss();
                break;
            case R.id.tvDialogDeleteRight:
                // Clearing listShow and then saving it stores an empty record list. getData reads
                // that list back and switches the screen to its empty state.
                listShow.clear();
                RecordStore.savePlayRecords(listShow);
                getData();
                myDeleteDialog.dismiss();
                break;
        }
    }
}
