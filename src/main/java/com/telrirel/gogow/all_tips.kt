/*
 * Shows a menu of five buttons, each starting one of page1 to page5, and loads a banner ad on
 * start. One interstitial ad is kept in mInterstitialAd. onCreate creates it, sets its unit ID and
 * close listener, then loads it, and each close loads another so one is ready for later clicks.
 * Only the buttons for page2 and page4 show it, and only once it has finished loading.
 */
package com.telrirel.gogow

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.Button

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd

class all_tips : AppCompatActivity() {
    /**
     * Because this is lateinit, it must be assigned before requestNewInterstitial first runs,
     * which is why onCreate creates it before the first load.
     */
    lateinit var mInterstitialAd : InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_tips)

        mInterstitialAd= InterstitialAd(this)
        mInterstitialAd.adUnitId=resources.getString(R.string.banner)
        mInterstitialAd.adListener=object : AdListener() {
            override fun onAdClosed() {
                requestNewInterstitial()
            }
        }
        requestNewInterstitial()


        findViewById<AdView>(R.id.adView).loadAd(AdRequest.Builder().build())

        findViewById<Button>(R.id.entrer1).setOnClickListener {
            val intent=Intent(baseContext,page1::class.java)
            startActivity(intent)
        }
        findViewById<Button>(R.id.entrer2).setOnClickListener {
            val intent=Intent(baseContext,page2::class.java)
            startActivity(intent)
            // The page is started first. If no ad has loaded yet, the click just navigates and
            // shows no ad.
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }
        }
        findViewById<Button>(R.id.entrer3).setOnClickListener {
            val intent=Intent(baseContext,page3::class.java)
            startActivity(intent)
        }
        findViewById<Button>(R.id.entrer4).setOnClickListener {
            val intent=Intent(baseContext,page4::class.java)
            startActivity(intent)
            if (mInterstitialAd.isLoaded) {
                mInterstitialAd.show()
            }
        }
        findViewById<Button>(R.id.entrer5).setOnClickListener {
            val intent=Intent(baseContext,page5::class.java)
            startActivity(intent)
        }
    }
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()

        mInterstitialAd.loadAd(adRequest)
    }
}
