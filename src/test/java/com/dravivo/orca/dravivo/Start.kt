package com.dravivo.orca.dravivo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app under Robolectric, its host here (see README): MainActivity with the Act extra
 * of -Dact, or the activity named by -Dscreen (Misc, Report or Testing). Prints the texts on
 * screen and saves a picture of it as target/screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start : AppTest() {

    @Test
    fun start() {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        System.getProperty("act")?.let { intent.putExtra("Act", it) }
        // A missing or unknown -Dscreen falls back to MainActivity.
        val type: Class<out Activity> = when (System.getProperty("screen")) {
            "Misc" -> Misc::class.java
            "Report" -> Report::class.java
            "Testing" -> Testing::class.java
            else -> MainActivity::class.java
        }
        // visible() attaches the window so the decor view gets a size; Bitmap.createBitmap throws
        // on a zero width or height.
        val activity = Robolectric.buildActivity(type, intent).setup().visible().get()
        idle()
        val root = activity.window.decorView
        println(shown(root).joinToString("\n"))
        val picture = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        // The path is relative to the working directory, and opening it fails if the target folder
        // is missing.
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved target/screen.png")
    }

    /**
     * A hidden view hides its whole subtree, and empty texts are dropped.
     */
    fun shown(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString()).filter { it.isNotEmpty() }
        v is ViewGroup -> (0 until v.childCount).flatMap { shown(v.getChildAt(it)) }
        else -> emptyList()
    }
}
