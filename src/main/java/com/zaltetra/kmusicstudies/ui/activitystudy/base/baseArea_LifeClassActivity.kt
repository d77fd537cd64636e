/*
 * Lists lessons for one base in one of three forms, chosen by the "classType" string: "1" uses the
 * area-study API and adapter, "2" the life-practice ones, and any other value the general base
 * lessons. The choice is re-read from getString in the title, the adapter setup and initData, so
 * all three agree as long as that value stays the same. The shared page field drives paging:
 * refresh sets it to 1 and load-more raises it before the request. Each loader replaces the list
 * on page 1 and appends on later pages. Errors go through finishPageWithError, which rolls the
 * page back so the same page is asked for again.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.base

import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpsData
import com.zaltetra.kmusicstudies.http.request.V2BaseAreaLessonsApi
import com.zaltetra.kmusicstudies.http.request.baseAreaLessonsApi
import com.zaltetra.kmusicstudies.http.request.v2BaseLifeLessonsApi
import com.zaltetra.kmusicstudies.http.response.Institutions_AListBean
import com.zaltetra.kmusicstudies.http.response.LifeLessonsBean
import com.zaltetra.kmusicstudies.ui.adapter.BaseAreaClassAdapter
import com.zaltetra.kmusicstudies.ui.adapter.BaseClassAdapter
import com.zaltetra.kmusicstudies.ui.adapter.BaseLifeClassAdapter
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper

/**
 *    desc   : 基地课程
 */
class baseArea_LifeClassActivity : MyActivity() {
    /**
     * One adapter per class type; all three are created, but only the one picked in initView is
     * attached to the RecyclerView.
     */
    var classListadapter:BaseAreaClassAdapter = BaseAreaClassAdapter()
    var LiftclassListadapter:BaseLifeClassAdapter = BaseLifeClassAdapter()
    var BaseclassListadapter:BaseClassAdapter = BaseClassAdapter()
    /**
     * 1-based page number sent with every request; only the refresh and load-more listeners and
     * finishPageWithError change it.
     */
    private var page = 1
    override fun getLayoutId(): Int {
        return R.layout.activity_baseareaclass
    }

