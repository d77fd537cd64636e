/*
 * Shows a paged list of the user's lesson points, loaded with LessonMyPointsApi into a
 * pull-to-refresh list. initView sets up the adapter and the refresh and load-more listeners.
 * Those listeners reset or advance numPage and then call initData. initData posts a request for
 * that page and either replaces the list (page 1) or appends to it, then tells srl_page whether
 * more pages remain. When a later page fails, numPage is stepped back so the next load-more asks
 * for the same page again.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide

import android.content.Intent
import android.graphics.Paint
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.discover.LessonMyPointsApi
import com.zaltetra.kmusicstudies.http.response.discover.LessonMyPointsBean
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity
import com.zaltetra.kmusicstudies.utils.AppManager
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView
import kotlinx.android.synthetic.main.activity_course_guide_list.*

class MyCoursesActivity : MyActivity() {
    // Page number of the request in flight; 1 means a refresh that replaces the whole list rather
    // than appending.
    var numPage = 1
    var recentStudyAdapter: MyCoursesAdapter? = null
    override fun initData() {
        EasyHttp.post(this)
            .api(LessonMyPointsApi().setPage(numPage.toString()))
            .request(object : HttpCallback<HttpData<LessonMyPointsBean>>(this) {
                override fun onSucceed(tHttpData: HttpData<LessonMyPointsBean>) {
                    if (tHttpData.state == 0) {
                        // Page 1 clears any earlier no-more-data state, so load-more works again
                        // after a refresh.
                        if (numPage == 1) {
                            srl_page.resetNoMoreData()
                            srl_page.finishRefresh()
                            recentStudyAdapter?.setList(tHttpData.data.data)
                        } else {
                            recentStudyAdapter?.addData(tHttpData.data.data)
                        }
                        // An empty first page shows an empty view and stops loading more. Tapping
                        // that view calls setSortingClasses on AppManager's current activity. The
                        // return skips the page-size check below.
                        if (numPage == 1 && tHttpData.data != null && tHttpData.data.data != null
                            && tHttpData.data.data.size == 0
                        ) {
                            srl_page.finishLoadMoreWithNoMoreData()
                            val emptyView: View = EmptyViewHelper.setErrEmptyIntent(
                                rcy_list,
                                "还没有一条数据哦", "发现课程"
                            )
                            emptyView.setOnClickListener {
                               (AppManager.getAppManager().currentActivity()as MyActivity).setSortingClasses(activity)
                            }
                            return
                        }
                        // A page shorter than per_page is taken as the last one. For example, with
                        // per_page "10", 7 rows end paging, while 10 rows leave load-more enabled.
                        if (tHttpData.data.data.size != tHttpData.data.meta.per_page.toInt()) {
                            srl_page.finishLoadMoreWithNoMoreData()
                        } else {
                            srl_page.finishLoadMore()
                        }
                    } else {
                        // A nonzero state counts as failure. On a later page, numPage is
                        // decremented so the next load-more retries that page, then the server
                        // message is shown.
                        if (numPage == 1) srl_page.finishRefresh() else { numPage--; srl_page.finishLoadMore() }
                        toast(tHttpData.message)
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    // Same rollback for a failed request, after super.onFail has run.
                    if (numPage == 1) srl_page.finishRefresh() else { numPage--; srl_page.finishLoadMore() }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_guide_list
    }

    override fun initView() {
        setTitle("我的课程")
        layout.visibility = View.GONE
        recentStudyAdapter = MyCoursesAdapter()
        rcy_list.setLayoutManager(LinearLayoutManager(this))
        rcy_list.adapter = recentStudyAdapter
        // Refresh always restarts from page 1, so its results replace the list in onSucceed.
        srl_page.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                numPage = 1
                initData()
            }
        })
        srl_page.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request, which is why both failure paths
                // decrement it.
                numPage++
                initData()
            }
        })
    }

    // Declared inner so the click handlers can reach the activity's startActivity and activity.
    inner class MyCoursesAdapter :
        BaseQuickAdapter<LessonMyPointsBean.DataBean, BaseViewHolder>(R.layout.adapter_my_courses) {
        override fun convert(helper: BaseViewHolder, item: LessonMyPointsBean.DataBean) {
            val textView = helper.getView<TextView>(R.id.tv_class_name)
            // Assigning the flags leaves only the underline flag set on this text's paint.
            textView.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            ImageLoaderUtil.loadImg(helper.getView<RCImageView>(R.id.iv_head), item.image.url)
            // The star field reads gained/total, e.g. gain_stars 3 and stars 5 give "3/5".
            helper.setText(R.id.tv_class_name, item.lesson_name)
                .setText(R.id.tv_title, item.name)
                .setText(
                    R.id.tv_task,
                    "任务" + item?.tasks_count + "  已完成" + item?.finished_tasks_count + " "
                )
                .setText(R.id.tv_start_count, item.gain_stars.toString() + "/" + item.stars)
            // A tap on the row opens DetailsOfResearchSitesActivity with point_id. A tap on the
            // class name (below) opens CurriculumDetailComNewActivity with lesson_id. Both pass
            // their id under the same "id" extra key.
            helper.getView<LinearLayout>(R.id.ll_item).setOnClickListener {
                startActivity(
                    Intent(activity, DetailsOfResearchSitesActivity::class.java)
                        .putExtra("id", item.point_id)
                )
            }
            helper.getView<TextView>(R.id.tv_class_name).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    startActivity(
                        Intent(activity, CurriculumDetailComNewActivity::class.java)
                            .putExtra("id", item.lesson_id)
                    )
                }
            })
        }
    }
}
