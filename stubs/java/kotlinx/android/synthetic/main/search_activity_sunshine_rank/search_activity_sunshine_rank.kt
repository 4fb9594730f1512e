// Stand-in for the Kotlin Android Extensions synthetic views of layout search_activity_sunshine_rank: each view found by its id.
package kotlinx.android.synthetic.main.search_activity_sunshine_rank

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.galvovex.module_search.R

/**
 * Uncached, and throws on a missing view; the plugin's synthetics cache views and give null.
 */
val Activity.etSearchKeyword: EditText get() = findViewById<EditText>(R.id.etSearchKeyword)!!
val Activity.ivBack: View get() = findViewById<View>(R.id.ivBack)!!
val Activity.loadingProgress: View get() = findViewById<View>(R.id.loadingProgress)!!
val Activity.rlSunshine: RecyclerView get() = findViewById<RecyclerView>(R.id.rlSunshine)!!
val Activity.tvClear: View get() = findViewById<View>(R.id.tvClear)!!
val Activity.tvRule: View get() = findViewById<View>(R.id.tvRule)!!
val Activity.tvShare: View get() = findViewById<View>(R.id.tvShare)!!
val Activity.tvTime: TextView get() = findViewById<TextView>(R.id.tvTime)!!
