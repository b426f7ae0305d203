/*
 * Supplies a list view with saved-card rows, each showing a category title in a Roboto typeface,
 * the card's saved text and the category icon. A row is inflated once and tagged with a holder,
 * and a reused row is only refilled for its new position. Title and icon both come from a Category
 * built from the saved card's card. addAll edits the list shared with the base ArrayAdapter, then
 * asks for a redraw.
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
import com.tortarix.easygreetingmaker.app.model.SavedCard;
import com.tortarix.easygreetingmaker.app.utils.FontHelper;

import java.util.Collection;
import java.util.List;

public class SavedCardAdapter extends ArrayAdapter<SavedCard> {

    private final Context mContext;
    private final int mResource;
    private final List<SavedCard> mSavedCards;
    private final Typeface mTypeface;

    public SavedCardAdapter(Context context, int resource, List<SavedCard> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.mSavedCards = objects;
        // Loaded once so every inflated row shares this Typeface.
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
            // Only the name view gets the typeface, set once when the row is first inflated.
            viewHolder.name.setTypeface(mTypeface);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // One Category supplies both the "<name> Card" title and the icon resource set below.
        Category category = new Category(mSavedCards.get(position).getCard().getCategory());
        viewHolder.name.setText(category.getName() + " Card");
        viewHolder.text.setText(mSavedCards.get(position).getText());
        viewHolder.icon.setImageResource(category.getIconResource());

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mSavedCards != null ? mSavedCards.size() : 0;
    }

    @Override
    public void addAll(Collection<? extends SavedCard> collection) {
        mSavedCards.addAll(collection);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.textViewName) TextView name;
        @InjectView(R.id.textViewText) TextView text;
        @InjectView(R.id.imageViewIcon) ImageView icon;
        public ViewHolder(View v) { ButterKnife.inject(this, v); }
    }

}
