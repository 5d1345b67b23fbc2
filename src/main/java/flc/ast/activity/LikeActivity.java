/*
 * Shows a three-column grid of resources fetched page by page through StkResApi, with
 * pull-to-refresh and load-more. getData and both refresh listeners share the page counter.
 * Refreshing resets page to 1 so the results replace the list, while load-more appends them.
 * Tapping an item appends it to the read records in RecordStore and then opens its URL in
 * BaseWebviewActivity.
 */
package flc.ast.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import callback.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import flc.ast.BaseAc;
import flc.ast.adapter.LikeAdapter;
import flc.ast.databinding.ActivityLikeBinding;

import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

import yebei.yuio.qwe.R;

public class LikeActivity extends BaseAc<ActivityLikeBinding> {

    /**
     * Counts from 1. getData sends page-1 to the API, so the first request asks for page 0.
     */
    private int page = 1;
    /**
     * Delay in milliseconds after which the refresh or load-more indicator is closed, whether or
     * not the request has finished.
     */
    private int refreshTime = 200;
    public LikeAdapter likeAdapter;

    @Override
    public int onCreate() {
        return R.layout.activity_like;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this,mDataBinding.event1Container);
        mDataBinding.ivLikeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mDataBinding.rvLike.setLayoutManager(new GridLayoutManager(mContext, 3));
        likeAdapter = new LikeAdapter();
        likeAdapter.showReadCount = true;
        mDataBinding.rvLike.setAdapter(likeAdapter);
        likeAdapter.setOnItemClickListener(this);
        likeAdapter.notifyDataSetChanged();
    }

    /*请求数据*/
    private void getData() {
        // Requests nine items per page. On page 1 the results replace the adapter list, and on
        // later pages they are appended.
        StkResApi.getTagResourceList(this, "https://res-api.example/api/tag/getTagResourceList/TrNA8ZIbzWd", StkResApi.createParamMap(page - 1, 9), false, new ResultCallback() {
            @Override
            public void onResult(boolean success, String msg, @Nullable Object data) {
                List<StkResBean> stkResBeans = (List<StkResBean>) data;
                // On failure or an empty result the adapter keeps its current items. page is not
                // rolled back, so the next load-more asks for the page after it.
                if (!success || stkResBeans == null || stkResBeans.size() <= 0) {
                    return;
                }

                if (page == 1) {
                    likeAdapter.setList(stkResBeans);
                } else {
                    likeAdapter.addData(stkResBeans);
                }
            }
        });
    }

    //保存点击过的记录
    private void saveRecord(StkResBean stkResBean) {
        // Reads the stored list, appends the clicked item and saves it back. There is no duplicate
        // check, so clicking the same item twice stores it twice.
        List<StkResBean> recordList = new ArrayList<>();
        recordList.add(stkResBean);
        List<StkResBean> records = RecordStore.getReadRecords();
        // When nothing is stored yet, the record list is started with just this one item.
        if (records != null && records.size() > 0) {
            records.addAll(recordList);
            RecordStore.saveReadRecords(records);
        } else {
            RecordStore.saveReadRecords(recordList);
        }
    }

    @Override
    public void initData() {
        // Loads the first page right away, before the refresh listeners are set up.
        getData();

        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
                mDataBinding.refreshLayout.finishRefresh(refreshTime);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                getData();
                mDataBinding.refreshLayout.finishLoadMore(refreshTime);
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The item is saved to the read records before the web page opens, so it is recorded even
        // if the player backs out at once.
        StkResBean stkResBean = (StkResBean) adapter.getItem(position);
        saveRecord(stkResBean);
        BaseWebviewActivity.open(mContext, stkResBean.getUrl(), stkResBean.getName());
    }
}
