/*
 * Drives the app's screens under Robolectric: each test builds an activity through its full
 * start-up, clicks its buttons and checks the intents it starts. The shared helpers pop started
 * intents off the activity's shadow queue, so each tap is checked against exactly the intent it
 * caused. Timing checks advance the paused main looper by hand, which also runs the posted
 * callbacks that finish ad and consent loads.
 */
package com.telrirel.gogow

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val market = "market://details?id=com.telrirel.gogow"

    /**
     * setup() takes the activity through create, start and resume, so whatever those callbacks
     * post or show is already in place when a test begins.
     */
    private fun <T : Activity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    /** Taps the button and returns the intent that it started. */
    private fun Activity.tap(button: Int): Intent {
        findViewById<View>(button).performClick()
        // nextStartedActivity removes the intent from the queue, so consecutive taps each read
        // their own intent; it is null when the click started nothing.
        return shadowOf(this).nextStartedActivity
    }

    /**
     * The non-null assertion throws for implicit intents, so this is used only where an explicit
     * activity is expected, never on the rate or share intents.
     */
    private val Intent.opened get() = component!!.className

    @Test
    fun splashOpensHomeAfterFourSeconds() {
        val splash = open(MainActivity::class.java)
        val looper = shadowOf(Looper.getMainLooper())
        // After 3 seconds nothing may have started and after 4 it must have, so the splash delay
        // has to lie within (3 s, 4 s].
        looper.idleFor(Duration.ofSeconds(3))
        assertNull(shadowOf(splash).nextStartedActivity)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(page0::class.java.name, shadowOf(splash).nextStartedActivity.opened)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeShowsTheConsentFormWithItsThreeOptionsUntilOneIsChosen() {
        open(page0::class.java)
        val form = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(form.isShowing)
        // Three rows correspond to the three options the builder enabled: personalized,
        // non-personalized and ad-free.
        assertEquals(3, form.listView.count)
        // Once a status is chosen, coming back home (a new page0) does not ask again.
        shadowOf(form).clickOnItem(1)
        open(page0::class.java)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun homeButtonsStartRateAndShare() {
        val home = open(page0::class.java)
        assertEquals(all_tips::class.java.name, home.tap(R.id.startbtn).opened)
        val rate = home.tap(R.id.ratebtn)
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals(market, rate.dataString)
        val chooser = home.tap(R.id.sharebtn)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("text/plain", share.type)
        assertEquals(home.getString(R.string.chare_name) + "https://play.google.com/store/apps/details?id=com.telrirel.gogow\n\n\n",
            share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun tipsMenuOpensEachPage() {
        val menu = open(all_tips::class.java)
        val pages = listOf(R.id.entrer1 to page1::class.java, R.id.entrer2 to page2::class.java,
            R.id.entrer3 to page3::class.java, R.id.entrer4 to page4::class.java, R.id.entrer5 to page5::class.java)
        // Each tap consumes one intent, so pairing buttons and pages in order checks every button
        // against the page it opens.
        for ((button, page) in pages) assertEquals(page.name, menu.tap(button).opened)
    }

    private fun checkPage(page: Class<out Activity>, rate: Int, back: Int, next: Int, nextPage: Class<*>) {
        val activity = open(page)
        val store = activity.tap(rate)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals(market, store.dataString)
        assertEquals(page0::class.java.name, activity.tap(back).opened)
        // The order rate, back, next matters because each tap pops the next queued intent; page5's
        // next wraps around to page1.
        assertEquals(nextPage.name, activity.tap(next).opened)
    }

    @Test
    fun tipsPagesRateAndGoBackHomeOrOnToTheNext() {
        checkPage(page1::class.java, R.id.ratebtnmy1, R.id.backbtn, R.id.nextbtn, page2::class.java)
        checkPage(page2::class.java, R.id.rateplease, R.id.backpage, R.id.nextpage, page3::class.java)
        checkPage(page3::class.java, R.id.ratebtn, R.id.backbtn, R.id.nextbtn, page4::class.java)
        checkPage(page4::class.java, R.id.ratebtn, R.id.backbtn, R.id.nextbtn, page5::class.java)
        checkPage(page5::class.java, R.id.ratebtn, R.id.backbtn, R.id.nextbtn, page1::class.java)
    }

    @Test
    fun interstitialShowsOnlyOnceLoadedAndClosingLoadsTheNext() {
        val menu = open(all_tips::class.java)
        assertEquals(page2::class.java.name, menu.tap(R.id.entrer2).opened)
        // The page is still started alongside the ad, and the test relies on the interstitial's
        // posted load having run before this tap.
        val ad = ShadowDialog.getLatestDialog()
        assertTrue(ad.isShowing)
        // The ad is used up and the next is not loaded yet: the page opens with no ad.
        assertEquals(page4::class.java.name, menu.tap(R.id.entrer4).opened)
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        ad.dismiss()
        // Closing the ad triggers another load whose completion is posted; idle() runs it so the
        // next tap finds an ad ready.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(page4::class.java.name, menu.tap(R.id.entrer4).opened)
        assertEquals(2, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun everyScreenButTheSplashLoadsItsBanner() {
        for (screen in listOf(page0::class.java, all_tips::class.java, page1::class.java, page2::class.java,
                page3::class.java, page4::class.java, page5::class.java)) {
            // A banner's loadAd sets its text to "Ad", so this text shows that each listed screen
            // asked its banner to load.
            assertEquals("Ad", open(screen).findViewById<TextView>(R.id.adView).text)
        }
    }
}
