/*
 * Shows the signed-in member's profile. onCreateView inflates the layout and keeps the image view.
 * onViewCreated opens a progress dialog, reads the user id from the application object, and asks
 * the view model for the profile only when the device is online; otherwise it shows a connection
 * message. The observers set up afterwards fill the text fields and image from profileModel and
 * close the dialog when loading emits true.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.util.getProgressDrawble
import com.dralarel.shaitolawelfarebd.app.util.loadImage
import com.dralarel.shaitolawelfarebd.app.viewmodel.Profile_Update_ViewModel
import com.mikhaellopez.circularimageview.CircularImageView

class Profile : Fragment() {


    /**
     * Holds the application object cast to GlobalVariable, whose user_id selects the profile to
     * fetch.
     */
    private lateinit var globalVariable: GlobalVariable
    private lateinit var profileUpdateViewmodel: Profile_Update_ViewModel
    private lateinit var img_profile: CircularImageView
    private lateinit var pDialog: SweetAlertDialog
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.profile, container, false)
        // Kept as a field because the profileModel observer loads the picture into it on every
        // emission.
        img_profile=view.findViewById(R.id.img_profile)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shown before the request is made, and closed only by the loading observer.
        pDialog = Custom_alert.showProgressDialog(activity)
        profileUpdateViewmodel= ViewModelProviders.of(this).get(Profile_Update_ViewModel::class.java)
        // Throws if the fragment has no activity or the application class is not GlobalVariable.
        globalVariable = activity?.applicationContext as GlobalVariable


        //Here we are checking internet and if net ok then we will fetch data from server
        if (Custom_alert.isOnline(activity)) {
            // The result is not returned here; it arrives later through profileModel.
            activity?.let { profileUpdateViewmodel.getProfile_info(globalVariable.user_id, it) }

        } else {
            Custom_alert.showInternetConnectionMessage(activity)
        }

        // Runs on both branches, so observers are attached even when offline and no request was
        // made.
        observeViewModel()

    }


    fun observeViewModel(){

    // Bound to viewLifecycleOwner, so updates stop once this view is destroyed; each emission
    // rewrites all ten text fields.
    profileUpdateViewmodel.profileModel.observe(viewLifecycleOwner, Observer {
        requireView().findViewById<TextView>(R.id.tv_name).text=it.name
        requireView().findViewById<TextView>(R.id.tv_member_type_des).text=it.usertype_desc
        requireView().findViewById<TextView>(R.id.tv_phone).text=it.mobile
        requireView().findViewById<TextView>(R.id.tv_email).text=it.email
        requireView().findViewById<TextView>(R.id.tv_profession).text=it.profession_desc
        requireView().findViewById<TextView>(R.id.tv_designation).text=it.designation
        requireView().findViewById<TextView>(R.id.tv_last_degree).text=it.last_education_desc
        requireView().findViewById<TextView>(R.id.tv_user_id).text=it.user_id
        requireView().findViewById<TextView>(R.id.tv_address).text=it.address
        requireView().findViewById<TextView>(R.id.tv_dob).text=it.dob

        //load profile image with a progress placeholder
        img_profile.loadImage(it.image_url, getProgressDrawble(img_profile.context))

    })

    profileUpdateViewmodel.loading.observe(viewLifecycleOwner, Observer {
      // The dialog is closed only when loading emits true; a false value leaves it as it is.
      if(it) pDialog.dismiss()
    })

    }
}
