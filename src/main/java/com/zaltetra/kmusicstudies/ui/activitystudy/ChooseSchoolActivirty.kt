/*
 * Lets the user pick a school from a list fetched by area and returns the choice to the calling
 * activity. initData, pull-to-refresh and clearing the search box all call selSchool with an empty
 * name, while the keyboard search action calls it with the typed name. Each successful response
 * replaces gradesbean and the adapter's data together. The item click handler relies on this when
 * it indexes gradesbean's schools by position.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.LifeSpreaderSchoolsApi
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderSchoolYearGradesBean
import com.zaltetra.widget.view.ClearEditText

import okhttp3.Call

//选择学校
class ChooseSchoolActivirty : MyActivity(){
    var gradesbean:LifeSpreaderSchoolYearGradesBean? =null
    val schoolListDataAdapter: SchoolListDataAdapter= SchoolListDataAdapter()


    override fun getLayoutId()= R.layout.activity_chooseschool

    override fun initView() {
        findViewById<RecyclerView>(R.id.rcy_list).adapter = schoolListDataAdapter
        schoolListDataAdapter.setOnItemClickListener { adapter, view, position ->
            val bundle = Bundle()
            bundle.putString("school_name",gradesbean?.schools!![position].name)
            bundle.putString("school_id",gradesbean?.schools!![position].id)
            // Result code 201 carries school_name and school_id as extras, so a caller reading the
            // result tells this outcome by that code.
            setResult(201, Intent().putExtra("school_name",gradesbean?.schools!![position].name)
                .putExtra("school_id",gradesbean?.schools!![position].id))
            finish()
        }
        findViewById<ClearEditText>(R.id.ed_seacher).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
            override fun afterTextChanged(s: Editable?) {
                // Only an emptied box triggers a request, reloading with an empty name; typing
                // alone sends nothing.
                if (s?.length==0){
                    selSchool("")
                }
            }

        })
        findViewById<ClearEditText>(R.id.ed_seacher).setOnEditorActionListener(object:TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?,actionID:Int, event: KeyEvent?): Boolean {
                // Action ID 3 is EditorInfo.IME_ACTION_SEARCH; returning true consumes it, while
                // other actions fall through with false.
                if (actionID ==3){
                    // Empty text shows a prompt to enter a school name instead of sending a
                    // request; whitespace-only text is still sent.
                    if (findViewById<ClearEditText>(R.id.ed_seacher).text.toString()!=""){
                        selSchool(findViewById<ClearEditText>(R.id.ed_seacher).text.toString())
                    }else{
                        toast("请输入学校名称")
                    }

                    return true
                }
                return false
            }

        })
        findViewById<SmartRefreshLayout>(R.id.srl_page).setOnRefreshListener(object: OnRefreshListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                initData()
            }

        })

    }

    override fun initData() {
        selSchool("")
    }

    //查询学校
    private fun selSchool(name:String){
        // Posts LifeSpreaderSchoolsApi with the area id read by getString under the key
        // schoolds_id and the name filter, which may be empty.
        EasyHttp.post(this)
            .api(LifeSpreaderSchoolsApi().setArea_id(getString("schoolds_id")).setName(name))
            .request(object : HttpCallback<HttpData<LifeSpreaderSchoolYearGradesBean>>(this){
                override fun onSucceed(result: HttpData<LifeSpreaderSchoolYearGradesBean>?) {
                    // State 0 counts as success; any other state, or a null result, toasts the
                    // server message and leaves the current list unchanged.
                    if (result!=null&&result.state==0){
                        gradesbean=result.getData()
                        schoolListDataAdapter.setNewInstance(gradesbean?.schools)

                    }else{
                        toast(result?.message)
                    }
                }
                // onEnd runs however the request ends, so the refresh indicator stops after both
                // success and failure.
                override fun onEnd(call: Call?) {
                    super.onEnd(call)
                    findViewById<SmartRefreshLayout>(R.id.srl_page).finishRefresh()
                }
            })
    }



    //选择学校名称的适配器
    inner class SchoolListDataAdapter: BaseQuickAdapter<LifeSpreaderSchoolYearGradesBean.SchoolsBean, BaseViewHolder>(R.layout.item_chooseschool){
        /**
         * Each row shows only the school name; the id is read from gradesbean when the row is
         * clicked.
         */
        override fun convert(holder: BaseViewHolder, item: LifeSpreaderSchoolYearGradesBean.SchoolsBean) {
            holder.setText(R.id.school_name,item.name)
        }

    }

}
