/*
 * Supplies a list view with plain string rows shown in the regular Roboto typeface. Each row is
 * inflated once, tagged with a holder of its text view, and refilled with the string at its
 * position when reused. The string list is shared with the base ArrayAdapter, so addAll and
 * removeAt change the caller's list in place before asking for a redraw.
 */
package com.tortarix.easygreetingmaker.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortarix.easygreetingmaker.app.R;
import com.tortarix.easygreetingmaker.app.utils.FontHelper;

import java.util.Collection;
import java.util.List;

public class TextAdapter extends ArrayAdapter<String> {

    private int mResource;
    private Context mContext;
    private List<String> mTexts;
    private final Typeface mTypeface;

    public TextAdapter(Context context, int resource, List<String> objects) {
        super(context, resource, objects);
        this.mResource = resource;
        this.mContext = context;
        this.mTexts = objects;
        // Loaded once so each new row reuses this Typeface.
        this.mTypeface = new FontHelper(mContext).getTypeface("roboto-regular");
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Requires an Activity context, since a different Context type makes this cast throw
            // ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mResource, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Set only on first inflation, because a reused row keeps its typeface.
            viewHolder.text.setTypeface(mTypeface);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.text.setText(mTexts.get(position));

        return convertView;
    }

    @Override
    public int getCount() {
        // Treats a null list as zero rows.
        return mTexts != null ? mTexts.size() : 0;
    }

    @Override
    public void addAll(Collection<? extends String> collection) {
        mTexts.addAll(collection);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // The index must be inside the list, or List.remove(int) throws IndexOutOfBoundsException.
        mTexts.remove(position);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.textViewText) TextView text;
        public ViewHolder(View v) { ButterKnife.inject(this, v); }
    }

}
