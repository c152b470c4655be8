/*
 * Binds one of two row types to a RecyclerView, chosen once by the constructor: call-log entries
 * (mode 0) or dialer contact matches (mode 1). Both paths read from the shared items list by
 * position. They give items that still hold -1 a color code, fill in text and icons, and tint the
 * part of the text that contains searchQuery. Then they attach a click listener. Mode 0 also
 * groups rows by day, hiding the date header when the previous entry formats to the same day, and
 * shows check icons while the host screen is in selection mode. searchQuery and prefixMatchOnly
 * are public and read on every bind, so callers change them and then rebind.
 */
package contacts.list;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityRecentList;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import app.call.res.ContactUtils;
import app.contacts.data.CallLogRecord;
import app.device.CallUtils;
import l0.ColorCompat;
import telephony.CallHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Items are untyped: mode 0 casts each one to CallLogRecord and mode 1 to ContactModel, so the
 * list must hold only the type that matches the constructor used.
 */
public final class CallHistoryAdapter extends RecyclerView.Adapter {

    /**
     * 0 for the call-log constructor and 1 for the contact constructor; onCreateViewHolder and
     * onBindViewHolder switch on it.
     */
    public final int mode;
    /**
     * Substring to highlight. It is compared against lowercased text, so a query with uppercase
     * letters finds no match; null skips highlighting.
     */
    public String searchQuery = "";
    /**
     * When true, a row whose number contains the query is treated as a number match rather than a
     * name match.
     */
    public boolean prefixMatchOnly = false;
    public final Context context;
    public List items;
    /**
     * Row layout for mode 0 only; mode 1 inflates its own fixed row layout.
     */
    public final int layoutRes;
    public Object recyclerView;

    /**
     * Call-log mode. The context must be an ActivityRecentList, because binding casts it to read
     * selectionMode.
     */
    public CallHistoryAdapter(Activity context, List items, RecyclerView recyclerView) {
        super();
        this.mode = 0;
        this.context = context;
        this.items = items;
        this.layoutRes = R.layout.item_call_logs_block;
        this.recyclerView = recyclerView;
        new CallHelper(context);
    }

    /**
     * Contact mode. items ends up as a fresh copy of al, so later changes to al are not seen by
     * this adapter.
     */
    public CallHistoryAdapter(Context context, ArrayList al) {
        super();
        this.mode = 1;
        ArrayList initialItems = new ArrayList<>();
        this.items = initialItems;
        this.layoutRes = -2;
        this.context = context;
        initialItems.clear();
        this.items = new ArrayList<>(al);
        new CallHelper(context);
    }

