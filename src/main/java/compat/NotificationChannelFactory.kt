package compat

import android.app.NotificationChannel
import android.os.Build
import androidx.annotation.RequiresApi

/** Builds the push notification channel (API 26+); callers set vibration and register it. */
object NotificationChannelFactory {
    @RequiresApi(Build.VERSION_CODES.O)
    fun create(id: String, name: CharSequence, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance)
}
