/*
 * Lets the signed-in user load deposit records for a chosen month and year and act on single
 * entries. Picking a spinner month builds a Deposit_Model from the month code, the typed year, and
 * the user id and role held in GlobalVariable, then asks Monthy_Payment_ViewModel to load. Results
 * come back through LiveData observers, which fill the list adapter and close the progress dialog.
 * Tapping a row sends that record to update_deposit, and a success reply repeats the same load, so
 * the list refreshes.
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

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.Monthly_Details_Adapter
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_Date
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Monthy_Payment_ViewModel

class MonthLy_Payment_Pending : Fragment(), Monthly_Details_Adapter.OnItemClickListener {

    private lateinit var monthly_viewModel: Monthy_Payment_ViewModel
    /**
     * Created once with an empty list along with the fragment, so the same instance is reused when
     * the view is made again; the deposiList observer fills it.
     */
    private val detailistAdapter = Monthly_Details_Adapter(arrayListOf())

    private lateinit var txt_year: EditText
    private lateinit var sp_month: Spinner
    private lateinit var recycler_view: RecyclerView
    /**
     * Set only when a real month is picked; the reload after an update reads it again, so it must
     * be set before any update reply is handled.
     */
    private lateinit var month_code: String

    private lateinit var globalVariable: GlobalVariable
    private lateinit var monthlyAdapter: ArrayAdapter<CharSequence>
    private lateinit var pDialog: SweetAlertDialog


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.monthly_payment_pending, container, false)

        txt_year = rootView.findViewById(R.id.txt_year)
        sp_month = rootView.findViewById(R.id.sp_month)
        recycler_view = rootView.findViewById(R.id.recycler_view)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        monthly_viewModel = ViewModelProviders.of(this).get(Monthy_Payment_ViewModel::class.java)

        pDialog = Custom_alert.showProgressDialog(activity)
        globalVariable = activity?.applicationContext as GlobalVariable

        // Only a starting value: the field is read when each request is built, so a typed year
        // takes effect at the next month choice.
        txt_year.setText(Custom_Date.geCurrendYear())

        //-------spinner month---------
        monthlyAdapter = ArrayAdapter.createFromResource(
                activity!!.baseContext, R.array.array_month, R.layout.spinner_text
        )
        monthlyAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_month.setAdapter(monthlyAdapter)

        sp_month.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, l: Long) {
                // Position 0 starts no request, so the callback the spinner fires for its initial
                // selection loads nothing.
                if (position > 0) {
                    // keep only the part after the last "-" as the month code
                    var string = sp_month.selectedItem.toString()
                    // Each pass drops everything up to and including the first "-", so "a-b-c"
                    // becomes "b-c" and then "c"; text with no "-" is used whole.
                    while (string.indexOf("-") != -1) {
                        val n = string.indexOf("-") + 1
                        string = string.substring(n)
                    }
                    month_code = string
                    Log.e("month_code--", month_code)


                    // Shown before the request; the loading observer dismisses it once loading
                    // turns true.
                    pDialog.show()

                    var model = Deposit_Model()
                    model.user_id = globalVariable.user_id
                    model.month_code = month_code
                    model.year = txt_year.text.toString()
                    model.userper = globalVariable.user_role

                    activity?.let {
                        monthly_viewModel.getMonthly_details(model, it)
                    }

                    recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
                    recycler_view.adapter = detailistAdapter
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        detailistAdapter.setOnItemClickListener(this);
        // The observers are bound to this fragment, which outlives its view on the back stack, so they
        // are added once: a view made again neither adds more nor replays the last result.
        if (!monthly_viewModel.updateViewmodel.hasObservers()) observeViewModel()
    }

    fun observeViewModel() {
        monthly_viewModel.deposiList.observe(this, Observer {
            detailistAdapter.updateDetailList(it, globalVariable)
        })

        monthly_viewModel.loading.observe(this, Observer {
            // Only a true value dismisses the dialog; false leaves it as it is.
            if (it)
                pDialog.dismiss()
        })

        monthly_viewModel.updateViewmodel.observe(this, Observer {
            // An out_code of "0" is treated as success; any other code shows out_message as an
            // error and leaves the current list unchanged.
            if (it.out_code.equals("0")) {

                Custom_alert.showSuccessMessage(activity, it.out_message)

                recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
                recycler_view.adapter = detailistAdapter

                // reload the list after a successful update
                var model = Deposit_Model()
                model.user_id = globalVariable.user_id
                // Reuses the month code from the last spinner choice together with whatever year
                // the field shows now.
                model.month_code = month_code
                model.year = txt_year.text.toString()
                model.userper = globalVariable.user_role

                activity?.let {
                    monthly_viewModel.getMonthly_details(model, it)
                }

            } else {
                Custom_alert.showErrorMessage(activity, it.out_message)
            }
        })
    }

    /**
     * The adapter calls this for a tapped row; if the fragment has no activity nothing is sent,
     * and the outcome arrives through the updateViewmodel observer rather than here.
     */
    override fun onItemClick(model: Deposit_Model) {
        activity?.let {
            monthly_viewModel.update_deposit(model, it)
        }
    }

}
