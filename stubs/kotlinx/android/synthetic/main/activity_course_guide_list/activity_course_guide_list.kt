// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// activity_course_guide_list (kotlinx.android.synthetic: a compiler plugin that cannot run in this
// Maven build). Each property is a findViewById of the view with the same id, typed as
// CourseGuideListActivity, RecentStudyActivity and MyCoursesActivity use it.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_course_guide_list

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.zaltetra.kmusicstudies.R

val Activity.layout: View get() = findViewById(R.id.layout)
val Activity.rcy_list: RecyclerView get() = findViewById(R.id.rcy_list)
val Activity.srl_page: SmartRefreshLayout get() = findViewById(R.id.srl_page)
