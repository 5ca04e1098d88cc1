/*
 * Shows the files uploaded for one order: five photo thumbnails, a read-only scanned-code field
 * and a list of voice recordings that play in place. The order id and serial number come from an
 * Order stored in Hawk. Three things lead to toRequest: a pull-to-refresh, a page that becomes
 * visible with an empty list, or a reload from the empty-state view. toRequest sends a request
 * tagged with a parameter hash, and the answer arrives through EventBus in onResponseEvent, which
 * fills the thumbnails, the code field and the voice adapter. Tapping a thumbnail opens it full
 * size in a zoom overlay, and back closes it.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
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
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bm.library.PhotoView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.bribedor.fastpower.HttpHelper;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.RecordViews.Voice;
import com.bribedor.fastpower.RecordViews.VoiceManager;
import com.bribedor.fastpower.adapter.RecyclerAdapter;
import com.bribedor.fastpower.adapter.RecyclerAdapterHelper;
import com.bribedor.fastpower.contants.MyConstants;
import com.bribedor.fastpower.controllers.webview.NoticeDatailActivity;
import com.bribedor.fastpower.controllers.orderList.fragment.BaseFragment;
import com.brilanix.lczp.ltd.myuilib.utils.EventBusUtils;
import com.bribedor.fastpower.event.LoadingEvent;
import com.bribedor.fastpower.event.ResponseEvent;
import com.bribedor.fastpower.models.bean.Images;
import com.bribedor.fastpower.models.bean.Order;
import com.bribedor.fastpower.models.bean.UploadFile;
import com.bribedor.fastpower.myokgo.MyRequestHelper;
import com.bribedor.fastpower.myokgo.PostUtil;
import com.bribedor.fastpower.myokgo.callback.EmptyVoiceCallback;
import com.bribedor.fastpower.util.MyGlideUtils;
import com.bribedor.fastpower.util.StringHelper;
import com.bribedor.fastpower.util.StringUtils;
import com.lzy.okgo.model.HttpParams;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderDetailFragment3 extends BaseFragment implements OnRefreshListener {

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
    @BindView(R.id.fixer_rv_voice)
    RecyclerView fixerRvVoice;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private static final String ARG_TYPE = "ARG_TYPE";
    private static final String ARG_DATA = "ARG_DATA";
    @BindView(R.id.zoom_img)
    PhotoView zoomImg;
    @BindView(R.id.zoom_fl)
    FrameLayout zoomFl;
    /**
     * Frame animation of the row that is playing, kept so that a new tap or the end of playback
     * can stop it and reset it to its first frame.
     */
    private AnimationDrawable voiceAnimation;
    @BindView(R.id.et_scan_result)
    TextInputEditText etScanResult;
    private RecyclerAdapter<Voice> adapter;
    /**
     * List handed to the adapter when it is created; onResponseEvent uses a local list of the same
     * name and adds its items through the adapter.
     */
    private List<Voice> voiceList;
    private VoiceManager voiceManager;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, after which the
     * bound view fields are null.
     */
    Unbinder unbinder;

    /**
     * Stores the type and the order detail array in the arguments bundle, so the framework keeps
     * them if it recreates the fragment.
     */
    public static OrderDetailFragment3 newInstance(int type, String[] orderDetail) {
        Bundle args = new Bundle();
        OrderDetailFragment3 fragment = new OrderDetailFragment3();
        args.putInt(ARG_TYPE, type);
        args.putStringArray(ARG_DATA, orderDetail);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_detail_fragment3_layout, container, false);
        // Registered before any request can be sent, because responses reach onResponseEvent only
        // through the event bus; onDestroyView unregisters.
        EventBusUtils.register(this);
        // Binding must come before every use of the view fields below, starting with fixerRvVoice,
        // which is passed to LoadSir.
        unbinder = ButterKnife.bind(this, rootView);
        hideSoftInput();
        // Wraps the voice list in a load-state service that starts on the empty-voice view;
        // tapping reload there starts a refresh, which runs onRefresh and so toRequest.
        mBaseLoadService = new LoadSir.Builder()
                .addCallback(new EmptyVoiceCallback())
                .setDefaultCallback(EmptyVoiceCallback.class)
                .build().register(fixerRvVoice, new Callback.OnReloadListener() {
                    @Override
                    public void onReload(View v) {
                        mRefreshLayout.autoRefresh();
                    }
                });

        // The order to show is read from Hawk, not from the arguments; if nothing is stored,
        // orderId and serial_number stay null.
        Order order = Hawk.get(MyConstants.SERVER_ORDER_TO_DETAIL_KEY);
        if (order != null) {
            orderId = order.getId() + "";
            serial_number = order.getSerial_number();
        }
        // The code field is display-only and shows placeholder text until a response carries a
        // code.
        etScanResult.setEnabled(false);
        etScanResult.setText("暂无数据");
        init();
        mRefreshLayout.setOnRefreshListener(this);
        return rootView;
    }

    /**
     * Shows each thumbnail's placeholder by passing an empty path, gets the voice player and
     * attaches an adapter over a list that starts empty.
     */
    private void init() {
        MyGlideUtils.Companion.getInstance()
                .setImg(_mActivity.getApplicationContext(), ivUpload1, "", R.drawable.upload_pic_icon_01);
        MyGlideUtils.Companion.getInstance()
                .setImg(_mActivity.getApplicationContext(), ivUpload2, "", R.drawable.upload_pic_icon_02);
        MyGlideUtils.Companion.getInstance()
                .setImg(_mActivity.getApplicationContext(), ivUpload3, "", R.drawable.upload_pic_icon_03);
        MyGlideUtils.Companion.getInstance()
                .setImg(_mActivity.getApplicationContext(), ivUpload4, "", R.drawable.upload_pic_icon_04);
        MyGlideUtils.Companion.getInstance()
                .setImg(_mActivity.getApplicationContext(), ivUpload5, "", R.drawable.upload_pic_icon_05);
        voiceManager = VoiceManager.getInstance(_mActivity);
        fixerRvVoice.setHasFixedSize(true);
        // Turns off the list's own nested scrolling, so its scroll gestures are not sent as nested
        // scrolls to its parent.
        fixerRvVoice.setNestedScrollingEnabled(false);

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        fixerRvVoice.setLayoutManager(manager);
        voiceList = new ArrayList<>();
        adapter = new RecyclerAdapter<Voice>(_mActivity, voiceList, R.layout.fixer_order_upload_item_layout) {
            @Override
            protected void convert(RecyclerAdapterHelper helper, final Voice item) {
                helper.setText(R.id.tv_length, item.getStrLength());
                helper.setText(R.id.tv_name, item.getFileName());
                helper.setVisible(R.id.iv_fixer_upload_state, View.GONE);
                helper.setVisible(R.id.checkbox_fixer_upload, View.GONE);
                helper.setOnClickListener(R.id.ll_root, view -> {
                    ImageView ivVoice = (ImageView) helper.getItemView().findViewById(R.id.iv_voice);
                    startVoice(helper.getLayoutPosition(), ivVoice, item);
                });
            }

            // Both comparisons return false, so no old item ever counts as the same as a new one.
            @Override
            protected boolean areItemsTheSame(Voice oldItem, Voice newItem) {
                return false;
            }

            @Override
            protected boolean areContentsTheSame(Voice oldItem, Voice newItem) {
                return false;
            }
        };
        fixerRvVoice.setAdapter(adapter);
    }

    /**
     * Position of the row last tapped, -1 before any tap; startVoice compares it to choose between
     * stopping and switching.
     */
    private int lastPosition = -1;

    /**
     * A tap on the row that is playing stops it. Any other tap stops whatever is playing, starts
     * the tapped row's icon animation and plays its file. Example: tap row 2 and it plays, with
     * lastPosition set to 2; tap row 2 again while it plays and playback stops; tap row 3 instead
     * and row 2 stops while row 3 starts.
     */
    final void startVoice(final int position, ImageView ivVoice, final Voice item) {
        // Resets the previous row's animation to frame 0 in every case, so at most one icon
        // animates.
        if (voiceAnimation != null) {
            voiceAnimation.stop();
            voiceAnimation.selectDrawable(0);
        }
        if (voiceManager.isPlaying() && lastPosition == position) {
            voiceManager.stopPlay();
        } else {
            // Shows a loading indicator with event 1; playDoing posts event 2 when the position
            // reaches one second.
            EventBusUtils.post(new LoadingEvent(1));
            Log.e("aaaaaaaaaaa", "p--startProgressDialog-");
            voiceManager.stopPlay();
            // The row icon's background must be an AnimationDrawable for this cast to succeed.
            voiceAnimation = (AnimationDrawable) ivVoice.getBackground();
            voiceAnimation.start();
            // The listener is replaced on each new start, so its callbacks capture this tap's
            // position.
            voiceManager.setVoicePlayListener(new VoiceManager.VoicePlayCallBack() {
                @Override
                public void voiceTotalLength(long totalLengthSec, String filePathStr) {
                    Log.e("aaaaaaaaaaa", "p--voiceTotalLength-" + filePathStr);
                }

                @Override
                public void playDoing(long currentPositionSec, String filePathStr) {
                    Log.e("aaaaaaaaaaa", currentPositionSec + "p--playDoing-" + filePathStr);
                    // "".trim() binds before the +, so trim is just the position as text, e.g. "1"
                    // at one second.
                    String trim = currentPositionSec + "".trim();
                    int i = -1;
                    // 49 is the hash of the one-character string "1", and equals then confirms the
                    // match, so i becomes 0 only when the position is exactly 1 second.
                    switch (trim.hashCode()) {
                        case 49:
                            if (trim.equals("1")) {
                                i = 0;
                            }
                            break;
                    }
                    // hide the loading indicator once playback reaches the first second
                    switch (i) {
                        case 0:
                            EventBusUtils.post(new LoadingEvent(2));
                            break;
                        default:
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
                    // Returns the icon to its still first frame when the file ends.
                    if (voiceAnimation != null) {
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                    }
                }
            });
            // Plays the path that onResponseEvent built from the folder and the file name.
            voiceManager.startPlay(item.getFilePath());
        }

        // Recorded even when the tap stopped playback. A later tap on the same row then finds
        // isPlaying false and starts the file again.
        lastPosition = position;
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (adapter == null) return;
        // Refreshes automatically only when the page is shown and the list is empty, so going back
        // to a filled page keeps its data.
        if (isVisible && (adapter.getAll() == null || adapter.getSize() <= 0) && mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Ends a refresh that is still running when the page is hidden.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            endRefreshing(mRefreshLayout);
        }
    }


    @Override
    public void onDestroyView() {
        // Stops playback and removes the listener before the views are unbound, so later player
        // callbacks no longer reach this fragment.
        EventBusUtils.unregister(this);
        if (voiceManager != null) {
            voiceManager.stopPlay();
            voiceManager.setVoicePlayListener(null);
        }
        super.onDestroyView();

        unbinder.unbind();
    }


    /**
     * Hash of the parameters of the last request, -1 until one is sent; onResponseEvent ignores
     * any event on the bus whose hash differs.
     */
    int mHashCode = -1;
    String orderId, serial_number;

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        Log.e("aaaaaa", "刷新");
        if (adapter != null) {
            toRequest();
        }
    }

    private void toRequest() {
        // The hash is stored before sending so that the response event can be matched to this
        // request.
        mParams = new HttpParams();
        mParams.put("serm", StringHelper.Companion.getInstance().getString(serial_number));
        mParams.put("order_id", orderId);
        mHashCode = mParams.hashCode();
        MyRequestHelper.Companion.getInstance()
                .getRequest(_mActivity, HttpHelper.getFixer_getUpload_file(), mParams);
    }

    @Subscribe
    public void onResponseEvent(ResponseEvent event) {
        if (event.hashCode == mHashCode) {
            // Leaves the load state on every matching response, whatever the server state; only
            // state 1 leads on to parsing.
            PostUtil.postSuccessDelayed(mBaseLoadService);
            if (event.mResponse.body().state == 1) {
                Gson gson = new Gson();
                Type type = new TypeToken<UploadFile>() {
                }.getType();
                // The data is written back to JSON and parsed again as UploadFile, which turns
                // whatever structure Gson gave data into the typed bean.
                String json = new Gson().toJson(event.mResponse.body().data);
                UploadFile getUploadFile = gson.fromJson(json, type);
                if (getUploadFile != null) {
                    Logger.i("aaaaaaaaaaauploadFIEL NOT NULL ");
                    img = getUploadFile.getImages();
                    if (img != null) {
                        Logger.e("IMG NOT NULL ");
                        MyGlideUtils.Companion.getInstance()
                                .setImg(_mActivity.getApplicationContext(), ivUpload1, img.getImg1(), R.drawable.upload_pic_icon_01);
                        MyGlideUtils.Companion.getInstance()
                                .setImg(_mActivity.getApplicationContext(), ivUpload2, img.getImg2(), R.drawable.upload_pic_icon_02);
                        MyGlideUtils.Companion.getInstance()
                                .setImg(_mActivity.getApplicationContext(), ivUpload3, img.getImg3(), R.drawable.upload_pic_icon_03);
                        MyGlideUtils.Companion.getInstance()
                                .setImg(_mActivity.getApplicationContext(), ivUpload4, img.getImg4(), R.drawable.upload_pic_icon_04);
                        MyGlideUtils.Companion.getInstance()
                                .setImg(_mActivity.getApplicationContext(), ivUpload5, img.getImg5(), R.drawable.upload_pic_icon_05);
                        // An empty code keeps the placeholder text.
                        if (StringUtils.isEmpty(img.getBar_code())) {
                            etScanResult.setText("暂无数据");
                        } else {
                            etScanResult.setText(StringHelper.Companion.getInstance().getString(img.getBar_code()));
                        }
                    }
                    List<Voice> voiceList = getUploadFile.getVoice();
                    if (voiceList != null && voiceList.size() > 0) {
                        Logger.e("list NOT NULL ");
                        // Each file path becomes folder plus file name, e.g. "dir/" and "a.amr"
                        // give "dir/a.amr"; every item also gets flag 4.
                        for (int i = 0; i < voiceList.size(); i++) {
                            voiceList.get(i).setFlag(4);
                            voiceList.get(i).setFilePath(voiceList.get(i).getFilePath() + voiceList.get(i).getFileName());
                        }
                        // Clears and refills the adapter's list, so a refresh replaces the rows
                        // instead of adding to them.
                        adapter.getAll().clear();
                        adapter.addAll(voiceList);
                    } else {
                        // With no recordings, the empty-voice view is posted.
                        PostUtil.postCallbackDelayed(mBaseLoadService, EmptyVoiceCallback.class);
                    }
                }
            }
            // Ends the refresh for every matching response, including those whose state is not 1.
            endRefreshing(mRefreshLayout);
        }
    }

    Intent intent = null;
    /**
     * Images from the latest successful response; while it is null, thumbnail taps do nothing.
     */
    Images img = null;

    @OnClick({R.id.iv_upload_1, R.id.iv_upload_2, R.id.iv_upload_3, R.id.iv_upload_4, R.id.iv_upload_5, R.id.zoom_img, R.id.tv_help})
    public void onViewClicked(View view) {
        // The help link works even before data arrives; its fixed type number is passed on to the
        // notice screen.
        if (view.getId() == R.id.tv_help) {
            intent = new Intent(_mActivity, NoticeDatailActivity.class);
            intent.putExtra("type", -5308203);
            startActivity(intent);
            return;
        }
        if (img == null) return;
        // Every other click first shows the zoom overlay; a click on the zoomed image hides it
        // again.
        zoomFl.setVisibility(View.VISIBLE);
        String path = "";
        // Defaults to the first placeholder; each thumbnail case picks its own path and
        // placeholder.
        int errorImg = R.drawable.upload_pic_icon_01;
        switch (view.getId()) {
            case R.id.iv_upload_1:
                path = img.getImg1();
                break;
            case R.id.iv_upload_2:
                path = img.getImg2();
                errorImg = R.drawable.upload_pic_icon_02;
                break;
            case R.id.iv_upload_3:
                path = img.getImg3();
                errorImg = R.drawable.upload_pic_icon_03;
                break;
            case R.id.iv_upload_4:
                path = img.getImg4();
                errorImg = R.drawable.upload_pic_icon_04;
                break;
            case R.id.iv_upload_5:
                path = img.getImg5();
                errorImg = R.drawable.upload_pic_icon_05;
                break;
            case R.id.zoom_img:
                zoomFl.setVisibility(View.GONE);
                break;
        }
        // Turns on zoom gestures with an animation duration of 300 before loading the chosen
        // image.
        zoomImg.enable();
        zoomImg.setAnimaDuring(300);
        MyGlideUtils.Companion.getInstance()
                .setImg(_mActivity.getApplicationContext(),
                        zoomImg,
                        StringHelper.Companion.getInstance().getString(path),
                        errorImg);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Back first closes the zoom overlay and consumes the press; the default handling runs
        // only while the overlay is hidden.
        if (zoomFl.getVisibility() == View.VISIBLE) {
            zoomFl.setVisibility(View.GONE);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }
}
