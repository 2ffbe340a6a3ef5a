/*
 * Drives DailyNote on today's date by typing a detail and an amount, pressing save, then reading
 * the rows, the total and the stored month summary. Covers adding items, editing a tapped row,
 * deleting through the long-press dialog, refused amounts, the income switch with day paging, and
 * a cancelled delete.
 */
package com.dravivo.orca.dravivo

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

class DailyNoteTest : AppTest() {
    val c: Calendar = Calendar.getInstance()
    /**
     * One-based, to match the stored month.
     */
    val month = c.get(Calendar.MONTH) + 1

    /**
     * Each call presses save once, so each valid amount adds or updates exactly one item.
     */
    fun type(a: MainActivity, detail: String, amount: String) {
        (view(a, R.id.inputDetail) as EditText).setText(detail)
        (view(a, R.id.inputValue) as EditText).setText(amount)
        click(a, R.id.btnSave)
    }

    @Test
    fun addEditAndDeleteItemsOfTheDay() {
        val a = start()
        assertTrue(screen(a) is DailyNote)
        // "1,234.50" is stored as 123450 and "2" as 200; their sum 123650 is shown as 1,236.50,
        // and the empty detail is shown as "-".
        type(a, "Lunch", "1,234.50")
        type(a, "", "2")
        assertEquals(listOf("Lunch|1,234.50", "-|2.00"), rows(a, R.id.linearDailyItems))
        assertEquals("1,236.50", text(a, R.id.totalExpenseDaily))

        row(a, R.id.linearDailyItems, 0).performClick()
        // The field shows the amount with a point but no commas.
        assertEquals("1234.50", text(a, R.id.inputValue))
        type(a, "Dinner", "1000")
        assertEquals(listOf("Dinner|1,000.00", "-|2.00"), rows(a, R.id.linearDailyItems))

        // The long press opens the delete dialog, and the test presses Yes.
        row(a, R.id.linearDailyItems, 1).performLongClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(listOf("Dinner|1,000.00"), rows(a, R.id.linearDailyItems))
        assertEquals("1,000.00", text(a, R.id.totalExpenseDaily))
        // After the update to 100000 and the delete of 200, the month summary is 100000.
        assertEquals("100000", db.summaryValue(month, c.get(Calendar.YEAR)))
        // The calendar button leads to MonthlyNote, and the same button there leads to YearlyNote.
        click(a, R.id.btnCalendar)
        assertEquals("1,000.00", text(a, R.id.totalExpenseMonthly))
        click(a, R.id.btnCalendar)
        assertEquals("1,000.00", text(a, R.id.totalExpenseYearly))
    }

    @Test
    fun refusesEmptyZeroAndOverPreciseAmounts() {
        val a = start()
        // "" and "0.00" fail the zero check and "1.234" fails the decimal check, so the last toast
        // comes from "1.234".
        for (amount in listOf("", "0.00", "1.234")) type(a, "Bus", amount)
        assertEquals(emptyList<String>(), rows(a, R.id.linearDailyItems))
        assertEquals("Only two decimals are allowed", ShadowToast.getTextOfLatestToast())
        // Nothing was saved, so no summary exists for the month.
        assertEquals("-1", db.summaryValue(month, c.get(Calendar.YEAR)))
    }

    @Test
    fun incomeModeAndDaysKeepTheirOwnItems() {
        val a = start()
        click(a, R.id.btnInEx)
        assertEquals("Income", text(a, R.id.txtType))
        assertEquals(1, PreferenceManager(a).mode)
        type(a, "Salary", "500")
        // Next cannot pass today, so the screen stays on today and still lists the salary.
        click(a, R.id.btnNext)
        assertEquals(listOf("Salary|500.00"), rows(a, R.id.linearDailyItems))

        // Prev moves to yesterday, which has no income.
        click(a, R.id.btnPrev)
        assertEquals(emptyList<String>(), rows(a, R.id.linearDailyItems))
        c.add(Calendar.DATE, -1)
        val shown = Calendar.getInstance().apply { time = a.date!! }
        assertEquals(c.get(Calendar.DAY_OF_YEAR), shown.get(Calendar.DAY_OF_YEAR))
        click(a, R.id.btnInEx)
        assertEquals("Expense", text(a, R.id.txtType))
        // The income of 500 is stored as 50000.
        assertEquals("50000", db.summaryIncomeValue(month, Calendar.getInstance().get(Calendar.YEAR)))
    }

    @Test
    fun cancelledDeleteKeepsTheItem() {
        // Stored before start, so the list shows it as soon as the screen opens.
        expense(c.get(Calendar.DAY_OF_MONTH), month, c.get(Calendar.YEAR), "700", "Tea")
        val a = start()
        row(a, R.id.linearDailyItems, 0).performLongClick()
        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(listOf("Tea|7.00"), rows(a, R.id.linearDailyItems))
        assertEquals("700", db.summaryValue(month, c.get(Calendar.YEAR)))
    }
}
