/*
 * Shows expense entries, each with amount, date, type, month, remarks and a photo, in a
 * RecyclerView that uses the row_yearly_expsen_list layout. updateDetailList refills depositList
 * in place, so the caller's list changes too, and redraws all rows. onBindViewHolder then reads
 * each entry by position.
 */
package com.dralarel.shaitolawelfarebd.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.util.Other_funcitons
import com.dralarel.shaitolawelfarebd.app.util.getProgressDrawble
import com.dralarel.shaitolawelfarebd.app.util.loadImage

class Expense_Yearly_Adapter
    (var depositList: ArrayList<Deposit_Data_Model>) :
    RecyclerView.Adapter<Expense_Yearly_Adapter.DepositViewHolder>() {

    fun updateDetailList(newList: List<Deposit_Data_Model>) {

        // Here I clear the old data
        depositList.clear()
        depositList.addAll(newList)

        // Notify the adapter that the data has changed
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_yearly_expsen_list, parent, false)
        return DepositViewHolder(view)
    }

    override fun getItemCount(): Int {
        return depositList.size
    }

    override fun onBindViewHolder(holder: DepositViewHolder, position: Int) {

        // Amounts are shown as stored, with no unit suffix, unlike the account balance rows.
        holder.view.findViewById<TextView>(R.id.tv_amout).text = depositList.get(position).AMOUNT
        holder.view.findViewById<TextView>(R.id.tv_expsene_date).text = depositList.get(position).EXPENSE_DATE
        holder.view.findViewById<TextView>(R.id.tv_expense_type).text = depositList.get(position).EXPENSE_DESC
        // MONTH is converted with toString before being handed to Other_funcitons.get_month, and
        // the text that call returns becomes the month label.
        holder.view.findViewById<TextView>(R.id.tv_month).text = Other_funcitons.get_month(depositList.get(position).MONTH.toString())
        holder.view.findViewById<TextView>(R.id.tv_remark).text = depositList.get(position).REMARKS

        // The photo goes through the loadImage extension, which receives the entry's image_url
        // together with a progress drawable built from the image view's own context.
        val img_profile = holder.view.findViewById<ImageView>(R.id.img_photo)
        val url = depositList.get(position).image_url
        img_profile.loadImage(url, getProgressDrawble(holder.view.findViewById<ImageView>(R.id.img_photo).context))


    }

    class DepositViewHolder(var view: View)
        : RecyclerView.ViewHolder(view)
}
