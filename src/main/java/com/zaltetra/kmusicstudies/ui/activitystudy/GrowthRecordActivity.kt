/*
 * Shows a student's growth archive screen: a profile header with service status, level progress
 * and a radar chart, followed by a paged feed of archive dynamics. initData sends the profile
 * request and then calls getDynamicData right away, so both requests run side by side. The profile
 * callback fills the header and hands its bean to initRatar, which styles the axes and passes on
 * to setChartData2_2 and creatingData. The fields page, Can_practice_record and service_end_at are
 * written by network callbacks and read by click handlers, so those buttons act on whatever the
 * last successful response set. Pull-to-refresh and the edit-profile result reset page to 1 before
 * reloading, while load-more raises page and lowers it again when the response fails.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.github.mikephil.charting.charts.RadarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.zaltetra.base.BaseActivity
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.ShareSchoolViewApi
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.ArchiveDynamicsApi
import com.zaltetra.kmusicstudies.http.request.LeRecordStudyInfoApi
import com.zaltetra.kmusicstudies.http.response.DynamicBean
import com.zaltetra.kmusicstudies.http.response.LeRecordStudyBean
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.ui.activity.FragmentCopyActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.clock.PunchDetailsActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.Practice_RecordDetailsActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.QualityFilesActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.activitys.Practice_RecordActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.study.EditStudyActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity
import com.zaltetra.kmusicstudies.ui.dialog.HintDialog
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.AppManager
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.NoRepeatRandom
import com.zaltetra.kmusicstudies.utils.Utils
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import com.zaltetra.kmusicstudies.widget.ObservableScrollView
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView

import java.util.ArrayList

/**
 * Implements the scroll callback to fade the top bar and the load-more callback to page the feed;
 * initSro and initView register this activity for both.
 */
class GrowthRecordActivity : MyActivity(), ObservableScrollView.OnObservableScrollViewScrollChanged,OnLoadMoreListener {

    var dynamicAdapter: DynamicAdapter? = null
    /**
     * Overwritten on every DynamicAdapter bind, so it only ever points at the adapter of the most
     * recently bound row.
     */
    var itemTypeadapter: Item_typeAdapter? = null
    /**
     * One-based page of the dynamics feed sent to ArchiveDynamicsApi; when it is 1, the next
     * response replaces the list instead of appending to it.
     */
    var page =1
    /**
     * Set from the profile response; only the value "1" lets the practice-record button open
     * Practice_RecordActivity, and any other value shows the hint dialog.
     */
    var Can_practice_record=""
    /**
     * Empty until a profile response sets it; an empty value counts as the service not being open,
     * which blocks the practice-record button and hides the mob layout.
     */
    var service_end_at = ""
    override fun getLayoutId(): Int {
        return R.layout.activity_growthrecord
    }

