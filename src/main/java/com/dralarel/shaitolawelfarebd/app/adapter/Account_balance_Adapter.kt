/*
 * Shows one row per year of account totals in a RecyclerView, using the row_account_balanc layout
 * for each row. The adapter's only data is depositList. updateDetailList replaces its contents and
 * triggers a full rebind, after which getItemCount and onBindViewHolder read the new entries by
 * position.
 */
package com.dralarel.shaitolawelfarebd.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model

class Account_balance_Adapter
    (var depositList: ArrayList<Deposit_Data_Model>) :
    RecyclerView.Adapter<Account_balance_Adapter.DepositViewHolder>() {

    // Mutates the constructor's ArrayList in place, so whoever holds that list sees the change
    // too. newList must not be that same list object, because clear empties it before addAll
    // copies from it.
    fun updateDetailList(newList: List<Deposit_Data_Model>) {

        // Here I clear the old data
        depositList.clear()
        depositList.addAll(newList)

        // Notify the adapter that the data has changed
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_account_balanc, parent, false)
        return DepositViewHolder(view)
    }

    override fun getItemCount(): Int {
        return depositList.size
    }

    override fun onBindViewHolder(holder: DepositViewHolder, position: Int) {

        holder.view.findViewById<TextView>(R.id.tv_year).text = depositList.get(position).YEAR
        // Each money field has a fixed unit suffix appended after a space; the year above is shown
        // as stored.
        holder.view.findViewById<TextView>(R.id.tv_total_amount).text = depositList.get(position).TOTAL_AMOUNT + " টাকা"
        holder.view.findViewById<TextView>(R.id.tv_total_expense).text = depositList.get(position).TOTAL_EXPENSE_AMOUNT + " টাকা"
        holder.view.findViewById<TextView>(R.id.tv_total_balance).text = depositList.get(position).TOTAL_BALANCE + " টাকা"

    }

    class DepositViewHolder(var view: View)
        : RecyclerView.ViewHolder(view)
}
