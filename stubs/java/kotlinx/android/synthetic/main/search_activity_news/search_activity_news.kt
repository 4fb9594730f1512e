// Stand-in for the Kotlin Android Extensions synthetic views of layout search_activity_news: each view found by its id.
package kotlinx.android.synthetic.main.search_activity_news

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.galvovex.module_search.R

/**
 * Each property looks its view up afresh on every read, where the Kotlin Android Extensions cache
 * views per activity. A view missing from the layout fails on the read itself, through !!, instead
 * of later.
 */
val Activity.etSearchKeyword: EditText get() = findViewById<EditText>(R.id.etSearchKeyword)!!
val Activity.ivBack: View get() = findViewById<View>(R.id.ivBack)!!
val Activity.ivClearAll: View get() = findViewById<View>(R.id.ivClearAll)!!
val Activity.llHistoryTip: View get() = findViewById<View>(R.id.llHistoryTip)!!
val Activity.hotSearch: View get() = findViewById<View>(R.id.hotSearch)!!
val Activity.llHotSearch: ViewGroup get() = findViewById<ViewGroup>(R.id.llHotSearch)!!
val Activity.llMore: View get() = findViewById<View>(R.id.llMore)!!
val Activity.loadingProgress: View get() = findViewById<View>(R.id.loadingProgress)!!
val Activity.rlHistory: RecyclerView get() = findViewById<RecyclerView>(R.id.rlHistory)!!
val Activity.rlHotColumn: RecyclerView get() = findViewById<RecyclerView>(R.id.rlHotColumn)!!
val Activity.rlSunshine: RecyclerView get() = findViewById<RecyclerView>(R.id.rlSunshine)!!
val Activity.tvClear: View get() = findViewById<View>(R.id.tvClear)!!
val Activity.tvHotTitle: View get() = findViewById<View>(R.id.tvHotTitle)!!
val Activity.tvSearch: View get() = findViewById<View>(R.id.tvSearch)!!
val Activity.tvTian: View get() = findViewById<View>(R.id.tvTian)!!
