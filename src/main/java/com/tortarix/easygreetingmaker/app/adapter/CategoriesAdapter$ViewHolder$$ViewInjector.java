/*
 * Binds the category label and icon views of a CategoriesAdapter row holder by their ids, and
 * reset nulls them again; ButterKnife.inject in the holder's constructor reaches the bind step.
 */
package com.tortarix.easygreetingmaker.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tortarix.easygreetingmaker.app.R;

public class CategoriesAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CategoriesAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the row layout has no view with
    // this id.
    view = finder.findRequiredView(source, R.id.textViewCategory, "field 'category'");
    target.category = (TextView) view;
    view = finder.findRequiredView(source, R.id.imageViewIcon, "field 'icon'");
    target.icon = (ImageView) view;
  }

  public static void reset(CategoriesAdapter.ViewHolder target) {
    target.category = null;
    target.icon = null;
  }
}
