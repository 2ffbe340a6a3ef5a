/*
 * Shows one year of expense or income totals as a twelve-month grid, and lets the user move
 * between years, switch between expense and income, and open other screens. onCreateView binds the
 * views and works out the displayed year from the host activity's date. It then calls setListener
 * and setSummary. setSummary asks getSummary for each month, and getSummary returns the formatted
 * month value and also adds it to the running totalYearly string. The displayed year lives in now
 * and calendar (January 1 of that year) and in sYear (its four-digit text), and these must move
 * together. Every year step or month tap writes the chosen date back to the host's date.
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

/**
 * Holds all state in nullable fields that onCreateView fills, so every method here expects
 * onCreateView to have run first; the !! accesses throw otherwise.
 */
class YearlyNote : Fragment(){

    var db: DBHandler? = null
    var ma: MainActivity? = null
    var preferenceManager: PreferenceManager? = null
    var u: Utilities? = null
    var sdf: SimpleDateFormat? = null
    var calendar: Calendar? = null
    /**
     * January 1 of the year being displayed, moved one year at a time through calendar by the Next
     * and Prev buttons.
     */
    var now: Date? = null
    /**
     * Lower bound for Prev: set to January 1, 2015, so the earliest year that can be reached is
     * 2015.
     */
    var last: Date? = null
    /**
     * Starts as the host's current date but ends up as January 1 of the current year, which is the
     * upper bound for Next.
     */
    var today: Date? = null
    var thisMonthYear: Date? = null

    var txtTotalJanuary: TextView? = null
    var txtTotalFebruary: TextView? = null
    var txtTotalMarch: TextView? = null
    var txtTotalApril: TextView? = null
    var txtTotalMay: TextView? = null
    var txtTotalJune: TextView? = null
    var txtTotalJuly: TextView? = null
    var txtTotalAugust: TextView? = null
    var txtTotalSeptember: TextView? = null
    var txtTotalOctober: TextView? = null
    var txtTotalNovember: TextView? = null
    var txtTotalDecember: TextView? = null
    /**
     * Running yearly sum kept as a string; setSummary resets it to "000" and each getSummary call
     * adds one month to it through Utilities.plus.
     */
    var totalYearly: String? = null
    var txtTotal: TextView? = null
    var txtType: TextView? = null
    var txtHeaderLarge:TextView? = null
    var bgJanuary: ImageView? = null
    var bgFebruary: ImageView? = null
    var bgMarch: ImageView? = null
    var bgApril: ImageView? = null
    var bgMay: ImageView? = null
    var bgJune: ImageView? = null
    var bgJuly: ImageView? = null
    var bgAugust: ImageView? = null
    var bgSeptember: ImageView? = null
    var bgOctober: ImageView? = null
    var bgNovember: ImageView? = null
    var bgDecember: ImageView? = null
    var llJanuary: LinearLayout? = null
    var llFebruary: LinearLayout? = null
    var llMarch: LinearLayout? = null
    var llApril: LinearLayout? = null
    var llMay : LinearLayout? = null
    var llJune: LinearLayout? = null
    var llJuly: LinearLayout? = null
    var llAugust: LinearLayout? = null
    var llSeptember: LinearLayout? = null
    var llOctober: LinearLayout? = null
    var llNovember: LinearLayout? = null
    var llDecember: LinearLayout? = null
    /**
     * 0 means expense and 1 means income; it picks the database query in getSummary, the colours,
     * the images and the label text.
     */
    var mode  : Int = 0
    var imageBackground: ImageView? = null
    var scrollCalendar: ScrollView? = null
    /**
     * Four-digit text of the displayed year, used for the header, for the month keys in setSummary
     * and for the dates built in startMonthlyNote.
     */
    var sYear: String? = null
    /**
     * Current date as yyyy/MM/dd text; because it is fixed-width and zero-padded, plain string
     * comparison in setSummary orders dates the same way as the calendar.
     */
    var sToday: String? = null

