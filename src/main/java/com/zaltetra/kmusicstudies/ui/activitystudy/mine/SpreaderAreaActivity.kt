/*
 * Shows a paged list of course entries fetched from indexAreaApi and lets the user narrow it by
 * area, school, school year, grade and class. Each picker writes an id field (schoolId,
 * SchoolNameId, gradeId, selectClasslId), clears the labels and ids of every level below it,
 * resets numPage to 1 and calls initData. initData then sends all current ids with the page
 * number. The pickers must be used top-down: onClick refuses a level until the labels above it are
 * filled, and the year and grade choices come from the gradesbean2 response loaded for the chosen
 * school. SmartRefreshLayout refresh and load-more events drive numPage, and
 * CourseGuideListAdapter renders each entry and opens its detail screen.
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
import com.hjq.http.listener.HttpCallback
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zaltetra.base.BaseActivity
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.CommonAreasApi
import com.zaltetra.kmusicstudies.http.request.LifeSpreaderSchoolsApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderClassesApi
import com.zaltetra.kmusicstudies.http.request.indexAreaApi
import com.zaltetra.kmusicstudies.http.request.lifeSpreaderYearGradesApi
import com.zaltetra.kmusicstudies.http.response.CommonAreasBean
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderClassesBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderSchoolYearGradesBean
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseSchoolActivirty
import com.zaltetra.kmusicstudies.ui.dialog.CustomAddressDialog
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog
import com.zaltetra.kmusicstudies.ui.dialog.ShareDialog
import com.zaltetra.kmusicstudies.utils.ImageLoaderUtil
import com.zaltetra.kmusicstudies.utils.WxShareUtils
import com.zaltetra.kmusicstudies.widget.EmptyViewHelper
import com.zaltetra.kmusicstudies.widget.roundness.RCImageView
import kotlinx.android.synthetic.main.activity_course_guide_list3.*

class SpreaderAreaActivity : MyActivity() {
    // Created in initView; the null-safe calls in initData skip list updates while it is unset.
    var courseGuideListAdapter: CourseGuideListAdapter? = null

    // Fixed id checked against the area dialog's selection in onClick.
    val areaId: String = "130302"
    // Area list for CustomAddressDialog, refreshed by selSite at the end of every initData call;
    // stays null until the first response arrives.
    var beanDatas: List<CommonAreasBean>? = null
    // School id taken from ChooseSchoolActivirty's result; sent with every list, year and class
    // request.
    var schoolId: String = ""
    // Id of the last area picked, handed to the school chooser as the schoolds_id extra.
    var choose_school_id: String = ""

    // Schools response for the picked area; used only to block the chooser when its schools list
    // is empty.
    var gradesbean: LifeSpreaderSchoolYearGradesBean? = null
    // Years and grades of the chosen school, filled by selSchoolName; selGrade reads its grade
    // list and assumes it is loaded.
    var gradesbean2: LifeSpreaderSchoolYearGradesBean? = null
    // Holds the chosen school-year id and is sent as year_id.
    var SchoolNameId: String = ""
    var gradeId: String = ""
    var selectClasslId: String = ""
    // Page sent to indexAreaApi; 1 means replace the list, higher values mean append.
    var numPage: Int = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_course_guide_list3
    }

    override fun initView() {
        setTitle("智慧区域研学推广")
        rcy_list.setBackgroundColor(this.resources.getColor(R.color.transparents))

        rcy_list.layoutManager = LinearLayoutManager(this)
        courseGuideListAdapter = CourseGuideListAdapter()
        rcy_list.adapter = courseGuideListAdapter

        // Refresh restarts at page 1, so initData replaces the list and resets the no-more-data
        // flag.
        srl_page.setOnRefreshListener {
            numPage = 1
            initData()
        }
        // Load-more raises the page first; initData rolls it back if the request fails.
        srl_page.setOnLoadMoreListener {
            numPage += 1
            initData()
        }
        setOnClickListener(
            R.id.tv_select_school,
            R.id.tv_select_site,
            R.id.tv_share_mine,
            R.id.ll_select_grade,
            R.id.ll_select_classl
        )
    }

    // Each branch checks the view id on its own. The guards for school, then year, then grade make
    // the lower pickers usable only after the levels above them are chosen.
    override fun onClick(view: View?) {
        super.onClick(view)
        // This button opens the school-year picker, which needs a chosen school.
        if (view != null && view.id == R.id.tv_share_mine) {
            if (tv_select_school.text.isEmpty()) {
                toast("请先选择学校")
            } else {
                selSchoolName()
            }
        }
        if (view != null && view.id == R.id.ll_select_grade) {
            if (tv_select_school.text.isEmpty()) {
                toast("请先选择学校")
            } else {
                if (tv_school_name.text.isEmpty()) {
                    toast("请先选择学年")
                } else {
                    selGrade()
                }
            }
        }
        if (view != null && view.id == R.id.ll_select_classl) {
            if (tv_select_school.text.isEmpty()) {
                toast("请先选择学校")
            } else {
                if (tv_school_name.text.isEmpty()) {
                    toast("请先选择学年")
                } else {
                    if (tv_grade.text.isEmpty()) {
                        toast("请先选择年级")
                    } else {
                        selectClassl()
                    }
                }

            }
        }
        if (view != null && view.id == R.id.tv_select_school) {
            // When the area's school response arrived with no schools, the lower labels are
            // cleared and the chooser is not opened. A null gradesbean, meaning no area schools
            // were loaded or the fixed area was picked, still opens it.
            if (gradesbean != null && gradesbean!!.schools?.size == 0) {
                tv_school_name.setText("")
                tv_grade.setText("")
                tv_select_classl.setText("")
                toast("暂无可选学校")
                return
            }
            val intent = Intent(this, ChooseSchoolActivirty::class.java)
            intent.putExtra("schoolds_id", choose_school_id)
            startActivityForResult(
                intent,
                BaseActivity.OnActivityCallback { resultCode, data ->
                    if (data == null) return@OnActivityCallback
                    // Result code 201 also clears the year label. With any other code the year
                    // label keeps its text, while the year, grade and class ids below are still
                    // cleared.
                    if (resultCode == 201) {
                        tv_school_name.text = ""
                    }
                    tv_grade.text = ""
                    tv_select_classl.text = ""
                    SchoolNameId = ""
                    gradeId = ""
                    selectClasslId = ""
                    tv_select_school.text = data?.extras?.getString("school_name")
                    // toString turns a missing school_id into the text "null", which is then
                    // stored as the school id.
                    schoolId = data?.extras?.getString("school_id").toString()
                    numPage = 1

                    initData()

                }
            )
        }

        if (view != null && view.id == R.id.tv_select_site) {
            // Opens with whatever beanDatas holds at click time, which may be null before
            // selSite's first response.
            CustomAddressDialog.Builder(getActivity(), beanDatas)
                .setTitle(getString(R.string.address_title))
                .setListener(object : CustomAddressDialog.OnListener {
                    override fun onSelected(
                        dialog: BaseDialog,
                        province: String,
                        city: String,
                        area: String,
                        id: String
                    ) {
                        // Only the labels are cleared here; schoolId and the lower ids keep their
                        // values until a new school is chosen.
                        choose_school_id = id
                        tv_select_site.text = province + city + area
                        tv_select_school.text = ""
                        tv_school_name.text = ""
                        tv_grade.text = ""
                        tv_select_classl.text = ""
                        // The school list is fetched only when the picked area differs from
                        // areaId; picking that area drops the schools of an earlier area.
                        if (areaId != id) {
                            selSchool(id)
                        } else {
                            gradesbean = null
                        }

                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                }).show()
        }
    }


    // Loads the schools of the picked area into gradesbean. A failure keeps the earlier value and
    // shows the server message.
    private fun selSchool(id: String) {
        EasyHttp.post(this)
            .api(
                LifeSpreaderSchoolsApi()
                    .setArea_id(id)
            )
            .request(object : HttpCallback<HttpData<LifeSpreaderSchoolYearGradesBean>>(this) {
                override fun onSucceed(result: HttpData<LifeSpreaderSchoolYearGradesBean>?) {
                    if (result != null && result.state == 0) {
                        gradesbean = result.data
                    } else {
                        toast(result?.message)
                    }
                }

            })
    }


    // Fetches the area list for the area dialog; initData calls it after each list request.
    private fun selSite() {
        EasyHttp.post(this)
            .api(
                CommonAreasApi()
            )
            .request(object : HttpCallback<HttpData<List<CommonAreasBean>>>(this) {
                override fun onSucceed(result: HttpData<List<CommonAreasBean>>?) {
                    if (result != null && result.state == 0) {
                        beanDatas = result.data
                    } else {
                        toast(result?.message)
                    }
                }

            })
    }

    // Fetches years and grades for schoolId, then shows the years in a menu. The menu is built
    // only from a successful response.
    private fun selSchoolName() {
        EasyHttp.post(this)
            .api(
                lifeSpreaderYearGradesApi()
                    .setSchool_id(schoolId)
            )
            .request(object : HttpCallback<HttpData<LifeSpreaderSchoolYearGradesBean>>(this) {
                override fun onSucceed(result: HttpData<LifeSpreaderSchoolYearGradesBean>?) {
                    if (result != null && result.state == 0) {
                        gradesbean2 = result.data
                        val data = ArrayList<String>()
                        // The !! throws if a successful response has no years list.
                        gradesbean2?.years!!.forEach {
                            data.add(it.name.toString())
                        }

                        MenuDialog.Builder(this@SpreaderAreaActivity)
                            .setList(data)
                            .setListener(object : MenuDialog.OnListener<String> {
                                override fun onSelected(
                                    dialog: BaseDialog?,
                                    position: Int,
                                    t: String?
                                ) {
                                    // Grade and class are reset before the new year is stored, so
                                    // initData never sends a grade or class picked under another
                                    // year.
                                    tv_school_name.text = ""
                                    tv_grade.text = ""
                                    tv_select_classl.text = ""
                                    gradeId = ""
                                    selectClasslId = ""
                                    tv_school_name.text = t

                                    // position indexes the same years list the menu was built
                                    // from, so the label and id stay paired.
                                    SchoolNameId = gradesbean2!!.years[position].id

                                    numPage = 1

                                    initData()
                                }

                                override fun onCancel(dialog: BaseDialog) {
                                }
                            })
                            .show()
                    } else {
                        toast(result?.message)
                    }

                }

            })
    }

    // Builds the grade menu from the cached gradesbean2 without a request. onClick allows this
    // only once the year label is filled, and the year menu fills it after loading gradesbean2.
    private fun selGrade() {
        val data = ArrayList<String>()
        gradesbean2?.grade!!.forEach {
            data.add(it.name.toString())
        }

        MenuDialog.Builder(this)
            .setList(data)
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(dialog: BaseDialog?, position: Int, t: String?) {
                    // The class is cleared so the list is not filtered by a class from the
                    // previous grade.
                    tv_grade.text = ""
                    tv_select_classl.text = ""
                    selectClasslId = ""
                    tv_grade.text = t

                    // The grade id is looked up by menu position in the same grade list the labels
                    // came from.
                    gradeId = gradesbean2?.grade!![position].id

                    numPage = 1
                    initData()

                }

                override fun onCancel(dialog: BaseDialog) {
                }
            })
            .show()


    }

    // Requests classes for the chosen school, year and grade on every open, and shows a menu only
    // when at least one class comes back.
    private fun selectClassl() {
        //选择班级
        EasyHttp.post(this)
            .api(
                LifeSpreaderClassesApi()
                    .setGrade_id(gradeId)
                    .setSchool_id(schoolId)
                    .setYear_id(SchoolNameId)
            )
            .request(object : HttpCallback<HttpData<LifeSpreaderClassesBean>>(this) {
                override fun onSucceed(result: HttpData<LifeSpreaderClassesBean>?) {
                    if (result != null && result.state == 0) {
                        val data = ArrayList<String>()
                        result.data.data.forEach {
                            data.add(it.name.toString())
                        }
                        if (data.size == 0) {
                            this@SpreaderAreaActivity.toast("暂无可选班级")
                        } else {
                            MenuDialog.Builder(this@SpreaderAreaActivity.getActivity())
                                .setList(data)
                                .setListener(object : MenuDialog.OnListener<String> {
                                    override fun onSelected(
                                        dialog: BaseDialog?,
                                        position: Int,
                                        t: String?
                                    ) {

                                        tv_select_classl.text = ""
                                        tv_select_classl.text = t

                                        // result is captured by the listener, so the id comes from
                                        // the same response the menu labels came from.
                                        selectClasslId = result.data.data!![position].id
                                        numPage = 1
                                        initData()

                                    }

                                    override fun onCancel(dialog: BaseDialog) {
                                    }
                                })
                                .show()
                        }
                    } else {
                        this@SpreaderAreaActivity.toast(result?.message)
                    }

                }

            })
    }


    // Sends the current page and all filter ids; ids not yet chosen are passed as empty strings.
    override fun initData() {
        EasyHttp.post(this)
            .api(
                indexAreaApi()
                    .setPage(numPage.toString())
                    .setClass_id(selectClasslId)
                    .setGrade_id(gradeId)
                    .setSchool_id(schoolId)
                    .setYear_id(SchoolNameId)
            )
            .request(object : HttpCallback<HttpData<indexAreaApi.Bean>>(this) {
                override fun onSucceed(data: HttpData<indexAreaApi.Bean>?) {
                    if (data != null && data.state == 0) {
                        // Page 1 replaces the adapter data and clears the no-more-data state left
                        // from an earlier filter.
                        if (numPage == 1) {
                            srl_page.resetNoMoreData()
                            srl_page.finishRefresh()
                            courseGuideListAdapter?.setList(data.data.data)
                        } else {
                            courseGuideListAdapter?.addData(data.data.data)
                        }
                        // An empty first page shows the empty view and returns before the
                        // page-size check below.
                        if (numPage == 1 && data.data != null && data.data.data?.size == 0) {
                            srl_page.finishLoadMoreWithNoMoreData()
                            EmptyViewHelper.setErrEmpty(rcy_list, "还没有一条数据哦")
                            return
                        }
                        // A page shorter than per_page is taken as the last one. With per_page
                        // "10", 10 items keep load-more on and 7 items turn it off. per_page must
                        // parse as an integer.
                        if (data.data.data.size != data.data.meta.per_page.toInt()) {
                            srl_page.finishLoadMoreWithNoMoreData()
                        } else {
                            srl_page.finishLoadMore()
                        }
                    } else {
                        if (numPage == 1) {
                            srl_page.finishRefresh()
                        } else {
                            // A failed later page steps numPage back, so if page 3 fails, the next
                            // load-more asks for page 3 again.
                            numPage -= 1
                            srl_page.finishLoadMore()
                        }
                        toast(data?.message)
                    }
                }
            })

        // Runs on every initData call, regardless of the list request's result.
        selSite()
    }

    private fun share() {
        EasyHttp.post(this)
            .api("share/lessonGuideList")
            .request(object : HttpCallback<HttpData<ShopDowBean>>(this) {
                override fun onSucceed(datas: HttpData<ShopDowBean>) {
                    if (datas.state == 0) {
                        ShareDialog.Builder(getActivity())
                            .setShareTitle("Github")
                            .setShareDescription("AndroidProject")
                            .setShareLogo("https://avatars.example/u/0000?s=460&v=4")
                            .setShareUrl("https://repo.example/sample/AndroidProject")
                            .setItemListener(object : ShareDialog.Builder.ItemOnShareListener {
                                override fun onSucceed(platform: Int) {
                                    WxShareUtils.shareWeb(
                                        getActivity(),
                                        datas.data.url,
                                        datas.data.title,
                                        datas.data.desc,
                                        datas.data.cover,
                                        platform
                                    )
                                }
                            }).show()
                    }
                }
            })
    }


    inner class CourseGuideListAdapter :
        BaseQuickAdapter<indexAreaApi.Bean.DataDTO, BaseViewHolder>(
            R.layout.adapter_life_spreader
        ) {
        /**
         * Binds one course entry: image, texts, dates, the click target and the status styling.
         */
        override fun convert(holder: BaseViewHolder, item: indexAreaApi.Bean.DataDTO) {
            holder.getView<RCImageView>(R.id.riv_img).let {
                ImageLoaderUtil.loadImg(
                    it, item.lesson_image.url
                )
            }
            // An empty sign_ended_at or started_at shows a placeholder text. Otherwise the first
            // 16 or 10 characters are shown, so non-empty values must be at least that long or
            // substring throws.
            holder.setText(R.id.tv_name, item.lesson_name)
                .setText(R.id.tv_course_hour, item.term_students_count)
                .setText(R.id.tv_price, "￥" + item.price)
                .setText(R.id.tv_number, item.number)
                .setText(R.id.tv_school_namw, item.school_name)
                .setText(R.id.tv_classl, item.class_name)
                .setText(
                    R.id.tv_report_time,
                    if (item.sign_ended_at == "") "报名截止时间待定" else item.sign_ended_at.substring(
                        0,
                        16
                    )
                )
                .setText(
                    R.id.tv_course_ontime,
                    if (item.started_at == "") "线下课时间待定" else item.started_at.substring(0, 10)
                )


            // Opens the detail screen with the entry's id as the "id" extra.
            holder.getView<LinearLayout>(R.id.ll_item).setOnClickListener {
                startActivity(
                    Intent(
                        getActivity(),
                        SpreaderDetaliAreaActivity::class.java
                    ).putExtra("id", item.id)
                )
            }



            holder.getView<TextView>(R.id.tv_status).let { mtv_order_status ->
                mtv_order_status.text = item.status_str
                mtv_order_status.visibility = View.GONE

                // Styling is chosen for status "1", "2" or "3". Any other value leaves whatever
                // background and colour this recycled view had before.
                when (item.status) {
                    "1" -> {
                        mtv_order_status.setBackgroundResource(R.drawable.bg_10_10897)
                        mtv_order_status.setTextColor(this@SpreaderAreaActivity.resources.getColor(R.color.text_6CD893))
                    }
                    "2" -> {
                        mtv_order_status.setBackgroundResource(R.drawable.bg_e8e94_10)
                        mtv_order_status.setTextColor(this@SpreaderAreaActivity.resources.getColor(R.color.text_8E8E94))
                    }
                    "3" -> {
                        mtv_order_status.setBackgroundResource(R.drawable.bg_10_10856)
                        mtv_order_status.setTextColor(this@SpreaderAreaActivity.resources.getColor(R.color.text_FF7856))
                    }
                }

            }


        }

    }


}
