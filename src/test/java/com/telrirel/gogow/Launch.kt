package com.telrirel.gogow

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The start, not a test: does the Android launcher's part. It starts the launcher activity that
 * the manifest names, lets the splash run, and prints each screen that comes up.
 * Run it with: mvn test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val activity = Robolectric.buildActivity(
                Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
            println("screen ${activity.javaClass.simpleName}: " + buttons(activity.window.decorView).joinToString { "[${it.text}]" })
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("  over it, a dialog: ${it.javaClass.simpleName}") }
            intent = shadowOf(activity).nextStartedActivity
        }
    }

    private fun buttons(view: View): List<Button> = when (view) {
        is Button -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { buttons(view.getChildAt(it)) }
        else -> emptyList()
    }
}
