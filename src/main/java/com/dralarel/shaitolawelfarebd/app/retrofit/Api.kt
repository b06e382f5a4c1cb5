/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and ApiService builds the
 * implementation against the configured base URL. Every method is a POST to a path relative to
 * that base URL. The form-encoded ones send each @Field argument as a named form field in the
 * request body. Results come back as RxJava Single values whose JSON body is parsed into
 * Deposit_Data_Model, Login_Data_Model, Profile_Data_Model, ImageUploadDataModel or a list of
 * Deposit_Data_Model.
 */
package com.dralarel.shaitolawelfarebd.app.retrofit

import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.ImageUploadDataModel
import com.dralarel.shaitolawelfarebd.app.model.Login_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Profile_Data_Model

import io.reactivex.Single

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface Api {

    /**
     * Records one deposit for a member, month and year; numbers such as amount travel as plain
     * strings, so any formatting is up to the caller.
     */
    @FormUrlEncoded
    @POST("access/deposit_entry.php")
    fun doDeposit_api(@Field("user_id") user_id: String, @Field("month_code") month_code: String, @Field("year") year: String,
                      @Field("trans_code") trans_code: String, @Field("amount") amount: String, @Field("remarks") remarks: String, @Field("depositTypCode") depositTypCode: String): Single<Deposit_Data_Model>

    /**
     * Creates an event; photo is an ordinary form field, so an image has to arrive here already
     * encoded as text.
     */
    @FormUrlEncoded
    @POST("access/event_entry.php")
    fun doInsert_event(@Field("user_id") user_id: String, @Field("month_code") month_code: String, @Field("year") year: String,
                       @Field("event_date") event_date: String, @Field("event_code") event_code: String, @Field("event_title") event_title: String,
                       @Field("event_title_desc") event_title_desc: String,     @Field("photo") photo: String): Single<Deposit_Data_Model>


    /**
     * Expense entry answers with the same Deposit_Data_Model type as deposits and events.
     */
    @FormUrlEncoded
    @POST("access/expense_entry.php")
    fun doInsert_expense(@Field("user_id") user_id: String, @Field("month_code") month_code: String, @Field("year") year: String,
                         @Field("expense_date") expense_date: String, @Field("amount") amount: String, @Field("remarks") remarks: String,
                         @Field("expense_code") expense_code: String, @Field("photo") photo: String): Single<Deposit_Data_Model>


    /**
     * Lists the expense rows of one year, each parsed as a Deposit_Data_Model item.
     */
    @FormUrlEncoded
    @POST("access/expense_details_list.php")
    fun get_expense_list(@Field("year") year: String): Single<List<Deposit_Data_Model>>


    @FormUrlEncoded
    @POST("access/expene_yearly_total.php")
    fun getexpense_yearly_summery(@Field("year") year: String): Single<Deposit_Data_Model>

    /**
     * Mobile number and password go in the form body of the POST, not in the URL.
     */
    @FormUrlEncoded
    @POST("access/login.php")
    fun doLogin(@Field("mobileno") mobileno: String, @Field("password") password: String): Single<Login_Data_Model>

    /**
     * Registration answers with the same Login_Data_Model as login.
     */
    @FormUrlEncoded
    @POST("access/member_registration.php")
    fun doRegistration(@Field("name") name: String, @Field("mobileno") mobileno: String, @Field("password") password: String): Single<Login_Data_Model>


    /**
     * user_id is nullable here; Retrofit leaves out a form field whose value is null, so a null id
     * sends the request without it.
     */
    @FormUrlEncoded
    @POST("access/get_user_profile.php")
    fun geproifle_api(@Field("user_id") user_id: String?): Single<Profile_Data_Model>

    /**
     * All eleven fields are sent on every call, so fields the user did not change still have to be
     * supplied.
     */
    @FormUrlEncoded
    @POST("access/update_user_profile.php")
    fun update_profile_api(@Field("user_id") user_id: String, @Field("name") name: String, @Field("mobileno") mobileno: String,
                           @Field("email") email: String, @Field("dob") dob: String,
                           @Field("profession") profession: String,
                           @Field("designation") designation: String,
                           @Field("gender") gender: String,
                           @Field("address") address: String,
                           @Field("photo") photo: String, @Field("last_education_code") last_education_code: String): Single<Profile_Data_Model>


    @FormUrlEncoded
    @POST("access/get_monthly_summery.php")
    fun getMonty_total_Summery(@Field("month_code") month_code: String,
                               @Field("year") year: String): Single<Deposit_Data_Model>


    /**
     * Monthly details arrive as a list with one Deposit_Data_Model per row; userper is forwarded
     * unchanged.
     */
    @FormUrlEncoded
    @POST("access/get_monthly_details.php")
    fun getMontyly_deposit_details_api(@Field("user_id") user_id: String, @Field("month_code") month_code: String,
                                       @Field("year") year: String, @Field("userper") userper: String): Single<List<Deposit_Data_Model>>

    /**
     * The row is identified by user_id together with trans_code.
     */
    @FormUrlEncoded
    @POST("access/update_monthly_transactions.php")
    fun update_deposit(@Field("user_id") user_id: String, @Field("trans_code") trans_code: String, @Field("update_by") update_by: String): Single<Deposit_Data_Model>

    @FormUrlEncoded
    @POST("access/get_yearly_payment_details.php")
    fun getyearly_payment_details(@Field("user_id") user_id: String,
                                  @Field("year") year: String, @Field("ownall") ownall: String): Single<List<Deposit_Data_Model>>


    @POST("access/get_balance_summery.php")
    fun gettotalBalanceSummery(): Single<Deposit_Data_Model>

    @POST("access/get_yearly_total_summery_list.php")
    fun getyearly_summery_list():Single<List<Deposit_Data_Model>>


    @FormUrlEncoded
    @POST("access/get_yearly_total_summery.php")
    fun getMonty_yearly_Summery(@Field("year") year: String): Single<Deposit_Data_Model>

    @POST("access/get_all_members_list.php")
    fun get_memeber_list():Single<List<Deposit_Data_Model>>

    @POST("access/get_all_members_pending_list.php")
    fun get_memeber_peding_list():Single<List<Deposit_Data_Model>>

    /**
     * The trailing comma after the last parameter is valid Kotlin and changes nothing.
     */
    @FormUrlEncoded
    @POST("access/update_verify_user.php")
    fun update_verify_user(@Field("user_id") user_id: String,
                           @Field("update_by") update_by: String,): Single<Deposit_Data_Model>

    /**
     * The gallery upload has its own response type, ImageUploadDataModel; photo, date and time are
     * all sent as text fields.
     */
    @FormUrlEncoded
    @POST("access/galary_touch.php")
    fun uploadGalary_touch(@Field("request_code") request_code: String, @Field("user_id") user_id: String, @Field("title") title: String,
                      @Field("description") description: String, @Field("photo") photo: String, @Field("date") date: String, @Field("time") time:String): Single<ImageUploadDataModel>


}
