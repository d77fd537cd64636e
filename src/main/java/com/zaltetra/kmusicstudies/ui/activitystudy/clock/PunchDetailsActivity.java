/*
 * Shows the detail page of one check-in post, with its comments, the replies under each comment
 * and an optional audio clip. getDetails loads the post into the field s and fills a header view
 * that initView inflates into the RecyclerView. getAddComment pages the top-level comments into
 * PunchDetailsAdapter, and getAllCommentData with allComment pages the replies to one comment
 * inside a bottom dialog. Thumbs, comment, reply, report and delete actions each send an EasyHttp
 * post; when the returned state is 0 they either change the local bean and views or reload from
 * the server. Audio uses one MediaPlayer plus a one-second Timer that advances mSeconds and the
 * seek bar until the duration mSecond is passed.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.clock;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils;
import com.tencent.qcloud.xiaozhibo.common.widget.TCInputTextMsgDialog;
import com.zaltetra.base.BaseActivity;
import com.zaltetra.base.BaseDialog;
import com.zaltetra.base.BasePopupWindow;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.clock.ClockCommentReplyApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentComplaintApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentDeleteApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcommentThumbApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockcomplaintTypesApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentOneApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicCommentsApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicComplaintApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicDeleteApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockdynamicDetailApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockposterApi;
import com.zaltetra.kmusicstudies.http.request.clock.ClockrepliesApi;
import com.zaltetra.kmusicstudies.http.request.clock.TurorCommentDeleteApi;
import com.zaltetra.kmusicstudies.http.response.clock.ClockcomplaintTypesBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicCommentsBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockdynamicDetailBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockposterBean;
import com.zaltetra.kmusicstudies.http.response.clock.ClockrepliesBean;
import com.zaltetra.kmusicstudies.play.view.TCPointSeekBar;
import com.zaltetra.kmusicstudies.ui.activity.ImageActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.OtherGrowthRecordActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.VideoDetailActivity;
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.SpUtils;
import com.zaltetra.kmusicstudies.widget.MoreTextView;
import com.zaltetra.kmusicstudies.widget.drawlongpicture.DrawLongPictureUtil;
import com.zaltetra.kmusicstudies.widget.ninegridview.GlideImageLoader;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGirdImageContainer;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridBean;
import com.zaltetra.kmusicstudies.widget.ninegridview.NineGridView;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;
import com.zaltetra.kmusicstudies.widget.roundness.RCRelativeLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the TCPointSeekBar listener so that dragging the audio progress bar seeks the player.
 * The seek itself happens in onStopTrackingTouch. Most fields are declared near the end of the
 * class and are filled either in initView, from the header and footer views, or in getDetails,
 * from the server response.
 */
public final class PunchDetailsActivity extends MyActivity implements TCPointSeekBar.OnSeekBarChangeListener {

    /**
     * Footer button that loads the next comment page. getAddComment makes it INVISIBLE once the
     * loaded row count equals the server total, and makes it VISIBLE again otherwise.
     */
    ImageView ivAddComment;
    TextView tvShowComment;
    TextView tvComments;
    ImageView ivFunction;
    /**
     * ButterKnife binds this list. It carries the header (the post itself), one row per top-level
     * comment and the footer with the load-more button.
     */
    @BindView(R.id.recy_list)
    RecyclerView recyList;
    private TextView tv_task;
    /**
     * The only player for the post's audio. It stays null until the first play or seek. The play
     * button releases it and builds a new one whenever mSeconds is 0.
     */
    private MediaPlayer playerVideo;
    /**
     * URL from the detail response. A new MediaPlayer uses it as its data source in both the play
     * button and onStopTrackingTouch.
     */
    private String audioPath;
    private String resultPath;
    /**
     * Receives getIs_mine from the detail response. The more-menu dialog uses "1" to show the
     * delete entry and hide the report entry, and any other value to do the reverse.
     */
    private String isTure = "1";
    private DrawLongPictureUtil drawLongPictureUtil;

    /**
     * Single dispatcher for the header and bottom-bar actions. initView's listeners forward their
     * own view here, so each case id must match a view that initView looked up. Most cases read
     * the field s, which getDetails fills.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_show_comment:
                // Counts the user as logged in when SpUtils holds a non-null, non-empty api_token.
                // Without one, control falls past this block to setInstanceLogin.
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    showInputMsgDialog();
                    // The shared input dialog is relabelled and gets a new send listener every
                    // time it is opened. Text therefore goes to whichever target opened it last.
                    mInputTextMsgDialog.setMessageTextView("回复" + s.getUser_name() + ":", "发表");
                    mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                        // Posts a new top-level comment on the post whose id arrived in the intent
                        // extra "id".
                        EasyHttp.post(getActivity())
                                .api(new ClockdynamicCommentApi()
                                        .setId(getString("id"))
                                        .setContent(msg))
                                .request(new HttpCallback<HttpData<Void>>(this) {
                                             @Override
                                             public void onSucceed(HttpData<Void> data) {
                                                 if (data.getState() == 0) {
                                                     // On success the comment count goes up by one, page
                                                     // goes back to 1 so getAddComment replaces the list
                                                     // instead of appending to it, and the list scrolls
                                                     // to the header.
                                                     setCommentNu(true);
                                                     page = 1;
                                                     getAddComment();
                                                     recyList.scrollToPosition(0);
                                                 } else {
                                                     toast(data.getMessage());
                                                 }
                                             }
                                         }

                                );
                    });
                    return;
                }
                // No token, so the login flow is opened through AppManager. The return stops
                // anything else in the switch from running.
                AppManager.getAppManager().setInstanceLogin();
                return;
            case R.id.iv_add_comment:
                // page is advanced before the fetch. getAddComment treats any page other than 1 as
                // "append", so this adds the next page below the rows already loaded.
                page++;
                getAddComment();
                break;
            case R.id.iv_thumbs:
                // Toggles the post thumb on the server. The type sent is "2" when is_thumb is
                // currently "1" and "1" otherwise. Local state changes only after the server
                // returns state 0.
                EasyHttp.post(this)
                        .api(new ClockThumbApi()
                                .setId(getString("id"))
                                .setType(s.getIs_thumb().equals("1") ? "2" : "1"))
                        .request(new HttpCallback<HttpData<Void>>(this) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                EasyLog.print(data.getMessage());
                                if (data.getState() == 0) {
                                    // Flips the local flag first, then derives the count from the
                                    // new flag. Example: is_thumb "1" and count "5" becomes flag
                                    // "2" and count "4"; flag "2" and count "5" becomes "1" and
                                    // "6".
                                    s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                    s.setThumbs_count(s.getIs_thumb().equals("2") ? ((Integer.parseInt(s.getThumbs_count()) - 1) + "") : ((Integer.parseInt(s.getThumbs_count()) + 1) + ""));
                                    // The header (tvLisk) and the bottom bar (ivThumbs) show the
                                    // same thumb state, so both must get the icon and count, or
                                    // they would disagree.
                                    if (s.getIs_thumb().equals("1")) {
                                        setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
                                        tvLisk.setText(s.getThumbs_count());
                                    } else {
                                        tvLisk.setText(s.getThumbs_count());
                                        setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
                                    }
                                    if (s.getIs_thumb().equals("1")) {
                                        setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                                        ivThumbs.setText(s.getThumbs_count());
                                    } else {
                                        ivThumbs.setText(s.getThumbs_count());
                                        setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                                    }

                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                break;

            case R.id.ll_function:
                // The more menu. For the user's own post (isTure "1") it shows delect and hides
                // jubao; for other posts it does the reverse.
                new BaseDialog.Builder<>(this)
                        .setContentView(R.layout.dialog_punch)
                        .setVisibility(R.id.delect, isTure.equals("1") ? View.VISIBLE : View.GONE)
                        .setVisibility(R.id.jubao, isTure.equals("1") ? View.GONE : View.VISIBLE)
                        .setOnClickListener(R.id.showimg, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                // showimg builds a share poster for the post through the same call
                                // that tvShareItem uses.
                                getGeneratePoster(s.getId());
                            }
                        })
                        .setOnClickListener(R.id.jubao, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                // The handler branches on isTure again. For a post that is not the
                                // user's own, it reports the post id with type 1, which reportShow
                                // maps to the post complaint API.
                                if (isTure.equals("1")) {
                                    delComment();
                                } else {
                                    report(getString("id"), 1);
                                }

                            }
                        })
                        .setOnClickListener(R.id.delect, new BaseDialog.OnClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog, View view) {
                                dialog.dismiss();
                                // This path deletes without a confirmation dialog, unlike
                                // delComment. On success result code 111 goes back to the caller
                                // and the page closes.
                                EasyHttp.post(PunchDetailsActivity.this)
                                        .api(new ClockdynamicDeleteApi()
                                                .setId(getString("id")))
                                        .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                            @Override
                                            public void onSucceed(HttpData<Void> data) {
                                                if (data.getState() == 0) {
                                                    setResult(111);
                                                    toast("删除成功");
                                                    finish();
                                                } else {
                                                    toast(data.getMessage());
                                                }
                                            }
                                        });
                            }
                        })
                        .show();
                break;
            case R.id.tv_comments:
                // Opens CommentActivity for the post with its id and name. Only result code 101
                // triggers a full reload through initData; other results change nothing here.
                startActivityForResult(new Intent(getActivity(), CommentActivity.class).putExtra("id", s.getId()).putExtra("name", s.getUser_name()), new BaseActivity.OnActivityCallback() {
                    @Override
                    public void onActivityResult(int resultCode, @Nullable Intent data) {
                        if (resultCode == 101) {
                            initData();
                        }
                    }
                });
                break;
            case R.id.tv_lisk:
                // Same thumb toggle as iv_thumbs, except that the id comes from the loaded detail
                // s rather than the intent extra, and nothing is logged.
                EasyHttp.post(this)
                        .api(new ClockThumbApi()
                                .setId(s.getId())
                                .setType(s.getIs_thumb().equals("1") ? "2" : "1"))
                        .request(new HttpCallback<HttpData<Void>>(this) {
                            @Override
                            public void onSucceed(HttpData<Void> data) {
                                if (data.getState() == 0) {
                                    s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                    s.setThumbs_count(s.getIs_thumb().equals("2") ? ((Integer.parseInt(s.getThumbs_count()) - 1) + "") : ((Integer.parseInt(s.getThumbs_count()) + 1) + ""));
                                    if (s.getIs_thumb().equals("1")) {
                                        setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
                                        tvLisk.setText(s.getThumbs_count());
                                    } else {
                                        tvLisk.setText(s.getThumbs_count());
                                        setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
                                    }

                                    if (s.getIs_thumb().equals("1")) {
                                        setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                                        ivThumbs.setText(s.getThumbs_count());
                                    } else {
                                        ivThumbs.setText(s.getThumbs_count());
                                        setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                                    }
                                } else {
                                    toast(data.getMessage());
                                }
                            }
                        });
                break;
            case R.id.tv_comment:
                if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                    showInputMsgDialog();
                    // The prompt names the student when student_name is non-empty and falls back
                    // to user_name otherwise, matching the name tvName shows in getDetails.
                    mInputTextMsgDialog.setMessageTextView("回复" + (s.getStudent_name().equals("") ? s.getUser_name() : s.getStudent_name()) + ":", "发表");
                    mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                        EasyHttp.post(getActivity())
                                .api(new ClockdynamicCommentApi()
                                        .setId(s.getId())
                                        .setContent(msg))
                                .request(new HttpCallback<HttpData<Void>>(this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            setCommentNu(true);
                                            page = 1;
                                            getAddComment();
                                            recyList.scrollToPosition(0);
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                    });
                    return;
                }
                AppManager.getAppManager().setInstanceLogin();
                return;
        }
    }

    /**
     * The top-level comment whose replies dialog was opened last. getAllCommentData sets it, and
     * reply sends from the dialog rows use its id as the parent.
     */
    private ClockdynamicCommentsBean.DataBean pageComentData;

