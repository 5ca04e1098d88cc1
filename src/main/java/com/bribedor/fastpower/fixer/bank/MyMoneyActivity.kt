/*
 * Shows the user's money balance and gates a cash-out step behind a verification check. The
 * hasAuthentication flag picks which request toRequest sends and how dataHander reads the reply.
 * When false, the reply is shown as the balance in tv_sel_money. When true, the reply is a
 * verification result that opens either CashActivity or a web page. The OK button raises the flag
 * and dataHander lowers it again, and a result from CashActivity carrying hasLoad reloads the
 * balance.
 */
package com.bribedor.fastpower.fixer.bank

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.finalteam.okhttpfinal.RequestParams

import com.bribedor.fastpower.R
import com.bribedor.fastpower.baseActivity.BaseActivity
import com.bribedor.fastpower.controllers.webview.WebViewActivity
import com.bribedor.fastpower.event.ResponseEvent
import com.bribedor.fastpower.httpTool.CallBack
import com.bribedor.fastpower.httpTool.HttpTool
import com.bribedor.fastpower.util.StringUtils
import com.bribedor.fastpower.util.TitleUtils
import com.orhanobut.logger.Logger
import com.vondear.rxtool.view.RxToast

import kotlinx.android.synthetic.main.activity_my_money_layout.*

import org.greenrobot.eventbus.Subscribe

class MyMoneyActivity:BaseActivity(),View.OnClickListener{
    override fun processLogic(savedInstanceState: Bundle?) {

    }
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_ok->{
                // Must be set before toRequest, because the flag alone decides whether the
                // verification request or the balance request is sent.
                hasAuthentication=true
                toRequest()
            }
            R.id.tv_find_detail->{
                intent= Intent(this,MoneyDetailActivity::class.java)
                startActivity(intent)
            }
            R.id.btn_add->{
                intent= Intent(this,BindBankActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) { //3313  3569
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_money_layout)

        tv_sel_money.text="0.00"
        TitleUtils.initTitle(this,title_bar,"我的金额",0)
        tv_find_detail.setOnClickListener(this)
        btn_ok.setOnClickListener(this)
        btn_add.setOnClickListener(this)
        toRequest()
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.e("$requestCode $resultCode")
        // Reacts only to the CashActivity started by dataHander with request code 3313, and only
        // when it replies with result 3569, an intent and hasLoad true.
        if (3569==resultCode&&3313==requestCode&&null!=data){
            val hasLoad= data.getBooleanExtra("hasLoad",false)
            if (hasLoad){
                toRequest()
            }
        }
    }


    /*网络请求*/
    var mParams: RequestParams = RequestParams()

    private fun toRequest(){
        if (mParams==null){
            mParams= RequestParams()
        }else{
            mParams.clear()
        }
        // Stores this request's params hash so onResponseEvent can match events against it.
        mHashCode = mParams.hashCode()
        if (hasAuthentication){
            HttpTool.getInstance(mContext).Json_verify_type(mParams,object :CallBack<String>(){
                override fun callAllResorces(t: String?, msg: String?, state: Int, isNetWork: Boolean) {
                    super.callAllResorces(t, msg, state, isNetWork)
                    // Forces the flag on so dataHander reads the reply as a verification result.
                    hasAuthentication=true
                    dataHander(state,t)
                }
            })
        }else{
            HttpTool.getInstance(mContext).Json_money_list(mParams,object :CallBack<String>(){
                override fun callAllResorces(t: String?, msg: String?, state: Int, isNetWork: Boolean) {
                    super.callAllResorces(t, msg, state, isNetWork)
                    // Lowers the flag only for this call so the reply is shown as a balance, then
                    // restores it so a pending verification tap is not lost.
                    val pending=hasAuthentication
                    hasAuthentication=false
                    dataHander(state,t)
                    hasAuthentication=pending
                }
            })
        }
    }

    var hasAuthentication=false

    fun dataHander(state: Int, data: String?) {
        if (state==1){
            if (hasAuthentication){
                // Only the exact reply "1" passes, and the shown balance (for example "12.50") is
                // passed on as "money". Any other reply, including null, opens WebViewActivity
                // instead.
                if (data=="1"){
                    intent= Intent(this,CashActivity::class.java)
                    intent.putExtra("money",tv_sel_money.text.toString())
                    startActivityForResult(intent,3313)
                }else{
                    intent= Intent(this,WebViewActivity::class.java)
                    intent.putExtra("type",-5308201)
                    startActivity(intent)
                }
            }else{
                // An empty reply shows "0.00"; any other text is shown as it arrives.
                tv_sel_money.text= if (StringUtils.isEmpty(data)) "0.00" else data
            }
        }else{
            RxToast.error("数据获取失败")
        }
        // Runs after success and failure alike, so later requests made without tapping OK load the
        // balance again.
        if (hasAuthentication){
            hasAuthentication=false
        }
    }





    @Subscribe
    fun onResponseEvent(event: ResponseEvent) {
        val tempHashCode = event.hashCode
        if (tempHashCode == mHashCode) {

        }
    }
}
