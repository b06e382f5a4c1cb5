package com.dralarel.shaitolawelfarebd.app

import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendStub
import com.dralarel.shaitolawelfarebd.app.adapter.MenuAdapter
import com.dralarel.shaitolawelfarebd.app.view.MainActivity
import com.dralarel.shaitolawelfarebd.app.view.Welcome
import com.dralarel.shaitolawelfarebd.app.view.home_page.Login
import com.google.android.material.navigation.NavigationView
import com.theartofdev.edmodo.cropper.CropImageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * Test helper: each test gets a fresh backend stand-in on a free loopback port, and the app is
 * pointed at it through the app.api.url setting that IpConfigure reads.
 */
abstract class AppTest {
    lateinit var backend: BackendStub

    @Before
    fun startBackend() {
        backend = BackendStub.start(0, ADMIN_MOBILE, ADMIN_PASSWORD, "Admin")
        System.setProperty("app.api.url", backend.apiUrl)
    }

    @After
    fun stopBackend() {
        backend.stop()
    }

    /** Runs the main looper, frames included, until the condition holds (the app's requests answer on it). */
    fun waitUntil(what: String = "condition", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(10)
        }
    }

    /** Lets queued work and view frames (layout, spinner selection) run. */
    fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** The content text of the latest shown dialog (the app's SweetAlert messages). */
    fun dialogText(): String? =
        ShadowDialog.getLatestDialog()?.findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text)?.text?.toString()

    /** Content texts of every dialog shown so far (a success alert may be followed by a progress dialog). */
    fun shownTexts() = ShadowDialog.getShownDialogs()
        .mapNotNull { it.findViewById<TextView>(cn.pedant.SweetAlert.R.id.content_text)?.text?.toString() }

    /** How many times a message with this text was shown. */
    fun shown(text: String) = shownTexts().count { it == text }

    fun waitForDialog(text: String): Dialog {
        waitUntil("dialog '$text'") { dialogText() == text && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog()
    }

    fun currentFragment(activity: FragmentActivity, hostId: Int): Fragment? =
        activity.supportFragmentManager.findFragmentById(hostId)?.childFragmentManager?.primaryNavigationFragment

    fun <T : View> FragmentActivity.view(id: Int): T = findViewById(id)

    /** The next activity of that class that [from] started, passing over others (permission requests). */
    fun startedActivity(from: Activity, activityClass: Class<*>): Intent? {
        while (true) {
            val intent = shadowOf(from).nextStartedActivity ?: return null
            if (intent.component?.className == activityClass.name) return intent
        }
    }

    /** Posts a form straight to the stand-in (test data that another job enters) and answers its JSON. */
    fun post(name: String, form: String): String {
        val c = URL(backend.apiUrl + "access/$name.php").openConnection() as HttpURLConnection
        c.doOutput = true
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.bufferedReader().readText()
    }

    /** Picks a date in the date dialog that the action opened. */
    fun pickDate(open: () -> Unit, y: Int, m: Int, d: Int) {
        open()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(y, m, d)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /** A finger put down on the view (the app's date fields open their picker on touch). */
    fun touch(v: View) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
    }

    fun select(a: FragmentActivity, id: Int, pos: Int) {
        a.view<Spinner>(id).setSelection(pos)
        settle()
        assertEquals(pos, a.view<Spinner>(id).selectedItemPosition)
    }

    fun drawer(w: Welcome, id: Int) {
        w.view<NavigationView>(R.id.nav_view_welcome).menu.performIdentifierAction(id, 0)
    }

    /** Opens Profile from the drawer and goes back, so the screen comes back from the back stack with a new view. */
    fun awayAndBack(w: Welcome) {
        drawer(w, R.id.welcome_nav_profile)
        settle()
        w.onBackPressed()
        settle()
    }

    /** Taps the dashboard row that carries this soft code, as a user would. */
    fun tapMenu(w: Welcome, code: String) {
        val rv = w.view<RecyclerView>(R.id.recyclerView)
        val pos = (rv.adapter as MenuAdapter).menulist.indexOfFirst { it.softcode == code }
        rv.scrollToPosition(pos)
        waitUntil("row $code") { rv.findViewHolderForAdapterPosition(pos) != null }
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        settle()
    }

    /** Answers the started cropper activity as it would: RESULT_OK with a small real JPEG's Uri. */
    fun pickImage(activity: Activity) {
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CropImageActivity::class.java.name, started.intent.component!!.className)
        val jpeg = ByteArrayOutputStream()
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.JPEG, 90, jpeg)
        val uri = Uri.parse("content://picker.test/image/1.jpg")
        shadowOf(activity.contentResolver).registerInputStream(uri, ByteArrayInputStream(jpeg.toByteArray()))
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        settle()
    }

    /** Starts the app and opens Login from the home page's button. */
    fun openLogin(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.view<Button>(R.id.btnLogin).performClick()
        waitUntil("Login") { currentFragment(main, R.id.nav_host_fragment) is Login }
        return main
    }

    /** Logs in through the Login screen as a user would and starts the Welcome that it opens. */
    fun login(mobile: String = ADMIN_MOBILE, password: String = ADMIN_PASSWORD): Welcome {
        val main = openLogin()
        main.view<EditText>(R.id.txtMobile_no).setText(mobile)
        main.view<EditText>(R.id.txtPassword).setText(password)
        main.view<Button>(R.id.btnLogin).performClick()
        var intent: Intent? = null
        waitUntil("Welcome to start") { intent = startedActivity(main, Welcome::class.java); intent != null }
        return Robolectric.buildActivity(Welcome::class.java, intent).setup().get().also { settle() }
    }

    companion object {
        const val ADMIN_MOBILE = "01700000001"
        const val ADMIN_PASSWORD = "admin123"
    }
}
