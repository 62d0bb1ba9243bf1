package dct.app.com.dct

import android.app.Activity
import android.app.IntentService
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.AbsSpinner
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration

/**
 * The host's part of running the app under Robolectric, as the system would do it: starts the
 * manifest's launcher activity, runs the services the app starts, starts the app's own activities
 * it asks for (keeping intents meant for other apps), resumes the one below when the front one
 * finishes, and lets the main looper run until the screen has settled.
 */
class AppHost {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<Activity>>()
    /** Intents the app handed to other apps (send, calendar). */
    val handedOff = ArrayList<Intent>()

    val front: Activity get() = stack.last().get()

    init {
        // the device's media engine: any source prepares, lasting a minute
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60000, 0) }
    }

    fun start(): AppHost {
        open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        return settle()
    }

    /** Clicks the first shown view with this id name, or the row of that number in the list shown. */
    fun tap(target: String): AppHost {
        val row = target.toIntOrNull()
        if (row == null) {
            val id = front.resources.getIdentifier(target, "id", app.packageName)
            val view = views(front.window.decorView).firstOrNull { it.id == id && id != 0 }
            (view ?: error("no view '$target' is shown on " + front.javaClass.simpleName)).performClick()
        } else {
            val list = views(front.window.decorView).first { it is RecyclerView || it is AdapterView<*> }
            when (list) {
                is RecyclerView -> list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
                is AbsSpinner -> list.setSelection(row)
                is AdapterView<*> -> list.performItemClick(list.getChildAt(row - list.firstVisiblePosition), row, list.getItemIdAtPosition(row))
            }
        }
        return settle()
    }

    /**
     * The texts the front screen shows, image views by their description in brackets, followed by
     * the size in pixels of the bitmap they show, and [progress] for a progress bar shown.
     */
    fun texts(): List<String> {
        return views(front.window.decorView).mapNotNull {
            when {
                it is TextView && it.text.isNotEmpty() -> it.text.toString()
                it is ImageView && it.contentDescription != null -> "[" + it.contentDescription + "]" +
                        ((it.drawable as? BitmapDrawable)?.bitmap?.let { bitmap -> " " + bitmap.width + "x" + bitmap.height } ?: "")
                it is ViewPager -> "[page " + (it.currentItem + 1) + " of " + it.adapter!!.count + "]"
                it is ProgressBar -> "[progress]"
                else -> null
            }
        }
    }

    /** The texts below the toolbar (its title and up arrow), image views left out. */
    fun rows(): List<String> = texts().drop(2).filter { !it.startsWith("[") }

    /** Every view shown under root, in layout order. */
    fun views(root: View): List<View> {
        if (!root.isShown) return emptyList()
        val found = arrayListOf(root)
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) found.addAll(views(root.getChildAt(i)))
        }
        return found
    }

    /**
     * Runs the main looper until the front screen shows no progress bar and its texts have not
     * changed for a second (10 s at most).
     */
    fun settle(): AppHost {
        var quiet = 0
        var last: List<String>? = null
        for (tick in 0 until 100) {
            runServices()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            followIntents()
            val now = texts()
            val waiting = views(front.window.decorView).any { it is ProgressBar }
            quiet = if (now == last && !waiting) quiet + 1 else 0
            last = now
            if (quiet >= 10) break
        }
        return this
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        stack.lastOrNull()?.pause()?.stop()
        stack.add(Robolectric.buildActivity(type, intent).setup())
    }

    private fun followIntents() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            if (intent.component?.packageName == app.packageName) open(intent) else handedOff.add(intent)
        }
        while (stack.size > 1 && front.isFinishing) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            stack.last().restart().start().resume()
        }
    }

    private fun runServices() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<IntentService>
            Robolectric.buildIntentService(type, intent).create().handleIntent().destroy()
        }
    }
}

/** A device with Google Play services: Robolectric's own has none. */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: android.content.Context): Int = ConnectionResult.SUCCESS
}
