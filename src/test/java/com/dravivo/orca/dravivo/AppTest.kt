/*
 * Base for the Robolectric tests. start builds MainActivity, with the Act extra if given, through
 * its whole startup and then drains the main looper. The view helpers look inside the fragment in
 * fragment_container when the activity is MainActivity, and in the activity itself otherwise. Each
 * action helper idles the looper afterwards, so fragment swaps and dialogs are in place before the
 * next assert. Test data goes in through the same DBHandler insert calls the app uses, each with a
 * Summary for its month.
 */
package com.dravivo.orca.dravivo

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/**
 * Starts the app's screens under Robolectric and reads them as a user would; the data goes in
 * through DBHandler.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    /**
     * Lazy, so it is built on first use inside a test, once the application exists.
     */
    val db: DBHandler by lazy { DBHandler(RuntimeEnvironment.getApplication()) }
    /**
     * Taken from the real clock, so the tests follow the current date.
     */
    val year = Calendar.getInstance().get(Calendar.YEAR)
    val lastYear = year - 1

    /**
     * Pending fragment commits and posted work run only when the main looper is idled.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun start(act: String? = null): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        if (act != null) intent.putExtra("Act", act)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    fun <T : Activity> startActivity(type: Class<T>): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        idle()
        return activity
    }

    fun screen(a: MainActivity): Fragment = a.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    /**
     * Ids such as inputValue resolve in whichever fragment MainActivity is showing at the time.
     */
    fun view(a: Activity, id: Int): View =
        if (a is MainActivity) screen(a).requireView().findViewById(id) else a.findViewById(id)

    fun text(a: Activity, id: Int): String = (view(a, id) as TextView).text.toString()

    fun click(a: Activity, id: Int) {
        view(a, id).performClick()
        idle()
    }

    fun back(a: Activity) {
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        idle()
    }

    /** The texts of each row of a list, a row's texts joined by "|". */
    fun rows(a: Activity, listId: Int): List<String> {
        val list = view(a, listId) as LinearLayout
        return (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString("|") }
    }

    /**
     * Collects texts depth-first in child order; a row holding "Lunch" and "1,234.50" gives
     * "Lunch|1,234.50".
     */
    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun row(a: Activity, listId: Int, index: Int): View = (view(a, listId) as LinearLayout).getChildAt(index)

    /**
     * The latest dialog shown during the test, which may come from an earlier start.
     */
    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()

    fun nextStarted(a: Activity): Intent? = shadowOf(a).nextStartedActivity

    /**
     * value uses the implied-decimal form, so "1250" means 12.50.
     */
    fun expense(day: Int, month: Int, year: Int, value: String, detail: String) =
        db.insertItem(Item(0, day, month, year, value, detail), Summary(month, year, value))

    fun income(day: Int, month: Int, year: Int, value: String, detail: String) =
        db.insertItemIncome(Item(0, day, month, year, value, detail), Summary(month, year, value))
}
