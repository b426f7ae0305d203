/*
 * Binds the single text view of a TextAdapter row holder by its id, and reset clears it;
 * ButterKnife.inject in the holder's constructor reaches the bind step.
 */
package com.tortarix.easygreetingmaker.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.easygreetingmaker.app.R;

public class TextAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final TextAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewText, "field 'text'");
    target.text = (TextView) view;
  }

  public static void reset(TextAdapter.ViewHolder target) {
    target.text = null;
  }
}
