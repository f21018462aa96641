/*
 * Keeps the signed-in session values in GlobalVars as an in-memory cache, backed by the private
 * "userdata" preferences file plus a separate "deviceToken" file. Each getter returns the cached
 * value when it is set; otherwise it reads the preference and fills the cache. Each setter writes
 * only when the new value differs from the cache. Changes to "userdata" ask the backup system to
 * save that file through MyBackupAgent. onCreate publishes the instance in GlobalVars.myApp, and
 * getTokens gathers the current tokens into a map of request fields.
 */
package ru.telnezo.digitalcard

import android.app.Application
import android.app.backup.BackupAgentHelper
import android.app.backup.BackupManager
import android.app.backup.SharedPreferencesBackupHelper
import android.content.Context
import android.provider.Settings
import org.json.JSONObject
import ru.telnezo.digitalcard.Models.User
import java.util.Locale
import java.util.UUID

class MyApp : Application() {

    var isLoadingMyCards = false
    var isLoadingFavorites = false

    var tokenOffline: String
        get() {
            val curVal = GlobalVars.offlineToken
            if (curVal != null && curVal != "")
                return curVal
            val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
            var token = prefs.getString("AuthToken", "")
            if (token != "") {
                GlobalVars.offlineToken = token!!
                return token
            } else {
                var anonymousID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
                if (anonymousID == null || anonymousID == "")
                    anonymousID = UUID.randomUUID().toString()
                GlobalVars.offlineToken = anonymousID
                with (prefs.edit()) {
                    putString("AuthToken", anonymousID)
                    apply()
                }
                preferenceBackup.requestBackup()
                val jsondata = HashMap<String, String>()
                jsondata["offline"] = anonymousID
                jsondata["os-type"] = "Android"
                makeNetworkRequest("POST", "anon-sign-up", null, jsondata, {}, {})
            }
            return GlobalVars.offlineToken!!
        }
        set(newVal) {
            val curVal = GlobalVars.offlineToken
            if (newVal != curVal) {
                val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
                with (prefs.edit()) {
                    putString("AuthToken", newVal)
                    apply()
                }
                preferenceBackup.requestBackup()
                GlobalVars.offlineToken = newVal
            }
        }

    var email: String
        get() {
            val curVal = GlobalVars.email
            if (curVal == "") {
                val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
                val result = prefs.getString("email", "")
                if (result != "")
                    GlobalVars.email = result!!
                return result
            }
            return curVal
        }
        set(newVal) {
            val curVal = GlobalVars.email
            if (newVal != curVal) {
                val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
                with (prefs.edit()) {
                    putString("email", newVal)
                    apply()
                }
                preferenceBackup.requestBackup()
                GlobalVars.email = newVal
            }
        }

    val preferenceBackup : MyBackupAgent = MyBackupAgent(this)

    /**
     * Serves two roles. The application calls requestBackup on the instance held above, while an
     * instance started by the system backs up and restores only the "userdata" preferences file
     * under one helper key.
     */
    class MyBackupAgent(var mContext: Context? = null) : BackupAgentHelper() {

        // A key to uniquely identify the set of backup data
        companion object {
            const val PREFS_USER = "userdata"
            const val MY_PREFS_BACKUP_KEY = "ru.telnezo.digitalcard"
        }
        

        // Allocate a helper and add it to the backup agent
        override fun onCreate() {
            // Started by the system (no context given), the agent is its own context.
            val helper = SharedPreferencesBackupHelper(mContext ?: this, PREFS_USER)

            addHelper(MY_PREFS_BACKUP_KEY, helper)
        }

        // dataChanged only marks the data as changed; the system decides later when to run the
        // backup.
        fun requestBackup() {
            val bm = BackupManager(mContext)
            bm.dataChanged()
        }

    }

    override fun onCreate() {
        super.onCreate()
        // Other code reaches this instance through GlobalVars.myApp, so it is set right after the
        // base class initialises.
        GlobalVars.myApp = this
    }
    private var tokens: HashMap<String, String>? = null

    fun setTokens(newVal: HashMap<String, String>?) {
        tokens = newVal
    }

