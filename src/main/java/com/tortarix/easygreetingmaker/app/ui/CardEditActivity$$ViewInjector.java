package com.tortarix.easygreetingmaker.app.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.tortarix.easygreetingmaker.app.R;
import com.tortarix.easygreetingmaker.app.view.CardView;

public class CardEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CardEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = (CardView) view;
  }

  public static void reset(CardEditActivity target) {
    target.cardView = null;
  }
}
