/*
 * Shows an editable profile form in a fragment, fills it from the view model's profile data and
 * sends the edited values back through the same view model. onCreateView binds the views.
 * onViewCreated then sets up three spinners whose entries carry codes, asks for storage and camera
 * permissions, wires the submit and photo buttons, starts the profile fetch and registers the
 * observers. The profileModel observer fills the text fields and selects the spinner rows whose
 * code matches, while the spinner listeners keep the three code fields in step with later picks. A
 * cropped photo returns through onActivityResult into img_profile, whose bitmap the submit handler
 * encodes.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import cn.pedant.SweetAlert.SweetAlertDialog

import com.google.android.material.appbar.AppBarLayout
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Login_reg_model
import com.dralarel.shaitolawelfarebd.app.model.Profile_Data_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.util.getProgressDrawble
import com.dralarel.shaitolawelfarebd.app.util.loadProfileImage
import com.dralarel.shaitolawelfarebd.app.viewmodel.Profile_Update_ViewModel
import com.mikhaellopez.circularimageview.CircularImageView
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream

/**
 * Holds the form state between callbacks; every lateinit view is bound in onCreateView, so nothing
 * may touch them before that runs.
 */
class Profile_Update : Fragment() {

    private lateinit var profileUpdateViewmodel: Profile_Update_ViewModel
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable
    private lateinit var app_laout:AppBarLayout

    private lateinit var txtname:EditText
    private lateinit var txtMobile_no:EditText
    private lateinit var txtEmail:EditText
    private lateinit var txtdob:EditText
    private lateinit var txtDesignation:EditText
    private lateinit var txtAddress:EditText

    private lateinit var adapter: ArrayAdapter<CharSequence>
    private lateinit var gender_adapter: ArrayAdapter<CharSequence>
    private lateinit var last_education_adapter: ArrayAdapter<CharSequence>
    private lateinit var sp_professson: Spinner
    private lateinit var sp_gender: Spinner
    private lateinit var sp_last_education: Spinner
    private lateinit var img_profile: CircularImageView
    private lateinit var img_plus: CircularImageView
    /**
     * Uri of the last successful crop, set in onActivityResult; the submit handler reads the image
     * from img_profile, not from this field.
     */
    var cropurl: Uri? = null
    private lateinit var btnSubmit:Button

    /**
     * Codes sent with the update; each holds the part of a spinner entry after its last hyphen and
     * keeps its initial value until a listener or the profile prefill sets it.
     */
    private var profession_code:String=""
    private var gender_code:String=""
    private var last_education_code:String=""

    /**
     * Request code passed with the combined permission request in permission().
     */
    private val PermissionsRequestCode = 123

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        val v = inflater.inflate(R.layout.profile_update, container, false)
        app_laout=v.findViewById(R.id.app_laout)
        sp_professson=v.findViewById(R.id.sp_professson)
        img_plus=v.findViewById(R.id.img_plus)
        img_profile=v.findViewById(R.id.img_update_profile)
        sp_gender=v.findViewById(R.id.sp_gender)
        sp_last_education=v.findViewById(R.id.sp_last_education)
        txtname=v.findViewById(R.id.txtname)
        txtMobile_no=v.findViewById(R.id.txtMobile_no)
        txtEmail=v.findViewById(R.id.txtEmail)
        txtdob=v.findViewById(R.id.txtdob)
        txtDesignation=v.findViewById(R.id.txtDesignation)
        txtAddress=v.findViewById(R.id.txtAddress)
        btnSubmit=v.findViewById(R.id.btnSubmit)
        return v
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model and its LiveData stay in place while the
        // fragment's view is destroyed and made again.
        profileUpdateViewmodel = ViewModelProviders.of(this).get(Profile_Update_ViewModel::class.java)
        // Created once here; it is shown only when the profile fetch starts further down.
        pDialog= Custom_alert.showProgressDialog(activity)
        // The cast throws if the application object is not a GlobalVariable; it supplies the user
        // id for both the fetch and the update.
        globalVariable = activity?.applicationContext as GlobalVariable



        // The validation and the listeners treat position 0 of this array as a placeholder, not a
        // real choice; activity!! throws if the fragment is detached.
        adapter = ArrayAdapter.createFromResource(activity!!.baseContext, R.array.array_profession, R.layout.spinner_text)
        adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_professson.adapter = adapter

