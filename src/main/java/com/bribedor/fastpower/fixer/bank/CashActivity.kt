/*
 * Runs the withdrawal screen: it shows the balance passed in the money extra, loads a bank card
 * from the server, and lets the user pick another card through BindBankActivity. It then validates
 * the amount and submits the withdrawal. All requests go through toRequest, which clears the
 * shared mParams and sets flagType (1 load card, 2 send chosen card, 3 withdraw). The callbacks
 * pass their state to dataHander, which branches on flagType as it stands when the response
 * arrives. A successful withdrawal closes the screen with result code 3569 and hasLoad set to
 * true.
 */
package com.bribedor.fastpower.fixer.bank

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import cn.finalteam.okhttpfinal.RequestParams

import com.bribedor.fastpower.R
import com.bribedor.fastpower.baseActivity.BaseActivity
import com.bribedor.fastpower.event.ResponseEvent
import com.bribedor.fastpower.httpTool.CallBack
import com.bribedor.fastpower.httpTool.HttpTool
import com.bribedor.fastpower.models.bean.BankBean
import com.bribedor.fastpower.util.StringUtils
import com.bribedor.fastpower.util.TitleUtils
import com.orhanobut.logger.Logger
import com.vondear.rxtool.view.RxToast

import kotlinx.android.synthetic.main.activity_cash_layout.*

import org.greenrobot.eventbus.Subscribe

/**
 *
 * @ClassName:      CashActivity
 * @PackageName:    com.bribedor.fastpower.fixer.bank
 * @Description:    提现 Activity
 */

class CashActivity : BaseActivity(), View.OnClickListener {
    /**
     * Id of the chosen card. The flag-1 response or the picker result fills it, and flag 2 sends
     * it as insca_id. While it is empty the withdrawal is blocked.
     */
    var BankId = ""
    /**
     * Amount text read from tv_sel_money when the confirm button is pressed and sent as get_price.
     */
    var money = "0"
    /**
     * Mode of the latest request. dataHander and the flag-2 callback read it when a response
     * arrives, so starting a newer request changes how an older response is handled.
     */
    var flagType = 1
    /**
     * Reused for every request and cleared first, so no parameter from one request carries into
     * the next.
     */
    var mParams: RequestParams = RequestParams()
    override fun onClick(v: View?) {
        v?.let {
            when (it.id) {
                R.id.tv_bankNo -> {
                    // The picker starts with getInfo set so that it returns a card. Its answer
                    // arrives in onActivityResult under request code 3314.
                    intent = Intent(this, BindBankActivity::class.java)
                    intent.putExtra("getInfo", true)
                    startActivityForResult(intent, 3314)
                }
                R.id.tv_sel_all -> {
                    // Copies the shown balance text unchanged into the amount field.
                    val accountMoney = tv_account_money.text.toString()
                    tv_sel_money.setText(accountMoney)
                }
                R.id.btn_ok -> {
                    money = tv_sel_money.text.toString()
                    val accountMoney = tv_account_money.text.toString()
                    // Checks run in order and stop at the first failure: card, balance, amount,
                    // then amount against balance. Text that does not parse counts as 0.0. With
                    // balance 100.00, an amount of abc fails the amount check, and an amount of
                    // 150 fails the last check.
                    if (StringUtils.isEmpty(BankId)) {
                        RxToast.info("请选择到账银行卡")
                    } else if (StringUtils.isEmpty(accountMoney) || (accountMoney.toDoubleOrNull() ?: 0.0) <= 0.0) {
                        RxToast.warning("账户余额不足，不能提现！")
                    } else if (StringUtils.isEmpty(money) || (money.toDoubleOrNull() ?: 0.0) <= 0.0) {
                        RxToast.info("请输入提现金额")
                    } else if (money.toDouble() > accountMoney.toDouble()) {
                        RxToast.warning("提现金额不能大于账户余额")
                    } else {
                        toRequest(3)
                    }
                }
            }
        }
    }

