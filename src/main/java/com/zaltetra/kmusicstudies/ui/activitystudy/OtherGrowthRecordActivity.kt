/*
 * Shows a student's growth record: it hides several header views, loads the student's name, avatar
 * and level progress, and pages their activity entries into a list. Pulling down on srl_page2 sets
 * page back to 1 and calls initData, which fetches the student info and then the first page of
 * entries. Load-more on srl_page increments the shared page counter and calls getDynamicData. A
 * page that fails rolls the counter back. Scrolling the ObservableScrollView fades in the top bar
 * and swaps its text color and icons.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.ArchiveDynamicsApi
import com.zaltetra.kmusicstudies.http.request.ArchiveStudentInfoApi
import com.zaltetra.kmusicstudies.http.response.DynamicBean
import com.zaltetra.kmusicstudies.http.response.LeRecordStudyBean
import com.zaltetra.kmusicstudies.ui.activitystudy.study.Le_RecordActivity
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.NoRepeatRandom
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import com.zaltetra.kmusicstudies.widget.ObservableScrollView
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView

import kotlin.math.abs

/**
 * 成长档案
 * */
class OtherGrowthRecordActivity : MyActivity(), ObservableScrollView.OnObservableScrollViewScrollChanged,OnLoadMoreListener {



    override fun getLayoutId(): Int {

        return R.layout.activity_growthrecord
    }

