/*
 * Shows the detail page for one question. A WebView loads the question page built from the
 * template URL, and native bars handle answering, inviting, praising, sharing and commenting.
 * initViews reads the intent extras, loads the page and installs a bridge that catches
 * custom-scheme URLs from the page. initData asks the presenter for the detail data, which comes
 * back through showDetail; praise results come back through onPraised. Registering with EventBus
 * in initViews is paired with unregistering in onDestroy. replyArgs is shared state: the bridge
 * fills it, and the comment dialog and sendComment read it.
 */
package com.galvovex.xintianshui.question.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.galvovex.communicate_core.bean.ShareCommBean
import com.galvovex.communicate_core.bean.event.QuestionOptEvent
import com.galvovex.lib_framework.app.AppEngine
import com.galvovex.lib_framework.app.BaseApp
import com.galvovex.lib_framework.mvp.BaseMVPActivity
import com.galvovex.lib_framework.storage.cache.CacheManager
import com.galvovex.lib_framework.utils.StringUtils2
import com.galvovex.lib_webview.JsListener
import com.galvovex.lib_webview.bean.JsCommand
import com.galvovex.lib_webview.bean.MutualData
import com.galvovex.xintianshui.R
import com.galvovex.xintianshui.ReaderApplication
import com.galvovex.xintianshui.activity.AskPopActivity
import com.galvovex.xintianshui.comment.bean.Comment
import com.galvovex.xintianshui.comment.bean.CommentListBean
import com.galvovex.xintianshui.comment.ui.CommentActivity
import com.galvovex.xintianshui.comment.ui.CommentReplyListActivity
import com.galvovex.xintianshui.comment.ui.CommentDialog.DialogController
import com.galvovex.xintianshui.communicate.ShareServiceImpl
import com.galvovex.xintianshui.digital.guard.ClickGuard
import com.galvovex.xintianshui.newsdetail.ReportActivity
import com.galvovex.xintianshui.provider.CommentActionHandler
import com.galvovex.xintianshui.question.presenter.QuestionPresenter
import com.galvovex.xintianshui.question.view.QuestionView
import com.galvovex.xintianshui.util.CommonUtil
import com.galvovex.xintianshui.util.ToastUtil
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_answer_detail.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.io.Serializable
import java.net.URLDecoder

/**
 * 回答问题详情页
 **/

