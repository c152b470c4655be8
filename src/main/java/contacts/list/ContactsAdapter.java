/*
 * Backs three kinds of list with one RecyclerView adapter, and the constructor used fixes which
 * kind for good. Mode 0 shows speed dial contact rows with the search query highlighted, mode 1
 * shows editable email rows and mode 2 shows editable phone number rows. onCreateViewHolder,
 * onBindViewHolder and getTypeOptions all switch on mode, so items must hold ContactModel, Email
 * or PhoneNumber objects to match. Editable rows get a fresh text watcher on each bind, tracked
 * per holder in boundWatchers, so a recycled holder drops the watcher of its previous item.
 */
package contacts.list;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.contactadd.listeners.ActivityHolder;
import app.device.CallUtils;
import app.util3.ItemClickListener;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.contactadd.model.Email;
import com.zentarel.phonecontacts.addressbook.contactadd.model.PhoneNumber;
import com.zentarel.phonecontacts.addressbook.contactadd.types.EmailType;
import com.zentarel.phonecontacts.addressbook.contactadd.types.PhoneNumberType;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import contacts.typepicker.EmailRowHolder;
import contacts.typepicker.FieldTextWatcher;
import contacts.typepicker.FocusHighlightListener;
import contacts.typepicker.PhoneRowHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;

    /**
     * The element type depends on mode; getItemCount returns its size in every mode.
     */
    public List items = new ArrayList<>();
    /**
     * Search text set from outside. null skips highlighting, and an empty query gives a
     * zero-length span, so nothing is visibly highlighted.
     */
    public String query = "";
    /**
     * When true, the display number is tried first as the match target for highlighting, with the
     * name as fallback.
     */
    public boolean numberSearch = false;
    public Object recyclerView;
    public PopupWindow popupWindow;

    /**
     * In modes 1 and 2 this is the ActivityHolder from the constructor. The mode 0 constructor
     * leaves it null, yet ActionClickListener action 0 casts it to ClickActionListener, so it must
     * be assigned before a row is tapped.
     */
    public Object callback;
    public final int mode;

    /**
     * Keyed weakly by holder, so holders that RecyclerView drops are not kept alive by this map.
     */
    private final Map<RecyclerView.ViewHolder, FieldTextWatcher> boundWatchers = new WeakHashMap<>();

    /**
     * clear() acts on the field's own fresh list before a copy of the caller's list replaces it,
     * so later changes to the caller's list do not reach this adapter.
     */
    public ContactsAdapter(Activity context, List items, SwipeableRecyclerView recyclerView) {
        this.mode = 0;
        this.context = context;
        this.recyclerView = recyclerView;
        this.items.clear();
        this.items = new ArrayList<>(items);
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so both sides see the same
     * additions and removals.
     */
    public ContactsAdapter(Context context, ArrayList items, ActivityHolder emailAddActivity) {
        this.items = items;
        this.context = context;
        this.callback = emailAddActivity;
        this.mode = 1;
    }

    /**
     * Same shape as the email constructor, but sets mode 2 for phone number rows.
     */
    public ContactsAdapter(Context context, ArrayList items, ActivityHolder emailAddActivity, int i) {
        this.items = items;
        this.context = context;
        this.callback = emailAddActivity;
        this.mode = 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Mode alone picks the row layout and holder, so every row in one adapter uses the same
        // layout.
        switch (mode) {
            case 0: {
                return new SpeedDialViewHolder3(LayoutInflater.from(context).inflate(R.layout.row_contact_speed_dial, parent, false));

            }
            case 1: {
                return new EmailRowHolder(LayoutInflater.from(context).inflate(R.layout.item_add_email, parent, false));

            }
            default: {
                return new PhoneRowHolder(LayoutInflater.from(context).inflate(R.layout.item_phonenumber, parent, false));

            }
        }


    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {


        switch (mode) {
            case 0: {
                final SpeedDialViewHolder3 mHolder = (SpeedDialViewHolder3) holder;
                final ContactModel contactModel = (ContactModel) items.get(position);

                // Holders are recycled across positions, so the divider is set both ways: hidden
                // only on the last row.
                if (position == items.size() - 1)
                    mHolder.divider.setVisibility(View.GONE);
                else
                    mHolder.divider.setVisibility(View.VISIBLE);

                // A color code of -1 means none is assigned yet. One is picked from the position
                // and stored on the model, so later binds keep it even if the row moves; for
                // example, position 13 gives CallUtils.colors[2].
                if (contactModel.getColorCode() == -1) {
                    contactModel.setColorCode(CallUtils.colors[position % 11]);
                }

                if (!contactModel.getDisplayNumber().isEmpty()) {
                    mHolder.numberView.setText(context.getString(R.string.title_mobile) + " " + contactModel.getDisplayNumber());
                } else {
                    mHolder.numberView.setText(context.getString(R.string.title_mobile) + " " + contactModel.getDisplayNumber());
                }

                // With a query, the first of the contact's numbers that contains it replaces the
                // display number on the number line, so the number shown is the one that matched.
                if (query != null && !query.equals("")) {
                    for (PhoneModel phoneModel : contactModel.getNumbers()) {
                        if (phoneModel.getCallNumber().contains(query)) {
                            mHolder.numberView.setText(context.getString(R.string.title_mobile) + " " + phoneModel.getCallNumber());
                            break;
                        }
                    }
                }

                mHolder.letterView.setVisibility(View.VISIBLE);
                mHolder.photoView.setImageResource(contactModel.getColorCode());

                mHolder.nameView.setText(contactModel.getName());
                mHolder.letterView.setText(contactModel.getName());

                // Both visibility cases are set explicitly because holders are recycled. With an
                // image URI, Glide loads the photo and the letter is hidden; otherwise the color
                // placeholder and the letter are shown.
                if (contactModel.getImgUri() != null) {
                    mHolder.letterView.setVisibility(View.GONE);
                    {
                        Glide.with(context).load(contactModel.getImgUri()).into(mHolder.photoView);
                    }
                } else {
                    mHolder.photoView.setImageResource(contactModel.getColorCode());
                    mHolder.letterView.setVisibility(View.VISIBLE);
                }


                // Highlight the part of the name or number that matches the query
                try {
                    boolean numberFlag = false;

                    if (query != null) {
                        String toQuery = "";

                        // Number search targets the display number only when it is non-empty and
                        // contains the query; otherwise the lowercased name is searched.
                        if (numberSearch) {
                            if (!contactModel.getDisplayNumber().equals("") && contactModel.getDisplayNumber().contains(query)) {
                                toQuery = contactModel.getDisplayNumber().toLowerCase();
                                numberFlag = true;
                            } else {
                                toQuery = contactModel.getName().toLowerCase();
                            }
                        } else {
                            toQuery = contactModel.getName().toLowerCase();
                        }

                        if (toQuery.contains(query)) {
                            // Example: the name Green Cafe and the query caf give toQuery green
                            // cafe, beginPos 6 and endPost 9, so characters 6 to 8 of the name are
                            // colored.
                            int beginPos = toQuery.indexOf(query);
                            int endPost = beginPos + query.length();

                            AppCompatTextView nameView = mHolder.nameView;

                            if (numberFlag) {
                                nameView = mHolder.numberView;
                                // For a number match, the offset is found again in the shown
                                // number line, starting after the mobile label and its space, so a
                                // match inside the label is skipped.
                                beginPos = nameView.getText().toString().indexOf(query, (context.getString(R.string.title_mobile) + " ").length());
                                endPost = beginPos + query.length();
                            }

                            // If the query is not in the shown text, indexOf yields -1 and setSpan
                            // throws; the catch then leaves the text unhighlighted.
                            try {
                                Spannable spannable = Spannable.Factory.getInstance().newSpannable(nameView.getText());
                                spannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.green_glass)), beginPos, endPost, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                nameView.setText(spannable, TextView.BufferType.SPANNABLE);

                            } catch (Exception ignored) {

                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                // Taps go to ActionClickListener action 0, which passes this contact to callback.
                mHolder.itemView.setOnClickListener(new ActionClickListener(this, contactModel, 0));
                break;

            }
            case 1: {
                EmailRowHolder emailRowHolder = (EmailRowHolder) holder;
                Email emailc = (Email) this.items.get(position);
                // The old watcher must come off before setText, or setting this item's text would
                // fire the previous item's watcher. The new watcher is added only after setText
                // for the same reason.
                FieldTextWatcher oldEmailWatcher = boundWatchers.remove(emailRowHolder);
                if (oldEmailWatcher != null) {
                    emailRowHolder.numberEdit.removeTextChangedListener(oldEmailWatcher);
                }
                emailRowHolder.numberEdit.setText(emailc.getValue());
                String type = emailc.getType().getEmailType();
                emailRowHolder.typeLabel.setText(type);


                emailRowHolder.numberEdit.setOnFocusChangeListener(new FocusHighlightListener(this, emailRowHolder, 0));
                FieldTextWatcher emailWatcher = new FieldTextWatcher(emailc, 0);
                emailRowHolder.numberEdit.addTextChangedListener(emailWatcher);
                boundWatchers.put(emailRowHolder, emailWatcher);
                // The spinner listener keeps the position as it was at bind time.
                emailRowHolder.spinnerCard.setOnClickListener(new ItemClickListener2(this, emailRowHolder, position, 1));
                emailRowHolder.deleteCard.setOnClickListener(new ItemClickListener(6, this, emailc));
                break;
            }
            default: {
                PhoneRowHolder r = (PhoneRowHolder) holder;
                PhoneNumber c = (PhoneNumber) this.items.get(position);
                // The same watcher swap as in the email branch, applied to phone rows.
                FieldTextWatcher oldPhoneWatcher = boundWatchers.remove(r);
                if (oldPhoneWatcher != null) {
                    r.numberEdit.removeTextChangedListener(oldPhoneWatcher);
                }
                r.numberEdit.setText(c.getValue());
                String type = c.getType().getPhoneType();
                r.typeLabel.setText(type);


                r.numberEdit.setOnFocusChangeListener(new FocusHighlightListener(this, r, 1));
                FieldTextWatcher phoneWatcher = new FieldTextWatcher(c, 1);
                r.numberEdit.addTextChangedListener(phoneWatcher);
                boundWatchers.put(r, phoneWatcher);
                r.spinnerCard.setOnClickListener(new ItemClickListener2(this, r, position, 2));
                r.deleteCard.setOnClickListener(new ItemClickListener(7, this, c));
                break;
            }


        }


    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0: {
                return items.size();
            }

            case 1: {
                return items.size();
            }
            default: {
                return items.size();

            }
        }
    }


    /**
     * Builds a new list on each call: five email types in mode 1, and eight phone number types in
     * every other mode, mode 0 included.
     */
    public final ArrayList getTypeOptions() {
        switch (mode) {
            case 1: {
                ArrayList types = new ArrayList();
                types.add(EmailType.MOBILE);
                types.add(EmailType.WORK);
                types.add(EmailType.HOME);
                types.add(EmailType.MAIN);
                types.add(EmailType.OTHER);
                return types;
            }

            default: {
                ArrayList types = new ArrayList();
                types.add(PhoneNumberType.MOBILE);
                types.add(PhoneNumberType.WORK);
                types.add(PhoneNumberType.HOME);
                types.add(PhoneNumberType.MAIN);
                types.add(PhoneNumberType.WORK_FAX);
                types.add(PhoneNumberType.HOME_FOX);
                types.add(PhoneNumberType.PAGER);
                types.add(PhoneNumberType.OTHER);
                return types;
            }
        }
    }
}