    /**
     * Clears mParams, records the flag, stores the params' hash in mHashCode and starts the
     * HttpTool call that matches the flag.
     */
    private fun toRequest(flag: Int) {
        if (mParams == null) {
            mParams = RequestParams()
        }
        mParams.clear()
        flagType = flag
        when (flagType) {
            1 -> {
                mHashCode = mParams.hashCode()
                HttpTool.getInstance(mContext).Json_money_add(mParams, object : CallBack<BankBean.BankCard>() {
                    override fun callAllResorces(t: BankBean.BankCard?, msg: String?, state: Int, isNetWork: Boolean) {
                        super.callAllResorces(t, msg, state, isNetWork)
                        dataHander(state, t)
                    }
                })
            }
            2 -> {
                mParams.addFormDataPart("insca_id", BankId)
                mHashCode = mParams.hashCode()
                HttpTool.getInstance(mContext).Json_card_change(mParams, object : CallBack<String>() {
                    override fun callAllResorces(t: String?, msg: String?, state: Int, isNetWork: Boolean) {
                        super.callAllResorces(t, msg, state, isNetWork)
                        // Handled only while flag 2 is still the current mode.
                        if (flagType == 2) {
                            dataHander(state, null)
                        }
                    }
                })
            }
            3 -> {//3-提现
                mParams.addFormDataPart("get_price", money)
                mHashCode = mParams.hashCode()
                HttpTool.getInstance(mContext).Json_money_del(mParams, object : CallBack<String>() {
                    override fun callAllResorces(t: String?, msg: String?, state: Int, isNetWork: Boolean) {
                        super.callAllResorces(t, msg, state, isNetWork)
                        dataHander(state, null)
                    }
                })
            }
        }
    }

    /**
     * Acts only on state 1; any other state is ignored. Flag 1 shows the returned card and stores
     * its id, and flag 2 does nothing. Any other flag reports success and finishes with result
     * 3569.
     */
    fun dataHander(state: Int, bankCard: BankBean.BankCard?) {
        when (state) {
            1 -> {
                when (flagType) {
                    1 -> {
                        bankCard?.run {
                            val name = insca_name
                            val cardNo = insca_num
                            BankId = insca_id
                            Logger.e("data --->$name   $cardNo")
                            tv_bankNo.text = "到账银行卡  $name  $cardNo"
                        }
                    }
                    2 -> {
                    }
                    else -> {//提现
                        RxToast.success("提现成功")
                        val intent = Intent()
                        intent.putExtra("hasLoad", true)
                        setResult(3569, intent)
                        finish()
                    }
                }
            }
        }
    }

    @Subscribe
    fun onResponseEvent(event: ResponseEvent) {
        if (event.hashCode == mHashCode) {
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.e(requestCode.toString() + " " + resultCode)
        // Only the picker's answer, request 3314 with result 3570, is used. Its name, number and
        // id extras update the label and BankId before the card is sent with flag 2.
        if (resultCode == 3570 && requestCode == 3314) {
            data?.run {
                val name = getStringExtra("userName")
                val bankCard = getStringExtra("BankNo")
                BankId = getStringExtra("BankId")
                Logger.e("data --->$name   $bankCard")
                tv_bankNo.text = "到账银行卡  $name  $bankCard"
                //请求服务器...
                toRequest(2)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cash_layout)
        TitleUtils.initTitle(this, title_bar, "提现", 0)
        //初始化数据
        val money = getIntent().getStringExtra("money")
        if (StringUtils.isNotEmpty(money)) {
            tv_account_money.text = money
        } else {
            tv_account_money.text = "0.00"
        }
        tv_bankNo.setOnClickListener(this)
        tv_sel_all.setOnClickListener(this)
        tv_bankNo.setOnClickListener(this)
        btn_ok.setOnClickListener(this)
        // Loads the card on start; the response fills BankId and the card label.
        toRequest(1)
    }

    override fun processLogic(savedInstanceState: Bundle?) {
    }
}
