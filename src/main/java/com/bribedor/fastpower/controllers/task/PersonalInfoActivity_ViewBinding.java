/*
 * Connects the personal-info screen's layout to its PersonalInfoActivity. The two-argument
 * constructor looks up each required view under the given root and stores most of them in the
 * activity's fields. It also sends clicks on fifteen text rows to the activity's single onClick
 * method. Each clickable row is kept in a field here as well, so that unbind can later detach its
 * listener. The one-argument constructor uses the window's decor view as the root, and unbind
 * reverses all of this and may run only once.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人信息
 */
public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private PersonalInfoActivity target;

  /**
   * Clickable rows kept only so unbind can clear their listeners. tv_p11, tv_p14 and tv_p15 appear
   * only here and are never assigned to an activity field by this class.
   */
  private View tvP1View;
  private View tvP2View;
  private View tvP3View;
  private View tvP4View;
  private View tvP5View;
  private View tvP6View;
  private View tvP7View;
  private View tvP8View;
  private View tvP9View;
  private View tvP10View;
  private View tvP12View;
  private View tvP13View;
  private View tvP11View;
  private View tvP14View;
  private View tvP15View;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Delegates with the decor view as the search root, so ids are looked up anywhere in the
    // activity's window. It must be called after setContentView, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    // Reused for each clickable row: the row is found once, cast into the activity field,
    // remembered for unbind and then given a listener.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing or the view has another type. A layout change therefore fails here rather than
    // later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_p1, "field 'tv_p1' and method 'onClick'");
    target.tv_p1 = Utils.castView(view, R.id.tv_p1, "field 'tv_p1'", TextView.class);
    tvP1View = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick. Every
    // row forwards to the same onClick with the clicked view, which is what lets the activity tell
    // rows apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // person_icon is only stored in the activity; no listener is attached to it.
    target.person_icon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'person_icon'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_p2, "field 'tv_p2' and method 'onClick'");
    target.tv_p2 = Utils.castView(view, R.id.tv_p2, "field 'tv_p2'", TextView.class);
    tvP2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p3, "field 'tv_p3' and method 'onClick'");
    target.tv_p3 = Utils.castView(view, R.id.tv_p3, "field 'tv_p3'", TextView.class);
    tvP3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p4, "field 'tv_p4' and method 'onClick'");
    target.tv_p4 = Utils.castView(view, R.id.tv_p4, "field 'tv_p4'", TextView.class);
    tvP4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p5, "field 'tv_p5' and method 'onClick'");
    target.tv_p5 = Utils.castView(view, R.id.tv_p5, "field 'tv_p5'", TextView.class);
    tvP5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p6, "field 'tv_p6' and method 'onClick'");
    target.tv_p6 = Utils.castView(view, R.id.tv_p6, "field 'tv_p6'", TextView.class);
    tvP6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p7, "field 'tv_p7' and method 'onClick'");
    target.tv_p7 = Utils.castView(view, R.id.tv_p7, "field 'tv_p7'", TextView.class);
    tvP7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p8, "field 'tv_p8' and method 'onClick'");
    target.tv_p8 = Utils.castView(view, R.id.tv_p8, "field 'tv_p8'", TextView.class);
    tvP8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p9, "field 'tv_p9' and method 'onClick'");
    target.tv_p9 = Utils.castView(view, R.id.tv_p9, "field 'tv_p9'", TextView.class);
    tvP9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p10, "field 'tv_p10' and method 'onClick'");
    target.tv_p10 = Utils.castView(view, R.id.tv_p10, "field 'tv_p10'", TextView.class);
    tvP10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p12, "field 'tv_p12' and method 'onClick'");
    target.tv_p12 = Utils.castView(view, R.id.tv_p12, "field 'tv_p12'", TextView.class);
    tvP12View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p13, "field 'tv_p13' and method 'onClick'");
    target.tv_p13 = Utils.castView(view, R.id.tv_p13, "field 'tv_p13'", TextView.class);
    tvP13View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_p11, tv_p14 and tv_p15 are wired for clicks only. The activity gets no field reference to
    // them from this binding and sees them only as the view argument passed to onClick.
    view = Utils.findRequiredView(source, R.id.tv_p11, "method 'onClick'");
    tvP11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p14, "method 'onClick'");
    tvP14View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_p15, "method 'onClick'");
    tvP15View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads and then clears target before anything else, so a repeated unbind throws instead of
    // clearing the fields a second time.
    PersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views. Any later use of these fields in the
    // activity sees null.
    target.titleBar = null;
    target.rl = null;
    target.tv_p1 = null;
    target.person_icon = null;
    target.tv_p2 = null;
    target.tv_p3 = null;
    target.tv_p4 = null;
    target.tv_p5 = null;
    target.tv_p6 = null;
    target.tv_p7 = null;
    target.tv_p8 = null;
    target.tv_p9 = null;
    target.tv_p10 = null;
    target.tv_p12 = null;
    target.tv_p13 = null;

    // Clearing each listener detaches the anonymous listener, which holds the activity, from its
    // view. Every row field must still be non-null at this point, which holds only if the
    // constructor finished.
    tvP1View.setOnClickListener(null);
    tvP1View = null;
    tvP2View.setOnClickListener(null);
    tvP2View = null;
    tvP3View.setOnClickListener(null);
    tvP3View = null;
    tvP4View.setOnClickListener(null);
    tvP4View = null;
    tvP5View.setOnClickListener(null);
    tvP5View = null;
    tvP6View.setOnClickListener(null);
    tvP6View = null;
    tvP7View.setOnClickListener(null);
    tvP7View = null;
    tvP8View.setOnClickListener(null);
    tvP8View = null;
    tvP9View.setOnClickListener(null);
    tvP9View = null;
    tvP10View.setOnClickListener(null);
    tvP10View = null;
    tvP12View.setOnClickListener(null);
    tvP12View = null;
    tvP13View.setOnClickListener(null);
    tvP13View = null;
    tvP11View.setOnClickListener(null);
    tvP11View = null;
    tvP14View.setOnClickListener(null);
    tvP14View = null;
    tvP15View.setOnClickListener(null);
    tvP15View = null;
  }
}
