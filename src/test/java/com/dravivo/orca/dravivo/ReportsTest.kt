/*
 * Drives the monthly and daily reports against four entries from last year, checking rows, totals,
 * the search filter, the bar chart and the drill-down from a row. Each test seeds the entries with
 * data(), starts the app and steps back a year with btnPrev. Rows are compared as
 * label|income|expense|net.
 */
package com.dravivo.orca.dravivo

import android.view.View
import android.widget.EditText
import com.github.mikephil.charting.charts.BarChart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReportsTest : AppTest() {
    /**
     * Amounts are hundredths ("500" shows as 5.00), and the arguments run day, month, year:
     * January gets 5.00 and 3.00 of expense on days 1 and 2.
     */
    fun data() {
        expense(1, 1, lastYear, "500", "Bread")
        expense(2, 1, lastYear, "300", "Taxi")
        income(1, 1, lastYear, "10000", "Salary")
        expense(10, 3, lastYear, "1000", "Book")
    }

    fun search(a: MainActivity, words: String) {
        (view(a, R.id.inputDetail) as EditText).setText(words)
        click(a, R.id.btnFind)
    }

    fun chart(a: MainActivity) = view(a, R.id.barChart) as BarChart

    /** The heights of the income (0) or expense (1) bars. */
    fun bars(a: MainActivity, set: Int) = chart(a).data.dataSets[set].entries.map { it.y }

    @Test
    fun monthlyReportShowsEachMonthSearchesAndCharts() {
        data()
        val a = start("5")
        click(a, R.id.btnPrev)
        assertEquals("$lastYear", text(a, R.id.headerLarge))
        var months = rows(a, R.id.linearReport)
        assertEquals(12, months.size)
        assertEquals("Jan|100.00|8.00|92.00", months[0])
        assertEquals("Feb|0.00|0.00|0.00", months[1])
        assertEquals("Mar|0.00|10.00|-10.00", months[2])
        // Yearly net: 100.00 - 8.00 - 10.00 = 82.00.
        assertEquals("82.00", text(a, R.id.totalYearly))

        // Matching ignores case here ("taxi" finds Taxi), which leaves only the 3.00 expense.
        search(a, "taxi")
        months = rows(a, R.id.linearReport)
        assertEquals("Jan|0.00|3.00|-3.00", months[0])
        assertEquals("3.00", text(a, R.id.totalExpenseYearly))
        assertEquals("-3.00", text(a, R.id.totalYearly))
        click(a, R.id.btnReset)
        // Reset brings back both expenses: 8.00 + 10.00.
        assertEquals("18.00", text(a, R.id.totalExpenseYearly))

        click(a, R.id.btnGraph)
        assertEquals(View.VISIBLE, chart(a).visibility)
        assertEquals("bars start from zero", 0f, chart(a).axisLeft.axisMinimum)
        // Set 1 is expense and set 0 is income, with one bar per month.
        assertEquals(8f, bars(a, 1)[0])
        assertEquals(100f, bars(a, 0)[0])
        // btnIncome empties the income set; btnExpense then brings income back to 12 bars and
        // empties the expense set.
        click(a, R.id.btnIncome)
        assertEquals(0, bars(a, 0).size)
        click(a, R.id.btnExpense)
        assertEquals(12, bars(a, 0).size)
        assertEquals(0, bars(a, 1).size)
        click(a, R.id.btnGraph)
        assertEquals(View.GONE, chart(a).visibility)

        // Row 2 is March, and clicking it opens March's daily report.
        row(a, R.id.linearReport, 2).performClick()
        idle()
        assertTrue(screen(a) is ReportDaily)
        assertEquals("March", text(a, R.id.headerLarge))
    }

    @Test
    fun dailyReportShowsEachDaySearchesAndCharts() {
        data()
        val a = start("5")
        click(a, R.id.btnPrev)
        row(a, R.id.linearReport, 0).performClick()
        idle()
        assertEquals("January", text(a, R.id.headerLarge))
        assertEquals("$lastYear", text(a, R.id.headerSmall))
        var days = rows(a, R.id.linearReport)
        assertEquals(31, days.size)
        // Days with entries show all three figures and days without show blanks; net is 100.00 -
        // 5.00 - 3.00 = 92.00.
        assertEquals("1|100.00|5.00|95.00", days[0])
        assertEquals("2|0.00|3.00|-3.00", days[1])
        assertEquals("3|||", days[2])
        assertEquals("92.00", text(a, R.id.totalDaily))

        search(a, "bread")
        days = rows(a, R.id.linearReport)
        // With Taxi filtered out, day 2 turns blank and the expense total falls to 5.00.
        assertEquals("2|||", days[1])
        assertEquals("5.00", text(a, R.id.totalExpenseDaily))
        click(a, R.id.btnReset)
        assertEquals("8.00", text(a, R.id.totalExpenseDaily))

        click(a, R.id.btnGraph)
        // The chart takes the place of the scrolling rows; day 2's bar is at index 1.
        assertEquals(View.GONE, view(a, R.id.scrollReport).visibility)
        assertEquals(31, bars(a, 1).size)
        assertEquals("bars start from zero", 0f, chart(a).axisLeft.axisMinimum)
        assertEquals(3f, bars(a, 1)[1])
        click(a, R.id.btnExpense)
        assertEquals(0, bars(a, 1).size)
        click(a, R.id.btnGraph)

        // Day 1's note lists only Bread, not the Salary income, and back returns to January.
        row(a, R.id.linearReport, 0).performClick()
        idle()
        assertTrue(screen(a) is DailyNote)
        assertEquals(listOf("Bread|5.00"), rows(a, R.id.linearDailyItems))
        back(a)
        assertTrue(screen(a) is ReportDaily)
        assertEquals("January", text(a, R.id.headerLarge))
    }
}
