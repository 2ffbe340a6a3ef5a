/*
 * Shows one day's list for the current mode, reading the day to open from MainActivity.date.
 * onCreateView sets dates to midnight by formatting and reparsing them, sets calendar and the
 * header, wires the buttons, then applies the saved mode. Each changeToIncome or changeToExpense
 * call ends in getDayItem, which rebuilds the rows and the total. Prev and next move calendar, and
 * changeDay copies it into now and ma.date before refreshing the header and the list. Saving and
 * deleting both end in getDayItem, which also clears the selection and the two input fields.
 */
package com.dravivo.orca.dravivo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Fragment listing the expense or income items of one day, by mode, with their total; items are
 * added, edited (tap) and deleted (long press) here, and prev/next move one day.
 */
class DailyNote : Fragment() {
    var txtHeaderLarge: TextView? = null
    var txtHeaderSmall: TextView? = null
    var txtTotal: TextView? = null
    var txtType: TextView? = null
    var inputDetail: EditText? = null
    var inputValue: EditText? = null
    var btnSave: Button? = null
    var btnInEx: ImageButton? = null
    var btnCalendar: ImageButton? = null
    var btnToday: ImageButton? = null
    var btnReport: ImageButton? = null
    var btnMisc: ImageButton? = null
    var btnNext: ImageButton? = null
    var btnPrev: ImageButton? = null
    var imageBackground: ImageView? = null
    var scrollDaily: ScrollView? = null
    var ll: LinearLayout? = null
    /**
     * The shown day at midnight, kept equal to calendar and to ma.date by changeDay; the next and
     * prev buttons compare it with today and lastDate.
     */
    var now: Date? = null
    var lastDate: Date? = null
    var today: Date? = null
    /**
     * The only thing the prev and next buttons move; showDay reads day, month and year from it,
     * not from now.
     */
    var calendar: Calendar? = null
    /**
     * Holds "dd/MM/yyyy" only during onCreateView; showDay replaces it with the header patterns.
     */
    var sdf: SimpleDateFormat? = null
    /**
     * The row being edited; null makes saveItem insert a new item instead of updating one.
     */
    var selected: DailyItem? = null
    /**
     * Together with month and year, set by showDay and used as keys for every query, insert and
     * summary; month is 1 for January.
     */
    var day: Int = 0
    var month: Int = 0
    var year: Int = 0
    /**
     * Restored from and saved to preferenceManager, so the screen reopens in the last mode chosen.
     */
    var mode: Int = 0 //0=expense 1=income

    var ma: MainActivity? = null
    var db: DBHandler? = null //database
    var u: Utilities? = null
    var preferenceManager: PreferenceManager? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val rootView = inflater.inflate(R.layout.activity_daily_note, container, false)

        ma = getActivity() as MainActivity?
        ma!!.flagAct = 1

        ma!!.requestAds()
        // The handler is built on the application context, not on the activity.
        db = DBHandler(getActivity()!!.getApplicationContext()) //init database
        u = Utilities()

        preferenceManager = PreferenceManager(getActivity()!!.getApplicationContext())

        scrollDaily = rootView.findViewById(R.id.scrollDaily)
        ll = rootView.findViewById(R.id.linearDailyItems)
        btnCalendar = rootView.findViewById(R.id.btnCalendar)
        btnToday = rootView.findViewById(R.id.btnToday)
        btnReport = rootView.findViewById(R.id.btnReport)
        btnMisc = rootView.findViewById(R.id.btnMisc)
        txtTotal = rootView.findViewById(R.id.totalExpenseDaily)
        btnNext = rootView.findViewById(R.id.btnNext)
        btnPrev = rootView.findViewById(R.id.btnPrev)
        txtHeaderLarge = rootView.findViewById(R.id.headerLarge)
        txtHeaderSmall = rootView.findViewById(R.id.headerSmall)
        imageBackground = rootView.findViewById(R.id.imageBackground)
        btnInEx = rootView.findViewById(R.id.btnInEx)
        txtType = rootView.findViewById(R.id.txtType)
        inputDetail = rootView.findViewById(R.id.inputDetail)
        inputValue = rootView.findViewById(R.id.inputValue)
        btnSave = rootView.findViewById(R.id.btnSave)

        calendar = Calendar.getInstance()
        sdf = SimpleDateFormat("dd/MM/yyyy")
        try {
            // Days are compared at midnight: the earliest day btnPrev can reach, today and the
            // day shown.
            lastDate = sdf!!.parse("01/01/2015")
            today = sdf!!.parse(sdf!!.format(ma!!.today))
            // Starting from ma.date means a DailyNote created later reopens the last day shown;
            // btnToday resets ma.date to ma.today first.
            now = sdf!!.parse(sdf!!.format(ma!!.date))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        // calendar must hold the day before showDay runs, because showDay takes day, month and
        // year from it.
        calendar!!.setTime(now)
        showDay()

        setListener()

        // The list is first loaded here, through getDayItem inside changeToExpense or
        // changeToIncome, and only after showDay has set the query keys.
        mode = preferenceManager!!.mode
        if(mode == 0){
            changeToExpense()
        }else{
            changeToIncome()
        }

        return rootView
    }

