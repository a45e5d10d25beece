package com.quaravia.sim

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import appserver.AppServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start, with this class playing the host: the replacement server is started, the
 * Application named in the manifest is created and the launcher activity brought to resumed, then
 * what the screen shows is printed (visible texts and view ids) and drawn to target/start-screen.png.
 * Run with: mvn -q test -Dtest=StartApp   (-Dstart.seconds=N waits longer for the server's answers)
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        System.setProperty("app.server.url", AppServer.start(0))
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val end = System.currentTimeMillis() + (System.getProperty("start.seconds") ?: "4").toLong() * 1000
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
                Thread.sleep(20)
            }
            val root = activity.window.decorView.rootView
            println("Screen of ${activity.javaClass.simpleName} (server ${System.getProperty("app.server.url")}):")
            printShown(root, 0)
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val png = File("target/start-screen.png")
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Drawn to ${png.absolutePath}")
        } finally {
            AppServer.stop()
            System.clearProperty("app.server.url")
        }
    }

    private fun printShown(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id > 0) try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { "" } else ""
        val text = (view as? TextView)?.text?.toString()?.trim() ?: ""
        if (id != "" || text != "") println("  ".repeat(depth) + (if (id != "") "#$id " else "") + (if (text != "") "\"$text\"" else ""))
        if (view is ViewGroup) for (i in 0 until view.childCount) printShown(view.getChildAt(i), if (id != "" || text != "") depth + 1 else depth)
    }
}