    /**
     * Builds a new map on every call. "token" is added only when an authorization token exists,
     * and "offline" only when it is non-empty. On the very first run, reading the offline token
     * may create and register an anonymous one. "device-token" may be empty, and "locale" is a BCP
     * 47 tag such as en-US.
     */
    fun getTokens(): HashMap<String, String> {
        val result = HashMap<String, String>()
        val auth = GlobalVars.authorizationToken
        if (auth != null)
            result["token"] = auth
        if (tokenOffline != "")
            result["offline"] = tokenOffline
        result["os-type"] = "Android"
        result["device-token"] = deviceToken
        result["locale"] = Locale.getDefault().toLanguageTag()

        return result
    }

    var previewShowed: Boolean
        get() {
            val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
            val result = prefs.getBoolean("previewShowed", false)
            if (result)
                GlobalVars.previewShowed = result
            return result
        }
        set(newVal) {
            val curVal = GlobalVars.previewShowed
            if (newVal != curVal) {
                val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
                with (prefs.edit()) {
                    putBoolean("previewShowed", newVal)
                    apply()
                }
                preferenceBackup.requestBackup()
                GlobalVars.previewShowed = newVal
            }
        }

    var password: String?
        get() {
            val curVal = GlobalVars.password
            if (curVal == "") {
                val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
                val result = prefs.getString("password", "")
                if (result != "")
                    GlobalVars.password = result!!
                return result
            }
            return curVal
        }
        set(newVal) {
            val curVal = GlobalVars.password
            if (newVal != curVal) {
                val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
                // The password stays in memory only: neither the preferences nor the backup hold it.
                with (prefs.edit()) {
                    remove("password")
                    apply()
                }
                GlobalVars.password = newVal
            }
        }

    /**
     * Decodes the stored JSON once and caches the result. A stored user whose email is null or
     * empty is dropped, so the getter returns null and decodes again on the next call.
     */
    val user: User? get() {
        if (GlobalVars.user == null) {
            val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
            val result: String? = prefs.getString("user", "")
            if (result != null && result != "") {
                GlobalVars.user = json().decodeFromString(User.serializer(), result!!)
                val user = GlobalVars.user
                if (user?.email == null || user.email == "") {
                    GlobalVars.user = null
                }
            } else
                return null
        }
        return GlobalVars.user
    }

    /**
     * A non-null user is stored with its password field stripped and then cached, and its email
     * becomes userName. Null signs out: it clears the cached user, userName and authorization
     * token, and stores an encoded default User instead of removing the key.
     */
    fun setUser(newVal: User?) {
        if (newVal != null) {
            val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
            with (prefs.edit()) {
                // The stored user has no password; its token signs it in again.
                putString("user", JSONObject(json().encodeToString(User.serializer(), newVal)).apply { remove("password") }.toString())
                apply()
            }
            preferenceBackup.requestBackup()
            GlobalVars.user = newVal
            GlobalVars.userName = newVal.email
        } else {
            GlobalVars.user = null
            GlobalVars.userName = ""
            GlobalVars.authorizationToken = ""
            val prefs = getSharedPreferences(MyBackupAgent.PREFS_USER, Context.MODE_PRIVATE)
            with (prefs.edit()) {
                putString("user", json().encodeToString(User.serializer(), User()))
                apply()
            }
            preferenceBackup.requestBackup()
        }
    }

    var deviceToken: String
        get() {
            val curVal = GlobalVars.deviceToken
            if (curVal == "") {
                val prefs = getSharedPreferences("deviceToken", Context.MODE_PRIVATE)
                val result = prefs.getString("token", "")
                if (result != "")
                    GlobalVars.deviceToken = result!!
                return result
            }
            return curVal
        }
        set(newVal) {
            val curVal = GlobalVars.deviceToken
            if (newVal != curVal) {
                val prefs = getSharedPreferences("deviceToken", Context.MODE_PRIVATE)
                with (prefs.edit()) {
                    putString("token", newVal)
                    apply()
                }
                GlobalVars.deviceToken = newVal
            }
        }

}
