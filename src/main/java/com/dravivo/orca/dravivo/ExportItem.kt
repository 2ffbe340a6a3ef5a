/*
 * Inflates an export_item row showing one year into the given LinearLayout. changeSelect
 * highlights the row and sets marked to 1, and changeNormal clears the highlight and resets marked
 * to 0.
 */
package com.dravivo.orca.dravivo

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class ExportItem(context: Context?, layout: LinearLayout, year: String) {
    var v: View
    var txtView: TextView
    var ll: LinearLayout
    /**
     * This is 0 at creation, 1 after changeSelect and 0 after changeNormal.
     */
    var marked = 0
    var year: String

    init {
        // attachToRoot false keeps v as the row itself, which is then added to layout by hand.
        v = LayoutInflater.from(context).inflate(R.layout.export_item, layout, false)
        layout.addView(v)

        ll = v.findViewById(R.id.layoutItem)
        txtView = v.findViewById(R.id.txtYear)

        txtView.text = year
        this.year = year

        // The row is made clickable, but a click changes nothing by itself
        ll.setOnClickListener {
        }
    }

    fun changeSelect() {
        txtView.setTextColor(Color.parseColor("#f2f098"))
        ll.setBackgroundColor(Color.parseColor("#668e3c"))
        marked = 1
    }

    fun changeNormal() {
        txtView.setTextColor(Color.parseColor("#456728"))
        ll.setBackgroundColor(Color.TRANSPARENT)
        marked = 0
    }
}
