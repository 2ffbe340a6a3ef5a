/*
 * Seeds last January and checks MonthlyNote and YearlyNote: the totals per day and per month in
 * both modes, paging across months and years, and opening a row onto the next screen down.
 */
package com.dravivo.orca.dravivo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class NotesTest : AppTest() {
    /**
     * On the 1st the expense is 5.00 + 2.50 and the income is 100.00; on the 3rd the expense is
     * 10.00.
     */
    fun january() {
        expense(1, 1, lastYear, "500", "Bread")
        expense(1, 1, lastYear, "250", "Milk")
        expense(3, 1, lastYear, "1000", "Book")
        income(1, 1, lastYear, "10000", "Salary")
    }

    @Test
    fun monthlyNoteListsEachDayAndOpensIt() {
        january()
        val a = start("3")
        // YearlyNote opens on the current year, so prev is needed to reach last year.
        click(a, R.id.btnPrev)
        click(a, R.id.linearJanuary)
        assertTrue(screen(a) is MonthlyNote)
        assertEquals("January", text(a, R.id.headerLarge))
        assertEquals("$lastYear", text(a, R.id.headerSmall))
        var days = rows(a, R.id.linearMonthlyItems)
        assertEquals(31, days.size)
        // Day 1 sums 500 + 250 = 750, shown as 7.50; a day with no items ends in "|", with an
        // empty total.
        assertTrue(days[0], days[0].startsWith("01 - ") && days[0].endsWith("|7.50"))
        assertTrue(days[1], days[1].endsWith("|"))
        assertTrue(days[2], days[2].endsWith("|10.00"))
        assertEquals("17.50", text(a, R.id.totalExpenseMonthly))

        click(a, R.id.btnInEx)
        days = rows(a, R.id.linearMonthlyItems)
        assertTrue(days[0], days[0].startsWith("01 - ") && days[0].endsWith("|100.00"))
        assertEquals("100.00", text(a, R.id.totalExpenseMonthly))
        // The mode is switched back to expense, so the day opened next lists expense items.
        click(a, R.id.btnInEx)

        // Row index 2 is the 3rd of January.
        row(a, R.id.linearMonthlyItems, 2).performClick()
        idle()
        assertTrue(screen(a) is DailyNote)
        assertEquals(listOf("Book|10.00"), rows(a, R.id.linearDailyItems))
    }

    @Test
    fun monthlyNotePagesByMonth() {
        january()
        val a = start("3")
        click(a, R.id.btnPrev)
        click(a, R.id.linearJanuary)
        click(a, R.id.btnNext)
        assertEquals("February", text(a, R.id.headerLarge))
        val february = java.util.GregorianCalendar(lastYear, 1, 1)
        // GregorianCalendar counts months from 0, so 1 is February, and there is one row for each
        // of its 28 or 29 days.
        assertEquals(february.getActualMaximum(java.util.Calendar.DAY_OF_MONTH), rows(a, R.id.linearMonthlyItems).size)
        // Two steps back from February lead to December of the year before.
        click(a, R.id.btnPrev)
        click(a, R.id.btnPrev)
        assertEquals("December", text(a, R.id.headerLarge))
        assertEquals("${lastYear - 1}", text(a, R.id.headerSmall))
    }

    @Test
    fun yearlyNoteTotalsEachMonthAndOpensIt() {
        january()
        expense(1, 2, lastYear, "250", "Gift")
        val a = start("3")
        assertTrue(screen(a) is YearlyNote)
        assertEquals("$year", text(a, R.id.headerLarge))
        click(a, R.id.btnPrev)
        assertEquals("$lastYear", text(a, R.id.headerLarge))
        assertEquals("17.50", text(a, R.id.totalJanuary))
        assertEquals("2.50", text(a, R.id.totalFebruary))
        // March has no summary, so its total is empty.
        assertEquals("", text(a, R.id.totalMarch))
        // 1750 + 250 = 2000, shown as 20.00.
        assertEquals("20.00", text(a, R.id.totalExpenseYearly))

        click(a, R.id.btnInEx)
        assertEquals("Income", text(a, R.id.txtType))
        assertEquals("100.00", text(a, R.id.totalJanuary))
        assertEquals("100.00", text(a, R.id.totalExpenseYearly))

        // The first next reaches the current year, and the second is ignored there.
        click(a, R.id.btnNext)
        click(a, R.id.btnNext)
        assertEquals("$year", text(a, R.id.headerLarge))
        click(a, R.id.btnPrev)
        click(a, R.id.linearFebruary)
        assertTrue(screen(a) is MonthlyNote)
        assertEquals("February", text(a, R.id.headerLarge))
        assertEquals("$lastYear", text(a, R.id.headerSmall))
    }
}
