/*
 * Misc is a separate activity, and its bottom buttons return through toMain, which restarts
 * MainActivity with an Act extra and finishes this activity. Backup and restore close the
 * DBHandler and copy the database file to or from DraviVo_backup.db. A backup also sets the next
 * reminder date. Export builds one ExportItem row per year and writes the marked years to
 * DraviVo_export.csv, replacing any earlier file.
 */
package com.dravivo.orca.dravivo

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Backup and restore of the database, the backup reminder switch and the export of chosen years
 * to a CSV file, all in the app's own external files folder.
 */
class Misc : AppCompatActivity() {
    var preferenceManager: PreferenceManager? = null
    var db: DBHandler? = null
    var u: Utilities? = null
    /**
     * One entry per row, in year order, so a year's index is the year minus 2015.
     */
    var years: MutableList<ExportItem> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_misc)
        preferenceManager = PreferenceManager(this)
        db = DBHandler(applicationContext)
        u = Utilities()

        // Disabled because this screen is already open.
        findViewById<ImageButton>(R.id.btnMisc).isEnabled = false
        findViewById<ImageButton>(R.id.btnCalendar).setOnClickListener { toMain("3") }
        findViewById<ImageButton>(R.id.btnToday).setOnClickListener { toMain(null) }
        findViewById<ImageButton>(R.id.btnReport).setOnClickListener { toMain("5") }
        findViewById<Button>(R.id.btnBackup).setOnClickListener { backup() }
        findViewById<Button>(R.id.btnRestore).setOnClickListener { restore() }
        findViewById<Button>(R.id.btnExport).setOnClickListener { export() }

        val checkNotif = findViewById<CheckBox>(R.id.checkNotif)
        checkNotif.isChecked = preferenceManager!!.canNotif == 1
        // canNotif 1 means the reminder is on; every change stores 1 or 0 right away.
        checkNotif.setOnCheckedChangeListener { _, isChecked ->
            preferenceManager!!.insertCanNotif(if (isChecked) 1 else 0)
        }

        // One row a year, from 2015 to the current year; a tap marks or unmarks it.
        val ll = findViewById<LinearLayout>(R.id.linearExport)
        // In 2024 this makes 10 rows, 2015 through 2024.
        for (year in 2015..Calendar.getInstance().get(Calendar.YEAR)) {
            val item = ExportItem(this, ll, year.toString())
            item.ll.setOnClickListener {
                if (item.marked == 0) item.changeSelect() else item.changeNormal()
            }
            years.add(item)
        }
    }

    /**
     * Act is read by MainActivity: "3" opens YearlyNote, "5" ReportMonthly, none DailyNote.
     */
    fun toMain(act: String?) {
        val intent = Intent(this, MainActivity::class.java)
        if (act != null) intent.putExtra("Act", act)
        startActivity(intent)
        overridePendingTransition(R.anim.fadein, R.anim.scaling)
        finish()
    }

    /**
     * Backup, restore and export all use the app's own folder on external storage.
     */
    fun folder(): File = getExternalFilesDir(null)!!

    fun backupFile(): File = File(folder(), "DraviVo_backup.db")

    fun backup() {
        // The handler is closed before the file is copied, in both directions; copyTo with true
        // overwrites an existing target.
        db!!.close()
        db!!.getDB().copyTo(backupFile(), true)
        // The next reminder falls 7 days from now, as MainActivity.setBackupTime computes it.
        val c = Calendar.getInstance()
        c.add(Calendar.DATE, 7)
        // Stored as yyyy/MM/dd, the form MainActivityTest reads back.
        preferenceManager!!.insertBackup(SimpleDateFormat("yyyy/MM/dd").format(c.time))
        Toast.makeText(this, "Backup saved to " + backupFile().path, Toast.LENGTH_LONG).show()
    }

    fun restore() {
        if (!backupFile().exists()) {
            Toast.makeText(this, "No backup found", Toast.LENGTH_LONG).show()
            return
        }
        db!!.close()
        // The database file itself is replaced, so the next reads see the backup's items and
        // summaries.
        backupFile().copyTo(db!!.getDB(), true)
        Toast.makeText(this, "Data restored from " + backupFile().path, Toast.LENGTH_LONG).show()
    }

    /**
     * Writes the marked years' expense and income items as kind, date, detail and amount lines.
     */
    fun export() {
        val marked = years.filter { it.marked == 1 }.map { it.year.toInt() }
        if (marked.isEmpty()) {
            Toast.makeText(this, "Choose the years to export", Toast.LENGTH_LONG).show()
            return
        }
        val file = File(folder(), "DraviVo_export.csv")
        val lines = StringBuilder("Kind,Date,Detail,Amount\n")
        // Expense rows come before income rows, and mark picks the label.
        for (item in db!!.selectAllItem() + db!!.selectAllItemIncome()) {
            if (item.year !in marked) continue
            // %02d pads the day and month, so 1 January becomes 01/01. The detail is quoted with
            // inner quotes doubled, so a comma as in "Bread, white" stays in one field. givePoint
            // writes "1250" as 12.50 and "10000" as 100, as MiscTest expects.
            lines.append(if (item.mark == 1) "Expense" else "Income")
                .append(String.format(",%02d/%02d/%d,\"", item.day, item.month, item.year))
                .append(item.detail.replace("\"", "\"\"")).append("\",")
                .append(u!!.givePoint(item.value)).append("\n")
        }
        // writeText replaces the whole file.
        file.writeText(lines.toString())
        Toast.makeText(this, "Exported to " + file.path, Toast.LENGTH_LONG).show()
    }
}
