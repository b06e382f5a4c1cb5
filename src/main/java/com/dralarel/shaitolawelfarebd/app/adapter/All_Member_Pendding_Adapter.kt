/*
 * Lists pending members and reports a tapped row's user id to a registered listener. It reuses the
 * row_member_list layout and also fills tv_user_id, which the click handler later reads back.
 * Callers must call setOnItemClickListener before rows are tapped, because listener is lateinit.
 * updateDetailList replaces the data, keeps the given GlobalVariable in a nullable field and
 * rebinds every row.
 */
package com.dralarel.shaitolawelfarebd.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.util.GlobalVariable
import com.dralarel.shaitolawelfarebd.app.util.getProgressDrawble
import com.dralarel.shaitolawelfarebd.app.util.loadImage
import com.mikhaellopez.circularimageview.CircularImageView

class All_Member_Pendding_Adapter
    (var depositList: ArrayList<Deposit_Data_Model>) :
    RecyclerView.Adapter<All_Member_Pendding_Adapter.DepositViewHolder>() {
    // The single receiver of row taps; a later setOnItemClickListener call replaces the earlier
    // listener.
    private lateinit var listener: OnItemClickListener_Pending
    private var globalVariable: GlobalVariable? = null

    fun setOnItemClickListener(listener: OnItemClickListener_Pending) {
        this.listener = listener
    }

    // Clears and refills depositList in place, so the caller's list changes too, and passing that
    // same list would leave it empty.
    fun updateDetailList(newList: List<Deposit_Data_Model>, globalVariable: GlobalVariable) {

        // Here I clear the old data
        depositList.clear()
        depositList.addAll(newList)
        this.globalVariable = globalVariable

        // Notify the adapter that the data has changed
        notifyDataSetChanged()

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepositViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.row_member_list, parent, false)
        return DepositViewHolder(view)
    }

    override fun getItemCount(): Int {
        return depositList.size
    }

    override fun onBindViewHolder(holder: DepositViewHolder, position: Int) {

        holder.view.findViewById<TextView>(R.id.tv_user_id).text = depositList.get(position).USER_ID
        holder.view.findViewById<TextView>(R.id.tv_mobile_number).text = depositList.get(position).MOBILE_NO
        holder.view.findViewById<TextView>(R.id.name).text = depositList.get(position).FULL_NAME
        holder.view.findViewById<TextView>(R.id.tv_profession).text = depositList.get(position).PROFESSION_DESC
        holder.view.findViewById<TextView>(R.id.tv_designation).text = depositList.get(position).DESIGNATION
        holder.view.findViewById<TextView>(R.id.tv_last_degree).text = depositList.get(position).LAST_EDUCATIONS_DES
        holder.view.findViewById<TextView>(R.id.tv_email).text = depositList.get(position).EMAIL
        holder.view.findViewById<TextView>(R.id.tv_address).text = depositList.get(position).ADDRESS

        val img_profile = holder.view.findViewById<CircularImageView>(R.id.img_profile)
        val url = depositList.get(position).image_url
        img_profile.loadImage(url, getProgressDrawble(holder.view.findViewById<CircularImageView>(R.id.img_profile).context))

        // The whole row is the click target, and a new listener is attached on each bind,
        // replacing the one from the holder's previous row.
        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Only user_id is set on the model handed to the listener. It comes from the text
                // bound to tv_user_id, so it is the USER_ID of the row as last bound.
                val deposit_Model = Deposit_Model()
                deposit_Model.user_id = holder.view.findViewById<TextView>(R.id.tv_user_id).getText().toString()

                if (listener != null) {
                    listener.onItemClick(deposit_Model)
                }

            }


        })
    }

    class DepositViewHolder(var view: View)
        : RecyclerView.ViewHolder(view)

    // Callback for row taps; it receives a Deposit_Model carrying just the tapped row's user id.
    interface OnItemClickListener_Pending {

        fun onItemClick(deposit_Model: Deposit_Model)

    }
}
