/*
 * Supplies a list view with category rows, each showing a name in a Roboto typeface beside an
 * icon. A row is inflated once, tagged with a holder of its views, and refilled by position each
 * time the list reuses it. The list passed in is the same one the base ArrayAdapter holds, so
 * addAll and removeAt change it in place and then ask the list to redraw.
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
import com.tortarix.easygreetingmaker.app.model.Category;
import com.tortarix.easygreetingmaker.app.utils.FontHelper;

import java.util.Collection;
import java.util.List;

public class CategoriesAdapter extends ArrayAdapter<Category> {

    private int mResource;
    private Context mContext;
    private List<Category> mCategories;
    private final Typeface mTypeface;

    public CategoriesAdapter(Context context, int resource, List<Category> objects) {
        super(context, resource, objects);
        this.mResource = resource;
        this.mContext = context;
        this.mCategories = objects;
        // Loaded once so every row inflated by this adapter shares a single Typeface object.
        this.mTypeface = new FontHelper(mContext).getTypeface("roboto");
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context must be an Activity because its inflater is reached through this cast;
            // any other Context throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mResource, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Applied only on first inflation, since a reused row keeps the typeface it was given
            // here.
            viewHolder.category.setTypeface(mTypeface);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.category.setText(mCategories.get(position).getName());
        viewHolder.icon.setImageResource(mCategories.get(position).getIconResource());

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as an empty adapter instead of failing.
        return mCategories != null ? mCategories.size() : 0;
    }

    @Override
    public void addAll(Collection<? extends Category> collection) {
        mCategories.addAll(collection);
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        // The position must lie inside the list, or List.remove(int) throws
        // IndexOutOfBoundsException.
        mCategories.remove(position);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.textViewCategory) TextView category;
        @InjectView(R.id.imageViewIcon) ImageView icon;
        public ViewHolder(View v) { ButterKnife.inject(this, v); }
    }

}
