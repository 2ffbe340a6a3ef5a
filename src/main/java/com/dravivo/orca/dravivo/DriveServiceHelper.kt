package com.dravivo.orca.dravivo

import android.content.Intent
import com.google.api.services.drive.Drive

/**
 * Works on the signed-in user's Drive; the files are chosen through the system file picker.
 */
class DriveServiceHelper(val driveService: Drive) {

    fun createFilePickerIntent(): Intent? {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // Any MIME type is offered; CATEGORY_OPENABLE keeps to documents that can be opened as a
        // stream.
        intent.type = "*/*"
        return intent
    }
}
