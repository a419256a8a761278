/*
 * Shows the page after page4, with a banner ad and an interstitial ad, and wires buttons to rate
 * the app, return to page0 or go on to page1. The interstitial is created and loaded in onCreate
 * and reloaded after each close. Unlike page4, the ad is shown on the forward button rather than
 * the back button.
 */
package com.telrirel.gogow

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class page5 : AppCompatActivity() {
    /**
     * Set first thing in onCreate, because requestNewInterstitial and the next-button handler both
     * use it.
     */
    lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page5)

        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = resources.getString(R.string.banner)

        // Reload the interstitial once it has been dismissed
        mInterstitialAd.adListener = object : AdListener() {
            // Reloading on close keeps an ad ready for the next forward tap.
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()

        // Load ads into Banner Ads
        val adView = findViewById<AdView>(R.id.adView)
        val adRequest = AdRequest.Builder()
                .build()
        adView.loadAd(adRequest)

        findViewById<Button>(R.id.ratebtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // A missing store app raises ActivityNotFoundException, which is swallowed,
                    // leaving the screen unchanged.
                    startActivity(Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.telrirel.gogow")))
                } catch (e: ActivityNotFoundException) {
                }
            }
        })

        findViewById<Button>(R.id.backbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Going back to page0 shows no interstitial.
                startActivity(Intent(baseContext,
                        page0::class.java))
            }
        })

        findViewById<Button>(R.id.nextbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                startActivity(Intent(baseContext,
                        page1::class.java))
                // The isLoaded check skips the ad when the load is pending or failed, so
                // navigation to page1 still happens.
                if (mInterstitialAd.isLoaded) {
                    mInterstitialAd.show()
                }
            }
        })
    }
    /**
     * Builds a plain request and loads it into mInterstitialAd.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder()
                .build()
        mInterstitialAd.loadAd(adRequest)
    }
}
