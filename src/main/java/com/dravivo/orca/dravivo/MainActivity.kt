/*
 * Runs the app's main screen. On create it repairs stored amounts once, asks for ad consent, loads
 * a banner ad, and picks the first fragment from the "Act" extra; it then checks whether a backup
 * reminder is due. The reminder keeps its next due date in PreferenceManager, and setBackupTime
 * moves that date seven days past a given day. Back presses go through exitByBackKey, which reads
 * flagAct, flagReport, date and today to choose a fragment to return to, or else asks before
 * quitting.
 */
package com.dravivo.orca.dravivo

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MainActivity : AppCompatActivity() {

    var adRequest: AdRequest? = null
    var mAdView: AdView? = null
    var preferenceManager: PreferenceManager? = null
    /**
     * On start, 3 opens YearlyNote, 5 opens ReportMonthly and any other value opens DailyNote. On
     * back, 2 returns to YearlyNote, 4 to ReportMonthly, and 1 to ReportDaily or MonthlyNote.
     */
    var flagAct: Int = 0

    /**
     * Only read with flagAct 1: a value of 1 sends back to ReportDaily, and is reset to 0 as it is
     * used.
     */
    var flagReport: Int = 0
    var filter_report=""
    var today: Date? = null
    var year : String ? = null
    var month : String ? = null
    var day   : String ? = null
    /**
     * Starts equal to today; on back, a day that differs from today with flagAct 1 leads to
     * MonthlyNote instead of the quit prompt.
     */
    var date: Date? = null

    private lateinit var consentInformation: ConsentInformation
    private lateinit var consentForm: ConsentForm

    /**
     * Shows the form only while consent status is REQUIRED. Each dismissal calls loadForm again,
     * so the form comes back until the status changes. Load errors are ignored.
     */
    fun loadForm() {
        UserMessagingPlatform.loadConsentForm(this,
            { consentForm ->
                this@MainActivity.consentForm = consentForm
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    consentForm.show(this) { loadAndShowError ->
                        // Handle dismissal by reloading form.
                        loadForm()
                    }
                }
            },
            { formError ->
            }
        )
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_parent)
        preferenceManager = PreferenceManager(this@MainActivity)

        // One-time repair of amounts stored with a decimal point, before any screen reads them.
        if (preferenceManager!!.canFix == 0) {
            // insertFix(1) is stored whether or not a repair was needed, so this check runs again
            // only if canFix still reads 0.
            if (DBHandler(applicationContext).checkErrorData()) fixSummary()
            preferenceManager!!.insertFix(1)
        }

        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // The form is loaded only when the update succeeds and a form is available; a failure is
        // only logged.
        consentInformation.requestConsentInfoUpdate(this, params,
        {
            if (consentInformation.isConsentFormAvailable) {
                loadForm()
            }
        },
        { requestConsentError ->
            Log.d("Error GDPR",requestConsentError.message)
        }
        )

        mAdView = findViewById<AdView>(R.id.adView)
        adRequest = AdRequest.Builder()
            .build()
        mAdView!!.loadAd(adRequest!!)
        mAdView!!.setAdListener(object : AdListener() {
            override fun onAdOpened() {}
            override fun onAdClosed() {}

            override fun onAdFailedToLoad(errorCode: LoadAdError) {
                mAdView!!.visibility = View.GONE
            }
            override fun onAdClicked() { }
            override fun onAdLoaded() {  }
        })
        // This listener replaces the one set just above. A failed load hides the banner, and a
        // successful load shows it.
        mAdView!!.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) { mAdView!!.visibility = View.GONE }
            override fun onAdLoaded() { super.onAdLoaded(); mAdView!!.visibility = View.VISIBLE }
        })


        today = Date()
        date  = today

        //get intent
        val extras = intent.extras
        if (extras != null) {
            Log.d("Extras",extras.getString("Act","0"))
            // The extra is read as a string with "0" as default; a non-numeric value makes toInt
            // throw.
            flagAct = extras.getString("Act","0").toInt()
        }
        val fm = supportFragmentManager
        var ft = fm.beginTransaction()

        // Only flagAct 3 and 5 pick a different first screen; with no extras, flagAct stays 0 and
        // DailyNote is shown.
        if(flagAct == 3){
            date = today
            ft.replace(R.id.fragment_container, YearlyNote())
            ft.commit()
        }
        else if(flagAct == 5){
            date = today
            ft.replace(R.id.fragment_container, ReportMonthly())
            ft.commit()
        }
        //default daily screen
        else {
            ft.replace(R.id.fragment_container, DailyNote())
            ft.commit()
        }

        checkBackupNotif()
    }

    fun requestAds(){


        // Reloads only an INVISIBLE banner; one that is GONE or VISIBLE is left as is.
        if(mAdView!!.visibility == View.INVISIBLE) {
            mAdView!!.loadAd(adRequest!!)
        }

    }

    /**
     * For each month from 2015 through 2023, rewrites expense and income items whose value holds a
     * point using removePoint. It sums every value with plus from "000" and stores the total as
     * that month's summary.
     */
    fun fixSummary(){
        val db = DBHandler(applicationContext)
        val utilities = Utilities()

        for (i in 2015..2023) {
            for (j in 1..12) {
                val oldItems          = db.selectItem(j, i)
                val oldItemsIncome    = db.selectItemIncome(j, i)

                if (oldItems.size > 0) {
                    var total = "000"
                    for (e in oldItems.iterator()) {
                        var value = e.value
                        // split with a plain string delimiter, not a regex, so a size above 1
                        // means the value has at least one point.
                        if (value.split(".").size > 1) {
                            value = utilities.removePoint(e.value)
                            db.updateItem(e.id, e.detail, value)
                        }
                        total = utilities.plus(total, value)
                    }
                    val summary = db.summaryValue(j, i)
                    // summaryValue returns "-1" when the month has no summary row. An existing row
                    // is updated even when the total is "000", while a missing row is inserted
                    // only for a non-zero total.
                    if (summary.compareTo("-1") != 0) db.updateSummary(j, i, total) else if (total.compareTo("000") != 0) db.insertSummary(Summary(j, i, total))
                }

                if (oldItemsIncome.size > 0) {
                    var total = "000"
                    for (e in oldItemsIncome.iterator()) {
                        var value = e.value
                        if(value.split(".").size>1) {
                            value = utilities.removePoint(e.value)
                            db.updateItemIncome(e.id, e.detail, value)
                        }
                        total = utilities.plus(total, value)
                    }
                    val summaryIncome = db.summaryIncomeValue(j, i)
                    // Same rule as for expenses, applied to the income summary.
                    if (summaryIncome.compareTo("-1") != 0) db.updateIncomeSummary(j, i, total) else if (total.compareTo("000") != 0) db.insertIncomeSummary(Summary(j, i, total))
                }
            }
        }
    }

    fun checkBackupNotif(){

        val curDate = Date()
        val formatDate = SimpleDateFormat("yyyy/MM/dd")

        // Holds the next due date as "yyyy/MM/dd", so comparing the strings orders them by date;
        // "-1" means no date is set yet, and the first run only schedules one.
        val countDate = preferenceManager!!.backup!!
        if(countDate.compareTo("-1")==0) setBackupTime(curDate)
        else{
            val now = formatDate.format(curDate)
            //backup time comparasion, if equal or less give notif for backup
            if (countDate.compareTo(now) <= 0) if (preferenceManager!!.canNotif == 1) {
                val layoutView = View.inflate(
                    this, R.layout.dialog_checkbox,
                    null
                )
                val checkBox = layoutView.findViewById<CheckBox>(R.id.checkbox)
                val builder = AlertDialog.Builder(this)
                builder.setTitle("Backup")
                builder.setMessage("It's has been at least 7 days since your last backup. Do you want to backup your data?")
                    .setView(layoutView)
                    .setCancelable(true)
                    .setPositiveButton("Yes") { dialog, id ->
                        if(checkBox.isChecked) setBackupTime(curDate)

                        val i = Intent(this, Misc::class.java)
                        startActivity(i)
                        overridePendingTransition(R.anim.fadein, R.anim.scaling)
                        finish()
                    }
                    .setNegativeButton("No") { dialog, id ->
                        if(checkBox.isChecked) setBackupTime(curDate)
                        dialog.cancel()
                    }
                    .show()
            }

        }
    }

    /**
     * Calendar does the adding, so month and year ends roll over: day 28 of a 30-day month becomes
     * day 5 of the next month.
     */
    fun setBackupTime(dt:Date){
        val formatDate = SimpleDateFormat("yyyy/MM/dd")
        val c = Calendar.getInstance()
        c.time = dt
        c.add(Calendar.DATE, 7)
        val newBackup = formatDate.format(c.time)
        preferenceManager!!.insertBackup(newBackup)
    }

    override fun onKeyDown(keycode: Int, e: KeyEvent): Boolean {
        // Back is always consumed here by returning true; other keys go to the default handling.
        when (keycode) {
            KeyEvent.KEYCODE_BACK -> {
                exitByBackKey()
                return true
            }
        }
        return super.onKeyDown(keycode, e)
    }

    protected fun exitByBackKey() {

        // flagAct 2 and 4 only swap the fragment, so this activity stays open.
        if(flagAct ==2) { //from yearly

            val fm = supportFragmentManager
            var ft = fm.beginTransaction()
            ft.setCustomAnimations(R.anim.fadein,R.anim.scaling)
            ft.replace(
                R.id.fragment_container,
                YearlyNote()
            )
            ft.commit()
        }
        else if(flagAct == 4){

            val fm = supportFragmentManager
            var ft = fm.beginTransaction()
            ft.setCustomAnimations(R.anim.fadein,R.anim.scaling)
            ft.replace(
                R.id.fragment_container,
                ReportMonthly()
            )
            ft.commit()

        }
        else{
            // Both days are formatted as dd/MM/yyyy strings, so the equality test ignores the time
            // of day.
            val df = SimpleDateFormat("dd/MM/yyyy")
            val dt = df.format(date)
            val today = df.format(today)

            // ReportDaily takes priority over the date check while flagReport is 1.
            if (flagAct == 1 && flagReport == 1){
                flagReport = 0
                val fm = supportFragmentManager
                var ft = fm.beginTransaction()
                ft.setCustomAnimations(R.anim.fadein,R.anim.scaling)
                ft.replace(
                    R.id.fragment_container,
                    ReportDaily()
                )
                ft.commit()
            }

            else if (flagAct == 1 && dt.compareTo(today) != 0) {

                val fm = supportFragmentManager
                var ft = fm.beginTransaction()
                ft.setCustomAnimations(R.anim.fadein,R.anim.scaling)
                ft.replace(
                    R.id.fragment_container,
                    MonthlyNote()
                )
                ft.commit()

            }
            else{
                // Yes finishes the activity, and No only closes the dialog.
                AlertDialog.Builder(this).setMessage("Quit?")
                    .setPositiveButton(
                        "Yes"
                    ) { _, _ ->
                        finish()
                    }
                    .setNegativeButton(
                        "No"
                    ) { _, _ ->
                    }
                    .show()
            }
        }
    }

}
