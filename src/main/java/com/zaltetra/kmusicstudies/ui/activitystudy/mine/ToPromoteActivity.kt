/*
 * Shows a paged list of records from AreaSpreaderRecordsApi (order number, lesson, student,
 * price), filtered by a date range and a name search, and offers a shareable poster. initView sets
 * up the list, refresh and load-more, the date picker and search, and picks the start date from
 * the "time" value (week, month or year start), with today as the end. initData sends the page
 * number, search text and both dates. On success it replaces the list for page 1 or appends
 * otherwise, and uses the page size to decide whether more data exists. share fetches poster data
 * and shows a dialog with avatar, QR code, WeChat share and save actions.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.graphics.BitmapFactory
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.hjq.permissions.XXPermissions
import com.king.zxing.util.CodeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.aop.Permissions
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.AreaSpreaderRecordsApi
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.other.PermissionCallback
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog
import com.zaltetra.kmusicstudies.ui.dialog.PostersDialog
import com.zaltetra.kmusicstudies.utils.FileUtils
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView
import com.zaltetra.widget.view.ClearEditText

import java.text.SimpleDateFormat
import java.util.Calendar

class ToPromoteActivity : MyActivity() {
    /**
     * Created in initView; initData reaches it only through safe calls, so a response arriving
     * before setup is ignored rather than crashing.
     */
    var courseGuideListAdapter: CourseGuideListAdapter? = null
    /**
     * Sent unchanged as the request's start. initView writes it zero-padded as yyyy-MM-dd, while
     * the date dialog writes an unpadded year-month-day.
     */
    var StartTime = ""
    var EndTime = ""
    /**
     * 1-based page index. Page 1 replaces the list and higher pages append. Load-more raises it
     * before the request, and the failure branch of initData lowers it again.
     */
    var numPage = 1;

    override fun getLayoutId(): Int {
        return R.layout.activity_course_guide_list2
    }

    override fun initView() {

        findViewById<RecyclerView>(R.id.rcy_list).setBackgroundColor(resources.getColor(R.color.transparents))
        findViewById<RecyclerView>(R.id.rcy_list).layoutManager = LinearLayoutManager(this)
        courseGuideListAdapter = this.CourseGuideListAdapter()
        findViewById<RecyclerView>(R.id.rcy_list).adapter = courseGuideListAdapter


        // Resetting to page 1 before the request makes the response replace the list instead of
        // appending to it.
        findViewById<SmartRefreshLayout>(R.id.srl_page).setOnRefreshListener {
            numPage = 1
            initData()
        }
        // Incremented before the request so initData asks for the next page; a failed response
        // undoes this.
        findViewById<SmartRefreshLayout>(R.id.srl_page).setOnLoadMoreListener {
            numPage++
            initData()
        }
        // Opens the start-date dialog; confirming it chains straight into the end-date dialog.
        findViewById<LinearLayout>(R.id.time_dialog).setOnClickListener {
            showTimeDialog("开始时间")
        }
        findViewById<ImageView>(R.id.share_button).setOnClickListener {
            share()
        }
        findViewById<ClearEditText>(R.id.et_search)
            .setOnEditorActionListener { v, actionId, event ->
                // Search key on the soft keyboard starts a refresh
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Search only starts when the box has text, but a pull-to-refresh still sends
                    // whatever the box holds, including nothing.
                    if (v.text.toString().isEmpty()) {
                        toast("搜索内容不能为空哦")
                    } else {
                        findViewById<SmartRefreshLayout>(R.id.srl_page).autoRefresh()
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                false
            }
        // Starts at the current moment, so each branch below moves only the day field within
        // today's week, month or year.
        var calendar = Calendar.getInstance()
        // Any value other than the three handled here leaves StartTime empty, so the label reads "
        // - " plus today and the request carries an empty start.
        if (getString("time") == "week") {
            // Calendar.MONDAY is 2. The Monday chosen is the one in today's week, with the week
            // taken to start on Monday. Hours and minutes are kept, but only the
            // date is formatted.
            calendar.firstDayOfWeek = Calendar.MONDAY
            calendar.set(Calendar.DAY_OF_WEEK, 2);
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            var first = dateFormat.format(calendar.getTime())
            StartTime = first
        } else if (getString("time") == "mouth") {
            // Moves to day 1 of the current month; the time of day is kept but dropped by the
            // date-only format.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            var first = dateFormat.format(calendar.getTime())
            StartTime = first
        } else if (getString("time") == "year") {
            // Moves to day 1 of the current year.
            calendar.set(Calendar.DAY_OF_YEAR, 1);
            val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            var first = dateFormat.format(calendar.getTime())
            StartTime = first
        }
        // The end date is always today, formatted the same way as the start.
        var s = SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis())
        EndTime = s
        findViewById<TextView>(R.id.tv_select_site).text = "${StartTime} - ${EndTime}"
    }


    /**
     * The title also acts as the step marker: the listener compares it with the two literal
     * titles, so changing either text changes which branch runs.
     */
    fun showTimeDialog(title: String) {
        DateDialog.Builder(this)
            .setTitle(title)
            .setConfirm(getString(R.string.common_confirm))
            .setCancel(getString(R.string.common_cancel))
            .setListener(object : DateDialog.OnListener {
                override fun onSelected(dialog: BaseDialog?, year: Int, month: Int, day: Int) {
                    if (title == "开始时间") {
                        // Stored without reloading; the list only refreshes after the end date is
                        // confirmed.
                        StartTime = "$year-$month-$day"
                        showTimeDialog("结束时间")
                    } else if (title == "结束时间") {
                        EndTime = "$year-$month-$day"
                        findViewById<TextView>(R.id.tv_select_site).text =
                            "${StartTime} - ${EndTime}"
                        // A new range starts again at page 1 so the old rows are replaced.
                        numPage = 1
                        initData()
                    }
                }

                // Cancelling the end step keeps the start date already stored, while the label and
                // list still show the previous range until the next reload.
                override fun onCancel(dialog: BaseDialog?) {
                    toast("取消了")
                }
            })
            .show()

    }

    /**
     * The search text is read from the field at request time, so every page of one scroll uses the
     * current box content.
     */
    override fun initData() {
        EasyHttp.post(this)
            .api(
                AreaSpreaderRecordsApi().setPage(numPage)
                    .setName(findViewById<ClearEditText>(R.id.et_search).text.toString())
                    .setStart(StartTime).setEnd(EndTime)
            )
            .request(object :
                HttpCallback<HttpData<AreaSpreaderRecordsApi.Bean>>(this@ToPromoteActivity) {
                override fun onSucceed(data: HttpData<AreaSpreaderRecordsApi.Bean>?) {
                    // State 0 is the success case; a null body or any other state falls to the
                    // rollback branch.
                    if (data != null && data.state == 0) {
                        if (numPage == 1) {
                            // Clears any earlier no-more-data flag so load-more works again after
                            // a fresh first page.
                            findViewById<SmartRefreshLayout>(R.id.srl_page).resetNoMoreData()
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()
                            courseGuideListAdapter?.setList(data.data.data)
                        } else {
                            courseGuideListAdapter?.addData(data.data.data)
                        }
                        // An empty first page shows the empty view, disables further loading and
                        // returns before the page-size check.
                        if (numPage == 1 && data.data != null) {    //此处为暂无数据特效
                            if (data.data.data != null && data.data.data.size == 0) {
                                findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                                EmptyViewHelper.setErrEmpty(
                                    findViewById<RecyclerView>(R.id.rcy_list),
                                    "还没有一条数据哦"
                                )
                                return
                            }
                        }
                        // A short page marks the end. With per_page 10, 7 rows stop further
                        // loading, while exactly 10 rows allow another load-more.
                        if (data.data.data.size != data.data.meta.per_page.toInt()) {
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                        } else {
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                        }
                    } else {
                        // Rolls the page back so the next load-more retries the same page; both
                        // indicators are stopped because either gesture may have started the
                        // request.
                        if (numPage > 1) numPage--
                        findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()
                        findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                        toast(data?.message)
                    }
                }
            })
    }

    /**
     * Carries the aop Permissions annotation with the read and write storage permissions.
     */
    @Permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    private fun share() {
        // Posts to the share endpoint with no parameters. If the state is anything other than 0,
        // nothing is shown.
        EasyHttp.post(this)
            .api("share/areaSpreader")
            .request(object : HttpCallback<HttpData<ShopDowBean>>(this@ToPromoteActivity) {
                override fun onSucceed(datas: HttpData<ShopDowBean>) {
                    if (datas.state == 0) {
                        PostersDialog.Builder(activity)
                            .setContentView(R.layout.dialog_posters)
                            .setText(R.id.name, datas.data.spreader_name)
                            .setText(R.id.company_name, datas.data.company_name)
                            .addOnShowListener(BaseDialog.OnShowListener {
                                // Filled in the show listener because the dialog's content views
                                // are only read once it is showing.
                                val headimg = it.contentView.findViewById<RCImageView>(R.id.cover)
                                ImageLoaderUtil.loadImg(headimg, datas.data.avatar.urlX)
                                // The QR code encodes the share url at size 250, with the app logo
                                // drawable placed in it.
                                val ercode = it.contentView.findViewById<ImageView>(R.id.ercode)
                                // Poster QR code with the app logo in the middle
                                val qrCode = CodeUtils.createQRCode(
                                    datas.data.url, 250,
                                    BitmapFactory.decodeResource(resources, R.drawable.login_content_logo)
                                )
                                ercode.setImageBitmap(qrCode)
                            })
                            .setOnClickListener(R.id.wechat, BaseDialog.OnClickListener<View> { dialog, view ->
                                WxShareUtils.shareWeb(
                                    activity, datas.data.url, datas.data.title,
                                    datas.data.desc, datas.data.cover, 0
                                )
                            })
                            .setOnClickListener(R.id.save, BaseDialog.OnClickListener<View> { dialog, view ->
                                val bgView = dialog.contentView.findViewById<RelativeLayout>(R.id.bg_img)
                                // Saving asks for MANAGE_EXTERNAL_STORAGE first. The bg_img layout
                                // is written out as a bitmap named after the current milliseconds,
                                // but only when every requested permission is granted.
                                XXPermissions.with(activity)
                                    .permission("android.permission.MANAGE_EXTERNAL_STORAGE")
                                    .request(object : PermissionCallback() {
                                        override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                                            if (all) {
                                                FileUtils.saveBitmap(
                                                    bgView,
                                                    System.currentTimeMillis().toString(),
                                                    this@ToPromoteActivity
                                                )
                                            }
                                        }
                                    })
                            })
                            .show()
                    }
                }
            })
    }

    /**
     * Binds one record per row.
     */
    inner class CourseGuideListAdapter :
        BaseQuickAdapter<AreaSpreaderRecordsApi.Bean.DataDTOX, BaseViewHolder>(R.layout.adapter_life_spreader2) {
        override fun convert(holder: BaseViewHolder, item: AreaSpreaderRecordsApi.Bean.DataDTOX) {
            ImageLoaderUtil.loadImg(holder.getView<RCImageView>(R.id.cover), item.lesson_image.url)
            // For the start-time line, an empty started_at gives an empty text. Otherwise the
            // first 10 characters (the date part) are kept, so a non-empty value must be at least
            // 10 characters long.
            holder.setText(R.id.num, "订单编号：${item.sn}")
                .setText(R.id.title, item.lesson_name)
                .setText(R.id.tv_address, item.area_name)
                .setText(
                    R.id.tv_start_time,
                    if (item.started_at.isEmpty()) "" else item.started_at.substring(0, 10) + " 开课"
                )
                .setText(R.id.tv_price, "￥" + item.price)
                .setText(R.id.tv_student_name, item.student_name)
                .setText(R.id.baoming, "报名时间：" + item.sign_at)
                .setText(R.id.school_info, "学校信息：" + item.class_name)


        }
    }
}
