/*
 * Binds the title and icon views of a NavigationItemAdapter row holder by their ids, and reset
 * nulls both; ButterKnife.inject in the holder's constructor reaches the bind step.
 */
package com.tortarix.easygreetingmaker.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.easygreetingmaker.app.R;

public class NavigationItemAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NavigationItemAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageViewIcon, "field 'icon'");
    target.icon = (ImageView) view;
  }

  public static void reset(NavigationItemAdapter.ViewHolder target) {
    target.title = null;
    target.icon = null;
  }
}
