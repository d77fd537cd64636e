/*
 * Sets up an area promotion for a lesson and requests its poster. Pickers form a chain: an address
 * area loads its schools, a school loads its years and grades, and school, year and grade together
 * load classes. getAreaPrice fills the platform and class prices, and the class-price watcher
 * keeps the total label at their sum. Two dialogs fill selectTime and selectTimeEnd and reject
 * pairs that DateUtils.timeCompare flags. The poster button posts the chosen ids, date, price,
 * deadline and api_token as JSON, then opens GeneratePoster2AreaActivity with the returned id.
 */
package com.zaltetra.kmusicstudies.ui.activitystudy.mine

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.hjq.http.EasyHttp
import com.hjq.http.body.JsonBody
import com.hjq.http.listener.HttpCallback
import com.zaltetra.base.BaseDialog
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.common.MyActivity
import com.zaltetra.kmusicstudies.helper.InputTextHelper
import com.zaltetra.kmusicstudies.http.model.HttpData
import com.zaltetra.kmusicstudies.http.request.CommonAreasApi
import com.zaltetra.kmusicstudies.http.request.LifeSpreaderSchoolsApi
import com.zaltetra.kmusicstudies.http.request.addAreaApi
import com.zaltetra.kmusicstudies.http.request.areaPriceApi
import com.zaltetra.kmusicstudies.http.request.growup.LifeSpreaderClassesApi
import com.zaltetra.kmusicstudies.http.request.lifeLessonPointBasesApi
import com.zaltetra.kmusicstudies.http.request.lifeSpreaderYearGradesApi
import com.zaltetra.kmusicstudies.http.response.BasesJiDiBean
import com.zaltetra.kmusicstudies.http.response.CommonAreasBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderAddBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderClassesBean
import com.zaltetra.kmusicstudies.http.response.growup.LifeSpreaderSchoolYearGradesBean
import com.zaltetra.kmusicstudies.ui.activitystudy.ChooseSchoolActivirty
import com.zaltetra.kmusicstudies.ui.activitystudy.quality.promote.GeneratePoster2AreaActivity
import com.zaltetra.kmusicstudies.ui.dialog.CustomAddressDialog
import com.zaltetra.kmusicstudies.ui.dialog.DateDialog
import com.zaltetra.kmusicstudies.ui.dialog.DateTimeDialog
import com.zaltetra.kmusicstudies.ui.dialog.MenuDialog
import com.zaltetra.kmusicstudies.utils.DateUtils
import com.zaltetra.kmusicstudies.utils.SpUtils
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Each picker writes a server id into a field and a name into a label. initializations clears
 * labels only, so ids such as schoolId, gradeId or selectClasslId keep their last value until a
 * later pick replaces them, and the InputTextHelper check in initView looks at labels, not ids.
 */
class AreaSpreaderActivity : MyActivity() {
    /**
     * Areas from the most recent successful selSite call; it is replaced on every such call and
     * handed to CustomAddressDialog.
     */
    var listCommonAreas: List<CommonAreasBean>? = null
    /**
     * Schools of the area last loaded by selSchool, set only when that request gets state 0. The
     * school label's click handler reads it to stop early when the list is present but empty;
     * while it is still null the chooser opens anyway.
     */
    private var gradesbean: LifeSpreaderSchoolYearGradesBean? = null
    /**
     * Years and grades of the current school, stored by selSchoolName; selGrade builds its menu
     * from the grade list, so a grade pick needs a year request to have succeeded first.
     */
    var gradesbean2: LifeSpreaderSchoolYearGradesBean? = null

    /**
     * Area whose schools initData requests before any address is picked.
     */
    val areaId = "130302"
    /**
     * Class date as yyyy-MM-dd, or empty when unset or rejected.
     */
    var selectTime = "" //  上课时间
    /**
     * Deadline as yyyy-MM-dd HH:mm, the same shape as the class date once 00:00 is appended for
     * comparison.
     */
    var selectTimeEnd = "" //  报名截至
    /**
     * Area id from the last address pick, passed to ChooseSchoolActivirty as schoolds_id; it stays
     * empty until an address is picked.
     */
    var choose_school_id: String = ""

