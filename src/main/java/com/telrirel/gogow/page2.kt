/*
 * A tip page with a banner ad, a rating button that opens the app's store listing, a next button
 * to page3 and a back button to page0. It keeps one interstitial ad, loaded in onCreate and
 * reloaded after every close. Only the back button shows it, after page0 is started and only once
 * the ad has loaded.
 */
package com.telrirel.gogow

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class page2 : AppCompatActivity() {
    lateinit var mInterstitialAd : InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page2)

        mInterstitialAd= InterstitialAd(this)
        mInterstitialAd.adUnitId=resources.getString(R.string.banner)
        mInterstitialAd.adListener=object : AdListener() {
            // Reloading on close keeps an ad ready for the next click on the back button.
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()

        findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())

        findViewById<Button>(R.id.rateplease).setOnClickListener {
            val uri: Uri = Uri.parse("market://details?id=com.telrirel.gogow")
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            // A missing handler for the market URI raises ActivityNotFoundException, which is
            // caught so the click silently does nothing.
            try {
                startActivity(goToMarket)
            } catch (e: ActivityNotFoundException) {
            }
        }

        // Unlike the back button, this one starts page3 without showing the interstitial.
        findViewById<Button>(R.id.nextpage).setOnClickListener {
            val intent=Intent(baseContext,page3::class.java)
            startActivity(intent)
        }
        findViewById<Button>(R.id.backpage).setOnClickListener {
            val intent=Intent(baseContext,page0::class.java)
            startActivity(intent)
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }
        }
    }
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()

        mInterstitialAd.loadAd(adRequest)
    }
}
