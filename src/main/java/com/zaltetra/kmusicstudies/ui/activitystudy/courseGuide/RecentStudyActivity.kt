/*
 * Shows a paged list of recent study records, grouped by date. Each server page of
 * LessonPointBrowseApi is flattened into date header rows (type 0), each followed by its lesson
 * rows (type 1), and passed to a multi-type adapter. The refresh and load-more listeners change
 * the shared numPage counter and then call initData. The callback uses numPage to decide whether
 * to replace or append rows, and steps it back when a later page fails. Tapping a lesson row opens
 * DetailsOfResearchSitesActivity with that lesson's point_id.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.discover.LessonPointBrowseApi
import com.zaltetra.kmusicstudies.http.response.courseservice.RecentStudyBean
import com.zaltetra.kmusicstudies.http.response.discover.LessonPointBrowseBean
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity
import com.zaltetra.kmusicstudies.utils.DateUtils
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView

import kotlinx.android.synthetic.main.activity_course_guide_list.*

class RecentStudyActivity : MyActivity() {
    override fun getLayoutId() = R.layout.activity_course_guide_list
    // Creates the adapter and binds it to the list. The request callback reaches the adapter only
    // through safe calls, so rows are shown only once this has run.
    override fun initView() {
        setTitle("最近学习")
        layout.visibility = View.GONE
        recentStudyAdapter = RecentStudyAdapter()
        rcy_list.layoutManager = LinearLayoutManager(this)
        rcy_list.adapter = recentStudyAdapter

        // Resetting to page 1 makes onSucceed take the replace branch, which clears the old rows.
        srl_page.setOnRefreshListener {
            numPage = 1
            initData()

        }
        srl_page.setOnLoadMoreListener {
            // The page number goes up before the request is sent. Both failure paths step it back,
            // so the next load-more asks for the same page again.
            numPage++
            initData()
        }
    }

    // This counter is shared by both listeners and the callback. The value 1 always means a fresh
    // first page.
    var numPage = 1
    override fun initData() {
        EasyHttp.post(this)
                .api(LessonPointBrowseApi().setPage(numPage.toString()))
                .request(object : HttpCallback<HttpData<LessonPointBrowseBean>>(this@RecentStudyActivity) {
                    override fun onSucceed(datas: HttpData<LessonPointBrowseBean>) {
                        // Only state 0 is handled as data. Any other state ends the spinner and
                        // shows the server message as a toast.
                        if (datas.state == 0) {
                            val llistsss = mutableListOf<RecentStudyBean>()
                            // Example: two groups, date A with items A1 and A2 and date B with
                            // item B1, become [A, A1, A2, B, B1]. Each lesson row also receives
                            // its group's date.
                            for ((i, values) in datas.data.data.withIndex()) {
                                llistsss.add(RecentStudyBean(0, values.date))
                                for (items in datas.data.data[i].list)
                                    llistsss.add(RecentStudyBean(1, items, values.date))

                            }
                            // Skip the date header if the previous page already ended on the same date
                            if (numPage != 1 && llistsss.isNotEmpty() && recentStudyAdapter?.data?.size != 0 && recentStudyAdapter?.data?.get(
                                    recentStudyAdapter?.data?.size?.minus(1)!!
                                )?.times == llistsss[0].times
                            ) {
                                // Example: page 1's last row has date D and page 2 starts with a D
                                // header. That header is dropped, so page 2's D lessons continue
                                // under the header already shown.
                                llistsss.removeAt(0)
                            }

                            // A first page clears any earlier no-more-data state and replaces the
                            // list. Later pages are appended after the existing rows.
                            if (numPage == 1) {
                                srl_page.resetNoMoreData()
                                srl_page.finishRefresh()
                                recentStudyAdapter?.setList(llistsss)
                            } else {
                                recentStudyAdapter?.addData(llistsss)
                            }
                            // An empty first page shows the empty view, blocks further loading and
                            // returns before the last_page check.
                            if (numPage == 1 && datas.data.data != null && datas.data.data.size == 0) {
                                srl_page.finishLoadMoreWithNoMoreData()
                                EmptyViewHelper.setErrEmpty(rcy_list, "还没有一条数据哦")
                                return
                            }

                            // last_page comes as a string and is parsed here. When the current
                            // page equals it, load-more is turned off.
                            if (numPage == Integer.parseInt(datas.data.meta.last_page))
                                srl_page.finishLoadMoreWithNoMoreData()
                            else
                                srl_page.finishLoadMore()

                        } else {
                            // On a non-success state, a refresh just stops. A load-more also takes
                            // back the page increment.
                            if (numPage == 1) {
                                srl_page.finishRefresh()
                            } else {
                                numPage--
                                srl_page.finishLoadMore()
                            }
                            toast(datas.message)
                        }
                    }

                    // Network or parse failures use the same page rollback as a non-success state.
                    override fun onFail(e: Exception?) {
                        super.onFail(e)
                        if (numPage == 1) srl_page.finishRefresh() else { numPage--; srl_page.finishLoadMore() }
                    }
                })
    }

    var recentStudyAdapter: RecentStudyAdapter? = null
    inner class RecentStudyAdapter :
            BaseMultiItemQuickAdapter<RecentStudyBean, BaseViewHolder>() {
        init {
            // The view types 0 and 1 match the first constructor argument of RecentStudyBean used
            // in the callback.
            addItemType(0, R.layout.item_recent_study_one)
            addItemType(1, R.layout.item_recent_study_two)
        }
        override fun convert(holder: BaseViewHolder, item: RecentStudyBean) {
            when (item.itemType) {
                // A header shows "今天" when DateUtils.IsToday accepts its date; otherwise it shows
                // the raw date string.
                0 -> {
                    holder.setText(
                        R.id.tv_name,
                        if (DateUtils.IsToday(item.times)) "今天" else item.times
                    )
                }
                1 -> {
                    val progressBar = holder.getView<ProgressBar>(R.id.progress)
                    // Example: stars 10 and gain_stars 4 give a bar at 4 of 10 and the goal text
                    // "4/10".
                    progressBar.max = item.listBean.stars.toInt()
                    progressBar.progress = item.listBean.gain_stars.toInt()

                    ImageLoaderUtil
                        .loadImg(
                            holder.getView<RCImageView>(R.id.iv_image),
                            item.listBean.image.url
                        )

                    // The rank view is hidden when the rank is null or "0". The hint reads "无排名"
                    // only for "0".
                    holder.setText(R.id.tv_rank, item.listBean.rank)
                        .setGone(
                            R.id.tv_rank,
                            item.listBean.rank == null || item.listBean.rank == "0"
                        )
                        .setText(
                            R.id.tv_hint,
                            if (item.listBean.rank == "0") "无排名" else "排名"
                        )
                        .setText(R.id.tv_name, item.listBean.name)
                        .setText(R.id.tv_rank, item.listBean.rank)
                        .setText(
                            R.id.tv_task_num,
                            "任务" + item.listBean.tasks_count + "  已完成" + item.listBean.finished_tasks_count
                        )
                        .setText(R.id.tv_goal_num, "${item.listBean.gain_stars}/${item.listBean.stars}")
                        .getView<LinearLayout>(R.id.ll_item).setOnClickListener {
                            // The lesson's point_id is passed under the "id" extra to open its
                            // detail screen.
                            startActivity(
                                Intent(
                                    activity,
                                    DetailsOfResearchSitesActivity::class.java
                                ).putExtra(
                                    "id",
                                    item.listBean.point_id
                                )
                            )

                        }

                }
            }
        }

    }
}
