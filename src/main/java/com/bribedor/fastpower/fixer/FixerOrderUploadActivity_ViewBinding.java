/*
 * Wires the upload screen's views into a FixerOrderUploadActivity and sends their clicks to it.
 * The constructor finds each view by id under a root view and stores typed references in the
 * activity's fields. It also attaches listeners that forward to the activity's onViewClicked, and
 * for the five upload images also to onViewLongClicked, so one handler tells its sources apart by
 * the View it receives. The binding keeps its own reference to every view that got a listener, so
 * unbind can detach those listeners and clear the activity's fields. Construction is marked for
 * the UI thread, and unbind may succeed only once.
 */
package com.bribedor.fastpower.fixer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.RecordViews.RecordVoiceButton;
import com.bribedor.fastpower.myViews.TitleBar;

public class FixerOrderUploadActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; a null value here means unbind already
     * ran, which is how a second call is detected.
     */
    private FixerOrderUploadActivity target;

    /**
     * Views that received listeners, kept so unbind can remove those listeners; views bound only
     * as fields (titleBar, fixerRvVoice, btnRecord and others) have no entry because nothing must
     * be detached from them.
     */
    private View ivUpload1View;
    private View ivUpload2View;
    private View ivUpload3View;
    private View ivUpload4View;
    private View ivUpload5View;
    private View tvFixerCancelView;
    private View tvFixerCheckAllView;
    private View flFixerUploadDelView;
    private View zoomImgView;
    private View ivScanView;
    private View btnFinishView;
    /**
     * This view and the next have no matching activity field, so the activity sees them only
     * through the View passed to onViewClicked.
     */
    private View tvHelpView;
    private View cvFixerUploadStartView;

    @UiThread
    public FixerOrderUploadActivity_ViewBinding(FixerOrderUploadActivity target) {
        // Binds against the window's decor view, so every id is searched across the whole activity
        // layout rather than one sub-tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FixerOrderUploadActivity_ViewBinding(final FixerOrderUploadActivity target,
                                                View source) {
        this.target = target;

        // findRequiredViewAsType throws, with a message built from the description string, when
        // the id is missing or the view has another type, so a layout change fails here at bind
        // time rather than later as a null field.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.id_title_bar, "field 'titleBar'", TitleBar.class);

        // One lookup serves the field and both listeners; the description names all three uses so
        // that a missing id is reported against each of them.
        View view = Utils.findRequiredView(source, R.id.iv_upload_1, "field 'ivUpload1', method 'onViewClicked', and method 'onViewLongClicked'");
        target.ivUpload1 = Utils.castView(view, R.id.iv_upload_1, "field 'ivUpload1'", ImageView.class);
        ivUpload1View = view;
        // DebouncingOnClickListener drops further clicks that arrive before the previous one has
        // been handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                // Returning the handler's result lets the activity decide: true consumes the long
                // press so no click follows on release, false lets the normal click be delivered
                // as well.
                return target.onViewLongClicked(p0);
            }
        });

        // Same pattern as the first upload image; all five slots share onViewClicked and
        // onViewLongClicked, so those handlers must branch on the id of the view they receive.
        view = Utils.findRequiredView(source, R.id.iv_upload_2, "field 'ivUpload2', method 'onViewClicked', and method 'onViewLongClicked'");
        target.ivUpload2 = Utils.castView(view, R.id.iv_upload_2, "field 'ivUpload2'", ImageView.class);
        ivUpload2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onViewLongClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_upload_3, "field 'ivUpload3', method 'onViewClicked', and method 'onViewLongClicked'");
        target.ivUpload3 = Utils.castView(view, R.id.iv_upload_3, "field 'ivUpload3'", ImageView.class);
        ivUpload3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onViewLongClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_upload_4, "field 'ivUpload4', method 'onViewClicked', and method 'onViewLongClicked'");
        target.ivUpload4 = Utils.castView(view, R.id.iv_upload_4, "field 'ivUpload4'", ImageView.class);
        ivUpload4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onViewLongClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_upload_5, "field 'ivUpload5', method 'onViewClicked', and method 'onViewLongClicked'");
        target.ivUpload5 = Utils.castView(view, R.id.iv_upload_5, "field 'ivUpload5'", ImageView.class);
        ivUpload5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onViewLongClicked(p0);
            }
        });

        // From here on, views get only a click listener, so unbind clears just that one listener
        // for each of them.
        view = Utils.findRequiredView(source, R.id.tv_fixer_cancel, "field 'tvFixerCancel' and method 'onViewClicked'");
        target.tvFixerCancel = Utils.castView(view, R.id.tv_fixer_cancel, "field 'tvFixerCancel'", TextView.class);
        tvFixerCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_fixer_checkAll, "field 'tvFixerCheckAll' and method 'onViewClicked'");
        target.tvFixerCheckAll = Utils.castView(view, R.id.tv_fixer_checkAll, "field 'tvFixerCheckAll'", TextView.class);
        tvFixerCheckAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Bound without listeners, so the binding keeps no reference of its own for this view or
        // for the other field-only views.
        target.fixerRvVoice = Utils.findRequiredViewAsType(source, R.id.fixer_rv_voice, "field 'fixerRvVoice'", RecyclerView.class);

        target.btnRecord = Utils.findRequiredViewAsType(source, R.id.btn_record, "field 'btnRecord'", RecordVoiceButton.class);

        view = Utils.findRequiredView(source, R.id.fl_fixer_upload_del, "field 'flFixerUploadDel' and method 'onViewClicked'");
        target.flFixerUploadDel = Utils.castView(view, R.id.fl_fixer_upload_del, "field 'flFixerUploadDel'", FrameLayout.class);
        flFixerUploadDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.llFixerUploadStart = Utils.findRequiredViewAsType(source, R.id.ll_fixer_upload_start, "field 'llFixerUploadStart'", FrameLayout.class);

        target.tvShowDel = Utils.findRequiredViewAsType(source, R.id.tv_showDel, "field 'tvShowDel'", TextView.class);

        target.notVoice = Utils.findRequiredViewAsType(source, R.id.not_voice, "field 'notVoice'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.zoom_img, "field 'zoomImg' and method 'onViewClicked'");
        target.zoomImg = Utils.castView(view, R.id.zoom_img, "field 'zoomImg'", PhotoView.class);
        zoomImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.zoomFl = Utils.findRequiredViewAsType(source, R.id.zoom_fl, "field 'zoomFl'", FrameLayout.class);

        target.etScanResult = Utils.findRequiredViewAsType(source, R.id.et_scan_result, "field 'etScanResult'", TextInputEditText.class);

        view = Utils.findRequiredView(source, R.id.iv_scan, "field 'iv_scan' and method 'onViewClicked'");
        target.iv_scan = Utils.castView(view, R.id.iv_scan, "field 'iv_scan'", ImageView.class);
        ivScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
        target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
        btnFinishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // Looked up only for its click; no activity field receives it, so no castView step runs
        // and any View type is accepted.
        view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
        tvHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.cv_fixer_upload_start, "method 'onViewClicked'");
        cvFixerUploadStartView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target before any other work makes a second unbind
        // throw instead of clearing the activity twice.
        FixerOrderUploadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears every field the constructor set, so the activity holds no bound views after
        // unbind.
        target.titleBar = null;
        target.ivUpload1 = null;
        target.ivUpload2 = null;
        target.ivUpload3 = null;
        target.ivUpload4 = null;
        target.ivUpload5 = null;
        target.tvFixerCancel = null;
        target.tvFixerCheckAll = null;
        target.fixerRvVoice = null;
        target.btnRecord = null;
        target.flFixerUploadDel = null;
        target.llFixerUploadStart = null;
        target.tvShowDel = null;
        target.notVoice = null;
        target.zoomImg = null;
        target.zoomFl = null;
        target.etScanResult = null;
        target.iv_scan = null;
        target.btnFinish = null;

        // Each anonymous listener captures target, so without detaching them the views would keep
        // the activity reachable; removing the listeners and dropping the binding's view
        // references breaks that chain.
        ivUpload1View.setOnClickListener(null);
        ivUpload1View.setOnLongClickListener(null);
        ivUpload1View = null;
        ivUpload2View.setOnClickListener(null);
        ivUpload2View.setOnLongClickListener(null);
        ivUpload2View = null;
        ivUpload3View.setOnClickListener(null);
        ivUpload3View.setOnLongClickListener(null);
        ivUpload3View = null;
        ivUpload4View.setOnClickListener(null);
        ivUpload4View.setOnLongClickListener(null);
        ivUpload4View = null;
        ivUpload5View.setOnClickListener(null);
        ivUpload5View.setOnLongClickListener(null);
        ivUpload5View = null;
        tvFixerCancelView.setOnClickListener(null);
        tvFixerCancelView = null;
        tvFixerCheckAllView.setOnClickListener(null);
        tvFixerCheckAllView = null;
        flFixerUploadDelView.setOnClickListener(null);
        flFixerUploadDelView = null;
        zoomImgView.setOnClickListener(null);
        zoomImgView = null;
        ivScanView.setOnClickListener(null);
        ivScanView = null;
        btnFinishView.setOnClickListener(null);
        btnFinishView = null;
        tvHelpView.setOnClickListener(null);
        tvHelpView = null;
        cvFixerUploadStartView.setOnClickListener(null);
        cvFixerUploadStartView = null;
    }
}