    /**
     * Wires every click target, both refresh layouts and the feed adapter; pull refresh is
     * disabled on srl_page, which only pages the feed, so only srl_page2 triggers full reloads.
     */
    override fun initView() {
        findViewById<TextView>(R.id.tv_top_name).text = "成长档案"
        // Resets to the first page before reloading, so getDynamicData replaces the feed instead
        // of appending to it.
        findViewById<SmartRefreshLayout>(R.id.srl_page2).setOnRefreshListener {
            page=1
            initData()
        }
        dynamicAdapter = DynamicAdapter()
        findViewById<RecyclerView>(R.id.rcy_list).adapter = dynamicAdapter
        findViewById<TextView>(R.id.tv_detaile).setOnClickListener {
            startActivity(Le_RecordActivity::class.java)
        }
        findViewById<ImageView>(R.id.tv_lv_info).setOnClickListener {
            startActivity(LevelLnfoActivity::class.java)
        }
        findViewById<ImageView>(R.id.iv_share_image).setOnClickListener {
            ShareDialog()
        }
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.mob_detail).setOnClickListener {
            startActivity(MobDetailsActivity::class.java)

        }
        findViewById<TextView>(R.id.to_record).setOnClickListener {
            // When the "type" lookup returns null this opens the quality files screen and passes
            // service_end_at as the is_open_vip extra; otherwise it opens another instance of this
            // screen with type "mine".
            if (getString("type")==null){
                startActivity(Intent(activity,QualityFilesActivity::class.java).putExtra("is_open_vip",service_end_at))
            }else{
                startActivity(Intent(activity,GrowthRecordActivity::class.java).putExtra("type","mine"))

            }
        }
        findViewById<RCImageView>(R.id.riv_header).setOnClickListener {
            // Only result code 101 from the edit screen triggers a full reload from page 1; any
            // other code leaves the screen as it is.
            startActivityForResult(Intent(activity,EditStudyActivity::class.java).putExtra("id",""),object : BaseActivity.OnActivityCallback {
                override fun onActivityResult(resultCode: Int, data: Intent?) {
                    if (resultCode==101){
                       page=1
                       initData()
                    }
                }


            })
        }
        findViewById<TextView>(R.id.to_record2).setOnClickListener {
            // Relies on service_end_at as last set by initData; before the first profile response
            // arrives it is still empty, so the toast is shown.
            if (service_end_at==""){
                toast("开通乐成长服务后可使用")
            }else{
                if (Can_practice_record=="1"){
                    startActivity(Practice_RecordActivity::class.java)

                }else{
                    HintDialog.Builder(this)
                        .setContentView(R.layout.dialog_persionspice)
                        .setCancelable(false)
                        .setText(com.zaltetra.kmusicstudies.R.id.tv_dig_tit,"温馨提示")
                        .setText(com.zaltetra.kmusicstudies.R.id.tv_hint,"添加实践记录功能目前仅对参加平台课程的学员开放")
                        .setOnClickListener(com.zaltetra.kmusicstudies.R.id.tv_know,
                            BaseDialog.OnClickListener<TextView> { dialog, view ->
                                dialog.dismiss()
                            })
                        .show()
                }

            }

        }
        initSro()
        findViewById<SmartRefreshLayout>(R.id.srl_page).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl_page).setOnLoadMoreListener(this)
        // Dispatches on the tapped item's type string: "1" and "5" open FragmentCopyActivity
        // through the activity AppManager reports as current, and "2", "3" and "4" open their own
        // detail screens. Any other type does nothing, and each route passes the item's relate id
        // as "id".
        dynamicAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (dynamicAdapter?.data?.get(position)?.getType() == "1") {
                    AppManager.getAppManager().currentActivity()
                        .startActivity(
                            Intent(AppManager.getAppManager().currentActivity(), FragmentCopyActivity::class.java)
                                .putExtra("id",dynamicAdapter?.data?.get(position)?.getRelate_id())
                        )

                } else if (dynamicAdapter?.data?.get(position)?.getType() == "2") {

                    startActivity(
                        Intent(activity,DetailsOfResearchSitesActivity::class.java)
                            .putExtra("id",dynamicAdapter?.data?.get(position)?.getRelate_id())
                    )

                } else if (dynamicAdapter?.data?.get(position)?.getType() == "3") {
                    startActivity(
                        Intent(activity,PunchDetailsActivity::class.java)
                            .putExtra("id",dynamicAdapter?.data?.get(position)?.getRelate_id())
                    )

                } else if (dynamicAdapter?.data?.get(position)?.getType() == "4") {
                    startActivity(
                        Intent(activity,Practice_RecordDetailsActivity::class.java)
                            .putExtra("id",dynamicAdapter?.data?.get(position)?.getRelate_id())
                    )

                }else if (dynamicAdapter?.data?.get(position)?.getType() == "5") {
                    AppManager.getAppManager().currentActivity()
                        .startActivity(
                            Intent(AppManager.getAppManager().currentActivity(), FragmentCopyActivity::class.java)
                                .putExtra("id",dynamicAdapter?.data?.get(position)?.getRelate_id())
                        )

                }
            }

        })

    }

    /**
     * Returns early when the model has no legend names, which leaves the chart without data;
     * otherwise it styles both axes and hands off to setChartData2_2.
     */
    private fun initRatar(data: LeRecordStudyBean) {
        if (data.getModel().getLegend_names().size == 0) {
            return
        }
        val xAxis: XAxis = findViewById<RadarChart>(R.id.radarChart).xAxis
        xAxis.textColor = resources.getColor(R.color.text_404046)
        xAxis.textSize = 12f
        // X轴显示的坐标值
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // 对坐标值进行处理
                val weekStrs: List<LeRecordStudyBean.Model.LegendNames> = data.getModel().getLegend_names()
                // The X-axis value is the index of a radar spoke, so spoke 0 gets the first legend
                // name, spoke 1 the second, and so on; this needs dimension values in the same
                // order as the legend names.
                return weekStrs[value.toInt()].getName()
            }
        }
        // 雷达图中间的文字不显示
        val yAxis: YAxis = findViewById<RadarChart>(R.id.radarChart).yAxis
        yAxis.isEnabled = false
        // With the minimum pinned at 0 and the maximum at the model's maxvalue, a value of half
        // the maximum is drawn halfway from the centre to the outer web.
        yAxis.axisMaximum = data.getModel().getMaxvalue().toFloat()
        yAxis.axisMinimum = 0f
        setChartData2_2(data)

    }

    /**
     * Builds one dataset for each table entry of type "1" or "2", each type with its own colour.
     * Entries of any other type are skipped, and two entries of the same type produce two
     * overlapping polygons.
     */
    private fun setChartData2_2(data: LeRecordStudyBean) {
        //数据对象
        val dataSets: MutableList<IRadarDataSet> = ArrayList()
        for (element in data.getModel().getTable_data()) {
            if (element.getType()=="1"){
                dataSets.add(creatingData("灵魂", "#5EA1FC", element.getDimension()))
            }
            if (element.getType()=="2"){
                dataSets.add(creatingData("灵魂2", "#6CD893", element.getDimension()))

            }
        }

        // Shadows the parameter; from this point data is the chart data built from the collected
        // datasets.
        val data = RadarData(dataSets)
        findViewById<RadarChart>(R.id.radarChart).data = data
        //线条颜色
        findViewById<RadarChart>(R.id.radarChart).webColorInner = resources.getColor(R.color.text_E5E5EC)
        findViewById<RadarChart>(R.id.radarChart).webColor = resources.getColor(R.color.white)
        //描述
        findViewById<RadarChart>(R.id.radarChart).description.isEnabled = false
        //图例信息
        findViewById<RadarChart>(R.id.radarChart).legend.isEnabled = false
        findViewById<RadarChart>(R.id.radarChart).isRotationEnabled = true
        // Forces a redraw so the chart shows the new data and styling.
        findViewById<RadarChart>(R.id.radarChart).invalidate()
    }

    /**
     * Turns each dimension value into one radar point in list order, and uses the given hex colour
     * for both the outline and the fill.
     */
    private fun creatingData(lable: String, color: String, dimension: List<LeRecordStudyBean.Model.TableData.Dimension>): RadarDataSet {
        //yVals 即每个点对应的数值
        val yVals: MutableList<RadarEntry> = ArrayList()
        //添加数据
        for (element in dimension) {
            yVals.add(RadarEntry(element.getValue().toFloat()))
        }
        //yVal 即是每个点对应的数值，对象
        val ds = RadarDataSet(yVals, lable)
        ds.color = Color.parseColor(color)
        ds.setDrawFilled(true) //设置包括的范围区域填充颜色
        ds.fillColor = Color.parseColor(color)
        // Alpha runs from 0 to 255, so 51 gives a fill of about 20 percent opacity and overlapping
        // polygons stay visible.
        ds.fillAlpha = 51
        //是否高亮（点击）
        ds.isHighlightEnabled = false
        ds.setDrawValues(false)
        return ds
    }

    /**
     * Starts the top bar fully transparent and registers this activity as the scroll listener, so
     * the bar only shows as onObservableScrollViewScrollChanged raises its alpha.
     */
    private fun initSro() {
        findViewById<LinearLayout>(R.id.ll_top_bar).setAlpha(0f)
        findViewById<ObservableScrollView>(R.id.scrollView).setOnObservableScrollViewScrollChanged(this)
        findViewById<ObservableScrollView>(R.id.scrollView).smoothScrollTo(0, 0)
        // Repeats the scroll to top from a posted runnable, which runs on the UI thread after the
        // work already queued there.
        findViewById<ObservableScrollView>(R.id.scrollView).postDelayed(
            Runnable { findViewById<ObservableScrollView>(R.id.scrollView).smoothScrollTo(0, 0) },
            0
        )
    }

    /**
     * Shares only through WeChat: without the client it shows a toast and returns before any
     * request. Otherwise it fetches share content for the intent's class_id and opens the share
     * dialog when the state is 0.
     */
    fun ShareDialog() {
        if (Utils.isWeixinMissing(this)) {
            toast("请先安装微信客户端")
            return
        }

        EasyHttp.post(this)
            .api(ShareSchoolViewApi().setId(intent.extras?.getString("class_id")))
            .request(object : HttpCallback<HttpData<ShopDowBean>>(this){
                override fun onSucceed(datas: HttpData<ShopDowBean>) {
                    if (datas.state==0) {
                        ShareDialog.Builder(getActivity())
                            .setShareTitle(datas.data.title)
                            .setShareDescription(datas.data.desc)
                            .setShareLogo(datas.data.cover)
                            .setShareUrl(datas.data.url)
                            .setItemListener(object : ShareDialog.Builder.ItemOnShareListener{
                                // The platform chosen in the dialog is passed to
                                // WxShareUtils.shareWeb together with the fetched url, title,
                                // description and cover.
                                override fun onSucceed(platform: Int) {
                                    WxShareUtils.shareWeb(
                                        getActivity(),
                                        datas.data.url,
                                        datas.data.title,
                                        datas.data.desc,
                                        datas.data.cover, platform
                                    )
                                }
                            })
                            .show()
                    }

                }
            })

    }
    /**
     * Does not wait for the profile response before calling getDynamicData, so header and feed
     * load in parallel and either may finish first.
     */
    override fun initData() {
        EasyHttp.post(this)
            .api(LeRecordStudyInfoApi())
            .request(object : HttpCallback<HttpData<LeRecordStudyBean>>(this) {
                override fun onSucceed(datas: HttpData<LeRecordStudyBean>) {
                    if (datas.state == 0) {
                        // The refresh indicator is only stopped on state 0; a non-zero state
                        // leaves it as it is.
                        findViewById<SmartRefreshLayout>(R.id.srl_page2).finishRefresh()
                        Can_practice_record = datas.data.can_practice_record
                        findViewById<TextView>(R.id.tv_name).text = datas.data.name
                        ImageLoaderUtil.loadImg(
                            findViewById<RCImageView>(R.id.riv_header),
                            datas.data.avatar.url
                        )
                        service_end_at=datas.data.service_end_at
                        // An empty end time means the service is not open, so the mob layout is
                        // hidden and the status line says so.
                        if (datas.data.service_end_at==""){
                            findViewById<TextView>(R.id.tv_vip_time).text = "乐成长     未开通"
                            findViewById<LinearLayout>(R.id.mob_layout).visibility = View.GONE

                        } else{
                            findViewById<LinearLayout>(R.id.mob_layout).visibility = View.VISIBLE
                            // Shows only the first ten characters of service_end_at.
                            findViewById<TextView>(R.id.tv_vip_time).text = "乐成长     ${datas.data.service_end_at.substring(0,10)}  到期"

                        }
                        findViewById<TextView>(R.id.tv_lv_name).text = "等级：${datas.data.level_name}"
                        // The bar spans level_min to level_max with exp as progress, so min 100,
                        // max 200 and exp 150 show it half full; ProgressBar.min needs API level
                        // 26 or higher.
                        findViewById<ProgressBar>(R.id.progress_lv).max = datas.data.level_max.toInt()
                        findViewById<ProgressBar>(R.id.progress_lv).min = datas.data.level_min.toInt()
                        findViewById<ProgressBar>(R.id.progress_lv).progress = datas.data.exp.toInt()
                        initRatar(datas.data)
                    }
                }

            })
        getDynamicData()
    }
    /**
     * Requests the current page of dynamics and merges it into the feed; first load, refresh and
     * load-more all use this method and differ only in page.
     */
    fun getDynamicData(){
        EasyHttp.post(this)
            .api(ArchiveDynamicsApi().setPage(page))
            .request(object : HttpCallback<HttpData<DynamicBean>>(this){
                override fun onSucceed(data: HttpData<DynamicBean>) {
                    if (data.state==0){
                        // Page 1 clears the no-more-data flag and replaces the list; later pages
                        // append.
                        if (page==1){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).resetNoMoreData()
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()
                            dynamicAdapter?.setNewData(data.data.data)
                        }else{
                            dynamicAdapter?.addData(data.data.data)
                        }
                        // An empty first page ends paging and shows the empty view, returning
                        // before the page-size check.
                        if (page==1&&data.data.data.size==0){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                            EmptyViewHelper.setErrEmpty(findViewById<RecyclerView>(R.id.rcy_list), "一条记录也没有呢")
                            return
                        }
                        // A page with a size other than per_page counts as the last. With per_page
                        // 10, receiving 7 items marks no more data, while exactly 10 allows
                        // another load.
                        if (data.data.data.size!=data.data.meta.per_page.toInt()){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                        }else{
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                        }
                    }else{
                        // Rolls page back so the next load-more asks for the failed page again; a
                        // failure on page 1 only shows the message.
                        if (page>1){
                            page--
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                        }
                        toast(data.message)
                    }
                }

            })
    }
    /**
     * Maps vertical scroll to top-bar opacity over the first 180 units: t of 90 gives alpha 0.5.
     * Once t passes 153, alpha exceeds 0.85, so the title and icons switch to their dark variants
     * and the bar becomes fully opaque.
     */
    override fun onObservableScrollViewScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        var alpha: Float = Math.abs(t).toFloat() / Math.abs(180)
        if (alpha>0.85){
            findViewById<TextView>(R.id.tv_top_name).setTextColor(resources.getColor(R.color.text_222))
            findViewById<ImageView>(R.id.iv_back).setBackgroundResource(R.drawable.bar_icon_back_black)
            findViewById<ImageView>(R.id.iv_share_image).setBackgroundResource(R.drawable.learn_share_icon)
            findViewById<LinearLayout>(R.id.ll_top_bar).setAlpha(1f)

        }else{
            findViewById<TextView>(R.id.tv_top_name).setTextColor(resources.getColor(R.color.white))
            findViewById<ImageView>(R.id.iv_back).setBackgroundResource(R.drawable.dangan_nav_icon_back)
            findViewById<ImageView>(R.id.iv_share_image).setBackgroundResource(R.drawable.learn_share_icon_white)

            // Below the threshold the bar takes the computed alpha, kept at 0 or above.
            findViewById<LinearLayout>(R.id.ll_top_bar).setAlpha( if (alpha >= 0) alpha else 0f)
            }
    }
    //分页
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Advances page before the request, so getDynamicData sees the next page number;
        // getDynamicData lowers it again if that request fails.
        page++
    getDynamicData()
    }

    /**
     * Binds each feed row: a horizontal tag list of the item's dimensions, its date, its name, and
     * a type label that is hidden for unknown types.
     */
    inner class DynamicAdapter :
        BaseQuickAdapter<DynamicBean.Data, BaseViewHolder>(R.layout.item_dynamic_growth) {
        override fun convert(holder: BaseViewHolder, item: DynamicBean.Data) {
            // A new layout manager and Item_typeAdapter are created on every bind, so recycled
            // rows never keep the previous item's tags.
            holder.getView<RecyclerView>(R.id.type_list).layoutManager =
                LinearLayoutManager(this@GrowthRecordActivity, LinearLayoutManager.HORIZONTAL, false)
            itemTypeadapter = Item_typeAdapter()
            holder.getView<RecyclerView>(R.id.type_list).adapter = itemTypeadapter
            itemTypeadapter?.setNewData(item.getDimensions())
            // Shows only the first ten characters of the item's time.
            holder.setText(R.id.time, item.getTime().subSequence(0, 10))
                .setText(R.id.title, item.getName())
            if (item.getType()=="1"){
                holder.setText(R.id.type_calss,"参加智慧区域研学")
                    .setGone(R.id.type_calss,false)
            }else if (item.getType()=="2"){
                holder.setText(R.id.type_calss,"参加智慧生活实践")
                    .setGone(R.id.type_calss,false)

            }else if (item.getType()=="3"){
                holder.setText(R.id.type_calss,"添加打卡动态")
                    .setGone(R.id.type_calss,false)

            }else if (item.getType()=="4"){
                holder.setText(R.id.type_calss,"添加自主实践")
                    .setGone(R.id.type_calss,false)

            }else if (item.getType()=="5"){
                holder.setText(R.id.type_calss,"参加劳动教育社会实践课")
                    .setGone(R.id.type_calss,false)

            }else{
                // Types outside "1" to "5" clear the label and hide it.
                holder.setText(R.id.type_calss,"")
                    .setGone(R.id.type_calss,true)
            }
        }

    }

    /**
     * Shows one tag per dimension string, and each tag gets one of three background drawables.
     */
    inner class Item_typeAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_type_growth) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // The value is used directly as an index into the three-entry colorArr, so it has to
            // fall between 0 and 2; a new generator is created for each tag.
            var Random = NoRepeatRandom(0, 2).GetRandom()
            var colorArr = intArrayOf(
                R.drawable.bg_10_893_orc,
                R.drawable.bg_blue_orc,
                R.drawable.bg_orange_orc
            )
            holder.setBackgroundResource(R.id.name, colorArr[Random])
                .setText(R.id.name, item)

        }

    }
}
