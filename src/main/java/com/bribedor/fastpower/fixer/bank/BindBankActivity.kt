/*
 * Shows the user's bound bank cards in a pull-to-refresh list and lets them add a card or unbind
 * one, or, when started with the getInfo extra, pick a card to return to the caller. Every server
 * call goes through toRequest, which refills the shared mParams and records the operation in
 * flagType. Each response then lands in dataHander, which reads flagType to decide whether to fill
 * the list, show a toast or end the refresh animation. A successful add or unbind triggers a fresh
 * list request, and the refresh started in init performs the first load.
 */
package com.bribedor.fastpower.fixer.bank

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import cn.finalteam.okhttpfinal.RequestParams

import com.bribedor.fastpower.R
import com.bribedor.fastpower.adapter.RecyclerAdapter
import com.bribedor.fastpower.baseActivity.BaseActivity
import com.bribedor.fastpower.httpTool.CallBack
import com.bribedor.fastpower.httpTool.HttpTool
import com.bribedor.fastpower.models.bean.BankBean
import com.bribedor.fastpower.models.bean.Order
import com.bribedor.fastpower.myViews.CustomN2Dialog
import com.bribedor.fastpower.myViews.RecyclerSpace
import com.bribedor.fastpower.util.StringUtils
import com.bribedor.fastpower.util.TitleUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.vondear.rxtool.view.RxToast
import kotlinx.android.synthetic.main.activity_bind_bank_layout.*

class BindBankActivity : BaseActivity(),OnRefreshListener, View.OnClickListener {
    // Set from the getInfo intent extra; true switches the screen into card-picking mode, which
    // BindBankAdapter reads to hide unbind buttons and return the tapped card.
    var getInfo = false
    // Confirmation dialog shared with BindBankAdapter; its OK button unbinds the card whose id is
    // in unBindId.
    internal var unbindDialog:CustomN2Dialog ?= null
    // Page number sent in the list request's limit field; at 1 a response replaces the list and
    // ends the refresh, otherwise it ends load-more.
    internal var mPageIndex = 1
    private var adapter: RecyclerAdapter<BankBean.BankCard>? = null
    private var bankBeans = ArrayList<BankBean.BankCard>()
    // Id of the card to unbind, written by the adapter just before it shows unbindDialog and sent
    // by the flag 3 request.
    var unBindId = "0"
    var userName = ""
    var bankNo = ""
    var flagType = 1    //  1刷新数据 2 添加 3删除
    // Reused for every request and cleared at the start of each toRequest call, so parameters from
    // an earlier request do not carry over.
    var mParams = RequestParams()  //请求参数


