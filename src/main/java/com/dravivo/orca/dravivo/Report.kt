/*
 * Shows spending as a bar chart, either one bar per day of a month or one bar per month of a year,
 * with the total below it. onCreate pins today to the first day of the current month and starts in
 * daily mode. makeGraphDaily and makeGraphMonthly each read amounts from DBHandler for the period
 * in now, add and compare them as digit strings through Utilities, scale them and redraw the
 * chart. Next and Prev move now by a month or a year, depending on the Flag the last draw method
 * set, and then redraw. The other buttons and the back key start another activity and finish this
 * one.
 */
package com.dravivo.orca.dravivo

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale

class Report : AppCompatActivity()
{
    /**
     * Scratch calendar shared by both draw methods and the Next and Prev handlers. After
     * makeGraphDaily it sits on the first day of the following month, so every handler sets it
     * from now before adding to it.
     */
    var calendar: Calendar? = null
    /**
     * Start of the period on screen: the first day of the shown month in daily mode, or a
     * first-of-month date in the shown year in monthly mode.
     */
    var now: Date? = null
    var mAdView: AdView? = null
    private lateinit var btnMisc: ImageButton
    private lateinit var btnToday: ImageButton
    private lateinit var btnCalendar: ImageButton
    private lateinit var btnReport: ImageButton
    private lateinit var btnReportDaily: ImageButton
    private lateinit var btnReportMonthly: ImageButton
    private lateinit var btnNext: ImageButton
    private lateinit var btnPrev: ImageButton
    private lateinit var txtTotal: TextView
    var bar: BarChart? = null
    private lateinit var headerSmall: TextView
    private lateinit var headerLarge: TextView
    /**
     * Given a new pattern wherever it is used, so its pattern at any point is whichever one was
     * set last.
     */
    var sdf: SimpleDateFormat? = null
    /**
     * After onCreate, the first day of the current month at midnight. It is the upper limit for
     * Next and the reset point for the two mode buttons.
     */
    var today: Date? = null
    /**
     * 0 while the daily chart is shown and 1 for the monthly chart; Next and Prev branch on it.
     */
    var Flag = 0
    var day: String? = null
    var month: String? = null
    var year: String? = null
    /**
     * Running sum, as a digit string, of the amounts in the chart being drawn. Each draw method
     * resets it to "000" before adding.
     */
    private lateinit var TotalExpense: String
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report)

        bar = findViewById(R.id.graph)

        btnPrev = findViewById(R.id.btnPrev)
        btnNext = findViewById(R.id.btnNext)
        btnReport = findViewById(R.id.btnReport)


        btnCalendar = findViewById(R.id.btnCalendar)
        btnMisc = findViewById(R.id.btnMisc)
        btnReportDaily = findViewById(R.id.btnReportDaily)
        btnReportMonthly = findViewById(R.id.btnReportMonthly)

        btnToday = findViewById(R.id.btnToday)
        txtTotal = findViewById(R.id.txtTotal)
        headerSmall = findViewById(R.id.headerSmall)
        headerLarge = findViewById(R.id.headerLarge)

        // setListener attaches no handler to btnReport, and it stays disabled on this screen.
        btnReport.isEnabled = false

        today = Date()
        sdf = SimpleDateFormat("MM-yyyy")
        // Formatting as month-year, prefixing day 01 and parsing back as day-month-year maps any
        // day of the current month to day 01 of that month at 00:00.
        var stoday = "01-" + sdf!!.format(today)
        sdf = SimpleDateFormat("dd-MM-yyyy")
        try
        {
            // If parsing fails, today keeps the full current date and time.
            today = sdf!!.parse(stoday)
        } catch (pe: ParseException)
        {
        }

        now = today

        //Ad Initialisation
        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView!!.loadAd(adRequest)

        //Ad Initialisation ends here
        mAdView!!.adListener = object : AdListener()
        {
            override fun onAdLoaded()
            {

            }

            override fun onAdClosed()
            {

            }

            // Hides the banner when loading fails. setListener, called at the end of onCreate,
            // replaces this whole listener with one that also shows the banner once it loads.
            override fun onAdFailedToLoad(adError: LoadAdError)
            {

                mAdView!!.visibility = View.GONE
            }

            override fun onAdOpened()
            {

            }

            override fun onAdClicked()
            {

            }
        }


        // Drawing daily mode first also sets Flag to 0 before the Next and Prev handlers are
        // attached.
        makeGraphDaily()
        setListener()
    }


    /**
     * Draws one bar per month of now's year, highlights the largest month and shows the year's
     * total. It sets Flag to 1, so navigation then moves by whole years.
     */
    fun makeGraphMonthly()
    {

        Flag = 1


        btnReportMonthly.setBackgroundResource(R.drawable.button_report_monthly_in_focus)
        btnReportMonthly.setImageResource(R.drawable.button_report_monthly_in_focus);
        btnReportDaily.setBackgroundResource(R.drawable.button_report_daily_out_focus)
        btnReportDaily.setImageResource(R.drawable.button_report_daily_out_focus);
        TotalExpense = "000"
        var entries = ArrayList<BarEntry>()
        // Thirteen slots let months be stored at index 1 to 12; slot 0 keeps "000" and is never
        // drawn.
        val colors = IntArray(13)
        val amountEach = arrayOfNulls<String>(13)
        val utility = Utilities()
        val dbHandler = DBHandler(applicationContext)
        val description = Description()
        val yearName = SimpleDateFormat("yyyy", Locale("en", "UK")).format(now)
        // Monthly mode has no second header line, so the small header is hidden and only the year
        // is shown.
        headerSmall.setVisibility(View.GONE);
        headerSmall.setText("")
        headerLarge.setText(yearName)

        calendar = Calendar.getInstance()
        if (calendar != null)
        {
            calendar!!.time = now
        }
        // An exception below, such as a non-numeric amount reaching Float.valueOf, is swallowed.
        // If it happens before chart.data is set, the previous chart and total stay on screen,
        // while the headers above have already changed.
        try
        {
            day = SimpleDateFormat("dd").format(now)
            month = SimpleDateFormat("MM").format(now)
            val year = SimpleDateFormat("yyyy").format(now)
            for (i in 0..12)
            {
                amountEach[i] = "000"
                colors[i] = Color.rgb(150, 181, 101)
            }
            var maxAmount = "000"
            var index = 1
            // Covers only the year of now.
            for (i in Integer.valueOf(year)..Integer.valueOf(year))
            {
                for (j in 1..12)
                {
                    var monthly = dbHandler.summaryValue(j, i)
                    // A result of "-1" is charted and summed as zero.
                    if (monthly.compareTo("-1") == 0)
                        monthly = "000"

                    amountEach[j] = monthly
                    TotalExpense = utility.plus(TotalExpense, monthly)
                    // The comparison is strictly less-than, so on a tie the earliest month stays
                    // the maximum. If every month is zero, index stays 1 and month 1 is
                    // highlighted.
                    if (utility.compare(maxAmount, monthly) < 0)
                    {
                        maxAmount = monthly
                        index = j
                    }
                }
            }
            // Entries are added from month 1 at list position 0, so the bar for month index uses
            // colour slot index - 1.
            colors[index - 1] = Color.rgb(69, 103, 40)

            // scale the bars down by whole thousands groups of the largest amount
            var update = (maxAmount.length - 2) / 3
            // With w = maxAmount.length - 2 whole digits, update is w / 3, less one when w % 3 is
            // 0 or 1, so scaling starts at five whole digits. For example "1234567" has w = 5 and
            // update = 1, and is drawn as 12.34 in thousands. "123456" has w = 4 and update = 0,
            // and is drawn unscaled as 1234.56.
            if (update > 0 && (maxAmount.length - 2) % 3 < 2)
                update--

            when (update)
            {
                // Only updates 1 to 3 get a caption; a larger update still scales the bars but
                // leaves the description empty.
                1 -> description.text = "in thousand(,000)"
                2 -> description.text = "in million(,000,000)"
                3 -> description.text = "in billiion(,000,000,000)"
                else -> description.text = ""

            }


            for (i in 1..12)
            {
                val value: Float
                if (update == 0)
                {
                    value = java.lang.Float.valueOf(amountEach[i])
                } else
                {

                    // Dropping update * 3 trailing characters divides by 1000 per step and
                    // truncates. An amount with no more characters than that becomes 0, for
                    // example "500" when update is 1.
                    val temp =
                            if (amountEach[i]!!.length <= (update * 3))
                                "0"
                            else
                            {
                                amountEach[i]!!.substring(0, amountEach[i]!!.length - (update * 3))
                            }
                    value = java.lang.Float.valueOf(temp)
                }

                // Dividing by 100 makes the last two digits of the string the fraction, so "12345"
                // becomes 123.45.
                entries.add(BarEntry(i.toFloat(), value / 100))
            }
            val chart = findViewById<BarChart>(R.id.graph)
            val dataset = BarDataSet(entries, "Report")
            // Colour slot k is applied to the k-th entry added.
            dataset.colors = Arrays.copyOf(colors, 13).toMutableList()
            dataset.valueTextColor = Color.parseColor("#000000")

            val data = BarData(*arrayOf<IBarDataSet>(dataset))

            data.barWidth = 0.8f

            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM

            chart.data = data
            chart.setVisibleXRangeMaximum(13f) // allow at most 13 values to be displayed at once on the x-axis
            chart.setVisibleXRangeMinimum(9f)
            chart.setDrawBorders(false)
            chart.setDrawValueAboveBar(true)
            chart.legend.isEnabled = false

            chart.description = description
            chart.axisLeft.axisMinimum = 0f
            chart.axisLeft.isEnabled = false
            chart.axisRight.isEnabled = false
            chart.xAxis.isEnabled = true
            chart.xAxis.granularity = 1f
            chart.xAxis.setDrawGridLines(false)
            // zoomOut and the move to x = 1 make each redraw start from the first bar.
            chart.zoomOut()
            chart.animateY(1500)
            chart.moveViewTo(1f, 0f, YAxis.AxisDependency.LEFT)
            chart.moveViewTo(1f, 0f, YAxis.AxisDependency.LEFT)

            // Shows the full, unscaled total rather than the scaled bar values.
            txtTotal.text = utility.giveCurrency(TotalExpense)

        } catch (e: Exception)
        {
        }
    }


    /**
     * Draws one bar per day of now's month by summing each day's items, highlights the largest day
     * and shows the month's total. It sets Flag to 0, so navigation then moves by whole months.
     */
    fun makeGraphDaily()
    {

        Flag = 0


        btnReportDaily.setBackgroundResource(R.drawable.button_report_daily_in_focus)
        btnReportDaily.setImageResource(R.drawable.button_report_daily_in_focus);
        btnReportMonthly.setBackgroundResource(R.drawable.button_report_monthly_out_focus)
        btnReportMonthly.setImageResource(R.drawable.button_report_monthly_out_focus);

        TotalExpense = "000"
        var entries = ArrayList<BarEntry>()
        // Thirteen would not fit days: 32 slots let a day number from 1 to 31 index amountEach
        // directly, and slot 0 is unused.
        val colors = IntArray(32)
        val amountEach = arrayOfNulls<String>(32)
        val utility = Utilities()
        val dbHandler = DBHandler(applicationContext)
        val description = Description()

        val monthName = SimpleDateFormat("MMMM", Locale("en", "UK")).format(now)
        val yearName = SimpleDateFormat("yyyy", Locale("en", "UK")).format(now)

        headerSmall.setVisibility(View.VISIBLE);
        headerSmall.setText(yearName)
        headerLarge.setText(monthName)

        calendar = Calendar.getInstance()
        if (calendar != null)
        {
            // The day walk below starts from now. It covers the whole month because now is always
            // day 1 in daily mode.
            calendar!!.time = now
        }
        try
        {
            var day = SimpleDateFormat("dd").format(now)
            var month = SimpleDateFormat("MM").format(now)
            var year = SimpleDateFormat("yyyy").format(now)
            for (i in 0..31)
            {
                amountEach[i] = "000"
                colors[i] = Color.rgb(150, 181, 101)
            }


            var maxAmount = "000"
            var index = 1
            // `month` stays the month being drawn. `dayMonth` follows the day being read, so the
            // loop ends on the first day of the next month. `days` counts the days read, which is
            // 28 to 31.
            var dayMonth = month
            var days = 0
            // walk day by day until the month changes
            while (month.compareTo(dayMonth) == 0)
            {
                // Looked up with `dayMonth`, which equals `month` on every pass that runs.
                var items = dbHandler.selectItem(
                        Integer.valueOf(day),
                        Integer.valueOf(dayMonth),
                        Integer.valueOf(year)
                )
                // A day's items are summed as digit strings starting from "000", so a day without
                // items stays "000".
                var temp = "000"
                for (item in items)
                    temp = utility.plus(temp, item.value)

                amountEach[Integer.valueOf(day)] = temp
                TotalExpense = utility.plus(TotalExpense, temp)

                // On a tie the earliest day is kept, so a month with no spending highlights day 1.
                if (utility.compare(maxAmount, temp) < 0)
                {
                    maxAmount = temp
                    index = Integer.valueOf(day)
                }
                // Adding one day lets Calendar roll the month and year, which is what ends the
                // loop. It leaves calendar on the first day of the next month.
                calendar!!.add(Calendar.DATE, 1)
                day = SimpleDateFormat("dd").format(calendar!!.time)
                dayMonth = SimpleDateFormat("MM").format(calendar!!.time)
                year = SimpleDateFormat("yyyy").format(calendar!!.time)
                days++


            }


            colors[index - 1] = Color.rgb(69, 103, 40)

            // scale the bars down by whole thousands groups of the largest amount
            var update = (maxAmount.length - 2) / 3
            // Uses the same thousands scaling as makeGraphMonthly. For example, a largest daily
            // amount of "98765432" has 6 whole digits, so update = 1 and the bars are in
            // thousands.
            if (update > 0 && (maxAmount.length - 2) % 3 < 2)
                update--

            when (update)
            {
                1 -> description.text = "in thousand(,000)"
                2 -> description.text = "in million(,000,000)"
                3 -> description.text = "in billiion(,000,000,000)"
                else -> description.text = ""

            }


            // Only the days actually read get bars, so a 30-day month draws 30 of them.
            for (i in 1..days)
            {


                val value: Float
                if (update == 0)
                {
                    value = java.lang.Float.valueOf(amountEach[i])
                } else
                {

                    val temp =
                            if (amountEach[i]!!.length <= (update * 3))
                                "0"
                            else
                            {
                                amountEach[i]!!.substring(0, amountEach[i]!!.length - (update * 3))
                            }
                    value = java.lang.Float.valueOf(temp)
                }

                entries.add(BarEntry(i.toFloat(), value / 100))
            }
            val chart = findViewById<BarChart>(R.id.graph)
            val dataset = BarDataSet(entries, "Report")
            dataset.colors = Arrays.copyOf(colors, 32).toMutableList()
            dataset.valueTextColor = Color.parseColor("#000000")

            val data = BarData(*arrayOf<IBarDataSet>(dataset))

            data.barWidth = 0.8f

            chart.xAxis.position = XAxis.XAxisPosition.BOTTOM

            chart.data = data
            chart.setVisibleXRangeMaximum(13f) // allow at most 13 values to be displayed at once on the x-axis
            chart.setVisibleXRangeMinimum(9f)
            chart.setDrawBorders(false)
            chart.setDrawValueAboveBar(true)
            chart.legend.isEnabled = false

            chart.description = description
            chart.axisLeft.axisMinimum = 0f
            chart.axisLeft.isEnabled = false
            chart.axisRight.isEnabled = false
            chart.xAxis.isEnabled = true
            chart.xAxis.granularity = 1f
            chart.xAxis.setDrawGridLines(false)
            chart.zoomOut()
            chart.animateY(1000)
            chart.moveViewTo(1f, 0f, YAxis.AxisDependency.LEFT)
            chart.moveViewTo(1f, 0f, YAxis.AxisDependency.LEFT)

            txtTotal.text = utility.giveCurrency(TotalExpense)


        } catch (e: Exception)
        {
        }
    }


    /**
     * Attaches the ad visibility listener and every button handler; it is called once, at the end
     * of onCreate.
     */
    private fun setListener()
    {

        mAdView!!.adListener = object : AdListener()
        {
            override fun onAdLoaded()
            {
                super.onAdLoaded()
                mAdView!!.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError)
            {
                mAdView!!.visibility = View.GONE
            }

        }

        btnCalendar.setOnClickListener {
            val bundle = Bundle()
            sdf = SimpleDateFormat("MM")
            // Sends the month and year of today, the current month, rather than the month on
            // screen; exitByBackKey sends now's month and year instead.
            val month = sdf!!.format(today)
            bundle.putString("Month", month)
            sdf = SimpleDateFormat("yyyy")
            val year = sdf!!.format(today)
            bundle.putString("Year", year)
            val intent = Intent(this, MainActivity::class.java).putExtra("Act", "3") // MainActivity opens YearlyNote for Act 3
            intent.putExtras(bundle)
            startActivity(intent)
            overridePendingTransition(R.anim.from_middle, R.anim.to_middle)
            // Each navigation handler finishes this activity after starting the next one, so
            // Report does not stay on the back stack.
            finish()
        }
        btnToday.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java) // MainActivity opens DailyNote by default
            startActivity(intent)
            overridePendingTransition(R.anim.from_middle, R.anim.to_middle)
            finish()
        }


        btnMisc.setOnClickListener {
            val intent = Intent(this, Misc::class.java)     //Intent with context and activity to change
            startActivity(intent)
            overridePendingTransition(R.anim.from_middle, R.anim.to_middle)
            finish()
        }


        btnNext.setOnClickListener {
            if (Flag == 0)
            {
                // now and today are both first-of-month dates at midnight, reached from the same
                // Date by whole-month steps. They are equal exactly when the current month is
                // shown, and then Next does nothing.
                if (now != today)
                {
                    // calendar is set from now first because makeGraphDaily left it past the shown
                    // month.
                    calendar!!.time = now
                    calendar!!.add(Calendar.MONTH, 1)
                    now = calendar!!.time
                    makeGraphDaily()
                }
            } else
            {
                // In monthly mode, Next stops at the current year.
                val thisYear = SimpleDateFormat("yyyy").format(today)

                val shownYear = SimpleDateFormat("yyyy").format(now)
                if (thisYear.compareTo(shownYear) != 0)
                {

                    calendar!!.time = now
                    calendar!!.add(Calendar.YEAR, 1)
                    now = calendar!!.time
                    makeGraphMonthly()
                }
            }

        }
        btnPrev.setOnClickListener {
            if (Flag == 0)
            {
                // In daily mode, Prev has no lower limit.
                calendar!!.time = now
                calendar!!.add(Calendar.MONTH, -1)
                now = calendar!!.time
                makeGraphDaily()
            } else
            {
                val shownYear = SimpleDateFormat("yyyy").format(now)
                // In monthly mode, Prev stops once the shown year is 2015.
                if ("2015".compareTo(shownYear) != 0)
                {


                    calendar!!.time = now
                    calendar!!.add(Calendar.YEAR, -1)
                    now = calendar!!.time
                    makeGraphMonthly()
                }
            }

        }
        btnReportDaily.setOnClickListener {
            // Both mode buttons return to the current period before drawing.
            now = today
            makeGraphDaily()
        }

        btnReportMonthly.setOnClickListener {
            now = today
            makeGraphMonthly()
        }

    }

    /**
     * Consumes the back key and routes it through exitByBackKey instead of the default behaviour;
     * other keys fall through to the superclass.
     */
    override fun onKeyDown(keycode: Int, e: KeyEvent): Boolean
    {
        if (keycode == KeyEvent.KEYCODE_BACK)
        {
            exitByBackKey()


            return true
        }

        return super.onKeyDown(keycode, e)
    }

    /**
     * Opens MainActivity with Act "3" and the month and year of the period on screen, then
     * finishes this activity.
     */
    protected fun exitByBackKey()
    {
        val bundle = Bundle()
        sdf = SimpleDateFormat("MM")
        val month = sdf!!.format(now)
        bundle.putString("Month", month)
        sdf = SimpleDateFormat("yyyy")
        val year = sdf!!.format(now)
        bundle.putString("Year", year)
        val intent = Intent(this, MainActivity::class.java).putExtra("Act", "3") // MainActivity opens YearlyNote for Act 3
        intent.putExtras(bundle)

        startActivity(intent)
        overridePendingTransition(R.anim.from_middle, R.anim.to_middle)
        finish()
    }


}
