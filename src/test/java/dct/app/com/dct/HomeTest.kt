/*
 * Checks the home screen through AppHost against the rule's content server: its labels, the screen
 * each button opens, the share intent, the language setting and the About and Profile texts in
 * both languages. The language is stored in default shared preferences, so a fresh AppHost after a
 * switch still starts in Kannada; position 0 is English and 1 Kannada.
 */
package dct.app.com.dct

import android.content.Intent
import dct.app.com.dct.util.SharedMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Home screen, share, language setting, About and Profile. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class HomeTest {
    @get:Rule
    val server = ContentServer()

    /**
     * Home's texts in layout order, image descriptions excluded.
     */
    private val englishLabels = listOf("R.K. Sample, MLA Maddur", "About Us", "Profile", "Images", "Videos", "Events",
            "News", "Audio", "Achievements", "Settings", "Share")

    /**
     * Drops image views' bracketed descriptions and the page and progress markers.
     */
    private fun labels(host: AppHost) = host.texts().filter { !it.startsWith("[") }

    @Test
    fun homeShowsItsLabelsAndEachButtonOpensItsScreen() {
        val host = AppHost().start()
        assertTrue(host.front is MainActivity)
        assertEquals(englishLabels, labels(host))
        val screens = mapOf("about_us" to AboutusActivity::class, "profile" to ProfileActivity::class,
                "images" to GalleryImagesActivity::class, "videoes" to VideoActivity::class, "event" to EventActivity::class,
                "news" to NewsActivity::class, "audio" to AudioActivity::class, "achievemnt" to AchievementActivity::class,
                "settings" to SettingActivity::class)
        for ((button, screen) in screens) {
            host.tap(button)
            // The button id is the failure message; finishing returns to home before the next tap.
            assertEquals(button, screen.java, host.front.javaClass)
            host.front.finish()
            host.settle()
        }
    }

    @Test
    fun shareHandsPlainTextToAnotherApp() {
        val host = AppHost().start().tap("share")
        // Share hands one plain-text send intent to another app and leaves home in front.
        val intent = host.handedOff.single()
        assertEquals(Intent.ACTION_SEND, intent.action)
        assertEquals("text/plain", intent.type)
        assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT)!!.contains("R.K. Sample"))
        assertTrue(host.front is MainActivity)
    }

    @Test
    fun pickingKannadaSwitchesTheLabelsAndEveryScreenAfter() {
        val host = AppHost().start().tap("settings")
        // The spinner's selected text is the last one on the settings screen.
        assertEquals("English", host.texts().last())
        // Row 1 on a spinner is selected, not clicked; picking Kannada stores it and returns home.
        host.tap("1")
        assertTrue(host.front is MainActivity)
        assertEquals(1, SharedMethod.getLanguage(host.front))
        assertEquals("ಆರ್.ಕೆ. ಸ್ಯಾಂಪಲ್, ಶಾಸಕರು ಮದ್ದೂರು", labels(host)[0])
        assertEquals("ನಮ್ಮ ಬಗ್ಗೆ", labels(host)[1])
        // Index 0 is the toolbar title.
        assertEquals("ಸಂಯೋಜನೆಗಳು", host.tap("settings").texts()[0])
        // A fresh app reads the stored position, so News opens in Kannada too.
        assertEquals("ಸುದ್ದಿ", AppHost().start().tap("news").texts()[0])
    }

    @Test
    fun pickingTheStoredLanguageChangesNothing() {
        // Selecting the stored position leaves the settings screen in front and the value at 0.
        val host = AppHost().start().tap("settings").tap("0")
        assertTrue(host.front is SettingActivity)
        assertEquals(0, SharedMethod.getLanguage(host.front))
    }

    @Test
    fun languageModeFollowsTheStoredPosition() {
        val context = RuntimeEnvironment.getApplication()
        // Nothing stored reads as 0, which maps to EN.
        assertEquals("EN", SharedMethod.getLanguageMode(SharedMethod.getLanguage(context)))
        SharedMethod.storeLanguage(context, 1)
        assertEquals("KA", SharedMethod.getLanguageMode(SharedMethod.getLanguage(context)))
        SharedMethod.storeLanguage(context, 0)
        assertEquals("EN", SharedMethod.getLanguageMode(SharedMethod.getLanguage(context)))
    }

    @Test
    fun aboutShowsEverySectionInEnglishAndOnlyTheHistoryInKannada() {
        val english = AppHost().start().tap("about_us").texts()
        assertTrue(english.containsAll(listOf("About Us", "History", "Party", "Focus")))
        SharedMethod.storeLanguage(RuntimeEnvironment.getApplication(), 1)
        // In Kannada only the title and one history text are shown.
        val kannada = labels(AppHost().start().tap("about_us"))
        assertEquals(listOf("ನಮ್ಮ ಬಗ್ಗೆ", "ಮದ್ದೂರು ಕ್ಷೇತ್ರದ ಶಾಸಕರ ಪರಿಚಯ (ಮಾದರಿ ಪಠ್ಯ)."), kannada)
    }

    @Test
    fun profileNavigationSwitchesFragmentsWithTheirTexts() {
        val host = AppHost().start().tap("profile")
        assertTrue(host.texts().contains("Date of Birth"))
        assertTrue(host.tap("navigation_profession").texts().contains("KIADB"))
        assertTrue(host.tap("navigation_contact").texts().contains("Maddur Office"))
        // Bottom navigation ids swap the fragment, so profile's texts are gone once contact shows.
        assertFalse(host.texts().contains("Date of Birth"))

        // Stored through the activity's context; the next AppHost reads it at start.
        SharedMethod.storeLanguage(host.front, 1)
        val kannada = AppHost().start().tap("profile")
        assertTrue(kannada.texts().containsAll(listOf("ಪರಿಚಯ", "ಜನ್ಮ ದಿನಾಂಕ")))
        assertTrue(kannada.tap("navigation_profession").texts().contains("ಕೆ.ಐ.ಎ.ಡಿ.ಬಿ"))
        assertTrue(kannada.tap("navigation_contact").texts().contains("ಮದ್ದೂರು ಕಚೇರಿ"))
    }
}
