// Stand-in for the Kotlin Android Extensions synthetic properties of layout activity_mobdetails
// (kotlinx.android.synthetic: a compiler plugin that cannot run in this Maven build). Each
// property is a findViewById of the view with the same id, typed as MobDetailsActivity uses it.
// progress_bar's class appears nowhere in the sources (the plugin hid it): MobDetailsActivity
// calls setText(Boolean, String), setMaxProgress(Float) and setCurrentProgress(Float) on it, so
// it is typed as the app widget ScoreProgressView that provides those.
@file:Suppress("ObjectPropertyName")

package kotlinx.android.synthetic.main.activity_mobdetails

import android.app.Activity
import android.widget.TextView
import com.github.mikephil.charting.charts.RadarChart
import com.zaltetra.kmusicstudies.R
import com.zaltetra.kmusicstudies.widget.BrowserView
import com.zaltetra.kmusicstudies.widget.ScoreProgressView

val Activity.progress_bar: ScoreProgressView get() = findViewById(R.id.progress_bar)
val Activity.radarChart: RadarChart get() = findViewById(R.id.radarChart)
val Activity.tv_demc: TextView get() = findViewById(R.id.tv_demc)
val Activity.tv_process: TextView get() = findViewById(R.id.tv_process)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.webview: BrowserView get() = findViewById(R.id.webview)
