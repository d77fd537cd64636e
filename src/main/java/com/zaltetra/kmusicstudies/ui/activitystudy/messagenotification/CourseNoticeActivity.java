/*
 * Shows a paged list of course notices from the message-list endpoint, filtered by the "type"
 * value that getString supplies, with pull-to-refresh and load-more sharing one page counter.
 * initView wires the refresh layout and adapter, and initData fetches the current page and either
 * replaces or appends the adapter data. The title-bar right button marks every message of that
 * type read and reloads from page 1. Tapping a row sends a check request whose success routes
 * through setCourse to a screen chosen by the link type, plus a separate read request that hides
 * the unread marker.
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
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.HomeWorkDetailsActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.PayCleassActivity;
import com.zaltetra.kmusicstudies.ui.activitystudy.study.TimetableActivity;
import com.zaltetra.kmusicstudies.utils.AppManager;
import com.zaltetra.kmusicstudies.utils.DateUtils;
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil;
import com.zaltetra.kmusicstudies.utils.Utils;
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper;

import org.jetbrains.annotations.NotNull;

/**
 * @ClassName: CourseNoticeActivity
 */

public final class CourseNoticeActivity extends MyActivity {

	@BindView(R.id.rcy_list)
	RecyclerView rcyList;
	@BindView(R.id.srl_page)
	SmartRefreshLayout srlPage;
	/**
	 * 1-based page index sent to the server; advanced before a load-more and rolled back when that
	 * request fails.
	 */
	private int  page = 1;
	/**
	 * Created in initView; initData's callbacks assume it already exists.
	 */
	private SystemNotificationAdapter notificationAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_system_notification;
	}


	@Override
	public void onRightClick(View view) {
		// The right title-bar button triggers mark-all-read.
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
				// Resetting to 1 before fetching makes initData take its replace branch;
				// resetNoMoreData re-enables load-more after an earlier end of list.
				page = 1;
				initData();
				srlPage.resetNoMoreData();
			}
		});
		srlPage.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				// Advanced before the fetch; the failure paths in initData undo it, so if loading
				// page 3 fails the counter returns to 2 and the next load-more asks for 3 again.
				page++;
				initData();
			}
		});
		rcyList.setLayoutManager(new LinearLayoutManager(this));
		notificationAdapter = new SystemNotificationAdapter();
		rcyList.setAdapter(notificationAdapter);
	}

	/*
	 * student_set_excellent 设置学生为优秀学生
	 * term_cancel取消班级
	 * term_set_start设置开课
	 * term_start_tomorrow班级目标开课日期前一天
	 * term_start开课
	 * unpaid_term_start_tomorrow开课前一天未支付
	 * practice_set_excellent 设置作业为优秀作业
	 * sign_term_cancel   本来准备报班的班级被取消
	 * class_get_new_term    收到新的上课时间表*/
	private void setCourse(MessageListBean.DataBean item) {
		// Each link type reads a different id from the link; sign_term_cancel, term_cancel,
		// term_start and any unlisted type open nothing.
		switch (item.getLink().getType()) {
			case "student_set_excellent": //设置学生为优秀学生
				String lesson_ids = item.getLink().getTerm_id();
				// Passes the term id under "id", while the lesson-start cases below pass a lesson
				// id to the same screen under the same key.
				AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), FragmentCopyActivity.class).putExtra("id", lesson_ids));
				break;
			case "term_start_tomorrow": //开课前一天
			case "term_set_start": //设置开课
			case "term_start_today": //开课
				String lesson_id = item.getLink().getLesson_id();
				AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), FragmentCopyActivity.class).putExtra("id", lesson_id));
				break;           //开课前一天未支付
			case "unpaid_term_start_tomorrow":
				AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), PayCleassActivity.class).putExtra("id", item.getLink().getTerm_id()));
				break;
			//设置作业为优秀作业
			case "practice_set_excellent":
				// Started from this activity, unlike the other branches, which launch from the
				// activity AppManager reports as current.
				startActivity(new Intent(getActivity(), HomeWorkDetailsActivity.class)
						.putExtra("id", item.getLink().getPractice_id()));
				break;          //本来准备报班的班级被取消
			case "sign_term_cancel":    //取消班级
			case "term_cancel":
			case "term_start":          //开课
				break;                     //收到新的上课时间表
			case "class_get_new_term":
				// The timetable is opened with an empty id.
				AppManager.getAppManager().currentActivity().startActivity(new Intent(AppManager.getAppManager().currentActivity(), TimetableActivity.class).putExtra("id", ""));
				break;
			default:
				break;
		}
	}


	/**
	 * Marks all messages of this type read on the server; on state 0 it reloads from page 1 so
	 * every unread marker is redrawn from fresh data, otherwise it shows the server message.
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
		// Fetches the page held in page; the success and failure callbacks both stop whichever
		// refresh or load-more spinner is running.
		EasyHttp.post(this)
				.api(new MessageListApi()
						.setPage(page + "")
						.setType(getString("type"))
				)
				.request(new HttpCallback<HttpData<MessageListBean>>(this) {
					@Override
					public void onSucceed(HttpData<MessageListBean> data) {
						// State 0 is the success code checked in every callback here.
						if (data.getState() == 0) {
							// The first page replaces the list and ends the refresh; later pages
							// append.
							if (page == 1) {
								srlPage.resetNoMoreData();
								srlPage.finishRefresh();
								notificationAdapter.setNewData(data.getData().getData());
							} else {
								notificationAdapter.addData(data.getData().getData());
							}
							// An empty first page ends load-more and shows the empty-list view.
							if (page == 1 && data.getData().getData().size() == 0) {
								srlPage.finishLoadMoreWithNoMoreData();
								EmptyViewHelper.setErrEmpty(rcyList, "还没有相关通知哦");
							} else {
								// A page shorter than per_page (parsed from a string) counts as
								// the last: with per_page "10", 7 items ends load-more, while
								// exactly 10 leaves it enabled.
								if (data.getData().getData().size() != Integer.parseInt(data.getData().getMeta().getPer_page())) {
									srlPage.finishLoadMoreWithNoMoreData();
								} else {
									srlPage.finishLoadMore();
								}
							}
						} else {
							// On a non-zero state the page advance is undone so a retry asks for
							// the same page.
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
						// A failed request rolls back the page in the same way, after the base
						// callback's own handling.
						if (page > 1) {
							page--;
						}
						srlPage.finishRefresh();
						srlPage.finishLoadMore();
					}
				});
	}

	/**
	 * Inner class, so rows can call the activity's setCourse and toast.
	 */
	class SystemNotificationAdapter extends BaseQuickAdapter<MessageListBean.DataBean, BaseViewHolder> {

		SystemNotificationAdapter() {
			super(R.layout.adapter_system_notification);
		}

		@Override
		protected void convert(@NotNull BaseViewHolder baseViewHolder, MessageListBean.DataBean item) {
			ImageLoaderUtil.loadImg(baseViewHolder.getView(R.id.riv_user_report), item.getFrom_avatar());
			// The sender name is prefixed to the content here.
			baseViewHolder.setText(R.id.tv_comment, item.getFrom_name() + item.getContent());
			baseViewHolder.setText(R.id.tv_rep_name, item.getFrom_name());
			baseViewHolder.setText(R.id.tv_time, DateUtils.IsTodays(item.getCreated_at()));
			// An empty read_at means unread, so the marker is shown only then.
			baseViewHolder.setGone(R.id.riv_update_hint, !item.getRead_at().equals(""));
			baseViewHolder.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Navigation waits for this check request to succeed.
					EasyHttp.post(CourseNoticeActivity.this)
							.api(new MessageCheckApi()
									.setId(item.getId())
							)
							.request(new HttpCallback<HttpData<Void>>(CourseNoticeActivity.this) {
								@Override
								public void onSucceed(HttpData<Void> data) {
									if (data.getState() == 0) {
										setCourse(item);
									} else {
										toast(data.getMessage());
									}
								}
							});
					// Sent right after the check request without waiting for it, so the two
					// responses can arrive in either order.
					EasyHttp.post(CourseNoticeActivity.this)
							.api(new MessageReadApi()
									.setId(item.getId())
							)
							.request(new HttpCallback<HttpData<Void>>(CourseNoticeActivity.this) {
								@Override
								public void onSucceed(HttpData<Void> data) {
									if (data.getState() == 0) {
										// Any non-empty value marks the row read locally, hiding
										// the marker without refetching the list.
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
