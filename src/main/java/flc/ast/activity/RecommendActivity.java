/*
 * Shows one tag's resources in a two-column grid that loads pages from StkResApi, with pull to
 * refresh and load more. The page field is 1-based: refresh resets it to 1 and replaces the
 * adapter's items, load more raises it and appends. Tapping an item adds it to the read records in
 * RecordStore and opens its URL in BaseWebviewActivity.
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
import flc.ast.adapter.RecommendAdapter;
import flc.ast.databinding.ActivityRecommendBinding;

import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

import yebei.yuio.qwe.R;

public class RecommendActivity extends BaseAc<ActivityRecommendBinding> {
    /**
     * 1-based page number; getData sends page - 1 to the API.
     */
    private int page = 1;
    public RecommendAdapter recommendAdapter;
    /**
     * Delay in milliseconds passed when the refresh and load-more animations are finished.
     */
    private int refreshTime = 200;

    @Override
    public int onCreate() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.eventContainer);
        mDataBinding.ivRecommendBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mDataBinding.rvRecommendList.setLayoutManager(new GridLayoutManager(mContext, 2));
        recommendAdapter = new RecommendAdapter();
        // Tells the adapter to show each item's read count.
        recommendAdapter.showReadCount = true;
        mDataBinding.rvRecommendList.setAdapter(recommendAdapter);
        recommendAdapter.setOnItemClickListener(this);
        recommendAdapter.notifyDataSetChanged();
    }

    @Override
    public void initData() {
        // The first page is requested before the refresh listeners are attached.
        getData();
        mDataBinding.srlRecommendRefresh.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.srlRecommendRefresh.setRefreshFooter(new ClassicsFooter(mContext));
        mDataBinding.srlRecommendRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                getData();
                // The animation ends after the fixed delay, whether or not the request has
                // returned.
                mDataBinding.srlRecommendRefresh.finishRefresh(refreshTime);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is raised before the request, and it stays raised even if that request
                // fails or returns nothing.
                page++;
                getData();
                mDataBinding.srlRecommendRefresh.finishLoadMore(refreshTime);
            }
        });
    }

    private void getData() {
        String tabUrl = "http://res.example/api/tag/getTagResourceList/mOInpbejESn";
        // Asks for 10 items on the 0-based page: page 1 sends 0, page 3 sends 2.
        StkResApi.getTagResourceList(this, tabUrl, StkResApi.createParamMap(page - 1, 10), false, new ResultCallback<List<StkResBean>>() {
            @Override
            public void onResult(boolean success, String msg, @Nullable List<StkResBean> data) {
                // A failed request or an empty result leaves the shown items unchanged.
                if (!success) {
                    return;
                }
                if (data != null && data.size() > 0) {
                    // Page 1 replaces the whole list, so a refresh drops items loaded earlier;
                    // later pages are appended.
                    if (page == 1) {
                        recommendAdapter.setList(data);
                    } else {
                        recommendAdapter.addData(data);
                    }
                }
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        StkResBean itemBean = (StkResBean) adapter.getItem(position);
        // The record is saved before the web page opens.
        saveRecord(itemBean);
        BaseWebviewActivity.open(mContext, itemBean.getUrl(), itemBean.getName());
    }

    /**
     * Appends to the full stored list, so the same item opened twice is recorded twice.
     */
    private void saveRecord(StkResBean bean) {
        List<StkResBean> records = new ArrayList<>();
        records.add(bean);
        List<StkResBean> recordBeanList = RecordStore.getReadRecords();
        if (recordBeanList != null && recordBeanList.size() > 0) {
            recordBeanList.addAll(records);
            RecordStore.saveReadRecords(recordBeanList);
        } else {
            RecordStore.saveReadRecords(records);
        }
    }
}
