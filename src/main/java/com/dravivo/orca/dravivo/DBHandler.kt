/*
 * Stores dated money entries in a local SQLite database: expense rows in the Item table and income
 * rows in the Income table. Each table has a second table that holds one running total per month
 * and year. Every insert, update and delete of an entry also writes the matching total row in the
 * same call. It reads the current total through summaryValue or summaryIncomeValue and combines
 * the strings with Utilities.plus and min. Read methods turn each row into an Item whose mark
 * records the source table: 1 for Item and 2 for Income.
 */
package com.dravivo.orca.dravivo

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.io.File

/**
 * Opens the database file DATABASE_NAME at DATABASE_VERSION with the default cursor factory (the
 * null argument); onCreate or onUpgrade runs on the first call to readableDatabase or
 * writableDatabase.
 */
class DBHandler(var context: Context): SQLiteOpenHelper(context, DATABASE_NAME,null,DATABASE_VERSION) {
    /**
     * Each method that uses this assigns a fresh Utilities before any dereference, so the !! calls
     * never see null.
     */
    private var u: Utilities? = null;

    /**
     * Runs only when the database file does not exist yet, and creates all four tables at once.
     * SQLite gives the declared type STRING numeric affinity, so a value text that reads as a
     * number may be stored as a number and may not come back character for character. The two
     * summary tables have no key or unique constraint, so nothing in the schema stops two rows for
     * the same month and year.
     */
    override fun onCreate(db: SQLiteDatabase) {
        val expense = ("CREATE TABLE " + TABLE_ITEM + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_DAY + " INTEGER ,"
                + KEY_MONTH + " INTEGER ,"
                + KEY_YEAR + " INTEGER ,"
                + KEY_DETAIL + " TEXT ,"
                + KEY_VALUE + " STRING "+ ")")

        val income = ("CREATE TABLE " + TABLE_INCOME + "("
                + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + KEY_DAY + " INTEGER ,"
                + KEY_MONTH + " INTEGER ,"
                + KEY_YEAR + " INTEGER ,"
                + KEY_DETAIL + " TEXT ,"
                + KEY_VALUE + " STRING "+ ")")

        val summaryDB = ("CREATE TABLE "+ TABLE_SUMMARY+"("
                + KEY_MONTH+" INTEGER ,"
                + KEY_YEAR +" INTEGER ,"
                + KEY_VALUE +" STRING )")

        val summaryIncome = ("CREATE TABLE "+ TABLE_SUMMARY_INCOME+"("
                + KEY_MONTH+" INTEGER ,"
                + KEY_YEAR +" INTEGER ,"
                + KEY_VALUE +" STRING )")

        // The entry tables come before the total tables; none of the tables refers to another, so
        // the order does not matter to SQLite.
        db.execSQL(expense)
        db.execSQL(income)
        db.execSQL(summaryDB)
        db.execSQL(summaryIncome)

    }

    /**
     * Acts only when the target version is 3. It adds the income table and its totals table to a
     * database that held only the expense tables, and leaves the Item and Summary rows as they
     * are. An upgrade to any other version changes no schema.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        when (newVersion) {
            3        -> {
                val income = ("CREATE TABLE " + TABLE_INCOME + "("
                        + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + KEY_DAY + " INTEGER ,"
                        + KEY_MONTH + " INTEGER ,"
                        + KEY_YEAR + " INTEGER ,"
                        + KEY_DETAIL + " TEXT ,"
                        + KEY_VALUE + " STRING "+ ")")

                val summaryIncome = ("CREATE TABLE "+ TABLE_SUMMARY_INCOME+"("
                        + KEY_MONTH+" INTEGER ,"
                        + KEY_YEAR +" INTEGER ,"
                        + KEY_VALUE +" STRING )")


                db.execSQL(income)
                db.execSQL(summaryIncome)
            }
        }
    }

    /**
     * Returns the path Android uses for this database name; the file exists only after the helper
     * has opened the database once.
     */
    fun getDB() : File{
        return context.getDatabasePath(DATABASE_NAME)
    }

