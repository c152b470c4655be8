/*
 * Binds a call history list in which date header rows and call rows are interleaved in one list of
 * CallLogRecord objects. getItemViewType sorts each entry by its duration, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder fills the row. The row fill covers name,
 * number label, photo or color, SIM badge, time, type text, search highlight, selection marks and
 * the expanded option bar. State is shared outside the adapter: ContactUtils.defaultSubId marks
 * the expanded position, and selection fields on the host MainActivity are read and written by
 * both binding and toggleSelection. The activity must therefore be a MainActivity, or the casts
 * throw.
 */
package app.calllog;

import android.content.pm.PackageManager;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.MainActivity;
import com.tsuryo.swipeablerv.SwipeableRecyclerView;

import l0.ColorCompat;
import app.call.res.ContactUtils;
import app.contacts.data.CallLogRecord;
import app.device.CallUtils;
import fonts.FontLoader;
import telephony.CallHelper;
import app.task2.TaskRunnable;
import app.util2.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Raw adapter type, so holders and list entries are cast by hand during binding.
 */
public final class CallLogAdapter extends RecyclerView.Adapter {
    public final Activity activity;

    /**
     * Entries are cast to CallLogRecord on every access; a record can itself carry an items list
     * of grouped calls, whose size is shown after the name.
     */
    public List items;
    /**
     * Fixed in the constructor to the call row layout; header rows use a separate layout chosen in
     * onCreateViewHolder.
     */
    public final int itemLayoutRes;
    public final CallHelper simHelper;

    /**
     * Compared against lowercased row text as given, so a query holding uppercase letters matches
     * nothing; starts empty.
     */
    public String searchQuery;
    public boolean searchByName;

    /**
     * Caller-supplied list whose size becomes the shown count in select-all mode and whose
     * contents are copied into the activity's selected list.
     */
    public List selectedItems;
    public final RecyclerView recyclerView;
    public CallLogAdapter(Activity activity, List items, List selectedItems, SwipeableRecyclerView recyclerView) {
        this.activity = activity;
        this.items = items;
        this.itemLayoutRes = R.layout.item_call_logs;
        this.simHelper = new CallHelper(activity);

        this.searchQuery = "";
        this.searchByName = false;

        this.selectedItems=selectedItems;
        this.recyclerView=recyclerView;

        // No adapter position is -1, so this reset leaves every row collapsed until a position is
        // stored here.
        ContactUtils.defaultSubId=-1;

    }

