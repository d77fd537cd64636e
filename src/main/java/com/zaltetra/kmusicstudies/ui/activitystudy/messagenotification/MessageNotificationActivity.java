/*
 * Shows a four-row summary of message categories, each row with an icon, a count badge and, for
 * two rows, a preview line. On every resume it posts MessageIndexApi and flattens the response's
 * system, lesson, comment and thumb sections, in that order, into one list of SystemBean rows for
 * the adapter. The adapter reads titles, request type keys and icons from parallel lists by row
 * position, so row order and list order must stay the same. Tapping a row opens that category's
 * own list screen and passes it a "type" key and a "title".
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
import com.hjq.http.EasyLog;
import com.hjq.http.listener.HttpCallback;
import com.zaltetra.kmusicstudies.R;
import com.zaltetra.kmusicstudies.common.MyActivity;
import com.zaltetra.kmusicstudies.http.model.HttpData;
import com.zaltetra.kmusicstudies.http.request.message.MessageIndexApi;
import com.zaltetra.kmusicstudies.http.response.message.MessageIndexBean;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeFactory;
import com.zaltetra.kmusicstudies.widget.badgeView.BadgeView;

import java.util.ArrayList;
import java.util.List;

public final class MessageNotificationActivity extends MyActivity {

    @BindView(R.id.recy_list)
    RecyclerView recyList;

    private MessageNotificationAdapter notificationAdapter;

    /**
     * Holds two halves: indexes 0 to 3 are the display titles and indexes 4 to 7 are the request
     * type keys; the click handler reads position + 4, so both halves must be kept in the same
     * order.
     */
    List<String> listName=new ArrayList<>();
    /**
     * Icon resources indexed by adapter position, in the same order as the four titles.
     */
    List<Integer> listNameDrawa=new ArrayList<>();
    /**
     * Reused across loads; each successful response clears it before the four rows are added
     * again.
     */
    List<MessageIndexBean.SystemBean> list=new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_messagenotification;
    }

    @Override
    protected void initView() {
          setTitle("消息通知");
        recyList.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapter=new MessageNotificationAdapter();
        recyList.setAdapter(notificationAdapter);

        // Titles go in first so that they land at indexes 0 to 3 and the type keys at 4 to 7.
        listName.add("系统通知");
        listName.add("课程通知");
        listName.add("评论通知");
        listName.add("点赞通知");

        // request types, looked up at position + 4
        listName.add("system");
        listName.add("lesson");
        listName.add("comment");
        listName.add("thumb");

        listNameDrawa.add(R.drawable.news_content_icon_system);
        listNameDrawa.add(R.drawable.news_content_icon_lesson);
        listNameDrawa.add(R.drawable.news_content_icon_comment);
        listNameDrawa.add(R.drawable.news_content_icon_thumbsup);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the counts after the user comes back from a category
        // screen, where messages may have been read.
        initData();
    }

    @Override
    protected void initData() {
        EasyHttp.post(this)
                .api(new MessageIndexApi())
                .request(new HttpCallback<HttpData<MessageIndexBean>>(this) {
                    @Override
                    public void onSucceed(HttpData<MessageIndexBean> data) {
                        // A state of 0 means success; any other state only shows the server's
                        // message and leaves the current rows as they are.
                        if (data.getState() == 0) {
                            // Without this clear, every resume would append four more rows to the
                            // list.
                            list.clear();
                            list.add(data.getData().getSystem());

                            // The lesson, comment and thumb sections are copied field by field
                            // into SystemBean objects so that all four rows share one item type;
                            // only content, count, sender name and last time are carried over.
                            MessageIndexBean.SystemBean lesson=new MessageIndexBean.SystemBean();
                            lesson.setContent(data.getData().getLesson().getContent());
                            lesson.setCount(data.getData().getLesson().getCount());
                            lesson.setFrom_member_name(data.getData().getLesson().getFrom_member_name());
                            lesson.setLast_time_str(data.getData().getLesson().getLast_time_str());
                            list.add(lesson);

                            MessageIndexBean.SystemBean comment=new MessageIndexBean.SystemBean();
                            comment.setContent(data.getData().getComment().getContent());
                            comment.setCount(data.getData().getComment().getCount());
                            comment.setFrom_member_name(data.getData().getComment().getFrom_member_name());
                            comment.setLast_time_str(data.getData().getComment().getLast_time_str());
                            list.add(comment);

                            MessageIndexBean.SystemBean thumb=new MessageIndexBean.SystemBean();
                            thumb.setContent(data.getData().getThumb().getContent());
                            thumb.setCount(data.getData().getThumb().getCount());
                            thumb.setFrom_member_name(data.getData().getThumb().getFrom_member_name());
                            thumb.setLast_time_str(data.getData().getThumb().getLast_time_str());
                            list.add(thumb);

                            notificationAdapter.setList(list);
                        } else {
                            toast(data.getMessage());
                        }
                    }
                });
    }

    class MessageNotificationAdapter extends BaseQuickAdapter<MessageIndexBean.SystemBean, BaseViewHolder> {

        /**
         * Every row is inflated from the same layout; rows differ only by position.
         */
        MessageNotificationAdapter() {
            super(R.layout.adapter_message_notification);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, MessageIndexBean.SystemBean item) {
            // The preview line is hidden on rows 0 and 1, so only the comment and like rows show
            // one.
            baseViewHolder.setGone(R.id.tv_comment,baseViewHolder.getPosition()==0||baseViewHolder.getPosition()==1);
            baseViewHolder.setText(R.id.tv_name,listName.get(baseViewHolder.getPosition()));
            baseViewHolder.setBackgroundResource(R.id.iv_icon,listNameDrawa.get(baseViewHolder.getPosition()));

            // The count must be a decimal integer string, because it is parsed here and again for
            // the badge.
            EasyLog.print(Integer.parseInt(item.getCount())+"");
            int i;
            // The badge's last size argument depends on the digit count of the text: "7" gives 14
            // and "23" gives 16.
            if (item.getCount().length() == 1) {
                i=14;
            } else {
                i=16;
            }
            // A new badge is built on every bind rather than reused from the holder.
            BadgeView badgeView = BadgeFactory.createCircleSize(MessageNotificationActivity.this,11,i);
            badgeView.setBadgeText(Integer.parseInt(item.getCount()), 99, "99");
            // Only a count of exactly "0" hides the badge and its container; the badge is bound
            // and then unbound from tv_num so that nothing stays attached to the view.
            if (item.getCount().equals("0")) {
                badgeView.setVisibility(View.GONE);
                badgeView.setBindView(baseViewHolder.getView(R.id.tv_num));
                badgeView.removebindView();
                baseViewHolder.getView(R.id.ll_nums).setVisibility(View.GONE);
            } else {
                badgeView.setVisibility(View.VISIBLE);
                badgeView.setBindView(baseViewHolder.getView(R.id.tv_num));
                baseViewHolder.getView(R.id.ll_nums).setVisibility(View.VISIBLE);
            }

            // For the comment and like rows, a zero count shows fixed placeholder text in place of
            // the latest content.
            if (baseViewHolder.getPosition() == 2) {
                baseViewHolder.setText(R.id.tv_comment,item.getCount().equals("0")?"无新消息":item.getContent());
            }
            if (baseViewHolder.getPosition() == 3) {
                baseViewHolder.setText(R.id.tv_comment,item.getCount().equals("0")?"无新消息":item.getContent());
            }
            // The listener is set again on every bind and reads the holder's position at click
            // time, not at bind time.
            baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position picks the target screen; for example, row 2 sends listName
                    // index 6 ("comment") as the type and index 2 as the title.
                    if (baseViewHolder.getPosition() == 0) {
                        startActivity(new Intent(MessageNotificationActivity.this, SystemNotificationActivity.class)
                                .putExtra("type", listName.get(baseViewHolder.getPosition() + 4))
                                .putExtra("title", listName.get(baseViewHolder.getPosition()))
                        );

                    } else if (baseViewHolder.getPosition() == 1) { //课程通知
                        startActivity(new Intent(MessageNotificationActivity.this, CourseNoticeActivity.class)
                                .putExtra("type", listName.get(baseViewHolder.getPosition() + 4))
                                .putExtra("title", listName.get(baseViewHolder.getPosition()))
                        );

                    } else if (baseViewHolder.getPosition() == 2) { //评论 通知
                        startActivity(new Intent(MessageNotificationActivity.this, CommentNoticeActivity.class)
                                .putExtra("type", listName.get(baseViewHolder.getPosition() + 4))
                                .putExtra("title", listName.get(baseViewHolder.getPosition()))
                        );

                    } else if (baseViewHolder.getPosition() == 3) { //点赞 通知
                        startActivity(new Intent(MessageNotificationActivity.this, LikeMessageActivity.class)
                                .putExtra("type", listName.get(baseViewHolder.getPosition() + 4))
                                .putExtra("title", listName.get(baseViewHolder.getPosition()))
                        );
                    }

                }
            });
        }
    }
}
