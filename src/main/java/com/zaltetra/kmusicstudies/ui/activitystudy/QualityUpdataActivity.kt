/*
 * Lets the user pick up to three practice-quality tags from server-provided dimensions and hands
 * the picks back to the caller as JSON. initData posts the dimensions request and fills the outer
 * vertical list with dimensions that have children. Each outer row builds its own nested adapter
 * of tag checkboxes. Checking a tag appends it to the horizontal selection strip (adapter4), whose
 * data is the shared state every nested row reads to restore its check mark. Removing a chip or
 * pressing reset changes that data and redraws the outer list, so the rows are rebuilt from the
 * current selection.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.v2PracticeRecordDimensionsApi
import com.zaltetra.kmusicstudies.http.response.QualityUpdataBean

class QualityUpdataActivity : MyActivity() {
    var position = ""
    var adapter2: QualityAdapter? = null
    var adapter3: QualityAdapter2? = null
    var adapter4: QualityAdapter3? = null
    /**
     * Holds the dimensions shown in the outer list; created in initView, and initData appends to
     * it on success.
     */
    var List_data: ArrayList<QualityUpdataBean.Data>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_qualityupdata
    }

    override fun initView() {
        List_data = ArrayList<QualityUpdataBean.Data>()
        // Returns result code 522 with the selected tags serialized under the "data" extra, then
        // closes the screen.
        findViewById<TextView>(R.id.tv_ok).setOnClickListener { setResult(522, Intent().putExtra("data", GsonUtils.toJson(adapter4?.data))); finish() }
        // Clears the selection, then redraws the outer list so each row builds a new nested
        // adapter and its checkboxes read the empty selection.
        findViewById<TextView>(R.id.tv_reset).setOnClickListener { adapter4?.setNewData(null); adapter2?.notifyDataSetChanged() }
        adapter2 = QualityAdapter()
        adapter4 = QualityAdapter3()
        findViewById<RecyclerView>(R.id.rec_list).adapter = adapter2
        val linearLayout = LinearLayoutManager(this)
        // Selected tags appear as a single horizontal strip of chips.
        linearLayout.orientation = LinearLayoutManager.HORIZONTAL
        findViewById<RecyclerView>(R.id.choose_list).layoutManager = linearLayout
        findViewById<RecyclerView>(R.id.choose_list).adapter = adapter4
    }


    override fun initData() {
        EasyHttp.post(this).api(
            v2PracticeRecordDimensionsApi()
        )
            .request(object : HttpCallback<HttpData<QualityUpdataBean?>>(this) {
                override fun onSucceed(datas: HttpData<QualityUpdataBean?>) {
                    // A state of 0 is taken as success; any other state leaves the list empty.
                    if (datas.getState() == 0) {
                        val data = datas.getData()
                        // Only dimensions that have children are shown
                        for (data1 in data!!.data) {
                            if (data1.children.size != 0) {
                                List_data?.add(data1)
                            }
                        }
                        adapter2?.setNewData(List_data)
                    }
                }
            })
    }

    inner class QualityAdapter :
        BaseQuickAdapter<QualityUpdataBean.Data, BaseViewHolder>(R.layout.item_qualityupdata) {
        override fun convert(helper: BaseViewHolder, item: QualityUpdataBean.Data) {
            helper.setText(R.id.title, item.name)
            // A new nested adapter is created each time a row is bound, so adapter3 refers to the
            // most recently bound row.
            adapter3 = QualityAdapter2()
            helper.getView<RecyclerView>(R.id.list).adapter = adapter3
            adapter3?.setNewData(item.children)

        }
    }

    inner class QualityAdapter2 :
        BaseQuickAdapter<QualityUpdataBean.Data.Children, BaseViewHolder>(R.layout.item_child_quality) {
        override fun convert(holder: BaseViewHolder, item: QualityUpdataBean.Data.Children) {
            holder.setText(R.id.tv_tag, item.name)
            // Restore the checked state from the selected list
            if (adapter4 != null && adapter4?.data != null && adapter4?.data?.size == 0) {
                holder.getView<CheckBox>(R.id.tv_tag).isChecked = false
            } else if (adapter4?.data?.contains(item)!!) {
                holder.getView<ImageView>(R.id.iv_hint).visibility = View.VISIBLE
                holder.getView<CheckBox>(R.id.tv_tag).isChecked = true
            } else {
                holder.getView<CheckBox>(R.id.tv_tag).isChecked = false
            }
            holder.getView<CheckBox>(R.id.tv_tag)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        if (adapter4 != null) {
                            // Caps the selection at three: when three are already chosen, a fourth
                            // check is undone and the method returns before anything is added.
                            if (adapter4?.data != null && adapter4?.data?.size == 3) {
                                toast("最多只能选择三个")
                                buttonView.isChecked = false
                                return@setOnCheckedChangeListener
                            }
                        }
                        holder.getView<ImageView>(R.id.iv_hint).visibility = View.VISIBLE
                        adapter4?.addData(item)
                    } else {
                        // Unchecking hides the hint icon and removes the tag from the selection
                        // strip.
                        holder.getView<ImageView>(R.id.iv_hint).visibility = View.INVISIBLE
                        buttonView.isChecked = false
                        adapter4?.remove(item)
                    }
                }
        }

    }

    inner class QualityAdapter3 :
        BaseQuickAdapter<QualityUpdataBean.Data.Children, BaseViewHolder>(R.layout.item_child_quality_selet) {
        override fun convert(holder: BaseViewHolder, item: QualityUpdataBean.Data.Children) {
            holder.setText(R.id.tv_tag, item.name)
            holder.getView<ImageView>(R.id.iv_close).setOnClickListener {
                // Removes the chip at this holder's current position, then redraws the outer list
                // so the matching checkbox is rebuilt unchecked.
                remove(holder.adapterPosition)
                adapter2?.notifyDataSetChanged()
            }
        }
    }
}
