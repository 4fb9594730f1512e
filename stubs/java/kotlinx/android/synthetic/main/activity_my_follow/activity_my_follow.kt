// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_my_follow: each view found by its id.
package kotlinx.android.synthetic.main.activity_my_follow

import android.app.Activity
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.view.View
import com.galvovex.xintianshui.R

val Activity.iv_MyFollow_Back: View get() = findViewById<View>(R.id.iv_MyFollow_Back)!!
val Activity.tb_MyFollow: TabLayout get() = findViewById<TabLayout>(R.id.tb_MyFollow)!!
val Activity.vp_MyFollow: ViewPager get() = findViewById<ViewPager>(R.id.vp_MyFollow)!!
