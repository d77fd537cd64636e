/*
 * Collects a school, school year, grade, class, base, dates and price, posts them to create a
 * promotion, and opens GeneratePosterActivity with the returned id. Selection runs as a chain: an
 * area loads its schools into gradesbean, a chosen school loads its years and grades into
 * gradesbean2, and the year, grade and school ids then fetch the classes. Picking a class triggers
 * a membership check that shows or hides shijian_type. The price request fills classMenuAdapter,
 * and refershData recomputes the labels and totals whenever that list loads or an item is added or
 * removed. The id fields are shared between the pickers and the create request, and
 * initializations clears the dependent text fields whenever an earlier choice changes.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.util.GsonUtils
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.zaltetra.base.BaseActivity
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.action.addSelectOnListener
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.helper.InputTextHelper
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.CommonAreasApi
import com.zaltetra.kmusicstudies.http.request.LifeSpreaderSchoolsApi
import com.zaltetra.kmusicstudies.http.request.growup.AddCustomApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderClassesApi
import com.zaltetra.kmusicstudies.http.request.lifeLessonPointBasesApi
import com.zaltetra.kmusicstudies.http.request.lifeSpreaderClassCheckPointApi
import com.zaltetra.kmusicstudies.http.request.lifeSpreaderPointPriceApi
import com.zaltetra.kmusicstudies.http.request.lifeSpreaderYearGradesApi
import com.zaltetra.kmusicstudies.http.response.ArchiveExpRecordsBean
import com.zaltetra.kmusicstudies.http.response.BasesJiDiBean
import com.zaltetra.kmusicstudies.http.response.CommonAreasBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderAddBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderClassesBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderSchoolYearGradesBean
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseSchoolActivirty
import com.zaltetra.kmusicstudies.ui.adapter.ClassMenuAdapter
import com.zaltetra.kmusicstudies.ui.dialog.CustomAddressDialog
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog
import com.zaltetra.kmusicstudies.ui.dialog.DateTimeDialog
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog
import com.zaltetra.kmusicstudies.utils.DateUtils
import com.zaltetra.kmusicstudies.utils.SpUtils
import kotlinx.android.synthetic.main.activity_promotion_setting.*
import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.regex.Pattern

/**
 *    desc   : 推广设置
 */

class PromotionSettingActivity : MyActivity(), addSelectOnListener {

    /**
     * The area list from the last successful area request, the same list handed to the address
     * dialog.
     */
    var listCommonAreas: List<CommonAreasBean>? = null
    /**
     * Created on first access and attached to class_arr_list in initView. Its checked items feed
     * both the totals in refershData and the field-to-price pairs of the create request.
     */
    val classMenuAdapter: ClassMenuAdapter by lazy {
        return@lazy ClassMenuAdapter()
    }


    /**
     * Schools for this default area are requested in initData. Choosing the area whose schools
     * are loaded in the address dialog clears the dependent fields but does not request the
     * schools again.
     */
    val areaId: String = "130302"
    /**
     * Set only when selSchool succeeds, so after a failed request, choosing that area again sends
     * the request again.
     */
    private var loadedAreaId: String = ""
    /**
     * The class date as "yyyy-MM-dd", or "" when unset or rejected. It is sent as "date".
     */
    var selectTime: String = ""
    /**
     * The sign-up deadline as "yyyy-MM-dd HH:mm", or "" when unset or rejected. It is sent as
     * "sign_ended_at".
     */
    var selectTimeEnd: String = ""
    /**
     * The area id from the address dialog, passed to ChooseSchoolActivirty under "schoolds_id". It
     * stays "" until an area is chosen.
     */
    var choose_school_id: String = ""
    /**
     * Sent with the year-grade, class and price requests. It stays "" until a school comes back
     * from the chooser or from selCLass.
     */
    var schoolId: String = ""
    /**
     * Sent as year_id in the class request.
     */
    var SchoolNameId: String = ""
    /**
     * The base id from the base menu, sent as "base_id".
     */
    var baseId: String = ""
    /**
     * The grade id from selGrade, sent with the class request.
     */
    var gradeId: String = ""
    /**
     * The schools of the loaded area. The school button checks their count, and selCLass builds
     * its menu from them.
     */
    var gradesbean: LifeSpreaderSchoolYearGradesBean? = null
    /**
     * The years and grades of the chosen school, replaced on each selSchoolName success and read
     * by selGrade.
     */
    var gradesbean2: LifeSpreaderSchoolYearGradesBean? = null

