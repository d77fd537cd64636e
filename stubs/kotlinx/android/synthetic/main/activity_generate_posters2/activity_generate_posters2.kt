// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// activity_generate_posters2 (kotlinx.android.synthetic: a compiler plugin that cannot run in this
// Maven build). Each property is a findViewById of the view with the same id, typed as
// GeneratePoster2AreaActivity uses it.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_generate_posters2

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.zaltetra.kmusicstudies.R

val Activity.riv_headers: ImageView get() = findViewById(R.id.riv_headers)
val Activity.riv_img: ImageView get() = findViewById(R.id.riv_img)
val Activity.tv_class_name: TextView get() = findViewById(R.id.tv_class_name)
val Activity.tv_company_name: TextView get() = findViewById(R.id.tv_company_name)
val Activity.tv_download: TextView get() = findViewById(R.id.tv_download)
val Activity.tv_names: TextView get() = findViewById(R.id.tv_names)
val Activity.tv_nums: TextView get() = findViewById(R.id.tv_nums)
val Activity.tv_school_name: TextView get() = findViewById(R.id.tv_school_name)
val Activity.tv_share_circle: TextView get() = findViewById(R.id.tv_share_circle)
val Activity.tv_share_wechat: TextView get() = findViewById(R.id.tv_share_wechat)
val Activity.tv_site: TextView get() = findViewById(R.id.tv_site)
val Activity.tv_titlename: TextView get() = findViewById(R.id.tv_titlename)
