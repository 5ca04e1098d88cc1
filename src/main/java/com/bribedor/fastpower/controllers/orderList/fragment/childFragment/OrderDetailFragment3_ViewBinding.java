/*
 * Connects OrderDetailFragment3's view fields to the views in its inflated layout, and sends
 * clicks on the five thumbnails, the zoomed image and the help link to its single onViewClicked
 * method. The constructor looks up each view by id and casts it to the field's type. If a view is
 * missing or of another type, it fails with a message that names the field. The clickable views
 * are also kept here, so that unbind can remove their listeners and clear every field, after which
 * the fragment's view fields are null.
 */
package com.bribedor.fastpower.controllers.orderList.fragment.childFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bm.library.PhotoView;
import com.bribedor.fastpower.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderDetailFragment3_ViewBinding implements Unbinder {
  private OrderDetailFragment3 target;

  /**
   * Views that hold click listeners, kept only so unbind can remove those listeners.
   */
  private View ivUpload1View;
  private View ivUpload2View;
  private View ivUpload3View;
  private View ivUpload4View;
  private View ivUpload5View;
  private View zoomImgView;
  private View helpView;

  /**
   * Each clickable view gets a debouncing listener, which drops clicks that come too soon after
   * one already handled. The listener passes the clicked view on, so onViewClicked can switch on
   * its id.
   */
  @UiThread
  public OrderDetailFragment3_ViewBinding(final OrderDetailFragment3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_upload_1, "field 'ivUpload1' and method 'onViewClicked'");
    target.ivUpload1 = Utils.castView(view, R.id.iv_upload_1, "field 'ivUpload1'", ImageView.class);
    ivUpload1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_2, "field 'ivUpload2' and method 'onViewClicked'");
    target.ivUpload2 = Utils.castView(view, R.id.iv_upload_2, "field 'ivUpload2'", ImageView.class);
    ivUpload2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_3, "field 'ivUpload3' and method 'onViewClicked'");
    target.ivUpload3 = Utils.castView(view, R.id.iv_upload_3, "field 'ivUpload3'", ImageView.class);
    ivUpload3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_4, "field 'ivUpload4' and method 'onViewClicked'");
    target.ivUpload4 = Utils.castView(view, R.id.iv_upload_4, "field 'ivUpload4'", ImageView.class);
    ivUpload4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_5, "field 'ivUpload5' and method 'onViewClicked'");
    target.ivUpload5 = Utils.castView(view, R.id.iv_upload_5, "field 'ivUpload5'", ImageView.class);
    ivUpload5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fixerRvVoice = Utils.findRequiredViewAsType(source, R.id.fixer_rv_voice, "field 'fixerRvVoice'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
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
    // The help link has no field, so only its listener is set.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Can run only once: target is cleared first, so a second call throws. The fragment's fields are
   * nulled, then the listeners are removed and the kept views are dropped, so nothing here holds
   * the layout afterwards.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUpload1 = null;
    target.ivUpload2 = null;
    target.ivUpload3 = null;
    target.ivUpload4 = null;
    target.ivUpload5 = null;
    target.fixerRvVoice = null;
    target.mRefreshLayout = null;
    target.zoomImg = null;
    target.zoomFl = null;
    target.etScanResult = null;

    ivUpload1View.setOnClickListener(null);
    ivUpload1View = null;
    ivUpload2View.setOnClickListener(null);
    ivUpload2View = null;
    ivUpload3View.setOnClickListener(null);
    ivUpload3View = null;
    ivUpload4View.setOnClickListener(null);
    ivUpload4View = null;
    ivUpload5View.setOnClickListener(null);
    ivUpload5View = null;
    zoomImgView.setOnClickListener(null);
    zoomImgView = null;
    helpView.setOnClickListener(null);
    helpView = null;
  }
}
