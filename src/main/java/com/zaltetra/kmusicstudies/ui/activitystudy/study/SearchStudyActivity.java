/*
 * Drives a course search screen that loads hot terms and the user's search history into two tag
 * layouts, suggests keywords while the user types, and shows paged course results. Typing queues a
 * delayed message on mHandler, which calls setEtSearch for suggestions. Tapping a suggestion or
 * tag, or pressing the keyboard search action, resets page to 1 and calls setVagueAdapter. One
 * RecyclerView switches between VagueListAdapter for suggestions and StudiesListAdapter for
 * results. The shared fields page, searchk and SearchName carry the current query between the
 * refresh callbacks and the debounce handler.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.discover.SearchApi;
import com.zaltetra.kmusicstudies.http.request.discover.SearchDeleteApi;
import com.zaltetra.kmusicstudies.http.request.discover.SearchInfoApi;
import com.zaltetra.kmusicstudies.http.request.discover.SearchLikeApi;
import com.zaltetra.kmusicstudies.http.response.discover.SearchBean;
import com.zaltetra.kmusicstudies.http.response.discover.SearchInfoBean;
import com.zaltetra.kmusicstudies.http.response.discover.SearchLikeBean;
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.FlowTagLayout;
import com.zaltetra.kmusicstudies.widget.FlowTagLayout.TagAdapter;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.widget.view.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Views are bound by ButterKnife in onCreate; initView and initData then wire listeners and fill
 * the tag layouts.
 */
public final class SearchStudyActivity extends MyActivity {
    @BindView(R.id.ftl_search_hot)
    FlowTagLayout ftlSearchHot;
    @BindView(R.id.ftl_search_history)
    FlowTagLayout ftlSearchHistory;
    @BindView(R.id.ll_del_history)
    LinearLayout llDelHistory;
    @BindView(R.id.ll_search_history_hint)
    LinearLayout ll_search_history_hint;
    @BindView(R.id.ll_recy)
    LinearLayout ll_recy;
    @BindView(R.id.recy_hist)
    RecyclerView recy_hist;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    @BindView(R.id.tv_fin)
    TextView tv_fin;

