/*
 * Shows each member's yearly payment summary as display-only rows, with no click handling. It
 * binds the description, the yearly amount and the paid amount, and loads the profile image. Rows
 * come from the constructor's list, and updateDetailList replaces its contents in place.
 */
package com.dralarel.shaitolawelfarebd.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.util.getProgressDrawble
import com.dralarel.shaitolawelfarebd.app.util.loadImage
import kotlinx.android.synthetic.main.row_yearly_details.view.*

class Yearly_Details_Adapter(var depositList: ArrayList<Deposit_Data_Model>) : RecyclerView.Adapter<Yearly_Details_Adapter.DepositViewHolder>() {


    // Empties and refills the shared list, then redraws every row.
    fun updateDetailList(newList: List<Deposit_Data_Model>) {

        depositList.clear()
        depositList.addAll(newList)


        notifyDataSetChanged()

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_yearly_details, parent, false)
        return DepositViewHolder(view)

    }

    override fun getItemCount(): Int {
        return depositList.size
    }

    override fun onBindViewHolder(holder: DepositViewHolder, position: Int) {
        holder.view.tv_user_id.text = depositList[position].USER_ID
        holder.view.name.text = depositList[position].NAME
        // The amount's label comes from the record's PAYENT_DES rather than fixed text.
        holder.view.tv_monthy_amount_label.text = depositList[position].PAYENT_DES
        holder.view.tv_pay_amount.text = depositList[position].YEARLY
        holder.view.tv_paid_amount.text = depositList[position].paid_amount

        // Passes loadImage a progress drawable built from the image view's own context, along with
        // the record's image URL.
        holder.view.img_profile.loadImage(depositList[position].image_url, getProgressDrawble(holder.view.img_profile.context))




    }

    class DepositViewHolder(var view: View) : RecyclerView.ViewHolder(view)
}
