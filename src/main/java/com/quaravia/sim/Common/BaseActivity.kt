package com.quaravia.sim.Common

import androidx.appcompat.app.AppCompatActivity

/** The activity every request and fragment works through; MainActivity is the app's one instance of it. */
open class BaseActivity : AppCompatActivity()