    /**
     * Both tag adapters are created in tabSearchHot and tabSearchHistory and filled in initData
     * with lists taken from the same SearchInfoBean, so a clicked tag position indexes that bean's
     * lists directly.
     */
    private TagAdapter<String> mscopeTagHotAdapter;
    private TagAdapter<String> mscopeTagHistoryAdapter;
    private final int RC_SEARCH = 1;
    /**
     * Delay in milliseconds between the last keystroke and the suggestion request.
     */
    private final int INTERVAL = 1000;
    private StudiesListAdapter vagueListAdapter;
    // Debounced suggestion lookup once typing has paused
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == RC_SEARCH) {
                // Skips the lookup when the box holds the term last searched. setVagueAdapter sets
                // SearchName before calling etSearch.setText, which fires afterTextChanged and
                // queues a message; without this check, a real search would be replaced by
                // suggestions one second later.
                if (!SearchName.equals(etSearch.getText().toString())) {
                    if (etSearch.getText().toString().length() != 0) {
                        setEtSearch(etSearch.getText().toString());
                    }
                }
            }
        }
    };
    /**
     * Result page requested next; it starts at 1 for every new query, is raised by load-more and
     * is stepped back when a later page fails.
     */
    private int page = 1;
    /**
     * Null until initData succeeds, so tag clicks before then are ignored.
     */
    private SearchInfoBean searchInfoBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_study;
    }

    @Override
    protected void initView() {
        // Pull gestures stay off until a result page arrives (setVagueAdapter turns them on) and
        // are turned off again whenever suggestions are shown.
        srlPage.setEnableRefresh(false);
        srlPage.setEnableLoadMore(false);
        tabSearchHot();
        tabSearchHistory();

        recy_hist.setLayoutManager(new LinearLayoutManager(this));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each edit cancels any pending message and posts a new one. Typing "p", "pi",
                // "pia" within a second therefore sends one lookup, 1000 ms after the final key.
                if (editable.toString().length() > 0) {
                    if (mHandler.hasMessages(RC_SEARCH)) {
                        mHandler.removeMessages(RC_SEARCH);
                    }
                    mHandler.sendEmptyMessageDelayed(RC_SEARCH, INTERVAL);
                } else {
                    // Clearing the box hides the list, and no message is queued, so an empty query
                    // is never sent for suggestions.
                    ll_recy.setVisibility(View.GONE);
                }
            }
        });
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            switch (actionId) {
                case EditorInfo.IME_ACTION_SEARCH:
                    if (v.getText().toString().length() == 0) {
                        toast("搜索内容不能为空哦");
                    } else {
                        // A keyboard search always starts a new query from the first page.
                        page = 1;
                        setVagueAdapter(v.getText().toString());
                    }
                    break;

            }
            return false;
        });
        setOnClickListener(R.id.ll_del_history, R.id.tv_fin);


        // Refresh and load-more both reuse searchk, the term from the last setVagueAdapter call,
        // not the current box text.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                setVagueAdapter(searchk);
                srlPage.resetNoMoreData();//设置上拉加载更多效果提示

            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // If this page fails, setVagueAdapter's callbacks step page back so the next
                // load-more asks for the same page again.
                page++;
                setVagueAdapter(searchk);
            }
        });


    }


    /**
     * SearchName is compared by the debounce handler; searchk is reused by refresh and load-more.
     * setVagueAdapter sets both to the same value.
     */
    String SearchName = "";
    String searchk;

    /**
     * Requests one page of course results for Name at the current page. The caller sets page
     * first, and the response either replaces or extends the list.
     */
    private void setVagueAdapter(String Name) {
        SearchName = Name;
        this.searchk = Name;
        // Puts the chosen term into the box, for example after a tag tap; the text change is
        // ignored by the handler because SearchName was set first.
        etSearch.setText(Name);
        EasyHttp.post(this)
                .api(new SearchApi()
                        .setPage(page + "")
                        .setK(Name))
                .request(new HttpCallback<HttpData<SearchBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SearchBean> data) {
                        srlPage.setEnableRefresh(true);
                        srlPage.setEnableLoadMore(true);
                        // A new adapter is made for page 1. It is also made for a later page if a
                        // suggestion list has taken over the RecyclerView since the last result,
                        // so the data always goes to the adapter on screen.
                        if (page == 1 || recy_hist.getAdapter() != vagueListAdapter) {
                            vagueListAdapter = new StudiesListAdapter();
                            recy_hist.setAdapter(vagueListAdapter);
                            vagueListAdapter.setList(data.getData().getData());
                        }
                        ll_recy.setVisibility(View.VISIBLE);
                        // A state of 0 marks success; other states show the server message and
                        // undo the page step.
                        if (data.getState() == 0) {
                            if (page == 1) {
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();//加载完成
                                vagueListAdapter.setNewData(data.getData().getData());
                            } else {
                                vagueListAdapter.addData(data.getData().getData());
                            }
                            // An empty first page shows the empty-result view and disables
                            // load-more.
                            if (page == 1 && data.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData();
                                EmptyViewHelper.setErrEmpty(recy_hist, "很抱歉，没有找到您搜索的课程");
                            } else {
                                // A page shorter than per_page is the last one. With per_page
                                // "10", 7 items end loading and 10 items keep load-more active.
                                if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
                                    srlPage.finishLoadMoreWithNoMoreData();
                                } else {
                                    srlPage.finishLoadMore();//加载完成
                                }
                            }
                        } else {
                            toast(data.getMessage());
                            // Only a page above 1 is stepped back, so page never goes below 1.
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // Network failure is handled like a server error: the page step is undone
                        // and both spinners are stopped.
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_fin://finish
                finish();
                break;
            case R.id.ll_del_history://删除历史记录
                delHistory();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation, then asks the server to clear the history. Only a state of 0 hides
     * the history tags and delete button and shows the empty hint, but the server message is shown
     * in either case.
     */
    private void delHistory() {
        new BaseDialog.Builder<>(getActivity())
                .setContentView(R.layout.dialog_ui_hint)
                .setOnClickListener(R.id.tv_ui_cancel, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> dialog.dismiss())
                .setOnClickListener(R.id.tv_ui_sure, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    EasyHttp.post(this)
                            .api(new SearchDeleteApi())
                            .request(new HttpCallback<HttpData<Void>>(SearchStudyActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        ftlSearchHistory.setVisibility(View.GONE);
                                        ll_search_history_hint.setVisibility(View.VISIBLE);
                                        llDelHistory.setVisibility(View.GONE);
                                    }
                                    toast(data.getMessage());
                                }
                            });
                    // The dialog closes as soon as the request is sent, without waiting for the
                    // response.
                    dialog.dismiss();
                })
                .addOnShowListener(dialog -> {
                    ((TextView) dialog.findViewById(R.id.tv_ui_cancel)).setText(getString(R.string.common_cancel));
                    ((TextView) dialog.findViewById(R.id.tv_ui_sure)).setText(getString(R.string.common_confirm));
                    TextView dialog_title = dialog.findViewById(R.id.tv_ui_title);
                    dialog_title.setText("是否确认删除历史搜索记录？");
                })
                .setOnKeyListener((dialog, event) -> false)
                .show();

    }

    /**
     * Draws one course row per result, with area, name, a horizontal label strip, price and cover
     * image; tapping the row opens the course.
     */
    class StudiesListAdapter extends BaseQuickAdapter<SearchBean.DataBean, BaseViewHolder> {

        public StudiesListAdapter() {
            super(R.layout.adapter_studies_list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, SearchBean.DataBean s) {
            baseViewHolder
                    .setText(R.id.tv_area, s.getArea())
                    .setText(R.id.tv_subject, s.getName());
            RecyclerView rcy_label = baseViewHolder.getView(R.id.rcy_label);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rcy_label.setLayoutManager(linearLayoutManager);
            // Each bound row gets its own label adapter and layout manager, so recycled rows never
            // keep another course's labels.
            StudiesListLabelAdapter studiesListLabelAdapter = new StudiesListLabelAdapter();
            rcy_label.setAdapter(studiesListLabelAdapter);
            // A price of exactly "0.00" hides the price view; any other string is shown as given.
            baseViewHolder
                    .setGone(R.id.tv_pay, s.getPrice().equals("0.00"))
                    .setText(R.id.tv_pay, s.getPrice());
            studiesListLabelAdapter.setList(s.getLabel());
            RCImageView item_img = baseViewHolder.getView(R.id.item_img);
            ImageLoaderUtil.loadImg(item_img, s.getPic().getUrl());
            baseViewHolder.getView(R.id.ll_course).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Records the tap with the lesson name inserted into a JSON-shaped string
                    // before opening FragmentCopyActivity with the course id as a string and type
                    // "travel".
                    setBuryingPoint("search_page_search", "", String.format("{\"lesson_name\" : \"%s\"}", s.getName()));
                    startActivity(new Intent(getActivity(), FragmentCopyActivity.class).putExtra("id", s.getId() + "").putExtra("type", "travel"));
                }
            });
        }
    }

    /**
     * Shows one text label per string in a course's label list.
     */
    class StudiesListLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public StudiesListLabelAdapter() {
            super(R.layout.adapter_studies_list_label);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_lable, s);
        }
    }

    /**
     * Lists suggested terms; tapping one runs a full search from page 1 for that term.
     */
    class VagueListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public VagueListAdapter() {
            super(R.layout.adapter_vaguelist);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tv_subject, s).getView(R.id.tv_subject).setOnClickListener(v -> { page = 1; setVagueAdapter(s); });
        }
    }

    /**
     * Fetches suggestions for k and installs a fresh VagueListAdapter, which replaces any result
     * list. Errors show only the server message and leave the list unchanged.
     */
    private void setEtSearch(String k) {
        EasyHttp.post(this)
                .api(new SearchLikeApi()
                        .setK(k))
                .request(new HttpCallback<HttpData<SearchLikeBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SearchLikeBean> data) {
                        if (data.getState() == 0) {
                            VagueListAdapter studiesListAdapter = new VagueListAdapter();
                            recy_hist.setAdapter(studiesListAdapter);
                            studiesListAdapter.setList(data.getData().getList());
                            // Suggestions are not paged, so pull gestures are turned off while
                            // they are shown.
                            srlPage.setEnableRefresh(false);
                            srlPage.setEnableLoadMore(false);
                            ll_recy.setVisibility(View.VISIBLE);
                            // The list is shown even when empty, so the empty-result view tells
                            // the user nothing matched.
                            if (data.getData().getList().size() == 0) {
                                EmptyViewHelper.setErrEmpty(recy_hist, "很抱歉，没有找到您搜索的课程");
                            }

                        } else {
                            toast(data.getMessage());
                        }

                    }
                });
    }

    private void tabSearchHot() {
        mscopeTagHotAdapter = new TagAdapter<>(this);
        ftlSearchHot.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        ftlSearchHot.setAdapter(mscopeTagHotAdapter);
        // Positions map into getHots() because the hot tag adapter was filled from that same list.
        ftlSearchHot.setOnTagClickListener((parent, view, position) -> {
            if (searchInfoBean != null) {
                page = 1;
                setVagueAdapter(searchInfoBean.getHots().get(position));
            }
        });
    }

    private void tabSearchHistory() {
        mscopeTagHistoryAdapter = new TagAdapter<>(this);
        ftlSearchHistory.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_NONE);
        ftlSearchHistory.setAdapter(mscopeTagHistoryAdapter);
        // History tags show names copied in order from getHistories(), so position selects the
        // matching entry.
        ftlSearchHistory.setOnTagClickListener((parent, view, position) -> {
            if (searchInfoBean != null) {
                page = 1;
                setVagueAdapter(searchInfoBean.getHistories().get(position).getName());
            }

        });
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new SearchInfoApi())
                .request(new HttpCallback<HttpData<SearchInfoBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SearchInfoBean> data) {
                        if (data.getState() == 0) {
                            mscopeTagHotAdapter.clearAndAddAll(data.getData().getHots());
                            searchInfoBean = data.getData();
                            // Only names are kept for the tags; the full entries stay in
                            // searchInfoBean for click lookups.
                            List<String> histories = new ArrayList<>();
                            for (int i = 0; i < data.getData().getHistories().size(); i++) {
                                histories.add(data.getData().getHistories().get(i).getName());

                            }
                            // The empty-history hint and the delete button depend on the same
                            // count; the first uses the copied list and the second the source
                            // list, which have equal sizes.
                            if (histories.size() == 0) {
                                ll_search_history_hint.setVisibility(View.VISIBLE);
                            } else {
                                ll_search_history_hint.setVisibility(View.GONE);
                            }
                            if (data.getData().getHistories().size() == 0) {
                                llDelHistory.setVisibility(View.GONE);
                            } else {
                                llDelHistory.setVisibility(View.VISIBLE);
                            }
                            mscopeTagHistoryAdapter.clearAndAddAll(histories);
                            // The result or suggestion area starts hidden until the user searches
                            // or types.
                            ll_recy.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields after the superclass has finished its own onCreate.
        ButterKnife.bind(this);

    }
}
