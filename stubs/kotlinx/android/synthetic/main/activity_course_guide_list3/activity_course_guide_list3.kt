// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// activity_course_guide_list3 (kotlinx.android.synthetic: a compiler plugin that cannot run in this
// Maven build). Each property is a findViewById of the view with the same id, typed as
// SpreaderActivity and SpreaderAreaActivity use it.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_course_guide_list3

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zaltetra.kmusicstudies.R

val Activity.rcy_list: RecyclerView get() = findViewById(R.id.rcy_list)
val Activity.srl_page: SmartRefreshLayout get() = findViewById(R.id.srl_page)
val Activity.tv_grade: TextView get() = findViewById(R.id.tv_grade)
val Activity.tv_school_name: TextView get() = findViewById(R.id.tv_school_name)
val Activity.tv_select_classl: TextView get() = findViewById(R.id.tv_select_classl)
val Activity.tv_select_school: TextView get() = findViewById(R.id.tv_select_school)
val Activity.tv_select_site: TextView get() = findViewById(R.id.tv_select_site)
