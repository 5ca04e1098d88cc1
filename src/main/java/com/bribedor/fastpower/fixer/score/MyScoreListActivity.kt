/*
 * Shows a paged list of score entries under a selectable tag strip, loading each page from the
 * server through HttpTool. Pull-to-refresh resets mPageIndex to 1 and load-more raises it, and
 * both then call toRequest, which sends the page number as the Order.LIMIT form field. The
 * response callback replaces the list on page 1 and appends to it on later pages. It fills the
 * tags only on page 1 and switches the LoadSir state between empty, error and success. onRefresh
 * sends nothing until init has created the adapter.
 */
package com.bribedor.fastpower.fixer.score

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import cn.finalteam.okhttpfinal.RequestParams

import com.google.gson.JsonSyntaxException
import com.kingja.loadsir.callback.Callback.OnReloadListener
import com.kingja.loadsir.core.LoadSir
import com.bribedor.fastpower.R
import com.bribedor.fastpower.adapter.AdapterHelper
import com.bribedor.fastpower.adapter.RecyclerAdapter
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper
import com.bribedor.fastpower.adapter.TagAdapter
import com.bribedor.fastpower.autoTag.FlowTagLayout
import com.bribedor.fastpower.autoTag.OnTagSelectListener
import com.bribedor.fastpower.baseActivity.BaseActivity
import com.bribedor.fastpower.event.ResponseEvent
import com.bribedor.fastpower.httpTool.CallBack
import com.bribedor.fastpower.httpTool.HttpTool
import com.bribedor.fastpower.models.bean.Order
import com.bribedor.fastpower.models.bean.ScoreBean
import com.bribedor.fastpower.myViews.RecyclerSpace
import com.bribedor.fastpower.myViews.TitleBar
import com.bribedor.fastpower.myokgo.PostUtil
import com.bribedor.fastpower.myokgo.callback.EmptyCallback
import com.bribedor.fastpower.myokgo.callback.ErrorCallback
import com.bribedor.fastpower.util.TitleUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener
import com.orhanobut.logger.Logger

import java.util.ArrayList

import org.greenrobot.eventbus.Subscribe

class MyScoreListActivity : BaseActivity(), OnRefreshLoadmoreListener {
    /**
     * Advances the page before requesting; if that request fails, the callback steps mPageIndex
     * back so the next load-more asks for the same page again.
     */
    override fun onLoadmore(refreshlayout: RefreshLayout?) {
        mPageIndex++
        toRequest()
    }

    override fun onRefresh(refreshlayout: RefreshLayout?) {
        // Page 1 makes the callback clear the list and tags before adding the new results.
        mPageIndex=1
        if (adapter != null)
            toRequest()
    }

    private var adapter: RecyclerAdapter<ScoreBean.ScoreListBean>? = null
    private var adapterTag: TagAdapter<String>? = null

    /**
     * One-based page number, also the value sent under Order.LIMIT; onRefresh, onLoadmore and the
     * failure path in the callback change it.
     */
    internal var mPageIndex = 1
    private var scoreBeans = ArrayList<ScoreBean.ScoreListBean>()
    private var tagBeans = ArrayList<String>()


