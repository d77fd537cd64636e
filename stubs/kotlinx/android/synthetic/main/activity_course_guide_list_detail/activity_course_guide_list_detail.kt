// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// activity_course_guide_list_detail (kotlinx.android.synthetic: a compiler plugin that cannot run
// in this Maven build). Each property is a findViewById of the view with the same id, typed as
// SpreaderDetaliActivity uses it.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_course_guide_list_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltetra.kmusicstudies.R

val Activity.ll_bottom: View get() = findViewById(R.id.ll_bottom)
val Activity.ll_look: View get() = findViewById(R.id.ll_look)
val Activity.rcy_list: RecyclerView get() = findViewById(R.id.rcy_list)
val Activity.riv_header: ImageView get() = findViewById(R.id.riv_header)
val Activity.tv_cance: TextView get() = findViewById(R.id.tv_cance)
val Activity.tv_class_name: TextView get() = findViewById(R.id.tv_class_name)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_nums: TextView get() = findViewById(R.id.tv_nums)
val Activity.tv_serial_number: TextView get() = findViewById(R.id.tv_serial_number)
val Activity.tv_site: TextView get() = findViewById(R.id.tv_site)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.tv_time_end: TextView get() = findViewById(R.id.tv_time_end)
val Activity.tv_type_hint: TextView get() = findViewById(R.id.tv_type_hint)
val Activity.tv_ui_confirm: TextView get() = findViewById(R.id.tv_ui_confirm)
