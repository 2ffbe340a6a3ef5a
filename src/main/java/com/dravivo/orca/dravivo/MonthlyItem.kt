/*
 * Inflates a monthly_item row into the given LinearLayout and fills it with a two-digit day, the
 * English weekday name of the supplied date, and an amount formatted as currency. The constructor
 * sets the amount colour from mode, with 0 giving red and any other value green. It stores dt
 * before calling giveValue, which needs that order because giveValue formats the stored date, not
 * the day string.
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

class MonthlyItem (mode: Int, id: Int, d: String?, n: String?, dt: Date?, context: Context?, layout: LinearLayout?) {

    lateinit var v : View
    var nilai : String? = null
    var day: String? = null

    //LAYOUT COMPONENT
    lateinit var layout : LinearLayout
    lateinit var txtDetail : TextView
    lateinit var txtNilai : TextView

    var sdf : SimpleDateFormat? = null
    lateinit var u : Utilities

    var date : Date? = null

    init {
        v = LayoutInflater.from(context).inflate(R.layout.monthly_item, layout, false)
        layout!!.addView(v)

        u = Utilities()

        date = dt

        // From this line on, this.layout is the row's own layoutMonthly view, not the parent
        // container passed to the constructor.
        this.layout = v.findViewById(R.id.layoutMonthly)
        this.txtDetail = v.findViewById(R.id.detailMonthly)
        this.txtNilai = v.findViewById(R.id.totalMonthly)

        if(mode == 0) {
            txtNilai.setTextColor(Color.parseColor("#ed1c24"))
        } else {
            txtNilai.setTextColor(Color.parseColor("#456728"))
        }

        giveValue(id, d, n)
    }

    var nameDay :String? = null
    var month : String? = null
    var year : String? = null
    var id : Int = 0

    fun giveValue(id :Int, d : String?, n : String?) {
        var nDay : String
        this.id = id
        this.nilai = n
        this.day = d
        // d must not be null, or the !! throws; a one-character day such as "7" is padded to "07".
        if (d!!.length < 2) {
            day = "0" + day
        }

        //GET DAY NAME FROM DATE
        sdf = SimpleDateFormat("EEEE", Locale("en", "UK"))
        nDay = sdf!!.format(date)
        nameDay = nDay

        txtDetail.text = day + " - " + nDay

        // When u.cekZero returns true for nilai, the amount cell is left blank; otherwise it shows
        // the giveCurrency text.
        if(u.cekZero(nilai)) {
            txtNilai.text = ""
        } else {
            txtNilai.text = u.giveCurrency(nilai)
        }
    }
}
