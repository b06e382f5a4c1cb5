/*
 * Shows a registration form and, on submit, checks the fields in a fixed order. It stops at the
 * first failure and shows an alert for it. Once every check passes, it copies the name, mobile
 * number and password into a Login_reg_model and passes it to the view model together with the
 * host activity. The fields are read through synthetic properties, which only resolve after the
 * view exists.
 */
package com.dralarel.shaitolawelfarebd.app.view.home_page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Login_reg_model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.viewmodel.Registration_ViewModel
import kotlinx.android.synthetic.main.fragment_registration.*

class Registration : Fragment() {
    // Assigned in onViewCreated, which runs before any click can reach the submit listener.
    private lateinit var registrationViewModel: Registration_ViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_registration, container, false)
    }

    override fun onViewCreated(view: View,savedInstanceState: Bundle?) {
        super.onViewCreated(view,savedInstanceState)
        registrationViewModel = ViewModelProviders.of(this).get(Registration_ViewModel::class.java)
        // requireView returns the view created in onCreateView and throws if there is none.
        val Submit: Button = requireView().findViewById(R.id.btnSubmit)
        Submit.setOnClickListener {
            // Only the first failing check shows a message; for example, a name of "Ali" with an
            // empty mobile number gives only the mobile-number alert. Emptiness is tested by
            // length, so a whitespace-only entry passes.
            if (txtFull_Name.text.toString().length == 0) {
                Custom_alert.showErrorMessage(
                    activity,
                    "আপনার নাম লিখুন"
                )
            } else if (txtMobile_no.text.toString().length == 0) {
                Custom_alert.showErrorMessage(
                    activity,
                    "আপনার মোবাইল নম্বর লিখুন"
                )
            } else if (txtPassword.text.toString().length == 0) {
                Custom_alert.showErrorMessage(
                    activity,
                    "আপনার পাসওয়ার্ড লিখুন"
                )
            } else if (txtConfirm_Password.text.toString().length == 0) {
                Custom_alert.showErrorMessage(
                    activity,
                    "আপনার কনফার্ম পাসওয়ার্ডটি লিখুন"
                )
            } else if (txtPassword.text.toString() != txtConfirm_Password.text.toString()) {
                Custom_alert.showErrorMessage(
                    activity,
                    "কনফার্ম পাসওয়ার্ডের সাথে পাসওয়ার্ড মেলেনি"
                )
            } else if (!Custom_alert.isOnline(activity)) {
                Custom_alert.showInternetConnectionMessage(
                    activity
                )
            } else {
                // The confirm-password value is not stored; only the first password goes into the
                // model.
                val login_reg_model = Login_reg_model();
                login_reg_model.setName(txtFull_Name.text.toString())
                login_reg_model.setMobileno(txtMobile_no.text.toString())
                login_reg_model.setPassword(txtPassword.text.toString())
                // If the fragment is detached, activity is null and let skips the call, so nothing
                // is sent and no message is shown.
                activity?.let { registrationViewModel.fetchFromRemote(login_reg_model, it) }
            }
        }
    }
}
