/*
 * Shows a study-record screen filled by two independent POST requests. The `LeRecordStudyInfoApi`
 * result drives a radar chart: the axis labels come from `legend_names`, and one filled data set
 * is built per `table_data` row of type "1" or "2". The `ArchiveModelDetailApi` result loads HTML
 * into the WebView and sets the progress bar, score, percentage text and update time. The WebView
 * stays invisible until `MyWebViewClient` reports the page finished. After a 100 ms delay it is
 * shown and `imgReset` injects a script that caps image width.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy

import android.graphics.Color
import android.text.Html
import android.view.View
import android.webkit.WebView
import com.github.mikephil.charting.data.RadarData
import com.github.mikephil.charting.data.RadarDataSet
import com.github.mikephil.charting.data.RadarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.ArchiveModelDetailApi
import com.zaltetra.kmusicstudies.http.request.LeRecordStudyInfoApi
import com.zaltetra.kmusicstudies.http.response.LeRecordStudyBean
import com.zaltetra.kmusicstudies.http.response.mobdetailsBean
import com.zaltetra.kmusicstudies.widget.BrowserView
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.activity_mobdetails.*

class MobDetailsActivity : MyActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_mobdetails
    }

    override fun initView() {
        // The WebView becomes visible only in `MyWebViewClient.onPageFinished`, 100 ms after the
        // page finishes loading.
        webview.visibility = View.INVISIBLE
        webview.setBrowserViewClient( MyWebViewClient())
        val settings = webview.settings
        // JavaScript must be on for the javascript: URL that `imgReset` loads to run.
        settings.javaScriptEnabled = true
        webview.getSettings().setDefaultFontSize(16)
        progress_bar.setText(true,"")
    }

    override fun initData() {
        // The two requests are not ordered, and their callbacks may arrive either way round. Each
        // one writes only its own views, and any state other than 0 is ignored.
        EasyHttp.post(this)
            .api(
                LeRecordStudyInfoApi()
            )
            .request(object : HttpCallback<HttpData<LeRecordStudyBean>>(this) {
                override fun onSucceed(datas: HttpData<LeRecordStudyBean>) {
                    if (datas.state == 0) {
                        initRatar(datas.data)
                    }
                }
            })
        EasyHttp.post(this)
            .api(
                ArchiveModelDetailApi()
            )
            .request(object : HttpCallback<HttpData<mobdetailsBean>>(this) {

                override fun onSucceed(datas: HttpData<mobdetailsBean>) {
                    if (datas.state == 0) {
                        webview.loadDataWithBaseURL(null, datas.data.desc, "text/html", "utf-8", null)
                        // The maximum is set before the current value, so a score of 80 against a
                        // max of 100 is placed on a range that already exists.
                        progress_bar.setMaxProgress(datas.data.max.toFloat())
                        tv_process.setText(datas.data.score)
                        progress_bar.setCurrentProgress(datas.data.score.toFloat())
                        var str2 =
                            "超过 <font color = '#225EAF'>" + datas.data.getPercent() + "</font>% 的同学"
                        tv_demc.setText(Html.fromHtml(str2))
                        // Only the first ten characters of `updated_at` are shown.
                        tv_time.setText("最近更新：" + datas.data.updated_at.subSequence(0,10)  )
                    }
                }
            })
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases the `RichText` resources kept for this activity.
        RichText.clear(activity)
    }

    private fun initRatar(
        data : LeRecordStudyBean
    ) {
        // With no legend names the chart is left with no axes or data configured.
        if (data.model.legend_names.isEmpty()) {
            return
        }
        // R.id.radarChart 是布局中 RadarChart 控件的 ID
        val xAxis = radarChart.xAxis
        xAxis.textColor = (resources.getColor(R.color.text_404046))
        xAxis.textSize = 12f
        xAxis.valueFormatter = object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                // The axis value is the position of an entry. Value 2.0 gives the third legend
                // name, so `legend_names` must follow the same order as each dimension list.
                return data.model.getLegend_names().get(value.toInt()).name
            }
        }

        // 隐藏雷达图的左侧 Y 轴文本（刻度值）和刻度线
        val yAxis = radarChart.yAxis
        yAxis.isEnabled = false  // 完全隐藏左侧 Y 轴

        // 设置 Y 轴最大值和最小值
        yAxis.setAxisMaximum(data.model.getMaxvalue().toFloat())
        yAxis.setAxisMinimum(0f)
        setChartData2_2(data)

    }

    private fun setChartData2_2(data: LeRecordStudyBean) {

        val dataSets = ArrayList<IRadarDataSet>()
        for (dimensionX in data.model.table_data) {
            // Type "1" becomes a blue set and type "2" a green one. Rows of any other type add
            // nothing, so the chart may end up with zero or many sets.
            if (dimensionX.type == "1") {
                dataSets.add(creatingData("灵魂",  "#5EA1FC",dimensionX.dimension))
            }
            if (dimensionX.type=="2"){
                dataSets.add( creatingData("灵魂2", "#6CD893",dimensionX.dimension))
            }
        }

        // This local shadows the `data` parameter from here on.
        val data = RadarData(dataSets)
        radarChart.setData(data)
        radarChart.setWebColorInner(resources.getColor(R.color.text_E5E5EC))
        radarChart.setWebColor(resources.getColor(R.color.white))

        // 隐藏图表描述
        val description = radarChart.description
        description.isEnabled = false

        // 隐藏图例
        val legend = radarChart.legend
        legend.isEnabled = false

        radarChart.setRotationEnabled(true)

        // 刷新图表
        radarChart.invalidate()
    }

    private fun creatingData(
        lable: String,
        color: String,
        value: List<LeRecordStudyBean.Model.TableData.Dimension>,
    ): RadarDataSet {
        val yVals = ArrayList<RadarEntry>()
        // 这里 yVals 中每个 RadarEntry 代表雷达图的一个数据点，值会影响图形在雷达图中的形状和大小。
        // 在这个方法中可以将值的数据转换为雷达图上的点也可以理解为数组转换为雷达图形。
        for (item in value) {
            // Entries follow list order, so the i-th dimension is drawn on axis i.
            yVals.add(RadarEntry(item.value.toFloat()))

        }
        val ds = RadarDataSet(yVals, lable)
        ds.color = Color.parseColor(color)
        ds.setDrawFilled(true)
        ds.fillColor = Color.parseColor(color)
        // 255/5 is 51, about 20% opacity, so overlapping sets stay visible through each other.
        ds.fillAlpha = 255/5
        ds.isHighlightEnabled = false
        ds.setDrawValues(false)
        return ds
    }



    /**
     * 限制网页中图片的最大宽度，高度自适应
     */
    fun imgReset(view: WebView) {
        // Gives every img a max-width of 100% and an auto height, so images scale to the WebView
        // width while keeping their aspect ratio.
        val js = ("javascript:(function(){"
                + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) " + "{"
                + "var img = objs[i];  "
                + "img.style.maxWidth = '100%'; img.style.height = 'auto'; " + "}" + "})()")
        view.loadUrl(js)
    }

    inner class MyWebViewClient : BrowserView.BrowserViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Showing the view and resizing images run together after a 100 ms delay.
            postDelayed(object : Runnable {
                override fun run() {
                    webview.visibility = View.VISIBLE

                    imgReset(view)
                }
            }, 100)// 延迟100毫秒
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // Returning true after `loadUrl` keeps link navigation inside this same WebView.
            view.loadUrl(url)
            return true
        }
    }

}
