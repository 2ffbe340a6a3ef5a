package com.dravivo.orca.dravivo

/**
 * One expense or income row; value is a digit string with two implied decimals ("1250" is 12.50).
 * mark is 1 for a row of the expense table and 2 for one of the income table.
 */
class Item(var id: Int = 0, var day: Int = 0, var month: Int = 0, var year: Int = 0,
           var value: String = "000", var detail: String = "") {
    /**
     * Export writes 1 as Expense and any other value as Income.
     */
    var mark: Int = 0
}