    override fun initView() {

        findViewById<LinearLayout>(R.id.data_layout).visibility = View.GONE
        findViewById<LinearLayout>(R.id.level_layout).visibility = View.GONE
        findViewById<ImageView>(R.id.et_persion).visibility = View.GONE
        findViewById<ImageView>(R.id.tv_lv_info).visibility = View.GONE
        findViewById<TextView>(R.id.tv_top_name).text = "成长档案"
        // Setting page to 1 before initData makes getDynamicData replace the list rather than
        // append to it, and clears the no-more-data flag.
        findViewById<SmartRefreshLayout>(R.id.srl_page2).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
              page=1
                initData()
            }
        })
        // The adapter is kept in a field so the network callbacks in getDynamicData can replace or
        // append its rows.
        dynamicAdapter = DynamicAdapter()
        findViewById<RecyclerView>(R.id.rcy_list).adapter = dynamicAdapter
        findViewById<TextView>(R.id.tv_detaile).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                startActivity(Le_RecordActivity::class.java)
            }
        })
        findViewById<ImageView>(R.id.tv_lv_info).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                var bundle = Bundle()
                // The selected student id is passed on under the key student_ids, read with
                // getString("student_id").
                bundle.putString("student_ids",getString("student_id"))
                ActivityUtils.startActivity(bundle,LevelLnfoActivity::class.java)
            }
        })
        findViewById<LinearLayout>(R.id.ll_back).setOnClickListener(View.OnClickListener {
            finish()
        })
        initSro()

        // This layout only pages: refresh is disabled here because pull-to-refresh is handled by
        // srl_page2.
        findViewById<SmartRefreshLayout>(R.id.srl_page).setEnableRefresh(false)
        findViewById<SmartRefreshLayout>(R.id.srl_page).setOnLoadMoreListener(this)

    }
    private fun initSro() {

        // The bar starts fully transparent, and onObservableScrollViewScrollChanged raises its
        // alpha as the view scrolls.
        findViewById<LinearLayout>(R.id.ll_top_bar).alpha = 0f;
        findViewById<ObservableScrollView>(R.id.scrollView).setOnObservableScrollViewScrollChanged(this)
        findViewById<ObservableScrollView>(R.id.scrollView).smoothScrollTo(0, 0);
        // The second scroll to the top is posted, so it runs after the tasks already queued on the
        // view, such as the first layout pass.
        findViewById<ObservableScrollView>(R.id.scrollView).postDelayed({ findViewById<ObservableScrollView>(R.id.scrollView).smoothScrollTo(0, 0); }, 0);

    }

    override fun initData() {
        // A state of 0 counts as success. Any other state leaves the header unchanged, but the
        // refresh spinner is still stopped.
        EasyHttp.post(this).api(ArchiveStudentInfoApi().setId(getString("student_id"))).request(object : HttpCallback<HttpData<LeRecordStudyBean>>(this){
            override fun onSucceed(datas: HttpData<LeRecordStudyBean>?) {
              findViewById<SmartRefreshLayout>(R.id.srl_page2).finishRefresh()
              if (datas!!.state==0){
                  findViewById<TextView>(R.id.tv_name).text = datas.data!!.name
                  ImageLoaderUtil.loadImg(findViewById<RCImageView>(R.id.riv_header), datas.data!!.avatar!!.url )
                  findViewById<TextView>(R.id.tv_lv_name).text = "等级："+datas.data!!.level_name
                  // ProgressBar keeps progress inside [min, max]; for example min 100, max 200 and
                  // exp 150 draws the bar half full.
                  findViewById<ProgressBar>(R.id.progress_lv).max=datas.data!!.level_max!!.toInt()
                  findViewById<ProgressBar>(R.id.progress_lv).min=datas.data!!.level_min!!.toInt()
                  findViewById<ProgressBar>(R.id.progress_lv).progress=datas.data!!.exp!!.toInt()

              }
            }

        })
        // The entry request is sent right away without waiting for the student info, so the two
        // responses can arrive in either order.
        getDynamicData()
    }
    var page=1

    var dynamicAdapter: DynamicAdapter? = null
    /**
     * Requests the page held in the page field. Page 1 resets the list; later pages append, and
     * the footer state is decided from the page size.
     */
    fun getDynamicData() {
        EasyHttp.post(this).api(ArchiveDynamicsApi().setPage(page).setStudent_id(getString("student_id"))).request(object : HttpCallback<HttpData<DynamicBean>>(this) {
            override fun onSucceed(data: HttpData<DynamicBean>?) {
                if (data!!.state == 0) {
                    if (page==1){
                        findViewById<SmartRefreshLayout>(R.id.srl_page).resetNoMoreData()
                        findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()

                        dynamicAdapter?.setNewData(data!!.data!!.data)
                    }else{
                        dynamicAdapter?.addData(data!!.data!!.data!!)
                    }
                    // An empty first page ends paging, shows the empty-state message, and returns
                    // before the page-size check.
                    if ( page==1&&data!!.data!!.data.size == 0) {
                        findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                        EmptyViewHelper.setErrEmpty(findViewById(R.id.rcy_list),"一条记录也没有呢")

                        return
                    }
                    // A page shorter than per_page is taken as the last one. With per_page 10, 7
                    // rows stops load-more, while 10 rows allows another request.
                    if (data!!.data!!.data.size!=data!!.data!!.meta!!.per_page!!.toInt()){
                        findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()

                    }else{
                        findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                    }

                } else {
                    // On a non-zero state the page counter is stepped back so the next load-more
                    // asks for the same page again; it never drops below 1.
                    if (page > 1) page--
                    findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                    toast(data!!.message)
                }
            }

            override fun onFail(e: Exception?) {
                super.onFail(e)
                // A network failure rolls back page the same way, so the failed page is retried on
                // the next load-more.
                if (page > 1) page--
                findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
            }
        })
    }

    var itemTypeadapter: Item_typeAdapter? = null

    override fun onObservableScrollViewScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        // The fade distance is 180 px. For example, t = 90 gives 0.5 alpha with white styling, and
        // any t above 153 (0.85 × 180) switches to dark text and icons at full opacity.
        val percent = abs(t).toFloat() / abs(180)
        if (percent > 0.85) {
            findViewById<TextView>(R.id.tv_top_name).setTextColor(getResources().getColor(R.color.text_222))
            findViewById<ImageView>(R.id.iv_back).setBackgroundResource(R.drawable.bar_icon_back_black)
            findViewById<ImageView>(R.id.iv_share_image).setBackgroundResource(R.drawable.learn_share_icon)
            findViewById<LinearLayout>(R.id.ll_top_bar).setAlpha(1f);
        } else {
            findViewById<TextView>(R.id.tv_top_name).setTextColor(getResources().getColor(R.color.white))
            findViewById<ImageView>(R.id.iv_back).setBackgroundResource(R.drawable.dangan_nav_icon_back)
            findViewById<ImageView>(R.id.iv_share_image).setBackgroundResource(R.drawable.learn_share_icon_white)
            findViewById<LinearLayout>(R.id.ll_top_bar).setAlpha( if (percent >= 0) percent else 0f);
         }
         }


    /**
     * Binds one activity entry per row, with a nested horizontal list of its dimension tags.
     */
    inner class DynamicAdapter : BaseQuickAdapter<DynamicBean.Data, BaseViewHolder>(R.layout.item_dynamic_growth) {


        override fun convert(holder: BaseViewHolder, item: DynamicBean.Data) {

            var type_list = holder.getView<RecyclerView>(R.id.type_list)

            // Every bind creates a new layout manager and tag adapter for the row. The
            // itemTypeadapter field is overwritten each time, so it holds the adapter of the most
            // recently bound row.
            type_list.layoutManager = LinearLayoutManager(this@OtherGrowthRecordActivity, LinearLayoutManager.HORIZONTAL, false)
            itemTypeadapter = Item_typeAdapter()
            type_list.adapter = itemTypeadapter
            itemTypeadapter?.setNewData(item.dimensions)

            holder.setText(R.id.time, item.time).setText(R.id.title, item.name)

            // The type code is compared as a string. Codes 1 to 5 each map to a label, and any
            // other value gets the same label as code 3.
            if (item.type.equals("1")) {
                holder.setText(R.id.type_calss, "参加智慧区域研学")
            } else if (item.type.equals("2")) {
                holder.setText(R.id.type_calss, "参加智慧生活实践")
            } else if (item.type.equals("3")) {
                holder.setText(R.id.type_calss, "添加打卡动态")
                // setGone with false makes the label visible. Only types 3, 4 and 5 set
                // visibility; the other branches set only the text.
                holder.setGone(R.id.type_calss, false);

            } else if (item.type.equals("4")) {
                holder.setText(R.id.type_calss, "添加自主实践")
                holder.setGone(R.id.type_calss, false);

            } else if (item.type.equals("5")) {
                holder.setText(R.id.type_calss, "参加劳动教育社会实践")
                holder.setGone(R.id.type_calss, false);

            } else {
                holder.setText(R.id.type_calss, "添加打卡动态")


            }

        }

    }

    inner class Item_typeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_type_growth) {


        override fun convert(holder: BaseViewHolder, item: String) {
            // The background is one of three drawables at indices 0 to 2. The index comes from a
            // NoRepeatRandom built with bounds 0 and 2 on every bind.
            holder.setBackgroundResource(R.id.name, intArrayOf(
                R.drawable.bg_10_893_orc,
                R.drawable.bg_blue_orc,
                R.drawable.bg_orange_orc,
            )[NoRepeatRandom(0,2).GetRandom()]).setText(R.id.name, item)
        }

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
    // The page counter is raised before the request is sent; if the request fails, getDynamicData
    // lowers it again.
    page++
    getDynamicData()
    }

}
