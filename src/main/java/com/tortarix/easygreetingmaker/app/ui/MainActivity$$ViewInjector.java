package com.tortarix.easygreetingmaker.app.ui;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tortarix.easygreetingmaker.app.R;

public class MainActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.drawerList, "field 'drawerList'");
    target.drawerList = (ListView) view;
  }

  public static void reset(MainActivity target) {
    target.drawerLayout = null;
    target.listView = null;
    target.drawerList = null;
  }
}
