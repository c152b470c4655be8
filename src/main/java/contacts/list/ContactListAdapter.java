/*
 * Binds contact rows for a RecyclerView in one of two modes, fixed by which constructor is used.
 * Mode 0 expects the context to be MainActivity and keeps each row in step with that activity's
 * selection state, while mode 1 shows plain rows. Both modes read the adapter's own copy of the
 * contact list and fill the name, first number, avatar and search highlight, then attach click
 * listeners to the row. filterQuery and searchByNumber are read on every bind, so a change to them
 * shows only after rows are bound again. toggleSelection is the shared step that moves one contact
 * into or out of MainActivity's selection.
 */
package contacts.list;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calllog.OptionClickListener;
import app.device.CallUtils;
import app.call.res.ContactUtils;
import app.call.res.ViewIds;
import telephony.CallHelper;
import app.util2.AppUtils;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactLoaderBuilder;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ContactListAdapter extends RecyclerView.Adapter {
    public Object host;
    // 0: selectable rows inside MainActivity, 1: plain contact rows
    public final int mode;
    public final Context context;
    /**
     * Shallow copy of the list given to the constructor, indexed by adapter position; getItemCount
     * returns its size.
     */
    public List items = new ArrayList();
    /**
     * Search text. Null skips both the number lookup and the highlight step. An empty string skips
     * the number lookup but still runs the highlight step, which then sets a zero-length span.
     */
    public String filterQuery = "";
    /**
     * When true, a query found in the display number highlights the number line instead of the
     * name.
     */
    public boolean searchByNumber = false;

    public final CallHelper imageLoader;

    public final RecyclerView recyclerView;
    /**
     * A custom RecyclerView in mode 0 and a String tag in mode 1; only the mode 0 bind path casts
     * it.
     */
    public final Object listView;

    /**
     * Compared with ContactUtils.simSlot on each mode 0 bind; only the mode 0 constructor
     * overwrites the default of -2.
     */
    public int lastPosition = -2;

    // Toggles the contact's selection and updates the selection state kept by MainActivity.
    public static void toggleSelection(ContactListAdapter adapter, Context context, ContactViewHolder3 holder, ContactModel contactModel) {
        // A selected contact is taken out: the count drops, for example from 3 to 2 with the label
        // "2 selected", its check mark hides and it leaves contactSelectedItems.
        if (contactModel.isSelected()) {
            // The context must be a MainActivity, or this cast throws.
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.selectedCount--;
            mainActivity.selectCountText.setText(mainActivity.selectedCount + " selected");
            ((ContactViewHolder3) holder).selectView.setVisibility(View.GONE);
            ((ContactViewHolder3) holder).itemView.setActivated(false);
            contactModel.setSelected(false);
            mainActivity.contactSelectedItems.remove(contactModel);
        } else {
            // An unselected contact is added, and the count and label rise by one.
            MainActivity mainActivity2 = (MainActivity) context;
            mainActivity2.selectedCount++;
            mainActivity2.selectCountText.setText(mainActivity2.selectedCount + " selected");
            ((ContactViewHolder3) holder).selectView.setVisibility(View.VISIBLE);
            ((ContactViewHolder3) holder).itemView.setActivated(true);
            contactModel.setSelected(true);
            mainActivity2.contactSelectedItems.add(contactModel);
        }

        ((MainActivity) context).updateContactActions(((MainActivity) context).contactSelectedItems);
    }

    /**
     * Mode 0 keeps the parent list and last position so that binding can collapse an option panel
     * in another nested list. The context must be MainActivity, because every mode 0 bind casts
     * it.
     */
    public ContactListAdapter(Context context, List<ContactModel> items, SwipeableRecyclerView listView, com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView parentList, int lastPosition) {
        this.mode = 0;
        this.context = context;
        this.recyclerView = listView;
        this.listView = parentList;
        this.lastPosition = lastPosition;
        this.items.clear();
        // Copies the caller's list, so later adds or removes on that list do not change what this
        // adapter shows.
        this.items = new ArrayList(items);
        this.imageLoader = new CallHelper(context);
    }

    /**
     * Mode 1 has no parent list: lastPosition stays -2 and listTag is stored in listView.
     */
    public ContactListAdapter(Context mainActivity, ArrayList<ContactModel> contacts, SwipeableRecyclerView recyclerView, String listTag) {
        this.mode = 1;
        this.context = mainActivity;
        this.items.clear();
        this.items = new ArrayList(contacts);
        this.recyclerView = recyclerView;
        this.listView = listTag;
        this.imageLoader = new CallHelper(mainActivity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both modes inflate the same row layout, so viewType is never consulted.
        switch (mode) {
            case 0:
                return new ContactViewHolder3(
                        LayoutInflater
                                .from(context)
                                .inflate(R.layout.row_contact_list, parent, false)
                );
            default:
                return new ContactViewHolder3(
                        LayoutInflater
                                .from(context)
                                .inflate(R.layout.row_contact_list, parent, false)
                );
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        int[] palette = CallUtils.colorPalette;
        // The position must lie within items, and each element must be a ContactModel or the cast
        // throws.
        final ContactModel contactModel = (ContactModel) items.get(position);
        switch (mode) {
            case 0: {
                // The last row hides its divider so that no line is drawn below the list; the else
                // branch restores it on recycled holders.
                if (position == items.size() - 1) {
                    ((ContactViewHolder3) holder).divider.setVisibility(View.GONE);
                } else {
                    ((ContactViewHolder3) holder).divider.setVisibility(View.VISIBLE);
                }

                // Outside selection mode, with no bulk selection pending, the row is cleared and
                // the model's flag is reset, so stale selections disappear on rebind. Otherwise
                // the row mirrors the model's flag.
                if (!((MainActivity) context).isContactSelecting && ((MainActivity) context).selectedContactCount == 0) {
                    ((ContactViewHolder3) holder).selectView.setVisibility(View.GONE);
                    ((ContactViewHolder3) holder).itemView.setActivated(false);
                    contactModel.setSelected(false);
                } else if (contactModel.isSelected()) {
                    ((ContactViewHolder3) holder).selectView.setVisibility(View.VISIBLE);
                    ((ContactViewHolder3) holder).itemView.setActivated(true);
                } else {
                    ((ContactViewHolder3) holder).selectView.setVisibility(View.GONE);
                    ((ContactViewHolder3) holder).itemView.setActivated(false);
                }
                // selectedContactCount drives bulk actions that apply row by row as rows bind. A
                // value of 1 marks each unselected bound row, sets the count from
                // BoloApplication.launchCount and replaces contactSelectedItems with the full list
                // from ContactLoaderBuilder. A value of 2 clears each bound row and empties that
                // list. In both cases updateContactActions runs on every such bind.
                if (((MainActivity) context).selectedContactCount != 0) {
                    if (((MainActivity) context).selectedContactCount == 1) {
                        if (!contactModel.isSelected()) {
                            ((MainActivity) context).selectedCount = BoloApplication.launchCount;
                            ((MainActivity) context).selectCountText.setText(((MainActivity) context).selectedCount + " selected");
                            ((ContactViewHolder3) holder).selectView.setVisibility(View.VISIBLE);
                            ((ContactViewHolder3) holder).itemView.setActivated(true);
                            contactModel.setSelected(true);
                            ((MainActivity) context).contactSelectedItems = new ArrayList<>();
                            ((MainActivity) context).contactSelectedItems.addAll(ContactLoaderBuilder.getInstance(context, null).getContactList());
                        }
                    } else if (((MainActivity) context).selectedContactCount == 2) {
                        ((MainActivity) context).selectedCount = 0;
                        ((MainActivity) context).selectCountText.setText(((MainActivity) context).selectedCount + " selected");
                        ((ContactViewHolder3) holder).selectView.setVisibility(View.GONE);
                        ((ContactViewHolder3) holder).itemView.setActivated(false);
                        contactModel.setSelected(false);
                        ((MainActivity) context).contactSelectedItems = new ArrayList<>();
                    }
                    ((MainActivity) context).updateContactActions(((MainActivity) context).contactSelectedItems);
                }

                // A colour is picked once per contact, from its first bound position, and kept
                // afterwards. For example, position 13 takes palette[13 % 11], which is
                // palette[2], so the palette needs at least 11 entries.
                if (contactModel.getColorCode() == -1) {
                    contactModel.setColorCode(palette[position % 11]);
                }

                // Shows the first number with its type label. When there is more than one number,
                // the text is greyed and the more button shown. Without numbers, the display
                // number is used, and both remaining branches produce the same text.
                if (contactModel.getNumbers().size() > 0) {
                    PhoneModel phoneNumbers = contactModel.getNumbers().get(0);
                    ((ContactViewHolder3) holder).numberView.setText(((AppUtils.parsePhoneType(phoneNumbers.getCallType())).getPhoneType() + " " + phoneNumbers.getCallNumber()));
                    if (contactModel.getNumbers().size() > 1) {
                        ((ContactViewHolder3) holder).numberView.setTextColor(context.getColor(R.color.dotedLine));
                        ((ContactViewHolder3) holder).moreButton.setVisibility(View.VISIBLE);
                    } else {
                        ((ContactViewHolder3) holder).numberView.setTextColor(context.getColor(R.color.black));
                        ((ContactViewHolder3) holder).moreButton.setVisibility(View.GONE);
                    }
                } else if (!contactModel.getDisplayNumber().isEmpty()) {
                    ((ContactViewHolder3) holder).numberView.setText(context.getString(R.string.title_mobile) + " " + contactModel.getDisplayNumber());
                } else {
                    ((ContactViewHolder3) holder).numberView.setText(context.getString(R.string.title_mobile) + " " + contactModel.getDisplayNumber());
                }
                // With a query, the first number that contains it replaces the shown one, so the
                // row shows the matching number; when nothing matches, the first number stays.
                if (filterQuery != null && !filterQuery.equals("")) {
                    Iterator<PhoneModel> it = contactModel.getNumbers().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            PhoneModel next = it.next();
                            if (next.getCallNumber().contains(filterQuery)) {
                                ((ContactViewHolder3) holder).numberView.setText(((AppUtils.parsePhoneType(next.getCallType())).getPhoneType() + " " + next.getCallNumber()));
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
                // When ContactUtils.simSlot differs from lastPosition, the option panel at
                // ContactUtils.activeSubId inside the nested list at row simSlot is collapsed. Any
                // failure in this chain, such as a row that is not laid out yielding a null view,
                // is caught so that binding goes on.
                try {
                    if (ContactUtils.simSlot != this.lastPosition) {
                        RecyclerView.LayoutManager layoutManager = ((RecyclerView) ((com.zentarel.phonecontacts.addressbook.modifyView.custom.RecyclerView) this.listView).getLayoutManager().findViewByPosition(ContactUtils.simSlot).findViewById(ViewIds.rVContacts)).getLayoutManager();
                        AppUtils.collapseVertically((LinearLayoutCompat) layoutManager.findViewByPosition(ContactUtils.activeSubId).findViewById(ViewIds.optionIcon));
                    }
                } catch (Exception ignored) {
                }

                ((ContactViewHolder3) holder).nameView.setText(contactModel.getName());
                ((ContactViewHolder3) holder).letterView.setText(contactModel.getName());
                // A stored photo URI is loaded by Glide and the letter view hidden; otherwise each
                // bind starts a new thread running ContactAvatarLoader with the holder and
                // position.
                if (contactModel.getImgUri() != null) {
                    ((ContactViewHolder3) holder).letterView.setVisibility(View.GONE);
                    Glide.with(context).load(contactModel.getImgUri()).into(((ContactViewHolder3) holder).photoView);
                } else {
                    new Thread(new ContactAvatarLoader(contactModel, (ContactViewHolder3) holder, position)).start();
                }
                // Highlights the query. If number search is on and the display number contains the
                // query, the whole shown number line, including its type label, is searched;
                // otherwise the lowercased name is searched. The query itself is used as given.
                // Example: for the name "Anna Bell" and the query "bel", the text "anna bell"
                // gives indexOf 5 and end 5 + 3 = 8, so "Bel" is coloured.
                try {
                    if (this.filterQuery != null) {
                        String lowerCase;
                        boolean matchedNumber;
                        if (this.searchByNumber && !contactModel.getDisplayNumber().isEmpty() && contactModel.getDisplayNumber().contains(this.filterQuery)) {
                            lowerCase = ((ContactViewHolder3) holder).numberView.getText().toString().toLowerCase();
                            matchedNumber = true;
                        } else {
                            lowerCase = contactModel.getName().toLowerCase();
                            matchedNumber = false;
                        }
                        if (lowerCase.contains(this.filterQuery)) {
                            int indexOf = lowerCase.indexOf(this.filterQuery);
                            int length = this.filterQuery.length() + indexOf;
                            // The span is built on the text currently shown, so the number line
                            // keeps whichever number the lookup above chose.
                            Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(matchedNumber ? ((ContactViewHolder3) holder).numberView.getText() : ((ContactViewHolder3) holder).nameView.getText());
                            newSpannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.green_glass)), indexOf, length, 33);
                            if (matchedNumber) {
                                ((ContactViewHolder3) holder).numberView.setText(newSpannable, TextView.BufferType.SPANNABLE);
                            } else {
                                ((ContactViewHolder3) holder).nameView.setText(newSpannable, TextView.BufferType.SPANNABLE);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                ((ContactViewHolder3) holder).callButton.setOnClickListener(new ContactActionListener(this, contactModel, 0));

                ((ContactViewHolder3) holder).messageButton.setOnClickListener(new ContactActionListener(this, contactModel, 1));

                ((ContactViewHolder3) holder).photoView.setOnClickListener(new ContactSelectListener(this, (ContactViewHolder3) holder, contactModel, 0));

                ((ContactViewHolder3) holder).callDetailButton.setOnClickListener(new ContactSelectListener(this, (ContactViewHolder3) holder, contactModel, 1));

                ((ContactViewHolder3) holder).videoCallButton.setOnClickListener(new ContactActionListener(this, contactModel, 2));

                ((ContactViewHolder3) holder).rootLayout.setOnClickListener(new OptionClickListener(position, 3, this, (ContactViewHolder3) holder, contactModel));

                ((ContactViewHolder3) holder).rootLayout.setOnLongClickListener(new ItemLongClickListener(this, (ContactViewHolder3) holder, contactModel, 1));
                // Mode 0 ends here; mode 1 must not run the MainActivity steps.
                return;
            }
            // Mode 1 repeats the divider, colour, number, search and highlight steps without
            // touching MainActivity, and attaches its own set of listeners.
            default: {
                if (position == items.size() - 1) {
                    ((ContactViewHolder3) holder).divider.setVisibility(View.GONE);
                } else {
                    ((ContactViewHolder3) holder).divider.setVisibility(View.VISIBLE);
                }

                if (contactModel.getColorCode() == -1) {
                    contactModel.setColorCode(palette[position % 11]);
                }

                if (contactModel.getNumbers().size() > 0) {
                    PhoneModel phoneNumbers = contactModel.getNumbers().get(0);
                    ((ContactViewHolder3) holder).numberView.setText(((AppUtils.parsePhoneType(phoneNumbers.getCallType())).getPhoneType() + " " + phoneNumbers.getCallNumber()));
                    if (contactModel.getNumbers().size() > 1) {
                        ((ContactViewHolder3) holder).numberView.setTextColor(context.getColor(R.color.dotedLine));
                        ((ContactViewHolder3) holder).moreButton.setVisibility(View.VISIBLE);
                    } else {
                        ((ContactViewHolder3) holder).numberView.setTextColor(context.getColor(R.color.black));
                        ((ContactViewHolder3) holder).moreButton.setVisibility(View.GONE);
                    }
                } else if (!contactModel.getDisplayNumber().isEmpty()) {
                    ((ContactViewHolder3) holder).numberView.setText(context.getString(R.string.title_mobile) + " " + contactModel.getDisplayNumber());
                } else {
                    ((ContactViewHolder3) holder).numberView.setText(context.getString(R.string.title_mobile) + " " + contactModel.getDisplayNumber());
                }
                if (filterQuery != null && !filterQuery.equals("")) {
                    Iterator<PhoneModel> it = contactModel.getNumbers().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            PhoneModel next = it.next();
                            if (next.getCallNumber().contains(filterQuery)) {
                                ((ContactViewHolder3) holder).numberView.setText(((AppUtils.parsePhoneType(next.getCallType())).getPhoneType() + " " + next.getCallNumber()));
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }

                ((ContactViewHolder3) holder).letterView.setVisibility(View.VISIBLE);
                ((ContactViewHolder3) holder).photoView.setImageResource(contactModel.getColorCode());
                ((ContactViewHolder3) holder).nameView.setText(contactModel.getName());
                ((ContactViewHolder3) holder).letterView.setText(contactModel.getName());
                if (contactModel.getImgUri() != null) {
                    ((ContactViewHolder3) holder).letterView.setVisibility(View.GONE);
                    Glide.with(context).load(contactModel.getImgUri()).into(((ContactViewHolder3) holder).photoView);
                } else {
                    // Clearing Glide's pending load before showing the colour placeholder stops a
                    // recycled holder from later receiving the previous contact's photo.
                    Glide.with(context).clear(((ContactViewHolder3) holder).photoView);
                    ((ContactViewHolder3) holder).photoView.setImageResource(contactModel.getColorCode());
                    ((ContactViewHolder3) holder).letterView.setVisibility(View.VISIBLE);
                }
                try {
                    if (this.filterQuery != null) {
                        String lowerCase;
                        boolean matchedNumber;
                        // Same highlight rule as in mode 0: a number match colours the number
                        // line, otherwise the name is searched.
                        if (this.searchByNumber && !contactModel.getDisplayNumber().isEmpty() && contactModel.getDisplayNumber().contains(this.filterQuery)) {
                            lowerCase = ((ContactViewHolder3) holder).numberView.getText().toString().toLowerCase();
                            matchedNumber = true;
                        } else {
                            lowerCase = contactModel.getName().toLowerCase();
                            matchedNumber = false;
                        }
                        if (lowerCase.contains(this.filterQuery)) {
                            int indexOf = lowerCase.indexOf(this.filterQuery);
                            int length = this.filterQuery.length() + indexOf;
                            Spannable newSpannable = Spannable.Factory.getInstance().newSpannable(matchedNumber ? ((ContactViewHolder3) holder).numberView.getText() : ((ContactViewHolder3) holder).nameView.getText());
                            newSpannable.setSpan(new ForegroundColorSpan(context.getColor(R.color.green_glass)), indexOf, length, 33);
                            if (matchedNumber) {
                                ((ContactViewHolder3) holder).numberView.setText(newSpannable, TextView.BufferType.SPANNABLE);
                            } else {
                                ((ContactViewHolder3) holder).nameView.setText(newSpannable, TextView.BufferType.SPANNABLE);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                ((ContactViewHolder3) holder).callButton.setOnClickListener(new CallActionListener(this, contactModel, 0));

                ((ContactViewHolder3) holder).messageButton.setOnClickListener(new CallActionListener(this, contactModel, 1));

                ((ContactViewHolder3) holder).callDetailButton.setOnClickListener(new SearchResultClickListener(this, (ContactViewHolder3) holder, position, contactModel, 0));

                ((ContactViewHolder3) holder).videoCallButton.setOnClickListener(new CallActionListener(this, contactModel, 2));

                ((ContactViewHolder3) holder).photoView.setOnClickListener(new SearchResultClickListener(this, (ContactViewHolder3) holder, position, contactModel, 1));

                ((ContactViewHolder3) holder).itemView.setOnClickListener(new ItemClickListener2(this, position, (ContactViewHolder3) holder));
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the adapter's own copy of the contacts, not the list passed in.
        return items.size();
    }

}
