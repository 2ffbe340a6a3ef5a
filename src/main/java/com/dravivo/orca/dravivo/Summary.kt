package com.dravivo.orca.dravivo

/**
 * The running total of one month's expense or income, as a digit string like Item.value.
 */
class Summary(var month: Int, var year: Int, var value: String)
