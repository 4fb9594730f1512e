// Stand-in for the Kotlin Android Extensions synthetic views of layout search_activity_result: each view found by its id.
package kotlinx.android.synthetic.main.search_activity_result

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.galvovex.module_search.R

val Activity.etSearchKeyword: EditText get() = findViewById<EditText>(R.id.etSearchKeyword)!!
val Activity.loadingProgress: View get() = findViewById<View>(R.id.loadingProgress)!!
val Activity.tvCancel: View get() = findViewById<View>(R.id.tvCancel)!!
val Activity.tvClear: View get() = findViewById<View>(R.id.tvClear)!!
