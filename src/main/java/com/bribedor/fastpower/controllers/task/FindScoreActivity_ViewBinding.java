/*
 * Connects FindScoreActivity's annotated fields to the views in its layout and routes clicks on
 * the three thumbnails and the PhotoView to its onClick. The constructor looks up every view by
 * id, failing if one is missing or of the wrong type, and stores the four clickable views so
 * unbind can detach their listeners. unbind undoes this once: it clears the target's fields and
 * the listeners, and a second call throws.
 */
package com.bribedor.fastpower.controllers.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.bm.library.PhotoView;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.bribedor.fastpower.R;
import com.bribedor.fastpower.myViews.MyListView;
import com.bribedor.fastpower.myViews.TitleBar;

import de.hdodenhof.circleimageview.CircleImageView;

public class FindScoreActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which marks the binding as
   * cleared.
   */
  private FindScoreActivity target;

  /**
   * The four views given click listeners (thumbnails one, two, three and the PhotoView), kept only
   * so unbind can remove those listeners.
   */
  private View view2131820775;

  private View view2131820777;

  private View view2131820776;

  private View view2131820859;

  /**
   * Searches from the window's decor view, so it must run after the content view is set;
   * ButterKnife.bind in onCreate reaches it after setContentView.
   */
  @UiThread
  public FindScoreActivity_ViewBinding(FindScoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindScoreActivity_ViewBinding(final FindScoreActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field when the id is absent or the view is not of
    // the stated type, so a mismatched layout fails at bind time rather than on first use.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBar.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", TextView.class);
    target.stats = Utils.findRequiredViewAsType(source, R.id.stats, "field 'stats'", TextView.class);
    target.order_manage_name = Utils.findRequiredViewAsType(source, R.id.order_manage_name, "field 'order_manage_name'", TextView.class);
    target.order_manage_phone = Utils.findRequiredViewAsType(source, R.id.order_manage_phone, "field 'order_manage_phone'", TextView.class);
    target.order_manage_address = Utils.findRequiredViewAsType(source, R.id.order_manage_address, "field 'order_manage_address'", TextView.class);
    target.order_manage_info2 = Utils.findRequiredViewAsType(source, R.id.order_manage_info2, "field 'order_manage_info2'", TextView.class);
    target.cv_countdownView = Utils.findRequiredViewAsType(source, R.id.cv_countdownView, "field 'cv_countdownView'", CountdownView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", MyListView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    target.person_icon = Utils.findRequiredViewAsType(source, R.id.person_icon, "field 'person_icon'", CircleImageView.class);
    target.i_name = Utils.findRequiredViewAsType(source, R.id.i_name, "field 'i_name'", TextView.class);
    target.i_phone = Utils.findRequiredViewAsType(source, R.id.i_phone, "field 'i_phone'", TextView.class);
    target.i_year = Utils.findRequiredViewAsType(source, R.id.i_year, "field 'i_year'", TextView.class);
    target.i_type = Utils.findRequiredViewAsType(source, R.id.i_type, "field 'i_type'", TextView.class);
    target.score_num_total = Utils.findRequiredViewAsType(source, R.id.score_num_total, "field 'score_num_total'", TextView.class);
    target.tips_total = Utils.findRequiredViewAsType(source, R.id.tips_total, "field 'tips_total'", TextView.class);
    target.tips1 = Utils.findRequiredViewAsType(source, R.id.tips1, "field 'tips1'", TextView.class);
    target.tips2 = Utils.findRequiredViewAsType(source, R.id.tips2, "field 'tips2'", TextView.class);
    target.tips3 = Utils.findRequiredViewAsType(source, R.id.tips3, "field 'tips3'", TextView.class);
    target.ll_s_total = Utils.findRequiredViewAsType(source, R.id.ll_s_total, "field 'll_s_total'", LinearLayout.class);
    target.ll_s1 = Utils.findRequiredViewAsType(source, R.id.ll_s1, "field 'll_s1'", LinearLayout.class);
    target.ll_s2 = Utils.findRequiredViewAsType(source, R.id.ll_s2, "field 'll_s2'", LinearLayout.class);
    target.ll_s3 = Utils.findRequiredViewAsType(source, R.id.ll_s3, "field 'll_s3'", LinearLayout.class);
    target.score_num1 = Utils.findRequiredViewAsType(source, R.id.score_num1, "field 'score_num1'", TextView.class);
    target.score_num2 = Utils.findRequiredViewAsType(source, R.id.score_num2, "field 'score_num2'", TextView.class);
    target.score_num3 = Utils.findRequiredViewAsType(source, R.id.score_num3, "field 'score_num3'", TextView.class);
    target.ratingBar_total = Utils.findRequiredViewAsType(source, R.id.ratingBar_total, "field 'ratingBar_total'", SimpleRatingBar.class);
    target.ratingBar1 = Utils.findRequiredViewAsType(source, R.id.ratingBar1, "field 'ratingBar1'", SimpleRatingBar.class);
    target.ratingBar2 = Utils.findRequiredViewAsType(source, R.id.ratingBar2, "field 'ratingBar2'", SimpleRatingBar.class);
    target.ratingBar3 = Utils.findRequiredViewAsType(source, R.id.ratingBar3, "field 'ratingBar3'", SimpleRatingBar.class);
    // Clickable views are found first and cast separately so the same View both fills the field
    // and receives the listener.
    view = Utils.findRequiredView(source, R.id.one, "field 'iv_one' and method 'onClick'");
    target.iv_one = Utils.castView(view, R.id.one, "field 'iv_one'", ImageView.class);
    view2131820775 = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, then forwards the clicked view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.two, "field 'iv_two' and method 'onClick'");
    target.iv_two = Utils.castView(view, R.id.two, "field 'iv_two'", ImageView.class);
    view2131820777 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "field 'iv_three' and method 'onClick'");
    target.iv_three = Utils.castView(view, R.id.three, "field 'iv_three'", ImageView.class);
    view2131820776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.f_pic = Utils.findRequiredViewAsType(source, R.id.f_pic, "field 'f_pic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.photoview, "field 'photoview' and method 'onClick'");
    target.photoview = Utils.castView(view, R.id.photoview, "field 'photoview'", PhotoView.class);
    view2131820859 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_f_pic = Utils.findRequiredViewAsType(source, R.id.ll_f_pic, "field 'll_f_pic'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindScoreActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be freed even if the activity object is still referenced.
    target.scrollView = null;
    target.title_bar = null;
    target.code = null;
    target.stats = null;
    target.order_manage_name = null;
    target.order_manage_phone = null;
    target.order_manage_address = null;
    target.order_manage_info2 = null;
    target.cv_countdownView = null;
    target.lv = null;
    target.tv_total = null;
    target.person_icon = null;
    target.i_name = null;
    target.i_phone = null;
    target.i_year = null;
    target.i_type = null;
    target.score_num_total = null;
    target.tips_total = null;
    target.tips1 = null;
    target.tips2 = null;
    target.tips3 = null;
    target.ll_s_total = null;
    target.ll_s1 = null;
    target.ll_s2 = null;
    target.ll_s3 = null;
    target.score_num1 = null;
    target.score_num2 = null;
    target.score_num3 = null;
    target.ratingBar_total = null;
    target.ratingBar1 = null;
    target.ratingBar2 = null;
    target.ratingBar3 = null;
    target.iv_one = null;
    target.iv_two = null;
    target.iv_three = null;
    target.f_pic = null;
    target.photoview = null;
    target.ll_f_pic = null;

    // Removing each listener drops the anonymous class that holds target, so the views no longer
    // reference the activity.
    view2131820775.setOnClickListener(null);
    view2131820775 = null;
    view2131820777.setOnClickListener(null);
    view2131820777 = null;
    view2131820776.setOnClickListener(null);
    view2131820776 = null;
    view2131820859.setOnClickListener(null);
    view2131820859 = null;
  }
}
