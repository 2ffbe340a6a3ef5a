/*
 * Checks the Report and Testing activities. Report gets two of today's expenses and one from last
 * January. The test then checks its daily and monthly charts, its totals, and the intents that its
 * calendar, today and back actions start. Testing is walked through its permission request, Google
 * sign-in and document picker, where a denial and a cancel each end in a toast.
 */
package com.dravivo.orca.dravivo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import com.github.mikephil.charting.charts.BarChart
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class ScreensTest : AppTest() {

    fun bars(r: Report) = (r.findViewById<BarChart>(R.id.graph)).data.dataSets[0].entries.map { it.y }

    @Test
    fun reportChartsDailyAndMonthlyExpense() {
        val c = Calendar.getInstance()
        val day = c.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH counts from 0, while expense() and the bars use the 1-based month, so the
        // bar index is month - 1.
        val month = c.get(Calendar.MONTH) + 1
        expense(day, month, year, "1250", "Lunch")
        expense(day, month, year, "250", "Tea")
        expense(1, 1, lastYear, "99900", "Rent")
        val r = startActivity(Report::class.java)
        // 1250 + 250 hundredths = 15.00, shown in the bar at index day - 1 of a chart with one bar
        // per day of this month.
        assertEquals(c.getActualMaximum(Calendar.DAY_OF_MONTH), bars(r).size)
        assertEquals(15f, bars(r)[day - 1])
        assertEquals("15.00", text(r, R.id.txtTotal))

        click(r, R.id.btnReportMonthly)
        assertEquals("$year", text(r, R.id.headerLarge))
        assertEquals(15f, bars(r)[month - 1])
        // btnNext stays on this year; btnPrev reaches last year, where the 999.00 rent is
        // January's bar.
        click(r, R.id.btnNext)
        assertEquals("$year", text(r, R.id.headerLarge))
        click(r, R.id.btnPrev)
        assertEquals(999f, bars(r)[0])
        assertEquals("999.00", text(r, R.id.txtTotal))

        click(r, R.id.btnCalendar)
        // Calendar and back both start an intent with Act "3", while today starts MainActivity
        // with no Act.
        assertEquals("3", nextStarted(r)!!.getStringExtra("Act"))
        click(r, R.id.btnToday)
        val today = nextStarted(r)!!
        assertEquals(MainActivity::class.java.name, today.component!!.className)
        assertNull(today.getStringExtra("Act"))
        back(r)
        assertEquals("3", nextStarted(r)!!.getStringExtra("Act"))
    }

    @Test
    fun testingAsksPermissionSignsInAndPicksAFile() {
        val t = startActivity(Testing::class.java)
        val shadow = shadowOf(t)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            shadow.lastRequestedPermission.requestedPermissions)
        // The denial is fed back by hand, with request code 1.
        t.onRequestPermissionsResult(1, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Permission denied to write your External storage", ShadowToast.getTextOfLatestToast())

        // Draining it lets the next check see only what btnImport starts.
        shadow.nextStartedActivityForResult // the permission request
        click(t, R.id.btnImport)
        // Before sign-in, import starts nothing, and export opens Google's sign-in activity.
        assertNull(shadow.nextStartedActivityForResult)
        click(t, R.id.buttonExport)
        val signIn = shadow.nextStartedActivityForResult
        assertEquals(SignInHubActivity::class.java.name, signIn.intent.component!!.className)
        // A successful sign-in comes back as RESULT_OK, with a default account and a success
        // status.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, Intent()
            .putExtra("googleSignInAccount", GoogleSignInAccount.createDefault())
            .putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
        idle()

        click(t, R.id.btnImport)
        val picker = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadow.receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        assertEquals("Failed to restore.\nPlease try again", ShadowToast.getTextOfLatestToast())
    }
}