    // Pull-to-refresh restarts from page 1; the adapter check skips the load if init has not built
    // the list yet.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        mPageIndex = 1
        if (adapter != null) {
            toRequest(1)
        }
    }

    override fun onClick(v: View?) {
        if (v != null ) {
            when(v.id){
                R.id.btn_ok->{
                    // Both fields are copied into properties because the add request in
                    // toRequest(2) reads them from there rather than from the views.
                    userName = et_user_name.text.toString()
                    bankNo = et_user_bankNo.text.toString()
                    if(StringUtils.isEmpty(userName)){
                        RxToast.info("请输入持卡人姓名")
                        return
                    }
                    if(StringUtils.isEmpty(bankNo)){
                        RxToast.info("请输入卡号")
                        return
                    }
                    toRequest(2)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_bank_layout)
        TitleUtils.initTitle(this, title_bar, "添加银行卡", 0)

        // With getInfo the same screen is reused to pick a card, so only the title changes here;
        // row behaviour changes in the adapter.
        getInfo = getIntent().getBooleanExtra("getInfo", false)
        if (getInfo) {
            TitleUtils.initTitle(this, title_bar, "选择银行卡", 0)
        }
        init()
        btn_ok.setOnClickListener(this)
    }

    override fun processLogic(savedInstanceState: Bundle?) {

    }

    /**
     * 初始化
     */
    private fun init() {
        // Created once and reused; the adapter dismisses and reshows it for each unbind tap.
        unbindDialog = CustomN2Dialog(mContext,"确定解绑改卡？")
        unbindDialog?.setMyClickListener(object :CustomN2Dialog.onKeyClickListener{
            override fun onOk() {
                toRequest(3)
            }

            override fun cancel() {

            }

        })
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        adapter = BindBankAdapter(this, this, bankBeans, intArrayOf(R.layout.activity_bind_bank_layout_item))
        rv_list.setHasFixedSize(true)
        rv_list.isNestedScrollingEnabled = false
        rv_list.addItemDecoration(RecyclerSpace(5, Color.DKGRAY))
        rv_list.layoutManager = layoutManager
        rv_list.adapter = adapter
        adapter?.notifyDataSetChanged()
        refreshLayout.setOnRefreshListener(this)
        // Starts the first list load: the refresh layout calls onRefresh, which requests page 1.
        refreshLayout.autoRefresh()
    }

    // Builds the form for the chosen operation from the activity's fields (mPageIndex, userName
    // and bankNo, or unBindId) and passes each response's state to dataHander, which applies the
    // result to the list and UI when the callback fires.
    private fun toRequest(flag: Int) {
        if (mParams == null) {
            mParams = RequestParams()
        }
        mParams.clear()
        // Stored so dataHander knows which operation answered; it is read when the response
        // arrives, so it holds the flag of the latest toRequest call.
        flagType = flag
        when (flagType) {
            1 -> {
                mParams.addFormDataPart(Order.LIMIT, mPageIndex.toString())
                mHashCode = mParams.hashCode()
                HttpTool.getInstance(mContext).Json_card_list(mParams, object : CallBack<BankBean>() {
                    override fun callAllResorces(t: BankBean?, msg: String?, state: Int, isNetWork: Boolean) {
                        super.callAllResorces(t, msg, state, isNetWork)
                        dataHander(state, t)
                    }
                })
            }
            2 -> {
                mParams.addFormDataPart("insca_name", userName)
                mParams.addFormDataPart("insca_num", bankNo)
                mHashCode = mParams.hashCode()
                HttpTool.getInstance(mContext).Json_card_add(mParams, object : CallBack<String>() {
                    override fun callAllResorces(t: String?, msg: String?, state: Int, isNetWork: Boolean) {
                        super.callAllResorces(t, msg, state, isNetWork)
                        // Add and unbind responses carry no card list, so null is passed and only
                        // state matters.
                        dataHander(state, null)
                    }
                })
            }
            3 -> {
                mParams.addFormDataPart("insca_id", unBindId)
                mHashCode = mParams.hashCode()
                HttpTool.getInstance(mContext).Json_card_del(mParams, object : CallBack<String>() {
                    override fun callAllResorces(t: String?, msg: String?, state: Int, isNetWork: Boolean) {
                        super.callAllResorces(t, msg, state, isNetWork)
                        dataHander(state, null)
                    }
                })
            }
        }
    }

    /**
     * 数据处理
     *
     * @param state    1成功 其他失败
     * @param bankBean 银行卡列表数据
     */
    fun dataHander(state: Int, bankBean: BankBean?) {
        // Failures only report or clear; for a failed page 1 list load the old cards are removed
        // so the list does not keep showing earlier data.
        if (state != 1) {
            when (flagType) {
                1 -> {
                    if (mPageIndex == 1) {
                        if (adapter != null) adapter?.clear()
                    }
                }
                2 -> {
                    RxToast.error("添加失败")
                }
                3 -> {
                    RxToast.error("解绑失败")
                }
            }
        } else {
            when (flagType) {
                1 -> {
                    // A successful response without a body still has to stop both spinners, and
                    // returning early skips the common ending below.
                    if (bankBean == null) {
                        endRefreshing(refreshLayout)
                        endLoadingMore(refreshLayout)
                        return
                    }
                    bankBeans.clear()
                    // The field now points at the server's card list; for page 1 the adapter is
                    // cleared first, so the screen shows only the returned cards.
                    bankBeans = bankBean.insca
                    if (adapter != null) {
                        if (mPageIndex == 1) {
                            adapter?.all?.clear()
                        }
                        adapter?.addAll(bankBeans)
                    }
                }
                2 -> {
                    RxToast.success("添加成功")
                    // Reloads the list to show the new card; toRequest(1) sets flagType back to 1,
                    // so with mPageIndex at 1 the block below then ends refreshing as well.
                    toRequest(1)
                }
                3 -> {
                    RxToast.success("解绑成功")
                    toRequest(1)
                }
            }
        }
        // Only list requests start a refresh or load-more, so only they end one here; the page
        // number picks which.
        if (flagType == 1) {
            if (mPageIndex == 1) {
                endRefreshing(refreshLayout)
            } else {
                endLoadingMore(refreshLayout)
            }
        }
    }

}
