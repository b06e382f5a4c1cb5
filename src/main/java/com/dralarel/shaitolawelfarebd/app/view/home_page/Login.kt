/*
 * Runs the login screen. When the view is created it requests runtime permissions and fills the
 * mobile field with the last number saved in default shared preferences. The login button checks,
 * in order, that the mobile number and password are non-empty and that the device is online; at
 * the first failure it shows a Custom_alert message and stops. Only when all checks pass does it
 * save the number, wrap both values in a Login_reg_model and hand it to Login_ViewModel.doLogin
 * with the host activity. Helper methods hide the soft keyboard when a touch lands outside the
 * focused text field.
 */
package com.dralarel.shaitolawelfarebd.app.view.home_page

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Login_reg_model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.viewmodel.Login_ViewModel

class Login : Fragment() {

    private lateinit var loginViewmodel: Login_ViewModel

    /**
     * Request code sent with the batch request in permission(), which identifies that request's
     * result.
     */
    private val PermissionsRequestCode = 123

    /**
     * Request code used only by makeRequest.
     */
    private val RECORD_REQUEST_CODE = 101

    var PERMISSION_ALL = 1
    var PERMISSIONS = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loginViewmodel = ViewModelProviders.of(this).get(Login_ViewModel::class.java)

        permission()

        requireView().findViewById<Button>(R.id.btnLogin).setOnClickListener {
            val txtMobile_no = requireView().findViewById<TextInputEditText>(R.id.txtMobile_no)
            val mobileLenght = txtMobile_no.text.toString().length

            if (mobileLenght == 0) {
                Custom_alert.showErrorMessage(activity, "আপনার মোবাইল নম্বর লিখুন")
                return@setOnClickListener
            }
            val txtPassword = requireView().findViewById<TextInputEditText>(R.id.txtPassword)
            if (txtPassword.text.toString().length == 0) {
                Custom_alert.showErrorMessage(activity, "আপনার পাসওয়ার্ড লিখুন")
                return@setOnClickListener
            }

            if (!Custom_alert.isOnline(activity)) {
                Custom_alert.showInternetConnectionMessage(activity)
                return@setOnClickListener
            }
            // Saved before the login result is known, so the number is filled in next time even if
            // this login fails.
            savePreferences("login_mobile_number", txtMobile_no.text.toString())

            val loginregmodel = Login_reg_model()
            loginregmodel.setMobileno(txtMobile_no.text.toString())
            loginregmodel.setPassword(txtPassword.text.toString())

            // Skipped without any message when the fragment is no longer attached to an activity.
            activity?.let { it1 -> loginViewmodel.doLogin(loginregmodel, it1) }

        }


        // Runs after the listener is set up; on first use the default empty string leaves the
        // field blank.
        loadSavedPreferences()
    }
    private fun savePreferences(key: String, value: String) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val editor = sharedPreferences.edit()
        editor.putString(key, value)
        // commit writes synchronously on the calling thread, unlike apply.
        editor.commit()
    }

    private fun loadSavedPreferences() {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val user_mobile_number = sharedPreferences.getString("login_mobile_number", "")

        requireView().findViewById<TextInputEditText>(R.id.txtMobile_no).setText(user_mobile_number)

    }

    private fun makeRequest() {
        activity?.let {
            ActivityCompat.requestPermissions(
                it,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), RECORD_REQUEST_CODE
            )
        }
    }

    /**
     * Returns true only if every listed permission is granted; with no permissions passed, all
     * returns true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
        ActivityCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }

    private fun permission() {
        val permissions = mutableListOf(
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        // Called on the Fragment, so the result comes back to this fragment's
        // onRequestPermissionsResult; the system does not prompt again for permissions that are
        // already granted.
        requestPermissions(
            permissions.toTypedArray(),
            PermissionsRequestCode
        )

    }

    // Hides the keyboard when a touch lands outside the focused text field
    fun dispatchTouchEvent(ev: MotionEvent): Boolean? {
        val view = activity?.currentFocus
        if (view != null) {
            if ((ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE)
                && view is EditText && !view.javaClass.name.startsWith("android.webkit.")
            ) {
                val scrcoords = IntArray(2)
                view.getLocationOnScreen(scrcoords)
                // Converts the raw screen point into the parent coordinates that left, right, top
                // and bottom use. For example, left 20, on-screen x 50 and rawX 100 give x = 100 +
                // 20 - 50 = 70, which counts as inside if right is at least 70.
                val x = ev.rawX + view.left - scrcoords[0]
                val y = ev.rawY + view.top - scrcoords[1]
                if (x < view.left || x > view.right || y < view.top
                    || y > view.bottom
                ) activity?.let { hideKeyboard(it) }
            }
        }

        // Forwards the event to the host activity and returns its result, or null when the
        // fragment is detached.
        return super.getActivity()?.dispatchTouchEvent(ev)
    }

    fun hideKeyboard(activity: Activity?) {
        if (activity != null && activity.window != null && activity.window.decorView != null) {
            val imm: InputMethodManager =
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
            // Flag 0 hides the keyboard unconditionally, using the decor view's window token.
            imm.hideSoftInputFromWindow(
                activity.window.decorView.windowToken, 0
            )
        }
    }

}
