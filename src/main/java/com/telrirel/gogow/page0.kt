/*
 * Home screen opened by the splash. It starts all_tips, opens the app's store listing for rating,
 * and shares a store link through a chooser. On create it loads an interstitial, which is reloaded
 * each time it closes, and a banner. It also asks the consent SDK to refresh the user's consent
 * status, then builds and loads a consent form. The form is shown from its load callback only
 * while the status is still UNKNOWN.
 */
package com.telrirel.gogow

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button

import com.google.ads.consent.ConsentForm
import com.google.ads.consent.ConsentFormListener
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.consent.DebugGeography
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

import java.net.MalformedURLException
import java.net.URL

class page0 : AppCompatActivity() {
    lateinit var mInterstitialAd : InterstitialAd

    /**
     * Null until onCreate builds the form. showForm uses it with !!, which holds because showForm
     * is only called from this form's own load callback.
     */
    private var form: ConsentForm? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page0)

        mInterstitialAd= InterstitialAd(this)
        mInterstitialAd.adUnitId=resources.getString(R.string.banner)
        mInterstitialAd.adListener=object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()
        val consentInformation = ConsentInformation.getInstance(this)
        // The update listener's methods are empty, so the result is used only when
        // onConsentFormLoaded reads consentInformation.consentStatus.
        val publisherIds = arrayOf("pub-0000000000000000")
        consentInformation.requestConsentInfoUpdate(publisherIds, object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // User's consent status successfully updated.
            }

            override fun onFailedToUpdateConsentInfo(errorDescription: String) {
                // User's consent status failed to update.
            }
        })
        // Stays null if the literal fails to parse. The exception is printed and the null is
        // passed on to the form builder.
        var privacyUrl: URL? = null
        try {
            privacyUrl = URL("https://policy.example/privacy")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
        // The form offers personalized, non-personalized and ad-free choices; the SDK keeps the
        // chosen status, and the form is not shown again once one is chosen.
        form = ConsentForm.Builder(this, privacyUrl)
                .withListener(object : ConsentFormListener() {
                    // The form is shown as soon as it finishes loading, while no consent status
                    // has been chosen yet.
                    override fun onConsentFormLoaded() {
                        // Reads the status held by the consent SDK when the form finishes loading.
                        // Any other status, meaning a choice was already made, leaves the form
                        // hidden.
                        if (consentInformation.consentStatus == ConsentStatus.UNKNOWN) showForm()
                    }

                    override fun onConsentFormOpened() {
                        // Consent form was displayed.
                    }

                    override fun onConsentFormClosed(
                            consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {
                        // Consent form was closed.
                    }

                    override fun onConsentFormError(errorDescription: String?) {
                        // Consent form error.
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .withAdFreeOption()
                .build()

        // Loading finishes later through onConsentFormLoaded, which decides whether to show the
        // form.
        form!!.load()
        findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())
        findViewById<Button>(R.id.startbtn).setOnClickListener {
            val intent=Intent(baseContext,all_tips::class.java)
            startActivity(intent)
        }

        findViewById<Button>(R.id.ratebtn).setOnClickListener {
            // The market URI is handled by the store app. If nothing on the device handles it,
            // ActivityNotFoundException is caught and the click does nothing.
            val uri: Uri = Uri.parse("market://details?id=com.telrirel.gogow")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
            }
        }
        findViewById<Button>(R.id.sharebtn).setOnClickListener {
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
                // The store web link is appended directly after the chare_name string, followed by
                // three newlines, so any space before the link must come from the string resource.
                val shareMessage = resources.getString(R.string.chare_name) + "https://play.google.com/store/apps/details?id=com.telrirel.gogow\n\n\n"
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                // Any exception while building or starting the chooser is caught and dropped, so a
                // failure shows nothing to the user.
                startActivity(Intent.createChooser(shareIntent, "share via"))
            }catch (e: Exception) {
            }
        }

        // Both calls set the same debug-geography setting on the same instance, so the value from
        // the later call is the one kept.
        ConsentInformation.getInstance(this).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA)
        // Geography appears as in EEA for debug devices.

        ConsentInformation.getInstance(this).setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
        // Geography appears as not in EEA for debug devices
    }

    private fun showForm() {
        // Consent form is loaded, ready to show.
        form!!.show()
    }
    /**
     * Builds a fresh request each time. It is called once in onCreate and again from onAdClosed.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()

        mInterstitialAd.loadAd(adRequest)
    }
}
