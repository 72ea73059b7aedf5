/*
 * A paged list of information items for one channel tab. getData computes the next page from
 * startBegin and asks InformationLoader for it, passing handler for the reply; setListData then
 * replaces the rows on page 1 or appends rows whose newsId is new, and either rebuilds the adapter
 * or notifies it. Channel "0" pages with lastKey, while other channels page with the last row's
 * collectTime. newInstance copies constructor arguments into the arguments Bundle, and onCreate
 * reads them back when the fragment is recreated through the no-arg constructor.
 */
package com.rallarix.mymall.fragmeng;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallarix.mymall.R;
import com.rallarix.mymall.adapter.InformationListAdapter;
import com.rallarix.mymall.common.other.ScrollTabHolderFragment;
import com.rallarix.mymall.myview.information.RefreshableView;
import com.rallarix.mymall.session.InformationLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class InformationSampleListFragment extends ScrollTabHolderFragment {
    ListView listView;
    InformationListAdapter adapter;
    TextView emptyView;//列表为空时显示
    /**
     * Duplicate flag for setListData; it holds the result for the last row checked.
     */
    public boolean isrepeat = false;
    /**
     * Rows gathered across pages; the adapter is built on this same list, so notifyDataSetChanged
     * shows appended rows.
     */
    public List<Map<String, String>> listQuery = new ArrayList<Map<String, String>>();
    InformationLoader dataRequest = new InformationLoader();
    public int startBegin = 0;//设置查询的开始项
    public int startRequst = 0;//当前请求页
    /**
     * Set to true each time getData sends a request.
     */
    public boolean isGeting = false;
    /**
     * Paging key for channel "0"; getData clears it when asking for page 1.
     */
    String lastKey = "";
    /**
     * Receives the loader's replies for this fragment.
     */
    private Handler handler = new FragmentHandler(this);
    ProgressBar footerProgress;
    TextView footerText;
    Activity activity;
    int columnCount;
    int viewType;
    int position;
    int itemCount;
    String channel;//当前频道Id
    List<Map<String, String>> sourceList;
    RefreshableView refreshableView;
    private View footerView = null;

    /**
     * Used when the system recreates the fragment; onCreate then fills the fields from the
     * arguments.
     */
    public InformationSampleListFragment() {
    }

    public InformationSampleListFragment(Activity activity, int columnCount, int viewType, String channel, List<Map<String, String>> sourceList) {
        this.activity = activity;
        this.columnCount = columnCount;
        this.viewType = viewType;
        this.channel = channel;
        this.sourceList = sourceList;
    }

    //第一页替换数据,之后的页按newsId去重追加
    void setListData(List<Map<String, String>> list) {
        // If listQuery holds ids A and B and a later page brings B, C, C, only the first C is
        // appended, because each incoming row is also compared with rows appended earlier from the
        // same page.
        if (startRequst == 1) {
            listQuery.clear();
            for (int i = 0; i < list.size(); i++) {
                listQuery.add(list.get(i));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                for (int k = 0; k < listQuery.size(); k++) {
                    if (listQuery.get(k).get("newsId").toString().equals(list.get(i).get("newsId").toString())) {
                        isrepeat = true;
                        break;
                    }
                    isrepeat = false;
                }
                if (!isrepeat) {
                    listQuery.add(list.get(i));
                }
            }
        }
        // An empty result after merging shows the empty view instead of the list.
        if (listQuery.size() == 0) {
            listView.setEmptyView(emptyView);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (listQuery.size() > 0) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
            }
            // The scroll position is saved before the adapter is replaced, because setAdapter
            // would otherwise jump back to the top.
            Parcelable state = listView != null && startBegin != 1 ? listView.onSaveInstanceState() : null;
            if (startRequst == 1) {
                adapter = new InformationListAdapter(activity, listQuery, sourceList, channel, columnCount, viewType);
                listView.setAdapter(adapter);
                if (listView != null && startBegin != 1) {
                    listView.onRestoreInstanceState(state);
                }
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Position, channel, column count, view type and a serializable source list go into the
     * arguments Bundle so they survive recreation. The activity is taken again on create.
     */
    public static Fragment newInstance(int position, Activity activity, int columnCount, int viewType, String channel, List<Map<String, String>> sourceList) {
        InformationSampleListFragment f = new InformationSampleListFragment(activity, columnCount, viewType, channel, sourceList);
        Bundle b = new Bundle();
        b.putInt("position", position);
        b.putString("channel", channel);
        b.putInt("columnCount", columnCount);
        b.putInt("viewType", viewType);
        // A list that is not Serializable is left out, so after recreation onCreate gets a null
        // sourceList.
        if (sourceList instanceof Serializable) {
            b.putSerializable("sourceList", (Serializable) sourceList);
        }
        f.setArguments(b);
        return f;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt("position");
        // A null channel means the no-arg constructor was used, so every field comes from the
        // arguments; position is always read from there.
        if (channel == null) {
            channel = getArguments().getString("channel");
            columnCount = getArguments().getInt("columnCount");
            viewType = getArguments().getInt("viewType");
            sourceList = (List<Map<String, String>>) getArguments().getSerializable("sourceList");
        }
        if (activity == null) {
            activity = getActivity();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The listeners need listView, which onCreateView has already set.
        listView.setOnScrollListener(new OnScrollListenerImpl(this));
        listView.setOnTouchListener(new OnTouchListenerImpl(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.f_allbrand_list, null);
        listView = (ListView) rootView.findViewById(R.id.lv_brands);
        emptyView = (TextView) rootView.findViewById(R.id.catgory_header);
        refreshableView = (RefreshableView) rootView.findViewById(R.id.srl_row);
        footerView = inflater.inflate(R.layout.defalt_foot_bottom_normal, null);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.default_footer_progressbar);
        footerText = (TextView) footerView.findViewById(R.id.loadmore_default_footer_tv);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("拼命加载中...");
        footerView.setEnabled(false);
        // The footer is added before any adapter is set, which older ListView versions require.
        listView.addFooterView(footerView);
        refreshableView.setRefreshListener(new OnRefreshListener(this), position);
        listView.setOnItemClickListener(new OnItemClickListenerImpl(this));
        return rootView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int currentScrollState) {
    }

    @Override
    public void adjustScroll(int scrollHeight) {
        // When scrollHeight is 0 and the list is already past its first row, the position is kept;
        // otherwise row 1 is placed scrollHeight pixels from the top.
        if (scrollHeight == 0 && listView.getFirstVisiblePosition() >= 1) {
            return;
        }

        listView.setSelectionFromTop(1, scrollHeight);
    }

    //设置查询条件
    public void setOnelevelword(String key) {
        // Starts the new channel from page 1 but fetches nothing; call getData or notifyData
        // afterwards.
        channel = key;
        this.startBegin = 0;
    }

    public void getData(String title) {
        isGeting = true;
        // Pages are 1-based: startBegin 0 requests page 1.
        startRequst = startBegin + 1;
        if (channel.equals("0")) {
            if (startRequst == 1) {
                lastKey = "";
            }
            dataRequest.requestInformation(handler, title, startRequst, lastKey);
        } else {
            if (startRequst == 1) {
                dataRequest.requestChannelInformation(handler, 0, channel, startRequst, null);
            } else {
                // Later pages are keyed by the last row's collectTime, so listQuery must not be
                // empty here.
                dataRequest.requestChannelInformation(handler, 0, channel, startRequst, listQuery.get(listQuery.size() - 1).get("collectTime"));
            }
        }
    }

    /**
     * Reloads from page 1, with "down" as the title.
     */
    public void notifyData() {
        this.startBegin = 0;
        getData("down");
    }
}
