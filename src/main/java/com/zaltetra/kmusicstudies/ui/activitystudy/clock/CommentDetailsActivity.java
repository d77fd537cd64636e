/*
 * Shows one comment on a clock-in post with its paged list of replies, and lets the user like,
 * reply to, report or delete them. initData loads the comment named by the "comment_id" extra into
 * the header views and then starts getComment at page 1. The refresh and load-more listeners from
 * initView drive the shared page field, which getComment reads for each request and rolls back
 * when a load-more fails. dataClockBean holds the loaded comment, and the like, reply and delete
 * handlers update it in place before refreshing the header text. Reports take two requests: report
 * fetches the complaint types, then reportShow opens a bottom dialog whose adapter keeps one
 * selected type.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockCommentReplyApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentComplaintApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcomplaintTypesApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentOneApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicComplaintApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockreplyOneApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockrepliesApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockcomplaintTypesBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOneBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockreplyOnessBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockrepliesBean;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout comes from getLayoutId, and the annotated fields are bound by ButterKnife in onCreate
 * once super.onCreate has returned.
 */
public final class CommentDetailsActivity extends MyActivity {

    /**
     * Like counter in the header; every header like change updates it together with ivThumbs.
     */
    @BindView(R.id.tv_fabulous)
    TextView tvFabulous;
    @BindView(R.id.tv_cconnet)
    TextView tvCconnet;
    @BindView(R.id.tv_num_comment)
    TextView tvNumComment;
    @BindView(R.id.tv_report)
    TextView tvReport;
    @BindView(R.id.tv_show_comment)
    TextView tvShowComment;
    @BindView(R.id.tv_show_del)
    TextView tvShowDel;
    @BindView(R.id.ll_del_dig)
    LinearLayout llDelDig;
    /**
     * Second like counter, kept in step with tvFabulous. It is a TextView so that setDrawable can
     * place the like icon to the left of the count.
     */
    @BindView(R.id.iv_thumbs)
    TextView ivThumbs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_details;
    }

    @BindView(R.id.riv_header)
    RCImageView rivHeader;
    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.rey_report_list)
    RecyclerView reyReportList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;

    /**
     * Reply list; page 1 replaces its contents, and later pages or a new reply add to them.
     */
    OpenDigCommentAdapter openDigCommentAdapter;

    /**
     * One input dialog serves both the header reply button and every row's reply button. Each open
     * installs a new send listener, so the text goes to whichever target was tapped last.
     */
    TCInputTextMsgDialog mInputTextMsgDialog;

    @Override
    protected void initView() {
        // Created once here so that later clicks only reconfigure and reshow the same dialog.
        mInputTextMsgDialog = new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
        reyReportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        openDigCommentAdapter = new OpenDigCommentAdapter();
        reyReportList.setAdapter(openDigCommentAdapter);
        // Pull-to-refresh sets page back to 1 and runs initData, which reloads both the header
        // comment and the first page of replies.
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });
        // Load-more moves page forward before requesting it; if the request fails, getComment
        // steps page back so the next attempt asks for the same page.
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                getComment();
            }
        });
    }

    /**
     * Stays null until initData gets a non-empty result, so the like and delete clicks check it
     * before use.
     */
    ClockdynamicCommentsBean.DataBean dataClockBean;

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new ClockdynamicCommentOneApi()
                        .setId(getString("comment_id"))
                ).request(new HttpCallback<HttpData<ClockdynamicCommentsBean>>(this) {
            @Override
            public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
                // Only state 0 fills the header; any other state shows the server message and
                // leaves the views as they were.
                if (data.getState() == 0) {
                    // With an empty result the header stays blank and dataClockBean keeps its
                    // previous value, which is null on first load.
                    if (data.getData().getData().size() == 0) {
                        return;
                    }
                    // Only the first element is used; the request asks for one comment by its id.
                    dataClockBean = data.getData().getData().get(0);
                    ImageLoaderUtil.loadImg(rivHeader, dataClockBean.getUser_avatar().getUrl());
                    tvNames.setText(dataClockBean.getUser_name());
                    tvFabulous.setText(dataClockBean.getThumbs_count());
                    tvCconnet.setText(dataClockBean.getContent());
                    // The reply count is inserted into a fixed label format and is updated locally
                    // later when replies are added or deleted.
                    tvNumComment.setText(String.format("%s条回复", dataClockBean.getReplies_count()));

                    // The delete link is shown only when is_mine is "1", so users see it only on
                    // their own comment.
                    tvShowDel.setVisibility(dataClockBean.getIs_mine().equals("1") ? View.VISIBLE : View.GONE);
                    // is_thumb "1" means liked and gets the filled icon; any other value gets the
                    // default icon.
                    if (dataClockBean.getIs_thumb().equals("1")) {
                        setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                        ivThumbs.setText(dataClockBean.getThumbs_count());
                    } else {
                        ivThumbs.setText(dataClockBean.getThumbs_count());
                        setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                    }

                    // Same icon choice applied to tvFabulous so both counters look the same.
                    if (dataClockBean.getIs_thumb().equals("1")) {
                        setDrawable(tvFabulous, R.drawable.clock_content_icon_goods, 0);
                        tvFabulous.setText(dataClockBean.getThumbs_count());
                    } else {
                        tvFabulous.setText(dataClockBean.getThumbs_count());
                        setDrawable(tvFabulous, R.drawable.clock_content_icon_good_default, 0);
                    }
                } else {
                    toast(data.getMessage());
                }
            }
        });
        // The replies request starts right away and does not wait for the header response, so the
        // two requests run side by side.
        page=1;
        getComment();
    }

    // type: 0 left, 1 top, 2 right, 3 bottom
    private void setDrawable(TextView myTextview, int drawa, int type) {

        // Resolves the icon from its resource id each call.
        Drawable drawable = getResources().getDrawable(drawa);
        // setCompoundDrawables draws a drawable using its own bounds, so the bounds are set to its
        // minimum size here; without bounds the icon would not be drawn at a visible size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),drawable.getMinimumHeight());
        // All four sides are set on every call, so any drawable already on the other sides is
        // removed.
        myTextview.setCompoundDrawables(type == 0 ? drawable : null,
                type == 1 ? drawable : null, type == 2 ? drawable : null,
                type == 3 ? drawable : null);
    }

    /**
     * One-based reply page number, shared by the refresh and load-more listeners, getComment and
     * the header reply handler.
     */
    int page = 1;

    /**
     * Requests one page of replies for the "comment_id" extra, using the current value of page
     * sent as a string.
     */
    final void getComment() {
        EasyHttp.post(getActivity())
                .api(new ClockrepliesApi()
                        .setId(getString("comment_id"))
                        .setPage(page + "")
                ).request(new HttpCallback<HttpData<ClockrepliesBean>>(this) {
            @Override
            public void onSucceed(HttpData<ClockrepliesBean> data) {
                if (data.getState() == 0) {
                    // Page 1 ends the refresh and replaces the whole list; later pages are
                    // appended and end the load-more.
                    if (page == 1) {
                        srlPage.finishRefresh();
                        openDigCommentAdapter.setList(data.getData().getData());
                    } else {
                        // When the page just requested comes back empty, the load ends with no
                        // more data. Otherwise the footer stays ready for another page.
                        if (data.getData().getData().isEmpty()) {
                            openDigCommentAdapter.addData(data.getData().getData());
                            srlPage.finishLoadMoreWithNoMoreData();
                        } else {
                            openDigCommentAdapter.addData(data.getData().getData());
                            srlPage.finishLoadMore();
                        }

                    }
                } else {
                    // On failure the server message is shown and the matching refresh or load-more
                    // indicator is stopped.
                    toast(data.getMessage());
                    if (page == 1) {
                        srlPage.finishRefresh();
                    } else {
                        // Rolls back the page that failed: if page 3 fails, page returns to 2, and
                        // the next load-more asks for page 3 again.
                        page--;
                        srlPage.finishLoadMore();
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click methods to this activity's layout.
        ButterKnife.bind(this);
    }

    /**
     * One handler for all header clicks, switching on the clicked view's id.
     */
    @OnClick({R.id.tv_show_del, R.id.tv_report, R.id.tv_cconnet, R.id.tv_fabulous, R.id.tv_show_comment, R.id.iv_thumbs, R.id.ll_del_dig})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                // Style 2 makes report use the comment complaint request rather than the post
                // complaint request.
                report(getString("comment_id"), 2);
                break;
            case R.id.tv_show_comment:
                showInputMsgDialog();
                // The send listener is set after show and replaces any listener a reply row set
                // earlier, so the text is sent as a reply to the header comment.
                mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                    EasyHttp.post(getActivity())
                            .api(new ClockCommentReplyApi()
                                    .setId(getString("comment_id"))
                                    .setContent(msg)
                            ).request(new HttpCallback<HttpData<ClockreplyOneBean>>(this) {
                        @Override
                        public void onSucceed(HttpData<ClockreplyOneBean> data) {
                            if (data.getState() == 0) {
                                // Clears the no-more-data state so load-more works again, then
                                // reloads page 1 so the new reply appears in the list.
                                page = 1;
                                if (srlPage != null) {
                                    srlPage.resetNoMoreData();
                                }
                                getComment();

                                // The count is increased locally instead of reloading the header:
                                // "5" becomes "6". parseInt needs the stored count to be a plain
                                // number.
                                dataClockBean.setReplies_count((Integer.parseInt(dataClockBean.getReplies_count()) + 1) + "");
                                tvNumComment.setText(String.format("%s条回复", dataClockBean.getReplies_count()));
                            }
                            // The server message is shown after both success and failure.
                            toast(data.getMessage());
                        }
                    });
                });
                break;
            case R.id.ll_del_dig:
                // The close control simply ends the activity.
                finish();
                break;
            case R.id.iv_thumbs:
            case R.id.tv_fabulous:
                // Like taps before the header has loaded do nothing.
                if (dataClockBean == null) {
                    break;
                }
                // Sends type "2" when the comment is currently liked, to undo the like, and "1"
                // otherwise.
                EasyHttp.post(this)
                        .api(new ClockcommentThumbApi()
                                .setId(dataClockBean.getId())
                                .setType(dataClockBean.getIs_thumb().equals("1") ? "2" : "1")
                        ).request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> data) {
                        if (data.getState() == 0) {
                            // The state is flipped only after the server accepts the change, so a
                            // failed request leaves the icon and count as they were.
                            dataClockBean.setIs_thumb(dataClockBean.getIs_thumb().equals("1") ? "2" : "1");
                            // The count follows the new state: liked "1" with count "7" becomes
                            // "2" with count "6", and unliked "2" with count "6" becomes "1" with
                            // count "7".
                            dataClockBean.setThumbs_count(dataClockBean.getIs_thumb().equals("2") ? (Integer.parseInt(dataClockBean.getThumbs_count()) - 1) + "" : (Integer.parseInt(dataClockBean.getThumbs_count()) + 1) + "");
                            if (dataClockBean.getIs_thumb().equals("1")) {
                                setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                                ivThumbs.setText(dataClockBean.getThumbs_count());
                            } else {
                                ivThumbs.setText(dataClockBean.getThumbs_count());
                                setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                            }

                            if (dataClockBean.getIs_thumb().equals("1")) {
                                setDrawable(tvFabulous, R.drawable.clock_content_icon_goods, 0);
                                tvFabulous.setText(dataClockBean.getThumbs_count());
                            } else {
                                tvFabulous.setText(dataClockBean.getThumbs_count());
                                setDrawable(tvFabulous, R.drawable.clock_content_icon_good_default, 0);
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
                break;
            case R.id.tv_show_del:
                if (dataClockBean == null) {
                    break;
                }
                // Type 2 deletes the header comment; the position argument is not used for that
                // type.
                delCommentComment(2, 0, dataClockBean.getId());
                break;
        }
    }

    /**
     * Opens the shared input dialog across the full screen width with the soft keyboard shown. The
     * caller sets the send listener afterwards.
     */
    final void showInputMsgDialog() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        // The dialog window is widened to the display width before it is shown.
        lp.width = display.getWidth();
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    /**
     * Binds one reply per row and sets up its like, delete, report and reply buttons. Listeners
     * are set again on every bind because rows are recycled for other replies.
     */
    class OpenDigCommentAdapter extends BaseQuickAdapter<ClockrepliesBean.DataBean, BaseViewHolder> {
        OpenDigCommentAdapter() {
            super(R.layout.adapter_open_dig_comment);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockrepliesBean.DataBean s) {
            // This local shadows the header's rivHeader field and refers to the row's avatar view.
            RCImageView rivHeader = baseViewHolder.getView(R.id.riv_header);
            ImageLoaderUtil.loadImg(rivHeader, s.getUser_avatar().getUrl());
            // The row delete link is hidden when is_mine is "2".
            baseViewHolder.setText(R.id.tv_name, s.getUser_name())
                    .setGone(R.id.tv_del_comment, s.getIs_mine().equals("2"))
                    .setText(R.id.tv_fabulous, s.getThumbs_count())
                    .getView(R.id.tv_fabulous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EasyHttp.post(CommentDetailsActivity.this)
                            .api(new ClockcommentThumbApi()
                                    .setId(s.getId())
                                    .setType(s.getIs_thumb().equals("1") ? "2" : "1")
                            ).request(new HttpCallback<HttpData<Void>>(CommentDetailsActivity.this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            if (data.getState() == 0) {
                                // Flips the reply's state after success and changes its count by
                                // one in the matching direction, then updates only this row's
                                // view.
                                s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                s.setThumbs_count(s.getIs_thumb().equals("2") ? (Integer.parseInt(s.getThumbs_count()) - 1) + "" : (Integer.parseInt(s.getThumbs_count()) + 1) + "");
                                if (s.getIs_thumb().equals("1")) {
                                    setDrawable(baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                    baseViewHolder.setText(R.id.tv_fabulous, s.getThumbs_count());
                                } else {
                                    baseViewHolder.setText(R.id.tv_fabulous, s.getThumbs_count());
                                    setDrawable(baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
                                }
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });
                }
            });
            baseViewHolder.getView(R.id.tv_del_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read when the delete is tapped, and it is what
                    // delCommentComment later removes.
                    delCommentComment(1, baseViewHolder.getPosition(), s.getId());
                }
            });
            // Builds the reply text. When there is a parent name, e.g. content "Nice", parent
            // "Ann" and parent content "Hi", the result is "Nice //  @ Ann:Hi", with the "@ Ann:"
            // part colored. parent_name must not be null because equals is called on it.
            showAppend3(baseViewHolder.getView(R.id.tv_connect),
                    s.getContent() + (s.getParent_name().equals("") ? "" : " //"),
                    !s.getParent_name().equals("") ? "  @ " + s.getParent_name() + ":" : "",
                    s.getParent_content()
            );

            baseViewHolder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports this reply with the same comment complaint style as the header.
                    report(s.getId(), 2);
                }
            });

            baseViewHolder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Replaces the shared dialog's send listener so the text is sent as a reply to
                    // this row's reply id.
                    showInputMsgDialog();
                    mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                        EasyHttp.post(getActivity())
                                .api(new ClockCommentReplyApi()
                                        .setId(s.getId())
                                        .setContent(msg)
                                ).request(new HttpCallback<HttpData<ClockreplyOneBean>>(CommentDetailsActivity.this) {
                            @Override
                            public void onSucceed(HttpData<ClockreplyOneBean> data) {
                                // A successful reply starts a second request using the new reply's
                                // id from the response.
                                if (data.getState() == 0) {
                                    // fetch the new reply and put it at the top of the list
                                    EasyHttp.post(getActivity())
                                            .api(new ClockreplyOneApi()
                                                    .setId(data.getData().getId())
                                            ).request(new HttpCallback<HttpData<ClockreplyOnessBean>>(CommentDetailsActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<ClockreplyOnessBean> data2) {
                                            if (data2.getState() == 0) {
                                                // Inserts the fetched reply at position 0, then
                                                // redraws the whole list.
                                                openDigCommentAdapter.addData(0,data2.getData().getData());
                                                notifyDataSetChanged();
                                            }
                                            toast(data2.getMessage());
                                        }
                                    });
                                }
                                // The first request's message is shown whether it succeeded or
                                // failed.
                                toast(data.getMessage());
                            }
                        });


                    });
                }
            });
            // The like icon and count are set on every bind so a recycled row never keeps the
            // previous reply's like state.
            if (s.getIs_thumb().equals("1")) {
                setDrawable(baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(s.getThumbs_count());
            } else {
                ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(s.getThumbs_count());
                setDrawable(baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
            }
        }
    }

    /**
     * Created each time the report dialog is shown, and read by that dialog's submit handler to
     * find the selected type.
     */
    private OpenReportAdapter openReportAdapter;

    /**
     * First fetches the complaint types and opens the dialog only if that succeeds. oStyle 1 later
     * uses the post complaint request; any other value uses the comment complaint request.
     */
    private void report(String ids, int oStyle) {
        EasyHttp.post(getActivity())
                .api(new ClockcomplaintTypesApi())
                .request(new HttpCallback<HttpData<List<ClockcomplaintTypesBean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<ClockcomplaintTypesBean>> data) {
                        if (data.getState() == 0) {
                            reportShow(data.getData(), ids, oStyle);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Opens a bottom report dialog with a fixed height of 1000, lists the complaint types, and on
     * submit sends the chosen type for the given id.
     */
    private void reportShow(List<ClockcomplaintTypesBean> listData, String ids, int oStyle) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_report_layout)
                .setHeight(1000)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.ll_del_dig, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                }).setOnClickListener(R.id.tv_submit, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
            // The loop keeps the id of the last selected item; the adapter allows only one
            // selection, so this is the chosen type.
            String posId = "";
            // If the list was never set up, submit just closes the dialog without sending.
            if (openReportAdapter != null)
                for (int i = 0; i < openReportAdapter.getData().size(); i++) {
                    if (openReportAdapter.getData().get(i).getSel()) {
                        posId = openReportAdapter.getData().get(i).getId();
                    }
                }
            else {
                dialog.dismiss();
                return;
            }
            // No selection leaves posId empty, so a prompt is shown and the dialog stays open.
            if (posId.equals("")) {
                toast("请选择投诉类型");
                return;
            }
            // The anonymous callback below can only capture an effectively final local, and posId
            // is reassigned in the loop, so it is copied first.
            String finalPosId = posId;
            EasyHttp.post(getActivity())
                    .api(oStyle == 1 ? new ClockdynamicComplaintApi()
                            .setId(ids)
                            .setType(finalPosId) : new ClockcommentComplaintApi()
                            .setId(ids)
                            .setType(finalPosId))
                    .request(new HttpCallback<HttpData<Void>>(CommentDetailsActivity.this) {
                        @Override
                        public void onSucceed(HttpData<Void> data) {
                            // The dialog closes only on success; on failure it stays open for
                            // another try.
                            if (data.getState() == 0) {
                                toast(data.getMessage());
                                dialog.dismiss();
                            } else {
                                toast(data.getMessage());
                            }
                        }
                    });

        }).addOnShowListener(dialog -> {
            // The list is set up in the show listener because the dialog's views can only be found
            // once it is shown.
            RecyclerView rey_report_list = (RecyclerView) dialog.findViewById(R.id.rey_report_list);
            rey_report_list.setLayoutManager(new LinearLayoutManager(CommentDetailsActivity.this));
            openReportAdapter = new OpenReportAdapter();
            rey_report_list.setAdapter(openReportAdapter);

            List<String> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                list.add("");
            }
            // Fills the list with the complaint types fetched in report.
            openReportAdapter.setList(listData);
        }).setOnKeyListener((dialog, events) -> false).show();
    }

    /**
     * Single-choice list of complaint types; each row's icon reflects the item's sel flag.
     */
    class OpenReportAdapter extends BaseQuickAdapter<ClockcomplaintTypesBean, BaseViewHolder> {
        OpenReportAdapter() {
            super(R.layout.adapter_open_report);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockcomplaintTypesBean s) {
            baseViewHolder.setText(R.id.tv_name, s.getName())
                    .setBackgroundResource(R.id.iv_sel, s.getSel() ? R.drawable.pay_content_icon_choose : R.drawable.pay_content_icon_default_choose)
                    .getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every item's selection, then marks the one at this row's position, so
                    // at most one item stays selected.
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setSel(false);
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setSel(true);
                        }
                    }
                    // Also marks the bound item directly, then redraws all rows so every icon
                    // matches its flag.
                    s.setSel(true);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Asks for confirmation, then deletes the comment or reply with the given id. Type 1 removes
     * the reply row at positions; type 2 is the header comment and closes the screen.
     */
    private void delCommentComment(int type, int positions, String ids) {
        new MessageDialog.Builder(CommentDetailsActivity.this)
                .setTitle("提示")
                .setMessage("删除评论")
                // 确定按钮文本
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {

                        // The delete request is sent only after the user confirms.
                        EasyHttp.post(CommentDetailsActivity.this)
                                .api(new ClockcommentDeleteApi()
                                        .setId(ids)
                                ).request(new HttpCallback<HttpData<Void>>(CommentDetailsActivity.this) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                if (data.getState() == 0) {
                                    if (type == 1) {
                                        // Removes the row and lowers the local reply count by one:
                                        // "6" becomes "5".
                                        openDigCommentAdapter.remove(positions);
                                        dataClockBean.setReplies_count((Integer.parseInt(dataClockBean.getReplies_count()) - 1) + "");
                                        tvNumComment.setText(String.format("%s条回复", dataClockBean.getReplies_count()));
                                    }
                                    if (type == 2) {
                                        // After the header comment is deleted the screen has
                                        // nothing left to show, so it closes.
                                        finish();
                                    }
                                }
                                // The server message is shown after success and failure alike.
                                toast(data.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                })
                .show();
    }



    /**
     * Writes text1, then text2 as colored clickable text, then text3 into the TextView.
     */
    private void showAppend3(TextView tvAppend, String text1, String text2, final String text3) {
        // Clears the view first, because the built text is added with append below.
        tvAppend.setText("");
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder1.append(text2);
        // The empty updateDrawState leaves the paint unchanged, so the span adds no link underline
        // or link color and the foreground color span decides the color. Its onClick does nothing.
        builder1.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {

            }

            @Override
            public void onClick(View widget) {

            }
        }, 0, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colors the whole middle part, for example "  @ Ann:".
        builder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)), 0, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(text1).append(builder1).append(builder2).append(text3);

        // LinkMovementMethod lets the view pass taps to clickable spans.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(builder);
    }
}
