// Stand-in for the Kotlin Android Extensions synthetic views of layout search_activity_hot: each view found by its id.
package kotlinx.android.synthetic.main.search_activity_hot

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.galvovex.module_search.R

val Activity.rlHot: RecyclerView get() = findViewById<RecyclerView>(R.id.rlHot)!!
