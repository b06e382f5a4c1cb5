/*
 * Shows one user's deposits for a chosen year, driven by two spinners: a payment type and a year.
 * onCreateView finds the views, then onViewCreated fills both spinners, attaches their listeners
 * and subscribes to the view model. The last choices are kept in year_code and type_code. Each
 * listener builds a Deposit_Model from both values plus the stored user id, and asks the view
 * model for the year's details and total. It does this only once a real year is selected.
 * Observers push the returned rows into the list adapter and show or hide the yearly total.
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

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.pedant.SweetAlert.SweetAlertDialog

import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.adapter.Yearly_Details_Adapter
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.viewmodel.Yearly_Payment_ViewModel

class Yearly_Payment_Details : Fragment(){

    /**
     * Position 0 holds a non-year label; both listeners treat position 0 as "no year chosen" and
     * send no request for it.
     */
    val years = arrayOf("বছর নির্বাচন করুন","2019","2020","2021","2022","2023")

    private lateinit var year_viewModel: Yearly_Payment_ViewModel
    private lateinit var pDialog: SweetAlertDialog

    private lateinit var  recycler_view: RecyclerView
    /**
     * Created once with an empty list and reused on every selection; the deposit observer replaces
     * its rows rather than creating a new adapter.
     */
    private val detailistAdapter = Yearly_Details_Adapter(ArrayList<Deposit_Data_Model>())

    private lateinit var sp_year: Spinner
    private lateinit var  sp_type: Spinner
    private lateinit var type_adapter: ArrayAdapter<CharSequence>
    private lateinit var globalVariable: GlobalVariable

    /**
     * Stays empty until a year at position 1 or higher is picked; the type listener checks the
     * year spinner position before using it.
     */
    private var year_code:String = ""
    /**
     * Starts as "OWN" and is overwritten with the parsed suffix of the selected type item whenever
     * the type spinner reports a selection.
     */
    private var type_code:String = "OWN"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val root = inflater.inflate(R.layout.yearly_payment_details, container, false)

        sp_type = root.findViewById(R.id.sp_type)
        sp_year = root.findViewById(R.id.sp_year)
        recycler_view = root.findViewById(R.id.recycler_view)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        year_viewModel = ViewModelProviders.of(this).get(Yearly_Payment_ViewModel::class.java)
        pDialog = Custom_alert.showProgressDialog(activity)
        // Requires the application object to be a GlobalVariable, otherwise the cast throws.
        globalVariable = activity?.applicationContext as GlobalVariable

        // Yearly Type Spinner Actication
        type_adapter = ArrayAdapter.createFromResource(activity!!.baseContext, R.array.array_year_type, R.layout.spinner_text)
        type_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_type.setAdapter(type_adapter)

        // Year ----------------)
        val year_adapter  = ArrayAdapter(activity!!.baseContext, R.layout.spinner_text, years)
        year_adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown)
        sp_year.setAdapter(year_adapter)


        sp_type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, x: Long) {
                var  spinner_type_str = sp_type.getSelectedItem().toString()

                // Keep only the text after the last "-"
                while (spinner_type_str.indexOf("-") != -1) {
                    val charPos = spinner_type_str.indexOf("-") + 1
                    spinner_type_str = spinner_type_str.substring(charPos)
                }

                type_code = spinner_type_str
                Log.e("type_code--", type_code)

                // Reads the spinner position rather than year_code, so changing the type before a
                // year is chosen sends nothing.
                if(sp_year.selectedItemPosition > 0){
                    val deposit_Model = Deposit_Model()
                    deposit_Model.user_id = globalVariable.getUser_id()
                    deposit_Model.year = year_code
                    deposit_Model.ownall = type_code

                    // Both requests take the same model, one for the row list and one for the
                    // yearly total, and each runs only while the fragment still has an activity.
                    if(activity != null){  year_viewModel.getYear_deatails(deposit_Model, activity!!)   }
                    if(activity != null){    year_viewModel.getYearly_total_amount(deposit_Model, activity!!)  }

                    // The layout manager and adapter are set again on every request, so the list
                    // is attached only after the first valid selection.
                    recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
                    recycler_view.adapter = detailistAdapter
                }
            }
            override fun onNothingSelected(adapterView: AdapterView<*>?) {
                // Do Nothing
            }
        }

        // onItemSelected In Year Spinner
        sp_year.onItemSelectedListener = (object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                x: Long
            ) {

                // Selecting position 0 again leaves year_code at its previous value and sends no
                // request.
                if(i > 0){
                    year_code = sp_year.selectedItem.toString()
                    Log.e("year_code--",year_code)

                    val deposit_Model = Deposit_Model()
                    deposit_Model.user_id = globalVariable.getUser_id()
                    deposit_Model.year = year_code
                    deposit_Model.ownall = type_code

                    if(activity != null){  year_viewModel.getYear_deatails(deposit_Model, activity!!)   }
                    if(activity != null){    year_viewModel.getYearly_total_amount(deposit_Model, activity!!)  }

                    recycler_view.layoutManager = LinearLayoutManager(recycler_view.context)
                    recycler_view.adapter = detailistAdapter
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) { /* Do Nothing */ }
        })

        // Observers use the view lifecycle owner, so they stop when this fragment's view is
        // destroyed.
        observeViewModel()
    }

    fun observeViewModel() {

        year_viewModel.deposiList.observe(viewLifecycleOwner, object : Observer<List<Deposit_Data_Model>> {
            override fun onChanged(s: List<Deposit_Data_Model>) {
                Log.e("", "detailistAdapter---")
                detailistAdapter.updateDetailList(s)
            }
        })

        year_viewModel.loading.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(s: Boolean) {
                if (s) {pDialog.dismiss() }
            }
        })

        // Total Summery__________________________________
        year_viewModel.total_yearlySummery.observe(viewLifecycleOwner, object : Observer<Deposit_Data_Model?> {
            override fun onChanged(s: Deposit_Data_Model?) {
                // The total panel is hidden for the "OWN" type and shown for any other type, with
                // the amount followed by a currency word.
                if(type_code.equals("OWN")){
                    view!!.findViewById<LinearLayoutCompat>(R.id.layout_total_yearly_summery).visibility = View.GONE
                }else{
                    view!!.findViewById<LinearLayoutCompat>(R.id.layout_total_yearly_summery).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_total_yearl_amount).text =  s!!.total_yearly_summery+ " টাকা"
                }
            }
        })
    }

}
