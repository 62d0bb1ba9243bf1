/*
 * Robolectric tests that starting the app with the ShadowGoogleApiAvailability shadow sends one
 * device registration to the ContentServer rule and sets the sent-token preference. Without that
 * shadow, the app stays on MainActivity with a dialog showing and registers nothing.
 */
package dct.app.com.dct

import android.preference.PreferenceManager
import dct.app.com.dct.gcm.QuickstartPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Push registration. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    @get:Rule
    val server = ContentServer()

    /**
     * Defaults to false, so a flag that was never written reads as not sent.
     */
    private fun sent() = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
            .getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false)

    @Test
    @Config(shadows = [ShadowGoogleApiAvailability::class])
    fun homeRegistersTheDeviceTokenWithTheServer() {
        AppHost().start()
        // Polls up to 50 times at 100 ms, about five seconds, until the server prints something.
        for (i in 0 until 50) if (server.printed.isEmpty()) Thread.sleep(100)
        // single() fails if nothing or more than one line was printed.
        val registered = server.printed.single()
        // \S+ stands for InstanceID's random per-install id, which differs on each run.
        assertTrue(registered, registered.matches(Regex("registered device \\S+:dct.app.com.dct:GCM \\(active\\)")))
        assertTrue(sent())
    }

    @Test
    fun withoutPlayServicesHomeShowsTheDialogAndRegistersNothing() {
        val host = AppHost().start()
        assertTrue(host.front is MainActivity)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(emptyList<String>(), server.printed)
        assertFalse(sent())
    }
}
