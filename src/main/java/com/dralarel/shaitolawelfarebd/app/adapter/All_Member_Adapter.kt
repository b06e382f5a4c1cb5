/*
 * Lists members with their contact and profile details and lets the user place a phone call from a
 * row. updateDetailList swaps in the new member list and also stores the Activity that the call
 * button uses for the permission check and for starting the call. Because of that, it has to run
 * before any row's call button is tapped. Each bind fills the text fields, loads the profile
 * picture with a progress drawable, and attaches a fresh click listener to the call button.
 */
package com.dralarel.shaitolawelfarebd.app.adapter

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dralarel.shaitolawelfarebd.app.R
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.util.Custom_alert
import com.dralarel.shaitolawelfarebd.app.util.getProgressDrawble
import com.dralarel.shaitolawelfarebd.app.util.loadImage
import com.mikhaellopez.circularimageview.CircularImageView

class All_Member_Adapter
    (var depositList: ArrayList<Deposit_Data_Model>) :
    RecyclerView.Adapter<All_Member_Adapter.DepositViewHolder>() {
    // Set only by updateDetailList; since it is lateinit, reading it before that call throws.
    private lateinit var activity: Activity

    fun updateDetailList(newList: List<Deposit_Data_Model>, activity: Activity) {

        // Here I clear the old data
        depositList.clear()
        depositList.addAll(newList)
        this.activity = activity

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


        // A new listener replaces the old one on every bind, so a recycled holder does not keep
        // the previous row's action.
        holder.view.findViewById<ImageButton>(R.id.btn_call).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // The number is read back from the row's TextView at tap time rather than taken
                // from position, so it matches the MOBILE_NO this holder last bound.
                val phone = holder.view.findViewById<TextView>(R.id.tv_mobile_number).getText().toString()
                Log.e("tv_mobile_number -->",phone)
                // ACTION_CALL places the call directly and needs the CALL_PHONE runtime
                // permission; the NEW_TASK flag lets the intent start as its own task.
                val intent = Intent(Intent.ACTION_CALL)

                intent.data = Uri.parse("tel:" + holder.view.findViewById<TextView>(R.id.tv_mobile_number).text.toString())
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                // If the permission is missing, no call is made and no permission request is
                // raised here; the user only sees an error alert asking them to allow it.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    activity.startActivity(intent)
                } else {
                    Custom_alert.showErrorMessage(activity, "Allow Your Phone Permission")
                }
            }

        })
    }

    class DepositViewHolder(var view: View)
        : RecyclerView.ViewHolder(view)
}
