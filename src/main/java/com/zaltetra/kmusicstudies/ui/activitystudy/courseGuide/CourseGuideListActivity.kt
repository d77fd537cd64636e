/*
 * Shows a paged list of lesson guides loaded from the server, with pull-to-refresh, load-more and
 * a share action in the title bar. The refresh and load-more listeners set up in initView change
 * numPage and then call initData. initData posts LessonGuideIndexApi for that page. On success it
 * either replaces or appends the adapter's items and decides whether more pages can load. Failed
 * or rejected requests go through finishFailedPage, and tapping a row opens
 * CourseGuideDetaileActivity for that item.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.discover.LessonGuideIndexApi
import com.zaltetra.kmusicstudies.http.response.LessonGuideIndexBean
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.DateUtils
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView
import kotlinx.android.synthetic.main.activity_course_guide_list.*

class CourseGuideListActivity: MyActivity() {

    // Stays null until initView creates it, so the request callbacks reach it through safe calls.
    var courseGuideListAdapter:CourseGuideListAdapter?=null
    // Page number that initData sends. The refresh and load-more listeners change it before
    // calling initData, and finishFailedPage can step it back.
    var numPage = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_course_guide_list
    }

    override fun initView() {
        setTitle("课程/服务导览")
        setRightIcon(R.drawable.learn_share_icon)
        rcy_list.layoutManager=LinearLayoutManager(this)
        courseGuideListAdapter=CourseGuideListAdapter()
        rcy_list.adapter=courseGuideListAdapter

        // Refresh restarts at page 1, so the success branch replaces the list and clears any
        // earlier no-more-data state.
        srl_page.setOnRefreshListener {
            numPage=1
            initData()
        }
        // The increment happens before the request, so a failed load-more has to be undone by
        // finishFailedPage or that page would be skipped.
        srl_page.setOnLoadMoreListener {
            numPage += 1
            initData()
        }
    }

    override fun onRightClick(v: View?) {
        share()
    }

    override fun initData() {
        EasyHttp.post(this)
            .api(LessonGuideIndexApi()
                .setPage(
                    numPage.toString()
                )
            )
            .request(object : HttpCallback<HttpData<LessonGuideIndexBean>>(this){
                override fun onSucceed(data: HttpData<LessonGuideIndexBean>?) {
                    // Only state 0 counts as success; any other state shows the server message and
                    // is handled like a network failure.
                    if (data?.state == 0){
                        // Page 1 replaces the whole list, whether it comes from a refresh or the
                        // first load; later pages append to it.
                        if (numPage == 1){
                            srl_page.resetNoMoreData()
                            srl_page.finishRefresh()
                            courseGuideListAdapter?.setList(data.data.data)
                        }else{
                            courseGuideListAdapter?.addData(data.data.data)
                        }
                        // An empty first page shows the empty view and blocks load-more. Otherwise
                        // the page size is compared with per_page: with per_page "10", 7 items end
                        // paging and 10 items allow another load-more.
                        if (numPage == 1 && data.data?.data?.size == 0){
                            srl_page.finishLoadMoreWithNoMoreData()
                            EmptyViewHelper.setErrEmpty((rcy_list), "还没有一条数据哦")
                        }else if (data.data.data.size != data.data.meta.per_page.toInt()) {
                            // a page shorter than per_page is the last one
                            srl_page.finishLoadMoreWithNoMoreData()
                        } else {
                            srl_page.finishLoadMore()
                        }
                    }else{
                        toast(data?.message)
                        finishFailedPage()
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    finishFailedPage()
                }
            })
    }

    // Steps numPage back after a failed load-more so the next attempt asks for the same page
    // again, while page 1 stays at 1. Both the refresh and the load-more indicators are stopped
    // because either gesture may have started the request.
    private fun finishFailedPage() {
        if (numPage > 1) numPage -= 1
        srl_page.finishRefresh()
        srl_page.finishLoadMore()
    }

    inner class CourseGuideListAdapter : BaseQuickAdapter<LessonGuideIndexBean.DataBean, BaseViewHolder>(R.layout.adapter_course_guide_list, null) {
        override fun convert(holder: BaseViewHolder, item: LessonGuideIndexBean.DataBean) {
            ImageLoaderUtil.loadImg(holder.getView<RCImageView>(R.id.iv_icon),item.image.url)

            holder.setText(R.id.tv_title,item.name)
                .setText(R.id.tv_num,item.views_count)
                .setText(R.id.tv_tiem,DateUtils.timeParse(item.video.duration.toLong()*1000)+"分钟")

            // Passes the item id and the current screen brightness to the detail screen.
            holder.getView<LinearLayout>(R.id.ll_item).setOnClickListener {
                startActivity(Intent(getActivity(),CourseGuideDetaileActivity::class.java)
                    .putExtra("id",item.id)
                    .putExtra("bright",getActivityBrightness())
                )
            }
        }
    }

    private fun share() {
        // The share data is fetched first, and the dialog opens only when the response state is 0.
        EasyHttp.post(this).api("share/lessonGuideList")
            .request(object : HttpCallback<HttpData<ShopDowBean>>(this) {
                override fun onSucceed(datas: HttpData<ShopDowBean>) {
                    if (datas.state == 0) {
                        ShareDialog.Builder(getActivity())
                            .setShareTitle("Github") // 分享标题
                            .setShareDescription("AndroidProject") // 分享描述
                            .setShareLogo("https://avatar.example/logo.png")
                            .setShareUrl("https://code.example/AndroidProject") // 分享链接
                            .setItemListener(object :
                                ShareDialog.Builder.ItemOnShareListener {
                                // The platform the user picks is passed together with the server's
                                // url, title, desc and cover to WxShareUtils.shareWeb.
                                override fun onSucceed(platform: Int) {
                                    WxShareUtils.shareWeb(
                                        getActivity(), datas.data.url, datas.data.title,
                                        datas.data.desc, datas.data.cover, platform
                                    )
                                }
                            }) // 设置回调
                            .show()
                    }
                }
            })
    }

}
