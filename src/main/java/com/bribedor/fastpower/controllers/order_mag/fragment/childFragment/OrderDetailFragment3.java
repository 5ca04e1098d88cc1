/*
 * Shows the photos, bar code and voice recordings uploaded for the order stored in Hawk under
 * SERVER_ORDER_TO_DETAIL_KEY. A pull-to-refresh sends the order id and serial number through
 * HttpTool.LookPicOrAudio. The callback loads the five thumbnails, fills the read-only bar code
 * field and replaces the voice rows, or shows EmptyVoiceCallback when no recording came back.
 * Tapping a voice row plays or stops it through VoiceManager while animating that row's icon.
 * Tapping a thumbnail opens it in a zoomable overlay, which the back key closes.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.bm.library.PhotoView;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.RecordViews.Voice;
import com.bribedor.fastpower.RecordViews.VoiceManager;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.order_mag.fragment.BaseFragment;
import com.bribedor.fastpower.controllers.webview.WebViewActivity;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.httpTool.CallBack;
import com.bribedor.fastpower.httpTool.HttpTool;
import com.bribedor.fastpower.models.bean.Images;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.UploadFile;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyVoiceCallback;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderDetailFragment3 extends BaseFragment implements OnRefreshListener {


    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    /**
     * These are five thumbnail slots. Each is paired with its own numbered default drawable in
     * init, in the response handler and in the zoom overlay.
     */
    @BindView(R.id.iv_upload_1)
    ImageView ivUpload1;
    @BindView(R.id.iv_upload_2)
    ImageView ivUpload2;
    @BindView(R.id.iv_upload_3)
    ImageView ivUpload3;
    @BindView(R.id.iv_upload_4)
    ImageView ivUpload4;
    @BindView(R.id.iv_upload_5)
    ImageView ivUpload5;
    @BindView(R.id.et_scan_result)
    TextInputEditText etScanResult;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;


    Intent intent = null;

    /**
     * Holds the images from the last response with status 1. It stays null until then, and
     * onViewClicked ignores thumbnail taps while it is null.
     */
    Images img = null;
    @BindView(R.id.fixer_rv_voice)
    RecyclerView fixerRvVoice;
    @BindView(R.id.zoom_img)
    PhotoView zoomImg;
    /**
     * This overlay holds zoomImg. Its visibility decides whether back closes it or goes on to
     * BaseFragment.
     */
    @BindView(R.id.zoom_fl)
    FrameLayout zoomFl;
    private VoiceManager voiceManager;
    /**
     * Holds the icon animation of the row being played. Keeping it lets the next tap or playFinish
     * stop it and reset it to its first frame.
     */
    private AnimationDrawable voiceAnimation;
    private RecyclerAdapter<Voice> adapter;
    private List<Voice> voiceList;
    /**
     * Holds the layout position of the last tapped row, with -1 meaning none. Positions start at
     * 0, so the first tap always starts playback.
     */
    private int lastPosition = -1;

    public static OrderDetailFragment3 newInstance(int type, String[] data) {
        Bundle bundle = new Bundle();
        OrderDetailFragment3 fragment = new OrderDetailFragment3();
        bundle.putInt(ARG_TYPE, type);
        bundle.putStringArray(ARG_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View setFragmentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_detail_fragment3_layout, container, false);
    }

    @Override
    protected void initFragmentView(View v, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        hideSoftInput();
        // EmptyVoiceCallback is the default, so the voice list is covered by the empty view until
        // the request callback posts success. Only the recycler is wrapped, so the photos stay
        // visible.
        mBaseLoadService = new LoadSir.Builder()

                .addCallback(new EmptyVoiceCallback())  // 添加空布局
                .setDefaultCallback(EmptyVoiceCallback.class)
                .build()
                .register(fixerRvVoice, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        mRefreshLayout.autoRefresh();   //点击重试时触发下拉刷新
                    }
                });


        // Without a stored order, orderId and serial_number stay null, and toRequest still sends
        // them.
        Order order = (Order) Hawk.get(MyConstants.SERVER_ORDER_TO_DETAIL_KEY);
        if (order != null) {
            orderId = order.getId()+"";
            serial_number =order.getSerial_number();
        }
        // The bar code field is display-only and shows the no-data text until a response replaces
        // it.
        etScanResult.setEnabled(false);
        etScanResult.setText("暂无数据");
        init();


        mRefreshLayout.setOnRefreshListener(this);

    }

    String orderId,serial_number;

    private void init() {
        // Each slot starts on its own numbered default drawable before any response arrives.
        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload1, "", R.drawable.upload_pic_icon_01);
        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload2, "", R.drawable.upload_pic_icon_02);
        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload3, "", R.drawable.upload_pic_icon_03);
        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload4, "", R.drawable.upload_pic_icon_04);
        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload5, "", R.drawable.upload_pic_icon_05);


        voiceManager = VoiceManager.getInstance(_mActivity);
        fixerRvVoice.setHasFixedSize(true);
        // With nested scrolling off, the voice list scrolls together with its parent layout rather
        // than on its own.
        fixerRvVoice.setNestedScrollingEnabled(false);
        LinearLayoutManager manager1 = new LinearLayoutManager(_mActivity);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        fixerRvVoice.setLayoutManager(manager1);



        voiceList = new ArrayList<>();



        adapter = new RecyclerAdapter<Voice>(_mActivity, voiceList, R.layout.fixer_order_upload_item_layout) {
            @Override
            protected boolean areItemsTheSame(Voice oldItem, Voice newItem) {
                return false;
            }

            @Override
            protected boolean areContentsTheSame(Voice oldItem, Voice newItem) {
                return false;
            }

            @Override
            protected void convert(RecyclerAdapterHelper helper, Voice item) {

                helper.setText( R.id.tv_length, item.getStrLength());
                helper.setText(R.id.tv_name, item.getFileName());
                // These rows are only for playback, so the upload-state icon and the checkbox are
                // hidden.
                helper.setVisible(R.id.iv_fixer_upload_state, View.GONE);
                helper.setVisible(R.id.checkbox_fixer_upload, View.GONE);



                // getLayoutPosition is read when the click happens, so startVoice gets the row's
                // current place in the list.
                helper.setOnClickListener(R.id.ll_root,v->
                    startVoice(helper.getLayoutPosition(),(ImageView)helper.getItemView().findViewById(R.id.iv_voice),item));



            }
        };
        fixerRvVoice.setAdapter(adapter);




    }
    /**
     * Tapping the row that is playing stops it, and any other tap stops the current sound and
     * plays the tapped file. For example, if row 2 is playing and row 2 is tapped, only stopPlay
     * runs. If row 3 is tapped next, row 3's icon animates and its file starts. lastPosition is
     * updated in both branches.
     */
    final void startVoice(int position, ImageView imageView, Voice voice) {
        // The previous icon is reset before either branch runs, so at most one row icon is
        // animating at a time.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
        if (voiceManager.isPlaying() && lastPosition == position) {
            voiceManager.stopPlay();

        } else {
            EventBusUtils.post(new LoadingEvent(1));
            Log.e("aaaaaaaaaaa", "p--startProgressDialog-");
            voiceManager.stopPlay();
            // The row icon's background must be an AnimationDrawable, otherwise this cast throws.
            voiceAnimation = (AnimationDrawable) imageView.getBackground();
            voiceAnimation.start();
            // Each play installs a new listener. It reads the voiceAnimation field, so playFinish
            // resets whichever icon is current when playback ends.
            voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                @Override
                public void voiceTotalLength(long duration, String length) {
                    Log.e("aaaaaaaaaaa", "p--voiceTotalLength-" + length);

                }

                @Override
                public void playDoing(long duration, String length) {
                    Log.e("aaaaaaaaaaa", duration + "p--playDoing-" + length);
                    // The duration is compared as text, so LoadingEvent(2) follows the
                    // LoadingEvent(1) posted above only when a progress report gives exactly 1.
                    switch (("" + duration).trim()) {
                        case "1":
                            EventBusUtils.post(new LoadingEvent(2));
                            break;

                    }
                }

                @Override
                public void playPause() {
                    Log.e("aaaaaaaaaaa", "p---playPause" + position);

                }

                @Override
                public void playStart() {
                    Log.e("aaaaaaaaaaa", "p---playStart" + position);

                }

                @Override
                public void playFinish() {
                    if (voiceAnimation != null) {
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                    }

                }
            });
            voiceManager.startPlay(voice.getFilePath());


        }
        lastPosition = position;

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter != null) {
            if (isVisible) {
                // A refresh starts whenever the voice list is empty on becoming visible, so an
                // order with no recordings is requested again each time.
                if (adapter.getAll() == null || adapter.getSize() <= 0) {

                    if (mRefreshLayout != null) {
                        mRefreshLayout.autoRefresh();
                    }
                }
            }
        }
    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mRefreshLayout != null) {
            if (mRefreshLayout.isRefreshing()) {
                endRefreshing(mRefreshLayout);

            }
        }
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped and the listener detached before the view is destroyed, so no later
        // callback reaches this fragment's row icon.
        if (voiceManager != null) {
            voiceManager.stopPlay();
            voiceManager.setVoicePlayListener(null);
        }
        super.onDestroyView();
    }
    /**
     * 刷新监听。
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        Log.e("aaaaaa", "刷新");
        // adapter is set in init, so a refresh that comes before initFragmentView sends nothing.
        if (adapter != null) {

            toRequest();
        }
    }

    RequestParams mParams;

    private void toRequest() {
        // One RequestParams object is reused and cleared each time, so form parts from an earlier
        // request are not sent again.
        if (mParams == null) {
            mParams = new RequestParams();

        }
        mParams.clear();
        mParams.addFormDataPart("serm",  StringHelper.Companion.getInstance().getString(serial_number));
        mParams.addFormDataPart("order_id", orderId);
        mHashCode = mParams.hashCode();
        HttpTool.getInstance(mContext).LookPicOrAudio(mParams, new CallBack<UploadFile>() {
            @Override
            public void callAllResorces(UploadFile uploadFile, String code, int status, boolean isSuessful) {
                super.callAllResorces(uploadFile, code, status, isSuessful);
                // Success is posted for every response, before status is checked, so a failed
                // request also uncovers the list.
                PostUtil.postSuccessDelayed( mBaseLoadService);
                // Only status 1 with a body updates the views. Otherwise the thumbnails, bar code
                // and rows keep what they last showed.
                if(status==1&&uploadFile!=null){
                    Logger.i("aaaaaaaaaaauploadFIEL NOT NULL ");
                    img=uploadFile.getImages();
                    if(img!=null){
                        Logger.e("IMG NOT NULL ");
                        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload1, img.getImg1(), R.drawable.upload_pic_icon_01);
                        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload2, img.getImg2(), R.drawable.upload_pic_icon_02);
                        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload3, img.getImg3(), R.drawable.upload_pic_icon_03);
                        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload4, img.getImg4(), R.drawable.upload_pic_icon_04);
                        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), ivUpload5, img.getImg5(), R.drawable.upload_pic_icon_05);
                        // An empty bar code falls back to the same no-data text shown at start.
                        if(StringUtils.isEmpty(img.getBar_code())){
                            etScanResult.setText( "暂无数据");
                        }else {

                            etScanResult.setText( StringHelper.Companion.getInstance().getString(img.getBar_code()));
                        }

                    }

                    // This local list shadows the field voiceList. Only the adapter's contents are
                    // replaced below.
                    List<Voice> voiceList = uploadFile.getVoice();

                    if(voiceList!=null&&voiceList.size()>0){
                        Logger.e("list NOT NULL ");
                        for (int m = 0; m < voiceList.size(); m++) {

                            voiceList.get(m).setFlag(4);
                            // Each file path gets the file name appended, e.g. "rec/" with "a.amr"
                            // gives "rec/a.amr". The result is the path startVoice plays.
                            voiceList.get(m).setFilePath(voiceList.get(m).getFilePath()+voiceList.get(m).getFileName());

                        }

                        // Old rows are cleared first, so a refresh replaces the list instead of
                        // adding to it.
                        adapter.getAll().clear();
                        adapter.addAll(voiceList);

                    }else {
                        // With no recordings the empty view is posted, but rows from an earlier
                        // response stay in the adapter.
                        PostUtil.postCallbackDelayed( mBaseLoadService, EmptyVoiceCallback.class);
                    }

                }

                // This runs for every response, so the refresh always ends once the callback
                // fires.
                endRefreshing(mRefreshLayout);
            }
        });
    }


    int mHashCode = -1;
    @Subscribe
    public void onResponseEvent(ResponseEvent eventBus) {
    }


    @OnClick({R.id.iv_upload_1, R.id.iv_upload_2, R.id.iv_upload_3, R.id.iv_upload_4, R.id.iv_upload_5, R.id.tv_help,R.id.zoom_img})
    public void onViewClicked(View view) {
        // The help page opens whether or not any images have loaded.
        if(view.getId()==R.id.tv_help){

            WebViewActivity.openNoticeDatailActivity(mContext, MyConstants.getInstance().getUpload_help(),"上传说明");
            return;

        }
        // Until a response with images arrives, taps on the thumbnails and on the overlay do
        // nothing.
        if (img == null)
            return;
        // The overlay is shown first and is hidden again only in the zoom_img case. In that case
        // the code after the switch still runs, with the first slot's default drawable.
        zoomFl.setVisibility(View.VISIBLE);
        String url = "";
        int defImg = R.drawable.upload_pic_icon_01;
        switch (view.getId()) {
            case R.id.iv_upload_1:
                url = img.getImg1();

                break;
            case R.id.iv_upload_2:
                url = img.getImg2();
                defImg = R.drawable.upload_pic_icon_02;
                break;
            case R.id.iv_upload_3:
                url = img.getImg3();
                defImg = R.drawable.upload_pic_icon_03;
                break;
            case R.id.iv_upload_4:
                url = img.getImg4();
                defImg = R.drawable.upload_pic_icon_04;
                break;
            case R.id.iv_upload_5:
                url = img.getImg5();
                defImg = R.drawable.upload_pic_icon_05;
                break;

            case R.id.zoom_img:
                zoomFl.setVisibility(View.GONE);
                break;

        }
        // Zoom is enabled with a 300 ms animation before the chosen image, or its slot's default
        // drawable, is loaded.
        zoomImg.enable();
        zoomImg.setAnimaDuring(300);
        MyGlideUtils.Companion.getInstance().setImg(_mActivity.getApplicationContext(), zoomImg,   StringHelper.Companion.getInstance().getString(url), defImg);


    }

    @Override
    public boolean onBackPressedSupport() {
        // Back closes the zoom overlay first and consumes the press. Otherwise BaseFragment
        // handles it.
        if (zoomFl.getVisibility() == View.VISIBLE) {
            zoomFl.setVisibility(View.GONE);
            return true;
        }
        return super.onBackPressedSupport();
    }
}
