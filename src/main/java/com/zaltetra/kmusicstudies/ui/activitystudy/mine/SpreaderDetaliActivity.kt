/*
 * Shows one plan's detail screen for the "id" extra, with a header card, a list of enrolled
 * students, and actions to set the class date and the sign-up deadline, cancel, confirm or share.
 * initView puts up placeholders, builds the list adapter and hands `this` to each click listener.
 * initData then posts the detail request and, on success, removes the placeholders, fills the
 * views and decides which controls stay editable. cancelClass, setTimeClass, setTimeClassEnd and
 * confirmClass each post one request and on state 0 call initData again, so the screen is always
 * rebuilt from the server reply rather than patched locally.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.EasyLog
import com.hjq.http.listener.HttpCallback
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderCancelApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderFinishApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderIndexDetailApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderSetSignEndedAtApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderStartApi
import com.zaltetra.kmusicstudies.http.request.growup.ShareLifeTermrApi
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderIndexDetailBean
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote.GeneratePosterActivity
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import kotlinx.android.synthetic.main.activity_course_guide_list_detail.*
import me.samlss.broccoli.Broccoli

class SpreaderDetaliActivity : MyActivity() {

    /**
     * Created in initView; every successful initData replaces its whole list with the returned
     * students.
     */
    var courseGuideListAdapter: CourseGuideListAdapter? = null
    /**
     * Created by initPlaceholders; onSucceed dereferences it with !!, so initPlaceholders must
     * have run before the first detail reply arrives.
     */
    var mBroccoli: Broccoli? = null
    /**
     * Last successful detail reply; stays null until one arrives and is overwritten on every
     * reload.
     */
    var indexdetailbean: LifeSpreaderIndexDetailBean? = null
    /**
     * Holds the full started_at string, while tv_time shows only its first 10 characters.
     */
    var selectTime: String = ""
    /**
     * Holds the full sign_ended_at string, while tv_time_end shows only its first 16 characters.
     */
    var selectTimeEnd: String = ""
    /**
     * Sent as a string in the page parameter of the detail request.
     */
    var numPage: Int = 1

    //列表项背景，按位置循环
    var bgItem = intArrayOf(
        R.drawable.bg_6_e9fb,
        R.drawable.bg_6_eef5ff,
        R.drawable.bg_6_fff8e9,
        R.drawable.bg_top_6_fffff1ee
    )

    /**
     * Text colours for the student name, matched to bgItem by index. The adapter takes both modulo
     * bgItem.size, so the two arrays must keep the same length; position 5 gives 5 % 4 = 1, which
     * is the second entry of each.
     */
    var nameItem = intArrayOf(
        R.color.text_6CD893,
        R.color.text_5EA1FC,
        R.color.text_fffdbb38,
        R.color.text_FF7856
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_course_guide_list_detail
    }

    /**
     * Placeholders are set up first, so the skeleton covers the views until the detail reply fills
     * them.
     */
    override fun initView() {
        setTitle("计划详情")
        initPlaceholders()
        setRightIcon(R.drawable.learn_share_icon)
        rcy_list.setLayoutManager(LinearLayoutManager(this))
        courseGuideListAdapter = CourseGuideListAdapter()
        rcy_list.setAdapter(courseGuideListAdapter)
        tv_cance.setOnClickListener(CancelClassClickListener(this))
        tv_time.setOnClickListener(DateClickListener(this))
        tv_time_end.setOnClickListener(EndTimeClickListener(this))
        tv_ui_confirm.setOnClickListener(ConfirmClassClickListener(this))
        // The poster screen is opened with the same "id" extra this screen was started with.
        ll_look.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(
                    Intent(activity, GeneratePosterActivity::class.java)
                        .putExtra("id", getString("id"))
                )
            }
        })
    }

    /**
     * The right title-bar icon set in initView leads to share().
     */
    override fun onRightClick(v: View) {
        share()
    }

    /**
     * Loads the plan named by the "id" extra. Every action method also calls this after it
     * succeeds.
     */
    override fun initData() {
        EasyHttp.post(this)
            .api(LifeSpreaderIndexDetailApi().setPage(numPage.toString()).setId(getString("id")))
            .request(object :
                HttpCallback<HttpData<LifeSpreaderIndexDetailBean>>(this) {

                override fun onSucceed(data: HttpData<LifeSpreaderIndexDetailBean>?) {
                    // State 0 marks success; any other state, or a null reply, only shows the
                    // message. Placeholders are then not removed, so the skeleton stays.
                    if (data!=null && data.getState() == 0) {
                        mBroccoli!!.removeAllPlaceholders()
                        indexdetailbean = data.data
                        tv_serial_number.text = data.data.data.number
                        tv_name.text = data.data.data.point_name
                        // An empty started_at shows the pending-date text; otherwise the first 10
                        // characters are kept, so a non-empty value shorter than 10 characters
                        // would throw.
                        tv_time.text = if (data.data.data.started_at.isEmpty())
                            "线下课时间待定"
                        else
                            data.data.data.started_at.substring(0, 10)

                        // Same rule for the deadline, keeping 16 characters so the time of day is
                        // shown as well.
                        tv_time_end.text = if (data.data.data.sign_ended_at.isEmpty())
                            "报名截止时间待定"
                        else
                            data.data.data.sign_ended_at.substring(0, 16)

                        selectTime = data.data.data.started_at
                        selectTimeEnd = data.data.data.sign_ended_at

                        if (indexdetailbean?.data?.started_at?.isEmpty() == true && indexdetailbean?.data?.status == "1") {
                            tv_time.isEnabled = true
                            setDrawables(tv_time, R.drawable.jihua_content_icon_setup, 2)
                        } else {
                            tv_time.isEnabled = false
                            setDrawables(tv_time, R.drawable.jihua_content_icon_setup, 5)
                        }

                        // While the plan has neither cancel_at nor finish_at, both date views and
                        // the bottom bar are open. This block runs after the one above, so its
                        // tv_time state is the one that stays.
                        if (indexdetailbean?.data?.cancel_at?.isEmpty() == true && indexdetailbean?.data?.finish_at?.isEmpty() == true) {
                            tv_time.isEnabled = true
                            setDrawables(tv_time, R.drawable.jihua_content_icon_setup, 2)
                            tv_time_end.isEnabled = true
                            setDrawables(tv_time_end, R.drawable.jihua_content_icon_setup, 2)
                            ll_bottom.setVisibility(View.VISIBLE)
                        } else {
                            tv_time.isEnabled = false
                            setDrawables(tv_time, R.drawable.jihua_content_icon_setup, 5)
                            tv_time_end.isEnabled = false
                            setDrawables(tv_time_end, R.drawable.jihua_content_icon_setup, 5)
                            ll_bottom.setVisibility(View.GONE)
                        }

                        tv_site.text = data.data.data.school_name
                        tv_class_name.text = data.data.data.class_name
                        tv_nums.text = data.data.data.student_points_count
                        tv_type_hint.text = data.data.data.status_str
                        ImageLoaderUtil.loadImg(riv_header, data.data.data.point_image.url)
                        // Runs after the cancel/finish check, so status "1" shows the bottom bar
                        // and "2" or "3" hide it whatever was set above; any other status leaves
                        // that earlier choice in place.
                        when (data.data.data.status) {
                            "1" -> {
                                ll_bottom.setVisibility(View.VISIBLE)
                                tv_type_hint.setBackgroundResource(R.drawable.bg_10_10897)
                                tv_type_hint.setTextColor(resources.getColor(R.color.text_6CD893))
                            }

                            "2" -> {
                                ll_bottom.setVisibility(View.GONE)
                                tv_type_hint.setBackgroundResource(R.drawable.bg_e8e94_10)
                                tv_type_hint.setTextColor(resources.getColor(R.color.text_8E8E94))
                            }

                            "3" -> {
                                ll_bottom.setVisibility(View.GONE)
                                tv_type_hint.setBackgroundResource(R.drawable.bg_10_10856)
                                tv_type_hint.setTextColor(resources.getColor(R.color.text_FF7856))
                            }
                        }

                        // The empty view is set only when the list size is exactly 0; a null
                        // students list shows neither rows nor the empty view.
                        courseGuideListAdapter?.setList(data.data?.data?.students)
                        if (data.data?.data?.students?.size == 0) {
                            EmptyViewHelper.setErrEmpty(rcy_list, "还没有一条数据哦")
                        }
                    } else {
                        toast(data?.getMessage())
                    }
                }
            })
    }


    /**
     * Inner class so that convert can read the activity's bgItem and nameItem arrays.
     */
    inner class CourseGuideListAdapter :
        BaseQuickAdapter<LifeSpreaderIndexDetailBean.DataBean.StudentsBean, BaseViewHolder>(R.layout.adapter_spreader_detali) {


        /**
         * Each row shows the parent as "name(relation)". The name colour and row background cycle
         * every four positions, using layoutPosition.
         */
        override fun convert(holder: BaseViewHolder, item: LifeSpreaderIndexDetailBean.DataBean.StudentsBean) {
            holder.setText(R.id.tv_phone, item.user_telephone)
                .setText(R.id.tv_parent, item.user_name + "(" + item.user_relation + ")")
                .setText(R.id.tv_student_name, item.student_name)
                .setText(R.id.tv_date, item.created_at)
                .setText(R.id.tv_order_no, item.order_sn)
                .setTextColorRes(
                    R.id.tv_student_name,
                    nameItem[holder.layoutPosition % bgItem.size]
                )
                .setBackgroundResource(
                    R.id.ll_item,
                    bgItem[holder.layoutPosition % bgItem.size]
                )
        }
    }

    private fun share() {
        // The WeChat check comes before the request, so nothing is sent when WeChat is missing.
        if (!ShareDialog.Builder.isWxAppInstalledAndSupported(getActivity())) {
            toast("请先安装微信客户端")
        } else {
            // The share reply is handled by ShareHttpCallback, which receives this activity in
            // both arguments.
            EasyHttp.post(this)
                .api(ShareLifeTermrApi().setId(getString("id")))
                .request(ShareHttpCallback(this, this))
        }
    }

    //取消计划
    internal fun cancelClass() {
        // A successful cancel reloads the detail. That reload sets cancel_at, which disables both
        // date views and hides the bottom bar.
        EasyHttp.post(this)
            .api(LifeSpreaderCancelApi().setId(getString("id")))
            .request(object : HttpCallback<HttpData<Void?>>(this) {
                override fun onSucceed(datas: HttpData<Void?>) {

                    if (datas.getState() == 0) {
                        initData()
                    } else {
                        toast(datas.getMessage())
                    }
                }
            })
    }

    //设置上课时间
    internal fun setTimeClass(data: String) {
        // Sends the date string as the caller gives it; the screen updates only through the reload
        // that follows.
        EasyHttp.post(this)
            .api(LifeSpreaderStartApi().setId(getString("id")).setDate(data))
            .request(object : HttpCallback<HttpData<Void?>>(this) {
                override fun onSucceed(datas: HttpData<Void?>) {

                    if (datas.state == 0) {
                        initData()
                    } else {
                        toast(datas.message)
                    }
                }
            })
    }

    //设置报名截止时间
    internal fun setTimeClassEnd(data: String) {
        // Same flow as setTimeClass, but it sets the sign-up deadline.
        EasyHttp.post(this)
            .api(LifeSpreaderSetSignEndedAtApi().setId(getString("id")).setDate(data))
            .request(object : HttpCallback<HttpData<Void?>>(this) {
                override fun onSucceed(datas: HttpData<Void?>) {

                    if (datas.state == 0) {
                        initData()
                    } else {
                        toast(datas.message)
                    }
                }
            })
    }

    //确认授课
    internal fun confirmClass() {
        // tv_time holds the loaded date or one picked in the confirm dialog. The pending text is
        // not sent.
        if (tv_time.text.toString() == "线下课时间待定") {
            // Returns before any request while the class date is still pending.
            toast("请选择线下课时间")
            return
        }
        // Sends whatever tv_time shows: the 10-character loaded date or a newly picked value.
        EasyHttp.post(this)
            .api(
                LifeSpreaderFinishApi().setId(getString("id")).setDate(tv_time.text.toString())
            )
            .request(object : HttpCallback<HttpData<Void?>>(this) {
                override fun onSucceed(datas: HttpData<Void?>) {
                    if (datas.state == 0) {
                        initData()
                    } else {
                        toast(datas.message)
                    }
                }
            })
    }

    /**
     * Registers the header rows, the deadline view and the bottom bar as skeleton placeholders.
     * They stay shown until a successful detail reply calls removeAllPlaceholders.
     */
    private fun initPlaceholders() {
        EasyLog.print("initPlaceholders")
        mBroccoli = Broccoli()
        mBroccoli!!.addPlaceholders(
            activity,
            R.id.ll_phone,
            R.id.ll_parent,
            R.id.ll_class_time,
            R.id.tv_date,
            R.id.tv_time_end,
            R.id.ll_class_data,
            R.id.ll_top_back,
            R.id.ll_bottom,

            )
        // Each call builds a new Broccoli, so a second call would replace the instance that
        // onSucceed later clears.
        mBroccoli!!.show()
    }
}