    @Override
    public final int getItemCount() {
        switch(this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context ctx = this.context;
        switch(this.mode) {
            case 0:
                // The context is cast to Activity, so mode 0 needs an Activity-backed adapter.
                return new CallLogViewHolder(LayoutInflater.from((Activity) ctx).inflate(this.layoutRes, parent, false));
            default:
                return new ContactViewHolder4(LayoutInflater.from(ctx).inflate(R.layout.row_dialer_list, parent, false));
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] colorPalette = CallUtils.colorPalette;
        String emptyText = "";
        Context ctx = this.context;
        boolean matchedNumber = false;
        switch(this.mode) {
            case 0: {
                CallLogViewHolder callLogHolder = (CallLogViewHolder) holder;
                CallLogRecord element = (CallLogRecord) this.items.get(position);
                // -1 marks an unassigned color. The random pick from the first 11 palette entries
                // is stored on the record, so the row keeps the same color when it is rebound.
                if (element.colorCode == -1) {
                    element.colorCode = colorPalette[new Random().nextInt(11)];
                }

                // The last row gets no divider beneath it.
                if (position == this.items.size() - 1) {
                    callLogHolder.dividerView.setVisibility(View.GONE);
                } else {
                    callLogHolder.dividerView.setVisibility(View.VISIBLE);
                }

                callLogHolder.callTypeView.setVisibility(View.VISIBLE);
                Activity activity = (Activity) ctx;
                AppCompatImageView callTypeView = callLogHolder.callTypeView;
                // In selection mode the call-type icon is swapped for a check or uncheck icon, and
                // the row view is activated when the record is selected.
                if (((ActivityRecentList) activity).selectionMode) {
                    AppCompatImageView selectIcon = callLogHolder.selectIcon;
                    selectIcon.setVisibility(View.VISIBLE);
                    callTypeView.setVisibility(View.GONE);
                    int icon;
                    if (element.selected) {
                        callLogHolder.itemView.setActivated(true);
                        icon = R.drawable.ic_check;
                    } else {
                        callLogHolder.itemView.setActivated(false);
                        icon = R.drawable.ic_uncheck;
                    }
                    selectIcon.setImageResource(icon);
                }

                // element.date is read as milliseconds since the epoch held in a string;
                // Long.valueOf throws NumberFormatException for any non-numeric value.
                String date = CallUtils.formatDate(activity, new Date(Long.valueOf(element.date).longValue()));
                AppCompatTextView dateView = callLogHolder.dateView;
                dateView.setText(date);
                String previousDate;
                // The first row has no predecessor, so previousDate stays null and its header
                // always shows. Example: calls at 10:00 and 15:00 on the same day format to the
                // same string, so only the first of them shows a header.
                if (position > 0 && this.items.get(position - 1) != null && this.items.size() > position) {
                    previousDate = CallUtils.formatDate(activity, new Date(Long.valueOf(((CallLogRecord) this.items.get(position - 1)).date).longValue()));
                } else {
                    previousDate = null;
                }

                // The date header is only shown for the first entry of each day
                if (previousDate != null && previousDate.equals(date)) {
                    dateView.setVisibility(View.GONE);
                } else {
                    dateView.setVisibility(View.VISIBLE);
                }

                String displayName = element.displayName;
                // A null name or the literal Unknown falls back to the raw call number.
                String finalNameOrNumber = displayName == null || displayName.equals("Unknown") ? element.callNumber : displayName;
                AppCompatTextView nameView = callLogHolder.nameView;
                nameView.setText(finalNameOrNumber);
                Date callDate = new Date(Long.valueOf(element.date).longValue());
                // Time is always 24-hour, so a call at 3:05 pm shows 15:05.
                String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(callDate);
                callLogHolder.timeView.setText(time);
                callLogHolder.simNameView.setText(element.simName);
                List subscriptions = ContactUtils.getActiveSubscriptions(activity);
                View separatorView = callLogHolder.separatorView;
                // The separator appears only when more than one active subscription is reported; a
                // null list hides it.
                if (subscriptions != null && ContactUtils.getActiveSubscriptions(activity).size() > 1) {
                    separatorView.setVisibility(View.VISIBLE);
                } else {
                    separatorView.setVisibility(View.GONE);
                }

                String simName = element.simName;
                // Only simName "1" gets the sim_one tint; any other value, including null, gets
                // sim_two.
                ColorStateList simTint = ColorStateList.valueOf(ColorCompat.getColor(activity,
                        simName != null && simName.equals("1") ? R.color.sim_one : R.color.sim_two));
                callLogHolder.simIcon.setImageTintList(simTint);
                // callType is a numeric string, and Integer.parseInt throws NumberFormatException
                // here for anything else, before the highlight block runs.
                callTypeView.setImageResource(CallUtils.getCallTypeIcon(Integer.parseInt(element.callType)));
                // Highlight the part of the text that matches the search query
                try {
                    if (this.searchQuery != null) {
                        String text;
                        // Both branches search the lowercased number. The branch only decides
                        // matchedNumber, which is set when prefixMatchOnly is on and the raw
                        // number contains the query.
                        if (this.prefixMatchOnly && !element.callNumber.isEmpty() && element.callNumber.contains(this.searchQuery)) {
                            text = element.callNumber.toLowerCase();
                            matchedNumber = true;
                        } else {
                            text = element.callNumber.toLowerCase();
                        }

                        // Example: text 5551234 with query 123 gives start 4 and end 7. The span
                        // goes onto the name text, and nothing is applied when matchedNumber is
                        // set.
                        if (text.contains(this.searchQuery)) {
                            int start = text.indexOf(this.searchQuery);
                            int end = this.searchQuery.length() + start;
                            String source = !matchedNumber ? nameView.getText().toString() : emptyText;
                            Spannable spannable = Spannable.Factory.getInstance().newSpannable(source);
                            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the color does not spread
                            // to text inserted at either edge of the match.
                            spannable.setSpan(new ForegroundColorSpan(activity.getColor(R.color.green_glass)), start, end, 33);
                            if (!matchedNumber) {
                                nameView.setText(spannable, TextView.BufferType.SPANNABLE);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // The listener is built anew on each bind so it always refers to the record now
                // shown in this recycled holder.
                callLogHolder.itemView.setOnClickListener(new ItemClickListener(this, callLogHolder, element, 1));
                return;
            }
            default: {
                boolean highlightNumber = true;
                ContactViewHolder4 contactHolder = (ContactViewHolder4) holder;
                ContactModel contact = (ContactModel) this.items.get(position);
                // Unlike mode 0, the color comes from the position, for example position 13 maps
                // to palette index 2. It is kept once stored.
                if (contact.getColorCode() == -1) {
                    contact.setColorCode(colorPalette[position % 11]);
                }

                TextView numberView = contactHolder.numberView;
                TextView nameView = contactHolder.nameView;
                numberView.setText(contact.getDisplayNumber());
                nameView.setText(contact.getName());
                // Show the first number of the contact that matches the search query
                if (this.searchQuery != null && !this.searchQuery.equals("")) {
                    // Only the first matching number is shown; if none contains the query, the
                    // display number set above stays.
                    for (PhoneModel phone : contact.getNumbers()) {
                        if (phone.getCallNumber().contains(this.searchQuery)) {
                            numberView.setText(phone.getCallNumber());
                            break;
                        }
                    }
                }

                try {
                    if (this.searchQuery != null) {
                        String text;
                        // A display-number match under prefixMatchOnly highlights the number view.
                        // Every other case searches the lowercased name and clears highlightNumber
                        // so the name view gets the span.
                        if (this.prefixMatchOnly && !contact.getDisplayNumber().isEmpty()
                                && contact.getDisplayNumber().contains(this.searchQuery)) {
                            text = contact.getDisplayNumber().toLowerCase();
                        } else {
                            text = contact.getName().toLowerCase();
                            highlightNumber = false;
                        }

                        if (text.contains(this.searchQuery)) {
                            int start = text.indexOf(this.searchQuery);
                            int end = this.searchQuery.length() + start;
                            CharSequence source = highlightNumber ? numberView.getText() : nameView.getText();
                            Spannable spannable = Spannable.Factory.getInstance().newSpannable(source);
                            spannable.setSpan(new ForegroundColorSpan(ctx.getColor(R.color.green_glass)), start, end, 33);
                            if (highlightNumber) {
                                numberView.setText(spannable, TextView.BufferType.SPANNABLE);
                            } else {
                                nameView.setText(spannable, TextView.BufferType.SPANNABLE);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                TextView letterView = contactHolder.letterView;
                letterView.setVisibility(View.VISIBLE);
                AppCompatImageView contactImage = contactHolder.userImage;
                // setImageResource receives the stored color code, and the letter view is given
                // the full name.
                contactImage.setImageResource(contact.getColorCode());
                letterView.setText(contact.getName());
                // With a photo URI, Glide loads it into the image and the letter view is hidden.
                if (contact.getImgUri() != null) {
                    letterView.setVisibility(View.GONE);
                    Glide.with(ctx).load(contact.getImgUri()).into(contactImage);
                } else {
                    // Clearing cancels any Glide load still pending on this recycled view, so a
                    // previous contact's photo cannot land over the placeholder later.
                    Glide.with(ctx).clear(contactImage);
                    contactImage.setImageResource(contact.getColorCode());
                    letterView.setVisibility(View.VISIBLE);
                }

                // Listener mode 2 receives the contact captured at this bind.
                contactHolder.itemView.setOnClickListener(new ActionClickListener(this, contact, 2));
                return;
            }
        }
    }
}
