/*
 * Shows the comprehensive evaluation details for one lesson. initView hides the completed summary,
 * sets up the point list and creates the inner adapter. initData posts the "lesson_id" extra to
 * LifeLessonDetailApi; when the response state is 0, the callback fills the header, counts point
 * statuses, sums the stars and hands the points to the adapter. The adapter binds one row per
 * point and opens one of three screens when a row is tapped, chosen by the point's status.
 * comAdapter and lifeLessonDetailBean are shared between the view setup and the network callback.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.courseGuide

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.EasyLog
import com.hjq.http.listener.HttpCallback
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.archive.LifeLessonDetailApi
import com.zaltetra.kmusicstudies.http.response.archive.LifeLessonDetailBean
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.ComprehensivEvaluationDetailActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.CurriculumDetailComNewActivity
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.DetailsOfResearchSitesActivity
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.widget.MaxRecyclerView
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView

class ComprehensiveEvaluationDetailsNewActivity : MyActivity() {
    /**
     * Set only from a response whose state is 0; read again by the loop and the adapter handoff
     * below.
     */
    var lifeLessonDetailBean: LifeLessonDetailBean? = null
    override fun initData() {
        EasyHttp.post(this)
            .api(LifeLessonDetailApi().setId(getString("lesson_id")))

            .request(object : HttpCallback<HttpData<LifeLessonDetailBean>>(this) {
                override fun onSucceed(data: HttpData<LifeLessonDetailBean>) {
                    // Any nonzero state only toasts the server message, so every view keeps its
                    // initial state and ll_completed stays hidden.
                    if (data.state == 0) {
                        //成功
                        lifeLessonDetailBean = data.data
                        // Only an exact empty string keeps the summary hidden; any other
                        // evaluation, including null, shows it.
                        if (lifeLessonDetailBean?.data?.evaluation != "") {

                            findViewById<LinearLayout>(R.id.ll_completed).visibility=View.VISIBLE
                            findViewById<TextView>(R.id.tv_grade).text=lifeLessonDetailBean?.data?.evaluation
                            findViewById<TextView>(R.id.tv_start).text="获得星值${data.data.data!!.gain_stars}"
                            findViewById<TextView>(R.id.tv_gain_stars_percent).text="获取率${data.data.data!!.gain_stars_percent}%"
                            findViewById<TextView>(R.id.tv_surmount).text="超越${data.data.data!!.surmount}%同学"

                        }
                        // num1, num2 and num3 count points with status "3", "4" and "5", which
                        // tv_gain labels as not studied, studying and studied. zionNum sums every
                        // point's stars. Example: two points with stars 10 and 20 and statuses "3"
                        // and "5" give num1=1, num3=1 and zionNum=30.
                        var num1=0
                        var num2=0
                        var num3=0
                        var zionNum=0
                        for (item in  lifeLessonDetailBean!!.data!!.points!!){
                            EasyLog.json("=-=-=-"+item.status)
                            zionNum+=item.stars.toInt()
                            if (item.status=="3")
                            {

                                num1++
                            }
                            if (item.status=="4"){
                                num2++
                            }
                            if (item.status=="5"){
                                num3++
                            }
                        }
                        findViewById<TextView>(R.id.tv_name).text=data.data.data!!.name
                        // Example: 5 points with num2=1, num3=3 and num1=1 give "研学单元5   学习中1
                        // 已学习3   未学习1". Points with other statuses count only toward the unit
                        // total.
                        findViewById<TextView>(R.id.tv_gain).text="研学单元"+lifeLessonDetailBean!!.data!!.points!!.size.toString()+"   学习中"+num2+"   已学习"+num3+"   未学习"+num1
                        // Lesson stars gained over the summed point stars, such as "12/30" for the
                        // example above.
                        findViewById<TextView>(R.id.tv_num).text=data.data.data!!.gain_stars+"/"+zionNum
                        // Statuses "1" and "2" share the orange style and differ only in the
                        // label, and "3" is green. Any other value leaves the layout's default
                        // label and style.
                        when(data.data.data!!.status)
                        {
                            "1"->{
                                findViewById<TextView>(R.id.tv_class_type).text="待挑战"
                                findViewById<TextView>(R.id.tv_class_type)?.setTextColor(resources.getColor(R.color.text_FF7856))
                                findViewById<TextView>(R.id.tv_class_type).setBackgroundResource(R.drawable.bg_20_15ff7856)
                            }
                            "2"->{
                                findViewById<TextView>(R.id.tv_class_type).setBackgroundResource(R.drawable.bg_20_15ff7856)
                                findViewById<TextView>(R.id.tv_class_type)?.setTextColor(resources.getColor(R.color.text_FF7856))
                                findViewById<TextView>(R.id.tv_class_type).text="学习中"
                            }
                            "3"->{
                                findViewById<TextView>(R.id.tv_class_type)?.setTextColor(resources.getColor(R.color.text_6CD893))
                                findViewById<TextView>(R.id.tv_class_type).setBackgroundResource(R.drawable.bg_20_15893s)
                                findViewById<TextView>(R.id.tv_class_type).text="已完成"
                            }
                        }

                        // Gets the same points list the loop counted. The safe call skips this if
                        // comAdapter is still null.
                        comAdapter?.setList(lifeLessonDetailBean!!.data!!.points)
                    } else {
                        toast(data.message)

                    }


                }


            })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comprehensive_evaluation_details_new
    }

    override fun initView() {
        setTitle("综合评价详情")
        // Stays hidden until a successful response carries a non-empty evaluation.
        findViewById<LinearLayout>(R.id.ll_completed).visibility=View.GONE
        findViewById<MaxRecyclerView>(R.id.rcy_list).isNestedScrollingEnabled=false
        findViewById<MaxRecyclerView>(R.id.rcy_list).layoutManager=LinearLayoutManager(this)
        comAdapter= ComprehensiveEvaluationDetailsNewAdapter()
        findViewById<MaxRecyclerView>(R.id.rcy_list).adapter=comAdapter

        findViewById<TextView>(R.id.tv_name).setOnClickListener {
            // Passes the activity's lesson id under "id", as row taps with status "1" or "2" also
            // do.
            startActivity(Intent(getActivity(),CurriculumDetailComNewActivity::class.java).putExtra("id",getString("lesson_id")))

        }
    }

    var comAdapter:ComprehensiveEvaluationDetailsNewAdapter?=null
    /**
     * Declared inner so it can use the activity's startActivity, getActivity, getString and
     * resources.
     */
    inner class ComprehensiveEvaluationDetailsNewAdapter :
        BaseQuickAdapter<LifeLessonDetailBean.DataBean.PointsBean,BaseViewHolder>(R.layout.adapter_comprehensive_evaluation_details_new){
         override fun convert(
            holder: BaseViewHolder,
            item: LifeLessonDetailBean.DataBean.PointsBean
        ) {
            // The bar's max is the point's stars and its progress is the stars gained; for
            // example, stars 10 and gain_stars "4" fill 40%.
            holder.getView<ProgressBar>(R.id.progress).max=item.stars.toInt()
            holder.getView<ProgressBar>(R.id.progress).progress=item.gain_stars.toInt()
            ImageLoaderUtil.loadImg(holder.getView<RCImageView>(R.id.iv_image),item.image.url)
            // Only status "5" gets the green style, and every other status is orange. A rank of
            // "0" hides the number and sets the hint to "无排名".
            holder
                .setText(R.id.tv_evaluation, if (item.evaluation  != "") "综合评价："+item.evaluation else "")
                .setText(R.id.tv_name, item.name)
                .setText(R.id.tv_class_type, item.status_str)
                .setBackgroundResource(R.id.tv_class_type, if (item.status  == "5") R.drawable.bg_20_15893s else R.drawable.bg_20_15ff7856)
                .setTextColor(R.id.tv_class_type,    if(item.status  == "5")  resources.getColor(R.color.text_6CD893) else  resources.getColor(R.color.text_FF7856))
                .setText(R.id.tv_rank, item.rank)
                .setGone(R.id.tv_rank, item.rank == "0")
                .setText(R.id.tv_hint, if (item.rank == "0") "无排名" else "排名")
                .setText(
                    R.id.tv_task, "实践" + item.tasks_count + "  已完成" + item
                        .tasks_done_count
                ).setText(R.id.tv_num ,item.gain_stars+"/"+item.stars)

            holder.getView<LinearLayout>(R.id.ll_item).setOnClickListener {
                // Statuses "1" and "2" open the lesson-level course detail with the activity's
                // lesson id rather than the point's id. Statuses "3" and "4" open the research
                // site details with the point id. Status "5" opens the evaluation detail with the
                // point id. Any other status does nothing.
                when(item.status)
                {
                    "1","2"->{
                        startActivity(Intent(getActivity(),CurriculumDetailComNewActivity::class.java).putExtra("id",getString("lesson_id")))

                    }
                    "3","4"->{
                        //未完成
                        startActivity(Intent(getActivity(),DetailsOfResearchSitesActivity::class.java).putExtra("id",item.id))

                    }
                    "5"->{
                        startActivity(Intent(getActivity(),ComprehensivEvaluationDetailActivity::class.java).putExtra("id",item.id))


                    }

                }
            }
        }
    }
}