    /**
     * Reused by every request; toRequest clears it and refills it each time.
     */
    var mParams: RequestParams = RequestParams()
    override fun processLogic(savedInstanceState: Bundle?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_scroe_list_layout)
        TitleUtils.initTitle(this, findViewById(R.id.title_bar) as TitleBar, "评分列表", 0)
        init()
    }


    private fun init() {

        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Tag items are added only from a page-1 response, so the strip starts empty until the
        // first refresh returns.
        adapterTag = object : TagAdapter<String>(this, R.layout.activity_my_scroe_list_layout_item) {
            override fun convert(helper: AdapterHelper, item: String) {
                helper.setText(R.id.tv_tag, item)
            }
        }
        findViewById<FlowTagLayout>(R.id.rv_list_tag).setTagCheckedMode(2)
        findViewById<FlowTagLayout>(R.id.rv_list_tag).setOnTagSelectListener(object : OnTagSelectListener {
            // Only logs the selected tag texts, each followed by ":", so picking positions 0 and 2
            // of ["a","b","c"] logs "selTag----->a:c:"; selection does not filter the list.
            override fun onItemSelect(parent: FlowTagLayout?, selectedList: MutableList<Int>?) {
                if (selectedList != null && selectedList.size > 0) {
                    val sb: StringBuilder = StringBuilder()
                    for (i in selectedList) {
                        sb.append((parent!!.adapter.getItem(i)))
                        sb.append(":")
                    }
                    Logger.e("selTag----->" + sb.toString())
                }
            }

        })
        findViewById<FlowTagLayout>(R.id.rv_list_tag).adapter = adapterTag
        adapterTag?.notifyDataSetChanged()


        val manager_list = LinearLayoutManager(this)
        manager_list.orientation = LinearLayoutManager.VERTICAL
        adapter = object : RecyclerAdapter<ScoreBean.ScoreListBean>(this, scoreBeans, intArrayOf(R.layout.activity_my_scroe_layout_item)) {
            override fun areItemsTheSame(oldItem: ScoreBean.ScoreListBean, newItem: ScoreBean.ScoreListBean): Boolean {
                return false;
            }

            override fun areContentsTheSame(oldItem: ScoreBean.ScoreListBean, newItem: ScoreBean.ScoreListBean): Boolean {
                return false;
            }

            override fun convert(helper: RecyclerAdapterHelper, item: ScoreBean.ScoreListBean) {
                // The user name is a fixed label for every row; only the time and content come
                // from the item.
                helper.setText(R.id.tv_userName, "匿名用户")
                helper.setText(R.id.tv_time, item.ineva_time)
                helper.setText(R.id.tv_msg, item.ineva_centent)
            }

        }
        findViewById<RecyclerView>(R.id.rv_list).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.rv_list).setNestedScrollingEnabled(false)
        findViewById<RecyclerView>(R.id.rv_list).addItemDecoration(RecyclerSpace(5, Color.DKGRAY))
        findViewById<RecyclerView>(R.id.rv_list).layoutManager = manager_list
        findViewById<RecyclerView>(R.id.rv_list).adapter = adapter
        adapter?.notifyDataSetChanged()
        // The listener must be set before autoRefresh, because autoRefresh works by triggering
        // onRefresh, which loads page 1.
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadmoreListener(this)
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadmoreWhenContentNotFull(true)//内容不满一页，可上拉加载更多
        // Wraps the list so the request callback can swap in the empty, error or success view; a
        // reload from those views starts the refresh again.
        mBaseLoadService = LoadSir.getDefault().register(findViewById<RecyclerView>(R.id.rv_list), object : OnReloadListener {
            override fun onReload(v: View?) {
                if (findViewById<SmartRefreshLayout>(R.id.refreshLayout) != null) {
                    findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
                }
            }
        })


    }

    /**
     * Builds a one-field form with the current page, records its hash, and lets the callback
     * decide from mPageIndex whether to replace or append.
     */
    private fun toRequest() {
        if (mParams == null) {
            mParams = RequestParams()
        }
        mParams?.clear()
        mParams?.addFormDataPart(Order.LIMIT, "$mPageIndex")
        // Stores this request's params hash in mHashCode; onResponseEvent reads it next to the
        // event's hash.
        mHashCode = mParams.hashCode()
        HttpTool.getInstance(mContext).Json_score_detail(mParams, object : CallBack<ScoreBean>() {
            override fun callAllResorces(t: ScoreBean?, msg: String?, state: Int, isNetWork: Boolean) {
                super.callAllResorces(t, msg, state, isNetWork)
                // As used here, state 1 means success; on any other state only page 1 is cleared
                // and shown as empty, while later pages keep what is already listed.
                if (state != 1) {
                    if (mPageIndex == 1) {
                        adapter?.clear()
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback::class.java)
                    }
                } else {
                    PostUtil.postSuccessDelayed(mBaseLoadService)
                    // A successful response with no body stops both spinners and shows the error
                    // view, then returns before the shared spinner handling at the end.
                    if (t == null) {
                        endRefreshing(findViewById(R.id.refreshLayout))
                        endLoadingMore(findViewById(R.id.refreshLayout))
                        PostUtil.postCallbackDelayed(mBaseLoadService, ErrorCallback::class.java)
                        return
                    }
                    scoreBeans.clear()
                    try {
                        // Takes the response's list and tags in place of the current ones; a
                        // JsonSyntaxException here falls back to an empty list.
                        scoreBeans = t.ineva
                        tagBeans=t.inety_type
                    } catch (e: JsonSyntaxException) {
                        e.printStackTrace()
                        scoreBeans = java.util.ArrayList()
                    }

                    // On page 1 the old rows are dropped, and an empty result switches to the
                    // empty view.
                    if (mPageIndex == 1) {
                        adapter?.all?.clear()
                        if (scoreBeans == null || scoreBeans!!.size <= 0) {
                            PostUtil.postCallbackDelayed(mBaseLoadService, EmptyCallback::class.java)
                        }
                    }
                    if (adapter != null && mPageIndex == 1) {
                        adapter?.all?.clear()
                    }
                    if (scoreBeans != null && scoreBeans!!.size > 0) {
                        // Load-more stays on only when the page held at least 9 entries, so 9 rows
                        // keep it enabled and 8 rows are treated as the last page.
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadmore(scoreBeans!!.size >= 9)

                    } else {
                        findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadmore(false)
                    }
                    adapter?.addAll(scoreBeans)

                    // Tags are replaced only on page 1, so load-more pages never change the tag
                    // strip.
                    if (adapterTag != null && mPageIndex == 1) {
                        adapterTag?.all?.clear()
                        if (tagBeans != null) {
                            adapterTag?.addAll(tagBeans)
                        }
                    }

                }

                // Stops whichever spinner matches the action; a failed load-more on page 3 drops
                // mPageIndex back to 2, so the next load-more asks for page 3 again.
                if (mPageIndex == 1) {
                    endRefreshing(findViewById(R.id.refreshLayout))
                } else {
                    endLoadingMore(findViewById(R.id.refreshLayout))
                    if (state != 1) mPageIndex--
                }
            }
        })
    }

    /**
     * EventBus delivers ResponseEvent here, where the event's hash is read alongside the hash
     * stored by the last toRequest.
     */
    @Subscribe
    fun onResponseEvent(event: ResponseEvent) {
        val result_hashCode = event.hashCode
        val need_hashCode = mHashCode
    }


}
