/*
 * Supplies a list view with reminder rows: a category title in a Roboto typeface, the reminder's
 * date followed by its text, and the category icon. A row is inflated once and tagged with a
 * holder, then refilled for each position it is reused at. Title and icon both come from a
 * Category built from the reminder's card, and the date is read through a Calendar. addAll edits
 * the same list the base ArrayAdapter holds, then asks for a redraw.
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
import com.tortarix.easygreetingmaker.app.model.Reminder;
import com.tortarix.easygreetingmaker.app.utils.FontHelper;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;

public class ReminderAdapter extends ArrayAdapter<Reminder> {

    private final Context mContext;
    private final int mResource;
    private final List<Reminder> mReminders;
    private final Typeface mTypeface;

    public ReminderAdapter(Context context, int resource, List<Reminder> objects) {
        super(context, resource, objects);
        this.mContext = context;
        this.mResource = resource;
        this.mReminders = objects;
        // Loaded once so each new row shares this Typeface.
        this.mTypeface = new FontHelper(mContext).getTypeface("roboto");
    }

    @SuppressWarnings({"ConstantConditions", "unchecked"})
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The context must be an Activity; any other Context throws ClassCastException at this
            // cast.
            LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
            convertView = inflater.inflate(mResource, null);
            ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
            // Only the name view gets the custom typeface, and only on first inflation, since
            // reused rows keep it.
            viewHolder.name.setTypeface(mTypeface);
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        // One Category serves both the "<name> Card" title and the icon resource set further down.
        Category category = new Category(mReminders.get(position).getCard().getCategory());
        viewHolder.name.setText(category.getName() + " Card");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mReminders.get(position).getDateTime());
        // Calendar.MONTH counts from zero, hence the +1, and %02d pads to two digits: month index
        // 2 and day 5 give "(03-05-", a four-digit year prints in full, and a trailing space
        // separates the date from the reminder text.
        String dateTime = String.format("(%02d-%02d-%02d) ", calendar.get(Calendar.MONTH) + 1
                , calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.YEAR));
        viewHolder.text.setText(dateTime + mReminders.get(position).getText());
        viewHolder.icon.setImageResource(category.getIconResource());

        return convertView;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows rather than failing.
        return mReminders != null ? mReminders.size() : 0;
    }

    @Override
    public void addAll(Collection<? extends Reminder> collection) {
        mReminders.addAll(collection);
        notifyDataSetChanged();
    }

    static class ViewHolder {
        @InjectView(R.id.textViewName) TextView name;
        @InjectView(R.id.textViewText) TextView text;
        @InjectView(R.id.imageViewIcon) ImageView icon;
        public ViewHolder(View v) { ButterKnife.inject(this, v); }
    }

}
