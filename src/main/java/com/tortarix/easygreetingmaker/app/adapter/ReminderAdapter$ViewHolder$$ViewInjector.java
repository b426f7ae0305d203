/*
 * Binds the name, text and icon views of a ReminderAdapter row holder by their ids, and reset
 * nulls all three; ButterKnife.inject in the holder's constructor reaches the bind step.
 */
package com.tortarix.easygreetingmaker.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.easygreetingmaker.app.R;

public class ReminderAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ReminderAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.textViewName, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.textViewText, "field 'text'");
    target.text = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageViewIcon, "field 'icon'");
    target.icon = (ImageView) view;
  }

  public static void reset(ReminderAdapter.ViewHolder target) {
    target.name = null;
    target.text = null;
    target.icon = null;
  }
}
