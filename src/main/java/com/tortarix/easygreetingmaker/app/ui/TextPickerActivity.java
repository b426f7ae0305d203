/*
 * Lists the distinct card texts stored for one category and returns the tapped text to the caller.
 * onCreate reads the category from the launching intent, queries the card table, fills the adapter
 * and then loads a banner ad. The lifecycle methods pause, resume and destroy that ad, and each
 * exit path sets a result just before finishing.
 */
package com.tortarix.easygreetingmaker.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.tortarix.easygreetingmaker.app.R;
import com.tortarix.easygreetingmaker.app.adapter.TextAdapter;
import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.utils.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TextPickerActivity extends ActionBarActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Intent extra key under which the caller passes the category whose texts are listed.
	 */
	public static final String EXTRA_CATEGORY = "category";
	@InjectView(android.R.id.list)
	ListView listView;

	private String mCategory;
	private TextAdapter mAdapter;
	private AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_text_picker);
		// Injection must run after setContentView so that listView is found in the inflated layout
		// before it is used below.
		ButterKnife.inject(this);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mCategory = getIntent().getStringExtra(EXTRA_CATEGORY);

		DatabaseHelper db = new DatabaseHelper(this);
		RuntimeExceptionDao<Card, Integer> cardDao = db.getCardDao();

		mAdapter = new TextAdapter(this, R.layout.text_list_item,
				new ArrayList<String>());
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);

		try {
			// Only the text column is selected with distinct, so each Card holds just its text,
			// and a text shared by several cards of the category appears once.
			List<Card> cards = cardDao.queryBuilder().distinct()
					.selectColumns("text").where().eq("category", mCategory)
					.query();
			List<String> texts = new ArrayList<String>();
			for (Card card : cards) {
				texts.add(card.getText());
			}

			mAdapter.addAll(texts);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The helper is closed as soon as the query is done; on SQLException the list simply stays
		// empty.
		db.close();
		
		// Initialize banner AD
				adView = (AdView) findViewById(R.id.adView);
				AdRequest adRequest = new AdRequest.Builder().build();
				// The banner is made visible only once an ad has loaded.
				adView.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						adView.setVisibility(View.VISIBLE);
					}
				});
				adView.loadAd(adRequest);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			// Up navigation ends the picker with RESULT_CANCELED and no data.
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {
		String text = mAdapter.getItem(position);
		Intent intent = new Intent();
		// The caller reads the chosen text from the card_text extra.
		intent.putExtra("card_text", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null)
			adView.resume();
	}

	@Override
	protected void onPause() {
		if (adView != null)
			adView.pause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}
}