    /**
     * Adds one (true) or subtracts one (false) from the post's comments_count, which is kept as a
     * string and parsed each time. Example: "7" with true becomes "8", shown as "( 8 )" in
     * tvCommentNum and as "8" in tvComment.
     */
    private void setCommentNu(boolean is) {
        s.setComments_count((Integer.parseInt(s.getComments_count()) + (is ? 1 : -1)) + "");
        tvCommentNum.setText("( " + s.getComments_count() + " )");
        tvComment.setText(s.getComments_count() + "");

    }

    /**
     * Puts a drawable on one side of a TextView: type 0 is left, 1 top, 2 right, 3 bottom. Any
     * other value clears all four sides. Each call replaces the drawables on every side.
     */
    final void setDrawable(TextView myTextview, int drawa, int type) {
        Drawable drawable = getResources().getDrawable(drawa);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // setCompoundDrawables draws with the bounds already set on the drawable, which is why the
        // bounds step above comes first.
        myTextview.setCompoundDrawables(type == 0 ? drawable : null,
                type == 1 ? drawable : null,
                type == 2 ? drawable : null,
                type == 3 ? drawable : null);//设置到哪个位置，左上右下
    }

    /**
     * Fetches the list of complaint types before any dialog shows, so the dialog always opens with
     * server data. type 1 reports the post; any other value reports a comment or reply.
     */
    private void report(String id, int type) {
        EasyHttp.post(getActivity()).api(new ClockcomplaintTypesApi()).request(new HttpCallback<HttpData<List<ClockcomplaintTypesBean>>>(this) {
            @Override
            public void onSucceed(HttpData<List<ClockcomplaintTypesBean>> data) {
                if (data.getState() == 0) {
                    reportShow(data.getData(), id, type);
                } else {
                    toast(data.getMessage());
                }
            }
        });
    }

