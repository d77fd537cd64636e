// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// activity_promotion_setting (kotlinx.android.synthetic: a compiler plugin that cannot run in this
// Maven build). Each property is a findViewById of the view with the same id, typed as
// PromotionSettingActivity uses it (tv_select_price is edited: an EditText in the layout).
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_promotion_setting

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zaltetra.kmusicstudies.R

val Activity.all_price: TextView get() = findViewById(R.id.all_price)
val Activity.class_arr_list: RecyclerView get() = findViewById(R.id.class_arr_list)
val Activity.class_price: TextView get() = findViewById(R.id.class_price)
val Activity.le_layout: View get() = findViewById(R.id.le_layout)
val Activity.le_price: TextView get() = findViewById(R.id.le_price)
val Activity.shijian_type: View get() = findViewById(R.id.shijian_type)
val Activity.titles_calss_name: TextView get() = findViewById(R.id.titles_calss_name)
val Activity.tv_generate_poster: TextView get() = findViewById(R.id.tv_generate_poster)
val Activity.tv_grade: TextView get() = findViewById(R.id.tv_grade)
val Activity.tv_school_name: TextView get() = findViewById(R.id.tv_school_name)
val Activity.tv_select_classl: TextView get() = findViewById(R.id.tv_select_classl)
val Activity.tv_select_jidi: TextView get() = findViewById(R.id.tv_select_jidi)
val Activity.tv_select_price: TextView get() = findViewById(R.id.tv_select_price)
val Activity.tv_select_school: TextView get() = findViewById(R.id.tv_select_school)
val Activity.tv_select_site: TextView get() = findViewById(R.id.tv_select_site)
val Activity.tv_select_time: TextView get() = findViewById(R.id.tv_select_time)
val Activity.tv_select_time_end: TextView get() = findViewById(R.id.tv_select_time_end)