@Route(path = "/app/answer_detail")
class
AnswerDetailActivity : BaseMVPActivity<QuestionPresenter>(), QuestionView {
    // Only the value 1 is ever tested for this flag and hasAnswer. Any other value counts as not
    // invited or not answered, including the 0 that fastjson's getIntValue returns for a missing
    // key.
    private var questionInvited = 0
    private var questionContentType = 0
    private var answerContentType = 0
    private var hasAnswer = 0
    // Holds the detail's subjectID as text. It is passed to the sunshine search route when
    // inviting, so it stays "" until showDetail has run.
    private var subjectId = ""
    // Read from the "fileId" extra and may be null. Its toInt() calls in the bridge and in
    // openCommentActivity need a numeric id.
    private var questionId: String ?= ""
    private var topicCreator: String ?= ""
    private var topicTitle: String ?= ""
    private var contentText: String ?= ""
    private var answerText: String ?= ""
    // Readable from outside but set only here. Every showCommentDialog call replaces it with a new
    // controller.
    var commentPanel: DialogController?= null
        private set
    // Filled only by the commentreply bridge branch and never cleared, so it lasts for the life of
    // the activity. showCommentDialog takes its hint from it, and sendComment uses its parentID
    // only in reply mode.
    private var replyArgs: Bundle? = null
    private var bottomSheetLayout: LinearLayout? = null
    // The length limit in the comment dialog's TextWatcher uses this captured text and the two
    // selection fields below.
    private var currentText: CharSequence? = null
    private var selectionStart = 0
    private var selectionEnd = 0
    override fun getTitleText() = " "
    override fun hasBackButton() = true

    override fun initViews() {
        EventBus.getDefault().register(this)
        questionId = intent.getStringExtra("fileId")
        topicCreator = intent.getStringExtra("topicCreator")
        topicTitle = intent.getStringExtra("topicTitle")
        // Example: with questionId "12" this yields templateUrl +
        // "/dist/index.html#/askDetail/12?isShare=false". A null id becomes "0". shareQuestion
        // builds the same URL with isShare=true.
        val url = BaseApp.instance.templateUrl + "/dist/index.html#/askDetail/" + (questionId ?: "0") + "?isShare=false"
        webView.loadUrl(url)
        setupWebViewBridge()

        tvAnswer.setOnClickListener {
            // Login opens only when BaseApp.loggedIn is false and there is also no account userid.
            // Either one being present lets the tap through. The same test guards the invite,
            // praise and comment buttons.
            if (!BaseApp.loggedIn && (AppEngine.getAccountInfo()?.member?.userid.isNullOrEmpty())) {
                navigateToLogin()
                return@setOnClickListener
            }
            // hasAnswer and questionInvited start at 0. They are filled by showDetail and
            // updated by onQuestionOptSuccess.
            if (hasAnswer==1) {
                showToast("该问题已回答!")
                return@setOnClickListener
            }
            if(questionInvited==1){
                showToast("该问题已邀请阳光号回答！")
                return@setOnClickListener
            }
            // Opens the ask popup with type 3. The id is read again from the "fileId" extra rather
            // than from questionId, falling back to "0", and the title is topicTitle.
            val intent = Intent(this@AnswerDetailActivity, AskPopActivity::class.java)
            val bundle = Bundle()
            bundle.putInt("type", 3)
            bundle.putString("id", this@AnswerDetailActivity.intent.getStringExtra("fileId") ?: "0")
            bundle.putString("title", topicTitle)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        tvInvite.setOnClickListener {
            if (!BaseApp.loggedIn && (AppEngine.getAccountInfo()?.member?.userid.isNullOrEmpty())) {
                navigateToLogin()
                return@setOnClickListener
            }
            if (hasAnswer==1) {
                showToast("该问题已回答!")
                return@setOnClickListener
            }
            if(questionInvited==1){
                showToast("该问题已邀请阳光号回答！")
                return@setOnClickListener
            }
            // Opens the sunshine search in invite mode with subjectId and questionId as strings.
            // Both depend on showDetail and initViews having set them.
            ARouter.getInstance().build("/search/sunshine/result")
                .withBoolean("isInvite",true)
                .withString("subjectID",subjectId.toString())
                .withString("questionId",questionId.toString())
                .navigation()
        }
        iv_share.setOnClickListener { shareQuestion() }
        // Praise state is decided once, here. If the cached "prisedQuestion" list holds this
        // questionId, the icon shows as praised and ll_prise gets no listener. Otherwise a tap
        // asks the presenter to praise, and the result arrives in onPraised.
        val prisList = CacheManager.getInstance(this).getFromCacheList("prisedQuestion") as? List<*>
        if (prisList != null && prisList.contains(questionId)) {
            iv_prise.setImageResource(R.drawable.ic_praise_sm1)
        } else {
            iv_prise.setImageResource(R.drawable.ic_praise_sm0)
            ll_prise.setOnClickListener {
                if (!BaseApp.loggedIn && AppEngine.getAccountInfo()?.member?.userid.isNullOrEmpty()) {
                    navigateToLogin()
                    return@setOnClickListener
                }
                val p = currentPresenter()
                p?.sendEvent(questionId.toString())
            }
        }
        // The viewer button opens the full comment page. The commit button needs login and then
        // opens the dialog in new-comment mode (isInput false).
        img_btn_commont_viewer.setOnClickListener { openCommentActivity(false) }
        commit.setOnClickListener {
            if (!BaseApp.loggedIn && AppEngine.getAccountInfo()?.member?.userid.isNullOrEmpty()) {
                navigateToLogin()
                return@setOnClickListener
            }
            showCommentDialog(false)
        }
    }

    // handleUrl returns true when the URL is consumed here and false otherwise. Each branch
    // matches by contains, then takes the text after the scheme prefix as a JSON payload.
    private fun setupWebViewBridge() {
        webView.setH5JsInterface(object : JsListener {
            override fun handleUrl(url: String): Boolean {
                if (url.contains("commentpraiseclick:///")) {
                    // The payload is everything after the 22-character prefix, URL-decoded and
                    // parsed into CommentListBean, then copied field by field into a Comment for
                    // CommentActionHandler. Because substring counts from index 0, the URL must
                    // start with the prefix.
                    val urlDecode = URLDecoder.decode(url)
                    val startPos = "commentpraiseclick:///".length
                    val rContBean = Gson().fromJson(urlDecode.substring(startPos), CommentListBean::class.java)
                    val comment = Comment()
                    comment.articleId = "" + rContBean.articleID.toString()
                    comment.attachments = rContBean.attachments
                    comment.userName = rContBean.userName
                    comment.userIcon = rContBean.userIcon
                    comment.userID = rContBean.userID
                    comment.created = rContBean.created
                    comment.countPraise = rContBean.countPraise
                    comment.content = rContBean.content
                    comment.id = rContBean.id
                    CommentActionHandler(this@AnswerDetailActivity).praiseComment(comment)
                    return true
                } else if (url.contains("morereply:///")) {
                    val urlDecode = URLDecoder.decode(url)
                    val startPos = "morereply:///".length
                    val rContBean = Gson().fromJson(urlDecode.substring(startPos), CommentListBean::class.java)
                    val comment = Comment()
                    comment.articleId = "" + rContBean.articleID.toString()
                    comment.attachments = rContBean.attachments
                    comment.userName = rContBean.userName
                    comment.userIcon = rContBean.userIcon
                    comment.userID = rContBean.userID
                    comment.created = rContBean.created
                    comment.countPraise = rContBean.countPraise
                    comment.content = rContBean.content
                    comment.id = rContBean.id
                    // Opens the reply list for the tapped comment. The comment is passed as
                    // Serializable, its id as parentId, and the remaining extras are fixed values.
                    val intent = Intent(this@AnswerDetailActivity, CommentReplyListActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable("parentComment", comment as Serializable)
                    bundle.putInt("parentId", rContBean.id)
                    bundle.putInt("type", 0)
                    bundle.putString("imageUrl", "")
                    bundle.putString("title", "")
                    intent.putExtras(bundle)
                    startActivity(intent)
                    return true
                } else if (url.contains("commentreply:///")) {
                    // The reply dialog opens only when BaseApp.loggedIn is true. In every other
                    // case the login screen opens. The URL is reported as handled either way.
                    if (BaseApp.loggedIn) {
                        val urlDecode = URLDecoder.decode(url)
                        val replyStartPos = "commentreply:///".length
                        val jsonData = urlDecode.substring(replyStartPos)
                        // A fast repeat tap is still reported as handled, so the page does nothing
                        // further with it.
                        if (ClickGuard.isFastClick()) return true
                        try {
                            val jsonObject = JSONObject(jsonData)
                            // The reply hint is "回复 " followed by the commenter's name as masked
                            // by CommonUtil.maskPhone.
                            val hintText = "回复 " + CommonUtil.maskPhone(jsonObject.getString("userName"))
                            val bundle = Bundle()
                            // The bundle carries the parent comment id as text, the payload's type
                            // and the numeric question id. showCommentDialog(true) then reads the
                            // hint from it, and sendComment reads parentID.
                            bundle.putString("parentID", jsonObject.getInt("id").toString())
                            bundle.putInt("type", jsonObject.getInt("type"))
                            bundle.putInt("newsid", questionId?.toInt()?:0)
                            bundle.putString("hintText", hintText)
                            replyArgs = bundle
                            showCommentDialog(true)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        navigateToLogin()
                    }
                    return true
                } else if (url.contains("comment:///")) {
                    url.substring(11, maxOf(11, url.length - 3))
                    // Unlike the reply branch, a fast repeat tap here returns false, so the URL is
                    // reported as not handled.
                    if (ClickGuard.isFastClick()) return false
                    openCommentActivity(false)
                    return true
                } else if (url.contains("discussaccusation:///")) {
                    // The report screen gets the comment's id as rootID text and sourceType 0.
                    // Without login the login screen opens instead, and both cases return true.
                    val urlDecode = URLDecoder.decode(url)
                    val accusationStartPos = "discussaccusation:///".length
                    val jsonData = urlDecode.substring(accusationStartPos)
                    if (BaseApp.loggedIn) {
                        try {
                            val jsonObject = JSONObject(jsonData)
                            startActivity(
                                Intent(activityContext, ReportActivity::class.java)
                                    .putExtra("rootID", "" + jsonObject.getInt("id").toString())
                                    .putExtra("sourceType", 0)
                            )
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    } else {
                        navigateToLogin()
                    }
                    return true
                }
                // Any URL matching none of the five markers is reported as not handled here.
                return false
            }

            // The other JsListener callbacks do nothing, and getData answers with an empty
            // MutualData.
            override fun onAppGoBackChanged(isFirst: Boolean) {}
            override fun onCommand(jsCommand: JsCommand) {}
            override fun getData(jsCommand: JsCommand): MutualData {
                return MutualData()
            }
        })
    }

    // Each call inflates a new bottom sheet; isInput true means reply mode. Camera, gallery and
    // speak are hidden when the isVisibilityVicP resource is true. Camera and gallery are also
    // hidden in reply mode or when site config turns pictures off.
    fun showCommentDialog(isInput: Boolean) {
        bottomSheetLayout = View.inflate(this, R.layout.layout_bottom_sheet_dialog, null) as LinearLayout
        if (resources.getBoolean(R.bool.isVisibilityVicP)) {
            bottomSheetLayout?.findViewById<View>(R.id.commit_camera)?.visibility= android.view.View.GONE
            bottomSheetLayout?.findViewById<View>(R.id.commit_gallery)?.visibility= android.view.View.GONE
            bottomSheetLayout?.findViewById<View>(R.id.commit_speak)?.visibility= android.view.View.GONE
        }

        val editText: EditText? = bottomSheetLayout?.findViewById<EditText>(R.id.comment_init_edit)
        // Despite its name, this holds the reply hint text. With no replyArgs, or an empty hint,
        // the layout's own hint stays.
        var replyId = replyArgs?.getString("hintText", "") ?: ""
        if (!StringUtils2.isEmpty(replyId)) {
            editText?.hint = replyId
        }

        editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                currentText = s
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // When the text passes 140 characters it is cut to the first 140, written back, and
            // the cursor set to the earlier selection end clamped to the new length. Example:
            // pasting to 150 characters with the cursor at 150 leaves 140 characters and the
            // cursor at 140.
            override fun afterTextChanged(s: Editable) {
                selectionStart = editText!!.selectionStart
                selectionEnd = editText.selectionEnd

                if ((currentText?.length ?: 0) > 140) {
                    ToastUtil.showShortToast(activityContext, "评论字数不能超过140个字符")
                    try {
                        s.delete(140, s.length)
                        editText.setText(s)
                        editText.setSelection(minOf(selectionEnd, s.length))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        })

        // Any missing link in the siteConfig chain gives false, which hides the picture buttons.
        val isShowPic = ReaderApplication.getInstance2().siteConfig?.discuss?.isShowPic ?: false
        if (isInput || !isShowPic) {
            bottomSheetLayout?.findViewById<View>(R.id.commit_camera)?.visibility = View.GONE
            bottomSheetLayout?.findViewById<View>(R.id.commit_gallery)?.visibility = View.GONE
        }

        // The controller is created and shown only if the layout contains
        // bottom_sheet_dialog_layout. Otherwise commentPanel keeps its earlier value.
        bottomSheetLayout?.findViewById<LinearLayout>(R.id.bottom_sheet_dialog_layout)?.let {
            commentPanel = DialogController(activityContext, bottomSheetLayout, it)
            commentPanel?.show()
        }

        // An empty field just closes the dialog. Otherwise the text is sent in the same mode the
        // dialog was opened with.
        bottomSheetLayout?.findViewById<View>(R.id.comment_btn_right)?.setOnClickListener {
            val commentBean = bottomSheetLayout?.findViewById<EditText>(R.id.comment_init_edit)?.text
            if (commentBean?.toString().isNullOrEmpty()) {
                commentPanel?.dismiss()
            } else {
                sendComment(commentBean.toString(), isInput)
            }
        }
    }

    // Reply mode posts against the stored parentID, passing it as both the first and the last
    // argument. New-comment mode posts against questionId with parent "0". The panel is dismissed
    // right after the presenter call, whatever the call's outcome.
    private fun sendComment(text: String, isInput: Boolean) {
        showToast("提交评论  $text")
        // Falls back to "0" when no reply has ever been started on this screen.
        val parentId = replyArgs?.getString("parentID", "0") ?: "0"
        if (isInput) {
            val p = currentPresenter()
            p?.postReply(parentId, text, AppEngine.getAccountInfo()?.member?.username.toString(), parentId)
        } else {
            val p = currentPresenter()
            p?.postReply(questionId.toString(), text, AppEngine.getAccountInfo()?.member?.username.toString(), "0")
        }
        commentPanel?.dismiss()
    }

    //打开评论页面
    private fun openCommentActivity(isInput: Boolean) {
        // The comment page opens with isInput, the numeric question id and otherwise fixed values.
        val intentComment = Intent(activityContext, CommentActivity::class.java)
        val bundle = Bundle()
        bundle.putBoolean("isInput", isInput)
        bundle.putInt("newsid", questionId?.toInt() ?: 0)
        bundle.putInt("source", 0)
        bundle.putString("imageUrl", "")
        bundle.putString("title", "")
        // Bundle.putInt replaces the earlier "source" entry, so the comment page receives 4.
        bundle.putInt("source", 4)
        bundle.putString("sourceType", "4")
        bundle.putInt("type", 0)
        bundle.putBoolean("isPdf", false)
        bundle.putString("fullNodeName", "")
        bundle.putString("contentUrl", "")
        intentComment.putExtras(bundle)
        startActivity(intentComment)
    }

    // Unregistering matches the register in initViews; without it EventBus would keep delivering
    // events to this destroyed activity.
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    // Opens the login route through ARouter and then shows a reminder toast.
    private fun navigateToLogin() {
        ARouter.getInstance().build("/app/login").navigation()
        showToast("请先登陆")
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_answer_detail
    }

    override fun injectPresenter(): QuestionPresenter {
        return QuestionPresenter()
    }

    // Loads the question's detail through the presenter, which delivers it to showDetail. This
    // relies on questionId having already been read from the intent in initViews.
    override fun initData() {
        val p = currentPresenter()
        p?.loadDetail(questionId.toString())
    }

    override fun shouldUseImmersiveMode(): Boolean {
        return false
    }

    // Copies the flags and texts used by the buttons and sharing, then picks a layout. If
    // answered, only the comment bar shows. If not answered and the current user's id equals
    // topicCreator, the invite bar and the right button show. For anyone else only the right
    // button shows. In both unanswered cases the right button gets a three-points icon that
    // shares.
    override fun showDetail(bean: com.alibaba.fastjson.JSONObject) {
        hasAnswer=bean.getIntValue("hasAnswer")
        subjectId=bean.getIntValue("subjectID").toString()
        questionInvited=bean.getIntValue("questionIsInvited")
        questionContentType=bean.getIntValue("questionContentType")
        answerContentType=bean.getIntValue("answerContentType")
        contentText=bean.getString("content")
        answerText=bean.getString("answer")
        tvPriseNum.setText(bean.getIntValue("countPraise").toString())
        tv_detailed_comment_num.setText(bean.getIntValue("countDiscuss").toString())
        if(hasAnswer==1){

            llInviteAnswer.visibility= View.GONE
            llComment.visibility= View.VISIBLE

            fr_right_subscribe.visibility= View.GONE
        }else{
            if(topicCreator==AppEngine.getAccountInfo()?.member?.userid.toString()){
                llInviteAnswer.visibility= View.VISIBLE
                fr_right_subscribe.visibility= View.VISIBLE
                llComment.visibility= View.GONE
            }else{
                llInviteAnswer.visibility= View.GONE
                llComment.visibility= View.GONE

                fr_right_subscribe.visibility= View.VISIBLE
            }

            img_right_close.setImageResource(R.drawable.three_points)
            img_right_close.scaleType =ImageView.ScaleType.CENTER_INSIDE
            img_right_close.setOnClickListener{
                shareQuestion()
            }
        }
    }
    // Set on ll_prise after a successful praise, so later taps do nothing.
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {}
        }
        @SuppressLint("SetTextI18n")
        override fun onPraised(isSuccess: Boolean) {
        if (isSuccess) {
        // Starts a new list when the cache has no entry or holds something that is not a
        // MutableList.
        val prisList = CacheManager.getInstance(this).getFromCacheList("prisedQuestion") as? MutableList<String> ?: mutableListOf()
        prisList.add(questionId.toString())
        CacheManager.getInstance(this).saveToCacheList("prisedQuestion", prisList)
        iv_prise.setImageResource(R.drawable.ic_praise_sm1)
        ll_prise.setOnClickListener(NoOpClickListener)

        tvPriseNum.text = ((if (StringUtils2.isNumeric(tvPriseNum.text.toString())) Integer.parseInt(tvPriseNum.text.toString()) else 0) + 1).toString()
        }
        }

        //分享
        private fun shareQuestion() {
        // The defaults hold unless replaced. Content type 1 (voice) swaps in a fixed notice;
        // otherwise non-empty question and answer text replace them. Example: questionContentType
        // 0 with contentText "abc" makes the title "abc", while an empty answerText keeps the
        // default content.
        var title = "快来围观热点问题"
        var content = "请您来积极回答"
        if (questionContentType == 1) {
        title = "提问内容为语音，请点击详情查看"
        } else {
        if (contentText != null && contentText!!.isNotEmpty()) {
        title = contentText!!
        }
        }
        if (answerContentType == 1) {
        content = "回答内容为语音，请点击详情查看"
        } else {
        if (answerText != null && answerText!!.isNotEmpty()) {
        content = answerText!!
        }
        }
        val templateUrl = BaseApp.instance.templateUrl
        // Same page as the WebView loads, but with isShare=true; a null id becomes "0".
        val url = "$templateUrl/dist/index.html#/askDetail/${questionId ?: "0"}?isShare=true"
        val shareService = ShareServiceImpl()
        val shareCommBean = ShareCommBean().apply {
        setText(content)
        setUrl(url)
        setTitle(title)
        }
        shareService.share(this, shareCommBean)
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public fun onQuestionOptSuccess(event: QuestionOptEvent) {
        // Events for other questions are ignored, as are names other than the two below. Only the
        // flags change here: the layout set by showDetail stays until that method runs
        // again.
        if(event.questionId==questionId){
        // After "邀请" or "回答" arrives, the answer and invite buttons show their toasts instead of
        // opening their screens.
        when(event.optName){
        "邀请"->questionInvited=1
        "回答"->hasAnswer=1
        }
        }

        }
    }
