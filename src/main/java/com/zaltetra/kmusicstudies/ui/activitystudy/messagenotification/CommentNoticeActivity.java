/*
 * Shows a paged notification list of the type given by getString("type"), titled by
 * getString("title"). The shared page field drives each request: pull-to-refresh sets it to 1,
 * load-more raises it, and initData fetches that page. Page 1 replaces the list, later pages are
 * appended, and page is rolled back when a later page fails. Tapping a row sends a check request,
 * whose success opens the screen matching the link type, and a read request, whose success hides
 * the row's unread dot. The right title button marks all as read on the server and reloads from
 * page 1.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.message.MessageCheckApi;
import com.zaltetra.kmusicstudies.http.request.message.MessageListApi;
import com.zaltetra.kmusicstudies.http.request.message.MessageReadAllApi;
import com.zaltetra.kmusicstudies.http.request.message.MessageReadApi;
import com.zaltetra.kmusicstudies.http.response.message.MessageListBean;
import com.zaltetra.kmusicstudies.ui.activity.BrowserActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.CommentDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView;

/**
 * 评论通知列表
 */
public final class CommentNoticeActivity extends MyActivity {

    @BindView(R.id.rcy_list)
    RecyclerView rcyList;
    @BindView(R.id.srl_page)
    SmartRefreshLayout srlPage;
    private SystemNotificationAdapter notificationAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_notification;
    }

    /**
     * The right title view, labelled 全部已读 in initView, triggers the server-side read-all.
     */
    @Override
    public void onRightClick(View view){
        redMesssage();
    }

    @Override
    protected void initView() {
        setTitle(getString("title"));
        Utils.setDrawable(this,getTitleBar().getRightView(),R.drawable.system_nav_icon_all,0);
        setRightTitle("全部已读");
        getTitleBar().getRightView().setTextColor(getResources().getColor(R.color.text_6CD893));
        srlPage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from the first page. resetNoMoreData lets load-more work again
                // after an earlier response ended the list.
                page = 1;
                initData();
                srlPage.resetNoMoreData();
            }
        });
        srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the next page; initData lowers page again if that request
                // fails, so the same page is retried.
                page++;
                initData();

            }
        });
        rcyList.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter = new SystemNotificationAdapter();
        rcyList.setAdapter(notificationAdapter);
    }
    /**
     * One-based page index shared by the refresh, load-more, read-all and response handlers. It is
     * changed before each request and corrected only after the response.
     */
    private int page=1;
    /**
     * Binds each notification row. A row click runs two independent requests, whose responses may
     * arrive in either order.
     */
    class SystemNotificationAdapter extends BaseQuickAdapter<MessageListBean.DataBean, BaseViewHolder> {

        SystemNotificationAdapter() {
            super(R.layout.adapter_system_notification);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MessageListBean.DataBean item) {
            ImageLoaderUtil.loadImg((RCImageView) baseViewHolder.getView(R.id.riv_header), item.getFrom_avatar());
            // The comment line is the sender name followed directly by the content, with no
            // separator added.
            baseViewHolder.setText(R.id.tv_comment,item.getFrom_name()+item.getContent());
            baseViewHolder.setText(R.id.tv_name,item.getFrom_name());

            baseViewHolder.setText(R.id.tv_time, DateUtils.IsTodays(item.getCreated_at()));
            // The unread dot is visible only while read_at is the empty string; any non-empty
            // value hides it.
            baseViewHolder.setGone(R.id.riv_update_hint,!item.getRead_at().equals(""));
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation depends only on this check request succeeding, not on the read
                    // request below.
                    EasyHttp.post(CommentNoticeActivity.this)
                            .api(new MessageCheckApi().setId(item.getId()))
                            .request(new HttpCallback<HttpData<Void>>(CommentNoticeActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> result) {
                                    if (result.getState()==0){
                                        setComment(item);
                                    }else {
                                        toast(result.getMessage());
                                    }
                                }
                            });
                    EasyHttp.post(CommentNoticeActivity.this)
                            .api(new MessageReadApi().setId(item.getId()))
                            .request(new HttpCallback<HttpData<Void>>(CommentNoticeActivity.this) {
                                @Override
                                public void onSucceed(HttpData<Void> result) {
                                    if (result.getState()==0){
                                        // Because any non-empty read_at hides the dot, setting "1"
                                        // locally updates this holder without reloading the list.
                                        item.setRead_at("1");
                                        baseViewHolder.setGone(R.id.riv_update_hint,!item.getRead_at().equals(""));
                                    }else {
                                        toast(result.getMessage());
                                    }
                                }
                            });

                }
            });
        }
    }
    // 按通知链接类型跳转到对应页面
    private void setComment(MessageListBean.DataBean item){
       // Link types are matched in four groups, each opening a different screen from the activity
       // that AppManager reports as current; a type outside all groups opens nothing. For example,
       // clock_reply_get_reply opens CommentDetailsActivity with the comment, dynamic, parent and
       // reply ids.
       if ( item.getLink().getType().equals("practice_get_comment") ||  item.getLink().getType().equals("practice_lesson_get_tutor_comment")||  item.getLink().getType().equals("practice_task_get_tutor_comment")){
           AppManager.getAppManager().currentActivity()
                   .startActivity(new Intent(AppManager.getAppManager().currentActivity(), HomeWorkDetailsActivity.class)
                           .putExtra("id",item.getLink().getPractice_id()));
       }else if (item.getLink().getType().equals("practice_comment_get_reply") || item.getLink().getType().equals("practice_comment_reply_get_reply")){

           // Replies on a practice comment open BrowserActivity with the literal "revie_wpage"
           // key, an empty second argument, the comment id and the "&type=app" suffix.
           AppManager.getAppManager().currentActivity()
                   .startActivity(BrowserActivity.starts(AppManager.getAppManager().currentActivity()
                                            , "revie_wpage"
                                            , ""
                                            ,  item.getLink().getComment_id()
                                            , "&type=app"));

       }else if (item.getLink().getType().equals("clock_dynamic_get_tutor_comment") ||item.getLink().getType().equals("clock_dynamic_get_comment")){
           // Clock dynamic comments pass both the dynamic id and the comment id to
           // PunchDetailsActivity.
           AppManager.getAppManager().currentActivity()
                   .startActivity(new Intent(AppManager.getAppManager().currentActivity(), PunchDetailsActivity.class)
                           .putExtra("id",item.getLink().getDynamic_id())
                           .putExtra("comment_id",item.getLink().getComment_id())
                   );
       }else if (item.getLink().getType().equals("clock_comment_get_reply") || item.getLink().getType().equals("clock_reply_get_reply")){
           AppManager.getAppManager().currentActivity()
                   .startActivity(new Intent(AppManager.getAppManager().currentActivity(), CommentDetailsActivity.class)
                           .putExtra("comment_id",item.getLink().getComment_id())
                           .putExtra("dynamic_id",item.getLink().getDynamic_id())
                           .putExtra("parent_id",item.getLink().getParent_id())
                           .putExtra("reply_id",item.getLink().getReply_id())
                   );
       }

    }
    /**
     * Marks every notification of the current type as read on the server. On a non-zero state,
     * only the server message is toasted and the list stays as it is.
     */
    private void redMesssage(){
        EasyHttp.post(this)
                .api(new MessageReadAllApi().setType(getString("type")))
                .request(new HttpCallback<HttpData<Void>>(this) {
                    @Override
                    public void onSucceed(HttpData<Void> result) {
                        if (result.getState()==0){
                            // After read-all succeeds, the list is requested again from page 1.
                            page = 1;
                            initData();
                        }else {
                            toast(result.getMessage());
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        // Page is sent as a string along with the type. The callback reads page again when the
        // response arrives to decide between replacing and appending.
        EasyHttp.post(this)
                .api(new MessageListApi().setPage(page+"").setType(getString("type")))
                .request(new HttpCallback<HttpData<MessageListBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MessageListBean> result) {
                        if (result.getState() == 0) {
                            //设置数据
                            if (page == 1) {
                                // Page 1 clears any earlier no-more state and ends the refresh
                                // spinner before replacing the data.
                                srlPage.resetNoMoreData();
                                srlPage.finishRefresh();
                                notificationAdapter.setNewData(result.getData().getData());
                            }else{
                                // Later pages are appended to the rows already shown.
                                notificationAdapter.addData(result.getData().getData());
                            }
                            // An empty first page ends loading and shows the empty view with its
                            // message; setNewData has already cleared the list.
                            if (page == 1 && result.getData().getData().size() == 0) {
                                srlPage.finishLoadMoreWithNoMoreData(); //显示已经没有更多数据
                                EmptyViewHelper.setErrEmpty(rcyList, "还没有相关通知哦");
                            } else if (result.getData().getData().size() != Integer.parseInt(result.getData().getMeta().getPer_page())) {
                                srlPage.finishLoadMoreWithNoMoreData(); //显示已经没有更多数据
                            } else {
                                srlPage.finishLoadMore(); //显示加载完成
                            }
                        } else {
                            // A non-zero state shows a toast and leaves the list unchanged; a
                            // failed later page is asked for again on the next load-more.
                            toast(result.getMessage());
                            if (page > 1) {
                                page--;
                            }
                            srlPage.finishRefresh();
                            srlPage.finishLoadMore();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // After the default handling in super, a network failure rolls back a
                        // load-more page and stops both spinners, so the layout does not stay in
                        // its loading state.
                        super.onFail(e);
                        if (page > 1) {
                            page--;
                        }
                        srlPage.finishRefresh();
                        srlPage.finishLoadMore();
                    }
                });
    }


}