    override fun initView() {
        setTitle(
            if (getString("classType")=="1"){
                "区域研学"
            }else if (getString("classType")=="2"){
                "生活实践"
            }else{
                "基地课程"
            }
        )
        val rcy = findViewById<RecyclerView>(R.id.rcy_list)
        rcy.adapter= if (getString("classType")=="1"){
            classListadapter
        }else if (getString("classType")=="2"){
            LiftclassListadapter
        }else{
            BaseclassListadapter
        }

        // Pull-to-refresh restarts at page 1 so the loader replaces the list instead of appending
        // to it.
        findViewById<SmartRefreshLayout>(R.id.srl_page).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page=1
                initData()
            }

        })

        findViewById<SmartRefreshLayout>(R.id.srl_page).setOnLoadMoreListener(object :OnLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request; if the request fails, finishPageWithError
                // lowers it again.
                page++
                initData()
            }

        })
    }

    /**
     * Routes to the loader for the current class type with the same tests as initView, so data
     * lands in the adapter that is on screen.
     */
    override fun initData() {
        if (getString("classType")=="1"){
            getBaseAreaClassData()
        }else if (getString("classType")=="2"){
            getBaseLifeClassData()
        }else{
            getBaseClassData()
        }
    }

    private fun getBaseClassData(){
        EasyHttp.post(this)
            .api(baseAreaLessonsApi().setBase_id(getString("baseId")).setPage(page))
            .request(object :HttpCallback<HttpsData<baseAreaLessonsApi.Bean>>(this){
                override fun onSucceed(data: HttpsData<baseAreaLessonsApi.Bean>) {
                    if (data.state=="0"){
                        // Page 1 clears any earlier no-more-data state, so load-more works again
                        // after a refresh that follows the end of the list.
                        if (page==1){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).resetNoMoreData()
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()
                            if (BaseclassListadapter!=null) {
                                BaseclassListadapter.setNewInstance(data.data.data)
                            }
                            if (data.data.data.size==0){
                                EmptyViewHelper.setErrEmptys(findViewById<RecyclerView>(R.id.rcy_list),"没有该类型课程哦")
                            }

                        }else{
                            if (BaseclassListadapter!=null) {
                                BaseclassListadapter.addData(data.data.data)
                            }
                        }
                        // An empty first page ends paging and returns before the per_page check
                        // below.
                        if (page==1){
                            if (data.data.data.size==0){
                                findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                                return
                            }
                        }
                        // A page whose size differs from per_page is taken as the last one. With
                        // per_page 10, a page of 10 items keeps load-more open, while 7 or 0 items
                        // close it. A full last page still allows one more request, which then
                        // comes back shorter.
                        if (data.data.data.size!=data.data.meta.per_page.toInt()){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                        }else{
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                        }
                    }else{
                        // A non-"0" state is shown as a toast and handled like a failed request
                        // for paging.
                        toast(data.message)
                        finishPageWithError()
                    }


                }

                // A network or parsing failure takes the same rollback path as a bad state.
                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    finishPageWithError()
                }

            })
    }

    /**
     * Same flow as getBaseClassData, but for classType "2", with its own response type whose error
     * text is in msg.
     */
    private fun getBaseLifeClassData(){
        EasyHttp.post(this)
            .api(v2BaseLifeLessonsApi().setBase_id(getString("baseId")).setPage(page))
            .request(object :HttpCallback<LifeLessonsBean>(this){
                override fun onSucceed(data: LifeLessonsBean) {
                    if (data.state=="0"){
                        if (page==1){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).resetNoMoreData()
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()
                            if (LiftclassListadapter!=null) {
                                LiftclassListadapter.setNewInstance(data.data.data)
                            }
                            if (data.data.data.size==0){
                                EmptyViewHelper.setErrEmptys(findViewById<RecyclerView>(R.id.rcy_list),"没有该类型课程哦")
                            }

                        }else{
                            if (LiftclassListadapter!=null) {
                                LiftclassListadapter.addData(data.data.data)
                            }
                        }
                        if (page==1){
                            if (data.data.data.size==0){
                                findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                                return
                            }
                        }
                        if (data.data.data.size!=data.data.meta.per_page.toInt()){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                        }else{
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                        }
                    }else{
                        toast(data.msg)
                        finishPageWithError()
                    }


                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    finishPageWithError()
                }

            })
    }

    /**
     * Same flow again for classType "1", feeding classListadapter.
     */
    private fun getBaseAreaClassData(){
        EasyHttp.post(this)
            .api(V2BaseAreaLessonsApi().setBase_id(getString("baseId")).setPage(page))
            .request(object :HttpCallback<Institutions_AListBean>(this){
                override fun onSucceed(data: Institutions_AListBean) {
                    if (data.state=="0"){
                        if (page==1){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).resetNoMoreData()
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()
                            if (classListadapter!=null) {
                                classListadapter.setNewInstance(data.data.data)
                            }
                            if (data.data.data.size==0){
                                EmptyViewHelper.setErrEmptys(findViewById<RecyclerView>(R.id.rcy_list),"没有该类型课程哦")
                            }

                        }else{
                            if (classListadapter!=null) {
                                classListadapter.addData(data.data.data)
                            }
                        }
                        if (page==1){
                            if (data.data.data.size==0){
                                findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                                return
                            }
                        }
                        if (data.data.data.size!=data.data.meta.per_page.toInt()){
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMoreWithNoMoreData()
                        }else{
                            findViewById<SmartRefreshLayout>(R.id.srl_page).finishLoadMore()
                        }
                    }else{
                        toast(data.msg)
                        finishPageWithError()
                    }


                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    finishPageWithError()
                }

            })
    }

    /**
     * Ends whichever action was running. A failed page 1 only stops the refresh. A failed later
     * page is undone, e.g. page 3 goes back to 2, so the next load-more asks for 3 again.
     */
    private fun finishPageWithError() {
        val srl = findViewById<SmartRefreshLayout>(R.id.srl_page)
        if (page == 1) {
            srl.finishRefresh()
        } else {
            page--
            srl.finishLoadMore()
        }
    }
}
