/*
 * Runs the signed-in screen. The drawer header shows name, mobile number and photo read from the
 * application object, which is cast to GlobalVariable. A custom drawer listener sends menu items
 * to their destinations. It shares the counter BackAction.fragmentState with onBackPressed: the
 * listener raises it for each item chosen, and each back press lowers it. When the counter is at
 * zero, the back key asks to log out instead of going back.
 */
package com.dralarel.shaitolawelfarebd.app.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.util.BackAction
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.util.getProgressDrawble
import com.dralarel.shaitolawelfarebd.app.util.loadImage
import com.mikhaellopez.circularimageview.CircularImageView

class Welcome : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_welcome)
        val toolbar: Toolbar = findViewById(R.id.toolbar_welcome)
        setSupportActionBar(toolbar)

        // The cast works only if the manifest declares GlobalVariable as the application class;
        // any other class throws ClassCastException.
        val globalVariable = applicationContext as GlobalVariable

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout_welcome)
        val navView: NavigationView = findViewById(R.id.nav_view_welcome)
        navView.itemIconTintList = null

        // Index 0 is the first header view inflated into the navigation drawer.
        val headerView = navView.getHeaderView(0)
        val imgWelcomeProfile: CircularImageView = headerView.findViewById(R.id.img_welcome_profile)
        val tvProfileName: TextView = headerView.findViewById(R.id.welcome_profile_name)
        val tvProfileMobile: TextView = headerView.findViewById(R.id.welcome_profile_mobileno)
        tvProfileName.text = globalVariable.name
        tvProfileMobile.text = globalVariable.mobile
        // The progress drawable is passed with the image URL to loadImage for the circular profile
        // view.
        imgWelcomeProfile.loadImage(globalVariable.image_url, getProgressDrawble(imgWelcomeProfile.context))


        val navController = findNavController(R.id.welcome_nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
                setOf(
                        R.id.nav_home_welcome,
                        R.id.nav_logout,
                        R.id.welcome_nav_all_contact,
                        R.id.welcome_nav_profile,
                        R.id.welcome_nav_update_profile
                ))
                .setDrawerLayout(drawerLayout)
                .setFallbackOnNavigateUpListener {
                    false
                }
                .build()

        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // Handle the drawer menu items
        navView.setNavigationItemSelectedListener { menuItem ->

            BackAction.fragmentState ++

            when (menuItem.itemId) {
                // Logout navigates nowhere, so the raise above is taken back.
                R.id.nav_logout -> {
                    BackAction.fragmentState --
                    banglaLogout()
                }

                R.id.welcome_nav_all_contact -> {
                    navController.navigate(R.id.fragment_welcome_All_contacts)
                }

                R.id.welcome_nav_profile -> {
                    navController.navigate(R.id.fragment_welcome_Profile)
                }

                R.id.welcome_nav_update_profile -> {
                    navController.navigate(R.id.nav_profile_update)
                }
            }
            // Returning true marks the item as handled, so the drawer shows it as selected.
            drawerLayout.closeDrawers()
            true
        }



        // Added with only a tag and no container, so the fragment gets no place in the layout. It
        // is also put on the back stack under the same name, so a later super.onBackPressed can
        // pop it.
        val dashBoard = Welcome_Dash_Board()
        supportFragmentManager.beginTransaction().apply {
            add(dashBoard, "Welcome_Dash_Board")
            addToBackStack("Welcome_Dash_Board")
            commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.welcome_nav_host_fragment)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * Opens a cancelable dialog. Confirming starts MainActivity and finishes this activity;
     * cancelling, tapping outside or pressing back only closes the dialog.
     */
    fun banglaLogout() {
        val alertDialog = AlertDialog.Builder(this)
                .setMessage(R.string.log_out_title_bagnla)
                .setCancelable(true)
                .setPositiveButton(R.string.log_out_ok_bagnla) { dialog, which ->
                    // Handle Log-Out
                    val intent = (Intent(this, MainActivity::class.java)).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        // This assignment replaces the flags added just above, leaving NEW_TASK
                        // and CLEAR_TOP.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    }
                    startActivity(intent)
                    finish()

                }
                .setNegativeButton(R.string.log_out_cancel_bagnla) { dialog, which ->

                }
                .show()
        // Set the message text
        val alertDialogTextView = alertDialog.findViewById<TextView>(android.R.id.message)
        // Set the button texts
        val posBtn = alertDialog.findViewById<Button>(android.R.id.button1)
        // These lookups only work after show(), because the dialog's views exist only once it is
        // shown.
        val negBtn = alertDialog.findViewById<Button>(android.R.id.button2)

        // Sets the same string resources again, directly on the views that are shown.
        alertDialogTextView.setText(R.string.log_out_title_bagnla)
        posBtn.setText(R.string.log_out_ok_bagnla)
        negBtn.setText(R.string.log_out_cancel_bagnla)
    }


    /**
     * Example: after two drawer items the counter is 2. The first back press goes back normally
     * and leaves 1. The second also goes back and leaves 0. The third opens the logout dialog and
     * the counter stays at 0, because it is lowered only while it is above zero.
     */
    override fun onBackPressed() {

        // Logs the counter at error level before and after each back press.
        Log.e("fragmentState Up", BackAction.fragmentState.toString())
        if(BackAction.fragmentState==0){
            banglaLogout()
        }else{
            super.onBackPressed()
        }
        if(BackAction.fragmentState>0){
            BackAction.fragmentState--
        }
        Log.e("fragmentState Down", BackAction.fragmentState.toString())

    }
}