    var btnInEx: ImageButton? = null
    var btnCalendar: ImageButton? = null
    var btnPrev: ImageButton? = null
    var btnReport: ImageButton? = null
    var btnToday: ImageButton? = null
    var btnNext: ImageButton? = null
    var btnMisc: ImageButton? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.activity_yearly_note, container, false)
        ma = this.activity as MainActivity
        ma!!.flagAct = 3
        ma!!.requestAds()

        db = DBHandler(activity!!.applicationContext)
        u = Utilities()
        preferenceManager = PreferenceManager(activity!!.applicationContext)
        scrollCalendar = view.findViewById(R.id.scrollCalendar)
        llJanuary = view.findViewById(R.id.linearJanuary)
        llFebruary = view.findViewById(R.id.linearFebruary)
        llMarch = view.findViewById(R.id.linearMarch)
        llApril = view.findViewById(R.id.linearApril)
        llMay = view.findViewById(R.id.linearMay)
        llJune = view.findViewById(R.id.linearJune)
        llJuly = view.findViewById(R.id.linearJuly)
        llAugust = view.findViewById(R.id.linearAugust)
        llSeptember = view.findViewById(R.id.linearSeptember)
        llOctober = view.findViewById(R.id.linearOctober)
        llNovember = view.findViewById(R.id.linearNovember)
        llDecember = view.findViewById(R.id.linearDecember)
        bgJanuary = view.findViewById(R.id.bgJanuary)
        bgFebruary = view.findViewById(R.id.bgFebruary)
        bgMarch = view.findViewById(R.id.bgMarch)
        bgApril = view.findViewById(R.id.bgApril)
        bgMay = view.findViewById(R.id.bgMay)
        bgJune = view.findViewById(R.id.bgJune)
        bgJuly = view.findViewById(R.id.bgJuly)
        bgAugust = view.findViewById(R.id.bgAugust)
        bgSeptember = view.findViewById(R.id.bgSeptember)
        bgOctober = view.findViewById(R.id.bgOctober)
        bgNovember = view.findViewById(R.id.bgNovember)
        bgDecember = view.findViewById(R.id.bgDecember)
        txtTotalJanuary = view.findViewById(R.id.totalJanuary)
        txtTotalFebruary = view.findViewById(R.id.totalFebruary)
        txtTotalMarch = view.findViewById(R.id.totalMarch)
        txtTotalApril = view.findViewById(R.id.totalApril)
        txtTotalMay = view.findViewById(R.id.totalMay)
        txtTotalJune = view.findViewById(R.id.totalJune)
        txtTotalJuly = view.findViewById(R.id.totalJuly)
        txtTotalAugust = view.findViewById(R.id.totalAugust)
        txtTotalSeptember = view.findViewById(R.id.totalSeptember)
        txtTotalOctober = view.findViewById(R.id.totalOctober)
        txtTotalNovember = view.findViewById(R.id.totalNovermber)
        txtTotalDecember = view.findViewById(R.id.totalDecember)
        txtType = view.findViewById(R.id.txtType)
        txtHeaderLarge = view.findViewById(R.id.headerLarge)
        txtTotal = view.findViewById(R.id.totalExpenseYearly)
        btnInEx = view.findViewById(R.id.btnInEx)
        btnCalendar = view.findViewById(R.id.btnCalendar)
        btnToday = view.findViewById(R.id.btnToday)
        btnNext = view.findViewById(R.id.btnNext)
        btnPrev = view.findViewById(R.id.btnPrev)
        btnReport = view.findViewById(R.id.btnReport)
        btnMisc = view.findViewById(R.id.btnMisc)
        imageBackground = view.findViewById(R.id.imageBackground)
        try{
            // today first holds the real current date: its year and its yyyy/MM/dd text are taken
            // before it is overwritten below.
            today = ma!!.today
            sdf = SimpleDateFormat("yyyy")

            sYear = sdf!!.format(today)
            val fYear = "01/01/$sYear"

            sdf = SimpleDateFormat("yyyy/MM/dd")
            sToday = sdf!!.format(today)
            sdf = SimpleDateFormat("dd/MM/yyyy")
            // Replaces today with January 1 of the current year, e.g. a date of 15 March 2024
            // becomes 01/01/2024.
            today = sdf!!.parse(fYear)

            sdf = SimpleDateFormat("yyyy")
            // The displayed year comes from the host's date, not from today, so coming back from
            // another screen keeps the year the user was on.
            sYear = sdf!!.format(ma!!.date)
            now = Date()
            thisMonthYear = now
            if(sYear!!.compareTo("") == 0) sYear = sdf!!.format(now)
            val fNow = "01/01/$sYear"
            sdf = SimpleDateFormat("dd/MM/yyyy")
            // now is set to January 1 of that year, so adding whole years to calendar lands on
            // January 1 again and compares evenly with today and last.
            now = sdf!!.parse(fNow)
            last = sdf!!.parse("01/01/2015")
        }
        catch(e: ParseException){

        }
        calendar = Calendar.getInstance()
        // calendar is seeded from now and is the only value Next and Prev step; now is read back
        // from it after each step.
        calendar!!.setTime(now)

        txtHeaderLarge!!.setText(sYear)

        // Restores the mode that the toggle button saved in preferences.
        mode = preferenceManager!!.mode
        if(mode == 1){
            txtType!!.setText("Income")
        }
        setListener()
        // setSummary fills the grid here, and the changeTo call below runs it again after applying
        // that mode's colours and images, so month values are read twice while the view is
        // created.
        setSummary()
        if (mode == 0){
            changeToExpense()
        }
        else {
            changeToIncome()
        }
        return view
    }
    fun setListener(){
        // Flips mode, restyles the screen (which also recomputes the totals) and then saves the
        // new mode.
        btnInEx!!.setOnClickListener{
            if(mode == 0){
                mode = 1
                changeToIncome()
            }
            else{
                mode = 0
                changeToExpense()
            }
            preferenceManager!!.insertMode(mode)
        }
        btnToday!!.setOnClickListener {
            // Resets the shared date to the current date before opening the daily screen, so that
            // screen opens on today rather than on the displayed year.
            ma!!.date = ma!!.today
            val fm = requireActivity().getSupportFragmentManager()
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(R.anim.fadein,R.anim.scaling)
            ft.replace(R.id.fragment_container, DailyNote())
            ft.commit()
        }
        btnReport!!.setOnClickListener{
            val fm = requireActivity().getSupportFragmentManager()
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(R.anim.fadein,R.anim.scaling)
            ft.replace(R.id.fragment_container, ReportMonthly())
            ft.commit()
        }
        btnMisc!!.setOnClickListener {
            // Opens Misc as a new activity and finishes the host activity, so going back does not
            // return to this screen.
            val i = Intent(activity, Misc::class.java)
            startActivity(i)
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.scaling)
            requireActivity().finish()
        }
        btnNext!!.setOnClickListener{
            // Moves forward only while the displayed January 1 is earlier than the current year's
            // January 1. For example, with the current year 2024, viewing 2023 steps to 2024; at
            // 2024 the check fails and nothing happens.
            if(now!!.before(today)){
                calendar!!.add(Calendar.YEAR, 1)
                now = calendar!!.getTime()
                // Writes the new year back to the host, so other screens and a later recreation of
                // this fragment open on it.
                ma!!.date = now
                sdf = SimpleDateFormat("yyyy")
                sYear = sdf!!.format(now)
                txtHeaderLarge!!.setText(sYear)
                setSummary()
                // Returns the month grid to the top after the values change.
                scrollCalendar!!.smoothScrollTo(0,0)
            }

        }
        btnPrev!!.setOnClickListener{
            // Moves back only while now is after January 1, 2015: at 2016 the check passes and
            // steps to 2015, and at 2015 it fails.
            if(now!!.after(last)) {
                calendar!!.add(Calendar.YEAR, -1)
                now = calendar!!.getTime()
                ma!!.date = now
                sdf = SimpleDateFormat("yyyy")
                sYear = sdf!!.format(now)
                txtHeaderLarge!!.setText(sYear)
                setSummary()
                scrollCalendar!!.smoothScrollTo(0,0)
            }
        }

        // Each month row opens that month's monthly screen; the two-digit text becomes the MM part
        // of the date built in startMonthlyNote.
        llJanuary!!.setOnClickListener {
            startMonthlyNote("01")
        }
        llFebruary!!.setOnClickListener {
            startMonthlyNote("02")
        }
        llMarch!!.setOnClickListener {
            startMonthlyNote("03")
        }
        llApril!!.setOnClickListener {
            startMonthlyNote("04")
        }
        llMay!!.setOnClickListener {
            startMonthlyNote("05")
        }
        llJune!!.setOnClickListener {
            startMonthlyNote("06")
        }
        llJuly!!.setOnClickListener {
            startMonthlyNote("07")
        }
        llAugust!!.setOnClickListener {
            startMonthlyNote("08")
        }
        llSeptember!!.setOnClickListener{
            startMonthlyNote("09")
        }
        llOctober!!.setOnClickListener {
            startMonthlyNote("10")
        }
        llNovember!!.setOnClickListener {
            startMonthlyNote("11")
        }
        llDecember!!.setOnClickListener {
            startMonthlyNote("12")
        }
    }
    /**
     * Applies the income colour, images and label, then recomputes every month. Callers set mode
     * to 1 first, so setSummary reads income values.
     */
    fun changeToIncome(){
        txtTotal!!.setTextColor(Color.parseColor("#456728"))
        btnInEx!!.setBackgroundResource(R.drawable.button_income_in_focus)
        btnInEx!!.setImageResource(R.drawable.button_income_in_focus)
        imageBackground!!.setImageResource(R.drawable.bg_left_income)
        btnCalendar!!.setBackgroundResource(R.drawable.button_calendar_income_in_focus)
        btnCalendar!!.setImageResource(R.drawable.button_calendar_income_in_focus)
        txtType!!.setText("Income")
        setSummary()
    }

    /**
     * Expense counterpart of changeToIncome; it expects mode to already be 0 so that setSummary
     * reads expense values.
     */
    fun changeToExpense(){
        txtTotal!!.setTextColor(Color.parseColor("#ed1c24"))
        btnInEx!!.setBackgroundResource(R.drawable.button_expense_in_focus)
        btnInEx!!.setImageResource(R.drawable.button_expense_in_focus)
        imageBackground!!.setImageResource(R.drawable.bg_left)
        btnCalendar!!.setBackgroundResource(R.drawable.button_calendar_in_focus)
        btnCalendar!!.setImageResource(R.drawable.button_calendar_in_focus)
        txtType!!.setText("Expense")
        setSummary()
    }

    /**
     * Builds the first day of the chosen month in the displayed year and stores it as the host's
     * date, then swaps in the monthly screen. For example, month "03" with sYear "2023" gives
     * 01/03/2023.
     */
    fun startMonthlyNote(month:String){
        sdf = SimpleDateFormat("dd/MM/yyyy")

        val fDate = "01/$month/$sYear"
        try {
            val date = sdf!!.parse(fDate)
            ma!!.date = date
            val fm = requireActivity().getSupportFragmentManager()
            val ft = fm.beginTransaction()
            ft.setCustomAnimations(R.anim.fadein,R.anim.scaling)
            ft.replace(R.id.fragment_container, MonthlyNote())
            ft.commit()
        }
        catch (e: ParseException){
            // If the text does not parse, the error is only printed and the screen does not
            // change.
            e.printStackTrace()
        }
    }

    /**
     * Returns one month's value formatted by Utilities.giveCurrency and also adds the raw value to
     * totalYearly. Calling it twice for the same month in one pass would count that month twice.
     */
    fun getSummary(month: Int, year: Int):String?{
        var s = if (mode == 0) {
            db!!.summaryValue(month, year)
        } else {
            db!!.summaryIncomeValue(month, year)
        }
        // Database results of "-1" or "0" are both replaced by "000" before summing and
        // formatting; this is the same text setSummary uses as the starting total.
        if(s.compareTo("-1") == 0 || s.compareTo("0")== 0) s = "000"
        totalYearly = u!!.plus(totalYearly, s)
        return u!!.giveCurrency(s)
    }

    fun setSummary(){
        // Reset before the months are summed; without it, each refresh would add to the previous
        // total.
        totalYearly = "000"
        // 2016 is used only when sYear does not parse as an integer; the exception is swallowed.
        var year = 2016
        try{
            year = Integer.valueOf(sYear)
        }
        catch (e:Exception){

        }
        // January is read without the date check the later months use, so its row is always filled
        // and left as it is.
        val jan = getSummary(1, year)
        // A value formatted as "0.00" is shown as an empty cell rather than as a zero.
        if(jan!!.compareTo("0.00") == 0){
            txtTotalJanuary!!.setText("")
        }
        else{
            txtTotalJanuary!!.setText(jan)
        }

        // Month key in yyyy/MM/dd form, compared as text with sToday. With sToday "2024/03/15",
        // "2024/02/01" is not greater, so February is shown and summed. "2024/04/01" is greater,
        // so April is hidden and left out of the total. In a past year every key sorts before
        // sToday, so all months show.
        val sFeb = "$sYear/02/01"
        // Any exception, such as sToday being null, is swallowed and leaves this month's cell as
        // it was; every later month repeats this pattern.
        try {
            if (sFeb.compareTo(sToday!!) <= 0) {
                val feb = getSummary(2, year)
                if (feb!!.compareTo("0.00") == 0) {
                    txtTotalFebruary!!.setText("")
                } else {
                    txtTotalFebruary!!.setText(feb)
                }
                llFebruary!!.visibility = View.VISIBLE
            } else {
                // INVISIBLE keeps the row's space in the layout, so the grid does not shift for
                // months that have not been reached yet.
                llFebruary!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        val sMar = "$sYear/03/01"
        try {
            if (sMar.compareTo(sToday!!) <= 0) {
                val mar = getSummary(3, year)
                if (mar!!.compareTo("0.00") == 0) {
                    txtTotalMarch!!.setText("")
                } else {
                    txtTotalMarch!!.setText(mar)
                }
                llMarch!!.visibility = View.VISIBLE
            } else {
                llMarch!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        val sApr = "$sYear/04/01"
        try {
            // A hidden month is not passed to getSummary, so its value never enters totalYearly.
            if (sApr.compareTo(sToday!!) <= 0) {
                val apr = getSummary(4, year)
                if (apr!!.compareTo("0.00") == 0) {
                    txtTotalApril!!.setText("")
                } else {
                    txtTotalApril!!.setText(apr)
                }
                llApril!!.visibility = View.VISIBLE
            } else {
                llApril!!.visibility = View.INVISIBLE
            }
        }
        catch (e: Exception){

        }
        val sMay = "$sYear/05/01"
        try {
            if (sMay.compareTo(sToday!!) <= 0) {
                val may = getSummary(5, year)
                if (may!!.compareTo("0.00") == 0) {
                    txtTotalMay!!.setText("")
                } else {
                    txtTotalMay!!.setText(may)
                }
                llMay!!.visibility = View.VISIBLE
            } else {
                llMay!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        val sJun = "$sYear/06/01"
        try {
            if (sJun.compareTo(sToday!!) <= 0) {
                val jun = getSummary(6, year)
                if (jun!!.compareTo("0.00") == 0) {
                    txtTotalJune!!.setText("")
                } else {
                    txtTotalJune!!.setText(jun)
                }
                llJune!!.visibility = View.VISIBLE
            } else {
                llJune!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        val sJul = "$sYear/07/01"
        try {
            if (sJul.compareTo(sToday!!) <= 0) {
                val jul = getSummary(7, year)
                if (jul!!.compareTo("0.00") == 0) {
                    txtTotalJuly!!.setText("")
                } else {
                    txtTotalJuly!!.setText(jul)
                }
                llJuly!!.visibility = View.VISIBLE
            } else {
                llJuly!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        val sAug = "$sYear/08/01"
        try {
            if (sAug.compareTo(sToday!!) <= 0) {
                val aug = getSummary(8, year)
                if (aug!!.compareTo("0.00") == 0) {
                    txtTotalAugust!!.setText("")
                } else {
                    txtTotalAugust!!.setText(aug)
                }
                llAugust!!.visibility = View.VISIBLE
            } else {
                llAugust!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        val sSep = "$sYear/09/01"
        try {
            if (sSep.compareTo(sToday!!) <= 0) {
                val sep = getSummary(9, year)
                if (sep!!.compareTo("0.00") == 0) {
                    txtTotalSeptember!!.setText("")
                } else {
                    txtTotalSeptember!!.setText(sep)
                }
                llSeptember!!.visibility = View.VISIBLE
            } else {
                llSeptember!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        val sOct = "$sYear/10/01"
        try {
            if (sOct.compareTo(sToday!!) <= 0) {
                val oct = getSummary(10, year)
                if (oct!!.compareTo("0.00") == 0) {
                    txtTotalOctober!!.setText("")
                } else {
                    txtTotalOctober!!.setText(oct)
                }
                llOctober!!.visibility = View.VISIBLE
            } else {
                llOctober!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        val sNov = "$sYear/11/01"
        try {
            if (sNov.compareTo(sToday!!) <= 0) {
                val nov = getSummary(11, year)
                if (nov!!.compareTo("0.00") == 0) {
                    txtTotalNovember!!.setText("")
                } else {
                    txtTotalNovember!!.setText(nov)
                }
                llNovember!!.visibility = View.VISIBLE
            } else {
                llNovember!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        // December is the last month checked; it is shown only once the current date reaches
        // December 1 of the displayed year.
        val sDec = "$sYear/12/01"
        try {
            if (sDec.compareTo(sToday!!) <= 0) {
                val dec = getSummary(12, year)
                if (dec!!.compareTo("0.00") == 0) {
                    txtTotalDecember!!.setText("")
                } else {
                    txtTotalDecember!!.setText(dec)
                }
                llDecember!!.visibility = View.VISIBLE
            } else {
                llDecember!!.visibility = View.INVISIBLE
            }
        }
        catch (e:Exception){

        }
        // Only months that passed the date check were added, so in the current year the total
        // covers January up to the current month.
        txtTotal!!.setText(u!!.giveCurrency(totalYearly))

        // Month values take the same colour that changeToExpense or changeToIncome gives the
        // yearly total, chosen by mode.
        if (mode == 0) {
            txtTotalJanuary!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalFebruary!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalMarch!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalApril!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalMay!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalJune!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalJuly!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalAugust!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalSeptember!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalOctober!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalNovember!!.setTextColor(Color.parseColor("#ed1c24"))
            txtTotalDecember!!.setTextColor(Color.parseColor("#ed1c24"))
        }
        else {
            txtTotalJanuary!!.setTextColor(Color.parseColor("#456728"))
            txtTotalFebruary!!.setTextColor(Color.parseColor("#456728"))
            txtTotalMarch!!.setTextColor(Color.parseColor("#456728"))
            txtTotalApril!!.setTextColor(Color.parseColor("#456728"))
            txtTotalMay!!.setTextColor(Color.parseColor("#456728"))
            txtTotalJune!!.setTextColor(Color.parseColor("#456728"))
            txtTotalJuly!!.setTextColor(Color.parseColor("#456728"))
            txtTotalAugust!!.setTextColor(Color.parseColor("#456728"))
            txtTotalSeptember!!.setTextColor(Color.parseColor("#456728"))
            txtTotalOctober!!.setTextColor(Color.parseColor("#456728"))
            txtTotalNovember!!.setTextColor(Color.parseColor("#456728"))
            txtTotalDecember!!.setTextColor(Color.parseColor("#456728"))
        }
    }
}
