/*
 * Lets the user sign in with a Google account limited to Drive files and then open a Drive file
 * picker. It also copies the app database to and from a fixed external-storage file, and totals a
 * month's item values day by day. Control runs from the two button listeners in onCreate, through
 * startActivityForResult, into onActivityResult, which dispatches on the companion request codes.
 * The shared state is mDriveServiceHelper: it stays null until handleSignInResult succeeds, and
 * the import button does nothing before then.
 */
package com.dravivo.orca.dravivo

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class Testing : AppCompatActivity() {
    var buttonExport: Button?=null
    var buttonImport: Button?=null


        override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_testing)
            // Storage write access is requested on every creation under REQUEST_CODE_OPENER, the
            // same code the picker uses; they do not clash because permission answers arrive in
            // onRequestPermissionsResult, not onActivityResult.
            ActivityCompat.requestPermissions(this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                REQUEST_CODE_OPENER)
        buttonExport=findViewById(R.id.buttonExport)
        // Export starts Google sign-in asking for the email and the DRIVE_FILE scope, and the
        // result returns as REQUEST_CODE_SIGN_IN, where a successful result builds the Drive
        // helper.
        buttonExport!!.setOnClickListener {
            val googleSignInOptions=GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(Scope(DriveScopes.DRIVE_FILE))
                .build()
            val googleSignInClient=GoogleSignIn.getClient(this,googleSignInOptions)
            startActivityForResult(googleSignInClient.signInIntent, REQUEST_CODE_SIGN_IN)
        }
        buttonImport=findViewById(R.id.btnImport)
        buttonImport!!.setOnClickListener {
            // Before a successful sign-in has set mDriveServiceHelper, a click is ignored without
            // any message.
            if(mDriveServiceHelper!=null){
                Log.d("Drive", "Opening file picker.")
                // The returned intent is asserted non-null, and the picker's result comes back
                // under REQUEST_CODE_OPENER.
                val pickerIntent:Intent= mDriveServiceHelper!!.createFilePickerIntent()!!
                startActivityForResult(pickerIntent, REQUEST_CODE_OPENER)

            }
        }
    }
    /**
     * Null until handleSignInResult's success listener assigns it; a later failed sign-in leaves
     * the previous value in place.
     */
    private var mDriveServiceHelper: DriveServiceHelper? = null

    /**
     * onActivityResult uses these codes to tell the sign-in, picker and creator results apart.
     */
    companion object{
        private const val REQUEST_CODE_SIGN_IN=0
        private const val REQUEST_CODE_OPENER =1
        private const val REQUEST_CODE_CREATOR = 2
    }
    /**
     * Works asynchronously. On success the account becomes the selected account of an OAuth2
     * credential limited to DRIVE_FILE, which authorizes a Drive client using the Android HTTP
     * transport and Gson parsing. On failure only a log entry is written.
     */
    private fun handleSignInResult(result: Intent?) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
            .addOnSuccessListener { googleAccount ->
                Log.d("Drive", "Signed in as " + googleAccount.email)

                // Use the authenticated account to sign in to the Drive service.
                val credential = GoogleAccountCredential.usingOAuth2(
                    this, setOf<String>(DriveScopes.DRIVE_FILE))
                credential.selectedAccount = googleAccount.account
                val googleDriveService = Drive.Builder(
                    AndroidHttp.newCompatibleTransport(),
                    GsonFactory(),
                    credential)
                    .setApplicationName("Drive API Migration")
                    .build()
                mDriveServiceHelper = DriveServiceHelper(googleDriveService)
            }
            .addOnFailureListener { exception ->
                Log.e("Drive", "Unable to sign in.", exception)
            }
    }

    private fun openFileFromFilePicker(uri: Uri) {
        if (mDriveServiceHelper != null) {
            Log.d("Drive", "Opening " + uri.path)


        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CODE_SIGN_IN ->{
                Log.d("Drive",resultCode.toString())
                // Only RESULT_OK reaches handleSignInResult; a cancelled sign-in is merely logged
                // by its result code.
                if(resultCode==RESULT_OK){
                    handleSignInResult(data)
                }
            }
            REQUEST_CODE_OPENER->{
                if (resultCode == RESULT_OK) {
                    // On RESULT_OK the data intent is asserted non-null, while a null URI inside
                    // it is skipped silently.
                    val uri = data!!.data
                    if (uri != null) {
                        openFileFromFilePicker(uri)
                    }
                }else{
                    Toast.makeText(applicationContext,"Failed to restore.\nPlease try again", Toast.LENGTH_LONG).show()
                }
            }
            REQUEST_CODE_CREATOR->{
                if (resultCode == RESULT_OK) {
                    Toast.makeText(applicationContext,"Backup success", Toast.LENGTH_LONG).show()
                }else{
                    Toast.makeText(applicationContext,"Failed to backup.\nPlease try again", Toast.LENGTH_LONG).show()
                }
            }
        }

    }
    /**
     * Copies the DraviVo database file byte for byte to DraviVo/database_copy.db under the
     * external storage root; FileOutputStream truncates an earlier copy. The source is opened
     * first, so a missing database ends the method before any folder is created, and every
     * exception is only logged.
     */
    fun exportDB() {
        try {
            var filepath="DraviVo"
            var dbFile = applicationContext.getDatabasePath(filepath)

            var fis = FileInputStream(dbFile)

            val sd = Environment.getExternalStorageDirectory()
            if (sd != null) {
                // Set the output folder on the SDcard
                val directory = File(sd.toString() + "/DraviVo")

                // Create the folder if it doesn't exist:
                directory.mkdirs()

                // Set the output file in the SDcard
                val dbNameDevice="database_copy.db"
                val dbFilePath= "$directory/$dbNameDevice"
                val newDbFile = File(dbFilePath)
                // The existing-file branch only logs; the stream below overwrites the file in both
                // cases.
                if(!newDbFile.exists()){
                    newDbFile.createNewFile()
                }else{
                    Log.d("Report","Exist")
                }

                var fs = FileOutputStream(newDbFile)

                // Copy the DB to the output file
                val buffer = ByteArray(1024)
                var read= fis.read(buffer)
                // read returns the byte count, up to 1024, or -1 at the end, so a 2500-byte
                // database is written as 1024, 1024 and 452 bytes.
                while (read > 0) {
                    fs.write(buffer, 0, read)
                    read = fis.read(buffer)
                }
                fs.flush()
                fs.close()

            }
            fis.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }catch (e:Exception){
            Log.d("Exception", e.message!!)
        }
    }
    /**
     * Reverse of exportDB: when the backup file exists, its bytes overwrite the app's DraviVo
     * database file; otherwise nothing changes.
     */
    fun importDB() {
        try {

            val filepath="DraviVo"
            val dbFile = applicationContext.getDatabasePath(filepath)



            val sd = Environment.getExternalStorageDirectory()
            if (sd != null) {
                // Get the backup folder on the SDcard
                val directory = File(sd.toString() + "/DraviVo")

                // Create the folder if it doesn't exist:
                directory.mkdirs()

                // Get the backup file from the SDcard
                val dbNameDevice="database_copy.db"
                val dbFilePath= "$directory/$dbNameDevice"
                val newDbFile = File(dbFilePath)

                if(newDbFile.exists()){
                    val fis = FileInputStream(newDbFile)
                    val fs= FileOutputStream(dbFile)
                    // Copy the backup over the DB file
                    val buffer = ByteArray(1024)
                    var read = fis.read(buffer)
                    while (read > 0) {
                        fs.write(buffer, 0, read)
                        read = fis.read(buffer)
                    }
                    fs.flush()
                    fs.close()
                    fis.close()

                }

            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }catch (e:Exception){
            Log.d("Exception", e.message!!)
        }
    }
    /**
     * A grant needs no action, while an empty or denied result only shows a toast.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_CODE_OPENER) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                Toast.makeText(this, "Permission denied to write your External storage", Toast.LENGTH_SHORT).show()            }
        }
    }
    /**
     * Sums the values DBHandler returns for each day of the current month and keeps the largest
     * daily total divided by 100 in max. The calendar starts at day 01 of the current month and
     * year, and the loop ends once adding a day reaches the next month, so it runs 28 to 31 times.
     */
    fun makeGraph(){
        var utilities=Utilities()
        var db=DBHandler(applicationContext)
        val current = Date()
        val c = Calendar.getInstance()
        val bulan= SimpleDateFormat("MM").format(current)     //bulan saat ini
        val tahun= SimpleDateFormat("yyyy").format(current)   //tahun saat ini
        val date="01-"+bulan+"-"+tahun
        try {
            c.time= SimpleDateFormat("dd-MM-yyyy").parse(date)
            var y:Float=0.0f
            var max:Float=0.0f              //max
            var month=bulan
            while(bulan.compareTo(SimpleDateFormat("MM").format(c.time))==0) {
                // Each day starts from the digit string 000, and values are added by
                // Utilities.plus. An item value of 12.50 contributes 1250, so a day totalling 1250
                // gives y = 12.5.
                var moneySpent="000"
                var today: Date = c.time
                var day = SimpleDateFormat("dd").format(today)
                month = SimpleDateFormat("MM").format(today)
                var year = SimpleDateFormat("yyyy").format(today)
                var row = db.selectItem(day.toInt(), month.toInt(), year.toInt())
                for (item in row) {
                    moneySpent=utilities.plus(moneySpent,item.value)

                }
                y=moneySpent.toFloat()/100
                if(max<y){
                    max=y
                }
                c.add(Calendar.DATE, 1)
            }
        } catch (e: Exception) {
            // Errors are ignored
        }
    }

}
