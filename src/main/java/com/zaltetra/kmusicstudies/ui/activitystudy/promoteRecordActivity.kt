/*
 * Shows a promotion-record screen: a header with weekly, monthly and yearly counts and sums, above
 * a list of lessons that can each be shared. initView wires the list, the header and the click
 * handlers, and initData then fires two independent POST requests through EasyHttp, one filling
 * the header and one filling the list. The title bar's right button and each row's share button
 * both fetch share data from the server, check that state is 0, and open a ShareDialog whose
 * chosen platform is passed to WxShareUtils.shareWeb. Both share actions stop with a toast when
 * Utils.isWeixinMissing reports the Weixin client absent.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.AreaSpreaderApi
import com.zaltetra.kmusicstudies.http.request.AreaSpreaderLessonApi
import com.zaltetra.kmusicstudies.http.request.AreaSpreaderLessonsApi
import com.zaltetra.kmusicstudies.http.request.AreaSpreaderStatisticApi
import com.zaltetra.kmusicstudies.http.response.ProReocrdInfoBean
import com.zaltetra.kmusicstudies.http.response.PromoteRecordListBean
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.ui.activitystudy.mine.ToPromoteActivity
import com.zaltetra.kmusicstudies.ui.adapter.AllProClassAdapter
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.Utils
import com.zaltetra.kmusicstudies.utils.WxShareUtils

class promoteRecordActivity : MyActivity() {

    /**
     * Created on first use and shared by the list, its header and the row click handler, so the
     * header and row data always live in one adapter.
     */
    val adapter: AllProClassAdapter by lazy { AllProClassAdapter() }
    /**
     * Stays null until initView inflates it; getInfoData writes the statistics into it later, and
     * its ?. calls skip those writes while it is still null.
     */
    private var headView : View?=null
    override fun getLayoutId(): Int {
       return R.layout.activity_prorecord
    }

    override fun initView() {
        // Shares the spreader page as a whole, unlike the row button below, which shares one
        // lesson.
        titleBar?.rightView?.setOnClickListener {
            if (Utils.isWeixinMissing(this)) {
                toast("请先安装微信客户端")
                return@setOnClickListener
            }
            EasyHttp.post(this)
                .api(AreaSpreaderApi())
                .request(object : HttpCallback<HttpData<ShopDowBean>>(this) {
                    override fun onSucceed(datas: HttpData<ShopDowBean>) {
                        // Only state 0 opens the dialog; any other state does nothing here, with
                        // no toast.
                        if (datas.state == 0) {
                            ShareDialog.Builder(getActivity())
                                .setShareTitle(datas.data.title)
                                .setShareDescription(datas.data.desc)
                                .setShareLogo(datas.data.cover)
                                .setShareUrl(datas.data.url)
                                .setItemListener(object : ShareDialog.Builder.ItemOnShareListener {
                                    override fun onSucceed(platform: Int) {
                                        // platform comes from the dialog item the user tapped; the
                                        // title, description, cover and URL are reused from the
                                        // same response that built the dialog.
                                        WxShareUtils.shareWeb(getActivity(), datas.data.url, datas.data.title,datas.data.desc, datas.data.cover, platform)
                                    }
                                }).show()
                        }
                    }
                })
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rey_report_list)
        recyclerView.adapter = adapter
        // Inflated without a parent and added as the adapter's header, so the statistics scroll
        // together with the lesson rows.
        headView = layoutInflater.inflate(R.layout.head_prorecored, null)
        adapter.addHeaderView(headView!!)
        headView?.findViewById<AppCompatImageView>(R.id.img_week)?.setOnClickListener {
            val bundle = Bundle()
            // The "time" extra tells ToPromoteActivity which period to show; the three buttons
            // send "week", "mouth" and "year" as written.
            bundle.putString("time","week")
            ActivityUtils.startActivity(bundle,ToPromoteActivity::class.java)
        }
        headView?.findViewById<AppCompatImageView>(R.id.img_mouth)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("time","mouth")
            ActivityUtils.startActivity(bundle,ToPromoteActivity::class.java)
        }
        headView?.findViewById<AppCompatImageView>(R.id.img_year)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("time","year")
            ActivityUtils.startActivity(bundle,ToPromoteActivity::class.java)
        }
        // The child-click listener below fires only for view ids registered here.
        adapter.addChildClickViewIds(R.id.share_class)
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.share_class) {
                if (Utils.isWeixinMissing(this)) {
                    toast("请先安装微信客户端")
                    return@setOnItemChildClickListener
                }
                EasyHttp.post(this)
                    .api(AreaSpreaderLessonApi().setId(adapter.data[position].id))
                    .request(object : HttpCallback<HttpData<ShopDowBean>>(this) {
                        override fun onSucceed(datas: HttpData<ShopDowBean>) {
                            if (datas.state == 0) {
                                ShareDialog.Builder(getActivity())
                                    .setShareTitle(datas.data.title)
                                    .setShareDescription(datas.data.desc)
                                    .setShareLogo(datas.data.cover)
                                    .setShareUrl(datas.data.url)
                                    .setItemListener(object : ShareDialog.Builder.ItemOnShareListener {
                                        override fun onSucceed(platform: Int) {
                                            WxShareUtils.shareWeb(getActivity(), datas.data.url, datas.data.title,datas.data.desc, datas.data.cover, platform)
                                        }
                                    }).show()
                            }
                        }
                    })

            }
        }
    }

    /**
     * The two requests run independently, so their responses may arrive in either order; the
     * header and the list are separate views, so neither depends on the other.
     */
    override fun initData() {
       getInfoData()
        getListData()
    }


    private fun getInfoData() {
        EasyHttp.post(this)
            .api(AreaSpreaderStatisticApi())
            .request(object : HttpCallback<HttpData<ProReocrdInfoBean>>(this) {
                override fun onSucceed(datas: HttpData<ProReocrdInfoBean>) {
                    if (datas.state == 0) {
                        // Each period fills a pair of TextViews, the count first and the sum
                        // second: menu1 and menu1_2 for the week, then menu2/menu2_1 for the month
                        // and menu3/menu3_1 for the year.
                        headView?.findViewById<TextView>(R.id.menu1)?.text = datas.data.week_count
                        headView?.findViewById<TextView>(R.id.menu1_2)?.text = datas.data.week_sum
                        headView?.findViewById<TextView>(R.id.menu2)?.text = datas.data.month_count
                        headView?.findViewById<TextView>(R.id.menu2_1)?.text = datas.data.month_sum
                        headView?.findViewById<TextView>(R.id.menu3)?.text = datas.data.year_count
                        headView?.findViewById<TextView>(R.id.menu3_1)?.text = datas.data.year_sum
                    } else {
                        // Unlike the share requests, a nonzero state here shows the server's
                        // message.
                        toast(datas.message)
                    }
                }
            })
    }


    private fun getListData() {
        EasyHttp.post(this)
            .api(AreaSpreaderLessonsApi())
            .request(object : HttpCallback<HttpData<PromoteRecordListBean>>(this) {
                override fun onSucceed(datas: HttpData<PromoteRecordListBean>) {
                    if (datas.state == 0) {
                        // setNewInstance replaces all current rows with the returned list instead
                        // of appending to it; the header stays in place.
                        adapter.setNewInstance(datas.data.data)
                    } else {
                        toast(datas.message)
                    }
                }
            })
    }
}
