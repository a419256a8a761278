package com.telrirel.gogow

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity

class MainActivity : AppCompatActivity() {
    private val SPLASH_TIME_OUT: Int=4000
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // After SPLASH_TIME_OUT milliseconds (4000, so 4 s), open page0 and finish this screen so
        // Back does not return to the splash. Closing the splash first (Back) cancels it in onDestroy.
        handler.postDelayed({
            val homeIntent=Intent(this, page0::class.java)
            startActivity(homeIntent)
            finish()
        },SPLASH_TIME_OUT.toLong())
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
