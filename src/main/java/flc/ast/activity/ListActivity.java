/*
 * Shows resources from one of three tag endpoints in a two-column grid, with a tab row whose arrow
 * icon marks the active tab. The static type, 0, 1 or 2, picks the endpoint. initData loads the
 * first page for the current type and wires pull-to-refresh and load-more; these reset or advance
 * page and then call the same fetch method. Each fetch callback replaces the adapter's list when
 * page is 1 and appends otherwise. Tapping a tab switches type and reloads from the first page.
 * Tapping an item appends it to the read records in RecordStore and opens its URL in a web view
 * screen.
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
import flc.ast.databinding.ActivityListBinding;

import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.basic.event.EventStatProxy;
import stark.common.bean.StkResBean;

import yebei.yuio.qwe.R;

public class ListActivity extends BaseAc<ActivityListBinding> {

    /**
     * Selected tab: 0, 1 or 2. Any other value makes initData, refresh and load-more fetch
     * nothing. It is static, so it keeps its value across instances, and initData reads it to
     * choose the first list.
     */
    public static int type;

    private RecommendAdapter listAdapter;

    /**
     * 1 means the next result replaces the list, and any higher value means it is appended. The
     * request asks for page - 1, since the server counts pages from 0.
     */
    private int page = 1;

    /**
     * Delay in milliseconds passed to finishRefresh and finishLoadMore. These are called right
     * after a request is started, not from its callback.
     */
    private int refreshTime = 200;

    @Override
    public int onCreate() {
        return R.layout.activity_list;
    }

    @Override
    public void initView() {
        EventStatProxy.getInstance().statEvent1(this, mDataBinding.container);
        mDataBinding.ivListBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The tab rows and the grid items are handled by id in onClickCallback and
        // onItemClickCallback.
        mDataBinding.llHot.setOnClickListener(this);
        mDataBinding.llLatest.setOnClickListener(this);
        mDataBinding.llClassic.setOnClickListener(this);
        mDataBinding.rvList.setLayoutManager(new GridLayoutManager(mContext, 2));
        listAdapter = new RecommendAdapter();
        listAdapter.showReadCount = true;
        mDataBinding.rvList.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(this);

    }

    /**
     * Resets paging to the first page and sets all three arrows to the unselected icon. Callers
     * then set the icon of the chosen tab, so this must run before that.
     */
    private void clearSelection() {
        page = 1;
        mDataBinding.ivHot.setImageResource(R.drawable.icon_jt2);
        mDataBinding.ivLatest.setImageResource(R.drawable.icon_jt2);
        mDataBinding.ivClassic.setImageResource(R.drawable.icon_jt2);
    }

    /**
     * Requests page - 1 with a page size of 10; for example, page 3 asks the server for page 2.
     * The callback checks page when the response arrives, not when the request was made. A failed,
     * null or empty result leaves the grid unchanged, so a load-more past the last page keeps the
     * shown items even though page was already incremented.
     */
    private void getHotData() {
        StkResApi.getTagResourceList(this, "http://data.example/api/tag/getTagResourceList/qrKlG3k0Nx0",
                StkResApi.createParamMap(page - 1, 10), false, new ResultCallback<List<StkResBean>>() {
                    @Override
                    public void onResult(boolean success, String msg, @Nullable List<StkResBean> list) {
                        if (success && list != null && list.size() > 0) {
                            if (page == 1) {
                                listAdapter.setList(list);
                            } else {
                                listAdapter.addData(list);
                            }
                        }
                    }
                });
    }

    /**
     * Same flow as getHotData; only the endpoint differs.
     */
    private void getLatestData() {
        StkResApi.getTagResourceList(this, "http://data.example/api/tag/getTagResourceList/PeuChhPnsN9",
                StkResApi.createParamMap(page - 1, 10), false, new ResultCallback<List<StkResBean>>() {
                    @Override
                    public void onResult(boolean success, String msg, @Nullable List<StkResBean> list) {
                        if (success && list != null && list.size() > 0) {
                            if (page == 1) {
                                listAdapter.setList(list);
                            } else {
                                listAdapter.addData(list);
                            }
                        }
                    }
                });
    }


    /**
     * Same flow as getHotData; only the endpoint differs.
     */
    private void getClassicData() {
        StkResApi.getTagResourceList(this, "http://data.example/api/tag/getTagResourceList/8Dp62Eii0mt",
                StkResApi.createParamMap(page - 1, 10), false, new ResultCallback<List<StkResBean>>() {
                    @Override
                    public void onResult(boolean success, String msg, @Nullable List<StkResBean> list) {
                        if (success && list != null && list.size() > 0) {
                            if (page == 1) {
                                listAdapter.setList(list);
                            } else {
                                listAdapter.addData(list);
                            }
                        }
                    }
                });
    }

    /**
     * Builds a one-element list. It stores that list when there are no read records yet, and
     * otherwise appends it to the stored list and saves the whole list back. An item opened twice
     * is stored twice.
     */
    private void saveRecord(StkResBean item) {
        List<StkResBean> list = new ArrayList<>();
        list.add(item);
        List<StkResBean> oldList = RecordStore.getReadRecords();
        if (oldList == null || oldList.size() <= 0) {
            RecordStore.saveReadRecords(list);
        } else {
            oldList.addAll(list);
            RecordStore.saveReadRecords(oldList);
        }
    }

    @Override
    public void initData() {
        // clearSelection runs before the fetch because it resets page to 1, so the first response
        // replaces whatever the adapter holds.
        if (type == 0) {
            clearSelection();
            getHotData();
            mDataBinding.ivHot.setImageResource(R.drawable.icon_jt1);
        } else if (type == 1) {
            clearSelection();
            getLatestData();
            mDataBinding.ivLatest.setImageResource(R.drawable.icon_jt1);
        } else if (type == 2) {
            clearSelection();
            getClassicData();
            mDataBinding.ivClassic.setImageResource(R.drawable.icon_jt1);

        }
        mDataBinding.refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));
        mDataBinding.refreshLayout.setRefreshFooter(new ClassicsFooter(mContext));
        mDataBinding.refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to page 1, so the response replaces the list rather than appending to it.
                page = 1;
                if (type == 0) {
                    getHotData();
                } else if (type == 1) {
                    getLatestData();
                } else if (type == 2) {
                    getClassicData();
                }
                mDataBinding.refreshLayout.finishRefresh(refreshTime);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the fetch. Going from page 1 to 2 asks the server for page 1,
                // and the callback appends those items.
                page++;
                if (type == 0) {
                    getHotData();
                } else if (type == 1) {
                    getLatestData();
                } else if (type == 2) {
                    getClassicData();
                }
                mDataBinding.refreshLayout.finishLoadMore(refreshTime);
            }
        });
    }

    @Override
    public void onItemClickCallback(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The record is saved before the web view opens, using the tapped item's url and name.
        StkResBean item = (StkResBean) adapter.getItem(position);
        saveRecord(item);
        BaseWebviewActivity.open(mContext, item.getUrl(), item.getName());
    }

    @Override
    public void onClickCallback(View view) {
        switch (view.getId()) {
            case R.id.llHot:
                // type is set before fetching so that later refresh and load-more calls use this
                // tab's endpoint.
                clearSelection();
                type = 0;
                page = 1;
                getHotData();
                mDataBinding.ivHot.setImageResource(R.drawable.icon_jt1);
                break;
            case R.id.llLatest:
                clearSelection();
                type = 1;
                page = 1;
                getLatestData();
                mDataBinding.ivLatest.setImageResource(R.drawable.icon_jt1);
                break;
            case R.id.llClassic:
                clearSelection();
                type = 2;
                page = 1;
                getClassicData();
                mDataBinding.ivClassic.setImageResource(R.drawable.icon_jt1);
                break;
        }
    }
}
