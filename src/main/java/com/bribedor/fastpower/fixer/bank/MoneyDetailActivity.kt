/*
 * Shows a paged list of money records with pull-to-refresh and load-more. Refreshing is driven by
 * SmartRefreshLayout: autoRefresh calls onRefresh, which resets mPageIndex to 1, and onLoadmore
 * advances it. Both paths call toRequest. The callback replaces the list on page 1 and appends on
 * later pages. It also switches the LoadSir view between success, empty and error, and ends
 * whichever refresh animation is running. A failed load-more steps the page back so it can be
 * retried.
 */
package com.bribedor.fastpower.fixer.bank

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import cn.finalteam.okhttpfinal.RequestParams

import com.kingja.loadsir.core.LoadSir
import com.bribedor.fastpower.R
import com.bribedor.fastpower.adapter.RecyclerAdapter
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper
import com.bribedor.fastpower.baseActivity.BaseActivity
import com.bribedor.fastpower.event.ResponseEvent
import com.bribedor.fastpower.httpTool.CallBack
import com.bribedor.fastpower.httpTool.HttpTool
import com.bribedor.fastpower.models.bean.BankBean
import com.bribedor.fastpower.models.bean.Order
import com.bribedor.fastpower.myViews.RecyclerSpace
import com.bribedor.fastpower.myokgo.PostUtil
import com.bribedor.fastpower.myokgo.callback.EmptyCallback
import com.bribedor.fastpower.myokgo.callback.ErrorCallback
import com.bribedor.fastpower.util.TitleUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener

import kotlinx.android.synthetic.main.activity_money_detail_layout.*

import org.greenrobot.eventbus.Subscribe

/**
 *
 * @ClassName:      MoneyDetailActivity
 * @PackageName:    com.bribedor.fastpower.fixer.bank
 * @Description:    金额明细
 */

class MoneyDetailActivity : BaseActivity(), OnRefreshLoadmoreListener {
    private var adapter: RecyclerAdapter<BankBean.Money>? = null
    /**
     * Page number sent with each request; page 1 means a refresh that replaces the whole list.
     */
    internal var mPageIndex = 1
    /**
     * Holds the latest page received. Each response's insm list replaces it, and it is then
     * appended to the adapter.
     */
    private var bankBeans = ArrayList<BankBean.Money>()
    var mParams: RequestParams = RequestParams()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_money_detail_layout)
        TitleUtils.initTitle(this, title_bar, "金额明细", 0)
        init()
    }

    private fun init() {
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        adapter = object : RecyclerAdapter<BankBean.Money>(this, bankBeans,
                intArrayOf(R.layout.activity_money_detail_layout_item)) {
            override fun convert(helper: RecyclerAdapterHelper, item: BankBean.Money) {
                helper.setText(R.id.tv_order_num, item.insm_num)
                helper.setText(R.id.tv_time, item.insm_time)
                // Positive prices get a plus sign and green text, so 12.5 shows as +12.5. Zero or
                // negative prices show the value as is, in red.
                when {
                    item.insm_price?.toDouble()!! > 0 -> {
                        helper.setText(R.id.tv_money, "+${item.insm_price}")
                        helper.setTextColor(R.id.tv_money, resources.getColor(R.color.green))
                    }
                    else -> {
                        helper.setText(R.id.tv_money, "${item.insm_price}")
                        helper.setTextColor(R.id.tv_money, resources.getColor(R.color.red))
                    }
                }
            }

            override fun areItemsTheSame(oldItem: BankBean.Money, newItem: BankBean.Money): Boolean {
                return false
            }

            override fun areContentsTheSame(oldItem: BankBean.Money, newItem: BankBean.Money): Boolean {
                return false
            }


        }
        rv_list.setHasFixedSize(true)
        rv_list.isNestedScrollingEnabled = false
        rv_list.addItemDecoration(RecyclerSpace(5, Color.DKGRAY))
        rv_list.layoutManager = manager
        rv_list.adapter = adapter
        adapter?.notifyDataSetChanged()
        refreshLayout.setOnRefreshLoadmoreListener(this)
        // autoRefresh starts the first load through onRefresh. The LoadSir retry registered below
        // triggers autoRefresh in the same way.
        refreshLayout.autoRefresh()
        refreshLayout.setEnableLoadmoreWhenContentNotFull(true)
        //页面反馈
        mBaseLoadService = LoadSir.getDefault().register(rv_list) { view -> refreshLayout?.let { refreshLayout.autoRefresh() } }
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        // A refresh restarts at page 1. The adapter check keeps a refresh from sending a request
        // before init has created the adapter.
        mPageIndex = 1
        adapter?.let { toRequest() }
    }

    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        // Advances the page before the request; the callback steps it back if the load fails.
        mPageIndex++
        toRequest()
    }

    private fun toRequest() {
        if (mParams == null) {
            mParams = RequestParams()
        }
        mParams.clear()
        // The page number is sent under the key Order.LIMIT.
        mParams.addFormDataPart(Order.LIMIT, mPageIndex.toString())
        mHashCode = mParams.hashCode()
        HttpTool.getInstance(mContext).Json_money_details(mParams, object : CallBack<BankBean>() {
            override fun callAllResorces(t: BankBean?, msg: String?, state: Int, isNetWork: Boolean) {
                super.callAllResorces(t, msg, state, isNetWork)
                when (state) {
                    1 -> {
                        //请求成功
                        PostUtil.postSuccessDelayed(mBaseLoadService)
                        // A success with no body ends both refresh and load-more and shows the
                        // error view, even though the success view was posted just before.
                        if (t == null) {
                            endRefreshing(refreshLayout)
                            endLoadingMore(refreshLayout)
                            PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback::class.java)
                            return
                        }
                        bankBeans.clear()
                        bankBeans = t.insm
                        // On page 1 the adapter's items are cleared first. The empty view is shown
                        // when that page has no records.
                        if (mPageIndex == 1) {
                            adapter?.all?.clear()
                            if (bankBeans == null || bankBeans.size <= 0) {
                                PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback::class.java)
                            }
                        }
                        // Load-more stays on only while a page has at least 9 items. A page of 9
                        // keeps it on, and a page of 5, or none, turns it off.
                        if (bankBeans != null && bankBeans.size > 0) {
                            refreshLayout.setEnableLoadmore(bankBeans.size >= 9)
                        } else {
                            refreshLayout.setEnableLoadmore(false)
                        }
                        adapter?.addAll(bankBeans)
                    }
                    else -> {
                        // A failed first page clears the list and shows the empty view. A failed
                        // later page keeps what is already shown.
                        if (mPageIndex == 1) {
                            adapter?.clear()
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback::class.java)
                        }
                    }
                }
                // Page 1 ends the refresh animation and later pages end load-more. A failed page 3
                // puts mPageIndex back to 2, so the next load-more asks for page 3 again.
                if (mPageIndex == 1) {
                    endRefreshing(refreshLayout)
                } else {
                    endLoadingMore(refreshLayout)
                    if (state != 1) mPageIndex--
                }
            }
        })
    }

    @Subscribe
    fun onResponseEvent(event: ResponseEvent) {
        if (event.hashCode == mHashCode) {
        }
    }

    override fun processLogic(savedInstanceState: Bundle?) {}
}
