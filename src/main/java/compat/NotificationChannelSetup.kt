package compat

/** Hook run once before the push channel is first created; the platform needs no preparation. */
object NotificationChannelSetup {
    fun prepare() {}
}
