/*
 * Shows one member's deposit details for a chosen month and year. The year field starts at the
 * current year. Picking any month past the first spinner entry starts two view model requests, and
 * both carry the same Deposit_Model: one for the detail rows and one for the monthly total.
 * Results come back through three LiveData streams observed in observeViewModel: the rows fill the
 * shared list adapter, the loading flag closes the progress dialog, and the summary fills the
 * total label. onViewCreated must set up the view model, dialog and global state before the
 * spinner listener can send anything.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.Monthly_Details_Adapter
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_Date
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Monthy_Payment_ViewModel

class MonthLy_Payment_Details : Fragment(), Monthly_Details_Adapter.OnItemClickListener {
    private lateinit var monthly_viewModel: Monthy_Payment_ViewModel

    private lateinit var txt_year: EditText
    private lateinit var sp_month: Spinner
    private lateinit var recycler_view: RecyclerView

    private lateinit var monthlyAdapter: ArrayAdapter<CharSequence>
    /**
     * Assigned only inside the spinner listener, so reading it before the first valid selection
     * throws.
     */
    private lateinit var month_code: String

    private lateinit var pDialog: SweetAlertDialog
    private lateinit var globalVariable: GlobalVariable

    /**
     * Built once per fragment instance with an empty list, so a recreated view reuses the same
     * adapter and its rows.
     */
    private val detailistAdapter = Monthly_Details_Adapter(arrayListOf())


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.monthly_payment_details, container, false)


        txt_year = view.findViewById(R.id.txt_year)
        sp_month = view.findViewById(R.id.sp_month)
        recycler_view = view.findViewById(R.id.recycler_view)



        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        monthly_viewModel = ViewModelProviders.of(this).get(Monthy_Payment_ViewModel::class.java)
        pDialog = Custom_alert.showProgressDialog(activity)
        // get global
        globalVariable = activity?.applicationContext as GlobalVariable

        // This is only a default; the listener reads the field's current text at selection time,
        // so user edits are sent.
        txt_year.setText(Custom_Date.geCurrendYear())


        monthlyAdapter = ArrayAdapter.createFromResource(
            activity!!.baseContext,
            R.array.array_month, R.layout.spinner_text
        )
        monthlyAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)

        sp_month.adapter = monthlyAdapter


        //month spinner select
        sp_month.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parentView: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position 0 never sends a request, and neither does any call made when the
                // listener fires on attach for that position.
                if (position > 0) {
                    var my_code = sp_month.selectedItem.toString()

                    // keep only the part after the last "-"
                    while (my_code.contains("-")) {
                        // Each pass drops everything up to the first dash, so "x-y-z" becomes
                        // "y-z" and then "z"; text with no dash is kept as is.
                        my_code = my_code.substring(my_code.indexOf("-") + 1)
                    }
                    month_code = my_code
                    Log.e("month_code--", month_code)

                    // Shown before the requests go out; only the loading observer dismisses it.
                    pDialog.show()

                    val model = Deposit_Model()
                    model.user_id = globalVariable.user_id
                    model.month_code = month_code
                    model.year = txt_year.text.toString()


                    // Every request from this screen carries this fixed value.
                    model.userper = "MEM"

                    // Both requests are skipped when the fragment has no activity, and then the
                    // dialog just shown is never dismissed.
                    activity?.let { it1 ->
                        monthly_viewModel.getMonthly_details(model, it1)
                    }


                    activity?.let { it1 ->
                        monthly_viewModel.getMonthly_total_amount(model, it1)
                    }


                    //   recycler
                    recycler_view.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = detailistAdapter
                    }
                }
            }

            override fun onNothingSelected(parentView: AdapterView<*>?) {

            }
        }


        detailistAdapter.setOnItemClickListener(this)
        observeViewModel()
    }


    fun observeViewModel() {

        // These observers are bound to the view's lifecycle, so a recreated view replaces them.
        monthly_viewModel.deposiList.observe(viewLifecycleOwner, object : Observer<List<Deposit_Data_Model>> {
            override fun onChanged(t: List<Deposit_Data_Model>) {
                // globalVariable is passed along with the rows so the adapter can use the shared
                // app state.
                detailistAdapter.updateDetailList(t, globalVariable)
            }

        })

        monthly_viewModel.loading.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {

                // Only a true value closes the dialog; false leaves it showing.
                if (t!!) {
                    pDialog.dismiss()
                }

            }
        })


        monthly_viewModel.totalMontySummery.observe(viewLifecycleOwner, object : Observer<Deposit_Data_Model> {
            override fun onChanged(t: Deposit_Data_Model?) {
                // Looked up from the current view on each emission rather than kept in a field.
                val total_monthly_amount = requireView().findViewById<TextView>(R.id.tv_total_monthly_amount)
                total_monthly_amount.setText(t!!.total_monthly_summery+ " টাকা")
            }
        })

    }

    /**
     * List item clicks are received but have no effect on this screen.
     */
    override fun onItemClick(model: Deposit_Model) {

    }
}
