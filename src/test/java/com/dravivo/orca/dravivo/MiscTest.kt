/*
 * Checks Misc backup and restore against the database, that export writes only the marked years,
 * and the reminder switch and the link back to the report screen.
 */
package com.dravivo.orca.dravivo

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.io.File

class MiscTest : AppTest() {

    @Test
    fun restoreBringsBackTheDataOfTheBackup() {
        expense(1, 1, lastYear, "500", "Bread")
        val m = startActivity(Misc::class.java)
        click(m, R.id.btnRestore)
        assertEquals("No backup found", ShadowToast.getTextOfLatestToast())
        // A failed restore leaves the data as it was.
        assertEquals("500", db.summaryValue(1, lastYear))

        click(m, R.id.btnBackup)
        assertTrue(File(m.getExternalFilesDir(null), "DraviVo_backup.db").exists())
        db.deleteItem(db.selectAllItem()[0].id)
        assertEquals(0, db.selectAllItem().size)

        click(m, R.id.btnRestore)
        assertEquals("Bread", db.selectAllItem()[0].detail)
        assertEquals("500", db.summaryValue(1, lastYear))
        val a = start("3")
        // YearlyNote opens on the current year, so prev moves to last year, whose January total is
        // 500, shown as 5.00.
        click(a, R.id.btnPrev)
        assertEquals("5.00", text(a, R.id.totalJanuary))
    }

    @Test
    fun exportWritesTheMarkedYearsOnly() {
        expense(1, 1, lastYear, "1250", "Bread, white")
        income(2, 1, lastYear, "10000", "Salary")
        expense(3, 1, year, "700", "Tea")
        val m = startActivity(Misc::class.java)
        val csv = File(m.getExternalFilesDir(null), "DraviVo_export.csv")
        // One row for each year from 2015 through the current one.
        assertEquals((2015..year).map { "$it" }, rows(m, R.id.linearExport))
        click(m, R.id.btnExport)
        assertEquals("Choose the years to export", ShadowToast.getTextOfLatestToast())
        assertFalse(csv.exists())

        // A row's index is its year minus 2015; the current year is tapped twice and is unmarked
        // again, so only last year is exported.
        row(m, R.id.linearExport, lastYear - 2015).performClick()
        row(m, R.id.linearExport, year - 2015).performClick()
        row(m, R.id.linearExport, year - 2015).performClick()
        click(m, R.id.btnExport)
        // The comma in "Bread, white" stays inside the quoted field, and the current year's Tea
        // line is absent.
        assertEquals(listOf("Kind,Date,Detail,Amount", "Expense,01/01/$lastYear,\"Bread, white\",12.50",
            "Income,02/01/$lastYear,\"Salary\",100"), csv.readLines())
    }

    @Test
    fun reminderSwitchAndLinksBack() {
        val m = startActivity(Misc::class.java)
        val check = view(m, R.id.checkNotif) as CheckBox
        // The reminder is on by default.
        assertTrue(check.isChecked)
        check.performClick()
        assertEquals(0, PreferenceManager(m).canNotif)
        click(m, R.id.btnReport)
        // The report button asks MainActivity for ReportMonthly with Act "5".
        assertEquals("5", nextStarted(m)!!.getStringExtra("Act"))
        assertTrue(m.isFinishing)
    }
}
