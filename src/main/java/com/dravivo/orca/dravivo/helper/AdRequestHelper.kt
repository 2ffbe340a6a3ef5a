/*
 * Process-wide singleton holding one shared, nullable AdRequest.
 */
package com.dravivo.orca.dravivo.helper

import com.google.android.gms.ads.AdRequest
import java.io.Serializable

object AdRequestHelper : Serializable {
    /**
     * Starts null and stays null until something assigns it.
     */
    @Transient var adRequest: AdRequest? = null

}
