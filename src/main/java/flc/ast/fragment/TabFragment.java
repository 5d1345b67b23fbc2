/*
 * Shows one list of resources, loaded for the URL given to newInstance, in a RecyclerView backed
 * by EverydayRecommendAdapter. The fragment listens for row taps. A tap appends the tapped
 * resource to the read records in RecordStore and opens its URL in a web view screen titled with
 * its name.
 */
package flc.ast.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import callback.ResultCallback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import flc.ast.adapter.EverydayRecommendAdapter;
import flc.ast.databinding.FragmentTabBinding;

import java.util.ArrayList;
import java.util.List;

import store.RecordStore;

import stark.common.api.StkResApi;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.bean.StkResBean;

import yebei.yuio.qwe.R;

/**
 * One rank tab: lists the resources of its URL with rank badges. A tap stores a read record and
 * opens the resource's page.
 */
public class TabFragment extends Fragment implements OnItemClickListener {

    private static final String KEY_URL = "url";
    private EverydayRecommendAdapter adapter;

    public static TabFragment newInstance(String url) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        // The URL goes into the arguments Bundle, which the framework restores when it re-creates
        // the fragment; onCreateView reads it back with requireArguments.
        args.putString(KEY_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentTabBinding binding = FragmentTabBinding.bind(inflater.inflate(R.layout.fragment_tab, container, false));
        binding.rvTabList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new EverydayRecommendAdapter();
        binding.rvTabList.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The answer arrives later in the callback, which fills the adapter created above.
        StkResApi.getTagResourceList(this, requireArguments().getString(KEY_URL), StkResApi.createParamMap(0, 10), false,
                new ResultCallback<List<StkResBean>>() {
                    @Override
                    public void onResult(boolean success, String msg, @Nullable List<StkResBean> data) {
                        // A failed call, or a null or empty result, leaves the list as it was.
                        if (success && data != null && data.size() > 0) {
                            adapter.setList(data);
                        }
                    }
                });
        return binding.getRoot();
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        StkResBean bean = (StkResBean) adapter.getItem(position);
        // The whole list is read, extended and written back. It is null before the first save, and
        // the same resource is appended again on each tap.
        List<StkResBean> records = RecordStore.getReadRecords();
        if (records == null) {
            records = new ArrayList<>();
        }
        records.add(bean);
        RecordStore.saveReadRecords(records);
        BaseWebviewActivity.open(getContext(), bean.getUrl(), bean.getName());
    }
}
