package com.dralarel.shaitolawelfarebd.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dralarel.shaitolawelfarebd.app.view.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start command (not a test; surefire leaves it out of `mvn test`):
 *   mvn -B -q test -Dtest=StartApp [-Dlogin=MOBILE:PASSWORD] [-Dstart.api.url=http://127.0.0.1:PORT/app_api/]
 * Launches MainActivity under Robolectric with GlobalVariable as the Application, prints the
 * visible texts of the first screen and writes target/start-screen.png. Without start.api.url it
 * starts the backend stand-in itself on a free loopback port, with the admin 01700000001 / admin123.
 * With -Dlogin it then logs in through the Login screen and shows the dashboard the same way.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        System.getProperty("start.api.url")?.let { System.setProperty("app.api.url", it) }
        println("Backend: " + System.getProperty("app.api.url"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil { currentFragment(main, R.id.nav_host_fragment) != null }
        show(main, "start-screen")
        val login = System.getProperty("login") ?: return
        show(login(login.substringBefore(':'), login.substringAfter(':')), "dashboard")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.simpleName}: visible texts")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().trim())
        else -> emptyList()
    }
}