    /**
     * School id sent to the price, year and class requests; it changes only on a school pick.
     */
    var schoolId: String = ""
    /**
     * Year id sent as year_id in selectClassl; set by year picks and emptied when a school has no
     * years.
     */
    var SchoolNameId: String = ""
    /**
     * Id of the base picked in selJiDiName.
     */
    var baseId: String = ""
    /**
     * Grade id from selGrade, sent as grade_id.
     */
    var gradeId: String = ""
    /**
     * Class id from selectClassl, sent as class_id in the poster request.
     */
    var selectClasslId: String = ""
    /**
     * Area id of the last successful selSchool call, used by selSite to skip a repeat request for
     * the same area; it is not updated on failure, so a failed area is requested again on its next
     * pick.
     */
    private var loadedAreaId: String = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_area_speader
    }

    /**
     * Loads the schools of the fixed area and the prices at start; the two requests are
     * independent of each other.
     */
    override fun initData() {
        selSchool(areaId)
        getAreaPrice()
    }

    /**
     * Sends the lesson id and the current schoolId; since this is called only from initData, the
     * school id is whatever the field holds then. On success it fills the platform price label and
     * either the class price text or, when that price is missing or zero, its hint, and then sets
     * the total.
     */
    private fun getAreaPrice() {
        EasyHttp.post(this).api(areaPriceApi().setId(getString("id")).setSchool_id(schoolId))
            .request(object : HttpCallback<HttpData<areaPriceApi.Bean?>?>(this) {
                override fun onSucceed(result: HttpData<areaPriceApi.Bean?>?) {
                    // Keeps up to two decimals and drops trailing zeros: 25.50 formats as 25.5,
                    // 30.0 as 30, and 3.456 rounds to 3.46.
                    val df = DecimalFormat("0.##")
                    findViewById<TextView>(R.id.tv_plat_price).text = result?.data?.plat_price
                    // Any non-null price must parse as a double, or this throws. A missing or zero
                    // price such as "0.00" is shown only as a hint, so the field stays empty and
                    // the poster request later sends "0.00".
                    if (result?.data?.price == null || result.data!!.price!!.toDouble() == 0.0) {
                        // Setting only the hint does not fire the class-price watcher, so the
                        // total is set here from the platform price alone.
                        findViewById<EditText>(R.id.tv_class_price).hint = result?.data?.price
                        findViewById<TextView>(R.id.tv_all_price).text =
                            "￥" + df.format(
                                findViewById<TextView>(R.id.tv_plat_price).text.toString().toDouble()
                            ).toString()
                        return
                    } else {
                        // setText fires the class-price watcher if it is already attached, which
                        // computes this same sum; for example 20 and a platform price of 5.5 give
                        // ￥25.5.
                        findViewById<EditText>(R.id.tv_class_price).setText(result?.data?.price)
                        findViewById<TextView>(R.id.tv_all_price).text =
                            "￥" + df.format(
                                findViewById<EditText>(R.id.tv_class_price).text.toString().toDouble()
                                        + findViewById<TextView>(R.id.tv_plat_price).text.toString().toDouble()
                            ).toString()
                    }


                }
            })
    }

    /**
     * Clears the picker labels from a level downward: 1 clears school, year, grade and class; 2
     * keeps the school and clears year, grade and class; 3 clears grade and class; 4 clears only
     * class; any other value does nothing. Only label text is cleared, never the id fields.
     * Pickers call it before setting their own label, so their new text survives the reset.
     */
    fun initializations(pos: Int) {
        when (pos) {
            1 -> {
                findViewById<TextView>(R.id.tv_select_school).text = ""
                findViewById<TextView>(R.id.tv_school_name).text = ""
                findViewById<TextView>(R.id.tv_grade).text = ""
                findViewById<TextView>(R.id.tv_select_classl).text = ""
            }
            2 -> {
                findViewById<TextView>(R.id.tv_school_name).text = ""
                findViewById<TextView>(R.id.tv_grade).text = ""
                findViewById<TextView>(R.id.tv_select_classl).text = ""
            }
            3 -> {
                findViewById<TextView>(R.id.tv_grade).text = ""
                findViewById<TextView>(R.id.tv_select_classl).text = ""
            }
            4 -> {
                findViewById<TextView>(R.id.tv_select_classl).text = ""
            }
            else -> {}
        }
    }

    override fun initView() {
        // Watches the five labels that must be filled before the poster can be requested; the
        // class date label is not among them, so it plays no part in this check.
        InputTextHelper.with(this)
            .addView(findViewById<TextView>(R.id.tv_select_school))
            .addView(findViewById<TextView>(R.id.tv_school_name))
            .addView(findViewById<TextView>(R.id.tv_grade))
            .addView(findViewById<TextView>(R.id.tv_select_classl))
            .addView(findViewById<TextView>(R.id.tv_select_time_end))
            .setMain(findViewById<TextView>(R.id.tv_generate_poster))
            .setListener(object : InputTextHelper.OnInputTextListener {
                override fun onInputChange(helper: InputTextHelper?): Boolean {
                    // True only when school, year, grade, class and deadline labels all have text;
                    // clearing any of them through initializations or a rejected deadline makes it
                    // false.
                    return findViewById<TextView>(R.id.tv_grade).text.toString().isNotEmpty()
                            && findViewById<TextView>(R.id.tv_select_school).text.toString().isNotEmpty()
                            && findViewById<TextView>(R.id.tv_select_classl).text.toString().isNotEmpty()
                            && findViewById<TextView>(R.id.tv_select_time_end).text.toString().isNotEmpty()
                            && findViewById<TextView>(R.id.tv_school_name).text.toString().isNotEmpty()
                }
            })
            .build()

        setTitle("推广设置")

        // Each tap refetches the area list before showing the address dialog.
        findViewById<TextView>(R.id.tv_select_site).setOnClickListener {
            selSite()
        }

        //  选择学校
        findViewById<TextView>(R.id.tv_select_school).setOnClickListener(
            View.OnClickListener {

                // Only a loaded, non-null but empty school list stops the flow here; a null
                // gradesbean or null schools list lets the chooser open.
                if (gradesbean != null) {
                    if (null != gradesbean!!.schools && gradesbean!!.schools!!.isEmpty()) {
                        initializations(2)
                        toast("暂无可选学校")
                        return@OnClickListener
                    }
                }
                // Opens the school chooser for the last picked area; choose_school_id is empty
                // until an address is picked.
                startActivityForResult(
                    Intent(this, ChooseSchoolActivirty::class.java).putExtra(
                        "schoolds_id",
                        choose_school_id
                    )
                ) { resultCode, data ->
                    if (resultCode == 201) {
                        // Result code 201 clears the year, grade and class labels before any
                        // returned school is applied.
                        initializations(2)
                    }
                    // Runs for every result code that brings back a school id. Without one, the
                    // current picks are kept.
                    if (data?.extras?.getString("school_id") == null) return@startActivityForResult
                    findViewById<TextView>(R.id.tv_select_school).text =
                        data?.extras?.getString("school_name")
                    schoolId =
                        data?.extras?.getString("school_id").toString()
                    // SchoolNameId briefly holds the school id. A successful type-1 response then
                    // replaces it with a year id, which selectClassl sends as year_id.
                    SchoolNameId =
                        data?.extras?.getString("school_id").toString()
                    // Type 1 asks for the years of the new school and fills in the first one
                    // automatically.
                    selSchoolName(1)
                }
            })

        findViewById<TextView>(R.id.tv_select_jidi).setOnClickListener {
            // Picks a base for the lesson; this choice is not part of the school chain and clears
            // no labels.
            selJiDiName()
        }

        //  选择学年
        findViewById<TextView>(R.id.tv_school_name).setOnClickListener {
            // The year, grade and class pickers check the labels above them in order and stop at
            // the first empty one with a toast.
            if (findViewById<TextView>(R.id.tv_select_school).text.isEmpty()) {
                toast("请先选择学校")
            } else {
                selSchoolName(2)
            }
        }

        //  选择年级
        findViewById<TextView>(R.id.tv_grade).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_select_school).text.isEmpty()) {
                toast("请先选择学校")
            } else if (findViewById<TextView>(R.id.tv_school_name).text.isEmpty()) {
                toast("请先选择学年")
            } else {
                selGrade()
            }
        }

        //  选择班级
        findViewById<TextView>(R.id.tv_select_classl).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_select_school).text.isEmpty()) {
                toast("请先选择学校")
            } else if (findViewById<TextView>(R.id.tv_school_name).text.isEmpty()) {
                toast("请先选择学年")
            } else if (findViewById<TextView>(R.id.tv_grade).text.isEmpty()) {
                toast("请先选择年级")
            } else {
                // The checks above read labels, not ids; the class request uses the id fields as
                // they stand.
                selectClassl()
            }
        }

        //  单细节课售价
        findViewById<EditText>(R.id.tv_select_price).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //  数字后跟一个字符时，限制最多再输入两位
                val regex = "^\\d+.$"
                val pattern = Pattern.compile(regex)
                val matcher = pattern.matcher(s)

                // Example: typing 12. matches, so the field is capped at 5 characters and allows
                // 12.34; the dot in the pattern matches any character, so 12a sets the same cap.
                if (matcher.matches()) {
                    // setFilters replaces every filter on the field with this single length cap,
                    // and each later match sets it again from the current length.
                    findViewById<EditText>(R.id.tv_select_price).setFilters(
                        arrayOf<InputFilter>(
                            InputFilter.LengthFilter(
                                s.length + 2
                            )
                        )
                    )
                }


            }

            override fun afterTextChanged(s: Editable) {}
        })

        //  班级课售价
        findViewById<EditText>(R.id.tv_class_price).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val df = DecimalFormat("0.##")
                if (s.toString() != "") {
                    findViewById<TextView>(R.id.tv_all_price).text =
                        "￥" + df.format(
                            findViewById<EditText>(R.id.tv_class_price)
                                .text.toString().toDouble() +
                                    findViewById<TextView>(R.id.tv_plat_price)
                                        .text.toString().toDouble()
                        ).toString()
                } else {
                    findViewById<TextView>(R.id.tv_all_price).text =
                        "￥" + df.format(
                            findViewById<TextView>(R.id.tv_plat_price).text.toString().toDouble()
                        ).toString()
                }
            }
        })

        //  生成海报
        findViewById<TextView>(R.id.tv_generate_poster).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(p0: View) {
                // A new map is built on each tap from the fields as they are at tap time.
                val paraments = HashMap<String, String>()
                paraments.clear()
                paraments.put("class_id", selectClasslId)
                paraments.put("lesson_id", getString("id"))
                paraments.put("date", selectTime)
                // An empty class price is sent as 0.00, matching the case where getAreaPrice left
                // the price only as a hint.
                paraments.put(
                    "price", if (findViewById<EditText>(R.id.tv_class_price)
                            .text.toString() != ""
                    ) findViewById<EditText>(R.id.tv_class_price)
                        .text.toString() else "0.00"
                )
                paraments.put("sign_ended_at", selectTimeEnd)
                // The token is read from SpUtils storage on each tap.
                paraments.put("api_token", SpUtils.getString(this@AreaSpreaderActivity, "api_token"))
                // The map is serialized with Gson and sent as a JSON body, not as form fields.
                var paramenter = GsonUtils.toJson(paraments)
                EasyHttp.post(this@AreaSpreaderActivity).api(addAreaApi()).body(
                    JsonBody(
                        paramenter
                    )
                )
                    .request(object :
                        HttpCallback<HttpData<LifeSpreaderAddBean?>?>(this@AreaSpreaderActivity) {
                        override fun onSucceed(result: HttpData<LifeSpreaderAddBean?>?) {
                            // Only state 0 opens the poster page; data must then be non-null or
                            // the id read throws.
                            if (result != null && result.state == 0) {
                                //  跳转海报生成页面
                                startActivity(
                                    Intent(
                                        activity,
                                        GeneratePoster2AreaActivity::class.java
                                    )
                                        .putExtra("id", result.data!!.id)
                                )

                            } else {
                                // Any other outcome shows the server message.
                                toast(result?.message)
                            }
                        }
                    })
            }
        })

        //  选择上课日期
        findViewById<TextView>(R.id.tv_select_time).setOnClickListener {
            // Opens a date-only dialog for the class date.
            DateDialog.Builder(this, 1)
                .setTitle(getString(R.string.date_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener(object : DateDialog.OnListener {
                    override fun onSelected(
                        dialog: BaseDialog?, year: Int, month: Int, day: Int
                    ) {
                        // Month and day are zero-padded: month 3 and day 12 give -03-12, so the
                        // text keeps the fixed yyyy-MM-dd shape.
                        selectTime = "$year-" + (if (month > 9) "$month" else "0$month") +
                                "-" + (if (day > 9) "$day" else "0$day")
                        // The date is extended with 00:00 to match the deadline's form, then the
                        // pair goes to DateUtils.timeCompare; a result of 1 rejects the new date
                        // and clears it, keeping the deadline.
                        if (DateUtils.timeCompare(selectTimeEnd, "$selectTime 00:00") == 1) {
                            toast("报名截止时间不能晚于线下课时间")
                            selectTime = ""
                            findViewById<TextView>(R.id.tv_select_time).text = ""
                        } else {
                            findViewById<TextView>(R.id.tv_select_time).text = selectTime
                        }
                    }

                    override fun onCancel(dialog: BaseDialog) {
                    }
                })
                .show()
        }

        //  设置报名截至时间
        findViewById<TextView>(R.id.tv_select_time_end).setOnClickListener {
            // Opens a date-and-time dialog for the sign-up deadline with seconds turned off.
            DateTimeDialog.Builder(this)
                .setTitle("设置报名截止时间")
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setIgnoreSecond()
                .setListener(object : DateTimeDialog.OnListener {
                    override fun onSelected(
                        dialog: BaseDialog?, year: Int, month: Int, day: Int, hour: Int,
                        minute: Int, second: Int
                    ) {
                        // Hours and minutes are padded like the date: hour 9 and minute 5 give
                        // 09:05; the second from the dialog is not used.
                        selectTimeEnd = "$year-" + (if (month > 9) "$month" else "0$month") +
                                "-" + (if (day > 9) "$day" else "0$day") + " " +
                                (if (hour > 9) "$hour" else "0$hour") + ":" +
                                (if (minute > 9) "$minute" else "0$minute")
                        // Same comparison as the class date picker, but here a rejection clears
                        // the deadline and keeps the date. With no class date yet, the second
                        // argument is just a leading space and 00:00.
                        if (DateUtils.timeCompare(selectTimeEnd, "$selectTime 00:00") == 1) {
                            toast("线下课时间不能早于报名截止时间")
                            selectTimeEnd = ""
                            findViewById<TextView>(R.id.tv_select_time_end).text = ""
                        } else {
                            findViewById<TextView>(R.id.tv_select_time_end).text = selectTimeEnd
                        }

                    }

                    override fun onCancel(dialog: BaseDialog?) {
                    }
                })
                .show()
        }
    }

    //  选在省份地址
    private fun selSite() {
        // Fetches all areas on each call; the dialog is built only after a state 0 reply.
        EasyHttp.post(this).api(CommonAreasApi())
            .request(object :
                HttpCallback<HttpData<List<CommonAreasBean?>?>?>(this) {
                override fun onSucceed(result: HttpData<List<CommonAreasBean?>?>?) {
                    if (null != result && result.state == 0) {
                        // Unchecked cast from a list of nullable beans; no element is checked for
                        // null here.
                        listCommonAreas = result.data as List<CommonAreasBean>?
                        CustomAddressDialog.Builder(activity, listCommonAreas)
                            .setTitle(getString(R.string.address_title))
                            .setListener(object : CustomAddressDialog.OnListener {

                                override fun onSelected(
                                    dialog: BaseDialog?,
                                    province: String?,
                                    city: String?,
                                    area: String?,
                                    id: String?
                                ) {
                                    // The area id becomes the filter handed to the school chooser.
                                    choose_school_id = id.toString()
                                    // Any address pick, even of the same area, clears the school,
                                    // year, grade and class labels.
                                    initializations(1)
                                    // The label is the three names joined with no separator.
                                    findViewById<TextView>(R.id.tv_select_site).text =
                                        province + city + area
                                    // A pick equal to the area whose schools are loaded does not
                                    // refetch. gradesbean keeps what the last selSchool call stored.
                                    if (loadedAreaId != id) {
                                        selSchool(id!!)
                                    }
                                }

                                override fun onCancel(dialog: BaseDialog?) {}
                            })
                            .show()
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }

    /**
     * Public access to the private gradesbean.
     */
    fun getGradesbean(): LifeSpreaderSchoolYearGradesBean? {
        return gradesbean
    }

    /**
     * Replacing it changes what the school label's empty-list check sees, and selSchool overwrites
     * it on its next success.
     */
    fun setGradesbean(gradesbean: LifeSpreaderSchoolYearGradesBean?) {
        this.gradesbean = gradesbean
    }

    //  获取学校信息
    fun selSchool(id: String) {
        // Requests the schools of an area. Only a state 0 reply updates gradesbean and
        // loadedAreaId, both together, so after a success loadedAreaId names the area of the
        // stored schools; a failure keeps both and shows the message.
        EasyHttp.post(this).api(LifeSpreaderSchoolsApi().setArea_id(id))
            .request(object : HttpCallback<HttpData<LifeSpreaderSchoolYearGradesBean?>?>(
                this
            ) {
                override fun onSucceed(result: HttpData<LifeSpreaderSchoolYearGradesBean?>?) {
                    if (result != null && result.state == 0) {
                        gradesbean = result.data
                        loadedAreaId = id
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }

    //  选择学校
    private fun selCLass() {
        val listData = ArrayList<String>()
        for (x in gradesbean!!.schools!!) {
            listData.add(x.name.toString())
        }
        if (listData.isEmpty()) {
            initializations(2)
            toast("暂无可选学校")
        } else {
            MenuDialog.Builder(this)
                .setList(listData)
                .setListener(object : MenuDialog.OnListener<String?> {
                    override fun onSelected(
                        dialog: BaseDialog?, position: Int, data: String?
                    ) {
                        initializations(2)
                        findViewById<TextView>(R.id.tv_select_school).text = data
                        schoolId = gradesbean!!.schools!![position].id

                    }

                    override fun onCancel(dialog: BaseDialog) {}
                })
                .show()
        }
    }

    //  选择学年
    fun selSchoolName(type: Int) {
        // Requests years and grades for schoolId and stores them in gradesbean2 before either
        // branch, so selGrade sees this school's grades even when the year menu is dismissed. The
        // years list must be non-null or the loop throws.
        EasyHttp.post(this).api(lifeSpreaderYearGradesApi().setSchool_id(schoolId))
            .request(object : HttpCallback<HttpData<LifeSpreaderSchoolYearGradesBean>>(this) {
                override fun onSucceed(result: HttpData<LifeSpreaderSchoolYearGradesBean>?) {
                    if (result != null && result.state == 0) {
                        gradesbean2 = result.data
                        val listData = ArrayList<String>()
                        for (x in gradesbean2!!.years!!) {
                            listData.add(x.name.toString())
                        }
                        //  type1：选择学校完成后返回来的值，自动选取第一个值
                        if (type == 1) {
                            // Example: years named A and B put A in the year label and the first
                            // year's id in SchoolNameId; the grade and class labels are not
                            // cleared in this branch.
                            if (listData.isNotEmpty()) {
                                findViewById<TextView>(R.id.tv_school_name).text = listData[0]
                                SchoolNameId = gradesbean2!!.years!![0].id
                            } else {
                                // With no years, the labels from year down are cleared and
                                // SchoolNameId is emptied, replacing the school id placed there
                                // before the call.
                                initializations(2)
                                SchoolNameId = ""
                            }
                        }
                        //  type==2  手动选择
                        else {
                            // Any type other than 1 shows the year menu.
                            MenuDialog.Builder(this@AreaSpreaderActivity)
                                .setList(listData)
                                .setListener(object : MenuDialog.OnListener<String?> {
                                    override fun onSelected(
                                        dialog: BaseDialog?,
                                        position: Int,
                                        data: String?
                                    ) {
                                        // The reset runs first so that the year label set on the
                                        // next line is not wiped; it also clears grade and class,
                                        // whose ids stay as they were.
                                        initializations(2)
                                        findViewById<TextView>(R.id.tv_school_name).text = data
                                        SchoolNameId =
                                            gradesbean2!!.years!![position].id
                                    }

                                    override fun onCancel(dialog: BaseDialog) {}
                                })
                                .show()
                        }
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }

    private fun selJiDiName() {
        // Lists the bases for the lesson id and shows them in a menu.
        EasyHttp.post(this)
            .api(lifeLessonPointBasesApi().setId(getString("id")))
            .request(object : HttpCallback<HttpData<BasesJiDiBean?>?>(this) {
                override fun onSucceed(result: HttpData<BasesJiDiBean?>?) {
                    if (result != null && result.state == 0) {
                        val listData = java.util.ArrayList<String?>()
                        // result.data and its inner data list must be non-null once state is 0, or
                        // this loop throws.
                        for (x in result.data!!.data!!) {
                            listData.add(x.name.toString())
                        }
                        MenuDialog.Builder(this@AreaSpreaderActivity)
                            .setList(listData)
                            .setListener(object : MenuDialog.OnListener<String?> {
                                override fun onSelected(
                                    dialog: BaseDialog?,
                                    position: Int,
                                    data: String?
                                ) {
                                    findViewById<TextView>(R.id.tv_select_jidi).text = data
                                    // The position indexes the same list the menu was built from,
                                    // so the picked name and id stay matched.
                                    baseId = result.data!!.data!![position].id
                                }

                                override fun onCancel(dialog: BaseDialog) {}
                            })
                            .show()
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }

    //  选择年级
    private fun selGrade() {
        // Precondition: gradesbean2 and its grade list are non-null, as set by a successful
        // selSchoolName.
        val listData = ArrayList<String>()
        for (x in gradesbean2!!.grade!!) {
            listData.add(x.name.toString())
        }
        MenuDialog.Builder(this)
            .setList(listData)
            .setListener(object : MenuDialog.OnListener<String?> {
                override fun onSelected(dialog: BaseDialog?, position: Int, data: String?) {
                    // Clears grade and class before setting the new grade, so a class chosen under
                    // the old grade is no longer shown.
                    initializations(3)
                    findViewById<TextView>(R.id.tv_grade).text = data
                    gradeId = gradesbean2!!.grade!![position].id
                }

                override fun onCancel(dialog: BaseDialog) {}
            })
            .show()
    }

    //  选择班级
    private fun selectClassl() {
        // Requests the classes for the current school, year and grade ids; the click handler
        // checks only that their labels have text.
        EasyHttp.post(this)
            .api(
                LifeSpreaderClassesApi().setGrade_id(gradeId).setSchool_id(schoolId)
                    .setYear_id(SchoolNameId)
            )
            .request(object : HttpCallback<HttpData<LifeSpreaderClassesBean?>?>(this) {
                override fun onSucceed(result: HttpData<LifeSpreaderClassesBean?>?) {
                    if (result != null && result.state == 0) {
                        val listData = java.util.ArrayList<String?>()
                        for (x in result.data!!.data!!) {
                            listData.add(x.name.toString())
                        }
                        // An empty class list shows a toast and leaves the current class label
                        // unchanged.
                        if (listData.isEmpty()) toast("暂无可选班级") else {
                            MenuDialog.Builder(this@AreaSpreaderActivity.activity)
                                .setList(listData)
                                .setListener(object : MenuDialog.OnListener<String?> {
                                    override fun onSelected(
                                        dialog: BaseDialog?,
                                        position: Int,
                                        data: String?
                                    ) {
                                        // Clearing the class label first keeps the reset from
                                        // erasing the new name set next; selectClasslId then holds
                                        // the picked class for the poster request.
                                        initializations(4)
                                        findViewById<TextView>(R.id.tv_select_classl).text = data
                                        selectClasslId = result.data!!.data!![position].id
                                    }

                                    override fun onCancel(dialog: BaseDialog) {}
                                })
                                .show()
                        }
                    } else {
                        toast(result?.message)
                    }
                }
            })
    }
}
