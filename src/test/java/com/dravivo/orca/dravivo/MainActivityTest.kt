/*
 * Checks how MainActivity routes between screens. Act chooses the first fragment, and back steps
 * up through the screens until it asks to quit. The backup reminder appears only when due and
 * switched on, and a one-time repair fixes amounts stored with a point.
 */
package com.dravivo.orca.dravivo

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Calendar

class MainActivityTest : AppTest() {

    @Test
    fun opensTheScreenThatActAsksFor() {
        assertTrue(screen(start()) is DailyNote)
        assertTrue(screen(start("3")) is YearlyNote)
        val a = start("5")
        assertTrue(screen(a) is ReportMonthly)
        // The ad view is hidden on ReportMonthly.
        assertEquals(View.GONE, a.mAdView!!.visibility)
    }

    @Test
    fun backGoesUpOneScreenThenAsksToQuit() {
        val a = start("3")
        // January opens MonthlyNote, and back returns to YearlyNote.
        click(a, R.id.linearJanuary)
        back(a)
        assertTrue(screen(a) is YearlyNote)

        click(a, R.id.btnReport)
        // The first report row opens ReportDaily, and back returns to ReportMonthly.
        row(a, R.id.linearReport, 0).performClick()
        idle()
        assertTrue(screen(a) is ReportDaily)
        back(a)
        assertTrue(screen(a) is ReportMonthly)

        row(a, R.id.linearReport, 0).performClick()
        idle()
        row(a, R.id.linearReport, 0).performClick()
        idle()
        assertTrue(screen(a) is DailyNote)
        back(a)
        assertTrue(screen(a) is ReportDaily)

        // From a DailyNote moved to another day, back goes to MonthlyNote; on today's DailyNote,
        // back shows the quit dialog.
        click(a, R.id.btnToday)
        click(a, R.id.btnPrev)
        back(a)
        assertTrue(screen(a) is MonthlyNote)

        click(a, R.id.btnToday)
        back(a)
        val quit = dialog() as AlertDialog
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(a.isFinishing)
    }

    @Test
    fun backupReminderShowsOnlyWhenDueAndOn() {
        val a = start()
        // A first start shows no reminder and stores a date 7 days ahead.
        assertNull(dialog())
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, 7)
        assertEquals(SimpleDateFormat("yyyy/MM/dd").format(c.time), PreferenceManager(a).backup)

        // A past due date with the reminder off shows no dialog; once it is on, the dialog's Yes
        // opens Misc and finishes the activity.
        PreferenceManager(a).insertBackup("2020/01/01")
        PreferenceManager(a).insertCanNotif(0)
        start()
        assertNull(dialog())

        PreferenceManager(a).insertCanNotif(1)
        val b = start()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(Misc::class.java.name, nextStarted(b)!!.component!!.className)
        assertTrue(b.isFinishing)
    }

    @Test
    fun repairsDecimalAmountsOnce() {
        // The stored "12.5" and "7.25" become "1250" and "725", in both the items and the
        // summaries.
        expense(5, 5, 2019, "12.5", "Old")
        income(5, 5, 2019, "7.25", "Old income")
        start()
        assertEquals("1250", db.selectItem(5, 2019)[0].value)
        assertEquals("1250", db.summaryValue(5, 2019))
        assertEquals("725", db.selectItemIncome(5, 2019)[0].value)
        assertEquals("725", db.summaryIncomeValue(5, 2019))

        // An amount with a point added after the first repair stays unchanged, so the repair runs
        // only once.
        expense(6, 5, 2019, "1.5", "New")
        start()
        assertEquals("1.5", db.selectItem(5, 2019)[1].value)
    }
}
