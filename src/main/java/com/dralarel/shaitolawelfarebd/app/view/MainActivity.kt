/*
 * Sets up the launch screen: the toolbar becomes the action bar and is linked with the drawer and
 * the navigation host, so the listed menu destinations are all top-level screens. After that, if
 * any permission in PERMISSIONS has not been granted, the whole array is requested in one call.
 * hasPermissions does the check one permission at a time.
 */
package com.dralarel.shaitolawelfarebd.app.view

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.material.navigation.NavigationView
import com.dralarel.shaitolawelfarebd.app.R
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    /**
     * Request code passed to requestPermissions, so the permission result can be matched to this
     * request.
     */
    var PERMISSION_ALL = 1
    var PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_NETWORK_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.CAMERA
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        val drawerLayout: DrawerLayout = findViewById(R.id.drawer_layout)
        val navView: NavigationView = findViewById(R.id.nav_view)
        // A null tint list shows the drawer icons in their own colours rather than tinted by the
        // theme.
        navView.itemIconTintList = null

       val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        appBarConfiguration = AppBarConfiguration.Builder(
                setOf(
                R.id.nav_home_welcome,
                R.id.nav_login, R.id.nav_registration, R.id.nav_constitution,
                R.id.nav_about, R.id.nav_contact_us
                ))
                .setDrawerLayout(drawerLayout)
                .setFallbackOnNavigateUpListener {
                    // Returning false tells navigateUp that nothing handled the up action once the
                    // controller cannot go further back.
                    false
                }
                .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)

        // The spread operator passes the array as the vararg, so one missing permission is enough
        // to request them all.
        if(!hasPermissions(this, *PERMISSIONS)){
            ActivityCompat.requestPermissions(this,PERMISSIONS,PERMISSION_ALL)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        // At a top-level destination this opens the drawer; if navigateUp handles nothing, the
        // activity's default up handling runs.
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    /**
     * Stops at the first permission that is not granted and returns false; an empty list returns
     * true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {

                return false
            }
        }
        return true
    }
}
