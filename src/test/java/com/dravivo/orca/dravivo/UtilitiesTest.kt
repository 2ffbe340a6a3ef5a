/*
 * Checks the digit-string arithmetic and formatting in Utilities, where amounts are hundredths
 * kept as strings.
 */
package com.dravivo.orca.dravivo

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UtilitiesTest : AppTest() {
    val u = Utilities()

    @Test
    fun plusCarriesAcrossDigits() {
        // 999 + 1 carries through every digit, and the leading zeros of "000" are dropped.
        assertEquals("1000", u.plus("999", "1"))
        assertEquals("1250", u.plus("000", "1250"))
    }

    @Test
    fun minTakesTheSmallerFromTheLarger() {
        // Order does not matter: both calls give 1000 - 250, and equal inputs give "0".
        assertEquals("750", u.min("1000", "250"))
        assertEquals("750", u.min("250", "1000"))
        assertEquals("0", u.min("500", "500"))
    }

    @Test
    fun giveCurrencyGroupsThousandsWithTwoDecimals() {
        assertEquals("1,234,567.89", u.giveCurrency("123456789"))
        assertEquals("0.05", u.giveCurrency("5"))
        assertEquals("0.00", u.giveCurrency("000"))
    }

    @Test
    fun removePointKeepsTwoDecimalsAndCekPointFindsMore() {
        // Pads to two decimals and drops the point (12.5 becomes 1250); cekPoint flags more than
        // two decimals.
        assertEquals("1250", u.removePoint("12.5"))
        assertEquals("1200", u.removePoint("12"))
        assertTrue(u.cekPoint("1.234"))
        assertFalse(u.cekPoint("1.23"))
        assertFalse(u.cekPoint("12"))
    }
}
