/*
 * Shows a grid of class photos for one base. Its RecyclerView is fed the image URLs that
 * showImagesApi returns for the "baseId" value. The request runs once in initData and again on
 * every pull-to-refresh. It sends no page number and load-more is turned off, so each refresh
 * reloads the full list.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.base

import android.util.TypedValue

import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpsData
import com.zaltetra.kmusicstudies.http.request.showImagesApi
import com.zaltetra.kmusicstudies.other.GridSpaceDecoration
import com.zaltetra.kmusicstudies.ui.adapter.CommImageAdapter
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper

import okhttp3.Call

/**
 *    desc   : 上课风采
 */
class ClassStyleActivity : MyActivity() {
    /**
     * Created with the activity so initView can attach it before any data arrives; getImagData
     * later hands it each new list.
     */
    var img_adapter: CommImageAdapter = CommImageAdapter()
    override fun getLayoutId(): Int {
        return R.layout.activity_classstyle
    }

    override fun initView() {
        setTitle("上课风采")
        val recy = findViewById<RecyclerView>(R.id.recy_list)
        recy.adapter = img_adapter
        // Converts 7dp to whole pixels for the grid gap, e.g. at density 2.625 this is 18.375,
        // truncated to 18.
        val face1 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7f, resources.displayMetrics).toInt()
        recy.addItemDecoration(GridSpaceDecoration(face1))

        findViewById<SmartRefreshLayout>(R.id.srl_page).setEnableLoadMore(false)
        findViewById<SmartRefreshLayout>(R.id.srl_page).setOnRefreshListener(object :OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                getImagData()
            }

        })
    }

    override fun initData() {
        getImagData()
    }

    private fun getImagData(){
        EasyHttp.post(this)
            .api(showImagesApi().setBase_id(getString("baseId")))
            .request(object :HttpCallback<HttpsData<showImagesApi.Bean>>(this){
                override fun onSucceed(data: HttpsData<showImagesApi.Bean>) {
                    if (data.state.equals("0")){
                        // Only the url of each item is kept, in server order, so the adapter
                        // receives plain strings.
                        val list = ArrayList<String>()
                        list.clear()
                        for (i in 0 until data.data.data.size){
                            list.add(data.data.data.get(i).url)
                        }
                        img_adapter.setNewInstance(list)

                        // The new list is set first, even when empty, and the empty view is added
                        // only when the count is 0.
                        if (data.data.data.size==0){
                            EmptyViewHelper.setErrEmptys(findViewById<RecyclerView>(R.id.recy_list),"没有该课程图片")
                        }
                    }else{
                        toast(data.message)
                    }


                }

                // The refresh is closed in onEnd rather than onSucceed, so it is not tied to the
                // success branch or the state check.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()
                }

            })
    }
}
