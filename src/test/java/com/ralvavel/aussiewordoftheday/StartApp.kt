/*
 * Runs the app's start under Robolectric. It resolves the launcher activity from the manifest and
 * builds it through its full start-up, then lets queued work finish. After that it prints every
 * visible text or hint on the screen and saves the window as a PNG. The printed list and the
 * picture come from the same settled view tree.
 */
package com.ralvavel.aussiewordoftheday

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README): launches the manifest's launcher activity as Android would, prints the texts
 * the main screen shows and saves the window as target/start-screen.png. Not part of `mvn test`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Throws if the manifest declares no launcher activity.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // Runs the work posted during start-up so that the texts and layout are final before they
        // are read.
        shadowOf(activity.mainLooper).idle()

        val root = activity.window.decorView
        println("Started ${activity.javaClass.name}; the screen shows:")
        printTexts(root)
        // Uses the laid-out window size, and Bitmap.createBitmap throws if either dimension is
        // zero.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // This is a relative path, resolved against the working directory of the test run.
        val png = File("target/start-screen.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${png.absolutePath} (${root.width}x${root.height})")
    }

    private fun printTexts(view: View) {
        // A hidden view is skipped along with its whole subtree; a view with empty text falls back
        // to its hint, if it has one.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotEmpty()) println("  ${view.javaClass.simpleName}: ${view.text}")
        if (view is TextView && view.text.isEmpty() && !view.hint.isNullOrEmpty()) println("  ${view.javaClass.simpleName} (hint): ${view.hint}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
