package com.quaravia.sim.Common

import androidx.appcompat.app.AppCompatActivity
import com.quaravia.sim.BirdieApplication

/** The activity every request and fragment works through; MainActivity is the app's one instance of it. */
open class BaseActivity : AppCompatActivity() {
    val app: BirdieApplication
        get() = application as BirdieApplication
}
