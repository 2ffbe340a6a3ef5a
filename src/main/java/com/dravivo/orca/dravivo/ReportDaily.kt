/*
 * Shows one month of income and expense as one row per day or as a grouped bar chart, and lets the
 * user step between months, filter by text and open other screens. onCreateView reads the selected
 * date and filter from the host MainActivity, wires the buttons through setListener and then calls
 * setReportDaily. setReportDaily loads the month's items from DBHandler, sums them per day into
 * ReportDailyItem rows held in report, and writes the month totals. createGraph draws only from
 * report, so every change of month or filter first rebuilds report and clears graphCreated before
 * the chart is redrawn. The displayed date and the raw filter text are written back to
 * MainActivity fields.
 */
package com.dravivo.orca.dravivo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.google.android.gms.ads.AdView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReportDaily : Fragment() {
    /**
     * Host activity; its date, today, filter_report, flagAct and flagReport fields are read and
     * written by this fragment.
     */
    var ma:MainActivity? = null
    var u:Utilities? = null
    var db:DBHandler? = null
    var preferenceManager: PreferenceManager? = null
    // components
    var mAdView:AdView? = null
    var btnCalendar:ImageButton? = null
    var btnToday:ImageButton? = null
    var btnReport:ImageButton? = null
    var btnReset:ImageButton? = null
    var btnFind:ImageButton? = null
    var btnInEx:ImageButton? = null
    var btnMisc:ImageButton? = null
    var btnMonthly:ImageButton? = null
    var btnGraph:ImageButton? = null
    var btnIncome:ImageView? = null
    var btnExpense:ImageView? = null
    var btnPrev:ImageButton? = null
    var btnNext:ImageButton? = null
    var txtHeaderLarge:TextView? = null
    var txtHeaderSmall:TextView? = null
    var txtTotalIncomeDaily:TextView? = null
    var txtTotalExpenseDaily:TextView? = null
    var txtTotalDaily:TextView? = null
    var inputDetail:EditText? = null
    var scrollReport:ScrollView? = null
    var reportParent:LinearLayout? = null
    var llDaily:LinearLayout? = null
    var llButton:LinearLayout? = null
    var barChart: BarChart? = null
    // variables
    var date:Date? = null
    var today:Date? = null
    /**
     * First day of the current month; Next only acts while date is before it, so the current month
     * is the last one that can be reached.
     */
    var thisMonthStart:Date? = null
    /**
     * Lower bound for Prev, which only acts while date is strictly after it.
     */
    var last:Date? = null
    var sdf:SimpleDateFormat? = null
    /**
     * Uppercase copy of the search text used for queries; an empty string means no filter.
     */
    var filter_report:String? = ""
    /**
     * Rows of the displayed month in day order, so index i is day i+1; createGraph reads its
     * income and expense strings.
     */
    var report: MutableList<ReportDailyItem> = mutableListOf()
    /**
     * The Income and Expense toggles never leave both this flag and isExpense false.
     */
    var isIncome:Boolean = true
    var isExpense:Boolean = true
    // 0 = list view, 1 = graph view
    var graphMode:Int = 0
    /**
     * True once the chart holds the data currently in report; cleared whenever report is rebuilt.
     */
    var graphCreated:Boolean = false
    var year:String? = null
    var month:String? = null
    var nowYear:String? = null
    var nowMonth:String? = null
    var isProcess:Boolean = false
    /**
     * True while a non-empty filter is applied; the reset button does nothing while it is false.
     */
    var is_search:Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.activity_report_daily, container, false)
        ma = activity as MainActivity?
        ma!!.flagAct = 4
        ma!!.requestAds()
        u = Utilities()
        db = DBHandler(activity!!.applicationContext)
        preferenceManager = PreferenceManager(activity!!.applicationContext)

        btnReset = v.findViewById(R.id.btnReset)
        btnFind = v.findViewById(R.id.btnFind)
        inputDetail = v.findViewById(R.id.inputDetail)
        scrollReport = v.findViewById(R.id.scrollReport)
        reportParent = v.findViewById(R.id.linearReportParent)
        llDaily = v.findViewById(R.id.linearReport)
        llButton = v.findViewById(R.id.layoutBtn)
        barChart = v.findViewById(R.id.barChart)

        btnIncome = v.findViewById(R.id.btnIncome)
        btnExpense = v.findViewById(R.id.btnExpense)
        btnNext = v.findViewById(R.id.btnNext)
        btnPrev = v.findViewById(R.id.btnPrev)
        btnInEx = v.findViewById(R.id.btnInEx)
        btnCalendar = v.findViewById(R.id.btnCalendar)
        btnToday = v.findViewById(R.id.btnToday)
        btnReport = v.findViewById(R.id.btnReport)
        btnMisc = v.findViewById(R.id.btnMisc)
        btnMonthly = v.findViewById(R.id.btnBackMonthly)
        btnGraph = v.findViewById(R.id.btnGraph)
        txtHeaderLarge = v.findViewById(R.id.headerLarge)
        txtHeaderSmall = v.findViewById(R.id.headerSmall)
        txtTotalIncomeDaily = v.findViewById(R.id.totalIncomeDaily)
        txtTotalExpenseDaily = v.findViewById(R.id.totalExpenseDaily)
        txtTotalDaily = v.findViewById(R.id.totalDaily)

        today = Date()
        date = ma!!.date
        // The selected month and the current month are read as four-digit year and two-digit month
        // strings, then rebuilt as day 01. This puts date and thisMonthStart at midnight on the
        // first of their months, which is what the Prev and Next comparisons expect.
        sdf = SimpleDateFormat("yyyy")
        year = sdf!!.format(date)
        sdf = SimpleDateFormat("MM")
        month = sdf!!.format(date)
        sdf = SimpleDateFormat("yyyy")
        nowYear = sdf!!.format(today)
        sdf = SimpleDateFormat("MM")
        nowMonth = sdf!!.format(today)
        val dateString = "01/" + month + "/" + year // first day of the selected month
        sdf = SimpleDateFormat("dd/MM/yyyy")
        try {
            date = sdf!!.parse(dateString)
            thisMonthStart = sdf!!.parse("01/" + nowMonth + "/" + nowYear)
            // earliest month that can be browsed
            last = sdf!!.parse("01/01/2015")
        }catch (e: Exception){
            // If parsing fails, both bounds fall back to the present moment.
            last = Date()
            thisMonthStart = today
        }

        // Find Filter Setting
        filter_report = ma!!.filter_report!!.uppercase(Locale.getDefault())
        if (filter_report!!.compareTo("") != 0) {
            is_search = true
            inputDetail!!.setText(ma!!.filter_report)
            btnReset!!.setImageResource(R.drawable.button_reset_active)
        }

        // Set listener
        setListener()
        // set Report in Daily View
        setReportDaily()

        return v
    }

    fun setListener() {
        // The shared filter is cleared before leaving, so it does not carry over to the yearly
        // screen.
        btnCalendar!!.setOnClickListener {
            ma!!.filter_report = ""
            val fm = requireActivity().supportFragmentManager
            val trans = fm.beginTransaction()
            trans.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            trans.replace(R.id.fragment_container, YearlyNote())
            trans.commit()
        }

        // Shows today's daily note: the filter is cleared and ma.date is reset to ma.today first.
        btnToday!!.setOnClickListener {
            ma!!.filter_report = ""
            ma!!.date = ma!!.today
            val fm = requireActivity().supportFragmentManager
            val trans = fm.beginTransaction()
            trans.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            trans.replace(R.id.fragment_container, DailyNote())
            trans.commit()
        }

        btnMisc!!.setOnClickListener {
            // go to the misc activity and close this one
             startActivity(Intent(activity, Misc::class.java))
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.scaling)
            requireActivity().finish()
        }

        // Because date is always a first of the month, after(last) still lets the user reach the
        // month of last itself, but no earlier one. In graph mode the chart is rebuilt at once
        // without animation.
        btnPrev!!.setOnClickListener {
            val cal = Calendar.getInstance()
            cal.time = date
            if (cal.time.after(last)) {
                cal.add(Calendar.MONTH, -1)
                date = cal.time
                setReportDaily()
                scrollReport!!.smoothScrollTo(0, 0)
                graphCreated = false
                if (graphMode == 1) {
                    createGraph(false)
                }
            }
        }

        btnNext!!.setOnClickListener {
            val cal = Calendar.getInstance()
            cal.time = date
            // do not go past the current month
            if (cal.time.before(thisMonthStart)) {
                cal.add(Calendar.MONTH, 1)
                date = cal.time
                setReportDaily()
                scrollReport!!.smoothScrollTo(0, 0)
                graphCreated = false
                if (graphMode == 1) {
                    createGraph(false)
                }
            }
        }

        btnGraph!!.setOnClickListener {
            // Switches between the day list and the bar chart.
            changeMode()
        }

        // go to monthly report
        // it is going to move to monthly report
        btnMonthly!!.setOnClickListener {
            val fm = requireActivity().supportFragmentManager
            val trans = fm.beginTransaction()
            trans.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            trans.replace(R.id.fragment_container, ReportMonthly())
            trans.commit()
        }

        btnReport!!.setOnClickListener {
            val fm = requireActivity().supportFragmentManager
            val trans = fm.beginTransaction()
            trans.setCustomAnimations(R.anim.fadein, R.anim.scaling)
            trans.replace(R.id.fragment_container, ReportMonthly())
            trans.commit()
        }

        // Turning Income off while Expense is already off first turns Expense back on. For
        // example, with both on, a tap on Income leaves only expense; a tap on Expense then turns
        // expense off and income on. createGraph runs even in list mode, leaving a built, hidden
        // chart with graphCreated set to true.
        btnIncome!!.setOnClickListener {
            if (!isIncome) {
                isIncome = true
                btnIncome!!.setImageResource(R.drawable.button_graph_income_active)
            }else {
                if (!isExpense) {
                    isExpense = true
                    btnExpense!!.setImageResource(R.drawable.button_graph_expense_active)
                }
                isIncome = false
                btnIncome!!.setImageResource(R.drawable.button_graph_income_inactive)
            }
            createGraph(false)
        }

        btnExpense!!.setOnClickListener {
            if (!isExpense) {
                isExpense = true
                btnExpense!!.setImageResource(R.drawable.button_graph_expense_active)
            }else {
                if (!isIncome) {
                    isIncome = true
                    btnIncome!!.setImageResource(R.drawable.button_graph_income_active)
                }
                isExpense = false
                btnExpense!!.setImageResource(R.drawable.button_graph_expense_inactive)
            }
            createGraph(false)
        }

        // Only acts while a filter is applied. It clears the filter in the field, in ma and
        // locally, then rebuilds the rows and, in graph mode, redraws the chart with animation.
        btnReset!!.setOnClickListener {
            if (is_search) {
                is_search = false
                btnReset!!.setImageResource(R.drawable.button_reset_inactive)
                inputDetail!!.setText("")
                ma!!.filter_report = ""
                filter_report = ""
                setReportDaily()
                graphCreated = false
                if (graphMode == 1) {
                    createGraph(true)
                }
            }
        }

        // apply the search filter and hide the keyboard
        btnFind!!.setOnClickListener {
            // The old and new filters are compared in uppercase, so changing only letter case does
            // not reload. ma keeps the raw text, while filter_report keeps the uppercase form.
            val oldFilter = filter_report!!
            val newFilter = inputDetail!!.text.toString().uppercase(Locale.getDefault())
            if (oldFilter.compareTo(newFilter) != 0) {
                filter_report =
                    inputDetail!!.text.toString().uppercase(Locale.getDefault())
                ma!!.filter_report = inputDetail!!.text.toString()
                if (filter_report!!.compareTo("") != 0) {
                    is_search = true
                    btnReset!!.setImageResource(R.drawable.button_reset_active)
                }else {
                    is_search = false
                    btnReset!!.setImageResource(R.drawable.button_reset_inactive)
                }
                setReportDaily()
                graphCreated = false
                if (graphMode == 1) {
                    createGraph(true)
                }
            }

            // The keyboard is hidden whether or not the filter changed; nothing happens if no view
            // has focus.
            val view = ma!!.getCurrentFocus()
            if (view != null) {
                val imm = ma!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    // Set Report of Data in A Month
    // we use this in refresh too
    // This report is the total per day in A month
    fun setReportDaily() {
        // Syncs the displayed month into ma.date and clears the old rows and report, so that
        // repeated calls replace rows instead of appending them.
        ma!!.date = date
        llDaily!!.removeAllViews()
        report.clear()
        sdf = SimpleDateFormat("yyyy")
        year = sdf!!.format(date)
        // MMMM gives the full month name in the default locale for the large header. month is then
        // reassigned to two digits, which the queries and the loops need.
        sdf = SimpleDateFormat("MMMM")
        month = sdf!!.format(date)
        txtHeaderLarge!!.text = month
        sdf = SimpleDateFormat("MM")
        month = sdf!!.format(date)
        txtHeaderSmall!!.text = year
        // date of variable is supposed to be the first date of the month
        val dateString = "01/" + month + "/" + year
        // tmp starts as the displayed month so that the first loop check passes. After each day it
        // holds the two-digit month of the following day.
        var tmp = month
        sdf = SimpleDateFormat("dd/MM/yyyy")
        // This local date shadows the field. From here on, date means the local first-of-month
        // value, so advancing it in the income loop leaves the field unchanged.
        var date = Date()
        try {
            date = sdf!!.parse(dateString)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        val cal = Calendar.getInstance()
        cal.time = date
        var expenseItems: List<Item>
        var income: List<Item>
        // expense and income items of the month
        if (filter_report!!.compareTo("") == 0) {
            expenseItems = db!!.selectItem(month!!.toInt(), year!!.toInt())
            income = db!!.selectItemIncome(month!!.toInt(), year!!.toInt())
        }else {
            expenseItems = db!!.selectItemWithFilter(month!!.toInt(), year!!.toInt(), filter_report!!)
            income = db!!.selectItemIncomeWithFilter(month!!.toInt(), year!!.toInt(), filter_report!!)
        }
        // day of the month, carried over from the previous iteration
        var day = 1
        val dFormat = SimpleDateFormat("dd")
        var curDay = 0
        val m_Format = SimpleDateFormat("MM")
        var mm: String
        val expenseLastPosition = expenseItems.size
        var item: Item
        val expense = ArrayList<Item>()
        // one item per day, from the first of the month until today or the end of the month
        var curDate = date
        // Each pass adds one day until the next day's month differs or the day is no longer before
        // today. For a past 30-day month this gives 30 entries. In the current month, if today is
        // the 15th at 10:00, then the 15th at 00:00 is still before today, so 15 entries are made,
        // including today.
        while (curDate.before(today)) {
            // stop when the month changes
            if (tmp!!.compareTo(month!!) != 0) {
                break
            }
            item = Item()
            item.month = month!!.toInt()
            item.year = year!!.toInt()
            item.day = day
            // day is the day of the month of curDate, taken from its formatted value.
            day = dFormat.format(curDate).toInt()
            // "000" is the zero value the day's sum starts from; u.plus adds the value strings.
            tmp = "000" //total expense of the day
            // sum the items of this day; the list position carries over between days
            while (curDay < expenseLastPosition && day == expenseItems[curDay].day) {
                tmp = u!!.plus(tmp, expenseItems[curDay].value)
                curDay++
            }
            item.value = tmp
            expense.add(item) // add expense in list of a day
            cal.add(Calendar.DATE, 1)
            curDate = cal.time
            mm = m_Format.format(curDate)
            tmp = mm
        }

        // back to the first of the month
        cal.time = date
        tmp = month
        //list for income compare with data set
        val incomeLastPosition = income.size
        val incomeList = ArrayList<Item>()
        curDay = 0
        // Here the local date is the day cursor; income items are summed with the same ordered
        // walk as expenses.
        while (date.before(today)) {
            if (tmp!!.compareTo(month!!) != 0) {
                break
            }
            item = Item()
            item.month = month!!.toInt()
            item.year = year!!.toInt()
            item.day = day
            day = dFormat.format(date).toInt()
            tmp = "000" // this is for summary
            while (curDay < incomeLastPosition && day == income[curDay].day) {
                tmp = u!!.plus(tmp, income[curDay].value)
                curDay++
            }
            item.value = tmp
            incomeList.add(item)
            cal.add(Calendar.DATE, 1)
            date = cal.time
            mm = m_Format.format(date)
            tmp = mm
        }

        //creat the list of itemDaily
        val posSize = expense.size
        var new_item: ReportDailyItem
        var sumIncome:String = "000"
        var sumExpense:String = "000"
        for (i in 0..(posSize-1)) {
            // The row label is i+1, because both loops start on day 1 and add exactly one entry
            // per day.
            new_item = ReportDailyItem((i+1).toString(), incomeList[i].value, expense[i].value,
                requireActivity().applicationContext, llDaily)
            // Builds a dd/MM/yyyy string with zero padding. For example, i=4 in month 3 gives
            // "05/03/" followed by the year.
            var dateString:String = (i+1).toString()
            if (dateString.length == 1) {
                dateString = "0"+dateString
            }
            var month:String = incomeList[i].month.toString()
            if (month.length == 1) {
                month = "0"+month
            }
            dateString += "/"+month+"/"+incomeList[i].year.toString()
            val dayFormat = SimpleDateFormat("dd/MM/yyyy")
            try {
                val dayDate = dayFormat.parse(dateString)
                //This is for go to daily note after chose daily
                new_item.rootLL.setOnClickListener {
                    // get value of date in daily note
                    ma!!.date = dayDate
                    ma!!.flagReport = 1
                    val fm = requireActivity().supportFragmentManager
                    val trans = fm.beginTransaction()
                    trans.setCustomAnimations(R.anim.fadein, R.anim.scaling)
                    trans.replace(R.id.fragment_container, DailyNote())
                    trans.commit()
                }
            }catch (e:ParseException) {
                e.printStackTrace()
            }
            // Running month totals; an empty result from u.plus is reset to "000" so the later
            // calls always get a value.
            sumExpense = u!!.plus(sumExpense, expense[i].value)
            if (sumExpense.compareTo("") == 0) {
                sumExpense = "000"
            }
            sumIncome = u!!.plus(sumIncome, incomeList[i].value)
            if (sumIncome.compareTo("") == 0) {
                sumIncome = "000"
            }
            report.add(new_item)
        }

        // The sign and the colour are not taken from this result; they are decided further down by
        // comparing the two totals.
        val reportSummary = u!!.min(sumIncome, sumExpense)
        // set value for visual mode
        txtTotalIncomeDaily!!.setText(u!!.giveCurrency(sumIncome))
        txtTotalExpenseDaily!!.setText(u!!.giveCurrency(sumExpense))
        var comp = reportSummary!!
        // An empty result or "0" is turned into "000" before it is formatted as currency.
        if (comp.compareTo("") == 0 || comp.compareTo("0") == 0) {
            comp = "000"
        }
        var summary = u!!.giveCurrency(comp)
        //set color for negative and positive
        if (u!!.compare(sumIncome, sumExpense) < 0) {
            summary = "-"+summary
            txtTotalDaily!!.setTextColor(Color.parseColor("#ed1c24"))
        } else {
            txtTotalDaily!!.setTextColor(Color.parseColor("#456728"))
        }
        txtTotalDaily!!.setText(summary)
    }

    /**
     * The chart is built only when graphCreated is false, so switching back and forth on the same
     * data neither rebuilds nor re-animates it.
     */
    fun changeMode() {
        if (graphMode == 0) {
            graphMode = 1
            reportParent!!.visibility = View.GONE
            scrollReport!!.visibility = View.GONE
            llButton!!.visibility = View.VISIBLE
            barChart!!.visibility = View.VISIBLE
            btnGraph!!.setImageResource(R.drawable.button_basic)
            if (!graphCreated) {
                createGraph(true)
            }
        }else {
            graphMode = 0
            reportParent!!.visibility = View.VISIBLE
            scrollReport!!.visibility = View.VISIBLE
            llButton!!.visibility = View.GONE
            barChart!!.visibility = View.GONE
            btnGraph!!.setImageResource(R.drawable.button_graph)
        }
    }

    /**
     * Builds the grouped chart from report. Each value string is divided by 100 and, for large
     * totals, is first shortened by whole groups of three digits.
     */
    fun createGraph(withAnim: Boolean) {
        val desc = Description()
        // entries for every bar of the graph, one list for income and one for expense
        val entryIncome:ArrayList<BarEntry> = ArrayList<BarEntry>()
        val entryExpense:ArrayList<BarEntry> = ArrayList<BarEntry>()
        val listSize = report.size
        // color list for every element of bargraph
        val colorsIncome:IntArray = IntArray(listSize)
        val colorsExpense:IntArray  = IntArray(listSize)
        // The largest expense and the largest income are found with u.compare, both starting from
        // "000".
        var max_value:String? = "000"
        var max_income:String? = "000"
        for (i in 0..(listSize-1)) {
            if (u!!.compare(max_value, report[i].expense) < 0) {
                max_value = report[i].expense
            }
            if (u!!.compare(max_income, report[i].income) < 0) {
                max_income = report[i].income
            }
            //install color of bargraph entity
            colorsIncome[i] = Color.rgb(69, 103, 40)
            colorsExpense[i] = Color.rgb(224, 29, 36)
        }
        // max_len is the length of the larger of the two maxima, and it decides the unit used for
        // the whole chart.
        val max_len = if (u!!.compare(max_value, max_income) > 0) {
            max_value!!.length
        }else {
            max_income!!.length
        }

        // A length of 6 gives (4/3)=1, then 4%3=1 drops it to 0, so values are plain. A length of
        // 7 keeps 1, meaning thousands. A length of 8 gives 2, then 6%3=0 drops it to 1. A length
        // of 10 keeps 2, meaning millions.
        var times:Int = max_len - 2
        times /= 3
        if( times > 0 && ( (max_len - 2)%3 < 2 )) {
            times -= 1
        }
        //times is going to choose kila or mega or giga
        desc.text = when(times) {
            1 -> "in thousand(,000)"
            2 -> "in million(,000,000)"
            3 -> "in billiion(,000,000,000)"
            else -> ""
        }

        //set large values format for utility of graph
        for (i in 0..(listSize-1)) {
            val valueExpense: Float
            val valueIncome: Float
            if (times == 0) {
                // With no unit, "123456" is shown as 1234.56.
                valueExpense = java.lang.Float.valueOf(report[i].expense)/100.toFloat()
                valueIncome = java.lang.Float.valueOf(report[i].income)/100.toFloat()
            }else {
                //convert string to the time format such kila or mega and ...
                val cut = times*3
                var val_expense:String? = report[i].expense
                if ((val_expense?.length ?: 0) <= cut) {
                    val_expense = "0"
                }else {
                    val_expense = val_expense!!.substring(0, (val_expense.length - cut))
                }
                valueExpense = (val_expense.toFloat()/100.toFloat())

                var val_income:String? = report[i].income
                if ((val_income?.length ?: 0) <= cut) {
                    val_income = "0"
                }else {
                    val_income = val_income!!.substring(0, (val_income.length - cut))
                }
                valueIncome = (val_income.toFloat()/100.toFloat())
            }

            // A set that is switched off stays empty, so only the enabled series gets bars.
            if (isExpense) {
                entryExpense.add(
                    BarEntry(
                        (i+1).toFloat(),
                        valueExpense
                    )
                )
            }
            if (isIncome) {
                entryIncome.add(
                    BarEntry(
                        (i+1).toFloat(),
                        valueIncome
                    )
                )
            }
        }

        // ****EXPENSE****
        val barExpense = BarDataSet(entryExpense, "Expense")
        // Every bar in a set gets the same colour; the arrays are sized to the number of days.
        barExpense.setColors(*Arrays.copyOf(colorsExpense, listSize))
        // ****INCOME*****
        val barIncome = BarDataSet(entryIncome, "Income")
        barIncome.setColors(*Arrays.copyOf(colorsIncome, listSize))
        val data = BarData(barIncome, barExpense)
        //set bar width of bar graph
        data.barWidth = 0.45f
        barChart!!.data = data
        // set group as index of graph stick into the bar graph and set interval of pure bar chart
        barChart!!.groupBars(1f, 0.06f, 0.02f)
        barChart!!.xAxis.position = XAxis.XAxisPosition.BOTTOM

        // configure the mode visual of bar chart
        barChart!!.setFitBars(true)
        barChart!!.setVisibleXRangeMaximum(8f) // allow 8 values to be displayed at once on the x-axis, not more
        // Setting the minimum equal to the maximum fixes the window at exactly 8 days.
        barChart!!.setVisibleXRangeMinimum(8f)
        barChart!!.setDrawBorders(false)
        barChart!!.setDrawValueAboveBar(true)
        barChart!!.legend.isEnabled = false
        barChart!!.description = desc
        barChart!!.axisLeft.axisMinimum = 0f
        barChart!!.axisLeft.isEnabled = false
        barChart!!.axisRight.isEnabled = false
        // configure the custom of bar chart
        barChart!!.xAxis.isEnabled = true
        // The axis starts at 1 to match the x value of day 1.
        barChart!!.xAxis.axisMinimum = 1f
        barChart!!.xAxis.granularity = 1f
        barChart!!.xAxis.setDrawGridLines(true)
        barChart!!.xAxis.setCenterAxisLabels(true) // center the labels under the grouped bars

        barChart!!.setFitBars(true)
        if (withAnim) {
            // The 1000 ms rise is shown only when withAnim is true. Redraws after a month change
            // or a toggle pass false and skip it.
            barChart!!.animateY(1000)
            barChart!!.moveViewToX(1f)
            barChart!!.moveViewToX(1f)
        }
        barChart!!.invalidate()
        // Marks the chart as current until the next month or filter change clears the flag.
        graphCreated = true
    }
}
