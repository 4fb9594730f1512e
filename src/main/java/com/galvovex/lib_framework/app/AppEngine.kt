/*
 * Reads app-wide settings from string resources, SharedPreferences files and the CacheManager
 * store. Most methods go through BaseApp.instance, so they need BaseApp.onCreate to have run
 * first. The account is parsed from a cache string keyed by the current site id. Font and location
 * come from their own preference files and fall back to defaults. The hit-file URL is held in a
 * field and mirrored into the cache, so it can be read back when the field is blank.
 */
package com.galvovex.lib_framework.app

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.provider.Settings
import android.util.Log
import com.galvovex.lib_framework.R
import com.galvovex.lib_framework.bean.Account
import com.galvovex.lib_framework.bean.LocationInfo
import com.galvovex.lib_framework.storage.cache.CacheManager
import com.galvovex.lib_framework.utils.FileUtils
import com.galvovex.lib_framework.utils.TaskSubmitUtil
import java.io.File

/**
 * 应用配置引擎，从缓存中读取配置
 */
object AppEngine {

    /**
     * Created once when the object is first used, so getTaskSubmitUtil gives every caller this
     * same instance.
     */
    private var taskSubmitUtil: TaskSubmitUtil = TaskSubmitUtil()

    @JvmStatic
    fun getTaskSubmitUtil(): TaskSubmitUtil {
        return taskSubmitUtil
    }

    /**
     * 获取用户信息
     */
    fun getAccountInfo(): Account? {
        var currentAccount: Account? = null
        // The key uses the site id that the config sets; before that it is 81, "login_siteID_81".
        val key = "login_siteID_" + BaseApp.siteId
        val accountStr =
            CacheManager.getInstance(BaseApp.instance).getString(key)
        Log.i("AppEngine", "AppEngine-getAccountInfo-" + accountStr)
        // A missing cache entry and a blank one both give null; only non-blank text is parsed.
        if (accountStr != null) {
            // The trim drops spaces and control characters, so a stored value such as "  \n"
            // counts as blank.
            if (accountStr.trim { it <= ' ' } != "") {
                currentAccount = Account.objectFromData(accountStr)
            }
            return currentAccount
        }
        return currentAccount
    }

    /**
     * 获取当前使用的字体
     */
    fun getTypeface(): Typeface{
        val sharedPreferences: SharedPreferences = BaseApp.instance.getSharedPreferences("changeFontMsg", Context.MODE_PRIVATE)
        // With no saved choice, the bundled font name is used and loaded from assets.
        val fontName = sharedPreferences.getString("changeFont", "FZBIAOYSJW.ttf")

        var face: Typeface
        try {
            // The bundled font always comes from assets/fonts. Any other name is looked up in the
            // downloaded font directory.
            if (fontName == "FZBIAOYSJW.ttf") {
                /**
                 * 系统字体不能删除
                 */
                face = Typeface.createFromAsset(BaseApp.instance.assets, "fonts/$fontName")
            } else {
                // The name is appended with no separator, so the path is right only if
                // getFontDir() ends with one.
                val font = FileUtils.getFontDir() + fontName
                val fontFile = File(font)
                if (fontFile.exists()) {
                    face = Typeface.createFromFile(font)
                } else {
                    face = Typeface.DEFAULT
                }

            }
        } catch (e:Exception) {
            // Any failure to load the font, from an asset or from a file, gives the default
            // typeface instead of throwing.
            face = Typeface.DEFAULT

        }
        return face
    }

    /**
     * 获取应用appId
     */
    @JvmStatic
    fun getAppId(): String{
        return BaseApp.instance.getString(R.string.app_Id)
    }

    /**
     * 获取设备的androidId
     */
    fun getAndroidId(): String{
        return Settings.System.getString(BaseApp.instance.contentResolver, Settings.Secure.ANDROID_ID)
    }

    /**
     * 获取访问域名
     */
    fun getGlobalAddress(): String?{
        return BaseApp.instance.getString(R.string.app_global_address)
    }

    /**
     * 获取保存的定位信息
     */
    fun getLocationInfo(): LocationInfo{
        val locationMsgPreferences = BaseApp.instance.getSharedPreferences("locMsg", Context.MODE_PRIVATE)
        // Missing keys default to the city "广州" and to coordinates 0,0. The coordinates are stored
        // as Float and widened, so they keep only float precision.
        return if (locationMsgPreferences != null)
            LocationInfo(
                locationMsgPreferences.getString("locCity", "广州").toString(),
                locationMsgPreferences.getFloat("latitude", 0F).toDouble(),
                locationMsgPreferences.getFloat("longitude", 0F).toDouble()
            )
        else
            LocationInfo()
    }

    fun isWeChatInstalled(context: Context): Boolean {
        var weChatExist = false
        val pm = context.packageManager
        val pinfos = pm.getInstalledPackages(0)
        if (pinfos != null) {
            // The loop does not stop at a match, so the whole package list is always scanned.
            for (i in pinfos.indices) {
                if (pinfos[i].packageName.equals("com.tencent.mm")) {
                    weChatExist = true
                }
            }
        }
        return weChatExist

    }

    /**
     * 存放发送点击的文件的地址
     */
    @JvmField
    var hitFileUrl = ""

    @JvmStatic
    fun setHitFileUrl(hitFileUrl: String) {
        // Writing both the field and the cache lets the value outlive the process.
        this.hitFileUrl = hitFileUrl
        CacheManager.getInstance(BaseApp.instance).put("hitFileUrl",hitFileUrl)
    }

    fun getHitFileUrl(): String {
        // The field is checked first. When it is empty, the cached value is read, and null or
        // empty gives "". The cached value is not copied back into the field, so every call made
        // while the field is empty reads the cache again.
        if (hitFileUrl.isNotEmpty()) {
            return hitFileUrl
        } else {
            val hitFileCached = CacheManager.getInstance(BaseApp.instance).getString("hitFileUrl")
            if (hitFileCached.isNullOrEmpty()) {
                return ""
            } else {
                return hitFileCached
            }
        }

    }

    private var cachedValue : String = ""

}
