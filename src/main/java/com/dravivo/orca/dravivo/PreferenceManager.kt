/*
 * Wraps the private "DRAVIVO" SharedPreferences file, with a read-only property and an insert
 * method for each of mode, notification flag, fixing flag and backup. Each insert opens a fresh
 * editor, puts one value and calls commit, which writes synchronously, so a getter called
 * afterwards sees the new value. Keys that were never written fall back to these defaults: mode 0,
 * canNotif 1, canFix 0 and backup "-1".
 */
package com.dravivo.orca.dravivo

import android.content.Context
import android.content.SharedPreferences

class PreferenceManager
    (context: Context) {

    companion object {
        private const val KEY_TITLE = "DRAVIVO"
        private const val KEY_MODE = "MODE"
        private const val KEY_CAN_NOTIF = "CAN_NOTIF"
        private const val KEY_FIXING = "FIXING"
        private const val KEY_BACKUP = "BACKUP"
    }

    private val pref: SharedPreferences
    private var editor: SharedPreferences.Editor? = null

    init {
        pref = context.getSharedPreferences(KEY_TITLE, Context.MODE_PRIVATE)

    }

    val backup: String?
        get() = pref.getString(KEY_BACKUP, "-1")

    /**
     * Saves the mode in shared preferences
     */
    fun insertMode(mode: Int) {
        editor = pref.edit()

        if (editor != null)
            editor!!.putInt(KEY_MODE, mode)

        if (editor != null)
            editor!!.commit()
    }

    val mode: Int
        get() = pref.getInt(KEY_MODE, 0)

    /**
     * Saves the notification flag in shared preferences
     */
    fun insertCanNotif(temp: Int) {
        editor = pref.edit()

        if (editor != null)
            editor!!.putInt(KEY_CAN_NOTIF, temp)

        if (editor != null)
            editor!!.commit()
    }

    val canNotif: Int
        get() = pref.getInt(KEY_CAN_NOTIF, 1)

    /**
     * Saves the fixing flag in shared preferences
     */
    fun insertFix(temp: Int) {
        editor = pref.edit()

        if (editor != null)
            editor!!.putInt(KEY_FIXING, temp)

        if (editor != null)
            editor!!.commit()
    }

    val canFix: Int
        get() = pref.getInt(KEY_FIXING, 0)

    // A null temp makes putString remove the key, so backup goes back to returning "-1".
    fun insertBackup(temp: String?) {
        editor = pref.edit()

        if (editor != null)
            editor!!.putString(KEY_BACKUP, temp)

        if (editor != null)
            editor!!.commit()
    }
}
