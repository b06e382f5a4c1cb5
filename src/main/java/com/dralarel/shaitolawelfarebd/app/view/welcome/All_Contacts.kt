/*
 * Shows the member contact list in a RecyclerView, filled from Profile_Update_ViewModel.
 * onCreateView inflates the layout and gets the ViewModel. onViewCreated then opens a progress
 * dialog, wires the adapter, requests the profile list when online, asks for CALL_PHONE if it is
 * not granted, and starts observing. The member_list observer feeds rows to the adapter, and the
 * loading observer closes the dialog; both are tied to the view's lifecycle. The options menu adds
 * a SearchView whose text is only logged.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.All_Member_Adapter
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Profile_Update_ViewModel

class All_Contacts : Fragment() {

    /**
     * Created with an empty list so the RecyclerView has an adapter before any data arrives;
     * observer calls replace its rows.
     */
    private val detailistAdapter = All_Member_Adapter(ArrayList())
    private lateinit var profile_viewModel: Profile_Update_ViewModel
    private lateinit var recycler_view: RecyclerView

    private lateinit var pDialog: SweetAlertDialog

    private lateinit var globalVariable: GlobalVariable

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v: View =inflater.inflate(R.layout.all_member_contacts, container, false)

        profile_viewModel = ViewModelProviders.of(this).get(Profile_Update_ViewModel::class.java)

        recycler_view = v.findViewById(R.id.recycler_view)


        return v


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setHasOptionsMenu(true)

        // The dialog shown here stays open until the loading observer receives true.
        pDialog = Custom_alert.showProgressDialog(activity)
        globalVariable = activity?.applicationContext as GlobalVariable

        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
        recycler_view.adapter = detailistAdapter

        // When offline, only a message is shown and no list request is made, so the list stays
        // empty.
        if (!Custom_alert.isOnline(activity)) {
            Custom_alert.showInternetConnectionMessage(activity)
        } else
        {
            activity?.let {
                profile_viewModel.getProfile_list(it)
            }
        }

        // The !! throws if the fragment is not attached to an activity at this point.
        var permission = ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE)


        // Ask for the call permission when it has not been granted yet
        if(permission != PackageManager.PERMISSION_GRANTED){
            permission()
        }


        observeViewModel()

    }


    open var PERMISSION_ALL:Int = 1

    open var PERMISSIONS:Array<String> = arrayOf(
        Manifest.permission.CALL_PHONE)

    private val PermissionsRequestCode =  123
    fun permission() {
        // Requests CALL_PHONE alone, tagged with PermissionsRequestCode.
        requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), PermissionsRequestCode)
    }


    fun observeViewModel(){

        // These observers use viewLifecycleOwner, so they are removed when the view is destroyed
        // and added again on the next onViewCreated.
        profile_viewModel.member_list.observe(viewLifecycleOwner, Observer
        {
            // Rows are passed on only while the fragment is attached, since the adapter also takes
            // the activity.
            activity?.let { it1 -> detailistAdapter.updateDetailList(it, it1) }
        })

        profile_viewModel.loading.observe(viewLifecycleOwner, Observer
        {
            if(it)
            pDialog.dismiss()
        })



    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {


        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.search_view, menu)

        val search = menu.findItem(R.id.action_search)

        // The as cast throws if the menu has no action_search item or if its action view is not a
        // SearchView.
        val searchView = search?.actionView as SearchView
        searchView.setOnQueryTextListener( object : SearchView.OnQueryTextListener{
            override fun onQueryTextSubmit(query: String?): Boolean {
                if(query!=null)
                Log.e("query---",query)

                // Returning false leaves SearchView to its default handling; the query is not used
                // to filter the list.
                return false

            }

            override fun onQueryTextChange(newText: String?): Boolean {

                if (newText != null) {

                    if(newText.length!=0)
                        Log.e("----onQueryTextChange",newText.toString())
                }
                return false

            }

        })
    }

}
