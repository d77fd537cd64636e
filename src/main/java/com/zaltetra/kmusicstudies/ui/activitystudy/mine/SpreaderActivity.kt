/*
 * Shows a paged list of practice-promotion entries, filtered by a cascade of area, school, school
 * year, grade and class picked from dialogs and a chooser screen. onClick lets a level be picked
 * only once the labels of the earlier levels hold text. Picking a level clears the labels and ids
 * below it, resets numPage to 1 and calls initData. initData posts the current ids and page, then
 * replaces or appends adapter rows and tells the refresh layout whether more pages exist. It also
 * refreshes beanData, the area list used by the area dialog. The selection state is shared through
 * the activity's fields: schoolId, SchoolNameId (the year id), gradeId, selectClasslId, gradesbean
 * (the area's schools) and gradesbean2 (the school's years and grades).
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.http.EasyHttp
import com.hjq.http.listener.HttpCallback
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.zaltetra.base.BaseActivity
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.CommonAreasApi
import com.zaltetra.kmusicstudies.http.request.LifeSpreaderSchoolsApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderClassesApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderIndexAddApi
import com.zaltetra.kmusicstudies.http.request.lifeSpreaderYearGradesApi
import com.zaltetra.kmusicstudies.http.response.CommonAreasBean
import com.zaltetra.kmusicstudies.http.response.ShopDowBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderClassesBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderIndexAddBean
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

import java.util.ArrayList

class SpreaderActivity : MyActivity() {


    /**
     * Compared with the id chosen in the area dialog; only a different id triggers a school fetch.
     */
    val areaId = "130302"
    /**
     * Set from the school chooser's result and sent as school_id by the year, class and list
     * requests.
     */
    var schoolId: String = ""
    /**
     * Holds the area id from the area dialog and is passed to the school chooser as the
     * "schoolds_id" extra.
     */
    var choose_school_id: String = ""
    /**
     * Id of the chosen school year, taken from gradesbean2.years and sent as year_id.
     */
    var SchoolNameId: String = ""
    var gradeId: String = ""
    var selectClasslId: String = ""
    /**
     * One-based page number: refresh sets it to 1, load more increments it, and finishPaging steps
     * it back after a failure.
     */
    var numPage = 1
    /**
     * Filled by selSchool and read only for its schools list. While it is null, the check in
     * onClick compares null with 0, which is false, so the chooser still opens.
     */
    var gradesbean: LifeSpreaderSchoolYearGradesBean? = null
    /**
     * Years and grades of the chosen school, filled by selSchoolName. selGrade builds its menu
     * from this object without a request of its own.
     */
    var gradesbean2: LifeSpreaderSchoolYearGradesBean? = null

    var courseGuideListAdapter: CourseGuideListAdapter? = null
    /**
     * Area list from selSite. It stays null until the first successful response and is handed to
     * CustomAddressDialog as it stands.
     */
    var beanData: List<CommonAreasBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_course_guide_list3
    }

    override fun initView() {
        setTitle("智慧生活实践推广")
        rcy_list.setBackgroundColor(resources.getColor(R.color.transparents))
        rcy_list.layoutManager = LinearLayoutManager(this)
        courseGuideListAdapter = CourseGuideListAdapter()
        rcy_list.adapter = courseGuideListAdapter

        // Pull-to-refresh always restarts from the first page, so initData replaces the adapter's
        // rows.
        srl_page.setOnRefreshListener { it: RefreshLayout ->
            numPage = 1
            initData()
        }

        // The page is raised before the request; finishPaging lowers it again if the request
        // fails.
        srl_page.setOnLoadMoreListener {
            numPage++
            initData()
        }

        // All five selector rows are routed to onClick below.
        setOnClickListener(R.id.ll_site, R.id.ll_school_name, R.id.ll_school, R.id.ll_grade, R.id.ll_classl)
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // Each branch checks the text of the labels, not the ids. For example, tapping the class
        // row with school and year filled but the grade label blank shows only the "choose a grade
        // first" toast.
        if (view != null && view.id == R.id.ll_school_name) {

            val schoolName = tv_select_school.text
            if (schoolName.isEmpty()) {
                toast("请先选择学校")
            } else {
                selSchoolName()
            }
        }

        if (view != null && view.id == R.id.ll_grade) {
            if (tv_select_school.text.isEmpty()) {
                toast("请先选择学校")
            } else if (tv_school_name.text.isEmpty()) {
                toast("请先选择学年")
            } else {
                selGrade()
            }
        }

        if (view != null && view.id == R.id.ll_classl) {
            if (tv_select_school.text.isEmpty()) {
                toast("请先选择学校")
            } else if (tv_school_name.text.isEmpty()) {
                toast("请先选择学年")
            } else if (tv_grade.text.isEmpty()) {
                toast("请先选择年级")
            } else {
                selectClassl()
            }
        }

        if (view != null && view.id == R.id.ll_school) {
            // Only a loaded, empty schools list blocks the chooser. In that case the year, grade
            // and class labels are also blanked.
            if (gradesbean?.schools?.size == 0) {
                tv_school_name.text = ""
                tv_grade.text = ""
                tv_select_classl.text = ""
                toast("暂无可选学校")
                return
            }
            startActivityForResult(
                Intent(this, ChooseSchoolActivirty::class.java).putExtra("schoolds_id", choose_school_id),
                object : BaseActivity.OnActivityCallback {
                    @SuppressLint("SetTextI18n")
                    override fun onActivityResult(resultCode: Int, data: Intent?) {
                        // A result without school_id leaves every current selection unchanged.
                        if (data?.extras?.getString("school_id") == null) {
                            return
                        }
                        // The year label is cleared for every result, as are the year, grade
                        // and class ids below.
                        tv_school_name.text = ""

                        tv_grade.text = ""
                        tv_select_classl.text = ""
                        SchoolNameId = ""
                        gradeId = ""
                        selectClasslId = ""
                        tv_select_school.text = data?.extras?.getString("school_name")

                        // Calling toString() on a null extra gives the text "null", but a result
                        // without school_id returns early above and never reaches this line.
                        schoolId = data?.extras?.getString("school_id").toString()
                        // Reloads from page one with the new school and blank year, grade and
                        // class ids.
                        numPage = 1
                        initData()

                    }
                })
        }

        if (view != null && view.id == R.id.ll_site) {
            CustomAddressDialog.Builder(getActivity(), beanData)
                .setTitle(getString(R.string.address_title))
                .setListener(object : CustomAddressDialog.OnListener {
                    override fun onSelected(dialog: BaseDialog, province: String, city: String, area: String, id: String) {
                        // Selecting an area clears the school, year, grade and class labels, so
                        // the guards in this method block the lower selectors until those levels
                        // are picked again.
                        choose_school_id = id
                        tv_select_site.text = ("$province$city$area")
                        tv_select_school.text = ("")
                        tv_school_name.text = ""
                        tv_grade.text = ""
                        tv_select_classl.text = ""
                        // Schools are fetched only when the chosen area differs from the fixed
                        // areaId. Picking that area drops the schools of an earlier area.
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

    /**
     * 获取地址列表
     */
    private fun selSite() {
        // A state of 0 counts as success. The only effect is to store the area list for the next
        // time the area dialog opens.
        EasyHttp.post(this)
            .api(CommonAreasApi())
            .request(object : HttpCallback<HttpData<List<CommonAreasBean>>>(this) {
                override fun onSucceed(result: HttpData<List<CommonAreasBean>>?) {
                    if (result != null && result.state == 0) {
                        beanData = result.data
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }

    /**
     * 按地区获取学校
     */
    private fun selSchool(it: String) {
        // The response shares its type with the year request, but only the schools list of
        // gradesbean is read afterwards.
        EasyHttp.post(this)
            .api(LifeSpreaderSchoolsApi().setArea_id(it))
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

    /**
     * 获取学年
     */
    @SuppressLint("SetTextI18n")
    private fun selSchoolName() {
        // Fetches years and grades for the current schoolId. The menu lists the year names in the
        // order of gradesbean2.years, so a menu position indexes that list directly.
        EasyHttp.post(this)
            .api(lifeSpreaderYearGradesApi().setSchool_id(schoolId))
            .request(object : HttpCallback<HttpData<LifeSpreaderSchoolYearGradesBean>>(this) {
                override fun onSucceed(result: HttpData<LifeSpreaderSchoolYearGradesBean>?) {
                    if (result != null && result.state == 0) {
                        gradesbean2 = result.data
                        var name: MutableList<String> = ArrayList()
                        gradesbean2?.years!!.forEach {
                            name.add(it.name.toString())
                        }
                        MenuDialog.Builder(this@SpreaderActivity)
                            .setList(name)
                            .setListener(object : MenuDialog.OnListener<String> {
                                override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {

                                    // Lower levels are cleared before the new year is set, so a
                                    // grade or class from the earlier year cannot stay in the
                                    // filter.
                                    tv_school_name.text = ""
                                    tv_grade.text = ""
                                    tv_select_classl.text = ""
                                    gradeId = ""
                                    selectClasslId = ""

                                    tv_school_name.text = data
                                    // The picked position maps straight into years. For example,
                                    // choosing the second entry gives position 1 and reads
                                    // years[1].id.
                                    SchoolNameId = gradesbean2!!.years[position].id
                                    numPage = 1
                                    initData()
                                }

                                override fun onCancel(dialog: BaseDialog) {
                                }

                            }).show()
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }

    /**
     * 获取年级
     */
    private fun selGrade() {
        // The year label gets text only inside selSchoolName's callback, after gradesbean2 is
        // assigned. A school change clears that label, so the onClick guard means gradesbean2 was
        // loaded for the current school.
        var name: MutableList<String> = ArrayList()
        gradesbean2?.grade!!.forEach {
            name.add(it.name.toString())
        }
        MenuDialog.Builder(this)
            .setList(name)
            .setListener(object : MenuDialog.OnListener<String> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {
                    tv_grade.text = ""
                    tv_select_classl.text = ""
                    selectClasslId = ""
                    tv_grade.text = data
                    // As with years, the menu order follows gradesbean2.grade, so position picks
                    // the matching grade id.
                    gradeId = gradesbean2!!.grade[position].id
                    numPage = 1
                    initData()
                }

                override fun onCancel(dialog: BaseDialog) {

                }

            }).show()
    }

    /**
     * 获取班级
     */
    private fun selectClassl() {
        // Class lists depend on grade, school and year together, so all three ids are sent.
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
                        var name: MutableList<String> = ArrayList()
                        result.data.data.forEach {
                            name.add(it.name.toString())
                        }
                        // An empty class list shows a toast instead of an empty menu.
                        if (name.size == 0) {
                            toast("暂无可选班级")
                        } else {
                            MenuDialog.Builder(getActivity())
                                .setList(name)
                                .setListener(object : MenuDialog.OnListener<String> {
                                    override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {
                                        tv_select_classl.text = ""
                                        tv_select_classl.text = data
                                        // The listener closes over this response, so the position
                                        // indexes the same list the menu was built from.
                                        selectClasslId = result.data.data!![position].id
                                        numPage = 1
                                        initData()
                                    }

                                    override fun onCancel(dialog: BaseDialog) {
                                    }
                                }).show()
                        }
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }

    /**
     * Loads one page for the current filter. Levels not yet chosen are sent as blank id strings.
     */
    override fun initData() {
        EasyHttp.post(this)
            .api(
                LifeSpreaderIndexAddApi()
                    .setPage(numPage.toString())
                    .setClass_id(selectClasslId)
                    .setGrade_id(gradeId)
                    .setSchool_id(schoolId)
                    .setYear_id(SchoolNameId)
            )
            .request(object : HttpCallback<HttpData<LifeSpreaderIndexAddBean>>(this) {
                override fun onSucceed(data: HttpData<LifeSpreaderIndexAddBean>?) {
                    if (data != null && data.state == 0) {

                        // The first page resets the no-more-data flag and replaces the rows; later
                        // pages append to them.
                        if (numPage == 1) {
                            srl_page.resetNoMoreData()
                            srl_page.finishRefresh()
                            courseGuideListAdapter?.setList(data.data.data)
                        } else {
                            courseGuideListAdapter?.addData(data.data.data)
                        }

                        // An empty first page both ends load-more and shows the empty-state view.
                        if (numPage == 1 && data.data?.data?.size == 0) {
                            srl_page.finishLoadMoreWithNoMoreData()
                            EmptyViewHelper.setErrEmpty(rcy_list, "还没有一条数据哦")
                            return
                        }
                        // A page shorter than per_page is treated as the last one. For example,
                        // with per_page "10", a page of 7 rows ends load-more, while 10 rows keep
                        // it enabled.
                        if (data.data.data.size != data.data.meta.per_page.toInt()) {
                            srl_page.finishLoadMoreWithNoMoreData()
                        } else {
                            srl_page.finishLoadMore()
                        }

                    } else {
                        toast(data?.message)
                        // A non-zero state is handled like a network failure: the page counter
                        // rolls back and both spinners stop.
                        finishPaging()
                    }
                }

                override fun onFail(e: Exception?) {
                    super.onFail(e)
                    finishPaging()
                }
            })
        // The area list is requested on every initData call, whatever the list response turns out
        // to be.
        selSite()
    }

    /**
     * Steps the page back so the next load-more asks for the same page again, never going below 1.
     * For example, a failed load of page 3 returns numPage to 2, and the next load-more requests 3
     * again. Both finish calls run because the caller may be either a refresh or a load-more.
     */
    private fun finishPaging() {
        if (numPage > 1) {
            numPage--
        }
        srl_page.finishRefresh()
        srl_page.finishLoadMore()
    }

    /**
     * Declared inner so that it can reach the activity's startActivity and resources.
     */
    inner class CourseGuideListAdapter :
        BaseQuickAdapter<LifeSpreaderIndexAddBean.DataBean, BaseViewHolder>(R.layout.adapter_life_spreader) {
        override fun convert(holder: BaseViewHolder, data: LifeSpreaderIndexAddBean.DataBean) {
            ImageLoaderUtil.loadImg(holder.getView<RCImageView>(R.id.iv_avatar_course_guide), data.point_image.url)
            holder.setText(R.id.tv_activity_title, data.point_name)
                .setText(R.id.tv_integral_course_guide, data.student_points_count)
                .setText(R.id.tv_price, "￥" + data.price)
                .setText(R.id.tv_organization, data.school_name)
                .setText(R.id.tv_class, data.class_name)
                .setText(R.id.tv_enrollment_deadline_time, if (data.sign_ended_at == "") "报名截止时间待定" else data.sign_ended_at.substring(0, 16))
                .setText(R.id.tv_offline_class_time, if (data.started_at == "") "线下课时间待定" else data.started_at.substring(0, 10))

            // Opens the detail screen for this row's id.
            holder.getView<LinearLayout>(R.id.ll_item).setOnClickListener(View.OnClickListener {
                startActivity(
                    Intent(getActivity(), SpreaderDetaliActivity::class.java)
                        .putExtra("id", data.id)
                )
            })

            // The label text always comes from status_str. Only status "1", "2" and "3" set a
            // background and text colour; other values and null leave those unset here.
            val syntView = holder.getView<TextView>(R.id.tv_up)
            syntView.text = data.status_str
            data.status?.let {
                when (it) {
                    "1" -> {
                        syntView.setBackgroundResource(R.drawable.bg_10_10897)
                        syntView.setTextColor(resources.getColor(R.color.text_6CD893))
                    }
                    "2" -> {
                        syntView.setBackgroundResource(R.drawable.bg_e8e94_10)
                        syntView.setTextColor(resources.getColor(R.color.text_8E8E94))
                    }
                    "3" -> {
                        syntView.setBackgroundResource(R.drawable.bg_10_10856)
                        syntView.setTextColor(resources.getColor(R.color.text_FF7856))
                    }
                }
            }
        }
    }

    /**
     * Posts to the share endpoint and, on state 0, opens ShareDialog. When a platform is picked,
     * the url, title, description and cover from the response are passed to WxShareUtils with that
     * platform.
     */
    private fun share() {
        EasyHttp.post(this)
            .api("share/lessonGuideList")
            .request(object : HttpCallback<HttpData<ShopDowBean>>(this) {
                override fun onSucceed(datas: HttpData<ShopDowBean>) {
                    if (datas.state == 0) {
                        ShareDialog.Builder(getActivity())
                            .setShareTitle("Github")
                            .setShareDescription("AndroidProject")
                            .setShareLogo("https://avatars.example/logo.png")
                            .setShareUrl("https://github.com/getActivity/AndroidProject")
                            .setItemListener(object : ShareDialog.Builder.ItemOnShareListener {
                                override fun onSucceed(platform: Int) {
                                    WxShareUtils.shareWeb(getActivity(), datas.data.url, datas.data.title, datas.data.desc, datas.data.cover, platform)
                                }
                            }).show()
                    }
                }
            })
    }
}
