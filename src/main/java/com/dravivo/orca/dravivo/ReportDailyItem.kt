/*
 * Inflates a fragment_report_day row into the given LinearLayout and shows one day's income,
 * expense and the difference between them. giveValue stores the inputs, gets the difference from
 * Utilities.min and renders amounts through Utilities.giveCurrency. When income and expense are
 * both "000", all three amount cells are left blank. When Utilities.compare puts income below
 * expense, the total gets a leading minus and red text.
 */
package com.dravivo.orca.dravivo

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.text.SimpleDateFormat

class ReportDailyItem (day : String?, valIn : String?, valEx : String?, context: Context?, layout: LinearLayout?) {

    lateinit var v   :View
    var valTotal: String? = null
    var day  : String? = null
    var income : String? = null
    var expense : String? = null
    var month  : String? = null
    var year   : String? = null

    // LAYOUT COMPONENT
    lateinit var layout : LinearLayout
    lateinit var rootLL : LinearLayout
    lateinit var txtDate : TextView
    lateinit var txtDailyIncome : TextView
    lateinit var txtDailyExpense : TextView
    lateinit var txtDailyTotal : TextView

    var sdf :SimpleDateFormat? = null
    lateinit var u  :Utilities


    init {
        v = LayoutInflater.from(context).inflate(R.layout.fragment_report_day, layout, false)
        layout!!.addView(v)

        u = Utilities()

        // this.layout now means parentLayout inside the row; the constructor's layout parameter is
        // only the container the row was added to.
        this.layout = v.findViewById(R.id.parentLayout)
        this.rootLL = v.findViewById(R.id.rootLayout)
        this.txtDate = v.findViewById(R.id.txtReportDate)
        this.txtDailyIncome = v.findViewById(R.id.txtReportIn)
        this.txtDailyExpense = v.findViewById(R.id.txtReportEx)
        this.txtDailyTotal = v.findViewById(R.id.txtReportTotal)

        giveValue(day, valIn, valEx)
    }

    fun giveValue(day : String?, valIn : String?, valEx : String?) {
        this.income = valIn
        this.expense = valEx
        this.day = day

        txtDate.text = day
        valTotal = u.min(income, expense)

        // valTotal must not be null here; a difference of "0" or "" becomes "000", the zero form
        // used in the check below.
        if(valTotal!!.compareTo("0") == 0
            || valTotal!!.compareTo("") == 0) {
            valTotal = "000"
        }

        // Both strings must be non-null, and only the exact text "000" blanks the row; "0" for
        // either one still shows formatted amounts.
        if(expense!!.compareTo("000") == 0 && income!!.compareTo("000") == 0) {
            txtDailyIncome.text = ""
            txtDailyExpense.text = ""
            txtDailyTotal.text = ""
        } else {
            txtDailyIncome.text = u.giveCurrency(income)
            txtDailyExpense.text = u.giveCurrency(expense)

            // The minus sign comes from comparing income with expense and is prepended to the
            // formatted valTotal.
            if(u.compare(income, expense) < 0) {
                txtDailyTotal.text = "-" + u.giveCurrency(valTotal)
                txtDailyTotal.setTextColor(Color.parseColor("#ed1c24"))
            } else {
                txtDailyTotal.text = u.giveCurrency(valTotal)
            }
        }
    }
}
