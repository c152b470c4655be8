/*
 * Handles clicks for ReminderFragment and works only through that fragment's public state: its
 * binding views, selectedType, typeAdapter, selectedDate, types, number, recordDao, records and
 * recordAdapter. Opening the form resets the type choice. Closing it hides the keyboard and picks
 * the empty image from records. Saving builds a CallRecord from the form, inserts it through
 * recordDao, appends it to both the adapter's list and records, and then calls onRecordAdded.
 */
package app.cytalin;

import android.view.View;

import java.util.ArrayList;

import app.coroutine.ActivityUtils;

import app.contact.CallRecord;

import contacts.list.ResponseReminderAdapter;

/**
 * One listener for several ReminderFragment views. Action 0 opens the add form, 1 closes it, and any
 * other value saves a new record.
 */
public final class OptionClickListener implements View.OnClickListener {

        /**
         * Fixed at construction, so one instance always runs the same branch.
         */
        public final int action;
        public final ReminderFragment owner;

        @Override
        public final void onClick(View view) {
            int action = this.action;
            ReminderFragment owner = this.owner;
            switch (action) {
                case 0:
                    owner.binding.addLayout.setVisibility(View.VISIBLE);
                    owner.binding.emptyImage.setVisibility(View.GONE);
                    owner.binding.recordList.setVisibility(View.GONE);
                    owner.binding.addButton.setVisibility(View.GONE);
                    // Resetting selectedType to 0 makes a fresh form start on the first entry of
                    // types; notifying typeAdapter redraws the type list to show it.
                    owner.selectedType = 0;
                    owner.typeAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    try{
                        // requireActivity throws when the fragment is detached; the catch keeps
                        // that from stopping the form from closing.
                        ActivityUtils.hideKeyboard(owner.requireActivity());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    owner.binding.addLayout.setVisibility(View.GONE);
                    owner.binding.recordList.setVisibility(View.VISIBLE);
                    owner.binding.addButton.setVisibility(View.VISIBLE);
                    // The empty image shows only when records has no entries, for example when the
                    // form is closed before anything has been saved.
                    if (!owner.records.isEmpty()) {
                        owner.binding.emptyImage.setVisibility(View.GONE);
                    } else {
                        owner.binding.emptyImage.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    try{
                        ActivityUtils.hideKeyboard(owner.requireActivity());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    try{
                        // 0L means no date has been picked yet, so the calendar view's current
                        // date is used instead.
                        if (owner.selectedDate == 0L)
                            owner.selectedDate = owner.binding.calendarView.getDate();

                        CallRecord call = new CallRecord();
                        call.name = owner.binding.messageText.getText().toString();
                        call.timestamp = owner.selectedDate;
                        // selectedType indexes types directly; a value outside the array throws,
                        // and the catch below skips the save.
                        call.type = owner.types[owner.selectedType];
                        call.number = owner.number;
                        // The value returned by insert, narrowed to int, becomes the record's id
                        // before it is shown anywhere.
                        call.id = (int) owner.recordDao.insert(call);
                        ResponseReminderAdapter adapter = owner.recordAdapter;
                        ((ArrayList) adapter.items).add(call);
                        adapter.notifyItemInserted(((ArrayList) adapter.items).size() - 1);

                        owner.records.add(call);
                        owner.binding.addLayout.setVisibility(View.GONE);
                        owner.binding.recordList.setVisibility(View.VISIBLE);
                        owner.binding.addButton.setVisibility(View.VISIBLE);
                        // The text is cleared so the next form opens empty, and onRecordAdded runs
                        // only after the views are back in list mode.
                        owner.binding.messageText.setText("");
                        owner.onRecordAdded(call);
                    }
                    catch (Exception e){
                        // A failure stops the remaining steps; if insert throws, for example,
                        // neither list changes and the form stays open.
                        e.printStackTrace();
                    }

                    break;
            }
        }

        /**
         * owner must already have its binding, adapters and recordDao set before any click
         * arrives, since onClick reads them without checks.
         */
        public OptionClickListener(ReminderFragment owner, int action) {
            this.action = action;
            this.owner = owner;
        }
}
