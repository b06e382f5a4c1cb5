/*
 * Lists pending members in a RecyclerView and verifies a member when its row is tapped.
 * onViewCreated opens a progress dialog, sets the adapter with this fragment as its click
 * listener, and fetches the pending list when online. A tap sends update_user_verify through
 * Profile_Update_ViewModel. Its observer shows the server's message and, on success, fetches the
 * list again, and the member_list observer then refills the adapter. The loading observer closes
 * the dialog.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.All_Member_Pendding_Adapter
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Profile_Update_ViewModel

class All_Member_Pending : Fragment(),All_Member_Pendding_Adapter.OnItemClickListener_Pending {

    /**
     * Starts empty; updateDetailList fills it from member_list.
     */
    private val detailistAdapter = All_Member_Pendding_Adapter(ArrayList())
    private lateinit var profile_viewModel: Profile_Update_ViewModel

    private lateinit var recycler_view: RecyclerView
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v: View =inflater.inflate(R.layout.all_member_pending, container, false)

        // ViewModelProviders.of(this) scopes the ViewModel to the fragment, so it and its LiveData
        // survive the view being rebuilt, which the hasObservers guard below relies on.
        profile_viewModel = ViewModelProviders.of(this).get(Profile_Update_ViewModel::class.java)

        recycler_view = v.findViewById(R.id.recycler_view)


        return v
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pDialog = Custom_alert.showProgressDialog(activity)
        // The application context is cast to GlobalVariable, whose user_id becomes update_by on
        // each verification.
        globalVariable = activity?.applicationContext as GlobalVariable

        recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
        recycler_view.adapter = detailistAdapter

        if (!Custom_alert.isOnline(activity)) {
            Custom_alert.showInternetConnectionMessage(activity)
        } else
        {
            activity?.let {
                profile_viewModel.getProfile_Pending_list(it)
            }
        }

        // Taps on rows are reported back to onItemClick here.
        detailistAdapter.setOnItemClickListener(this)



        // The observers are bound to this fragment, which outlives its view on the back stack, so they
        // are added once: a view made again neither adds more nor replays the last result.
        if (!profile_viewModel.update_user_verify.hasObservers()) observeViewModel()


    }

    fun observeViewModel(){

        profile_viewModel.member_list.observe(this, Observer
        {
            detailistAdapter.updateDetailList(it, globalVariable)
        })

        // Dismisses the dialog opened in onViewCreated whenever loading emits true; the reload
        // after a verification opens no new dialog.
        profile_viewModel.loading.observe(this, Observer
        {
            if(it)
            pDialog.dismiss()

        })

        // After a verification succeeds, reload the pending list
        profile_viewModel.update_user_verify.observe(this, Observer
        {

            // An out_code of "0" counts as success. Any other code shows the server's message as an
            // error.
            if(it.out_code == "0")
            {
                Custom_alert.showSuccessMessage(activity, it.out_message)


                if (!Custom_alert.isOnline(activity)) {
                    Custom_alert.showInternetConnectionMessage(activity)
                } else
                {
                    activity?.let {
                        profile_viewModel.getProfile_Pending_list(it)
                    }
                }

            }else
            {
                Custom_alert.showErrorMessage(activity, it.out_message)
            }
        })
    }

    /**
     * Sends a new Deposit_Model that carries only the tapped member's user_id, with
     * globalVariable.user_id as update_by; the reply reaches the update_user_verify observer.
     */
    override fun onItemClick(model: Deposit_Model) {

        // When offline, a tap only shows a message and sends nothing.
        if (!Custom_alert.isOnline(activity)) {
            Custom_alert.showInternetConnectionMessage(activity)
        } else
        {

            var users =  Deposit_Model()
            users.user_id  = model.user_id
            users.update_by  = globalVariable.user_id

            activity?.let {
                profile_viewModel.update_user_verify(users, it)
            }
        }

    }
}