    /**
     * Bottom sheet of complaint types, 1000 pixels high. The submit handler reads the selection
     * from openReportAdapter and sends it with the given id.
     */
    private void reportShow(List<ClockcomplaintTypesBean> listData, String id, int type) {
        new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_report_layout)
                .setHeight(1000)
                .setOnClickListener(R.id.iv_text_close, new BaseDialog.OnClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(R.id.tv_submit, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // The loop keeps the id of the last selected item. OpenReportAdapter allows at
                    // most one selected item, so an empty posId means nothing was chosen.
                    String posId = "";
                    if (openReportAdapter != null) {
                        for (int i = 0; i < openReportAdapter.getData().size(); i++) {
                            if (openReportAdapter.getData().get(i).getSel()) {
                                posId = openReportAdapter.getData().get(i).getId();
                            }
                        }
                        if (posId.equals("")) {
                            toast("请选择投诉类型");
                        } else {
                            // type 1 goes to ClockdynamicComplaintApi and anything else to
                            // ClockcommentComplaintApi. The server message is shown in both
                            // outcomes, but the dialog closes only on state 0.
                            EasyHttp.post(getActivity()).api(type == 1 ? new ClockdynamicComplaintApi().setId(id).setType(posId) : new ClockcommentComplaintApi().setId(id).setType(posId)).request(new HttpCallback<HttpData<Void>>(this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    toast(data.getMessage());
                                    if (data.getState() == 0) {
                                        dialog.dismiss();
                                    }
                                }
                            });
                        }
                    } else {
                        // Without an adapter there is nothing to submit, so the button just closes
                        // the dialog.
                        dialog.dismiss();
                    }

                })
                .addOnShowListener(dialog -> {
                    RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                    rey_report_list.setLayoutManager(new LinearLayoutManager(this));
                    rey_report_list.setAdapter(openReportAdapter = new OpenReportAdapter());
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        list.add("");
                    }
                    openReportAdapter.setList(listData);
                })
                .setOnKeyListener((dialog, events) -> false)
                .show();
    }

    /**
     * pos is the row's index in punchDetailsAdapter's data, with the header excluded. Reply page
     * pageComent is fetched and passed to allComment. After that, the single comment is fetched
     * again so the reply count and the row at pos match the server.
     */
    final void getAllCommentData(int pos, ClockdynamicCommentsBean.DataBean dataBean) {
        pageComentData = dataBean;
        EasyHttp.post(getActivity())
                .api(new ClockrepliesApi()
                        .setId(dataBean.getId()).setPage(pageComent + ""))
                .request(new HttpCallback<HttpData<ClockrepliesBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockrepliesBean> data) {
                        if (data.getState() == 0) {
                            allComment(pos, data.getData(), dataBean);
                            EasyHttp.post(getActivity())
                                    .api(new ClockdynamicCommentOneApi()
                                            .setId(dataBean.getId()))
                                    .request(new HttpCallback<HttpData<ClockdynamicCommentsBean>>(PunchDetailsActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
                                            if (data.getState() == 0) {
                                                // The single-comment API returns a list, and its
                                                // first element is taken as the comment.
                                                EasyLog.print(pos + "qqqqqqqqqqqqqqq" + data.getData().getData().get(0).getReplies_count());
                                                // tv_num_comment is set only once a replies dialog
                                                // has been shown, so the count text is updated only
                                                // when that view exists.
                                                if (tv_num_comment != null) {
                                                    tv_num_comment.setText(String.format("%s条回复", data.getData().getData().get(0).getReplies_count()));
                                                }
                                                // Replaces the row data at pos. A wrong pos would
                                                // overwrite a different comment, which is why
                                                // callers subtract the header from holder positions.
                                                punchDetailsAdapter.setData(pos, data.getData().getData().get(0));
                                                punchDetailsAdapter.notifyDataSetChanged();
                                            } else {
                                                toast(data.getMessage());
                                            }
                                        }
                                    });
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });

    }

    /**
     * Last replies dialog that was built. allComment reuses it while it is showing and builds a
     * new one otherwise.
     */
    private BaseDialog baseDialogComment;

    /**
     * If the replies dialog is already open, only its list changes. Page 1 replaces the list. A
     * later page is appended: when it comes back empty the footer switches to no-more-data,
     * otherwise the load-more spinner just stops.
     */
    private void allComment(int pos, ClockrepliesBean dataBean, ClockdynamicCommentsBean.DataBean pageComentData) {
        if (baseDialogComment != null && baseDialogComment.isShowing()) {
            if (pageComent == 1) {
                openDigCommentAdapter.setList(dataBean.getData());
            } else if (dataBean.getData().isEmpty()) {
                openDigCommentAdapter.addData(dataBean.getData());
                srl_page_comment.finishLoadMoreWithNoMoreData();
            } else {
                openDigCommentAdapter.addData(dataBean.getData());
                srl_page_comment.finishLoadMore();
            }
            return;
        }
        // The dialog's title fields come from pageComentData at build time. Reopening with another
        // comment needs a new dialog, and that happens because the old one is no longer showing.
        baseDialogComment = new BaseDialog.Builder<>(this)
                .setContentView(R.layout.dialog_comment_layout)
                .setGravity(Gravity.BOTTOM)
                .setText(R.id.tv_osgood, pageComentData.getUser_name())
                .setText(R.id.tv_cconnet, pageComentData.getContent())
                .setVisibility(R.id.tv_show_del, pageComentData.getIs_mine().equals("1") ? View.VISIBLE : View.GONE)
                .setOnClickListener(R.id.iv_text_close, (BaseDialog.OnClickListener<LinearLayout>) (dialog, view) -> {
                    dialog.dismiss();
                })
                .setOnClickListener(R.id.tv_show_comment, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                        showInputMsgDialog();
                        // Replying here targets the dialog's parent comment, and the reply goes
                        // through ClockCommentReplyApi.
                        mInputTextMsgDialog.setMessageTextView("回复" + pageComentData.getUser_name() + ":", "发表");
                        mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                            EasyHttp.post(getActivity())
                                    .api(new ClockCommentReplyApi()
                                            .setId(pageComentData.getId())
                                            .setContent(msg))
                                    .request(new HttpCallback<HttpData<Void>>(this) {
                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            if (data.getState() == 0) {
                                                // After a successful reply, paging restarts at 1.
                                                // Because the dialog is still showing, allComment
                                                // replaces its list with the first page, so the new
                                                // reply appears where the server puts it.
                                                pageComent = 1;
                                                getAllCommentData(pos, pageComentData);
                                            } else {
                                                toast(data.getMessage());
                                            }
                                        }
                                    });
                        });
                        return;
                    }
                    AppManager.getAppManager().setInstanceLogin();
                })
                .setOnClickListener(R.id.tv_report, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // Type 2 sends the report through the comment complaint API with the parent
                    // comment's id.
                    report(pageComentData.getId(), 2);
                })
                .setOnClickListener(R.id.tv_fabulous, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // Toggles the thumb of the parent comment. The local flag and count change
                    // only after state 0, in the same way as the post thumb.
                    EasyHttp.post(this)
                            .api(new ClockcommentThumbApi()
                                    .setId(pageComentData.getId())
                                    .setType(pageComentData.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>(this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        // Flag and count change in one branch. Example: is_thumb
                                        // "2" and count "0" becomes "1" and "1".
                                        if (pageComentData.getIs_thumb().equals("1")) {
                                            pageComentData.setIs_thumb("2");
                                            pageComentData.setThumbs_count((Integer.parseInt(pageComentData.getThumbs_count()) - 1) + "");
                                        } else {
                                            pageComentData.setIs_thumb("1");
                                            pageComentData.setThumbs_count((Integer.parseInt(pageComentData.getThumbs_count()) + 1) + "");
                                        }

                                        if (pageComentData.getIs_thumb().equals("1")) {
                                            setDrawable(((TextView) dialog.findViewById(R.id.tv_fabulous)), R.drawable.clock_content_icon_goods, 0);
                                            ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                                        } else {
                                            setDrawable(((TextView) dialog.findViewById(R.id.tv_fabulous)), R.drawable.clock_content_icon_good_default, 0);
                                            ((TextView) dialog.findViewById(R.id.tv_fabulous)).setText(pageComentData.getThumbs_count());
                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                })
                .setOnClickListener(R.id.iv_thumbs, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // Same toggle as tv_fabulous, but it redraws iv_thumbs instead. Each listener
                    // updates only its own view, so the other one keeps the old icon until the
                    // dialog is rebuilt.
                    EasyHttp.post(this)
                            .api(new ClockcommentThumbApi()
                                    .setId(pageComentData.getId())
                                    .setType(pageComentData.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>(this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        if (pageComentData.getIs_thumb().equals("1")) {
                                            pageComentData.setIs_thumb("2");
                                            pageComentData.setThumbs_count((Integer.parseInt(pageComentData.getThumbs_count()) - 1) + "");
                                        } else {
                                            pageComentData.setIs_thumb("1");
                                            pageComentData.setThumbs_count((Integer.parseInt(pageComentData.getThumbs_count()) + 1) + "");
                                        }

                                        if (pageComentData.getIs_thumb().equals("1")) {
                                            setDrawable(((TextView) dialog.findViewById(R.id.iv_thumbs)), R.drawable.clock_content_icon_goods, 0);
                                            ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                                        } else {
                                            setDrawable(((TextView) dialog.findViewById(R.id.iv_thumbs)), R.drawable.clock_content_icon_good_default, 0);
                                            ((TextView) dialog.findViewById(R.id.iv_thumbs)).setText(pageComentData.getThumbs_count());
                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                })
                .setOnClickListener(R.id.tv_show_del, (BaseDialog.OnClickListener<TextView>) (dialog, view) -> {
                    // Type 2 deletes the top-level comment at pos in punchDetailsAdapter. For type
                    // 2, delCommentComment takes the id from that row, so the third argument does
                    // not pick what gets deleted.
                    delCommentComment(2, pos, s.getId());
                    dialog.dismiss();
                })
                .addOnDismissListener(dialog -> {
                    // On close, the post detail is reloaded for fresh counts and the row at pos is
                    // refetched, so replies and thumbs changed in the dialog show up in the main
                    // list.
                    getDetails();
                    EasyHttp.post(getActivity())
                            .api(new ClockdynamicCommentOneApi()
                                    .setId(punchDetailsAdapter.getData().get(pos).getId()))
                            .request(new HttpCallback<HttpData<ClockdynamicCommentsBean>>(PunchDetailsActivity.this) {
                                @Override
                                public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
                                    if (data.getState() == 0) {
                                        punchDetailsAdapter.setData(pos, data.getData().getData().get(0));
                                        punchDetailsAdapter.notifyItemChanged(pos);
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                })
                .addOnShowListener(dialog -> {
                    // Kept as a field so that getAllCommentData can update the reply count while
                    // this dialog is open.
                    tv_num_comment = dialog.findViewById(R.id.tv_num_comment);
                    tv_num_comment.setText(String.format("%s条回复", pageComentData.getReplies_count()));
                    dialog.findViewById(R.id.tv_show_del).setVisibility(pageComentData.getIs_mine().equals("1") ? View.VISIBLE : View.GONE);
                    ImageLoaderUtil.loadImg(((RCImageView) dialog.findViewById(R.id.riv_header)), pageComentData.getUser_avatar().getUrl());
                    // Kept as a field so allComment can end load-more. Pull-to-refresh is off;
                    // paging only goes forward through load-more.
                    srl_page_comment = dialog.findViewById(R.id.srl_page_comment);
                    srl_page_comment.setEnableRefresh(false);
                    srl_page_comment.setOnLoadMoreListener(new OnLoadMoreListener() {
                        @Override
                        public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                            // Advances the page before fetching, so allComment takes the "append"
                            // branch for this response.
                            pageComent++;
                            getAllCommentData(pos, pageComentData);
                        }
                    });
                    RecyclerView rey_report_list = dialog.findViewById(R.id.rey_report_list);
                    rey_report_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The adapter is created in the show listener and stored in the field that
                    // allComment and the reply handlers use.
                    rey_report_list.setAdapter(openDigCommentAdapter = new OpenDigCommentAdapter());
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        list.add("");
                    }
                    openDigCommentAdapter.setList(dataBean.getData());
                })
                .setOnKeyListener((dialog, events) -> false)
                .show();

    }

    /**
     * Single-choice list of complaint types. Each bean's sel flag holds the choice, and reportShow
     * reads that flag on submit.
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
                public void onClick(View view) {
                    // Clears every flag and then sets the tapped row, so exactly one item is
                    // selected. The full refresh redraws each row's selection icon.
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setSel(false);
                        if (i == baseViewHolder.getPosition()) {
                            getData().get(i).setSel(true);
                        }
                    }
                    s.setSel(true);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Reply-count label inside the open replies dialog. It is null until the first replies dialog
     * is shown.
     */
    private TextView tv_num_comment;
    SmartRefreshLayout srl_page_comment;

    /**
     * Adapter of the replies list in the dialog. Each show of a replies dialog creates a new one.
     */
    OpenDigCommentAdapter openDigCommentAdapter;

    /**
     * Rows of the replies dialog. Each row can thumb, delete (own replies only), report and reply,
     * and shows the parent's name and content when the reply answers another reply.
     */
    class OpenDigCommentAdapter extends BaseQuickAdapter<ClockrepliesBean.DataBean, BaseViewHolder> {


        OpenDigCommentAdapter() {
            super(R.layout.adapter_open_dig_comment);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockrepliesBean.DataBean s) {
            ImageLoaderUtil.loadImg(((RCImageView) baseViewHolder.getView(R.id.riv_header)), s.getUser_avatar().getUrl());
            baseViewHolder.setText(R.id.tv_name, s.getUser_name())
                    .setGone(R.id.tv_del_comment, s.getIs_mine().equals("2"))
                    .setText(R.id.tv_fabulous, s.getThumbs_count())
                    .getView(R.id.tv_fabulous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The reply thumb follows the same rules as the other thumb toggles: request
                    // first, then flip the flag and derive the count from the new flag.
                    EasyHttp.post(PunchDetailsActivity.this)
                            .api(new ClockcommentThumbApi()
                                    .setId(s.getId())
                                    .setType(s.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                        s.setThumbs_count(s.getIs_thumb().equals("2") ? ((Integer.parseInt(s.getThumbs_count()) - 1) + "") : ((Integer.parseInt(s.getThumbs_count()) + 1) + ""));
                                        if (s.getIs_thumb().equals("1")) {
                                            setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_goods, 0);
                                            baseViewHolder.setText(R.id.tv_fabulous, s.getThumbs_count());
                                        } else {
                                            baseViewHolder.setText(R.id.tv_fabulous, s.getThumbs_count());
                                            setDrawable((TextView) baseViewHolder.getView(R.id.tv_fabulous), R.drawable.clock_content_icon_good_default, 0);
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
                public void onClick(View view) {
                    // Type 1 deletes by this reply's id and, on success, removes the holder's
                    // position from openDigCommentAdapter. That list has no header, so no offset
                    // is subtracted.
                    delCommentComment(1, baseViewHolder.getPosition(), s.getId());
                }
            });
            // With a parent, the text becomes content, " //", then a coloured "  @ name:" and the
            // parent content. Example: "hi", parent "X" with "ok" gives "hi //  @ X:ok". Without a
            // parent only the content shows.
            showAppend3(((AppCompatEditText) baseViewHolder.getView(R.id.tv_connect)), s.getContent() + (s.getParent_name().equals("") ? "" : " //"), !s.getParent_name().equals("") ? "  @ " + s.getParent_name() + ":" : "", s.getParent_content());
            baseViewHolder.getView(R.id.tv_report).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    report(s.getId(), 2);
                }
            });
            baseViewHolder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SpUtils.getString(getActivity(), "api_token") != null && !SpUtils.getString(getActivity(), "api_token").equals("")) {
                        showInputMsgDialog();
                        mInputTextMsgDialog.setMessageTextView("回复" + s.getUser_name() + ":", "发表");
                        mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                            // The reply is posted under pageComentData, the dialog's parent
                            // comment, not under this row. Page 1 is then fetched and replaces the
                            // list, and pageComent goes back to 1 to match.
                            EasyHttp.post(getActivity())
                                    .api(new ClockCommentReplyApi()
                                            .setId(pageComentData.getId())
                                            .setContent(msg))
                                    .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                        @Override
                                        public void onSucceed(HttpData<Void> data) {
                                            if (data.getState() == 0) {
                                                EasyHttp.post(getActivity())
                                                        .api(new ClockrepliesApi()
                                                                .setId(pageComentData.getId()).setPage("1"))
                                                        .request(new HttpCallback<HttpData<ClockrepliesBean>>(PunchDetailsActivity.this) {
                                                            @Override
                                                            public void onSucceed(HttpData<ClockrepliesBean> data) {
                                                                if (data.getState() == 0) {
                                                                    pageComent = 1;
                                                                    openDigCommentAdapter.setList(data.getData().getData());
                                                                } else {
                                                                    toast(data.getMessage());
                                                                }
                                                            }
                                                        });
                                            } else {
                                                toast(data.getMessage());
                                            }
                                        }
                                    });
                        });
                        return;
                    }
                    AppManager.getAppManager().setInstanceLogin();
                }
            });
            // Sets the initial thumb icon and count when the row is bound. The click handler above
            // redraws only after a successful toggle.
            if (s.getIs_thumb().equals("1")) {
                setDrawable(((TextView) baseViewHolder.getView(R.id.tv_fabulous)), R.drawable.clock_content_icon_goods, 0);
                ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(s.getThumbs_count());
            } else {
                ((TextView) baseViewHolder.getView(R.id.tv_fabulous)).setText(s.getThumbs_count());
                setDrawable(((TextView) baseViewHolder.getView(R.id.tv_fabulous)), R.drawable.clock_content_icon_good_default, 0);
            }
        }
    }

    /**
     * Joins text1, a coloured text2 and text3 into one EditText. The ClickableSpan has an empty
     * onClick and an empty updateDrawState, so it adds no underline or link colour. The
     * ForegroundColorSpan sets the colour.
     */
    private void showAppend3(AppCompatEditText tvAppend, String text1, String text2, String text3) {
        tvAppend.setText("");
        SpannableStringBuilder full = new SpannableStringBuilder();
        SpannableStringBuilder before = new SpannableStringBuilder();
        SpannableStringBuilder after = new SpannableStringBuilder();
        before.append(text2);
        before.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            public void updateDrawState(TextPaint ds) {

            }
        }, 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_FF7856)), 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        full.append(text1).append(before).append(after).append(text3);
        // LinkMovementMethod is what lets ClickableSpans receive touches. It is set before the
        // text is appended.
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(full);
    }

    /**
     * Two-part form of showAppend3 for the inline replies: name prefix, then content in the grey
     * text colour.
     */
    private void showAppend(TextView tvAppend, String text1, String text2) {
        tvAppend.setText("");
        SpannableStringBuilder full = new SpannableStringBuilder();
        SpannableStringBuilder before = new SpannableStringBuilder();
        SpannableStringBuilder after = new SpannableStringBuilder();
        before.append(text2);
        before.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
            }

            public void updateDrawState(TextPaint ds) {

            }
        }, 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        before.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_666666)), 0, before.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        full.append(text1).append(before).append(after);
        tvAppend.setMovementMethod(LinkMovementMethod.getInstance());
        tvAppend.append(full);
    }

    /**
     * Page 1 replaces the comment rows and any later page appends. The footer button goes
     * INVISIBLE, which keeps its space, when the server total equals the rows held. Example: total
     * "12" with 10 loaded stays visible; after page 2 adds 2, it hides.
     */
    final void getAddComment() {
        EasyHttp.post(getActivity())
                .api(new ClockdynamicCommentsApi()
                        .setPage(page + "")
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<ClockdynamicCommentsBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
                        if (data.getState() == 0) {
                            if (page == 1) {
                                punchDetailsAdapter.setList(data.getData().getData());
                                if (page == 1) {
                                    data.getData().getData().size();
                                }
                            } else {
                                punchDetailsAdapter.addData(data.getData().getData());
                            }
                            if (Integer.parseInt(data.getData().getMeta().getTotal()) == punchDetailsAdapter.getData().size()) {
                                ivAddComment.setVisibility(View.INVISIBLE);
                            } else {
                                ivAddComment.setVisibility(View.VISIBLE);
                            }
                            // The comment hint area is hidden when there are no rows and shown
                            // otherwise.
                            if (punchDetailsAdapter.getData().size() == 0) {
                                llHintComment.setVisibility(View.GONE);
                            } else {
                                llHintComment.setVisibility(View.VISIBLE);
                            }
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_punch_details;
    }

    /**
     * Holds the adapter of the most recently bound comment row. Each row's RecyclerView keeps its
     * own adapter.
     */
    OpenCommentAdapter opencommentadapter;
    private OpenTutorAdapter openTutorAdapter;
    /**
     * Set in reportShow's show listener and read by the submit handler of the same dialog.
     */
    private OpenReportAdapter openReportAdapter;


    /**
     * The header and footer are inflated with recyList as parent but not attached, then added to
     * the adapter. Most views are looked up in the header; tvShowComment and ivThumbs come from
     * the activity layout.
     */
    @Override
    protected void initView() {
        setTitle("详情");
        recyList.setLayoutManager(new LinearLayoutManager(this));
        recyList.setAdapter(punchDetailsAdapter = new PunchDetailsAdapter());
        View contentView = LayoutInflater.from(this).inflate(R.layout.header_punch_details, recyList, false);
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_punch_details, recyList, false);
        itemTxt = contentView.findViewById(R.id.item_txt);
        tv_task = contentView.findViewById(R.id.tv_task);
        ivPlay = contentView.findViewById(R.id.iv_play);
        tv_eachername = contentView.findViewById(R.id.tv_eachername);
        ninegridview = contentView.findViewById(R.id.ninegridview);
        // The ll_source block in the header is always hidden on this page.
        contentView.findViewById(R.id.ll_source).setVisibility(View.GONE);
        recyTutorList = contentView.findViewById(R.id.recy_tutor_list);
        recyCommentList = contentView.findViewById(R.id.recy_comment_list);
        tvCommentNum = contentView.findViewById(R.id.tv_comment_num);
        tvShowComment = findViewById(R.id.tv_show_comment);
        rcr_comment_list = contentView.findViewById(R.id.rcr_comment_list);
        ivThumbs = findViewById(R.id.iv_thumbs);
        ivFunction = contentView.findViewById(R.id.iv_function);
        ll_function = contentView.findViewById(R.id.ll_function);
        rivHeader = contentView.findViewById(R.id.riv_header);
        tvName = contentView.findViewById(R.id.tv_name);
        tvTimes = contentView.findViewById(R.id.tv_times);
        tvAudoName = contentView.findViewById(R.id.tv_audo_name);
        tvCurrent = contentView.findViewById(R.id.tv_current);
        seekbarProgress = contentView.findViewById(R.id.seekbar_progress);
        tvDuration = contentView.findViewById(R.id.tv_duration);
        rlAudio = contentView.findViewById(R.id.rl_audio);
        tvTask = contentView.findViewById(R.id.tv_task);
        llTask = contentView.findViewById(R.id.ll_task);
        tvLisk = contentView.findViewById(R.id.tv_lisk);
        tvComment = contentView.findViewById(R.id.tv_comment);
        tvShareItem = contentView.findViewById(R.id.tv_share_item);
        tvComments = contentView.findViewById(R.id.tv_comments);
        rbNormal = contentView.findViewById(R.id.rb_normal);
        tvNums = contentView.findViewById(R.id.tv_nums);
        rivTutor = contentView.findViewById(R.id.riv_tutor);
        tvAllComment = contentView.findViewById(R.id.tv_all_comment);
        llItem = contentView.findViewById(R.id.ll_item);
        llHintComment = contentView.findViewById(R.id.ll_hint_comment);
        ivAddComment = footerView.findViewById(R.id.iv_add_comment);
        // Header and footer must be added after the adapter is set. Every comment row position is
        // then offset by one, which the "- 1" in PunchDetailsAdapter accounts for.
        punchDetailsAdapter.addHeaderView(contentView);
        punchDetailsAdapter.addFooterView(footerView);
        tv_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the task the post belongs to, using the task id from the loaded detail.
                startActivity(new Intent(getActivity(), PunchInTaskDetailsActivity.class).putExtra("id", s.getTask_id()));
            }
        });
        rivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A student_id of "0" means no student profile is linked, so tapping the avatar
                // does nothing.
                if (s.getStudent_id().equals("0")) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("student_id", s.getStudent_id());
                ActivityUtils.startActivity(bundle, OtherGrowthRecordActivity.class);
            }
        });
        rcr_comment_list.setVisibility(View.GONE);
        ivFunction.setBackgroundResource(R.drawable.list_content_icon_more);
        // One input dialog shared by every comment and reply action. showInputMsgDialog sizes and
        // shows it, and each caller installs its own send listener.
        mInputTextMsgDialog = new TCInputTextMsgDialog(getActivity(), R.style.InputDialog);
        tvShareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGeneratePoster(s.getId());
            }
        });
        tvShowComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners pass their own view to onViewClicked, so every action on them is
                // handled in that one switch on view ids.
                onViewClicked(tvShowComment);
            }
        });
        ivThumbs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(ivThumbs);
            }
        });
        ll_function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(ll_function);
            }
        });
        tvComments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(tvComments);
            }
        });
        ivAddComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(ivAddComment);
            }
        });
        tvLisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(tvLisk);
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked(tvComment);
            }
        });

        // The seek bar starts at 0. Its max is set from the audio duration once getDetails
        // succeeds.
        seekbarProgress.setProgress(0);
        seekbarProgress.setOnSeekBarChangeListener(this);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlay 1 means playing, so this tap pauses. isAudios false stops the timer from
                // counting while the Timer itself keeps running.
                if (isPlay == 1) {
                    isPlay = 2;
                    if (playerVideo.isPlaying()) {
                        playerVideo.pause();
                    }
                    isAudios = false;
                    ivPlay.setBackgroundResource(R.drawable.play);
                } else {
                    // When the elapsed label equals the duration label, playback is treated as
                    // finished and the bar and label restart at zero.
                    if (tvCurrent.getText().toString().equals(tvDuration.getText().toString())) {
                        seekbarProgress.setProgress(0);
                        tvCurrent.setText("00:00");
                    }
                    // mSeconds 0 means nothing is in progress, so a new player is built and
                    // prepared. If that fails, the exception is printed and nothing starts.
                    if (mSeconds == 0) {
                        // An earlier player is released before the new one is created, so at most
                        // one player holds native resources.
                        if (playerVideo != null) {
                            playerVideo.release();
                        }
                        playerVideo = new MediaPlayer();
                        try {
                            playerVideo.setDataSource(audioPath);
                            playerVideo.prepare();
                        } catch (IOException e) {
                            e.printStackTrace();
                            playerVideo.release();
                            playerVideo = null;
                            return;
                        }
                    } else {
                        // Resume path: the existing prepared player restarts from its paused
                        // position and the timer keeps counting from mSeconds.
                        startTimers();
                        isPlay = 1;
                        playerVideo.start();
                    }
                    isAudios = true;
                    ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
                    // The completion, error and prepared listeners are attached in both branches.
                    // In the build branch, playback starts from onPrepared.
                    playerVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // End of the clip: resets the same state as onBroadcasterTimeUpdates
                            // does on overrun. The timer is nulled so the next play creates a new
                            // one.
                            mSeconds = 0;
                            stopTimers();
                            isPlay = 2;
                            mBroadcastTimers = null;
                            if (playerVideo != null) {
                                if (playerVideo.isPlaying()) {
                                    playerVideo.pause();
                                }
                            }
                            isAudios = false;
                            ivPlay.setBackgroundResource(R.drawable.play);
                            seekbarProgress.setProgress(0);
                        }
                    });
                    playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int arg1, int arg2) {
                            EasyLog.print("OnError - Error code: " + arg1 + " Extra code: " + arg2);

                            // Returning false marks the error as not handled, so MediaPlayer goes
                            // on to call the OnCompletionListener, which resets the play state.
                            return false;
                        }
                    });
                    playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            startTimers();
                            isPlay = 1;
                            playerVideo.start();

                        }
                    });
                }


            }
        });
    }

    /**
     * Leaving the page pauses audio and shows the play icon. mSeconds keeps its value, so the next
     * tap resumes instead of rebuilding the player.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (playerVideo != null) {
            isPlay = 2;
            if (playerVideo.isPlaying()) {
                playerVideo.pause();
            }
            isAudios = false;
            ivPlay.setBackgroundResource(R.drawable.play);
        }
    }

    /**
     * Releases the player and cancels the timer so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerVideo != null) {
            playerVideo.release();
        }
        if (mBroadcastTimers != null) {
            mBroadcastTimers.cancel();
        }
    }

    /**
     * Progress is in seconds. Its max is the audio duration mSecond, set in getDetails.
     */
    TCPointSeekBar seekbarProgress;
    /**
     * Shows the elapsed time. The play button compares it with tvDuration to detect a finished
     * clip.
     */
    TextView tvCurrent;
    private Timer mBroadcastTimers;
    private BroadcastTimerTasks mBroadcastTimerTasks;
    /**
     * Timer ticks add to mSeconds only while this is true, so pausing freezes the count without
     * cancelling the timer.
     */
    private boolean isAudios = true;
    // 1 表示正在播放，2 表示暂停或停止
    private int isPlay = 2;

    /**
     * A timer is only created when mBroadcastTimers is null. stopTimers cancels the task and the
     * Timer, so every stop path also sets mBroadcastTimers to null. Without that, the next
     * start would find a non-null timer and never tick again. The first tick comes one second
     * after the start and then one every second.
     */
    private void startTimers() {
        if (mBroadcastTimers == null) {
            mBroadcastTimers = new Timer(true);
            mBroadcastTimerTasks = new PunchDetailsActivity.BroadcastTimerTasks();
            mBroadcastTimers.schedule(mBroadcastTimerTasks, 1000, 1000);
        }
    }

    /**
     * Cancels the task and the Timer but leaves the field set. Callers set mBroadcastTimers to
     * null afterwards so startTimers can create a new timer.
     */
    private void stopTimers() {
        if (mBroadcastTimers != null) {
            mBroadcastTimerTasks.cancel();
            mBroadcastTimers.cancel();
        }
    }

    /**
     * Runs on the Timer's daemon thread and moves each tick to the UI thread, because the tick
     * updates mSeconds and the views.
     */
    private class BroadcastTimerTasks extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isAudios) {
                        ++mSeconds;
                    }
                    onBroadcasterTimeUpdates(mSeconds);
                }
            });
        }
    }

    /**
     * Elapsed playback seconds, counted by the timer and overwritten by seeks. 0 makes the play
     * button build a new player.
     */
    long mSeconds = 0;
    /**
     * Audio duration in seconds from the detail response. It stays 0 when the duration string is
     * empty.
     */
    private long mSecond = 0;

    /**
     * Progress is in seconds and is shown as formatted time. Timer ticks set the progress too, so
     * the label follows playback as well as drags.
     */
    @Override
    public void onProgressChanged(TCPointSeekBar seekBar, int progress, boolean fromUser) {

        EasyLog.print(progress + "tttttttttttt");
        tvCurrent.setText(TCUtils.formattedTimes(progress));
    }

    @Override
    public void onStartTrackingTouch(TCPointSeekBar seekBar) {

        EasyLog.print("onStartTrackingTouch" + seekBar.getProgress());

    }

    /**
     * Seeks to the dragged second converted to milliseconds: progress 42 becomes 42000. API 26 and
     * later use SEEK_CLOSEST; older versions use plain seekTo. mSeconds takes the progress so the
     * timer counts on from there.
     */
    @Override
    public void onStopTrackingTouch(TCPointSeekBar seekBar) {

        if (playerVideo == null) {
            // Nulls the timer field so that startTimers in onPrepared creates a new timer for this
            // new player.
            mBroadcastTimers = null;
            playerVideo = new MediaPlayer();
            try {
                playerVideo.setDataSource(audioPath);
                playerVideo.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            playerVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mp, int arg1, int arg2) {
                    EasyLog.print("OnError - Error code: " + arg1 + " Extra code: " + arg2);

                    return false;
                }
            });
            playerVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    startTimers();
                    isPlay = 1;
                    ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
                    isAudios = true;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        playerVideo.seekTo(seekBar.getProgress() * 1000, MediaPlayer.SEEK_CLOSEST);
                    } else {
                        playerVideo.seekTo(seekBar.getProgress() * 1000);
                    }
                    mSeconds = seekBar.getProgress();
                    playerVideo.start();
                }
            });
        } else {
            startTimers();
            isPlay = 1;
            ivPlay.setBackgroundResource(R.drawable.list_content_icon_stop);
            isAudios = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                playerVideo.seekTo(seekBar.getProgress() * 1000, MediaPlayer.SEEK_CLOSEST);
            } else {
                playerVideo.seekTo(seekBar.getProgress() * 1000);
            }
            mSeconds = seekBar.getProgress();
            playerVideo.start();
        }
        EasyLog.print("onStopTrackingTouch" + seekBar.getProgress());
    }

    /*定时时间更新方法，每秒运行一次*/
    protected void onBroadcasterTimeUpdates(long second) {
        // Each tick either moves the bar or stops playback once the count passes the duration.
        // Example: with mSecond 30, ticks 1 to 30 update the bar and tick 31 resets everything to
        // zero.
        if (second > mSecond) {
            mSeconds = 0;
            stopTimers();
            isPlay = 2;
            mBroadcastTimers = null;
            if (playerVideo != null) {
                if (playerVideo.isPlaying()) {
                    playerVideo.pause();
                }
            }
            isAudios = false;
            seekbarProgress.setProgress(0);
            ivPlay.setBackgroundResource(R.drawable.play);
        } else {
            seekbarProgress.setProgress((int) second);
            tvCurrent.setText(TCUtils.formattedTimes(second));
        }
    }

    /**
     * Restarts comment paging at 1 and loads the comments and the post detail as two separate
     * requests. Both fill views that initView looked up.
     */
    @Override
    protected void initData() {
        page = 1;
        getAddComment();
        getDetails();
    }

    /**
     * Fills the header from the response and stores the post in s, which the actions read. isTure,
     * audioPath, mSecond and the seek bar max all come from here.
     */
    private void getDetails() {
        EasyHttp.post(getActivity())
                .api(new ClockdynamicDetailApi()
                        .setId(getString("id")))
                .request(new HttpCallback<HttpData<ClockdynamicDetailBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockdynamicDetailBean> data) {
                        if (data.getState() == 0) {
                            s = data.getData().getData();
                            itemTxt.setText(data.getData().getData().getContent());
                            tvName.setText(data.getData().getData().getStudent_name().equals("") ? data.getData().getData().getUser_name() : data.getData().getData().getStudent_name());
                            tvTimes.setText(String.format("%s . 已打卡%s天", s.getCreated_at(), s.getUser_clock_last()));
                            tv_eachername.setText(s.getTutor_comments().size() == 0 ? "" : s.getTutor_comments().get(0).getName());
                            // The audio row shows only when the audio id is not "0".
                            rlAudio.setVisibility(s.getAudio().getId().equals("0") ? View.GONE : View.VISIBLE);
                            audioPath = data.getData().getData().getAudio().getUrl();
                            // The duration is parsed only when non-empty; otherwise mSecond keeps
                            // its earlier value.
                            if (!data.getData().getData().getAudio().getDuration().equals("")) {
                                mSecond = Long.parseLong(data.getData().getData().getAudio().getDuration());
                            }
                            ImageLoaderUtil.loadImg(rivHeader, s.getStudent_avatar().getUrl().equals("") ? s.getUser_avatar().getUrl() : s.getStudent_avatar().getUrl());
                            tvAudoName.setText(s.getAudio().getName());
                            tvDuration.setText(TCUtils.formattedTimes(mSecond));
                            llTask.setVisibility(s.getTask_id().equals("0") ? View.GONE : View.VISIBLE);
                            tvComments.setVisibility(s.getCan_tutor_comment().equals("2") ? View.GONE : View.VISIBLE);
                            rivTutor.setVisibility(s.getTutor_comments().size() == 0 ? View.GONE : View.VISIBLE);
                            // The star value feeds the rating bar directly and is doubled for the
                            // score text. Example: "4.5" shows 4.5 stars and "9.0" before the
                            // score suffix.
                            rbNormal.setRating(Float.parseFloat(s.getTutor_stars()));
                            tvNums.setText((Float.parseFloat(s.getTutor_stars())) * 2 + "分");
                            tvTask.setText(s.getTask_title());
                            tvLisk.setText(s.getThumbs_count());
                            tvComment.setText(s.getComments_count());
                            isTure = data.getData().getData().getIs_mine();
                            tvCommentNum.setText("( " + s.getComments_count() + " )");
                            // Each detail load builds a new layout manager and a new
                            // OpenTutorAdapter bound to the post id, and replaces the tutor list.
                            LinearLayoutManager managerSource = new LinearLayoutManager(getActivity());
                            managerSource.setOrientation(LinearLayoutManager.VERTICAL);
                            managerSource.setSmoothScrollbarEnabled(true);
                            managerSource.setAutoMeasureEnabled(true);
                            recyTutorList.setLayoutManager(managerSource);
                            recyTutorList.setHasFixedSize(true);
                            recyTutorList.setNestedScrollingEnabled(false);
                            openTutorAdapter = new OpenTutorAdapter(s.getId());
                            recyTutorList.setAdapter(openTutorAdapter);
                            openTutorAdapter.setList(s.getTutor_comments());
                            // The initial thumb state comes from is_thumbed. The toggles in
                            // onViewClicked read and write is_thumb.
                            if (s.getIs_thumbed().equals("1")) {
                                setDrawable(tvLisk, R.drawable.clock_content_icon_goods, 0);
                                tvLisk.setText(s.getThumbs_count());
                                setDrawable(ivThumbs, R.drawable.clock_content_icon_goods, 0);
                                ivThumbs.setText(s.getThumbs_count());
                            } else {
                                tvLisk.setText(s.getThumbs_count());
                                setDrawable(tvLisk, R.drawable.clock_content_icon_good_default, 0);
                                ivThumbs.setText(s.getThumbs_count());
                                setDrawable(ivThumbs, R.drawable.clock_content_icon_good_default, 0);
                            }
                            // The seek bar max must match mSecond, because
                            // onBroadcasterTimeUpdates stops playback once the count passes that
                            // value.
                            seekbarProgress.setMax((int) mSecond);
                            setNineGrid(ninegridview, s);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    /**
     * Tutor reviews of the post. id is the post id passed to delTutroComment, and only reviews
     * whose is_mine is not "2" show the delete button.
     */
    class OpenTutorAdapter extends BaseQuickAdapter<ClockdynamicDetailBean.DataBean.TutorCommentsBean, BaseViewHolder> {

        private String id;

        OpenTutorAdapter(String id) {
            super(R.layout.adapter_open_tutor);
            this.id = id;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockdynamicDetailBean.DataBean.TutorCommentsBean s) {
            baseViewHolder
                    .setText(R.id.tv_connect, s.getContent())
                    .setText(R.id.tv_tiem, s.getCreated_at())
                    .setGone(R.id.tv_del_tutor, s.getIs_mine().equals("2"))
                    .getView(R.id.tv_del_tutor)
                    .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    delTutroComment(id, baseViewHolder.getPosition(), s.getId());
                }
            });
        }
    }

    private ImageView ivPlay;
    private TextView tv_eachername;

    /**
     * listImg collects every image URL. videoPos ends at the last index with a non-empty
     * video_url, or -1 when none has one. Tapping that index opens VideoDetailActivity; any other
     * tap opens ImageActivity at the tapped position.
     */
    public void setNineGrid(NineGridView mNineGridView, ClockdynamicDetailBean.DataBean s) {
        int videoPos = -1;
        ArrayList<String> listImg = new ArrayList<>();
        for (int i = 0; i < s.getImages().size(); i++) {
            listImg.add(s.getImages().get(i).getUrl());
            if (!s.getImages().get(i).getVideo_url().equals("")) {
                videoPos = i;
            }
        }
        mNineGridView.setVideoId(videoPos);
        mNineGridView.setImageLoader(new GlideImageLoader());
        // Three columns, up to nine items, editing off, so the add and delete affordances
        // configured below do not take part in this view.
        mNineGridView.setColumnCount(3);
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(9);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        List<NineGridBean> resultList = new ArrayList<>();
        for (int i = 0; i < s.getImages().size(); i++) {
            NineGridBean nineGirdData = new NineGridBean(s.getImages().get(i).getUrl());
            resultList.add(nineGirdData);
        }

        final int finalVideoPos = videoPos;
        mNineGridView.setOnItemClickListener(new NineGridView.onItemClickListener() {
            @Override
            public void onNineGirdAddMoreClick(int i) {

            }

            @Override
            public void onNineGirdItemClick(int position, NineGridBean gridData, NineGirdImageContainer imageContainer) {
                if (position == finalVideoPos) {
                    startActivity(new Intent(getActivity(), VideoDetailActivity.class).putExtra("url", s.getImages().get(finalVideoPos).getVideo_url()).putExtra("imgurl", s.getImages().get(finalVideoPos).getUrl()));
                } else {
                    ImageActivity.start(getActivity(), listImg,
                            position,
                            finalVideoPos,
                            s.getImages().get(finalVideoPos == -1 ? 0 : finalVideoPos).getVideo_url());
                }

            }

            @Override
            public void onNineGirdItemDeleted(int position, NineGridBean gridData, NineGirdImageContainer imageContainer) {

            }
        });

        mNineGridView.setDataList(resultList);
    }

    /**
     * Comment page for getAddComment: 1 replaces the list, any higher value appends.
     */
    int page = 1;
    /**
     * Reply page inside the replies dialog. It is reset to 1 before opening the dialog and after a
     * reply is sent.
     */
    int pageComent = 1;
    TextView tvName, ivThumbs;
    TextView tvTimes;
    TextView tvAudoName;
    TextView tvDuration;
    TextView tvLisk;
    TextView tvComment;
    TextView tvCommentNum;
    TextView tvShareItem;
    MoreTextView itemTxt;
    /**
     * Post detail assigned by getDetails. Thumb and comment handlers change its flags and counts
     * in place.
     */
    ClockdynamicDetailBean.DataBean s;
    PunchDetailsAdapter punchDetailsAdapter;
    RCImageView rivHeader;
    RelativeLayout rlAudio;
    RecyclerView recyTutorList;
    RecyclerView recyCommentList;
    TextView tvTask;
    LinearLayout llTask;
    LinearLayout llHintComment;
    LinearLayout ll_function;
    RatingBar rbNormal;
    TextView tvNums;
    NineGridView ninegridview;
    RCRelativeLayout rivTutor;
    TextView tvAllComment;
    RCRelativeLayout rcr_comment_list;
    private List<String> mCurrentSelectedPath = new ArrayList<>();

    /**
     * Binds top-level comments. Holder positions include the header, so every use of a position as
     * a data index subtracts one.
     */
    class PunchDetailsAdapter extends BaseQuickAdapter<ClockdynamicCommentsBean.DataBean, BaseViewHolder> {
        public PunchDetailsAdapter() {
            super(R.layout.adapter_punch_details);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockdynamicCommentsBean.DataBean s) {
            MoreTextView item_txt = baseViewHolder.getView(R.id.item_txt);
            // MoreTextView takes the position along with the text. Its expand state decides
            // whether a tap opens PunchInDetailsActivity.
            item_txt.setText(s.getContent(), baseViewHolder.getPosition());
            baseViewHolder.getView(R.id.item_txt).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item_txt.isLeftExpand() || item_txt.isRightExpand()) {
                        //表示当前的item在展开状态,则跳转到详情页面
                        startActivity(new Intent(getActivity(), PunchInDetailsActivity.class)
                                .putExtra("strData", new Gson().toJson(s)));
                    }
                }
            });
            TextView tv_lisk = baseViewHolder.getView(R.id.tv_lisk);
            tv_lisk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Thumbs this comment with the shared toggle rule and redraws only this row's
                    // tv_lisk.
                    EasyHttp.post(PunchDetailsActivity.this)
                            .api(new ClockcommentThumbApi()
                                    .setId(s.getId())
                                    .setType(s.getIs_thumb().equals("1") ? "2" : "1"))
                            .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> data) {
                                    if (data.getState() == 0) {
                                        s.setIs_thumb(s.getIs_thumb().equals("1") ? "2" : "1");
                                        s.setThumbs_count(s.getIs_thumb().equals("2") ? ((Integer.parseInt(s.getThumbs_count()) - 1) + "") : ((Integer.parseInt(s.getThumbs_count()) + 1) + ""));
                                        if (s.getIs_thumb().equals("1")) {
                                            setDrawable(tv_lisk, R.drawable.clock_content_icon_goods, 0);
                                            tv_lisk.setText(s.getThumbs_count());
                                        } else {
                                            tv_lisk.setText(s.getThumbs_count());
                                            setDrawable(tv_lisk, R.drawable.clock_content_icon_good_default, 0);
                                        }
                                    } else {
                                        toast(data.getMessage());
                                    }
                                }
                            });
                }
            });
            if (s.getIs_thumb().equals("1")) {
                setDrawable(tv_lisk, R.drawable.clock_content_icon_goods, 0);
                tv_lisk.setText(s.getThumbs_count());
            } else {
                tv_lisk.setText(s.getThumbs_count());
                setDrawable(tv_lisk, R.drawable.clock_content_icon_good_default, 0);
            }
            ImageLoaderUtil.loadImg(((RCImageView) baseViewHolder.getView(R.id.riv_header)), s.getUser_avatar().getUrl());
            // "(作者)" is appended to the name when parent_is_author is "1". Here a null value is
            // checked first.
            baseViewHolder.setText(R.id.tv_name, s.getUser_name() + (s.getParent_is_author() != null && s.getParent_is_author().equals("1") ? "(作者)" : ""))
                    .setText(R.id.tv_times, String.format("%s . 已打卡%s天", s.getCreated_at(), s.getClock_last_days()))
                    .setText(R.id.tv_all_comment, String.format("查看%s条评论>>", s.getReplies_count()))
                    .setGone(R.id.rl_replies, s.getReplies().size() == 0)
                    .setGone(R.id.tv_all_comment, Integer.parseInt(s.getReplies_count()) < 4)
                    .setGone(R.id.tv_del_commetn, s.getIs_mine().equals("2"))
                    .getView(R.id.tv_del_commetn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 2 deletes the top-level comment at this data index. The index is
                    // recomputed at click time from the holder position.
                    delCommentComment(2, baseViewHolder.getPosition() - 1, s.getId());
                }
            });
            RecyclerView recy_comment_list = baseViewHolder.getView(R.id.recy_comment_list);
            LinearLayoutManager managerComment = new LinearLayoutManager(PunchDetailsActivity.this);
            managerComment.setOrientation(LinearLayoutManager.VERTICAL);
            managerComment.setSmoothScrollbarEnabled(true);
            managerComment.setAutoMeasureEnabled(true);
            recy_comment_list.setLayoutManager(managerComment);
            recy_comment_list.setHasFixedSize(true);
            recy_comment_list.setNestedScrollingEnabled(false);
            // Each bound row gets its own reply adapter carrying the comment id and the holder's
            // layout position minus the header, which is the data index. The opencommentadapter
            // field only ever holds the adapter of the most recently bound row.
            opencommentadapter = new OpenCommentAdapter(s.getId(), baseViewHolder.getLayoutPosition() - 1);
            recy_comment_list.setAdapter(opencommentadapter);
            opencommentadapter.setList(s.getReplies());
            baseViewHolder.getView(R.id.tv_all_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Starts the dialog at page 1 and clears an earlier no-more-data state on the
                    // dialog's SmartRefreshLayout, so load-more works again.
                    pageComent = 1;
                    if (srl_page_comment != null) {
                        srl_page_comment.resetNoMoreData();
                    }
                    getAllCommentData(baseViewHolder.getPosition() - 1, s);
                }
            });
        }
    }

    TCInputTextMsgDialog mInputTextMsgDialog;

    /**
     * Inline replies inside one comment row. id is the parent comment id used to refetch the row,
     * and Parposition is that row's data index in punchDetailsAdapter.
     */
    class OpenCommentAdapter extends BaseQuickAdapter<ClockdynamicCommentsBean.DataBean.RepliesBean, BaseViewHolder> {

        String id = "";
        int Parposition = -1;

        OpenCommentAdapter(String id, int position) {
            super(R.layout.adapter_comment_open);
            this.id = id;
            this.Parposition = position;
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ClockdynamicCommentsBean.DataBean.RepliesBean s) {
            // The grey prefix is the replier's name, "回复" plus the parent name when there is one,
            // the author marker when parent_is_author is "1", then a colon.
            showAppend(((TextView) baseViewHolder.getView(R.id.tv_comment)), s.getUser_nameX() + (s.getParent_name().equals("") ? "" : "回复" + s.getParent_name()) + (s.getParent_is_author().equals("1") ? "(作者)" : "") + ": ", s.getContentX());
            baseViewHolder.getView(R.id.tv_comment).setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // A long press on a reply that is not the user's own (is_mineX "2") is
                    // consumed without a popup. For the user's own reply a popup with copy and
                    // delete is shown.
                    if (s.getIs_mineX().equals("2")) {
                        return true;
                    }
                    new BasePopupWindow.Builder<>(getActivity())
                            .setContentView(R.layout.dialog_ui)
                            .setYOffset(-180)
                            .setOnClickListener(R.id.tv_ui_cancel, new BasePopupWindow.OnClickListener() {
                                @Override
                                public void onClick(BasePopupWindow dialog, View view1) {
                                    toast("复制成功");
                                    // tv_ui_cancel copies the reply text to the clipboard; it does
                                    // not cancel.
                                    ClipboardUtils.copyText(s.getContentX());
                                    dialog.dismiss();
                                }

                            })
                            .setOnClickListener(R.id.tv_ui_del, new BasePopupWindow.OnClickListener() {
                                @Override
                                public void onClick(BasePopupWindow dialog, View v) {
                                    // Deletes this reply by its id. On success the popup closes
                                    // and the comment list is rebuilt from page 1, which also
                                    // refreshes this row's inline replies.
                                    EasyHttp.post(PunchDetailsActivity.this)
                                            .api(new ClockcommentDeleteApi()
                                                    .setId(s.getIdX()))
                                            .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                                @Override
                                                public void onSucceed(HttpData<Void> data) {
                                                    if (data.getState() == 0) {
                                                        dialog.dismiss();
                                                        // After a reply is deleted, comments are fetched
                                                        // again from page 1.
                                                        page = 1;
                                                        getAddComment();
                                                    } else {
                                                        toast(data.getMessage());
                                                    }
                                                }
                                            });
                                }
                            })
                            .showAsDropDown(v);

                    return false;
                }
            });

            baseViewHolder.getView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showInputMsgDialog();
                    mInputTextMsgDialog.setMessageTextView("回复" + s.getUser_nameX() + ":", "发表");
                    mInputTextMsgDialog.setmOnTextSendListener((msg, tanmuOpen) -> {
                        // Replies to this inline reply. On success the parent comment is refetched
                        // by id and its row at Parposition is replaced.
                        EasyHttp.post(getActivity())
                                .api(new ClockCommentReplyApi()
                                        .setId(s.getIdX())
                                        .setContent(msg))
                                .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            EasyHttp.post(getActivity())
                                                    .api(new ClockdynamicCommentOneApi()
                                                            .setId(id))
                                                    .request(new HttpCallback<HttpData<ClockdynamicCommentsBean>>(PunchDetailsActivity.this) {
                                                        @Override
                                                        public void onSucceed(HttpData<ClockdynamicCommentsBean> data) {
                                                            if (data.getState() == 0) {
                                                                punchDetailsAdapter.setData(Parposition, data.getData().getData().get(0));
                                                                notifyDataSetChanged();
                                                            } else {
                                                                toast(data.getMessage());
                                                            }
                                                        }
                                                    });
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                    });
                }
            });
        }
    }


    /**
     * Sizes the shared input dialog to the full display width, asks for the soft keyboard to show,
     * and makes it cancelable before showing it.
     */
    final void showInputMsgDialog() {
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        mInputTextMsgDialog.setCancelable(true);
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }

    LinearLayout llItem;

    /**
     * Confirms before deleting the whole post. On success it sends the same result code 111 and
     * finishes, as the direct delete in the more menu does.
     */
    private void delComment() {
        new MessageDialog.Builder(this)
                .setMessage("删除后不可恢复，并清除当天打卡记录，减少坚持天数，确定删除该打卡记录？")
                .setConfirm("删除")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(PunchDetailsActivity.this)
                                .api(new ClockdynamicDeleteApi()
                                        .setId(getString("id")))
                                .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            setResult(111);
                                            toast("删除成功");
                                            finish();
                                        } else {
                                            toast(data.getMessage());
                                        }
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
     * type 1 deletes the reply whose id is given and removes position from the dialog list. type 2
     * deletes the top-level comment at position in punchDetailsAdapter, using that row's id. A
     * position of -1 closes the replies dialog.
     */
    private void delCommentComment(int type, int position, String id) {
        new MessageDialog.Builder(this)
                .setTitle("提示")
                .setMessage("删除评论")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(PunchDetailsActivity.this)
                                .api(new ClockcommentDeleteApi()
                                        .setId(type == 1 ? id : punchDetailsAdapter.getData().get(position).getId()))
                                .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            if (position == -1) {
                                                baseDialogComment.dismiss();
                                            } else {
                                                if (type == 1) {
                                                    openDigCommentAdapter.remove(position);
                                                }
                                            }
                                            // Only type 2 changes the post's comment count.
                                            // Example: "3" becomes "2" in both labels. At "0" the
                                            // hint area is hidden, and then the row is removed.
                                            if (type == 2) {
                                                s.setComments_count((Integer.parseInt(s.getComments_count()) - 1) + "");
                                                if (s.getComments_count().equals("0")) {
                                                    llHintComment.setVisibility(View.GONE);
                                                }
                                                tvCommentNum.setText("( " + Integer.parseInt(s.getComments_count()) + " )");
                                                tvComment.setText(s.getComments_count() + "");
                                                punchDetailsAdapter.remove(position);
                                            }
                                        } else {
                                            toast(data.getMessage());
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        toast("取消");
                    }
                })
                .show();
    }

    /**
     * Deletes one tutor review by its own id. On success the whole page reloads through initData;
     * the server message is shown either way.
     */
    private void delTutroComment(String dynamicId, int position, String id) {
        new MessageDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("删除点评")
                .setConfirm("确定")
                .setCancel("取消")
                .setListener(new MessageDialog.OnListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        EasyHttp.post(getActivity())
                                .api(new TurorCommentDeleteApi()
                                        .setId(id))
                                .request(new HttpCallback<HttpData<Void>>(PunchDetailsActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Void> data) {
                                        if (data.getState() == 0) {
                                            initData();
                                        }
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
     * Asks the server for a share poster. On success ShartImageActivity opens with the
     * ClockposterBean in extra "data", and its result is ignored. The server message is shown in
     * both outcomes.
     */
    private void getGeneratePoster(String id) {
        EasyHttp.post(getActivity())
                .api(new ClockposterApi()
                        .setId(id))
                .request(new HttpCallback<HttpData<ClockposterBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ClockposterBean> data) {
                        if (data.getState() == 0) {
                            startActivityForResult(new Intent(getActivity(), ShartImageActivity.class)
                                    .putExtra("data", data.getData()), new BaseActivity.OnActivityCallback() {
                                @Override
                                public void onActivityResult(int resultCode, @Nullable Intent data) {
                                }
                            });
                        }
                        toast(data.getMessage());
                    }
                });
    }
}
