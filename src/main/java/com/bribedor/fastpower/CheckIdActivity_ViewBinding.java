/*
 * Links CheckIdActivity's two CircleImageView fields to the views with matching ids and sends
 * clicks on both to onViewClicked. It keeps both views so unbind can clear their listeners, and
 * after one unbind the binding cannot be used again.
 */
package com.bribedor.fastpower;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class CheckIdActivity_ViewBinding implements Unbinder {
  private CheckIdActivity target;

  private View civServerView;

  private View civInstallerView;

  @UiThread
  public CheckIdActivity_ViewBinding(CheckIdActivity target) {
    // Using the decor view as the root lets the lookup find ids anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckIdActivity_ViewBinding(final CheckIdActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the layout has no view with this id, so a
    // missing view shows up during binding.
    view = Utils.findRequiredView(source, R.id.civ_server, "field 'civServer' and method 'onViewClicked'");
    target.civServer = Utils.castView(view, R.id.civ_server, "field 'civServer'", CircleImageView.class);
    civServerView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps produces one
    // onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_installer, "field 'civInstaller' and method 'onViewClicked'");
    target.civInstaller = Utils.castView(view, R.id.civ_installer, "field 'civInstaller'", CircleImageView.class);
    civInstallerView = view;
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
    CheckIdActivity target = this.target;
    // Because target is nulled just below, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civServer = null;
    target.civInstaller = null;

    // Clearing the listeners drops the anonymous classes that still reference the activity.
    civServerView.setOnClickListener(null);
    civServerView = null;
    civInstallerView.setOnClickListener(null);
    civInstallerView = null;
  }
}
