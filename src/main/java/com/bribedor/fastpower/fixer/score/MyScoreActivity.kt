/*
 * Shows the user's rating score, review count and a list of reviews, reloaded by pull-to-refresh.
 * init builds the list adapter and calls autoRefresh, which reaches onRefresh. onRefresh resets
 * mPageIndex to 1 and calls toRequest. toRequest sends the page index, and its callback fills the
 * header texts and the list from the ScoreBean reply. mPageIndex also decides, in that callback,
 * whether the list is replaced or appended to and which refresh-layout animation is ended. The
 * more icon opens MyScoreListActivity and the store row opens BindStoreActivity.
 */
package com.bribedor.fastpower.fixer.score

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import cn.finalteam.okhttpfinal.RequestParams

import com.google.gson.JsonSyntaxException
import com.bribedor.fastpower.R
import com.bribedor.fastpower.adapter.RecyclerAdapter
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper
import com.bribedor.fastpower.baseActivity.BaseActivity
import com.bribedor.fastpower.event.ResponseEvent
import com.bribedor.fastpower.fixer.store.BindStoreActivity
import com.bribedor.fastpower.httpTool.CallBack
import com.bribedor.fastpower.httpTool.HttpTool
import com.bribedor.fastpower.models.bean.Order
import com.bribedor.fastpower.models.bean.ScoreBean
import com.bribedor.fastpower.myViews.RecyclerSpace
import com.bribedor.fastpower.util.TitleUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_my_scroe_layout.*

import org.greenrobot.eventbus.Subscribe

class MyScoreActivity:BaseActivity(),OnRefreshListener{
    override fun onRefresh(refreshlayout: RefreshLayout?) {
        // Every pull-to-refresh restarts from page 1, and the request is skipped until init has
        // created the adapter.
        mPageIndex=1
        if (null!=adapter){
            toRequest()
        }
    }

    override fun processLogic(savedInstanceState: Bundle?) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_scroe_layout)
        TitleUtils.initTitle(this,title_bar,"我的评分",0)
        init()
        tv_my_score.text="0.0"
        tv_nums.text="我的评价(0)"
        iv_more.setOnClickListener {
            intent= Intent(this,MyScoreListActivity::class.java)
            startActivity(intent)
        }
        ll_store.setOnClickListener {
            intent= Intent(this,BindStoreActivity::class.java)
            startActivity(intent)
        }
    }

    private var adapter: RecyclerAdapter<ScoreBean.ScoreListBean>? =null

    private fun init() {
        val manager= LinearLayoutManager(this)
        manager.orientation= LinearLayoutManager.VERTICAL

        adapter= object :RecyclerAdapter<ScoreBean.ScoreListBean>(this,scoreBeans,
                intArrayOf(R.layout.activity_my_scroe_layout_item)){
            override fun convert(helper: RecyclerAdapterHelper, item: ScoreBean.ScoreListBean) {
                // Every row shows the same anonymous user name; only the time and text come from
                // the item.
                helper.setText(R.id.tv_userName,"匿名用户")
                helper.setText(R.id.tv_time,item.ineva_time)
                helper.setText(R.id.tv_msg,item.ineva_centent)
            }

            override fun areItemsTheSame(oldItem: ScoreBean.ScoreListBean, newItem: ScoreBean.ScoreListBean): Boolean {
                return false
            }
            override fun areContentsTheSame(oldItem: ScoreBean.ScoreListBean, newItem: ScoreBean.ScoreListBean): Boolean {
                return false
            }

        }
        rv_list.setHasFixedSize(true)
        // Turning off nested scrolling lets the enclosing scroll container handle scrolling
        // instead of the list.
        rv_list.isNestedScrollingEnabled=false
        rv_list.addItemDecoration(RecyclerSpace(5,Color.DKGRAY))
        rv_list.layoutManager=manager
        rv_list.adapter=adapter
        adapter?.notifyDataSetChanged()
        refreshLayout.setOnRefreshListener(this)
        // Triggers onRefresh, which sends the first request; onCreate sends no request of its own.
        refreshLayout.autoRefresh()
    }



    internal var mPageIndex = 1
    private var scoreBeans:ArrayList<ScoreBean.ScoreListBean>?=ArrayList()
    var mParams:RequestParams= RequestParams()
    private fun toRequest(){
        if (null==mParams){
            mParams= RequestParams()
        }else{
            mParams.clear()
        }
        // The page index is sent under the Order.LIMIT key, so page 1 sends "1".
        mParams.addFormDataPart(Order.LIMIT,mPageIndex.toString())
        mHashCode=mParams.hashCode()
        HttpTool.getInstance(mContext).Json_score_list(mParams,
                object :CallBack<ScoreBean>(){
                    override fun callAllResorces(t: ScoreBean?, msg: String?, state: Int, isNetWork: Boolean) {
                        super.callAllResorces(t, msg, state, isNetWork)
                        if (state==1){
                            endRefreshing(refreshLayout)
                            // A null body resets the header to the zero texts and leaves the list
                            // untouched.
                            if (t==null){
                                tv_my_score.text="0.0"
                                tv_nums.text="我的评价(0)"
                            }else{
                                scoreBeans?.clear()
                                try {
                                    // For example, ineva_score "4.5" and evaluation_num 12 show
                                    // "4.5" and "我的评价(12)". If reading these fields throws
                                    // JsonSyntaxException, the list becomes empty and any header
                                    // text set before the throw stays.
                                    scoreBeans=t.ineva
                                    tv_my_score.text=t.ineva_score
                                    val evaluationNum=t.evaluation_num
                                    tv_nums.text="我的评价($evaluationNum)"
                                } catch (e: JsonSyntaxException) {
                                    e.printStackTrace()
                                    scoreBeans=ArrayList()
                                }
                                if (null!=adapter){
                                    // On page 1 the adapter's items are cleared first, so the new
                                    // page replaces the old list; later pages append to it.
                                    if (mPageIndex==1){
                                        adapter?.all?.clear()
                                    }
                                    adapter?.addAll(scoreBeans)
                                }
                            }
                        }else{
                            // A failed first page empties the list, while a failed later page
                            // keeps what is already shown.
                            if (mPageIndex==1){
                                if (null!=adapter){
                                    adapter?.clear()
                                }
                            }
                        }
                        // Page 1 ends the refresh animation and any other page ends the load-more
                        // animation, after both success and failure.
                        if (mPageIndex==1){
                            endRefreshing(refreshLayout)
                        }else{
                            endLoadingMore(refreshLayout)
                        }

                    }
                })
    }


    @Subscribe
    fun onResponseEvent(event: ResponseEvent) {
        val tempHashCode = event.hashCode
        // Only events carrying the hash stored by the latest toRequest match.
        if (tempHashCode == mHashCode) {

        }
    }
}
