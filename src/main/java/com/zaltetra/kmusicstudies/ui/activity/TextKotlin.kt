/*
 * Activity on the comment dialog layout that sets title texts in initData, logs a one-item list
 * through EasyLog, and configures views in initView.
 */
package com.zaltetra.kmusicstudies.ui.activity

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.hjq.http.EasyLog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity

class TextKotlin: MyActivity (){
    override fun initData() {
        var name ="hahha "
        name.format("%s","asdasd")
        titleBar?.leftTitle=""
        rightTitle="100"


        setDtaas("asd","asdasd")

        // From here on rightTitle and titleBar are locals shadowing the inherited members, so
        // titleBar below is the platform ActionBar, which may be null.
        val rightTitle = rightTitle
        val titleBar = actionBar
        titleBar?.title = ""
        var listOf = mutableListOf<String>()
        listOf.add("111")
        listOf.forEach {
            EasyLog.print(it)
        }
        for (list in listOf){

        }
    }
    fun  setDtaas(vararg name:String){
        for (name in name){

        }
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_comment_layout
    }

    override fun initView() {
        var viewById = findViewById<LinearLayout>(R.id.ll_del_dig)
        viewById.gravity=Gravity.TOP
        var toSetting = findViewById<LinearLayout>(R.id.ll_del_dig)
        toSetting.visibility=View.VISIBLE

        // LinearLayoutManager(this) gives a vertical list; without a layout manager the
        // RecyclerView lays out no items.
        findViewById<RecyclerView>(R.id.rey_report_list).layoutManager = LinearLayoutManager(this)
    }
}
