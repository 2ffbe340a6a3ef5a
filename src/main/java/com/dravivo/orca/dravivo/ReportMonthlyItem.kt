/*
 * Inflates a fragment_report_month row into the given LinearLayout and shows a month's short
 * English name, its income, its expense and their difference. The constructor stores dt in date
 * before calling giveValue, because giveValue takes the month name from that Date, not from the
 * month string it receives. The difference comes from Utilities.min, and a "0" or empty result
 * becomes "000". When Utilities.compare puts income below expense, the total gets a leading minus
 * and red text.
 */
package com.dravivo.orca.dravivo

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ReportMonthlyItem(mon: String?, valIn: String?, valEx: String?, dt : Date, context: Context?, layout: LinearLayout?) {

    lateinit var v: View
    var month: String? = null
    var valTotal: String? = null
     var income : String? = null
     var expense : String? = null
     var nameMonth: String? = null
     var year: String? = null

    // LAYOUT COMPONENT
    lateinit var layout: LinearLayout
    lateinit var txtMonthName: TextView
    lateinit var txtMonthlyIncome: TextView
    lateinit var txtMonthlyExpense: TextView
    lateinit var txtMonthlyTotal: TextView

    var sdf: SimpleDateFormat? = null
    lateinit var u: Utilities
    lateinit var date: Date

    init {
        v = LayoutInflater.from(context).inflate(R.layout.fragment_report_month, layout, false)
        layout!!.addView(v)

        u = Utilities()

        this.layout = v.findViewById(R.id.parentLayout)
        this.txtMonthName = v.findViewById(R.id.txtMonthName)
        this.txtMonthlyIncome = v.findViewById(R.id.txtMonthlyIncome)
        this.txtMonthlyExpense = v.findViewById(R.id.txtMonthlyExpense)
        this.txtMonthlyTotal = v.findViewById(R.id.txtMonthlyTotal)

        this.date = dt

        giveValue(mon, valIn, valEx)
    }

    fun giveValue(month: String?, valIn: String?, valEx: String?) {
        var nMonth: String

        this.income = valIn
        this.expense = valEx
        this.month = month

        valTotal = u.min(valIn, valEx)
        // The !! throws if Utilities.min returned null.
        if(valTotal!!.compareTo("0") == 0
            || valTotal!!.compareTo("") == 0) {
            valTotal = "000"
        }

        //GET MONTH NAME FROM DATE
        sdf = SimpleDateFormat("MMM", Locale("en", "UK"))
        nMonth = sdf!!.format(date)

        nameMonth = nMonth
        txtMonthName.text = nameMonth
        // Unlike the daily row, the amounts are always written, even when income and expense are
        // both zero.
        txtMonthlyIncome.text = u.giveCurrency(income)
        txtMonthlyExpense.text = u.giveCurrency(expense)
        if(u.compare(income, expense) < 0) {
            txtMonthlyTotal.text = "-" + u.giveCurrency(valTotal)
            txtMonthlyTotal.setTextColor(Color.parseColor("#ed1c24"))
        } else {
            txtMonthlyTotal.text = u.giveCurrency(valTotal)
        }
    }
}