    fun setListener(){

        // mode changes before the changeTo call because getDayItem picks the table by mode; the
        // new mode is then stored for the next start.
        btnInEx!!.setOnClickListener {
            if(mode == 0){
                mode = 1
                changeToIncome()
            }else{
                mode = 0
                changeToExpense()
            }
            preferenceManager!!.insertMode(mode)
        }

        btnSave!!.setOnClickListener {
            saveItem()
        }

        // Each navigation button swaps the fragment in fragment_container with the same fade and
        // scale animations.
        btnCalendar!!.setOnClickListener {
            val fm = requireActivity().getSupportFragmentManager()
            val ft = fm.beginTransaction()

            ft.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            ft.replace(R.id.fragment_container, MonthlyNote())
            ft.commit()
        }

        btnToday!!.setOnClickListener{
            // Set before the new DailyNote is created, so its onCreateView opens today with a
            // fresh calendar and an empty selection.
            ma!!.date = ma!!.today

            val fm = requireActivity().getSupportFragmentManager()
            val ft = fm.beginTransaction()

            ft.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            ft.replace(R.id.fragment_container, DailyNote())
            ft.commit()
        }

        btnReport!!.setOnClickListener{
            val fm = requireActivity().getSupportFragmentManager()
            val ft = fm.beginTransaction()

            ft.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            ft.replace(R.id.fragment_container, ReportDaily())
            ft.commit()
        }

        btnMisc!!.setOnClickListener{
            // Misc is its own activity and this one is finished; Misc comes back through its
            // toMain, which starts MainActivity again.
            startActivity(Intent(getActivity(),Misc::class.java))
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.scaling)
            requireActivity().finish()
        }

        btnNext!!.setOnClickListener {
            // No day after today can be opened.
            if (now!!.before(today)) {
                // Both dates are at midnight, so whole days are compared: with today on the 10th,
                // next goes from the 9th to the 10th and is then ignored.
                calendar!!.add(Calendar.DATE, 1)
                changeDay()
            }
        }

