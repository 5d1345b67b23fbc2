package flc.ast;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import flc.ast.databinding.Bindings;

/**
 * Base of every screen: binds the layout that onCreate() names into mDataBinding, then runs
 * initView() and initData(). Clicks of views and adapter items that name this screen as their
 * listener arrive in onClickCallback and onItemClickCallback.
 */
public abstract class BaseAc<T> extends AppCompatActivity implements View.OnClickListener, OnItemClickListener {

    protected T mDataBinding;
    protected Context mContext;
    private ProgressDialog mDialog;

    public abstract int onCreate();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(onCreate());
        mDataBinding = Bindings.bind(onCreate(), ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        initView();
        initData();
    }

    public void onClickCallback(View v) {
    }

    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
    }

    @Override
    public void onClick(View v) {
        onClickCallback(v);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        onItemClickCallback(adapter, view, position);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * Shows a progress dialog with this text, or changes the text of the one already shown.
     */
    public void showDialog(String text) {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setCancelable(false);
        }
        mDialog.setMessage(text);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
