/*
 * Shows the society's balance summary and its yearly breakdown. onCreateView keeps the three total
 * fields and the list view. onViewCreated opens a progress dialog and, when online, makes two view
 * model requests and attaches the list adapter. When offline, it only shows a connection message.
 * observeViewModel then sends the totals to the text fields, sends the yearly list to the adapter,
 * and closes the dialog when loading emits true.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.Account_balance_Adapter
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Somitee_Balance_ViewModel

class Somitee_Balance_Details : Fragment() {

    private lateinit var globalVariable: GlobalVariable
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var somitee_balance_viewModel: Somitee_Balance_ViewModel
    private lateinit var tv_total_amount: TextView
    private lateinit var tv_total_expense: TextView
    private lateinit var tv_total_balance: TextView
    private lateinit var recycler_view: RecyclerView
    /**
     * Created with an empty list when the fragment is built, so the same adapter instance is used
     * by every view this fragment creates.
     */
    private val detailistAdapter=Account_balance_Adapter(arrayListOf())

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.somitee_balance, container, false)
        tv_total_amount = view.findViewById(R.id.tv_total_amount)
        tv_total_expense = view.findViewById(R.id.tv_total_expense)
        tv_total_balance = view.findViewById(R.id.tv_total_balance)
        recycler_view = view.findViewById(R.id.recycler_view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        somitee_balance_viewModel=ViewModelProviders.of(this).get(Somitee_Balance_ViewModel::class.java)
        pDialog = Custom_alert.showProgressDialog(activity)
        globalVariable= activity?.applicationContext as GlobalVariable

        // Offline, neither request is made and the recycler view gets no layout manager or
        // adapter.
        if (!Custom_alert.isOnline(activity)){
            Custom_alert.showInternetConnectionMessage(activity)
        }else{
            // Two separate requests: one fills summeryModel, the other fills yearl_summmery_list.
            activity?.let { somitee_balance_viewModel.get_total_balance_summery_info(it)}
            activity?.let { somitee_balance_viewModel.getyearly_summery_list(it)}
            // Attached only on the online branch, which is the only case where yearly data is
            // requested.
            recycler_view.layoutManager= LinearLayoutManager(recycler_view.context)
            recycler_view.adapter=detailistAdapter
        }
        observeViewModel()
    }

    fun observeViewModel() {
        somitee_balance_viewModel.loading.observe(viewLifecycleOwner, Observer {
            // The dialog is closed only when loading emits true; it does not check which of the
            // two requests finished.
            if (it) pDialog.dismiss()
        })
        somitee_balance_viewModel.summeryModel.observe(viewLifecycleOwner, Observer {
            // The three totals are copied as received, with no formatting or arithmetic done here.
            tv_total_amount.text=it.TOTAL_AMOUNT
            tv_total_expense.text=it.TOTAL_EXPENSE_AMOUNT
            tv_total_balance.text=it.TOTAL_BALANCE

        })
        somitee_balance_viewModel.yearl_summmery_list.observe(viewLifecycleOwner, Observer {
// Each new emission hands the whole list to the adapter through updateDetailList.
detailistAdapter.updateDetailList(it)
        })
    }

}
