/*
 * Supplies a list view with navigation rows, each showing a title in a Roboto typeface and an icon
 * resource. New rows are inflated from the given layout and tagged with a holder, so a reused row
 * only needs its text and image refilled for the new position. Because the constructor's list is
 * also the base ArrayAdapter's list, addAll and removeAt edit the caller's list directly before
 * requesting a redraw.
 */
package com.tortarix.easygreetingmaker.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tortarix.easygreetingmaker.app.R;
import com.tortarix.easygreetingmaker.app.model.NavigationItem;
import com.tortarix.easygreetingmaker.app.utils.FontHelper;

import java.util.Collection;
import java.util.List;

public class NavigationItemAdapter extends ArrayAdapter<NavigationItem> {

    private int mResource;
    private Context mContext;
    private List<NavigationItem> mNavigationItems;
    private final Typeface mTypeface;

    public NavigationItemAdapter(Context context, int resource, List<NavigationItem> objects) {
        super(context, resource, objects);
        this.mResource = resource;
        this.mContext = context;
        this.mNavigationItems = objects;
        // Fetched once here so every new row reuses the same Typeface rather than loading it per
        // row.
        this.mTypeface = new FontHelper(mContext).getTypeface("roboto");
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only works when the adapter was built with an Activity; another Context type makes
            // this cast throw ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mResource, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // The typeface is set here rather than below because a reused row already carries it.
            viewHolder.title.setTypeface(mTypeface);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.title.setText(mNavigationItems.get(position).getTitle());
        viewHolder.icon.setImageResource(mNavigationItems.get(position).getIcon());

        return convertView;
    }

    @Override
    public int getCount() {
        // Treats a null list as zero rows.
        return mNavigationItems != null ? mNavigationItems.size() : 0;
    }

    @Override
    public void addAll(Collection<? extends NavigationItem> collection) {
        mNavigationItems.addAll(collection);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // An index outside the list makes List.remove(int) throw IndexOutOfBoundsException.
        mNavigationItems.remove(position);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.textViewTitle) TextView title;
        @InjectView(R.id.imageViewIcon) ImageView icon;
        public ViewHolder(View v) { ButterKnife.inject(this, v); }
    }

}
