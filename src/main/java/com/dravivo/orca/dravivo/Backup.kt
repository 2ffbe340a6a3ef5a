/*
 * Backup contract: exposes a GoogleApiClient, with init taking an Activity, plus start and stop.
 */
package com.dravivo.orca.dravivo

import android.app.Activity
import com.google.android.gms.common.api.GoogleApiClient

interface Backup {
    val client: GoogleApiClient
    fun init(activity: Activity)
    fun start()
    fun stop()
}