    /**
     * Returns the 1-based index of the call-capable phone account whose id equals data, falling
     * back to 1 when permission is missing, no accounts exist or none match; e.g. accounts [A, B]
     * with data "B" gives 2.
     */
    public int getSimSlot(String data) {
        TelecomManager telecomManager = (TelecomManager) activity.getSystemService(Context.TELECOM_SERVICE);
        List<PhoneAccountHandle> phoneAccountHandleList;
        // Without READ_PHONE_STATE the list stays null and the method falls through to slot 1.
        if (ColorCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
            phoneAccountHandleList = null;
        else {
            phoneAccountHandleList = telecomManager.getCallCapablePhoneAccounts();
        }
        if (phoneAccountHandleList != null) {
            if (phoneAccountHandleList.size() > 0) {
                for (int i = 0; i < phoneAccountHandleList.size(); i++) {
                    PhoneAccountHandle phoneAccountHandle = phoneAccountHandleList.get(i);
                    String subscriberName = phoneAccountHandle.getId();
                    if (subscriberName.equals(data)) {
                        // Adds one so the first account is slot 1, the value the badge code maps
                        // to the first SIM color.
                        return i + 1;
                    }
                }
            }
        }
        return 1;
    }

    // Entries with a duration are call rows (2); the others are date headers (1).
    @Override
    public int getItemViewType(int i) {
        // A null or empty duration marks a date header (1); any other value marks a call row (2).
        int viewType = 1;
        if (((CallLogRecord) this.items.get(i)).duration != null && !((CallLogRecord) this.items.get(i)).duration.equals("")) {
            viewType = 2;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {

        // Same object as callLogRecord below; both names are used interchangeably in the call row
        // branch.
        final CallLogRecord record = (CallLogRecord) this.items.get(pos);

        String str = "MOBILE";
        int i = -1;
        if (holder instanceof DividerViewHolder) {
            DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;

            CallLogRecord callLogRecord = (CallLogRecord) CallLogAdapter.this.items.get(pos);
            // The date field holds epoch milliseconds as text; a non-numeric value makes
            // Long.valueOf throw during binding.
            long currentDateTimeLong = Long.valueOf(callLogRecord.date);

            Date currentDate = new Date(currentDateTimeLong);
            String formattedDate = CallUtils.formatDate(activity,currentDate);

            dividerViewHolder.dividerView.setText(formattedDate);
        } else if (holder instanceof CallLogViewHolder) {

            CallLogViewHolder callLogViewHolder = (CallLogViewHolder) holder;

            CallLogRecord callLogRecord = (CallLogRecord) this.items.get(pos);


            // A colorCode of -1 means none assigned yet; the random pick is written back to the
            // record so later binds of the same entry keep that color. nextInt(11) yields 0 to 10,
            // so the palette needs at least 11 entries.
            if (record.colorCode == -1) {
                Random random = new Random();
                int paletteColor = CallUtils.colorPalette[random.nextInt(11)];
                record.colorCode = paletteColor;
            }

            String displayName = callLogRecord.displayName;


            // A missing name or the literal "Unknown" shows the number as the title, reveals the
            // add-contact control and hides the second number line.
            if (displayName == null || displayName.equals("Unknown")) {
                displayName = "" + callLogRecord.callNumber;
                callLogViewHolder.addContactLayout.setVisibility(View.VISIBLE);
                callLogViewHolder.contactNumberView.setVisibility(View.GONE);
            } else {
                callLogViewHolder.addContactLayout.setVisibility(View.GONE);
                callLogViewHolder.contactNumberView.setVisibility(View.VISIBLE);
            }

            // Grouped entries show their size, e.g. three grouped calls for "Anna" display
            // "Anna(3)".
            if (callLogRecord.items.size() > 1) {
                callLogViewHolder.nameView.setText(displayName + "(" + callLogRecord.items.size() + ")");
            } else {
                callLogViewHolder.nameView.setText(displayName);
            }


            // Two-step mapping from the stored type string to a label: "4" becomes index 3, which
            // becomes "WORK FAX". Any other string, or a null type, leaves the label as "MOBILE".
            if (record.contactType != null) {
                switch (record.contactType) {
                    case "1":
                        i = 0;
                        break;
                    case "2":
                        i = 1;
                        break;
                    case "3":
                        i = 2;
                        break;
                    case "4":
                        i = 3;
                        break;
                    case "5":
                        i = 4;
                        break;
                    case "6":
                        i = 5;
                        break;
                    case "7":
                        i = 6;
                        break;
                }

                switch (i) {
                    case 0:
                        str = "WORK";
                        break;
                    case 1:
                        str = "HOME";
                        break;
                    case 2:
                        str = "MAIN";
                        break;
                    case 3:
                        str = "WORK FAX";
                        break;
                    case 4:
                        str = "HOME FAX";
                        break;
                    case 5:
                        str = "PAGER";
                        break;
                    case 6:
                        str = "OTHER";
                        break;
                    default:
                        str = "MOBILE";
                        break;
                }
            }

            callLogViewHolder.contactNumberView.setText(str + " " + callLogRecord.callNumber);

            // With a photo URI, Glide loads it and the letter view is hidden. Otherwise the card
            // takes the record color and a new thread runs TaskRunnable with code 4 for this
            // holder, one thread per such bind.
            if (record.imgUri != null) {
                Glide.with(activity).load(record.imgUri).into(callLogViewHolder.userImage);
                callLogViewHolder.letterView.setVisibility(View.GONE);
                callLogViewHolder.userImage.setVisibility(View.VISIBLE);
            } else {
                callLogViewHolder.profileCard.setCardBackgroundColor(record.colorCode);
                Thread thread = new Thread(new TaskRunnable(CallLogAdapter.this, record, callLogViewHolder, callLogRecord, 4));
                thread.start();
            }

            // The SIM badge appears only when the record names a SIM and more than one
            // subscription is active.
            if (record.simName != null && ContactUtils.getActiveSubscriptions(activity) != null && ContactUtils.getActiveSubscriptions(activity).size() > 1) {
                callLogViewHolder.simLayout.setVisibility(View.VISIBLE);
                callLogViewHolder.simTopLayout.setVisibility(View.VISIBLE);

                int sim = getSimSlot(record.simName);
                // Slot 1 takes the first SIM color; every other slot, including unmatched ids that
                // fall back to 1, is mapped by this test.
                int color = sim==1?R.color.sim_one:R.color.sim_two;

                ColorStateList colorState = ColorStateList.valueOf(ColorCompat.getColor(activity, color));
                callLogViewHolder.simIcon.setImageTintList(colorState);

                colorState = ColorStateList.valueOf(ColorCompat.getColor(activity, color));
                callLogViewHolder.simTopIcon.setImageTintList(colorState);

                String loaction = ""+ getSimSlot(record.simName);
                callLogViewHolder.simNameView.setText(loaction);

                String loactionTop = ""+ getSimSlot(record.simName);
                callLogViewHolder.simNameTopView.setText(loactionTop);
            } else {
                callLogViewHolder.simLayout.setVisibility(View.GONE);
                callLogViewHolder.simTopLayout.setVisibility(View.GONE);
            }

            // callType must parse as an int, or binding throws NumberFormatException.
            int callTypeIcon = CallUtils.getCallTypeIcon(Integer.parseInt(callLogRecord.callType));
            callLogViewHolder.typeIcon.setImageResource(callTypeIcon);

            Date date = new Date(Long.valueOf(callLogRecord.date));
            // Pattern "h:mm aa" renders, e.g., 3:05 PM; the same value is formatted again below
            // for the top time view.
            SimpleDateFormat formatter = new SimpleDateFormat("h:mm aa", Locale.getDefault());
            String formattedTime = formatter.format(date);
            callLogViewHolder.timeView.setText(formattedTime);

            Date date2 = new Date(Long.valueOf(callLogRecord.date));
            SimpleDateFormat formatter2 = new SimpleDateFormat("h:mm aa", Locale.getDefault());
            String formattedTime2 = formatter2.format(date2);
            callLogViewHolder.timeTopView.setText(formattedTime2);

            String typeText;
            // An empty or "0" duration shows only the type label. Otherwise the formatted duration
            // is appended, e.g. "65" gives the label, a comma, then CallUtils' rendering of 65.
            if (!callLogRecord.duration.equals("") && !callLogRecord.duration.equals("0")) {
                String formatDuration = CallUtils.formatDuration(callLogRecord.duration);
                typeText = CallUtils.getCallTypeLabel(Integer.parseInt(callLogRecord.callType)) + ", " + formatDuration;
            } else {
                typeText = CallUtils.getCallTypeLabel(Integer.parseInt(callLogRecord.callType));
            }
            callLogViewHolder.typeView.setText(typeText);


            // Highlights the first match of searchQuery in the title. Indexes come from the
            // searched text but are applied to nameView, whose text starts with the same name;
            // e.g. name "Anna" with query "nn" colors indexes 1 to 3. Any exception, such as a
            // null displayName or an out-of-range span, is swallowed and leaves the plain title.
            try {
                if (searchQuery != null) {

                    String searchText;
                    // When searching by name and the number itself contains the query, the title
                    // text (the number for unknown callers) is searched instead of the stored
                    // name.
                    if (searchByName && !record.callNumber.isEmpty()&& record.callNumber.contains(searchQuery)) {
                        searchText = displayName;
                    } else {
                        searchText = record.displayName;
                    }
                    searchText = searchText.toLowerCase();
                    if (searchText.contains(searchQuery)) {
                        int startIndex = searchText.indexOf(searchQuery);
                        int endIndex = startIndex + searchQuery.length();
                        Spannable spannable = Spannable.Factory.getInstance().newSpannable(callLogViewHolder.nameView.getText());
                        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(activity.getColor(R.color.blueColor));
                        spannable.setSpan(foregroundSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        callLogViewHolder.nameView.setText(spannable, TextView.BufferType.SPANNABLE);
                    }
                }
            } catch (Exception ignored) {
            }


            // Each control gets the adapter, the record and an int code telling CallActionListener
            // which control was pressed.
            callLogViewHolder.addContactLayout.setOnClickListener(new CallActionListener(this, record, 0));
            callLogViewHolder.callIcon.setOnClickListener(new CallActionListener(this, record, 1));
            callLogViewHolder.videoCallIcon.setOnClickListener(new CallActionListener(this, record, 2));
            callLogViewHolder.msgIcon.setOnClickListener(new CallActionListener(this, record, 3));
            callLogViewHolder.callDetailIcon.setOnClickListener( new ItemClickListener(this, 0, callLogViewHolder,holder));
            callLogViewHolder.rootLayout.setOnLongClickListener( new ItemLongClickListener(this,callLogViewHolder,record));

            // Outside selection mode with no bulk action pending, binding clears record.selected,
            // so stale marks vanish as rows rebind.
            if (!((MainActivity) activity).isHistorySelecting && ((MainActivity) activity).selectedKeypadCount == 0) {
                callLogViewHolder.itemView.setActivated(false);
                record.selected=false;
                callLogViewHolder.selectIcon.setVisibility(View.GONE);
                callLogViewHolder.typeIcon.setVisibility(View.VISIBLE);
            } else {
                callLogViewHolder.selectIcon.setVisibility(View.VISIBLE);
                callLogViewHolder.typeIcon.setVisibility(View.GONE);
                if(record.selected) {
                    callLogViewHolder.itemView.setActivated(true);
                    callLogViewHolder.selectIcon.setImageResource(R.drawable.ic_check);
                }else{
                    callLogViewHolder.itemView.setActivated(false);
                    callLogViewHolder.selectIcon.setImageResource(R.drawable.ic_uncheck);
                }
            }

            // 1 selects every entry, 2 clears the selection
            if (((MainActivity) activity).selectedKeypadCount != 0) {
                if (((MainActivity) activity).selectedKeypadCount == 1) {
                    // Only unselected records are marked. The count is set from selectedItems'
                    // size rather than incremented, and the activity's list is replaced by a fresh
                    // copy of selectedItems on each such bind.
                    if(!record.selected) {
                        ((MainActivity) activity).selectedHistoryCount = selectedItems.size();
                        ((MainActivity) activity).selectCountText.setText(((MainActivity) activity).selectedHistoryCount + " selected");
                        callLogViewHolder.selectIcon.setVisibility(View.VISIBLE);
                        callLogViewHolder.selectIcon.setImageResource(R.drawable.ic_check);
                        callLogViewHolder.itemView.setActivated(true);
                        record.selected = true;
                        ((MainActivity) activity).historySelectedItems = new ArrayList<>();
                       ((MainActivity) activity).historySelectedItems.addAll(selectedItems);
                    }
                }else if (((MainActivity) activity).selectedKeypadCount == 2) {
                    ((MainActivity) activity).selectedHistoryCount = 0;
                    ((MainActivity) activity).selectCountText.setText(((MainActivity) activity).selectedHistoryCount + " selected");
                    // Bulk clear zeroes the count and replaces the activity's list with an empty
                    // one; every bound row is unmarked.
                    callLogViewHolder.selectIcon.setImageResource(R.drawable.ic_uncheck);
                    callLogViewHolder.itemView.setActivated(false);
                    record.selected = false;
                    ((MainActivity) activity).historySelectedItems = new ArrayList<>();
                }
                ((MainActivity) activity).updateHistoryActions();
            }

            // The row whose position equals defaultSubId is the expanded one: option bar shown,
            // SIM area hidden, card padded to 20 and a regular typeface used. Other rows collapse
            // to 0 with a bold name.
            if (ContactUtils.defaultSubId==pos) {
                callLogViewHolder.optionLayout.setVisibility(View.VISIBLE);
                callLogViewHolder.frameView.setVisibility(View.GONE);
                callLogViewHolder.simMainLayout.setVisibility(View.GONE);
                callLogViewHolder.profileCard.setVisibility(View.VISIBLE);
                AppUtils.animateCardSize(callLogViewHolder.cardMain, 20, 20);
                // Typeface changes are applied only on API 26 and later; older devices keep the
                // layout's font.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    callLogViewHolder.nameView.setTypeface(FontLoader.getTypeface(activity.getResources()));
                }
            } else {
                callLogViewHolder.optionLayout.setVisibility(View.GONE);
                callLogViewHolder.frameView.setVisibility(View.VISIBLE);
                callLogViewHolder.simMainLayout.setVisibility(View.VISIBLE);
                callLogViewHolder.profileCard.setVisibility(View.GONE);
                AppUtils.animateCardSize(callLogViewHolder.cardMain, 0, 0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    callLogViewHolder.nameView.setTypeface(FontLoader.getBoldTypeface(activity.getResources()));
                }
            }

            // The position is captured at bind time, so the listener uses the index the row had
            // when it was last bound.
            callLogViewHolder.rootLayout.setOnClickListener(new OptionClickListener(pos,0,this,callLogViewHolder,record));
        }
    }

    @Override
    public int getItemCount() {
        // The count includes header rows as well as call rows.
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 1 inflates the date header; every other type inflates the call row layout.
        return i == 1 ?
                new DividerViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.item_date, viewGroup, false)) :
                new CallLogViewHolder(LayoutInflater.from(this.activity).inflate(this.itemLayoutRes, viewGroup, false));
    }

    /**
     * Flips one record's selection and keeps the activity's count, label, selected list and row
     * visuals in step, adding or removing one each time. selectedKeypadCount is reset to 0 so
     * later binds stop reapplying a bulk select or clear over this manual choice.
     */
    public static void toggleSelection(CallLogAdapter callLogAdapter,Activity activity, CallLogViewHolder callLogViewHolder,CallLogRecord record) {
        callLogViewHolder.selectIcon.setVisibility(View.VISIBLE);
        ((MainActivity) activity).selectedKeypadCount = 0;
        // A selected record is removed from the list and the count drops by one; an unselected one
        // is added and the count rises by one.
        if(record.selected) {
            ((MainActivity) activity).selectedHistoryCount--;
            ((MainActivity) activity).selectCountText.setText(((MainActivity) activity).selectedHistoryCount + " selected");
            callLogViewHolder.selectIcon.setImageResource(R.drawable.ic_uncheck);
            record.selected = false;
            callLogViewHolder.itemView.setActivated(false);
            ((MainActivity) activity).historySelectedItems.remove(record);
        }else{
            ((MainActivity) activity).selectedHistoryCount++;
            ((MainActivity) activity).selectCountText.setText(((MainActivity) activity).selectedHistoryCount + " selected");
            callLogViewHolder.selectIcon.setImageResource(R.drawable.ic_check);
            record.selected = true;
            callLogViewHolder.itemView.setActivated(true);
            ((MainActivity) activity).historySelectedItems.add(record);
        }
        ((MainActivity) activity).updateHistoryActions();
    }

}
