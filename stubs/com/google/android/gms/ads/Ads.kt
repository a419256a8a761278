// Stand-in for the Google Mobile Ads SDK, an ad service that is not served here: only the members
// that the app calls. No ad server is asked; a plain placeholder stands where an ad would show.
package com.google.android.gms.ads

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
}

/** A banner: loadAd fills it with a solid strip that reads "Ad". */
class AdView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun loadAd(request: AdRequest) {
        text = "Ad"
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.YELLOW)
    }
}

/** A full-screen ad: a load completes on the main thread's next turn, and show() uses it up. */
class InterstitialAd(private val context: Context) {
    var adUnitId: String? = null
    var adListener = AdListener()
    var isLoaded = false
        private set

    fun loadAd(request: AdRequest) {
        Handler(Looper.getMainLooper()).post { isLoaded = true }
    }

    fun show() {
        isLoaded = false
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(TextView(context).apply {
            text = "Ad (tap to close)"
            gravity = Gravity.CENTER
            setOnClickListener { dialog.dismiss() }
        })
        dialog.setOnDismissListener { adListener.onAdClosed() }
        dialog.show()
    }
}
