/*
 * Shows the expense entries and the total for a year picked in a spinner. When a real year is
 * chosen, it goes into a Deposit_Model that is passed to Expense_ViewModel for two separate
 * requests. The view model's LiveData streams then feed the shared list adapter and the total
 * text. onCreateView must run first, because it sets the lateinit view fields. onViewCreated then
 * wires the view model, the spinner and the observers in that order.
 */
package com.dralarel.shaitolawelfarebd.app.view.welcome

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.pedant.SweetAlert.SweetAlertDialog
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.Expense_Yearly_Adapter
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Expense_ViewModel

class Expense_Detail : Fragment() {

    private lateinit var expense_viewModel: Expense_ViewModel
    /**
     * One adapter instance lives as long as the fragment. Each new result replaces its rows
     * through updateDetailList, so the adapter is never rebuilt.
     */
    private val detailistAdapter = Expense_Yearly_Adapter(arrayListOf<Deposit_Data_Model>())
    private lateinit var pDialog: SweetAlertDialog
    private lateinit var sp_year: Spinner
    private lateinit var recycler_view: RecyclerView
    private lateinit var globalVariable: GlobalVariable
    private lateinit var tv_total_yearl_expense: TextView


    /**
     * Position 0 is the prompt, and positions 1 to 5 map to the years 2019 to 2023. For example,
     * position 2 yields "2020".
     */
    val years = arrayOf(
        "বছর নির্বাচন করুন",
        "2019",
        "2020",
        "2021",
        "2022",
        "2023"
    )

    /**
     * Holds the last real year chosen and stays empty until one is picked.
     */
    private var year: String = ""


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.expense_details, container, false)

        sp_year = view.findViewById(R.id.sp_year)
        recycler_view = view.findViewById(R.id.recycler_view)
        tv_total_yearl_expense = view.findViewById(R.id.tv_total_yearl_expense)


        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        expense_viewModel = ViewModelProviders.of(this).get(Expense_ViewModel::class.java)
        pDialog = Custom_alert.showProgressDialog(activity)
        // The cast throws ClassCastException if the application object is not a GlobalVariable.
        globalVariable = activity?.applicationContext as GlobalVariable


        // activity!! throws if the fragment is no longer attached when this runs.
        val year_adapter = ArrayAdapter(activity!!.baseContext, R.layout.spinner_text, years)
        year_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_year.adapter = year_adapter


        sp_year.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {

                    // index 0 is the "select a year" prompt
                    if (position > 0) {

                        year = sp_year.selectedItem.toString()

                        val model= Deposit_Model()
                        model.year=year

                        // Both requests share the same model. Their results arrive independently
                        // through expense_list and expsne_model, in no fixed order.
                        activity?.let { expense_viewModel.getexpense_deatails(model, it) }
                        activity?.let { expense_viewModel.getTotal_Expnse(model, it) }

                        // The layout manager and adapter are reassigned on every real selection.
                        recycler_view.apply {
                            layoutManager = LinearLayoutManager(context)
                            adapter = detailistAdapter
                        }
                    }

                }

                override fun onNothingSelected(p0: AdapterView<*>?) {
                }
            }

        observeViewModel()

    }


    /**
     * This must be called after expense_viewModel is assigned. Using viewLifecycleOwner stops
     * delivery once the fragment's view is destroyed.
     */
    fun observeViewModel() {
        expense_viewModel.expense_list.observe(viewLifecycleOwner, Observer {
            Log.e("", "detailistAdapter---")
            detailistAdapter.updateDetailList(it)
        })

        expense_viewModel.loading.observe(viewLifecycleOwner, Observer {
            // The dialog is dismissed only when loading emits true.
            if (it) {
                pDialog.dismiss()
            }
        })

        expense_viewModel.expsne_model.observe(viewLifecycleOwner, Observer {
            // The suffix is appended to AMOUNT as text, so an AMOUNT of "500" shows as "500"
            // followed by the suffix.
            tv_total_yearl_expense.text=it.AMOUNT+" টাকা"
        })

    }

}
