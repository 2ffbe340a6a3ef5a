/*
 * Shows one year of income and expense totals month by month, either as a scrolling list of month
 * rows or as a grouped bar chart. onCreateView sets up the views, moves the selected year to
 * January 1 and applies any saved text filter from the host activity, then calls setReportYearly.
 * setReportYearly queries the database month by month, fills report and writes the yearly totals.
 * createGraph reads only report, so it must run after setReportYearly for the same year. The shown
 * date and the filter are copied into the activity so other screens see them, and graphCreated
 * records whether the chart still matches report.
 */
package com.dravivo.orca.dravivo

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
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

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ReportMonthly : Fragment() {

    var v : View? = null;

    var ma : MainActivity? = null;
    var u : Utilities? = null;

    var db : DBHandler? = null;
    var preferenceManager : PreferenceManager? = null;
    var sdf : SimpleDateFormat? = null;

    var today : Date? = null;
    /**
     * January 1 of the current year. btnNext stops paging forward once date has reached it.
     */
    var thisYearStart : Date? = null;
    /**
     * January 1 of the year being shown. setReportYearly reads it and copies it to the activity on
     * every rebuild.
     */
    var date : Date? = null;
    /**
     * The earliest first-of-year date that btnPrev may page back to.
     */
    var last : Date? = null;
    var year: String? = null;
    var nowYear: String? = null;
    var sDate : String? = null;
    /**
     * True while a non-empty filter is applied. It only decides whether Reset does anything and
     * which Reset icon is shown.
     */
    var is_search = false;
    /**
     * The upper-cased filter used for queries, where an empty string means no filter. The
     * activity's copy keeps the text as typed.
     */
    var filter_report : String? = "";

    var btnCalendar : ImageButton? = null;
    var btnToday : ImageButton? = null;
    var btnMisc : ImageButton? = null;
    var btnReport : ImageButton? = null;
    var btnInEx : ImageButton? = null;
    var btnPrev : ImageButton? = null;
    var btnNext : ImageButton? = null;
    var btnGraph : ImageButton? = null;

    var inputDetail : EditText? = null;
    var scrollReport : ScrollView? = null;
    var btnReset : ImageButton? = null;
    var btnFind : ImageButton? = null;
    var llButton : LinearLayout? = null;

    var txtHeaderLarge : TextView? = null;
    var txtHeaderSmall : TextView? = null;
    var txtTotalIncomeYearly : TextView? = null;
    var txtTotalExpenseYearly : TextView? = null;
    var txtTotalYearly : TextView? = null;

    /**
     * Holds one item per month shown, in month order, so index 0 is January. createGraph builds
     * its bars only from this list.
     */
    var report : MutableList<ReportMonthlyItem> = mutableListOf();
    var llYearly : LinearLayout? = null;

    var barChart : BarChart? = null;
    var btnIncome : ImageView? = null;
    var btnExpense : ImageView? = null;
    /**
     * Which series the chart draws. The two toggle handlers never leave both of these false.
     */
    var isExpense : Boolean = true;
    var isIncome : Boolean = true;
    var isProcess = false;
    /**
     * 0 shows the list and 1 shows the chart with its series buttons.
     */
    var graphMode = 0;
    /**
     * Set to false whenever report changes, so changeMode knows it must rebuild the chart before
     * showing it.
     */
    var graphCreated = false;

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.activity_report_monthly, container, false);
        val thisContext = activity;
        ma = activity as MainActivity?;
        ma!!.flagAct = 5;
        ma!!.requestAds();
        u = Utilities();
        db = DBHandler(thisContext!!.applicationContext);
        preferenceManager = PreferenceManager(thisContext.applicationContext)
        btnReset = view.findViewById(R.id.btnReset);
        btnFind = view.findViewById(R.id.btnFind);
        inputDetail = view.findViewById(R.id.inputDetail);
        scrollReport = view.findViewById(R.id.scrollReport);
        llYearly = view.findViewById(R.id.linearReport);
        llButton = view.findViewById(R.id.layoutBtn);
        barChart = view.findViewById(R.id.barChart);
        btnIncome = view.findViewById(R.id.btnIncome);
        btnExpense = view.findViewById(R.id.btnExpense);
        btnNext = view.findViewById(R.id.btnNext);
        btnPrev = view.findViewById(R.id.btnPrev);
        btnInEx = view.findViewById(R.id.btnInEx);
        btnCalendar = view.findViewById(R.id.btnCalendar);
        btnToday = view.findViewById(R.id.btnToday);
        btnReport = view.findViewById(R.id.btnReport);
        btnMisc = view.findViewById(R.id.btnMisc);
        btnGraph = view.findViewById(R.id.btnGraph);
        txtHeaderLarge = view.findViewById(R.id.headerLarge);
        txtHeaderSmall = view.findViewById(R.id.headerSmall);
        txtTotalIncomeYearly = view.findViewById(R.id.totalIncomeYearly);
        txtTotalExpenseYearly = view.findViewById(R.id.totalExpenseYearly);
        txtTotalYearly = view.findViewById(R.id.totalYearly);
        today = Date();
        thisYearStart = Date();
        date = ma!!.date;
        sdf = SimpleDateFormat("yyyy");
        // Both year strings are taken from whole dates, so date and today become first-of-year
        // values below and compare cleanly.
        year = sdf!!.format(date);
        nowYear = sdf!!.format(today);
        // Dates are normalised to January 1 of the year. The paging checks compare against
        // thisYearStart and last, which are also first-of-year dates.
        var tempDate = "01/01/$year";
        sdf = SimpleDateFormat("dd/MM/yyyy");
        try {
            date = sdf!!.parse(tempDate)
            thisYearStart = sdf!!.parse("01/01/$nowYear")
            last = sdf!!.parse("01/01/2015");
        }catch(ex : Exception){
            // If any parse fails, both paging limits fall back to the current moment. Depending on
            // the shown date, one or both paging buttons may then stop moving.
            last = Date();
            thisYearStart = today;
        }
        // The stored filter is upper-cased for queries, but the input box is filled with the
        // original text.
        filter_report = ma!!.filter_report!!.uppercase(Locale.getDefault());
        if(filter_report!!.compareTo("") != 0){
            is_search = true;
            inputDetail!!.setText(ma!!.filter_report);
            btnReset!!.setImageResource(R.drawable.button_reset_active);
        }

        // The listeners are attached before the first build. All later rebuilds come from these
        // handlers.
        setListener();
        setReportYearly();
        return view;
    }

    fun setListener(){
        // Leaving this screen for another note view clears the filter, so the next report opens
        // unfiltered.
        btnCalendar!!.setOnClickListener(View.OnClickListener {
            ma!!.filter_report = "";
            val transaction = requireActivity().supportFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fadein, R.anim.scaling);
            transaction.replace(R.id.fragment_container, YearlyNote());
            transaction.commit();
        });

        btnToday!!.setOnClickListener(View.OnClickListener {
            ma!!.filter_report = "";
            ma!!.date = ma!!.today;
            val transaction = requireActivity().supportFragmentManager.beginTransaction();
            transaction.setCustomAnimations(R.anim.fadein, R.anim.scaling);
            transaction.replace(R.id.fragment_container, DailyNote());
            transaction.commit();
        });
        // Starts a separate activity and finishes the current one instead of swapping fragments.
        btnMisc!!.setOnClickListener(View.OnClickListener {
            val actIntent = Intent(activity, Misc::class.java);
            startActivity(actIntent);
            requireActivity().overridePendingTransition(R.anim.fadein, R.anim.scaling);
            requireActivity().finish();
        });
        btnPrev!!.setOnClickListener(View.OnClickListener {
            val cal = Calendar.getInstance();
            cal.time = date;
            // Both dates are January 1 values, so after() is true only for a strictly later year.
            // When the earliest year is shown, the click does nothing.
            if(cal.time.after(last)){
                cal.add(Calendar.YEAR, -1);
                date = cal.time;
                setReportYearly();
                scrollReport!!.smoothScrollTo(0,0);
                graphCreated = false;
                // The chart is rebuilt at once, without animation, only while it is visible.
                // Otherwise changeMode rebuilds it later because graphCreated is false.
                if(graphMode == 1)
                    createGraph(false)
            }
        });
        btnNext!!.setOnClickListener(View.OnClickListener {
            val cal = Calendar.getInstance();
            cal.time = date;
            // The same first-of-year comparison as in btnPrev. Paging forward stops at the current
            // year.
            if(cal.time.before(thisYearStart)){
                cal.add(Calendar.YEAR, 1);
                date = cal.time;
                setReportYearly();
                scrollReport!!.smoothScrollTo(0,0);
                graphCreated = false;
                if(graphMode == 1)
                    createGraph(false)
            }
        });
        btnGraph!!.setOnClickListener(View.OnClickListener {
            changeMode();
        });
        btnIncome!!.setOnClickListener(View.OnClickListener {
            if(!isIncome){
                isIncome = true;
                btnIncome!!.setImageResource(R.drawable.button_graph_income_active)
            }else{
                // Turning income off while expense is already off switches expense back on, so the
                // chart is never left with both series hidden.
                if(!isExpense){
                    isExpense = true;
                    btnExpense!!.setImageResource(R.drawable.button_graph_expense_active);
                }
                isIncome = false;
                btnIncome!!.setImageResource(R.drawable.button_graph_income_inactive)

            }
            createGraph(false);
        });
        btnExpense!!.setOnClickListener(View.OnClickListener {
            if(!isExpense){
                isExpense = true;
                btnExpense!!.setImageResource(R.drawable.button_graph_expense_active);
            }else{
                // Mirrors the income toggle: expense can only go off if income ends up on.
                if(!isIncome){
                    isIncome = true;
                    btnIncome!!.setImageResource(R.drawable.button_graph_income_active)
                }
                isExpense = false;
                btnExpense!!.setImageResource(R.drawable.button_graph_expense_inactive);
            }
            createGraph(false);
        });
        btnReset!!.setOnClickListener(View.OnClickListener {
            // Reset acts only while a filter is in force. After clearing, it rebuilds and, in
            // chart mode, redraws with animation.
            if(is_search){
                is_search = false;
                btnReset!!.setImageResource(R.drawable.button_reset_inactive);
                inputDetail!!.setText("");
                ma!!.filter_report = "";
                filter_report = "";
                setReportYearly();
                graphCreated = false;
                if(graphMode == 1)
                    createGraph(true)
            }
        })
        btnFind!!.setOnClickListener(View.OnClickListener {
            // Compares the upper-cased input with the current filter. The database is queried
            // again only when the text actually changed.
            var temp : Int = filter_report!!.compareTo(inputDetail!!.text.toString().uppercase(Locale.getDefault()));
            if(temp != 0){
                filter_report = inputDetail!!.text.toString().uppercase(Locale.getDefault());
                ma!!.filter_report = inputDetail!!.text.toString();
                // An empty search clears the filter state instead of searching for an empty
                // string.
                if(filter_report!!.compareTo("") != 0){
                    is_search = true;
                    btnReset!!.setImageResource(R.drawable.button_reset_active);
                }else{
                    is_search = false;
                    btnReset!!.setImageResource(R.drawable.button_reset_inactive);
                }
                setReportYearly();
                graphCreated = false;
                if(graphMode == 1)
                    createGraph(true)
            }
            // The keyboard is hidden on every Find click, whether or not the filter changed.
            val v = ma!!.currentFocus
            if (v != null) {
                val imm = ma!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        })
    }

    /**
     * Switches between the list and the chart. The chart is built on entering chart mode only when
     * graphCreated shows it is missing or out of date.
     */
    fun changeMode(){
        if(graphMode == 0){
            graphMode = 1;
            scrollReport!!.visibility = View.GONE;
            llButton!!.visibility = View.VISIBLE;
            barChart!!.visibility = View.VISIBLE;
            btnGraph!!.setImageResource(R.drawable.button_basic);
            if(!graphCreated)
                createGraph(true)
        }else{
            graphMode = 0;
            scrollReport!!.visibility = View.VISIBLE;
            llButton!!.visibility = View.GONE;
            barChart!!.visibility = View.GONE;
            btnGraph!!.setImageResource(R.drawable.button_graph);
        }
    }

    /**
     * Rebuilds the rows and the yearly totals for the year in date, and discards previous rows and
     * items first. Amounts are handled as digit strings, and "000" stands for an empty total.
     */
    fun setReportYearly(){
        ma!!.date = date;
        llYearly!!.removeAllViews();
        report.clear();
        sdf = SimpleDateFormat("yyyy")
        year = sdf!!.format(date);
        txtHeaderLarge!!.setText(year);
        val tempDate = "01/01/$year";
        sdf = SimpleDateFormat("dd/MM/yyyy")
        // If the parse fails, currDate stays at the current moment. The loop then still uses month
        // numbers from 1 against year.
        var currDate = Date();
        try {
            currDate = sdf!!.parse(tempDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val cal = Calendar.getInstance();
        cal.setTime(currDate);
        var month = 1;
        var totalTmp = "000";
        var totalTmpIn = "000"
        // Stops after December or at the first month starting after today. For example, with today
        // in March of the shown year, rows are built for months 1 to 3 only, while any later year
        // builds no rows.
        while(month<13 && currDate.before(today)){
            var itemTemps : List<Item>;
            var itemTempsIncome : List<Item>;
            // An empty filter uses the unfiltered queries. Otherwise the upper-cased filter is
            // passed to both the income query and the expense query.
            if(filter_report!!.compareTo("") == 0){
                itemTemps = db!!.selectItem(month, Integer.valueOf(year));
                itemTempsIncome = db!!.selectItemIncome(month, Integer.valueOf(year))
            }
            else{
                itemTemps = db!!.selectItemWithFilter(month, Integer.valueOf(year), filter_report!!);
                itemTempsIncome = db!!.selectItemIncomeWithFilter(month, Integer.valueOf(year), filter_report!!)
            }
            var tempIncome = "000"
            for(item in itemTempsIncome){
                tempIncome = u!!.plus(tempIncome, item.value)
            }
            // A plus result that comes back empty is reset to "000", so later sums and comparisons
            // always get a numeric string.
            if(tempIncome.compareTo("") == 0)
                tempIncome = "000"
            var temp = "000";
            for(item in itemTemps){
                temp = u!!.plus(temp, item.value);
            }
            if(temp.compareTo("") == 0){
                temp = "000";
            }
            var monthTemp = "$month";
            // The date is captured before cal is advanced, so each row's click handler keeps its
            // own first-of-month date and not the final value of cal.
            val dateParse = cal.time;
            val reportTemp = ReportMonthlyItem(month.toString(), tempIncome, temp, cal.time, requireActivity().applicationContext, llYearly)
            reportTemp.layout.setOnClickListener{
                ma!!.date = dateParse;
                val transaction = requireActivity().supportFragmentManager.beginTransaction();
                transaction.setCustomAnimations(R.anim.fadein, R.anim.scaling);
                // Tapping a month row stores that month in the activity and opens the daily report
                // for it.
                transaction.replace(R.id.fragment_container, ReportDaily());
                transaction.commit();
            }
            report.add(reportTemp);
            // Yearly totals gather the same per-month strings that the rows show, with the same
            // empty-result reset.
            totalTmp = u!!.plus(totalTmp, temp);
            if(totalTmp.compareTo("") == 0){
                totalTmp = "000";
            }
            totalTmpIn = u!!.plus(totalTmpIn, tempIncome);
            if(totalTmpIn.compareTo("") == 0){
                totalTmpIn = "000";
            }
            cal.add(Calendar.MONTH, 1);
            currDate = cal.time;
            month++;
            Log.d("Report Monthly", totalTmpIn + " - " + totalTmp);
        }
        var minTemp = u!!.min(totalTmpIn, totalTmp);
        txtTotalIncomeYearly!!.setText(u!!.giveCurrency(totalTmpIn));
        txtTotalExpenseYearly!!.setText(u!!.giveCurrency(totalTmp));
        // The net value falls back to "000" when min gives an empty string or "0" before it is
        // formatted.
        var minTemp2 = if(minTemp!!.compareTo("") != 0 && minTemp.compareTo("0") != 0)
            minTemp
        else
            "000"
        var finTemp = u!!.giveCurrency(minTemp2);
        // When compare ranks income below expense, the shown net gets a leading minus and the
        // deficit color. Otherwise it gets the other color.
        if(u!!.compare(totalTmpIn, totalTmp) < 0){
            finTemp = "-$finTemp";
            txtTotalYearly!!.setTextColor(Color.parseColor("#ed1c24"));
        }else{
            txtTotalYearly!!.setTextColor(Color.parseColor("#456728"));
        }
        txtTotalYearly!!.setText(finTemp);
    }

    /**
     * Draws grouped income and expense bars for each month in report. anim adds the vertical
     * animation and scrolls back to the first month.
     */
    fun createGraph(anim : Boolean){
        val mDes = Description();
        var valuesExp : MutableList<BarEntry> = mutableListOf()
        var valuesInc : MutableList<BarEntry> = mutableListOf()
        val res = report.size;
        val colorsExp = IntArray(res);
        val colorsInc = IntArray(res);
        var maxExp : String? = "000";
        var maxInc : String? = "000";
        // Finds the largest expense string and the largest income string by compare. Every bar in
        // a set gets the same single color.
        for(i in 0 until res){
            if(u!!.compare(maxExp, report[i].expense) < 0){
                maxExp = report[i].expense;
            }
            if(u!!.compare(maxInc, report[i].income) < 0){
                maxInc = report[i].income
            }
            colorsInc[i] = Color.rgb(69,103,40);
            colorsExp[i] = Color.rgb(224,29,36);
        }
        // Scale unit (thousand/million/billion) from the digit count of the largest amount
        val lEp = (if(u!!.compare(maxExp, maxInc) > 0) maxExp!!.length else maxInc!!.length) - 2;
        var mode = lEp/3;
        if(mode > 0 && lEp%3 < 2)
            mode--;
        mDes.text = when(mode){
            1 -> "in thousand(,000)"
            2 -> "in million(,000,000)"
            3 -> "in billiion(,000,000,000)"
            else -> ""
        }

        for(i in 0 until res){
            var ep = 0F;
            var inc = 0F;
            // Without a unit, the full digit string is divided by 100. For example, "12345" plots
            // as 123.45.
            if(mode == 0){
                ep = report[i].expense!!.toFloat()/100F;
                inc = report[i].income!!.toFloat()/100F;
            }else{
                // Scaling drops mode*3 trailing digits and then divides by 100. For example,
                // "12345600" with mode 1 becomes "12345", which plots as 123.45 thousand. Strings
                // no longer than the dropped digits plot as 0.
                val epLen = report[i].expense?.length ?: 0
                var ep2 = if (epLen > (mode*3))
                    report[i].expense?.substring(0, epLen - (mode*3)).toString()
                else
                    "0";
                ep = ep2.toFloat()/100F;
                val incLen = report[i].income?.length ?: 0
                var inc2 = if (incLen > (mode*3))
                    report[i].income?.substring(0, incLen - (mode*3)).toString()
                else
                    "0";
                inc = inc2.toFloat()/100F
            }
            // A hidden series gets no entries but is still passed to the chart as an empty set, so
            // group layout stays the same.
            if(isExpense)
                valuesExp.add(BarEntry((i+1).toFloat(), ep));
            if(isIncome)
                valuesInc.add(BarEntry((i+1).toFloat(), inc));
        }
        var expenseSet: BarDataSet = BarDataSet(valuesExp, "Expense");
        expenseSet.setColors(*colorsExp);
        var incomeSet: BarDataSet = BarDataSet(valuesInc, "Income");
        incomeSet.setColors(*colorsInc);

        // Income is the first set in each group and expense the second.
        val data = BarData(incomeSet, expenseSet);
        data.barWidth = 0.45F;
        barChart!!.data = data;
        // (0.45 bar width + 0.02 bar space) × 2 bars + 0.06 group space = 1.0, so each month's
        // pair fills exactly one x unit starting at 1.
        barChart!!.groupBars(1F, 0.06F, 0.02F);
        barChart!!.xAxis.position = XAxis.XAxisPosition.BOTTOM;
        barChart!!.setFitBars(true);
        // Fixing both limits at 8 keeps eight months in view, and the rest of the year is reached
        // by scrolling.
        barChart!!.setVisibleXRangeMaximum(8F);
        barChart!!.setVisibleXRangeMinimum(8F);
        barChart!!.setDrawBorders(false);
        barChart!!.setDrawValueAboveBar(true);
        barChart!!.legend.isEnabled = false;
        barChart!!.description = mDes;
        barChart!!.axisLeft.axisMinimum = 0F;
        barChart!!.axisLeft.isEnabled = false;
        barChart!!.axisRight.isEnabled = false;
        barChart!!.xAxis.isEnabled = true;
        barChart!!.xAxis.axisMinimum = 1F;
        barChart!!.xAxis.granularity = 1F;
        barChart!!.xAxis.setDrawGridLines(true);
        barChart!!.xAxis.setCenterAxisLabels(true);
        barChart!!.setFitBars(true);
        if(anim) {
            barChart!!.animateY(1000)
            barChart!!.moveViewToX(1F)
            barChart!!.moveViewToX(1F);
        }
        barChart!!.postInvalidate()
        // The chart now matches report until the next rebuild clears this flag.
        graphCreated = true;
    }
}
