/*
 * Binds the text picker's list view: inject looks up the required view by its numeric id in the
 * given source and stores it in the activity's listView field, and reset sets that field back to
 * null.
 */
package com.tortarix.easygreetingmaker.app.ui;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

public class TextPickerActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tortarix.easygreetingmaker.app.ui.TextPickerActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, 16908298, "field 'listView'");
    target.listView = (ListView) view;
  }

  public static void reset(com.tortarix.easygreetingmaker.app.ui.TextPickerActivity target) {
    target.listView = null;
  }
}
