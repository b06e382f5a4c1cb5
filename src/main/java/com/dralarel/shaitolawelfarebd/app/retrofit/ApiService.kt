/*
 * Wraps the Retrofit Api behind methods that take the app's request models and unpack their
 * properties into the matching endpoint arguments. Each instance builds its own Retrofit client
 * once, in the field initializer, so the base URL is read from IpConfigure when the service is
 * created. Every method returns the Api Single untouched, so nothing is sent until a caller
 * subscribes. Because the adapter comes from RxJava2CallAdapterFactory.create(), the request runs
 * on the subscribing thread, and callers must choose a background scheduler.
 */
package com.dralarel.shaitolawelfarebd.app.retrofit

import com.dralarel.shaitolawelfarebd.app.model.Deposit_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Deposit_Model
import com.dralarel.shaitolawelfarebd.app.model.ImageUploadDataModel
import com.dralarel.shaitolawelfarebd.app.model.ImageUploadModel
import com.dralarel.shaitolawelfarebd.app.model.Login_Data_Model
import com.dralarel.shaitolawelfarebd.app.model.Login_reg_model
import com.dralarel.shaitolawelfarebd.app.model.Profile_Data_Model
import com.dralarel.shaitolawelfarebd.app.util.IpConfigure

import io.reactivex.Single

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiService {
    /**
     * Gson turns response bodies into the model classes, and the RxJava2 adapter is what lets Api
     * methods return Single; without it, Retrofit rejects those return types when a method is
     * first called.
     */
    private val api: Api = Retrofit.Builder()
        .baseUrl(IpConfigure.getIp())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(Api::class.java)

    /**
     * Registration and login share Login_reg_model; login reads only mobileno and password from
     * it.
     */
    fun getDoRegistration(model: Login_reg_model): Single<Login_Data_Model> {

        return api.doRegistration(model.name, model.mobileno, model.password)

    }


    fun getLogin(model: Login_reg_model): Single<Login_Data_Model> {

        return api.doLogin(model.mobileno, model.password)

    }

    /**
     * The nullable id is passed through as is, and Api then drops a null field.
     */
    fun getProfie_servie(user_id: String?): Single<Profile_Data_Model> {

        return api.geproifle_api(user_id)

    }

    /**
     * Copies eleven model properties in the exact order of update_profile_api's parameters; they
     * are all Strings, so a swapped pair would still compile.
     */
    fun update_profile_serviec(model: Login_reg_model): Single<Profile_Data_Model> {

        return api.update_profile_api(model.user_id,model.name, model.mobileno,
            model.email,model.dob,model.profession,model.designation,model.gender,
            model.address,model.photo,model.last_education_code)

    }


    fun doDepsit_serviec(model: Deposit_Model): Single<Deposit_Data_Model> {
        return api.doDeposit_api(
            model.user_id, model.month_code, model.year,
            model.trans_code, model.amount, model.remarks, model.depositTypCode
        )
    }


    /**
     * Deposit_Model carries fields for deposits, expenses, events and verification, and each
     * method reads only what its endpoint needs; this one uses user_id, month_code, year and
     * userper.
     */
    fun getMonathly_serviec(model: Deposit_Model): Single<List<Deposit_Data_Model>> {
        return api.getMontyly_deposit_details_api(model.user_id, model.month_code, model.year, model.userper)
    }


    /**
     * The monthly total covers everyone, so only month_code and year are sent and user_id is
     * ignored.
     */
    fun getMonathly_totalserviec(model: Deposit_Model): Single<Deposit_Data_Model> {
        return api.getMonty_total_Summery(model.month_code, model.year)
    }


    fun getupdate_serivice(model: Deposit_Model): Single<Deposit_Data_Model> {
        return api.update_deposit(model.user_id,model.trans_code,model.update_by)
    }


    fun getYearly_Details_service(model: Deposit_Model):Single<List<Deposit_Data_Model>>{
        return  api.getyearly_payment_details(model.user_id,model.year,model.ownall)
    }

    fun getYearly_totalserviec(model: Deposit_Model):Single<Deposit_Data_Model>{
        return api.getMonty_yearly_Summery(model.year)
    }

    fun gettotal_balance_summery_servie():Single<Deposit_Data_Model>{
        return api.gettotalBalanceSummery()
    }


    fun getyearly_summery_list_service():Single<List<Deposit_Data_Model>>{
       return api.getyearly_summery_list()
    }


    /**
     * Expense and event inserts reuse the same photo property of Deposit_Model.
     */
    fun get_doInsert_expense_service(model: Deposit_Model):Single<Deposit_Data_Model>{
return api.doInsert_expense(model.user_id,model.month_code,model.year,model.expense_date,model.amount,
    model.remarks,model. expense_code,model.photo)

    }

    fun get_doInsert_event_service(model: Deposit_Model):Single<Deposit_Data_Model>{
        return api.doInsert_event(model.user_id,model.month_code,model.year,model.event_date,
                                  model.event_code,model.event_title,model.event_title_desc,model.photo)
    }


    fun get_member_list_Service():Single<List<Deposit_Data_Model>>{
        return api.get_memeber_list()
    }

    fun get_member_list_Pending_Service():Single<List<Deposit_Data_Model>>{
        return api.get_memeber_peding_list()
    }

    fun getexpse_list_service(model: Deposit_Model):Single<List<Deposit_Data_Model>>{
        return api.get_expense_list(model.year)
    }


    fun getExpnse_yearly_summery_serive(model: Deposit_Model):Single<Deposit_Data_Model>{
        return api.getexpense_yearly_summery(model.year)
    }


    /**
     * Verification sends just user_id and update_by from the model.
     */
    fun update_verify_user_serivice(model: Deposit_Model):Single<Deposit_Data_Model>{
        return api.update_verify_user(model.user_id,model.update_by)
    }

    /**
     * Forwards all seven ImageUploadModel properties in the order uploadGalary_touch declares
     * them.
     */
    fun uploadGalary_touch(model: ImageUploadModel):Single<ImageUploadDataModel>{
        return api.uploadGalary_touch(model.request_code,model.user_id,model.title,model.description,model.photo,model.date,model.time)
    }


}