    /**
     * Sent as "class_id" and used by isShiJian for the membership check.
     */
    var selectClasslId = ""

    /**
     * Both requests start together. The price request goes out with an empty schoolId, and the
     * school request uses the default area.
     */
    override fun initData() {
        selSchool(areaId)
        ShiJianPrice()
    }


    override fun getLayoutId(): Int = R.layout.activity_promotion_setting

    override fun initView() {
        // The Boolean returned by the listener sets the state of tv_generate_poster. It is true
        // only when all six watched fields hold text. tv_select_time and tv_select_price are not
        // watched, so the button state does not depend on them.
        InputTextHelper.with(this)
            .addView(tv_select_school)
            .addView(tv_school_name)
            .addView(tv_grade)
            .addView(tv_select_classl)
            .addView(tv_select_time_end)
            .addView(tv_select_jidi)
            .setMain(tv_generate_poster)
            .setListener(object : InputTextHelper.OnInputTextListener {
                override fun onInputChange(helper: InputTextHelper): Boolean {
                    return (tv_grade.text.toString().isNotEmpty() && tv_select_school.text.toString().isNotEmpty()
                            && tv_select_classl.text.toString().isNotEmpty()
                            && tv_select_time_end.text.toString().isNotEmpty()
                            && tv_school_name.text.toString().isNotEmpty()
                            && tv_select_jidi.text.toString().isNotEmpty())
                }
            })
            .build()
        setTitle("推广设置")

        tv_select_site.setOnClickListener {
            selSite()

        }

        class_arr_list.adapter = classMenuAdapter

        tv_select_school.setOnClickListener {
            // When gradesbean or its schools is null, the comparison is null != 0, which is true,
            // so the chooser still opens. Only a loaded empty list takes the else branch.
            if (gradesbean?.schools?.size!=0){
                startActivityForResult(
                    Intent(
                        this@PromotionSettingActivity,
                        ChooseSchoolActivirty::class.java
                    ).putExtra("schoolds_id",
                    choose_school_id),
                    object : BaseActivity.OnActivityCallback {
                        override fun onActivityResult(resultCode: Int, data: Intent?) {
                            // Result code 201 clears the year, grade and class fields. The school
                            // name and ids below are applied whenever a school id comes back.
                            // Without one, the current picks are kept.
                            if (resultCode == 201) {
                                initializations(2)
                            }
                            if (data?.extras?.getString("school_id") == null) return
                            tv_select_school.text =
                                data?.extras?.getString("school_name")
                            schoolId = data?.extras?.getString("school_id").toString()
                            SchoolNameId =
                                data?.extras?.getString("school_id").toString()
                            // SchoolNameId holds the school id at this point. Once the years load,
                            // it is replaced with the first year's id. The price list is then
                            // reloaded for the new schoolId. The two requests are independent and
                            // may finish in either order.
                            selSchoolName(1)

                            ShiJianPrice()
                        }
                    })


            }else{
                // The school text itself is kept here; only the year, grade and class fields are
                // cleared.
                initializations(2)
                toast("暂无可选学校")
            }
        }
        tv_select_jidi.setOnClickListener {
            selJiDiName()
        }
        tv_school_name.setOnClickListener {
            // Each picker checks the fields before it by their text, not by their ids. The year
            // needs a school, the grade needs a year, and the class needs all three.
            if (tv_select_school.text.length ==0){
                toast("请先选择学校")
            }else{
                // Type 2 shows a menu of the years, unlike type 1, which fills the first year
                // automatically.
                selSchoolName(2)
            }

        }
        tv_grade.setOnClickListener {
            if (tv_select_school.text.length ==0){
                toast("请先选择学校")
            }else{
                if (tv_school_name.text.length ==0){
                    toast("请先选择学年")
                }else{
                    // The grade menu is built from gradesbean2, so it reflects the latest
                    // year-grade response for the chosen school.
                    selGrade()
                }
            }

        }
        tv_select_classl.setOnClickListener {
            if (tv_select_school.text.length ==0){
                toast("请先选择学校")
            }else{
                if (tv_school_name.text.length ==0){
                    toast("请先选择学年")
                }else{
                    if (tv_grade.text.length ==0){
                        toast("请先选择年级")
                    }else{
                        // The classes are fetched fresh on every tap, using the current schoolId,
                        // SchoolNameId and gradeId.
                        selectClassl()
                    }
                }
            }
        }


        tv_select_price.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // When the text is digits followed by one final character, such as "12.", the
                // length is capped at that length plus two. "12." has length 3, which gives a cap
                // of 5 and allows "12.34".
                val pattern = Pattern.compile("^\\d+.$")
                val matcher = pattern.matcher(s)
                if (matcher.matches()) {
                    tv_select_price.filters =
                        arrayOf<InputFilter>(InputFilter.LengthFilter(s.length + 2))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        tv_generate_poster.setOnClickListener {
            val parameter: HashMap<String, String> =
                HashMap<String, String>()
            parameter.clear()
            // Each checked item adds its own field name as a key, with its price as the value.
            for (data in classMenuAdapter.data) {
                if (data.ischeck) {
                    val field = data.field
                    val price1 = data.price
                    parameter.put(field, price1)
                }
            }
            // These fixed keys are put after the item keys, so an item whose field has the same
            // name is overwritten.
            parameter.put("class_id", selectClasslId)
            // The point id comes from getString("id"), the same key used by the base,
            // membership-check and price requests.
            val string = getString("id")
            parameter.put("point_id", string)

            parameter.put("date", selectTime)

            parameter.put("price", tv_select_price.text.toString())

            parameter.put("base_id", baseId)
            parameter.put("sign_ended_at", selectTimeEnd)

            val string1 = SpUtils.getString(this, "api_token")
            parameter.put("api_token", string1)
            // The map is serialized as one flat JSON object of string values.
            val json: String = GsonUtils.toJson(parameter)


            EasyHttp.post(this)
                .api(AddCustomApi())
                .body(JsonBody(json))
                .request(object :
                    HttpCallback<HttpData<LifeSpreaderAddBean>>(this) {
                    override fun onSucceed(data: HttpData<LifeSpreaderAddBean>?) {
                        // A state of 0 counts as success and opens the poster screen with the new
                        // id. Any other state, or a null body, shows the server message.
                        if (data != null && data.getState() == 0) {
                            startActivity(
                                Intent(
                                    getActivity(),
                                    GeneratePosterActivity::class.java
                                ).putExtra("id", data.data.id)
                            )
                        } else toast(data?.message)
                    }
                })
        }
        tv_select_time.setOnClickListener {
            DateDialog.Builder(this, 1)
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(com.zaltetra.kmusicstudies.R.string.common_confirm))
                .setCancel(getString(com.zaltetra.kmusicstudies.R.string.common_cancel))
                .setListener(object : DateDialog.OnListener {
                    override fun onSelected(
                        dialog: BaseDialog,
                        year: Int,
                        month: Int,
                        day: Int
                    ) {
                        // Month and day are padded to two digits, so month 3 and day 7 give
                        // "YYYY-03-07".
                        selectTime = "$year" + '-' + (if (month > 9) "$month" else "0$month") + '-' + (if (day > 9) "$day" else "0$day")

                        // The deadline is compared with midnight of the chosen day. Only a result
                        // of 1 rejects the day, which clears both selectTime and the text.
                        val timeCompare = DateUtils.timeCompare(
                            selectTimeEnd,
                            "$selectTime 00:00"
                        )

                        if (timeCompare == 1) {
                            toast("报名截止时间不能晚于线下课时间")
                            selectTime = ""
                            tv_select_time.text = ""
                        } else {
                            tv_select_time.text = selectTime
                        }
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        }
        tv_select_time_end.setOnClickListener {
            DateTimeDialog.Builder(this)
                .setTitle("设置报名截止时间")
                .setConfirm(getString(com.zaltetra.kmusicstudies.R.string.common_confirm))
                .setCancel(getString(com.zaltetra.kmusicstudies.R.string.common_cancel))
                .setIgnoreSecond()
                .setListener(object : DateTimeDialog.OnListener {
                    override fun onSelected(
                        dialog: BaseDialog?,
                        year: Int,
                        month: Int,
                        day: Int,
                        hour: Int,
                        minute: Int,
                        second: Int
                    ) {
                        // Hour and minute are padded the same way, so hour 9 and minute 5 give
                        // "09:05".
                        selectTimeEnd = "$year" + '-' + (if (month > 9) "$month" else "0$month") + '-' + (if (day > 9) "$day" else "0$day") + ' ' + (if (hour > 9) "$hour" else "0$hour") + ':' + (if (minute > 9) "$minute" else "0$minute")

                        // The arguments are in the same order as in the class-date picker, so both
                        // pickers check the same pair. If no class date is set yet, the second
                        // argument is " 00:00".
                        val timeCompare = DateUtils.timeCompare(
                            "$selectTimeEnd",
                            "$selectTime 00:00"
                        )

                        if (timeCompare == 1) {
                            toast("线下课时间不能早于报名截止时间")
                            selectTimeEnd = ""
                            tv_select_time_end.text = ""
                        } else {
                            tv_select_time_end.text = selectTimeEnd
                        }
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        }
    }


    /**
     * 选择地区
     */
    private fun selSite() {
        // The areas are fetched again on every tap, and the dialog is built from that response.
        EasyHttp.post(this)
            .api(CommonAreasApi())
            .request(object : HttpCallback<HttpData<List<CommonAreasBean>>>(this) {
                override fun onSucceed(data: HttpData<List<CommonAreasBean>>?) {
                    if (data != null && data.getState() == 0) {
                        listCommonAreas = data.getData()
                        CustomAddressDialog.Builder(getActivity(), data.getData())
                            .setTitle(getString(R.string.address_title))
                            .setListener(object : CustomAddressDialog.OnListener {
                                override fun onSelected(
                                    dialog: BaseDialog,
                                    province: String,
                                    city: String,
                                    area: String,
                                    id: String
                                ) {
                                    // The area id is stored for the school chooser. Level 1 then
                                    // clears the school text along with every field below it.
                                    choose_school_id = id
                                    initializations(1)
                                    tv_select_site.text = province + city + area

                                    if (loadedAreaId != id){
                                        selSchool(id)
                                    }
                                }

                                override fun onCancel(dialog: BaseDialog) {}
                            })
                            .show()
                    } else toast(data?.message)
                }
            })
    }

    /**
     * Higher levels clear fewer fields, from the school down to the class. For example, 2 clears
     * the year, grade and class. Only the text views are reset; the id fields keep their values.
     * Any other number does nothing.
     */
    fun initializations(pos: Int) {
        when (pos) {
            1 -> {
                tv_select_school.text = ""
                tv_school_name.text = ""
                tv_grade.text = ""
                tv_select_classl.text = ""
            }
            2 -> {
                tv_school_name.text = ""
                tv_grade.text = ""
                tv_select_classl.text = ""
            }
            3 -> {
                tv_grade.text = ""
                tv_select_classl.text = ""
            }
            4 -> {
                tv_select_classl.text = ""
            }
        }
    }

    /**
     * On success, gradesbean is replaced and the area is recorded as loaded. On failure, both keep
     * their old values and the message is shown.
     */
    fun selSchool(id: String) {
        EasyHttp.post(this)
            .api(
                LifeSpreaderSchoolsApi()
                    .setArea_id(id)
            )
            .request(object : HttpCallback<HttpData<LifeSpreaderSchoolYearGradesBean>>(this) {
                override fun onSucceed(data: HttpData<LifeSpreaderSchoolYearGradesBean>?) {
                    if (data != null && data.getState() == 0) {

                        gradesbean = data.getData()
                        loadedAreaId = id
                    } else toast(data?.message)
                }
            })
    }

    /**
     * The menu lists the school names of the loaded area. An empty list clears the fields below
     * the school. A pick stores the school id at the same position but does not reload the years
     * or prices.
     */
    private fun selCLass() {
        val data = ArrayList<String>()
        for (s in gradesbean?.schools!!) {
            data.add(s.name.toString())
        }
        if (data.size == 0){
            initializations(2)
            toast("暂无可选学校")
        }else{
            MenuDialog.Builder(this)
                .setList(data)
                .setListener(object : MenuDialog.OnListener<String?> {
                    override fun onSelected(
                        dialog: BaseDialog,
                        position: Int,
                        t: String?
                    ) {
                        initializations(2)
                        tv_select_school.text = t


                        schoolId = gradesbean?.schools!![position].id
                    }

                    override fun onCancel(dialog: BaseDialog) {}
                })
                .show()
        }


    }

    /**
     * A grade pick clears the class and stores the id at the chosen position in gradesbean2's
     * grade list.
     */
    private fun selGrade() {
        val data = ArrayList<String>()
        for (s in gradesbean2?.grade!!) {
            data.add(s.name.toString())
        }
        MenuDialog.Builder(this)
            .setList(data)
            .setListener(object : MenuDialog.OnListener<String?> {
                override fun onSelected(
                    dialog: BaseDialog,
                    position: Int,
                    t: String?
                ) {
                    initializations(3)
                    tv_grade.text = t
                    gradeId = gradesbean2?.grade!![position].id
                }

                override fun onCancel(dialog: BaseDialog) {}
            })
            .show()
    }

    /**
     * Type 1 fills the first year automatically and type 2 shows a menu. In both cases gradesbean2
     * is replaced first, so the grade menu uses this response.
     */
    fun selSchoolName(type: Int) {
        EasyHttp.post(this)
            .api(lifeSpreaderYearGradesApi().setSchool_id(schoolId))
            .request(object : HttpCallback<HttpData<LifeSpreaderSchoolYearGradesBean>>(this) {
                override fun onSucceed(data: HttpData<LifeSpreaderSchoolYearGradesBean>?) {
                    if (data != null && data.getState() == 0) {
                        gradesbean2 = data.getData()

                        val data = ArrayList<String>()
                        for (s in gradesbean2?.years!!) {
                            data.add(s.name.toString())
                        }
                        // With years [A, B], type 1 shows A and stores A's id. An empty list
                        // clears the year, grade and class and sets SchoolNameId to "".
                        if (type == 1) {
                            if (data.size != 0) {
                                tv_school_name.text = data.get(0)
                                SchoolNameId = gradesbean2!!.years!!.get(0).id
                            }else{
                                initializations(2)
                                SchoolNameId = ""
                            }

                        } else {
                            MenuDialog.Builder(this@PromotionSettingActivity)
                                .setList(data)
                                .setListener(object : MenuDialog.OnListener<String?> {
                                    override fun onSelected(
                                        dialog: BaseDialog,
                                        position: Int,
                                        t: String?
                                    ) {
                                        // Choosing a year clears the year, grade and class fields
                                        // before the new year is written, so an older grade and
                                        // class never remain shown.
                                        initializations(2)
                                        tv_school_name.text = t
                                        SchoolNameId =
                                            gradesbean2!!.years!![position].id
                                    }

                                    override fun onCancel(dialog: BaseDialog) {}
                                })
                                .show()

                        }
                    } else toast(data?.message)
                }
            })
    }

    //选择基地
    private fun selJiDiName() {
        // The bases are loaded for the point id. A pick sets the base text and baseId without
        // touching any other field.
        EasyHttp.post(this)
            .api(lifeLessonPointBasesApi().setId(getString("id")))
            .request(object : HttpCallback<HttpData<BasesJiDiBean>>(this) {
                override fun onSucceed(data: HttpData<BasesJiDiBean>?) {
                    if (data != null && data.getState() == 0) {
                        val dates = ArrayList<String>()
                        for (s in data.data.data) {
                            dates.add(s.name.toString())
                        }
                        MenuDialog.Builder(this@PromotionSettingActivity)
                            .setList(dates)
                            .setListener(object : MenuDialog.OnListener<String?> {
                                override fun onSelected(
                                    dialog: BaseDialog,
                                    position: Int,
                                    t: String?
                                ) {
                                    tv_select_jidi.text = t
                                    baseId = data.data.data[position].id
                                }

                                override fun onCancel(dialog: BaseDialog) {}
                            })
                            .show()
                    } else toast(data?.message)
                }
            })
    }

    //选择班级
    private fun selectClassl() {
        EasyHttp.post(this)
            .api(
                LifeSpreaderClassesApi()
                    .setGrade_id(gradeId)
                    .setSchool_id(schoolId)
                    .setYear_id(SchoolNameId)
            )
            .request(object : HttpCallback<HttpData<LifeSpreaderClassesBean>>(this) {
                override fun onSucceed(data: HttpData<LifeSpreaderClassesBean>?) {
                    if (data != null && data.getState() == 0) {
                        val dates = ArrayList<String>()
                        for (s in data.data.data!!) {
                            dates.add(s.name.toString())
                        }
                        // An empty class list shows a toast and leaves the current class as it is.
                        if (dates.size == 0) {
                            toast("暂无可选班级")
                        } else {
                            MenuDialog.Builder(getActivity())
                                .setList(dates)
                                .setListener(object : MenuDialog.OnListener<String?> {
                                    override fun onSelected(
                                        dialog: BaseDialog,
                                        position: Int,
                                        t: String?
                                    ) {
                                        // After a class is picked, the membership check runs for
                                        // the new class id.
                                        initializations(4)
                                        tv_select_classl.text = t
                                        selectClasslId = data.data.data!![position].id

                                        isShiJian()
                                    }

                                    override fun onCancel(dialog: BaseDialog) {}
                                })
                                .show()
                        }


                    } else toast(data?.message)
                }
            })
    }

    /**
     * shijian_type is shown only when joined turns into the string "1". A null body or a null
     * joined gives "null", which hides it. This request shows no message on failure.
     */
    fun isShiJian() {
        EasyHttp.post(this)
            .api(
                lifeSpreaderClassCheckPointApi()
                    .setClass_id(selectClasslId)
                    .setPoint_id(getString("id"))
            )
            .request(object : HttpCallback<HttpData<ArchiveExpRecordsBean>>(this) {
                override fun onSucceed(data: HttpData<ArchiveExpRecordsBean>?) {
                    if (data?.data?.joined.toString() == "1") {
                        shijian_type.visibility = View.VISIBLE
                    } else shijian_type.visibility = View.GONE
                }
            })
    }

    /**
     * This is called from initData while schoolId is still "", and again after each school choice.
     * The adapter's list is replaced each time, including with null when the body has no data,
     * and the title and price labels are rebuilt from the new list.
     */
    fun ShiJianPrice() {
        EasyHttp.post(this)
            .api(
                lifeSpreaderPointPriceApi()
                    .setSchool_id(schoolId)
                    .setId(getString("id"))
            )
            .request(object : HttpCallback<lifeSpreaderPointPriceApi.Bean>(this) {
                // The raw Bean is the callback type here rather than HttpData, and no state is
                // checked before the list is used.
                override fun onSucceed(data: lifeSpreaderPointPriceApi.Bean?) {
                    val now: List<lifeSpreaderPointPriceApi.Bean.DataDTO>? = data?.data
                    classMenuAdapter.setList( now)
                    refershData()
                }
            })
    }

    /**
     * The price and name arguments are ignored; everything is recomputed from the adapter's
     * checked items.
     */
    override fun Add(price: String, name: String) {
        refershData()
    }

    /**
     * Removing an item recomputes the totals in the same way as adding one.
     */
    override fun Delect(price: String, name: String) {
        refershData()
    }

    /**
     * Checked names get a trailing "、", the list's toString has its brackets and commas removed,
     * and the last character is dropped. For A and B, "[A、, B、]" becomes "A、 B、" and then "A、 B".
     * Commas inside names are removed as well.
     */
    fun refershData() {
        val list = ArrayList<String>()
        list.clear()
        for (data in classMenuAdapter.data) {
            if (data.ischeck) {
                list.add(data.name + "、")
            }
        }
        if (list.toString().replace("[", "").replace("]", "").replace(",", "").length == 0) {
            titles_calss_name.text = ""
        } else
            titles_calss_name.text = list.toString().replace("[", "").replace("]", "")
                .replace(",", "")
                .substring(
                    0,
                    list.toString().replace("[", "").replace("]", "").replace(",", "").length - 1
                )

        // price_all adds up the price of every checked item, and le_prices adds up their
        // plat_price. A value that cannot be parsed as a number throws NumberFormatException.
        var price_all = 0.0
        var le_prices = 0.0
        for (data in classMenuAdapter.data) {
            if (data.ischeck) {
                price_all = price_all + data.price.toDouble()
            }
        }
        for (data in classMenuAdapter.data) {
            if (data.ischeck) {
                le_prices = le_prices + data.plat_price.toDouble()
            }
        }
        // "0.##" with FLOOR rounding keeps at most two decimals, rounded down. 12.345 shows as
        // "12.34", and 10.0 shows as "10".
        val df = DecimalFormat("0.##")
        df.roundingMode = RoundingMode.FLOOR
        class_price.text = "￥" + df.format(price_all)

        // The platform-price row is shown only when at least one item is checked, judged by
        // whether the name label is empty.
        if (titles_calss_name.text.length == 0){
            le_layout.visibility = View.GONE
        }else{
            le_layout.visibility = View.VISIBLE
        }
        le_price.text = "￥" + df.format(le_prices)
        // The grand total is the item sum plus the platform sum. For example, 10.5 and 2.25 give
        // "￥12.75".
        val sum_price = price_all +le_prices
        all_price.text = "￥" + df.format(sum_price)
    }

}
