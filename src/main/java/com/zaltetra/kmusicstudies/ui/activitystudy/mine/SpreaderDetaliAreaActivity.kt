/*
 * Shows the details of one promoter area course plan, with its enrolled students, and lets the
 * user act on it. initData posts areaDetailApi and, when state is 0, fills the header, the two
 * time fields, the status badge and the student list, then removes the skeleton placeholders. Each
 * action follows the same path: a dialog opens, a confirm or selection calls a private request
 * method, and a reply with state 0 calls initData again. The page is therefore always redrawn from
 * the server rather than patched locally. The views, indexdetailbean and tv_time's text are shared
 * between loading and the actions; confirmClass reads the date straight from tv_time.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.EasyLog
import com.hjq.http.listener.HttpCallback
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.TermApi
import com.zaltetra.kmusicstudies.http.request.areaCancelApi
import com.zaltetra.kmusicstudies.http.request.areaDetailApi
import com.zaltetra.kmusicstudies.http.request.areaFinishApi
import com.zaltetra.kmusicstudies.http.request.areaSetSignEndedAtApi
import com.zaltetra.kmusicstudies.http.request.areaStartApi
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote.GeneratePoster2AreaActivity
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog
import com.zaltetra.kmusicstudies.ui.dialog.DateTimeDialog
import com.zaltetra.kmusicstudies.ui.dialog.MessageDialog
import com.zaltetra.kmusicstudies.ui.dialog.MessageSelTimeDialog
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView

import me.samlss.broccoli.Broccoli

//推广员活动详情单个
class SpreaderDetaliAreaActivity : MyActivity() {
    /**
     * Created in initPlaceholders and cleared in initData's success branch, which dereferences it
     * with !!. It must therefore exist before any detail response arrives.
     */
    var mBroccoli: Broccoli? = null //骨架屏
    /**
     * Created once in initView; every successful load replaces its list with the plan's students.
     */
    var courseGuideListAdapter: CourseGuideListAdapter? = null
    /**
     * Holds the last successful detail response and stays null until then. The confirm-delivery
     * dialog reads started_at from it to decide whether the offline date can still be picked.
     */
    var indexdetailbean: areaDetailApi.Bean? = null
    /**
     * Reassigned from started_at on every load; a null started_at becomes the text "null" through
     * toString.
     */
    var selectTime: String = ""
    /**
     * Holds either the deadline picked in the dialog ("yyyy-MM-dd HH:mm") or the final_paid_at
     * from the latest load, whichever came last.
     */
    var selectTimeEnd: String = ""
    /**
     * Sent as a string page parameter with the detail request; nothing here changes it from 1.
     */
    var numPage = 1

    /**
     * Row backgrounds, cycled by adapter position modulo the array size. Index i pairs with
     * nameItem[i].
     */
    var bgItem = intArrayOf(//背景
        R.drawable.bg_6_e9fb,
        R.drawable.bg_6_eef5ff,
        R.drawable.bg_6_fff8e9,
        R.drawable.bg_top_6_fffff1ee
    )

    /**
     * Student name colors, indexed with position % bgItem.size. The array must be at least as long
     * as bgItem or a row would index past its end.
     */
    var nameItem = intArrayOf(//字体颜色
        R.color.text_6CD893,
        R.color.text_5EA1FC,
        R.color.text_fffdbb38,
        R.color.text_FF7856
    )

    override fun getLayoutId(): Int = R.layout.activity_course_guide_list_detail

    /**
     * Placeholders are set up first so they cover the views before data is loaded. The listeners
     * only open dialogs; no request is sent until the user confirms or selects.
     */
    override fun initView() {
        setTitle("计划详情")
        initPlaceholders()

        setRightIcon(R.drawable.learn_share_icon)

        // The layout manager is set before the adapter on the same RecyclerView, looked up by id
        // both times.
        findViewById<RecyclerView>(R.id.rcy_list).layoutManager = LinearLayoutManager(this)
        courseGuideListAdapter = CourseGuideListAdapter()
        findViewById<RecyclerView>(R.id.rcy_list).adapter = courseGuideListAdapter

        //确定取消
        findViewById<TextView>(R.id.tv_cance).setOnClickListener {
            // Confirming calls cancelClass; the cancel button just closes the dialog without a
            // request.
            MessageDialog.Builder(this)
                .setTitle("确认取消该课程计划？")
                .setMessage("计划取消后已报名缴费的用户会全额退还报名费用")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : MessageDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        cancelClass()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        }

        //设置线下课时间
        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            DateDialog.Builder(this, 1)
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : DateDialog.OnListener {
                    // Month and day are zero-padded to two digits, so month 3 becomes "03" and 12
                    // stays "12", giving a "yyyy-MM-dd" string for the request.
                    override fun onSelected(dialog: BaseDialog, year: Int, month: Int, day: Int) {
                        // Sends the date right away; tv_time only changes after the following
                        // reload.
                        setTimeClass(
                            year.toString() + "-" + (if (month > 9) month else "0$month") + "-" + (if (
                                    day > 9) day else "0$day")
                        )
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        }

        //设置报名截止时间
        findViewById<TextView>(R.id.tv_time_end).setOnClickListener {
            // setIgnoreSecond is used, and the second argument of onSelected is never used in the
            // string built below.
            DateTimeDialog.Builder(this)
                .setTitle("设置报名截止时间")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setIgnoreSecond()
                .setListener(object : DateTimeDialog.OnListener {
                    override fun onSelected(
                        dialog: BaseDialog?,
                        year: Int,
                        month: Int,
                        day: Int,
                        hour: Int,
                        minute: Int,
                        second: Int
                    ) {
                        // Builds "yyyy-MM-dd HH:mm" with the same padding, e.g. hour 7 and minute
                        // 30 become "07:30", and stores it before sending.
                        selectTimeEnd =
                            year.toString() + "-" + (if (month > 9) month else "0$month") + "-" + (if (
                                    day > 9) day else "0$day") + " " + (if (hour > 9) hour else "0$hour") + ":" + (if (
                                    minute > 9) minute else "0$minute")

                        setTimeClassEnd(selectTimeEnd)
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        }

        //确认课程已执行交付
        findViewById<TextView>(R.id.tv_ui_confirm).setOnClickListener {
            // The dialog shows the offline date and, on confirm, calls confirmClass, which sends
            // whatever tv_time displays.
            MessageSelTimeDialog.Builder(this)
                .setTitle("确认课程已执行交付")
                .setMessage("线下课时间")
                .setMessageTime(if (indexdetailbean?.data?.started_at == "") "" else indexdetailbean?.data?.started_at?.substring(
                    0, 10
                ))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .addOnShowListener(object : BaseDialog.OnShowListener {
                    override fun onShow(dialog: BaseDialog?) {
                        // Picking is enabled only when started_at is exactly the empty string. A
                        // null value, which initData treats as empty, takes the else branch here.
                        if (indexdetailbean?.data?.started_at == "") {
                            dialog?.findViewById<TextView>(R.id.tv_times)?.setOnClickListener {
                                DateDialog.Builder(this@SpreaderDetaliAreaActivity, 1)
                                    .setTitle(getString(R.string.date_title))
                                    .setConfirm(getString(R.string.common_confirm))
                                    .setCancel(getString(R.string.common_cancel))
                                    .setListener(object : DateDialog.OnListener {
                                        override fun onSelected(
                                            dialog: BaseDialog, year: Int, month: Int, day: Int
                                        ) {
                                            // The picked date is not sent to the server here. It
                                            // is written into the dialog field and into the page's
                                            // tv_time so that confirmClass can read it.
                                            val seleYM =
                                                year.toString() + "-" + (if (month > 9) month else "0$month") + "-" + (if (
                                                        day > 9) day else "0$day")

                                            // it is the clicked tv_times view; View.findViewById
                                            // also matches the view itself, so this sets that same
                                            // field.
                                            it.findViewById<TextView>(R.id.tv_times)
                                                .setText(seleYM)
                                            findViewById<TextView>(R.id.tv_time).setText(
                                                    seleYM)
                                        }

                                        override fun onCancel(dialog: BaseDialog) {
                                        }
                                    })
                                    .show()
                            }
                            // The pickable case passes 2 and the fixed case below passes 6 as the
                            // last argument to setDrawables, with the same icon.
                            setDrawables(
                                dialog?.findViewById<TextView>(R.id.tv_times),
                                R.drawable.add_content_icon_add,
                                2
                            )
                        } else {
                            setDrawables(
                                dialog?.findViewById<TextView>(R.id.tv_times),
                                R.drawable.add_content_icon_add,
                                6
                            )
                        }

                    }
                })
                .setListener(object : MessageSelTimeDialog.OnListener {
                    override fun onConfirm(dialog: BaseDialog) {
                        confirmClass()
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        }

        //预览
        findViewById<LinearLayout>(R.id.ll_look).setOnClickListener {
            // Opens the poster preview and passes along the same "id" value this screen uses for
            // all its requests.
            startActivity(
                Intent(getActivity(), GeneratePoster2AreaActivity::class.java).putExtra(
                    "id", getString("id")
                )
            )
        }
    }

    /**
     * The title bar's right icon, set in initView, starts sharing.
     */
    override fun onRightClick(v: View) {
        share()
    }

    /**
     * Called for the first load and again after every successful action. On a non-zero state it
     * only shows the server message and leaves the views as they are.
     */
    override fun initData() {
        EasyHttp.post(this)
            .api(areaDetailApi().setPage(numPage.toString()).setId(getString("id")))
            .request(object : HttpCallback<HttpData<areaDetailApi.Bean>>(this@SpreaderDetaliAreaActivity) {
                    override fun onSucceed(data: HttpData<areaDetailApi.Bean>?) {
                        if (data?.state == 0) {
                            // Runs on every successful load; on reloads the placeholders are
                            // already gone.
                            mBroccoli!!.removeAllPlaceholders() //关闭骨架屏
                            indexdetailbean = data.data
                            findViewById<TextView>(R.id.tv_serial_number).text =
                                data.data?.data?.number
                            findViewById<TextView>(R.id.tv_name).text = data.data?.data?.class_name
                            // A missing date shows pending text. Otherwise started_at is cut to 10
                            // characters ("yyyy-MM-dd") and final_paid_at to 16 ("yyyy-MM-dd
                            // HH:mm").
                            findViewById<TextView>(R.id.tv_time).text =
                                if (data.data?.data?.started_at.isNullOrEmpty()) "线下课时间待定" else data.data.data.started_at.substring(
                                    0, 10
                                )
                            findViewById<TextView>(R.id.tv_time_end).text =
                                if (data.data?.data?.final_paid_at.isNullOrEmpty()) "报名截止时间待定" else data.data.data.final_paid_at.substring(
                                    0, 16
                                )
                            // Both fields are refreshed from the response, replacing any value
                            // picked earlier.
                            selectTime = data.data?.data?.started_at.toString()
                            selectTimeEnd = data.data?.data?.final_paid_at.toString()

                            // A non-empty cancel_at or finish_at means the plan is closed: both
                            // time fields lock and the bottom action bar hides. A null field
                            // counts as empty.
                            if (!indexdetailbean?.data?.cancel_at.isNullOrEmpty() || !indexdetailbean?.data?.finish_at.isNullOrEmpty()) {
                                //不可修改
                                findViewById<TextView>(R.id.tv_time).isEnabled = false
                                setDrawables(
                                    findViewById<TextView>(R.id.tv_time),
                                    R.drawable.jihua_content_icon_setup,
                                    5
                                )

                                findViewById<TextView>(R.id.tv_time_end).isEnabled = false
                                setDrawables(
                                    findViewById<TextView>(R.id.tv_time_end),
                                    R.drawable.jihua_content_icon_setup,
                                    5
                                )
                                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.GONE
                            } else {
                                //可修改
                                findViewById<TextView>(R.id.tv_time).isEnabled = true
                                setDrawables(
                                    findViewById<TextView>(R.id.tv_time),
                                    R.drawable.jihua_content_icon_setup,
                                    2
                                )

                                findViewById<TextView>(R.id.tv_time_end).isEnabled = true
                                setDrawables(
                                    findViewById<TextView>(R.id.tv_time_end),
                                    R.drawable.jihua_content_icon_setup,
                                    2
                                )
                                findViewById<LinearLayout>(R.id.ll_bottom).visibility = View.VISIBLE
                            }

                            findViewById<TextView>(R.id.tv_site).text = data.data?.data?.school_name
                            findViewById<TextView>(
                                R.id.tv_class_name
                            ).text = data.data?.data?.class_name
                            findViewById<TextView>(
                                R.id.tv_nums
                            ).text = data.data?.data?.term_students_count
                            findViewById<TextView>(
                                R.id.tv_type_hint
                            ).text = data.data?.data?.status_str
                            ImageLoaderUtil.loadImg(
                                findViewById<RCImageView>(R.id.riv_header),
                                data.data.data.lesson_image.url
                            )
                            // Status "1", "2" and "3" each set a badge background and text color.
                            // Any other value leaves the badge styled as the layout or an earlier
                            // load left it.
                            when (data.data?.data?.status) {
                                "1" -> {
                                    findViewById<TextView>(R.id.tv_type_hint).setBackgroundResource(
                                        R.drawable.bg_10_10897)
                                    findViewById<TextView>(R.id.tv_type_hint).setTextColor(
                                        resources.getColor(R.color.text_6CD893)
                                    )
                                }

                                "2" -> {
                                    findViewById<TextView>(R.id.tv_type_hint).setBackgroundResource(
                                        R.drawable.bg_e8e94_10)
                                    findViewById<TextView>(R.id.tv_type_hint).setTextColor(
                                        resources.getColor(R.color.text_8E8E94)
                                    )
                                }

                                "3" -> {
                                    findViewById<TextView>(R.id.tv_type_hint).setBackgroundResource(
                                        R.drawable.bg_10_10856)
                                    findViewById<TextView>(R.id.tv_type_hint).setTextColor(
                                        resources.getColor(R.color.text_FF7856)
                                    )
                                }
                            }

                            //加载数据
                            courseGuideListAdapter?.setList(data.data?.data?.students)
                            if (data.data?.data?.students?.size == 0) {
                                EmptyViewHelper.setErrEmpty(
                                    findViewById(R.id.rcy_list), "还没有一条数据哦"
                                )
                            }
                        } else {
                            // Any non-zero state is treated as failure and the server's message is
                            // shown.
                            toast(data?.message)
                        }
                    }
                });
    }


    /**
     * 分享
     */
    private fun share() {
        // Checks for the WeChat client before any request, so no share data is fetched without it.
        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(getActivity())) {
            toast("请先安装微信客户端")
            return
        }
        // Fetches the share content for this plan's id. The page that is shared uses the url,
        // title, desc and cover from this response, not the fixed values given to the builder.
        EasyHttp.post(this).api(TermApi().setId(getString("id")))
            .request(object : HttpCallback<HttpData<ShopDowBean>>(this) {
                override fun onSucceed(datas: HttpData<ShopDowBean>) {
                    // Unlike the other callbacks, a non-zero state here ends silently without a
                    // toast.
                    if (datas.state == 0) {
                        ShareDialog.Builder(getActivity(), true).setShareTitle("Github")
                            .setShareDescription("AndroidProject")
                            .setShareLogo("https://avatars.example/u/1?s=460&v=4")
                            .setShareUrl("https://code.example/AndroidProject")
                            .setItemListener(object : ShareDialog.Builder.ItemOnShareListener {
                                // Receives the platform chosen in the dialog and passes it along
                                // with the response fields to WxShareUtils.shareWeb.
                                override fun onSucceed(platform: Int) {
                                    WxShareUtils.shareWeb(
                                        getActivity(),
                                        datas.data.url,
                                        datas.data.title,
                                        datas.data.desc,
                                        datas.data.cover,
                                        platform
                                    );
                                }
                            }).show()
                    }
                }
            })
    }

    /**
     * An inner class, so convert can read the activity's bgItem and nameItem arrays.
     */
    inner class CourseGuideListAdapter :
        BaseQuickAdapter<areaDetailApi.Bean.DataDTO.StudentsDTO, BaseViewHolder>(
            R.layout.adapter_spreader_detali
        ) {
        /**
         * The parent column shows "name(relation)". Row style repeats every four rows: position 5
         * gives 5 % 4 = 1, which picks the second background and the second name color.
         */
        override fun convert(holder: BaseViewHolder, item: areaDetailApi.Bean.DataDTO.StudentsDTO) {
            holder.setText(R.id.tv_phone, item.user_telephone)
                .setText(R.id.tv_parent, item.user_name + "(" + item.user_relation + ")")
                .setText(R.id.tv_student_name, item.student_name)
                .setText(R.id.tv_pay_time, item.created_at).setText(R.id.tv_order, item.order_sn)
                .setTextColorRes(
                    R.id.tv_student_name,
                    nameItem[holder.layoutPosition % bgItem.size]
                )
                .setBackgroundResource(
                    R.id.ll_item, bgItem[holder.layoutPosition % bgItem.size]
                )
        }
    }

    //确认课程已执行交付
    private fun confirmClass() {
        // The finish date is read from tv_time's text, so it is whatever that view shows: the
        // loaded date or a date picked in the confirm dialog. The pending text is not sent.
        if (findViewById<TextView>(R.id.tv_time).text.toString() == "线下课时间待定") {
            toast("请选择线下课时间")
            return
        }
        // Sends the plan id and the date text. On state 0 the page reloads so the server's new
        // state is drawn, for example the locked fields once finish_at is set.
        EasyHttp.post(this).api(
                areaFinishApi().setId(getString("id")).setDate(findViewById<TextView>(R.id.tv_time).text.toString())
            ).request(object : HttpCallback<HttpData<Void>>(this@SpreaderDetaliAreaActivity) {
                override fun onSucceed(datas: HttpData<Void>) {
                    if (datas.state == 0) {
                        initData()
                    } else {
                        toast(datas.message)
                    }
                }
            })
    }

    //支取消该课程计划
    private fun cancelClass() {
        // Sends only the plan id. Success reloads the details; failure shows the server message.
        EasyHttp.post(this).api(areaCancelApi().setId(getString("id")))
            .request(object : HttpCallback<HttpData<Void>>(this@SpreaderDetaliAreaActivity) {
                override fun onSucceed(datas: HttpData<Void>) {
                    if (datas.state == 0) {
                        initData()
                    } else {
                        toast(datas.message)
                    }
                }
            })
    }

    //设置线下课时间
    private fun setTimeClass(data: String) {
        // data is the "yyyy-MM-dd" string built by the date picker in initView.
        EasyHttp.post(this).api(areaStartApi().setId(getString("id")).setDate(data))
            .request(object : HttpCallback<HttpData<Void>>(this@SpreaderDetaliAreaActivity) {
                override fun onSucceed(datas: HttpData<Void>) {
                    if (datas.state == 0) {
                        initData()
                    } else {
                        toast(datas.message)
                    }
                }
            })
    }

    //设置报名截止时间
    private fun setTimeClassEnd(data: String) {
        // data is the "yyyy-MM-dd HH:mm" string built in the deadline picker. After a successful
        // reload, selectTimeEnd is overwritten with the server value.
        EasyHttp.post(this).api(areaSetSignEndedAtApi().setId(getString("id")).setDate(data))
            .request(object : HttpCallback<HttpData<Void>>(this@SpreaderDetaliAreaActivity) {
                override fun onSucceed(datas: HttpData<Void>) {
                    if (datas.state == 0) {
                        initData()
                    } else {
                        toast(datas.message)
                    }
                }
            })
    }


    /**
     * 占位 ---------------------------------------------------------------------------------------------------
     * [R.id.ll_top],[R.id.tv_name],[R.id.ll_center_1],[R.id.tv_pay_time],
     * [R.id.tv_recently],[R.id.tv_nums_hint],[R.id.rcy_list],[R.id.riv_header]
     */
    private fun initPlaceholders() {
        EasyLog.print("initPlaceholders")
        // A new Broccoli is created on each call and covers the listed view ids with placeholders
        // that are shown at once. They stay until removeAllPlaceholders runs in initData.
        mBroccoli = Broccoli()
        mBroccoli?.addPlaceholders(
            getActivity(),
            R.id.ll_top,
            R.id.tv_name,
            R.id.ll_center_1,
            R.id.tv_pay_time,
            R.id.tv_recently,
            R.id.tv_nums_hint,
            R.id.rcy_list,
            R.id.riv_header,
        )
        mBroccoli?.show()
    }
}