        btnPrev!!.setOnClickListener{
            // With lastDate at 01/01/2015, prev goes from 02/01/2015 to 01/01/2015 and is then
            // ignored.
            if (now!!.after(lastDate)) {
                calendar!!.add(Calendar.DATE, -1)
                changeDay()
            }
        }
    }

    /**
     * Recolours the total, the mode button, the background and the calendar button for income,
     * then reloads from the income table; the caller must already have set mode to 1.
     */
    fun changeToIncome(){
        txtTotal!!.setTextColor(Color.parseColor("#456728"))
        btnInEx!!.setBackgroundResource(R.drawable.button_income_in_focus)
        btnInEx!!.setImageResource(R.drawable.button_income_in_focus)
        imageBackground!!.setImageResource(R.drawable.bg_left_income)
        btnCalendar!!.setBackgroundResource(R.drawable.button_calendar_income_in_focus)
        btnCalendar!!.setImageResource(R.drawable.button_calendar_income_in_focus)
        txtType!!.setText("Income")
        getDayItem()
    }

    /**
     * Recolours the same views for expense and reloads from the expense table; mode must already
     * be 0.
     */
    fun changeToExpense(){
        txtTotal!!.setTextColor(Color.parseColor("#ed1c24"))
        btnInEx!!.setBackgroundResource(R.drawable.button_expense_in_focus)
        btnInEx!!.setImageResource(R.drawable.button_expense_in_focus)
        imageBackground!!.setImageResource(R.drawable.bg_left)
        btnCalendar!!.setBackgroundResource(R.drawable.button_calendar_in_focus)
        btnCalendar!!.setImageResource(R.drawable.button_calendar_in_focus)
        txtType!!.setText("Expense")
        getDayItem()
    }

    /**
     * Order matters: now follows calendar before showDay formats it, and showDay sets day, month
     * and year before getDayItem queries them.
     */
    fun changeDay(){
        now = calendar!!.getTime()
        ma!!.date = now
        showDay()
        getDayItem()
        // The list has been replaced, so the view returns to its first row.
        scrollDaily!!.smoothScrollTo(0, 0)
    }

    /**
     * Shows the day of now in the header and keeps day, month and year for the queries.
     */
    fun showDay(){
        // In an English locale these patterns give a large "05 March" and a small "Tuesday 2024".
        sdf = SimpleDateFormat("dd MMMM")
        txtHeaderLarge!!.setText(sdf!!.format(now))
        sdf = SimpleDateFormat("EEEE yyyy")
        txtHeaderSmall!!.setText(sdf!!.format(now))
        day = calendar!!.get(Calendar.DAY_OF_MONTH)
        // Calendar.MONTH counts from 0, so the +1 stores January as 1, as the database rows use.
        month = calendar!!.get(Calendar.MONTH) + 1
        year = calendar!!.get(Calendar.YEAR)
    }

    /**
     * Lists the day's items of the current mode, summing the total through Utilities.plus from
     * "000"; any selection and the typed fields are cleared.
     */
    fun getDayItem() {
        // Each DailyItem is built with ll and shows up as a row in it, so the old rows are removed
        // first or they would be listed twice.
        ll!!.removeAllViews()
        // The selected row is gone from the list, so the next save must insert rather than update
        // it.
        selected = null
        inputDetail!!.setText("")
        inputValue!!.setText("")

        val listItem: List<Item> = if (mode == 0) {
            db!!.selectItem(day, month, year)
        } else {
            db!!.selectItemIncome(day, month, year)
        }
        // Amounts are digit strings with two implied decimals: "123450" plus "200" gives "123650",
        // which giveCurrency shows as "1,236.50".
        var total = "000"
        for (row in listItem) {
            val item = DailyItem(row.id, row.detail, row.value, ma!!.getApplicationContext(), ll)
            // Every row starts unselected and takes the colours of the current mode.
            item.changeNormal(mode)
            setItemListener(item)
            total = u!!.plus(total, row.value)
        }
        txtTotal!!.setText(u!!.giveCurrency(total))
    }

    /**
     * A tap selects the row for editing, or deselects it; a long press asks to delete it.
     */
    fun setItemListener(item: DailyItem) {
        item.layout.setOnClickListener {
            // isSelect is 1 on the row being edited.
            if (item.isSelect == 1) {
                item.isSelect = 0
                item.changeNormal(mode)
                selected = null
                inputDetail!!.setText("")
                inputValue!!.setText("")
            } else {
                // Only one row is selected at a time, so the previous one is reset to its normal
                // look.
                if (selected != null) {
                    selected!!.isSelect = 0
                    selected!!.changeNormal(mode)
                }
                item.isSelect = 1
                item.changeSelect(mode)
                selected = item
                inputDetail!!.setText(item.detail)
                // givePoint shows the amount with a point but no commas, for example "123450" as
                // "1234.50", which saveItem reads back unchanged.
                inputValue!!.setText(u!!.givePoint(item.value))
            }
        }

        item.layout.setOnLongClickListener {
            // The row is marked for deletion while the dialog is open.
            item.isDelete = 1
            item.changeDelete(mode)
            // Yes deletes from the table of the current mode, and the month summary goes down with
            // it, as DBHandlerTest checks; the rebuild also drops any other selection.
            AlertDialog.Builder(requireActivity()).setMessage("Delete this item?")
                .setPositiveButton("Yes") { _, _ ->
                    if (mode == 0) db!!.deleteItem(item.id) else db!!.deleteItemIncome(item.id)
                    getDayItem()
                }
                .setNegativeButton("No") { _, _ ->
                    item.isDelete = 0
                    // No restores the row's look, keeping it selected if it was.
                    if (item.isSelect == 1) item.changeSelect(mode) else item.changeNormal(mode)
                }
                .show()
            // Returning true consumes the long press, so no tap runs after it.
            true
        }
    }

    /**
     * Saves the typed amount, given with a point and thousands commas, as a new item or over the
     * selected one; the summary of the month is kept by DBHandler.
     */
    fun saveItem() {
        // The detail may be empty; the list then shows "-" for it.
        val detail = inputDetail!!.text.toString()
        // Commas are stripped first: "1,234.50" becomes "1234.50".
        val cost = u!!.removeComa(inputValue!!.text.toString())
        // cekZero also holds for an empty amount.
        if (u!!.cekZero(cost)) {
            // "" and "0.00" both stop here, and nothing is saved.
            Toast.makeText(activity, "Please fill in the amount", Toast.LENGTH_SHORT).show()
            return
        }
        // More than two decimals are refused: "1.234" stops here, while "2" and "1234.50" pass.
        if (u!!.cekPoint(cost)) {
            Toast.makeText(activity, "Only two decimals are allowed", Toast.LENGTH_SHORT).show()
            return
        }
        // The value is turned into implied-decimal digits: "1234.50" becomes "123450", "2" becomes
        // "200" and "1000" becomes "100000".
        val value = u!!.removePoint(cost)
        if (selected == null) {
            // The Summary carries the amount to add to the month's total.
            val item = Item(0, day, month, year, value, detail)
            if (mode == 0) {
                db!!.insertItem(item, Summary(month, year, value))
            } else {
                db!!.insertItemIncome(item, Summary(month, year, value))
            }
        } else if (mode == 0) {
            // An update keeps the item's day and moves only its detail and amount; the month
            // summary changes by the difference, as DBHandlerTest checks.
            db!!.updateItem(selected!!.id, detail, value)
        } else {
            db!!.updateItemIncome(selected!!.id, detail, value)
        }
        // The rebuild shows the saved row, clears the fields and ends the selection.
        getDayItem()
    }
}
