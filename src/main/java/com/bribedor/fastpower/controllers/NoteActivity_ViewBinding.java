/*
 * Assigns NoteActivity's five bound views from a root view and clears them on unbind: the list,
 * the add-note row, the note input, the add button and tv_ok_toNext. ButterKnife.bind(this) in
 * NoteActivity creates it. Without an explicit root, the window's decor view is searched.
 */
package com.bribedor.fastpower.controllers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bribedor.fastpower.R;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoteActivity_ViewBinding(NoteActivity target, View source) {
    this.target = target;

    // Every lookup throws if its id is absent or the view is not of the expected type, so the
    // layout must contain all five ids.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.layout_addnotes, "field 'linearLayout'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.add_note, "field 'editText'", EditText.class);
    target.addbtn = Utils.findRequiredViewAsType(source, R.id.addNoteClick, "field 'addbtn'", TextView.class);
    target.tv_ok_toNext = Utils.findRequiredViewAsType(source, R.id.tv_ok_toNext, "field 'tv_ok_toNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteActivity target = this.target;
    // unbind works once: target is nulled, so a second call throws IllegalStateException and the
    // fields are not touched again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.linearLayout = null;
    target.editText = null;
    target.addbtn = null;
    target.tv_ok_toNext = null;
  }
}
