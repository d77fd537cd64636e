/*
 * Shows a paged list of like notifications for the "type" that getString supplies, with
 * pull-to-refresh and load-more driven by one shared page counter. initView sets up the refresh
 * layout and adapter, and initData loads the current page into the adapter, replacing it on page 1
 * and appending otherwise. The right title-bar button marks every message of the type read on the
 * server and then reloads the first page. A row tap fires a check request, whose success lets
 * setComment open the screen matching the link type, and a read request that clears the unread
 * marker on that row.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.messagenotification;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchTheClockActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ipOnesSleeve.HelpsListDetailsActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName: LikeMessageActivity
 * @功能描述: 点赞我的
 */

public final class LikeMessageActivity extends MyActivity {

	@BindView(R.id.rcy_list)
	RecyclerView rcyList;
	@BindView(R.id.srl_page)
	SmartRefreshLayout srlPage;
	/**
	 * Page number sent to the server, starting at 1; load-more increments it first and the failure
	 * paths decrement it again.
	 */
	private int  page = 1;
	/**
	 * Built in initView before any data request can return.
	 */
	private SystemNotificationAdapter notificationAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_system_notification;
	}

	@Override
	public void onRightClick(View view) {
		// Marks all messages of this type read.
		redMesssage();
	}

	@Override
	protected void initView() {
		setTitle(getString("title"));
		Utils.setDrawable(this, getTitleBar().getRightView(), R.drawable.system_nav_icon_all, 0);
		setRightTitle("全部已读");
		getTitleBar().getRightView().setTextColor(getResources().getColor(R.color.text_6CD893));
		srlPage.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				// Back to page 1 so the response replaces the list instead of appending;
				// resetNoMoreData lets load-more work again after the list had ended.
				page = 1;
				initData();
				srlPage.resetNoMoreData();
			}
		});
		srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Increment first; if this page fails, initData steps back, so a failed page 4
				// leaves page at 3 and the next load-more retries 4.
				page++;
				initData();
			}
		});
		rcyList.setLayoutManager(new LinearLayoutManager(this));
		notificationAdapter = new SystemNotificationAdapter();
		rcyList.setAdapter(notificationAdapter);
	}

	private void setComment(MessageListBean.DataBean item) {
		// The link type picks the target screen and which link ids go with it; any other type does
		// nothing.
		switch (item.getLink().getType()) {
			case "point_task_question_answer_get_thumb"://积分任务-答疑-回复被点赞
				AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), HelpsListDetailsActivity.class).putExtra("id", item.getLink().getQuestion_id()));
				break;
			case "clock_get_auth_tutor_comment": //打卡-老师点评-内容回复
				// A tutor comment opens the clock screen keyed by the dynamic id.
				AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), PunchTheClockActivity.class).putExtra("id", item.getLink().getDynamic_id()));
				break;
			case "clock_reply_get_thumb": //打卡-回复被点赞
			case "clock_comment_get_thumb"://打卡-评论被点赞
				// Reply and comment likes share one screen that receives four separate ids from
				// the link.
				AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), CommentDetailsActivity.class).putExtra("comment_id", item.getLink().getComment_id()).putExtra("dynamic_id", item.getLink().getDynamic_id()).putExtra("parent_id", item.getLink().getParent_id()).putExtra("reply_id", item.getLink().getReply_id()));
				break;      //打卡-动态被点赞
			case "clock_dynamic_get_thumb":
				// A liked dynamic passes both the dynamic id and the comment id.
				AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), PunchDetailsActivity.class).putExtra("id", item.getLink().getDynamic_id()).putExtra("comment_id", item.getLink().getComment_id()));
				break;      //作业点评-被点赞  //作业点评-回复被点赞
			case "practice_comment_get_thumb":
			case "practice_comment_reply_get_thumb":
				// Builds the intent through BrowserActivity.starts with the fixed key
				// "revie_wpage", the comment id and an extra query suffix.
				AppManager.getAppManager().currentActivity().startActivity(BrowserActivity.starts(AppManager.getAppManager().currentActivity(), "revie_wpage", "", item.getLink().getComment_id(), "&type=app"));
				break;      //作业平台-作业被点赞   //作业上传-作业任务被点赞
			case "practice_lesson_get_thumb":
			case "practice_task_get_thumb":
				// Launched from this activity rather than from the one AppManager reports as
				// current.
				startActivity(new Intent(getActivity(), HomeWorkDetailsActivity.class)
						.putExtra("id", item.getLink().getPractice_id()));
				break;
			default:
				break;
		}
	}

	/**
	 * Posts mark-all-read for the same type; on state 0 it resets to page 1 and reloads so the
	 * markers match the server, otherwise it shows the server message.
	 */
	private void redMesssage() {
		EasyHttp.post(this)
				.api(new MessageReadAllApi()
						.setType(getString("type"))
				)
				.request(new HttpCallback<HttpData<Void>>(this) {
					@Override
					public void onSucceed(HttpData<Void> data) {
						if (data.getState() == 0) {
							page = 1;
							initData();
						} else {
							toast(data.getMessage());
						}
					}
				});
	}

	@Override
	protected void initData() {
		// Loads the page held in page; every callback path ends the refresh and load-more
		// spinners.
		EasyHttp.post(this)
				.api(new MessageListApi()
						.setPage(page + "")
						.setType(getString("type"))
				)
				.request(new HttpCallback<HttpData<MessageListBean>>(this) {
					@Override
					public void onSucceed(HttpData<MessageListBean> data) {
						if (data.getState() == 0) {
							// Page 1 resets the end-of-list state and swaps in new data; later
							// pages are appended.
							if (page == 1) {
								srlPage.resetNoMoreData();
								srlPage.finishRefresh();
								notificationAdapter.setNewData(data.getData().getData());
							} else {
								notificationAdapter.addData(data.getData().getData());
							}
							// No items on page 1 ends load-more and shows the empty view.
							if (page == 1 && data.getData().getData().size() == 0) {
								srlPage.finishLoadMoreWithNoMoreData();
								EmptyViewHelper.setErrEmpty(rcyList, "还没有相关通知哦");
							} else {
								// Fewer items than per_page means the server has no more: with
								// per_page "20", 13 items ends load-more, and exactly 20 keeps it
								// enabled.
								if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
									srlPage.finishLoadMoreWithNoMoreData();
								} else {
									srlPage.finishLoadMore();
								}
							}
						} else {
							// A non-zero state undoes the page advance so the same page is
							// requested again.
							if (page > 1) {
								page--;
							}
							srlPage.finishRefresh();
							srlPage.finishLoadMore();
							toast(data.getMessage());
						}
					}

					@Override
					public void onFail(Exception e) {
						super.onFail(e);
						// The failure path also rolls back the page after the base handler runs.
						if (page > 1) {
							page--;
						}
						srlPage.finishRefresh();
						srlPage.finishLoadMore();
					}
				});
	}

	/**
	 * Inner class so click handlers can reach setComment and the activity's toast.
	 */
	class SystemNotificationAdapter extends BaseQuickAdapter<MessageListBean.DataBean, BaseViewHolder> {

		SystemNotificationAdapter() {
			super(R.layout.adapter_system_notification);
		}

		@Override
		protected void convert(@NotNull BaseViewHolder baseViewHolder, MessageListBean.DataBean item) {
			ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_user_report), item.getFrom_avatar());
			// Only the content goes here; the sender name appears in its own field below.
			baseViewHolder.setText(R.id.tv_comment, item.getContent());
			baseViewHolder.setText(R.id.tv_rep_name, item.getFrom_name());

			baseViewHolder.setText(R.id.tv_time, DateUtils.IsTodays(item.getCreated_at()));
			// The unread marker is visible only while read_at is an empty string.
			baseViewHolder.setGone(R.id.riv_update_hint, !item.getRead_at().equals(""));
			baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The target screen opens only after this check request reports state 0.
					EasyHttp.post(LikeMessageActivity.this)
							.api(new MessageCheckApi()
									.setId(item.getId())
							)
							.request(new HttpCallback<HttpData<Void>>(LikeMessageActivity.this) {
								@Override
								public void onSucceed(HttpData<Void> data) {
									if (data.getState() == 0) {
										setComment(item);
									} else {
										toast(data.getMessage());
									}
								}
							});
					// Fired straight after the check request, independent of its outcome.
					EasyHttp.post(LikeMessageActivity.this)
							.api(new MessageReadApi()
									.setId(item.getId())
							)
							.request(new HttpCallback<HttpData<Void>>(LikeMessageActivity.this) {
								@Override
								public void onSucceed(HttpData<Void> data) {
									if (data.getState() == 0) {
										// Any non-empty value counts as read, so the row updates
										// locally without reloading the list.
										item.setRead_at("1");
										baseViewHolder.setGone(R.id.riv_update_hint, !item.getRead_at().equals(""));
									} else {
										toast(data.getMessage());
									}
								}
							});
				}
			});

		}
	}
}
