/*
 * Lists monthly deposit records, showing a month name derived from the month code and a coloured
 * status label taken from VERIFYFLG. A tap on a row reaches the listener only when the current
 * user's role is "ADM" and the deposit's flag is "N". The listener then gets a Deposit_Model
 * holding the row's user id and transaction code, plus the acting user's id as update_by.
 * globalVariable is set only in updateDetailList and the listener only in setOnItemClickListener,
 * so both calls must happen before a row is tapped.
 */
package com.dralarel.shaitolawelfarebd.app.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.util.Other_funcitons
import kotlinx.android.synthetic.main.row_monthly_details.view.*

class Monthly_Details_Adapter(var depositList: ArrayList<Deposit_Data_Model>) : RecyclerView.Adapter<Monthly_Details_Adapter.DepositViewHolder>() {
    private lateinit var globalVariable: GlobalVariable
    private lateinit var listener: OnItemClickListener

    // Receives the data for a deposit that an admin has chosen to verify.
    interface OnItemClickListener {
        fun onItemClick(model: Deposit_Model)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    // Swaps the row data and stores the session values that the click handler reads for role and
    // user id.
    fun updateDetailList(newList: List<Deposit_Data_Model>, globalVariable: GlobalVariable) {

        depositList.clear()
        depositList.addAll(newList)
        this.globalVariable = globalVariable

        notifyDataSetChanged()

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_monthly_details, parent, false)
        return DepositViewHolder(view)

    }

    override fun getItemCount(): Int {
        return depositList.size
    }

    override fun onBindViewHolder(holder: DepositViewHolder, position: Int) {
        holder.view.tv_user_id.text = depositList[position].USER_ID
        holder.view.name.text = depositList[position].NAME
        holder.view.tv_pay_amount.text = depositList[position].DEPOSIT_AMOUNT
        holder.view.tv_pay_date.text = depositList[position].CREATE_DATE
        holder.view.tv_trans_code.text = depositList[position].TRANS_CODE
        // If MONTH_CODE is null, the text is set to null and the field shows empty.
        holder.view.tv__month_code.text = depositList[position].MONTH_CODE?.let { Other_funcitons.get_month(it) }


        // Any flag other than "Y", including null, shows "Pending.." in red. Only "N" can be acted
        // on below, so for example a flag of "P" shows as pending but does nothing on tap.
        if (depositList[position].VERIFYFLG.equals("Y")) {
            holder.view.tv_verify.text = "Verify.."
            holder.view.tv_verify.setTextColor(Color.parseColor("#036535"));
        } else {
            holder.view.tv_verify.text = "Pending.."
            holder.view.tv_verify.setTextColor(Color.parseColor("#fc2c00"));
        }
        holder.view.tv_remark.text = depositList[position].REMARK

        holder.view.setOnClickListener {

            // Only admins may verify a pending deposit
            if (globalVariable.user_role.equals("ADM")) {
                if (depositList[position].VERIFYFLG.equals("N")) {

                    val model = Deposit_Model()
                    // User id and transaction code are read back from the bound views, not from
                    // the list.
                    model.user_id = holder.view.tv_user_id.text.toString()
                    model.trans_code = holder.view.tv_trans_code.text.toString()
                    // update_by records the logged-in user who performs the verification.
                    model.update_by = globalVariable.user_id
                    if (listener != null) {
                        listener.onItemClick(model)
                    }
                }
            }


        }

    }

    class DepositViewHolder(var view: View) : RecyclerView.ViewHolder(view)
}
