// Stand-in for an ad network's full-screen interstitial: no ads SDK is served here, so this plain
// screen says it is an ad and closes on its button or Back. It fetches and shows no real ad.
package com.ralvavel.aussiewordoftheday.ads

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

class InterstitialAdActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(Color.DKGRAY)
            addView(TextView(context).apply {
                text = AD_TEXT
                textSize = 28f
                setTextColor(Color.WHITE)
            })
            addView(Button(context).apply {
                text = CLOSE_TEXT
                setOnClickListener { finish() }
            })
        })
    }

    companion object {
        const val AD_TEXT = "Advertisement"
        const val CLOSE_TEXT = "Close"
    }
}
