/*
 * Connects OrderDetailFragment3 to its inflated layout. The constructor looks up each required
 * view under the source view, stores it in the fragment's fields, and sends clicks on the five
 * upload images, the zoomable image and the help view to the one method target.onViewClicked. The
 * views that got listeners are also kept here, so that unbind can clear the fragment's fields and
 * detach those listeners. unbind may succeed only once per binding.
 */
package com.bribedor.fastpower.controllers.order_mag.fragment.childFragment;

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
   * Each clickable view is held here as well as in the fragment, so unbind can remove its listener
   * even after the fragment's fields are nulled.
   */
  private View ivUpload1View;

  private View ivUpload2View;

  private View ivUpload3View;

  private View ivUpload4View;

  private View ivUpload5View;

  private View zoomImgView;

  private View tvHelpView;

  /**
   * Must run on the UI thread after the layout is inflated, because every view is looked up under
   * source and any missing id stops the binding with an exception.
   */
  @UiThread
  public OrderDetailFragment3_ViewBinding(final OrderDetailFragment3 target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method that needed this id; it only appears in
    // the error thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.iv_upload_1, "field 'ivUpload1' and method 'onViewClicked'");
    target.ivUpload1 = Utils.castView(view, R.id.iv_upload_1, "field 'ivUpload1'", ImageView.class);
    ivUpload1View = view;
    // The debouncing listener drops a click that comes in before the previous one has been
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_2, "field 'ivUpload2' and method 'onViewClicked'");
    target.ivUpload2 = Utils.castView(view, R.id.iv_upload_2, "field 'ivUpload2'", ImageView.class);
    ivUpload2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_3, "field 'ivUpload3' and method 'onViewClicked'");
    target.ivUpload3 = Utils.castView(view, R.id.iv_upload_3, "field 'ivUpload3'", ImageView.class);
    ivUpload3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_4, "field 'ivUpload4' and method 'onViewClicked'");
    target.ivUpload4 = Utils.castView(view, R.id.iv_upload_4, "field 'ivUpload4'", ImageView.class);
    ivUpload4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_upload_5, "field 'ivUpload5' and method 'onViewClicked'");
    target.ivUpload5 = Utils.castView(view, R.id.iv_upload_5, "field 'ivUpload5'", ImageView.class);
    ivUpload5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These views take no clicks, so they are only looked up and cast, and unbind just nulls their
    // fields.
    target.fixerRvVoice = Utils.findRequiredViewAsType(source, R.id.fixer_rv_voice, "field 'fixerRvVoice'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.zoom_img, "field 'zoomImg' and method 'onViewClicked'");
    target.zoomImg = Utils.castView(view, R.id.zoom_img, "field 'zoomImg'", PhotoView.class);
    zoomImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.zoomFl = Utils.findRequiredViewAsType(source, R.id.zoom_fl, "field 'zoomFl'", FrameLayout.class);
    target.etScanResult = Utils.findRequiredViewAsType(source, R.id.et_scan_result, "field 'etScanResult'", TextInputEditText.class);
    // The help view has no field in the fragment; tvHelpView holds the only reference, which
    // unbind needs to remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onViewClicked'");
    tvHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and clearing this.target first means a second unbind call finds
    // null and throws, rather than nulling fields twice.
    OrderDetailFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the old view tree be collected once the fragment drops
    // its views.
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

    // Removing each listener breaks the link from the view back to the fragment through the
    // anonymous listener, which captured target.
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
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;
  }
}
