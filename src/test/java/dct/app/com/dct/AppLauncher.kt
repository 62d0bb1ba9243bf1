package dct.app.com.dct

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's start: boots it under Robolectric on a device with Play services, prints the screen in
 * front, then taps each of -Dtaps (view id names or list row numbers, comma-separated) and prints
 * what is in front after it, or the intent handed to another app.
 *
 *     mvn -q test -Dtest=AppLauncher -Dtaps=news,0
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class AppLauncher {

    @Test
    fun launch() {
        val host = AppHost().start()
        show(host)
        for (tap in System.getProperty("taps", "").split(",").map { it.trim() }.filter { it.isNotEmpty() }) {
            val handedOff = host.handedOff.size
            println("> tap $tap")
            host.tap(tap)
            if (host.handedOff.size > handedOff) show(host.handedOff.last()) else show(host)
        }
    }

    private fun show(host: AppHost) {
        println("== " + host.front.javaClass.simpleName)
        host.texts().forEach { println("   " + it.replace("\n", "\n   ")) }
    }

    private fun show(intent: Intent) {
        println("== handed to another app: " + intent.action + " " + (intent.type ?: intent.data))
        intent.extras?.keySet()?.sorted()?.forEach { println("   $it = " + intent.extras!!.get(it)) }
    }
}
