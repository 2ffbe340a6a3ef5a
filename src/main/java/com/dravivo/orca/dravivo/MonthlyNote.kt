/*
 * Shows one month as a list of per-day rows plus a month total, for either expenses or income, and
 * lets the user step between months or jump to other screens. onCreateView rounds the shared date
 * held on MainActivity down to the first of its month, stores that month's MM and yyyy strings,
 * wires the buttons and renders through changeToExpense or changeToIncome according to the stored
 * mode. Every render goes through getMonthItem, which reads sMonth, sYear, mode and the calendar
 * field, so those must be set first. changeMonth and the two mode switches set them and clear the
 * row container before calling it. Tapping a row writes its date back to MainActivity and opens
 * DailyNote.
 */
package com.dravivo.orca.dravivo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MonthlyNote : Fragment() {
    var txtHeaderLarge: TextView? = null
    var txtHeaderSmall: TextView? = null
    var txtTotal: TextView? = null
    var txtType: TextView? = null
    var btnInEx: ImageButton? = null
    var btnCalendar: ImageButton? = null
    var btnToday: ImageButton? = null
    var btnReport: ImageButton? = null
    var btnMisc: ImageButton? = null
    var btnNext: ImageButton? = null
    var btnPrev: ImageButton? = null
    var imageBackground: ImageView? = null
    var scrollMonthly: ScrollView? = null
    var ll: LinearLayout? = null
    /**
     * First day of the month on screen; next and previous step from it, and changeMonth overwrites
     * it.
     */
    var now: Date? = null
    /**
     * Lower bound for btnPrev, set to the first of January 2015 in onCreateView.
     */
    var lastDate: Date? = null
    var dt: Date? = null
    var today: Date? = null
    /**
     * First day of the current month; btnNext cannot move past it.
     */
    var todayMonth: Date? = null
    var calendar: Calendar? = null
    var mn: MonthlyItem? = null
    var sdf: SimpleDateFormat? = null
    var totalMonth: String? = null
    var sMonth: String? = null
    var sYear: String? = null
    var mode: Int = 0 //0=expense 1=income
    /**
     * Zero-based Calendar.MONTH of the displayed month; getMonthItem stops adding padding rows
     * once the calendar leaves it.
     */
    var thisMonth: Int = 0

    var ma: MainActivity? = null
    var db: DBHandler? = null //database
    var u: Utilities? = null
    var preferenceManager: PreferenceManager? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.activity_monthly_note, container, false)

        ma = getActivity() as MainActivity?
        ma!!.flagAct = 2

        ma!!.requestAds()
        db = DBHandler(getActivity()!!.getApplicationContext()) //init database
        u = Utilities()

        preferenceManager = PreferenceManager(getActivity()!!.getApplicationContext())

        scrollMonthly = rootView.findViewById(R.id.scrollMonthly)
        sdf = SimpleDateFormat("MM/yyyy")
        today = ma!!.today

        todayMonth = today

        // Rounds today down to the first of its month by formatting as MM/yyyy and reparsing with
        // a "01/" prefix, so day 17 of a month becomes day 1. If parsing fails, todayMonth stays
        // equal to today.
        var stodayMonth: String = sdf!!.format(todayMonth)
        try{
            sdf = SimpleDateFormat("dd/MM/yyyy")
            todayMonth = sdf!!.parse("01/" + stodayMonth)
        }catch (e: Exception){

        }

        ll = rootView.findViewById(R.id.linearMonthlyItems)
        btnCalendar = rootView.findViewById(R.id.btnCalendar)
        btnToday = rootView.findViewById(R.id.btnToday)
        btnReport = rootView.findViewById(R.id.btnReport)
        btnMisc = rootView.findViewById(R.id.btnMisc)
        txtTotal = rootView.findViewById(R.id.totalExpenseMonthly)
        btnNext = rootView.findViewById(R.id.btnNext)
        btnPrev = rootView.findViewById(R.id.btnPrev)
        txtHeaderLarge = rootView.findViewById(R.id.headerLarge)
        txtHeaderSmall = rootView.findViewById(R.id.headerSmall)
        imageBackground = rootView.findViewById(R.id.imageBackground)
        btnInEx = rootView.findViewById(R.id.btnInEx)
        txtType = rootView.findViewById(R.id.txtType)

        calendar = Calendar.getInstance()

        sdf = SimpleDateFormat("dd/MM/yyyy")

        try {
            lastDate = sdf!!.parse("01/01/2015")
            dt = ma!!.date //get date

            sdf = SimpleDateFormat("MM/yyyy")
            var tmp : String = sdf!!.format(dt)

            sdf = SimpleDateFormat("dd/MM/yyyy")
            // Same rounding for the shared date, so now, dt and calendar all start on day 1, which
            // getMonthItem treats as its first row.
            now = sdf!!.parse("01/" + tmp)
            dt = now

            if (calendar != null) {
                calendar!!.setTime(dt)
                thisMonth = calendar!!.get(Calendar.MONTH)
            }

            sdf = SimpleDateFormat("MM")
            sMonth = sdf!!.format(dt)
            sdf = SimpleDateFormat("yyyy")
            sYear = sdf!!.format(dt)

        } catch (e: ParseException) {
            e.printStackTrace()
        }


        sdf = SimpleDateFormat("MMMM")
        val txtMonth = sdf!!.format(dt)
        txtHeaderLarge!!.setText(txtMonth)
        txtHeaderSmall!!.setText(sYear)
        totalMonth = "000"

        setListener()


        // Restores the mode saved by btnInEx; each branch clears ll and renders the rows for that
        // mode.
        mode = preferenceManager!!.mode
        if(mode == 0){
            changeToExpense()
        }else{
            changeToIncome()
        }


        return rootView
    }

    fun setListener(){


        // Flips between expense and income and saves the new mode, so the next onCreateView opens
        // in the same mode.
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

        btnCalendar!!.setOnClickListener {
            calendar!!.getTime()

            val fm = requireActivity().getSupportFragmentManager()
            val ft = fm.beginTransaction()

            ft.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            ft.replace(R.id.fragment_container, YearlyNote())
            ft.commit()
        }

        // Resets the shared date to today before DailyNote opens.
        btnToday!!.setOnClickListener{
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
            ft.replace(R.id.fragment_container, ReportMonthly())
            ft.commit()
        }

        // Finishes the host activity after starting Misc, so going back does not return to this
        // screen.
        btnMisc!!.setOnClickListener{
            startActivity(Intent(getActivity(),Misc::class.java))
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.scaling)
            requireActivity().finish()
        }

        // Advances only while now is before the first of the current month, so the current month
        // is the last one reachable. The calendar is reset from now so the step starts from the
        // displayed month.
        btnNext!!.setOnClickListener {
            if (now!!.before(todayMonth)) {
                calendar!!.setTime(now)
                calendar!!.add(Calendar.MONTH, 1)
                changeMonth()
                scrollMonthly!!.smoothScrollTo(0, 0)
            }
        }

        // Stops at January 2015: when now equals the first of January 2015, after(lastDate) is
        // false and nothing moves.
        btnPrev!!.setOnClickListener{
            if (now!!.after(lastDate)) {
                calendar!!.setTime(now)
                calendar!!.add(Calendar.MONTH, -1)
                changeMonth()
                scrollMonthly!!.smoothScrollTo(0, 0)
            }
        }

    }

    fun changeToIncome(){
        txtTotal!!.setTextColor(Color.parseColor("#456728"))
        btnInEx!!.setBackgroundResource(R.drawable.button_income_in_focus)
        btnInEx!!.setImageResource(R.drawable.button_income_in_focus)
        imageBackground!!.setImageResource(R.drawable.bg_left_income)
        btnCalendar!!.setBackgroundResource(R.drawable.button_calendar_income_in_focus)
        btnCalendar!!.setImageResource(R.drawable.button_calendar_income_in_focus)
        txtType!!.setText("Income")
        ll!!.removeAllViews()
        getMonthItem()
    }

    fun changeToExpense(){
        txtTotal!!.setTextColor(Color.parseColor("#ed1c24"))
        btnInEx!!.setBackgroundResource(R.drawable.button_expense_in_focus)
        btnInEx!!.setImageResource(R.drawable.button_expense_in_focus)
        imageBackground!!.setImageResource(R.drawable.bg_left)
        btnCalendar!!.setBackgroundResource(R.drawable.button_calendar_in_focus)
        btnCalendar!!.setImageResource(R.drawable.button_calendar_in_focus)
        txtType!!.setText("Expense")
        ll!!.removeAllViews()
        getMonthItem()
    }

    /**
     * Expects calendar to have already been moved to the first of the target month. Copies that
     * into now, dt and MainActivity's date, refreshes the headers and the MM/yyyy strings, then
     * rebuilds the rows.
     */
    fun changeMonth(){
        now = calendar!!.getTime()
        dt = calendar!!.getTime()
        ma!!.date = dt
        thisMonth = calendar!!.get(Calendar.MONTH)

        sdf = SimpleDateFormat("MMMM")
        val tmpHeaderLarge : String = sdf!!.format(dt)
        txtHeaderLarge!!.setText(tmpHeaderLarge)
        sdf = SimpleDateFormat("yyyy")
        sYear = sdf!!.format(dt)
        txtHeaderSmall!!.setText(sYear)

        sdf = SimpleDateFormat("MM")
        sMonth = sdf!!.format(dt)
        ll!!.removeAllViews()
        getMonthItem()
    }



    /**
     * Builds one row per day by walking the selected items in list order and treating each change
     * of item.day as a new day. The calendar advances one day per emitted row. Trace: items on day
     * 1 and day 3 give a day 1 row with its sum, an empty "000" row for day 2, then the day 3 row
     * after the loop. totalMonth collects every item's value.
     */
    fun getMonthItem() {

        var listItem: List<Item>
        if(mode == 0){
            listItem = db!!.selectItem(sMonth!!.toInt(), sYear!!.toInt())
        }else{
            listItem = db!!.selectItemIncome(sMonth!!.toInt(), sYear!!.toInt())
        }
        totalMonth = "000"

        var iter: Iterator<Item> = listItem.iterator()
        // inc is the day number of the row being accumulated; aDay holds its running value.
        var inc: Int = 1
        var aDay: String = "000"
        while (iter.hasNext()) {
            var item: Item = iter.next()

            // Day changed. Emit the finished row for day inc, then emit "000" rows for any days
            // with no items before item's day.
            if(inc!=item.day){
                // Snapshot of the calendar's current day, passed to the row and to its click
                // listener.
                dt = calendar!!.time

                mn = MonthlyItem(mode,item.id, inc.toString(), aDay , dt,
                    ma!!.getApplicationContext(), ll)
                toDailyNote(mn!!.layout, dt)
                aDay = "000"

                // Days between the finished day and the item's day get empty rows, each moving
                // calendar and inc forward together.
                calendar!!.add(Calendar.DATE, 1)
                inc++
                while (item.day!=inc) {
                    dt = calendar!!.time

                    mn = MonthlyItem(mode,0, inc.toString(), "000" , dt,
                        ma!!.getApplicationContext(), ll)
                    toDailyNote(mn!!.layout, dt)

                    calendar!!.add(Calendar.DATE, 1)
                    inc++
                }
                // item is the first item of its new day, so its value starts that day's sum.
                aDay = u!!.plus(aDay, item.value)
            }else{
                aDay = u!!.plus(aDay, item.value)
            }

            // Every item counts toward the month total, whichever branch above ran.
            totalMonth = u!!.plus(totalMonth, item.value)
        }

        // The last accumulated day is still pending after the loop and is emitted here. With an
        // empty list this is a day 1 row holding "000".
        dt = calendar!!.time

        mn = MonthlyItem(mode,0,inc.toString(), aDay , dt,
            ma!!.getApplicationContext(), ll)
        toDailyNote(mn!!.layout, dt)


        // Pads the rest of the month, but skips days after today, so the current month ends at
        // today while past months show every day. For example, in a 30-day month whose last item
        // is on day 28, rows for days 29 and 30 follow, and then the calendar reaches the next
        // month and the loop ends.
        ++inc
        calendar!!.add(Calendar.DATE, 1)
        var calendarMonth: Int = calendar!!.get(Calendar.MONTH)
        while (calendarMonth == thisMonth) {
            dt = calendar!!.time
            if(!calendar!!.getTime().after(today)){
                mn = MonthlyItem(mode,0,inc.toString(), "000" , dt,
                    ma!!.getApplicationContext(), ll)
                toDailyNote(mn!!.layout, dt)
            }

            ++inc
            calendar!!.add(Calendar.DATE, 1)
            calendarMonth = calendar!!.get(Calendar.MONTH)
        }


        // The calendar now sits on the first of the following month. Stepping back one month
        // returns it to the first of the displayed month. A later mode toggle depends on this,
        // because changeToIncome and changeToExpense call getMonthItem without resetting the
        // calendar.
        calendar!!.add(Calendar.MONTH, -1)
        txtTotal!!.setText(u!!.giveCurrency(totalMonth.toString()))

    }

    /**
     * The dt parameter shadows the field, so each listener keeps its own row's date even though
     * getMonthItem keeps reassigning the field.
     */
    fun toDailyNote(lLayout: LinearLayout?, dt: Date?) {
        lLayout!!.setOnClickListener {
            ma!!.date = dt

            val fm = requireActivity().getSupportFragmentManager()
            val ft = fm.beginTransaction()

            ft.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            ft.replace(R.id.fragment_container, DailyNote())
            ft.commit()
        }
    }
}
