// Stand-in for the Google Consent SDK, part of an ad service that is not served here: only the
// members that the app calls. No consent server is asked; the status is the one the form last set,
// kept in the app's preferences.
package com.google.ads.consent

import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.net.URL

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

enum class DebugGeography { DEBUG_GEOGRAPHY_EEA, DEBUG_GEOGRAPHY_NOT_EEA }

interface ConsentInfoUpdateListener {
    fun onConsentInfoUpdated(consentStatus: ConsentStatus)
    fun onFailedToUpdateConsentInfo(errorDescription: String)
}

open class ConsentFormListener {
    open fun onConsentFormLoaded() {}
    open fun onConsentFormOpened() {}
    open fun onConsentFormClosed(consentStatus: ConsentStatus?, userPrefersAdFree: Boolean?) {}
    open fun onConsentFormError(errorDescription: String?) {}
}

class ConsentInformation private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("consent", Context.MODE_PRIVATE)
    var consentStatus: ConsentStatus
        get() = ConsentStatus.valueOf(preferences.getString("status", ConsentStatus.UNKNOWN.name)!!)
        set(status) = preferences.edit().putString("status", status.name).apply()
    /** No consent server is asked here, so a debug geography changes nothing. */
    fun setDebugGeography(geography: DebugGeography) {}

    fun requestConsentInfoUpdate(publisherIds: Array<String>, listener: ConsentInfoUpdateListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentInfoUpdated(consentStatus) }
    }

    companion object {
        fun getInstance(context: Context) = ConsentInformation(context)
    }
}

/** A dialog with the options that the builder enabled; picking one stores its status and closes it. */
class ConsentForm private constructor(private val builder: Builder) {
    class Builder(val context: Context, val privacyUrl: URL?) {
        var listener = ConsentFormListener()
        val options = mutableListOf<Pair<String, ConsentStatus>>()

        fun withListener(listener: ConsentFormListener) = apply { this.listener = listener }
        fun withPersonalizedAdsOption() = apply { options += "Personalized ads" to ConsentStatus.PERSONALIZED }
        fun withNonPersonalizedAdsOption() = apply { options += "Non-personalized ads" to ConsentStatus.NON_PERSONALIZED }
        fun withAdFreeOption() = apply { options += AD_FREE to ConsentStatus.UNKNOWN }
        fun build() = ConsentForm(this)
    }

    fun load() {
        Handler(Looper.getMainLooper()).post { builder.listener.onConsentFormLoaded() }
    }

    fun show() {
        AlertDialog.Builder(builder.context)
            .setTitle("Privacy policy: ${builder.privacyUrl}")
            .setCancelable(false)
            .setItems(builder.options.map { it.first }.toTypedArray()) { _, which ->
                val (option, status) = builder.options[which]
                ConsentInformation.getInstance(builder.context).consentStatus = status
                builder.listener.onConsentFormClosed(status, option == AD_FREE)
            }
            .show()
        builder.listener.onConsentFormOpened()
    }

    private companion object {
        const val AD_FREE = "Ad-free version"
    }
}
