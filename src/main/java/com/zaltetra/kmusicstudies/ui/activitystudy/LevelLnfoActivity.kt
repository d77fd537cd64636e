/*
 * Shows a student's level screen: a level label, an experience progress bar, an HTML rules page
 * and a table of experience records. initView creates the list adapter and configures the hidden
 * BrowserView. initData then posts ArchiveExpRecordsApi with the "student_ids" value. When the
 * response state is 0, every view is filled from that one response. The web view stays invisible
 * until a page finishes loading; then a delayed task shows it and runs a script that fits images
 * to the width.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.ArchiveExpRecordsApi
import com.zaltetra.kmusicstudies.http.response.ArchiveExpRecordsBean
import com.zaltetra.kmusicstudies.http.response.ArchiveExpRecordsTwoBean
import com.zaltetra.kmusicstudies.widget.BrowserView

class LevelLnfoActivity : MyActivity() {
    /**
     * Rows given to the adapter; it is null until initView runs, and until then the safe-call adds
     * in onSucceed do nothing.
     */
    var exoRecordsList: ArrayList<ArchiveExpRecordsTwoBean>? = null
    var levelAdapter: Level_Adapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_levelinfo
    }

    override fun initView() {
        levelAdapter = Level_Adapter()

        val mobRecordlist = findViewById<View>(R.id.mob_recordlist) as RecyclerView

        mobRecordlist.adapter = levelAdapter
        exoRecordsList = ArrayList()
        // Hidden here and made visible in MyWebViewClient.onPageFinished, along with the
        // image-resize script.
        findViewById<BrowserView>(R.id.webview).visibility = View.INVISIBLE
        findViewById<BrowserView>(R.id.webview).setBrowserViewClient(MyWebViewClient())
        // JavaScript must be enabled for imgReset's javascript: URL to run.
        findViewById<BrowserView>(R.id.webview).settings.setJavaScriptEnabled(true)
        findViewById<BrowserView>(R.id.webview).settings.setDefaultFontSize(16)
    }

    override fun initData() {
        EasyHttp.post(this)
            .api(
                ArchiveExpRecordsApi()
                    .setId(getString("student_ids"))
            )
            .request(object : HttpCallback<HttpData<ArchiveExpRecordsBean>>(this) {

                override fun onSucceed(data: HttpData<ArchiveExpRecordsBean>) {
                    // 拿到完整的回复
                    if (data.getState() == 0) {
                        // Loads the rule HTML string itself rather than a URL, with null base and
                        // history URLs.
                        findViewById<BrowserView>(
                            R.id.webview
                        ).loadDataWithBaseURL(
                            null,
                            data.getData().getStudent_level_rule(),
                            "text/html",
                            "utf-8",
                            null
                        )
                        findViewById<TextView>(
                            R.id.tv_lv_name
                        ).text = "等级：" + data.getData().getLevel_name()
                        // Bar range example: min 100, max 300 and exp 150 fill a quarter of the
                        // bar, since (150-100)/(300-100) = 0.25.
                        findViewById<ProgressBar>(
                            R.id.progress_lv
                        ).max = data.getData().getLevel_max().toInt()
                        findViewById<ProgressBar>(
                            R.id.progress_lv
                        ).min = data.getData().getLevel_min().toInt()
                        findViewById<ProgressBar>(
                            R.id.progress_lv
                        ).progress = data.getData().getExp().toInt()
                        // Flatten each level group into rows; only the first row of a group shows its name
                        for (it in data.getData().getData()) {//大等级
                            // For a group with no children, 0..-1 is an empty range, so the group
                            // adds no rows and its name never appears. A group "A" with children x
                            // and y gives the rows ("A", x) and ("", y).
                            for (i in 0..it.children.size - 1) {//小等级,
                                val student = ArchiveExpRecordsTwoBean()

                                student.quality_level_1_name =
                                    if (i == 0) it.quality_level_1_name else ""
                                student.quality_level_2_name = it.children[i].quality_level_2_name
                                student.value = it.children[i].value
                                exoRecordsList?.add(student)
                            }
                        }
                        // The list is never cleared, so each successful response appends to the
                        // rows already there.
                        levelAdapter?.setNewData(exoRecordsList)
                    }
                }
            })
    }

    /**
     * Binds each row's group name, item name and value to the three title views of item_levelinfo.
     */
    inner class Level_Adapter : BaseQuickAdapter<ArchiveExpRecordsTwoBean, BaseViewHolder>(R.layout.item_levelinfo) {
        override fun convert(helper: BaseViewHolder, item: ArchiveExpRecordsTwoBean) {
            helper.setText(R.id.title1, item.quality_level_1_name)
                .setText(R.id.title2, item.quality_level_2_name)
                .setText(R.id.title3, item.value)
        }


    }

    inner class MyWebViewClient : BrowserView.BrowserViewClient() {

        /**
         * Keeps every clicked link inside this web view by loading it here and reporting the load
         * as handled.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Waits 100 ms after the page finishes before revealing the view and resizing images.
            postDelayed(Runnable {
                findViewById<BrowserView>(R.id.webview).visibility = View.VISIBLE
                imgReset(view)
            }, 100)
        }
    }

    fun imgReset(view: WebView) {
        // Sets max-width 100% and height auto on every img element, so wide images shrink to the
        // view width and keep their aspect ratio.
        view.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); "
                + "for(var i=0;i<objs.length;i++) "
                + "{" + "var img = objs[i]; " + " img.style.maxWidth = '100%'; img.style.height = 'auto'; " + "}" + "})()")
    }
}