    /**
     * Returns true when any stored value in Item or Income contains a dot anywhere: '12.50'
     * matches, '1250' does not. Only the first match matters, so moveToFirst is enough. Income is
     * queried only when Item had no match.
     */
    fun checkErrorData() : Boolean{
        val db = this.writableDatabase
        var check = false

        var cursor = db.rawQuery("SELECT "+ KEY_ID +" FROM "+TABLE_ITEM+" WHERE "+KEY_VALUE+" LIKE '%.%'",null)
        if(cursor.moveToFirst()){
            check = true
        }
        cursor.close()

        if(!check){
            cursor = db.rawQuery("SELECT "+ KEY_ID +" FROM "+TABLE_INCOME+" WHERE "+KEY_VALUE+" LIKE '%.%'",null)
            if(cursor.moveToFirst()){
                check = true
            }
            cursor.close()
        }

        db.close()
        return check
    }


    /*-------------------------- table Item ----------------------------*/

    //###Item###
    fun selectAllItem(): MutableList<Item> {
        // Reads every expense row in table order with no filter or sorting; an empty table gives
        // an empty list.
        var mItemList: MutableList<Item> = ArrayList<Item>()
        val select = "SELECT * FROM " + TABLE_ITEM
        val db = this.writableDatabase
        val cursor = db.rawQuery(select, null)
        if (cursor.moveToFirst()) {
            do {
                // With SELECT * the column order is that of onCreate: 0 id, 1 day, 2 month, 3
                // year, 4 detail, 5 value. Column 5 (value) is passed before column 4 (detail).
                // parseInt throws on a NULL id, day, month or year, while toString() turns a NULL
                // detail or value into the text "null".
                var item = Item(
                        Integer.parseInt(cursor.getString(0)),
                        Integer.parseInt(cursor.getString(1)),
                        Integer.parseInt(cursor.getString(2)),
                        Integer.parseInt(cursor.getString(3)),
                        cursor.getString(5).toString(),
                        cursor.getString(4).toString())
                // Mark 1 tags the entry as coming from the expense table; the income readers use
                // 2.
                item.mark = 1
                mItemList.add(item)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return mItemList
    }

    fun selectItem(idItem: Int): Item? {
        // Returns null when no row has this id; id is the primary key, so the loop runs at most
        // once.
        var item: Item? = null
        val select = "SELECT * FROM " + TABLE_ITEM + " where " + KEY_ID + "=" + idItem
        val db = this.writableDatabase
        val cursor = db.rawQuery(select, null)
        if (cursor.moveToFirst()) {
            do {
                item = Item(
                        Integer.parseInt(cursor.getString(0)),
                        Integer.parseInt(cursor.getString(1)),
                        Integer.parseInt(cursor.getString(2)),
                        Integer.parseInt(cursor.getString(3)),
                        cursor.getString(5).toString(),
                        cursor.getString(4).toString())
                item.mark = 1
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return item
    }

    /**
     * Entries of one month, sorted by day ascending. The column list is given explicitly, so the
     * indexes below match the same mapping as in selectAllItem.
     */
    fun selectItem(iMonth: Int, iYear: Int): List<Item> {
        var mItemList: MutableList<Item> = ArrayList<Item>()

        val db = readableDatabase
        val c = db.query(
                TABLE_ITEM, /* Table that we want to query */arrayOf(
                KEY_ID,
                KEY_DAY,
                KEY_MONTH,
                KEY_YEAR,
                KEY_DETAIL,
                KEY_VALUE
        ), /* Columns we want returned */KEY_MONTH + "=?" + " AND " + KEY_YEAR + "=?",  /* Columns for the WHERE clause */
                arrayOf(java.lang.String.valueOf(iMonth), java.lang.String.valueOf(iYear)),  /* Values for the WHERE clause. */ null, /* Columns for Group By clause. */ null, /* Columns for Having clause. */ KEY_DAY + " ASC" /* ordering */
        )

        if (c.moveToFirst()) {
            do {
                var item = Item(
                        Integer.parseInt(c.getString(0)),
                        Integer.parseInt(c.getString(1)),
                        Integer.parseInt(c.getString(2)),
                        Integer.parseInt(c.getString(3)),
                        c.getString(5).toString(),
                        c.getString(4).toString())
                item.mark = 1
                mItemList.add(item)
            } while (c.moveToNext())
        }
        c.close()
        db.close()
        return mItemList
    }

    fun selectItemWithFilter(iMonth: Int, iYear: Int, filter: String): List<Item> {
        // Wraps the text for a substring LIKE match, so "rice" becomes "%rice%". Only the stored
        // detail is upper-cased; the pattern is bound as it is passed in.
        var filter: String = "%${filter}%"
        var mItemList: MutableList<Item> = ArrayList<Item>()

        val db = readableDatabase
        // Same month and year filter and day ordering as selectItem(iMonth, iYear), plus the
        // detail pattern as a third bound argument.
        val c = db.query(
                TABLE_ITEM, /* Table that we want to query */arrayOf(
                KEY_ID,
                KEY_DAY,
                KEY_MONTH,
                KEY_YEAR,
                KEY_DETAIL,
                KEY_VALUE
        ), /* Columns we want returned */KEY_MONTH + "=?" + " AND " + KEY_YEAR + "=?"
                + " AND UPPER(" + KEY_DETAIL + ") LIKE ?"
                ,  /* Columns for the WHERE clause */
                arrayOf(java.lang.String.valueOf(iMonth), java.lang.String.valueOf(iYear), filter ),  /* Values for the WHERE clause. */ null, /* Columns for Group By clause. */ null, /* Columns for Having clause. */ KEY_DAY + " ASC" /* ordering */
        )

        if (c.moveToFirst()) {
            do {
                var item = Item(
                        Integer.parseInt(c.getString(0)),
                        Integer.parseInt(c.getString(1)),
                        Integer.parseInt(c.getString(2)),
                        Integer.parseInt(c.getString(3)),
                        c.getString(5).toString(),
                        c.getString(4).toString())
                item.mark = 1
                mItemList.add(item)
            } while (c.moveToNext())
        }
        c.close()
        db.close()
        return mItemList
    }

    /**
     * Entries of a single day. No orderBy is given, so the rows come in whatever order SQLite
     * returns them.
     */
    fun selectItem(iDay: Int, iMonth: Int, iYear: Int): List<Item> {
        var mItemList: MutableList<Item> = ArrayList<Item>()

        val db = readableDatabase
        val c = db.query(
                TABLE_ITEM, /* Table that we want to query */arrayOf(
                KEY_ID,
                KEY_DAY,
                KEY_MONTH,
                KEY_YEAR,
                KEY_DETAIL,
                KEY_VALUE
        ), /* Columns we want returned */KEY_DAY + "=?" + " AND " + KEY_MONTH + "=?" + " AND " + KEY_YEAR + "=?",  /* Columns for the WHERE clause */
                arrayOf(java.lang.String.valueOf(iDay), java.lang.String.valueOf(iMonth), java.lang.String.valueOf(iYear)),  /* Values for the WHERE clause. */ null, /* Columns for Group By clause. */ null, /* Columns for Having clause. */ null, /* ordering */ null /* limit */
        )

        if (c.moveToFirst()) {
            do {
                var item = Item(
                        Integer.parseInt(c.getString(0)),
                        Integer.parseInt(c.getString(1)),
                        Integer.parseInt(c.getString(2)),
                        Integer.parseInt(c.getString(3)),
                        c.getString(5).toString(),
                        c.getString(4).toString())
                item.mark = 1
                mItemList.add(item)
            } while (c.moveToNext())
        }
        c.close()
        db.close()
        return mItemList
    }

    /**
     * Writes the entry row first and then updates or creates the total row for the entry's month
     * and year.
     */
    fun insertItem(item: Item, summary: Summary) {
        u = Utilities()
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_DAY, item.day)
        values.put(KEY_MONTH, item.month)
        values.put(KEY_YEAR, item.year)
        values.put(KEY_DETAIL, item.detail)
        values.put(KEY_VALUE, item.value)
        db.insert(TABLE_ITEM, null, values)

        // summaryValue returns the text "-1" when that month has no total row yet.
        val value = summaryValue(item.month, item.year)
        // Computed before the check; when the month has no total row the result goes unused.
        val newValue = u!!.plus(item.value, value)

        if (value.compareTo("-1") != 0) {//ข้อมูลบันทึกรายจ่ายที่ผ่านมา
            updateSummary(item.month, item.year, newValue)
        } else {//แรกของข้อมูลรายจ่ายทั้งหมด
            // The first total for a month is taken from the summary argument, not from item.value.
            insertSummary(summary)
        }
        db.close()
    }

    fun updateItem(id: Int, detail: String, value: String) {
        // The month and year defaults are used only when the id is not found, and in that case the
        // summary update below is skipped.
        u = Utilities()
        var mMonth: Int = 1
        var mYear: Int = 2018
        // selectItem opens and closes its own handle, so the handle for the writes is fetched only
        // after it returns.
        val item = selectItem(id)
        val db = this.writableDatabase
        var s: String
        if (item != null) {
            mMonth = item.month
            mYear = item.year
            val total = summaryValue(mMonth, mYear)
            // Passes the month total and the entry's stored value to min, then that result and the
            // new value to plus. The total row is rewritten from this result.
            val value2 = u!!.min(total, item.value)
            s = u!!.plus(value2, value)
        } else {
            // When the id is missing, no summary row is changed.
            s = "0"
        }

        // Uses the stored entry's month and year. This method changes only detail and value, so
        // the entry stays in the same month.
        val whereClause = KEY_MONTH + "=" + mMonth + " AND " + KEY_YEAR + "=" + mYear
        val valueSummary = ContentValues()
        valueSummary.put(KEY_VALUE, s)
        if (item != null) db.update(TABLE_SUMMARY, valueSummary, whereClause, null)

        val args = KEY_ID + "=" + id
        val values = ContentValues()
        values.put(KEY_DETAIL, detail)
        values.put(KEY_VALUE, value)
        // Runs even when the id was not found; the update then matches zero rows.
        db.update(TABLE_ITEM, values, args, null)
        db.close()
    }

    /**
     * Removes one expense entry and rewrites its month's total.
     */
    fun deleteItem(id: Int) {
        u = Utilities()
        var mMonth: Int = 1
        var mYear: Int = 2018
        // The entry is read before the delete because its month, year and value are needed after
        // the row is gone.
        val item = selectItem(id)
        val db = this.writableDatabase
        db.delete(TABLE_ITEM, KEY_ID + "=" + id, null)

        var s: String
        if (item != null) {
            mMonth = item.month
            mYear = item.year
            val mValue = item.value
            val value = summaryValue(mMonth, mYear)
            // Passes the current month total and the deleted entry's value to min; the result
            // becomes the new total.
            s = u!!.min(value, mValue)
        } else {
            s = "0"
        }
        //update summary
        val whereClause = KEY_MONTH + "=" + mMonth + " AND " + KEY_YEAR + "=" + mYear
        val valueSummary = ContentValues()
        valueSummary.put(KEY_VALUE, s)
        // Skipped when the id was not found, since there is then no value to take from any total.
        if (item != null) db.update(TABLE_SUMMARY, valueSummary, whereClause, null)
        db.close()
    }

    //=================================summary DB===============================
    fun summaryValue(month: Int, year: Int): String {
        // Reads the stored total for one month and year. Unlike the select methods it does not
        // close the handle; insertItem, updateItem and deleteItem call it between fetching their
        // own handle and closing it.
        val db = readableDatabase
        val cursor = db.query(
                TABLE_SUMMARY, /* Table that we want to query */arrayOf(
                KEY_MONTH,
                KEY_YEAR,
                KEY_VALUE
        ), /* Columns we want returned */KEY_MONTH + "=?" + " AND " + KEY_YEAR + "=?",  /* Columns for the WHERE clause */
                arrayOf(month.toString(), year.toString()),  /* Values for the WHERE clause. */ null, /* Columns for Group By clause. */ null, /* Columns for Having clause. */ null, /* ordering */ null /* limit */
        )

        var value: String
        // When several rows match, only the first one the cursor returns is used.
        if (cursor.count != 0) {//---- ข้อมูลที่ตรงตามเงื่อนไข
            cursor.moveToFirst()
            value = cursor.getString(2)
        } else {//---- ไม่พบข้อมูล ที่ตรงเงื่อนไข
            value = "-1"
        }
        cursor.close()
        return value
    }

    fun insertSummary(summary: Summary) {
        // Inserts the month, year and value exactly as the Summary carries them, with no check for
        // an existing row for that month.
        val db = this.readableDatabase
        val values = ContentValues()
        values.put(KEY_MONTH, summary.month)
        values.put(KEY_YEAR, summary.year)
        values.put(KEY_VALUE, summary.value)
        db.insert(TABLE_SUMMARY, null, values)
    }

    fun updateSummary(month: Int, year: Int, value: String) {
        // Uses bound arguments and changes every row with this month and year. It changes nothing
        // when no row exists, which is why insertItem only calls it after the "-1" check.
        val db = this.writableDatabase
        val whereClause = KEY_MONTH + " = ? AND " + KEY_YEAR + " = ?"
        val values = ContentValues()
        values.put(KEY_VALUE, value)
        db.update(
                TABLE_SUMMARY,
                values,
                whereClause,
                arrayOf(month.toString(), year.toString())
        )
    }



    /*---------------------- table Income -----------------------*/

    //###Income###
    fun selectAllItemIncome(): MutableList<Item> {
        // Same as selectAllItem but over the Income table.
        var mItemList: MutableList<Item> = ArrayList<Item>()
        val select = "SELECT * FROM " + TABLE_INCOME
        val db = this.writableDatabase
        val cursor = db.rawQuery(select, null)
        if (cursor.moveToFirst()) {
            do {
                var item = Item(
                        Integer.parseInt(cursor.getString(0)),
                        Integer.parseInt(cursor.getString(1)),
                        Integer.parseInt(cursor.getString(2)),
                        Integer.parseInt(cursor.getString(3)),
                        cursor.getString(5).toString(),
                        cursor.getString(4).toString())
                // Mark 2 tags the entry as income.
                item.mark = 2
                mItemList.add(item)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return mItemList
    }

    fun selectItemIncome(idItem: Int): Item? {
        // Same lookup as selectItem(idItem) on Income: null when the id is absent, and at most one
        // row.
        var item: Item? = null
        val select = "SELECT * FROM " + TABLE_INCOME + " where " + KEY_ID + "=" + idItem
        val db = this.writableDatabase
        val cursor = db.rawQuery(select, null)
        if (cursor.moveToFirst()) {
            do {
                item = Item(
                        Integer.parseInt(cursor.getString(0)),
                        Integer.parseInt(cursor.getString(1)),
                        Integer.parseInt(cursor.getString(2)),
                        Integer.parseInt(cursor.getString(3)),
                        cursor.getString(5).toString(),
                        cursor.getString(4).toString())
                item.mark = 2
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return item
    }

    fun selectItemIncomeWithFilter(iMonth: Int, iYear: Int, filter: String): List<Item> {
        // Same substring wrapping as selectItemWithFilter: "pay" becomes "%pay%".
        var filter: String = "%${filter}%"
        var mItemList: MutableList<Item> = ArrayList<Item>()

        val db = readableDatabase
        val c = db.query(
                TABLE_INCOME, /* Table that we want to query */arrayOf(
                KEY_ID,
                KEY_DAY,
                KEY_MONTH,
                KEY_YEAR,
                KEY_DETAIL,
                KEY_VALUE
        ), /* Columns we want returned */KEY_MONTH + "=?" + " AND " + KEY_YEAR + "=?"
                + " AND UPPER(" + KEY_DETAIL + ") LIKE ?"
                ,  /* Columns for the WHERE clause */
                arrayOf(java.lang.String.valueOf(iMonth), java.lang.String.valueOf(iYear), filter ),  /* Values for the WHERE clause. */ null, /* Columns for Group By clause. */ null, /* Columns for Having clause. */ KEY_DAY + " ASC" /* ordering */
        )

        if (c.moveToFirst()) {
            do {
                var item = Item(
                        Integer.parseInt(c.getString(0)),
                        Integer.parseInt(c.getString(1)),
                        Integer.parseInt(c.getString(2)),
                        Integer.parseInt(c.getString(3)),
                        c.getString(5).toString(),
                        c.getString(4).toString())
                item.mark = 2
                mItemList.add(item)
            } while (c.moveToNext())
        }
        c.close()
        db.close()
        return mItemList
    }

    /**
     * Income entries of one month, sorted by day ascending.
     */
    fun selectItemIncome(iMonth: Int, iYear: Int): List<Item> {
        var mItemList: MutableList<Item> = ArrayList<Item>()

        val db = readableDatabase
        val c = db.query(
                TABLE_INCOME, /* Table that we want to query */arrayOf(
                KEY_ID,
                KEY_DAY,
                KEY_MONTH,
                KEY_YEAR,
                KEY_DETAIL,
                KEY_VALUE
        ), /* Columns we want returned */KEY_MONTH + "=?" + " AND " + KEY_YEAR + "=?",  /* Columns for the WHERE clause */
                arrayOf(java.lang.String.valueOf(iMonth), java.lang.String.valueOf(iYear)),  /* Values for the WHERE clause. */ null, /* Columns for Group By clause. */ null, /* Columns for Having clause. */ KEY_DAY + " ASC" /* ordering */
        )

        if (c.moveToFirst()) {
            do {
                var item = Item(
                        Integer.parseInt(c.getString(0)),
                        Integer.parseInt(c.getString(1)),
                        Integer.parseInt(c.getString(2)),
                        Integer.parseInt(c.getString(3)),
                        c.getString(5).toString(),
                        c.getString(4).toString())
                item.mark = 2
                mItemList.add(item)
            } while (c.moveToNext())
        }
        c.close()
        db.close()
        return mItemList
    }

    /**
     * Income entries of a single day, in the order SQLite returns them.
     */
    fun selectItemIncome(iDay: Int, iMonth: Int, iYear: Int): List<Item> {
        var mItemList: MutableList<Item> = ArrayList<Item>()

        val db = readableDatabase
        val c = db.query(
                TABLE_INCOME, /* Table that we want to query */arrayOf(
                KEY_ID,
                KEY_DAY,
                KEY_MONTH,
                KEY_YEAR,
                KEY_DETAIL,
                KEY_VALUE
        ), /* Columns we want returned */KEY_DAY + "=?" + " AND " + KEY_MONTH + "=?" + " AND " + KEY_YEAR + "=?",  /* Columns for the WHERE clause */
                arrayOf(java.lang.String.valueOf(iDay), java.lang.String.valueOf(iMonth), java.lang.String.valueOf(iYear)),  /* Values for the WHERE clause. */ null, /* Columns for Group By clause. */ null, /* Columns for Having clause. */ null, /* ordering */ null /* limit */
        )

        if (c.moveToFirst()) {
            do {
                var item = Item(
                        Integer.parseInt(c.getString(0)),
                        Integer.parseInt(c.getString(1)),
                        Integer.parseInt(c.getString(2)),
                        Integer.parseInt(c.getString(3)),
                        c.getString(5).toString(),
                        c.getString(4).toString())
                item.mark = 2
                mItemList.add(item)
            } while (c.moveToNext())
        }
        c.close()
        db.close()
        return mItemList
    }

    /**
     * Income counterpart of insertItem: it inserts the entry, then updates the month total or
     * creates it from the summary argument.
     */
    fun insertItemIncome(item: Item, summary: Summary) {
        u = Utilities()
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(KEY_DAY, item.day)
        values.put(KEY_MONTH, item.month)
        values.put(KEY_YEAR, item.year)
        values.put(KEY_DETAIL, item.detail)
        values.put(KEY_VALUE, item.value)
        db.insert(TABLE_INCOME, null, values)


        // "-1" here also means no income total row for that month yet.
        val value = summaryIncomeValue(item.month, item.year)
        val newValue = u!!.plus(item.value, value)

        if (value.compareTo("-1") != 0) {//ข้อมูลบันทึกรายรับที่ผ่านมา
            updateIncomeSummary(item.month, item.year, newValue)
        } else {//แรกของข้อมูลรายรับทั้งหมด
            insertIncomeSummary(summary)
        }
        db.close()
    }

    /**
     * Income counterpart of updateItem. The defaults below matter only when the id is missing, and
     * then the summary write is skipped.
     */
    fun updateItemIncome(id: Int, detail: String, value: String) {
        u = Utilities()
        var mMonth: Int = 1
        var mYear: Int = 2018
        // Read before fetching writableDatabase, because selectItemIncome closes the handle it
        // opened.
        val item = selectItemIncome(id)
        val db = this.writableDatabase
        var s: String
        if (item != null) {
            mMonth = item.month
            mYear = item.year
            val total = summaryIncomeValue(mMonth, mYear)
            // Passes the income total and the old value to min, then that result and the new value
            // to plus.
            val value2 = u!!.min(total, item.value)
            s = u!!.plus(value2, value)
        } else {
            // A missing id changes no income summary row.
            s = "0"
        }

        val whereClause = KEY_MONTH + "=" + mMonth + " AND " + KEY_YEAR + "=" + mYear
        val valueSummary = ContentValues()
        valueSummary.put(KEY_VALUE, s)
        if (item != null) db.update(TABLE_SUMMARY_INCOME, valueSummary, whereClause, null)

        val args = KEY_ID + "=" + id
        val values = ContentValues()
        values.put(KEY_DETAIL, detail)
        values.put(KEY_VALUE, value)
        // Runs even for a missing id; it then matches zero rows.
        db.update(TABLE_INCOME, values, args, null)
        db.close()
    }

    /**
     * Income counterpart of deleteItem. The entry is read first so its month, year and value
     * survive the delete.
     */
    fun deleteItemIncome(id: Int) {
        u = Utilities()
        var mMonth: Int = 1
        var mYear: Int = 2018
        val item = selectItemIncome(id)
        val db = this.writableDatabase
        db.delete(TABLE_INCOME, KEY_ID + "=" + id, null)

        var s: String
        if (item != null) {
            mMonth = item.month
            mYear = item.year
            val value = summaryIncomeValue(mMonth, mYear)
            val mValue = item.value
            // Passes the current income total and the deleted entry's value to min; the result
            // becomes the new total.
            s = u!!.min(value, mValue)
        } else {
            s = "0"
        }
        val whereClause = KEY_MONTH + "=" + mMonth + " AND " + KEY_YEAR + "=" + mYear
        val valueSummary = ContentValues()
        valueSummary.put(KEY_VALUE, s)
        if (item != null) db.update(TABLE_SUMMARY_INCOME, valueSummary, whereClause, null)
        db.close()
    }

    //=================================summary DB===============================
    fun summaryIncomeValue(month: Int, year: Int): String {
        // Income counterpart of summaryValue. It returns "-1" when no row matches and leaves the
        // handle open for the calling method.
        val db = readableDatabase
        val cursor = db.query(
                TABLE_SUMMARY_INCOME, /* Table that we want to query */arrayOf(
                KEY_MONTH,
                KEY_YEAR,
                KEY_VALUE
        ), /* Columns we want returned */KEY_MONTH + "=?" + " AND " + KEY_YEAR + "=?",  /* Columns for the WHERE clause */
                arrayOf(month.toString(), year.toString()),  /* Values for the WHERE clause. */ null, /* Columns for Group By clause. */ null, /* Columns for Having clause. */ null, /* ordering */ null /* limit */
        )

        var value: String
        if (cursor.count != 0) {//---- ข้อมูลที่ตรงตามเงื่อนไข
            cursor.moveToFirst()
            value = cursor.getString(2)
        } else {//---- ไม่พบข้อมูล ที่ตรงเงื่อนไข
            value = "-1"
        }
        cursor.close()
        return value
    }

    fun insertIncomeSummary(summary: Summary) {
        // Inserts the Summary's fields into SummaryIncome as they are, without looking for an
        // existing month row.
        val db = this.readableDatabase
        val values = ContentValues()
        values.put(KEY_MONTH, summary.month)
        values.put(KEY_YEAR, summary.year)
        values.put(KEY_VALUE, summary.value)
        db.insert(TABLE_SUMMARY_INCOME, null, values)
    }

    fun updateIncomeSummary(month: Int, year: Int, value: String) {
        // Changes every SummaryIncome row for this month and year, and none if no such row exists.
        val db = this.writableDatabase
        val whereClause = KEY_MONTH + " = ? AND " + KEY_YEAR + " = ?"
        val values = ContentValues()
        values.put(KEY_VALUE, value)
        db.update(
                TABLE_SUMMARY_INCOME,
                values,
                whereClause,
                arrayOf(month.toString(), year.toString())
        )
    }


    companion object {
        /**
         * Version 3 is the only target onUpgrade handles. Raising this number without a matching
         * when branch would leave an existing schema unchanged.
         */
        private const val DATABASE_VERSION = 3
        private const val DATABASE_NAME = "DraviVo"

        /**
         * Table names: the expense table, the income table, and a totals table for each.
         */
        private const val TABLE_ITEM = "Item"
        private const val TABLE_INCOME = "Income"
        private const val TABLE_SUMMARY = "Summary"
        private const val TABLE_SUMMARY_INCOME = "SummaryIncome"

        /**
         * Column names shared by all four tables. The summary tables use only month, year and
         * value.
         */
        private const val KEY_ID = "id"
        private const val KEY_DAY = "day"
        private const val KEY_MONTH = "month"
        private const val KEY_YEAR = "year"
        private const val KEY_DETAIL = "detail"
        private const val KEY_VALUE = "value"
    }


}
