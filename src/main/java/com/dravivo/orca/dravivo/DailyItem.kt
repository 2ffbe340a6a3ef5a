/*
 * Inflates one daily_item row into a caller's LinearLayout and shows a detail text and a
 * currency-formatted value in it. The constructor fills the row through giveValue, and giveValue
 * can be called again later to refresh it. The three change methods switch the row's colours
 * between delete, select and normal looks. remove takes the row out of a given parent.
 */
package com.dravivo.orca.dravivo

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * The parent layout must be non-null because of the !! in init, and d must be non-null because
 * giveValue dereferences it.
 */
class DailyItem(id: Int, d: String?, n: String?, context: Context?, layout: LinearLayout?){
    var v: View
    var u: Utilities

    var txtDetail: TextView
    var txtNilai: TextView
    var layout: LinearLayout
    var id: Int = 0
    var detail: String? = null
    var value: String? = null

    var activity: Activity? = null

    /**
     * Both flags start at 0, and nothing in this class changes them afterwards.
     */
    var isSelect: Int = 0
    var isDelete: Int = 0

    init {
        // attachToRoot is false, so v is the row itself rather than the parent, and the next line
        // adds it exactly once.
        v = LayoutInflater.from(context).inflate(R.layout.daily_item, layout, false)
        layout!!.addView(v)

        u = Utilities()
        isSelect = 0
        isDelete = 0

        // This rebinds the layout property to the inner layoutItem view, not the constructor's
        // parent, so the change methods colour only this row.
        this.layout = v.findViewById(R.id.layoutItem)
        txtDetail = v.findViewById(R.id.detailDaily)
        txtNilai = v.findViewById(R.id.totalDaily)

        giveValue(id, d, n)
        giveListener()
    }

    private fun giveListener(){
    }

    fun giveValue(id: Int, d: String?, n: String?){
        detail = d
        value = n
        this.id = id

        // An empty detail is shown as "-", and a null d throws. For example, d = "" shows "-",
        // while d = "Lunch" shows "Lunch".
        txtDetail.text = if(d!!.compareTo("") == 0) {
            "-"
        } else {
            detail
        }

        txtNilai.text = u.giveCurrency(value)
    }

    fun remove(layout: LinearLayout?) {
        layout!!.removeView(v)
    }

    /**
     * mode only picks the text colour; the background is the same for both modes.
     */
    fun changeDelete(mode: Int) {
        if(mode == 0) {
            txtDetail.setTextColor(Color.parseColor("#f2f098"))
            txtNilai.setTextColor(Color.parseColor("#f2f098"))
        } else {
            txtDetail.setTextColor(Color.parseColor("#bdda80"))
            txtNilai.setTextColor(Color.parseColor("#bdda80"))
        }
        layout.setBackgroundColor(Color.parseColor("#ed1c24"))
    }

    fun changeSelect(mode: Int) {
        if(mode == 0) {
            txtDetail.setTextColor(Color.parseColor("#f2f098"))
            txtNilai.setTextColor(Color.parseColor("#f2f098"))
        } else {
            txtDetail.setTextColor(Color.parseColor("#bdda80"))
            txtNilai.setTextColor(Color.parseColor("#bdda80"))
        }
        layout.setBackgroundColor(Color.parseColor("#668e3c"))
    }

    /**
     * Restores the default look. The detail colour is fixed, mode 0 gives the value its own
     * colour, and the background becomes transparent, clearing select or delete.
     */
    fun changeNormal(mode: Int) {
        txtDetail.setTextColor(Color.parseColor("#456728"))
        if(mode == 0) {
            txtNilai.setTextColor(Color.parseColor("#ed1c24"))
        } else {
            txtNilai.setTextColor(Color.parseColor("#456728"))
        }
        layout.setBackgroundColor(Color.TRANSPARENT)
    }
}