        // Request storage and camera permissions if any is missing
        if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The else-if chain stops at the first missing permission, and permission() asks for
            // all three in one call, so a single request covers every gap.
            permission()
        }else if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permission()
        }else if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permission()
        }


        // Gender spinner
        gender_adapter = ArrayAdapter.createFromResource(activity!!.baseContext, R.array.array_gender, R.layout.spinner_text)
        gender_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_gender.adapter = gender_adapter


        // Last education spinner
        last_education_adapter = ArrayAdapter.createFromResource(activity!!.baseContext, R.array.array_education, R.layout.spinner_text)
        last_education_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_last_education.adapter = last_education_adapter


        btnSubmit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Checks run in form order and only the first empty or unselected field is
                // reported; email is never checked and can be sent blank.
                if (txtname.text.toString().length == 0) {
                    Custom_alert.showErrorMessage(activity, "আপনার নাম লিখুন")
                } else if (txtMobile_no.text.toString().length == 0) {
                    Custom_alert.showErrorMessage(activity, "আপনার মোবাইল নম্বর লিখুন")
                } else if (txtdob.text.toString().length == 0) {
                    Custom_alert.showErrorMessage(activity, "আপনার জন্ম তারিখ লিখুন")
                } else if (sp_professson.selectedItemPosition == 0) {
                    Custom_alert.showErrorMessage(activity, "আপনার পেশা নির্বাচন করুন")
                } else if (txtDesignation.text.toString().length == 0) {
                    Custom_alert.showErrorMessage(activity, "আপনার পদবি লিখুন ")
                } else if (sp_gender.selectedItemPosition == 0) {
                    Custom_alert.showErrorMessage(activity, "আপনার লিঙ্গ নির্বাচন")
                } else if (sp_last_education.selectedItemPosition == 0) {
                    Custom_alert.showErrorMessage(activity, "আপনার সর্বশেষ ডিগ্রি নির্বাচন করুন")
                } else if (txtAddress.text.toString().length == 0) {
                    Custom_alert.showErrorMessage(activity, "আপনার ঠিকানা লিখুন ")
                } else {


                    // Validation passes before the connection check, so an offline user sees the
                    // connection message only once the form is complete.
                    if (!Custom_alert.isOnline(activity)) {
                        Custom_alert.showInternetConnectionMessage(activity)

                    } else {

                        var photo: String = ""
                        // Re-encodes whatever bitmap img_profile shows, the loaded one or a new
                        // crop, as JPEG at quality 70 and then Base64.DEFAULT, which breaks lines
                        // every 76 characters. If the drawable is not a BitmapDrawable the cast
                        // throws, the catch ignores it and photo keeps its initial value, so the
                        // update is still sent.
                        try {
                            val pictureImageView: ImageView = img_profile
                            val drawable: BitmapDrawable =
                                pictureImageView.drawable as BitmapDrawable
                            val bitmap: Bitmap = drawable.bitmap
                            val baos = ByteArrayOutputStream()
                            bitmap.compress(
                                Bitmap.CompressFormat.JPEG,
                                70,
                                baos
                            )
                            val byteArrayImage: ByteArray = baos.toByteArray()
                            photo = Base64.encodeToString(byteArrayImage, Base64.DEFAULT)
                        } catch (e: Exception) {

                        }


                        // Profession, gender and education take the stored codes set by the
                        // listeners or by the prefill, not the visible spinner text.
                        val login_reg_model = Login_reg_model()
                        login_reg_model.setUser_id(globalVariable.getUser_id())
                        login_reg_model.setName(txtname.text.toString())
                        login_reg_model.setMobileno(txtMobile_no.text.toString())
                        login_reg_model.setEmail(txtEmail.text.toString())
                        login_reg_model.setDob(txtdob.text.toString())
                        login_reg_model.setProfession(profession_code)
                        login_reg_model.setDesignation(txtDesignation.text.toString())
                        login_reg_model.setGender(gender_code)
                        login_reg_model.setAddress(txtAddress.text.toString())
                        login_reg_model.setPhoto(photo)
                        login_reg_model.setLast_education_code(last_education_code)

                        // Skipped when the fragment is detached; the outcome arrives later through
                        // the updateModel observer.
                        activity?.let { profileUpdateViewmodel.update_profile(login_reg_model, it) }


                    }


                }
            }
        })

        // Spinner items carry their code after the last "-"
        sp_professson.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(arg0: AdapterView<*>?) {}
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 is ignored, so picking the placeholder leaves the previous code in
                // place.
                if (position > 0) {

                    var profession: String
                    profession = sp_professson.selectedItem.toString()
                    // Each pass drops everything up to and including the first hyphen. For an
                    // entry "Doctor-Surgeon-12" the text becomes "Surgeon-12", then "12", and that
                    // becomes the code. An entry with no hyphen is used whole.
                    while (profession.indexOf("-") != -1) {
                        val index = profession.indexOf("-") + 1
                        profession = profession.substring(index)
                    }

                    profession_code = profession



                }
            }
        }



        sp_gender.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(arg0: AdapterView<*>?) {}
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {
                // Same placeholder rule and hyphen stripping as the profession listener, applied
                // to gender entries.
                if (position > 0) {

                    var gender: String
                    gender = sp_gender.selectedItem.toString()
                    while (gender.indexOf("-") != -1) {
                        val index = gender.indexOf("-") + 1
                        gender = gender.substring(index)
                    }

                    gender_code = gender



                }
            }
        }


        sp_last_education.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(arg0: AdapterView<*>?) {}
            override fun onItemSelected(
                arg0: AdapterView<*>?,
                arg1: View?,
                position: Int,
                id: Long
            ) {
                // Same placeholder rule and hyphen stripping as the profession listener, applied
                // to education entries.
                if (position > 0) {

                    var last_education: String
                    last_education = sp_last_education.selectedItem.toString()
                    while (last_education.indexOf("-") != -1) {
                        val index = last_education.indexOf("-") + 1
                        last_education = last_education.substring(index)
                    }

                    last_education_code = last_education



                }
            }
        }

        img_plus.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {


                //First checking if the app is already having the permission
                if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    Custom_alert.showErrorMessage(activity, "Allow Camera Permission")

                }else
                    if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Custom_alert.showErrorMessage(activity, "Allow Camera Storage Permission")
                    } else  if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Custom_alert.showErrorMessage(activity, "Allow Camera Storage Permission")
                    }else {
                        // Passing this fragment makes the crop result return to this fragment's
                        // onActivityResult rather than the activity's; nothing starts if the
                        // context is null.
                        context?.let {
                            CropImage.activity()
                                .start(it, this@Profile_Update)
                        }

                    }

            }
        })

        // With no connection the form stays empty and the progress dialog is never shown.
        if (!Custom_alert.isOnline(activity)) {
            Custom_alert.showInternetConnectionMessage(activity)

        } else {

            // Shown before the fetch so the loading observer has an open dialog to dismiss.
            pDialog.show()
            Log.e("profession_code--", " caling--" )
            activity?.let { profileUpdateViewmodel.getProfile_info(globalVariable.getUser_id(), it)   }
        }


        // Observers are registered after the fetch is started. LiveData still delivers the latest
        // value once the fragment is active. They are bound to this fragment, which outlives its
        // view on the back stack, so they are added once: a view made again neither adds more nor
        // replays the last result.
        if (!profileUpdateViewmodel.updateModel.hasObservers()) observeViewModel()



    }


    /**
     * Registers three observers tied to the fragment's lifecycle rather than the view's. Each
     * writes to views, so it relies on onViewCreated having bound them first.
     */
    fun observeViewModel() {


        profileUpdateViewmodel.profileModel.observe(this, object : Observer<Profile_Data_Model> {
            override fun onChanged(profile_data_model: Profile_Data_Model) {
                txtname.setText(profile_data_model.name)
                txtMobile_no.setText(profile_data_model.mobile)
                txtEmail.setText(profile_data_model.email)
                txtdob.setText(profile_data_model.dob)
                txtDesignation.setText(profile_data_model.designation)
                txtAddress.setText(profile_data_model.address)
                // The stored image URL goes through loadProfileImage with a progress drawable as
                // placeholder.
                img_profile.loadProfileImage(profile_data_model.image_url,getProgressDrawble(img_profile.context))



                // profession set
                val count = adapter.count
                var temp:CharSequence
                var profession_check: Boolean = false
                var profession_name:String = ""
                // Scans rows in order, stripping one hyphen prefix at a time and comparing after
                // every strip, so the stored value matches any tail that follows a hyphen. With
                // the row "Doctor-Surgeon-12" and a stored value "12", the comparisons are
                // "Surgeon-12" and then "12", which matches at that row.
                for (i in 0 until count) {
                    temp = adapter.getItem(i) as CharSequence

                    while (temp.indexOf("-") != -1) {
                        val index = temp.indexOf("-") + 1
                         temp = temp.subSequence(index, temp.length).toString()
                        Log.e("temp-->", temp.toString())
                        if (profile_data_model.profession == temp) {
                             profession_name = profile_data_model.profession.toString()
                            profession_check = true
                            break
                        }

                    }
                    // The inner break only leaves the while loop, so this flag carries the match
                    // out and ends the row scan at the first hit. With no match, the spinner and
                    // profession_code stay as they were.
                    if (profession_check)
                    {
                        sp_professson.setSelection(i)
                        profession_code = profession_name
                        break
                    }


                }


                // gender set
                val gender_count = gender_adapter.count
                var gender_temp:CharSequence
                var gender_check: Boolean = false
                var gender_data:String = ""
                // Same row scan as for profession, matching the stored gender against each tail
                // after a hyphen.
                for (i in 0 until gender_count) {
                    gender_temp = gender_adapter.getItem(i) as CharSequence


                    while (gender_temp.indexOf("-") != -1) {
                        val index = gender_temp.indexOf("-") + 1
                        gender_temp = gender_temp.subSequence(index, gender_temp.length).toString()
                        Log.e("temp-->", gender_temp.toString())
                        if (profile_data_model.gender == gender_temp) {
                            gender_data = profile_data_model.gender.toString()
                            gender_check = true
                            break
                        }

                    }
                    if (gender_check)
                    {
                        sp_gender.setSelection(i)
                        gender_code = gender_data
                        break
                    }


                }


                // last education set
                val last_education_count = last_education_adapter.count
                var last_education:CharSequence
                var last_education_check: Boolean = false
                var  last_education_data:String = ""
                // Same row scan again, matching the stored last_education_code against each
                // entry's tails.
                for (i in 0 until last_education_count) {
                last_education = last_education_adapter.getItem(i) as CharSequence


                while (last_education.indexOf("-") != -1) {
                    val index = last_education.indexOf("-") + 1
                    last_education = last_education.subSequence(index, last_education.length).toString()
                    Log.e("temp-->", last_education.toString())
                    if (profile_data_model.last_education_code == last_education) {
                        last_education_data = profile_data_model.last_education_code.toString()
                        last_education_check = true
                        break
                    }

                }
                if (last_education_check)
                {
                    sp_last_education.setSelection(i)
                    last_education_code = last_education_data
                    break
                }


                }



            }


        })




        // The dialog is dismissed only when the posted value is true; a false value leaves it as
        // it is.
        profileUpdateViewmodel.loading.observe(
            this,
            Observer<Boolean> { isLoading ->
                if (isLoading) {
                    pDialog.dismiss()
                }
            })



        // An out_code of "0" shows out_message as a success; any other code, null included, shows
        // it as an error.
        profileUpdateViewmodel.updateModel.observe( this,
            Observer<Profile_Data_Model> { profile_data_model ->

                if (profile_data_model.out_code== "0") {
                    Custom_alert.showSuccessMessage(activity, profile_data_model.out_message)

                } else {
                    Custom_alert.showErrorMessage(activity, profile_data_model.out_message)

                }

            })



    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only the crop request code is handled; other request codes pass through untouched.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val resut = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                cropurl = resut.getUri();

                // The crop is set straight from its Uri and then loaded again through
                // loadProfileImage with a progress placeholder. Submit later encodes whatever
                // bitmap ends up in the view.
                img_profile.setImageURI(cropurl);

                val profile_photo: String = cropurl.toString()
                img_profile.loadProfileImage(profile_photo,getProgressDrawble(img_profile.context))



                Log.e("cameray--", "Cropping successful, Sample:" + resut.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // The !! throws a NullPointerException if the error result carries no exception.
                Log.e("cameray--", resut.getError()!!.toString());
            }

        }

    }

    /**
     * Asks for all three permissions together, whichever one was missing; the system does not
     * prompt again for those already granted.
     */
    private fun permission() {
        requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA), PermissionsRequestCode)
    }
}
