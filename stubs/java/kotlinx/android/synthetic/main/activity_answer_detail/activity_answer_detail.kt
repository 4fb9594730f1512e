// Stand-in for the Kotlin Android Extensions synthetic views of layout activity_answer_detail: each view found by its id.
package kotlinx.android.synthetic.main.activity_answer_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galvovex.lib_webview.QstWebView
import com.galvovex.xintianshui.R

/**
 * Unlike the Kotlin Android Extensions, each access calls findViewById again, with no per-activity
 * view cache. A missing id throws at once through !! rather than giving null.
 */
val Activity.commit: View get() = findViewById<View>(R.id.commit)!!
val Activity.fr_right_subscribe: View get() = findViewById<View>(R.id.fr_right_subscribe)!!
val Activity.img_btn_commont_viewer: View get() = findViewById<View>(R.id.img_btn_commont_viewer)!!
val Activity.img_right_close: ImageView get() = findViewById<ImageView>(R.id.img_right_close)!!
val Activity.iv_prise: ImageView get() = findViewById<ImageView>(R.id.iv_prise)!!
val Activity.iv_share: View get() = findViewById<View>(R.id.iv_share)!!
val Activity.ll_prise: View get() = findViewById<View>(R.id.ll_prise)!!
val Activity.llComment: View get() = findViewById<View>(R.id.llComment)!!
val Activity.llInviteAnswer: View get() = findViewById<View>(R.id.llInviteAnswer)!!
val Activity.tv_detailed_comment_num: TextView get() = findViewById<TextView>(R.id.tv_detailed_comment_num)!!
val Activity.tvAnswer: View get() = findViewById<View>(R.id.tvAnswer)!!
val Activity.tvInvite: View get() = findViewById<View>(R.id.tvInvite)!!
val Activity.tvPriseNum: TextView get() = findViewById<TextView>(R.id.tvPriseNum)!!
val Activity.webView: QstWebView get() = findViewById<QstWebView>(R.id.webView)!!
