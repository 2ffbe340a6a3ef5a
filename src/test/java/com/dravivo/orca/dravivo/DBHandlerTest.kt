/*
 * Checks that each month summary follows every insert, update and delete, that expense and income
 * keep separate totals, and that a month with no summary reads "-1".
 */
package com.dravivo.orca.dravivo

import org.junit.Assert.assertEquals
import org.junit.Test

class DBHandlerTest : AppTest() {

    @Test
    fun expenseSummaryFollowsInsertUpdateAndDelete() {
        expense(1, 3, 2024, "1250", "A")
        assertEquals("1250", db.summaryValue(3, 2024))
        expense(2, 3, 2024, "750", "B")
        assertEquals("2000", db.summaryValue(3, 2024))
        val items = db.selectItem(3, 2024)
        // items[1] is the 750 row: 2000 - 750 + 50 = 1300.
        db.updateItem(items[1].id, "B", "50")
        assertEquals("1300", db.summaryValue(3, 2024))
        // Removing the 1250 row leaves 1300 - 1250 = 50.
        db.deleteItem(items[0].id)
        assertEquals("50", db.summaryValue(3, 2024))
        assertEquals("-1", db.summaryValue(4, 2024))
        assertEquals("-1", db.summaryIncomeValue(3, 2024))
    }

    @Test
    fun incomeSummaryFollowsInsertUpdateAndDelete() {
        income(1, 3, 2024, "1250", "A")
        income(2, 3, 2024, "750", "B")
        assertEquals("2000", db.summaryIncomeValue(3, 2024))
        val items = db.selectItemIncome(3, 2024)
        // 2000 - 1250 + 250 = 1000; the later delete of the 750 row leaves 250.
        db.updateItemIncome(items[0].id, "A", "250")
        assertEquals("1000", db.summaryIncomeValue(3, 2024))
        db.deleteItemIncome(items[1].id)
        assertEquals("250", db.summaryIncomeValue(3, 2024))
        assertEquals("-1", db.summaryValue(3, 2024))
    }
}
