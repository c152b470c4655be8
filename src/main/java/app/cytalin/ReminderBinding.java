package app.cytalin;

import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.call.res.ViewIds;

/**
 * The views of the after-call reminder page (layout fragment_call_reminder): the list of saved
 * reminders with its empty image and add button, and the add form (title, colour list, date,
 * save and cancel).
 */
public final class ReminderBinding {
    public final LinearLayout root;
    public final RecyclerView recordList;
    public final ImageView emptyImage;
    public final TextView addButton;
    public final LinearLayout addLayout;
    public final EditText messageText;
    public final RecyclerView typeList;
    public final CalendarView calendarView;
    public final TextView saveButton;
    public final TextView cancelButton;

    public ReminderBinding(View root) {
        this.root = (LinearLayout) root;
        this.recordList = root.findViewById(ViewIds.reminderListView);
        this.emptyImage = root.findViewById(com.zentarel.phonecontacts.addressbook.R.id.reminderEmptyImage);
        this.addButton = root.findViewById(ViewIds.createReminder);
        this.addLayout = root.findViewById(ViewIds.setReminderLayout);
        this.messageText = root.findViewById(ViewIds.reminderTitle);
        this.typeList = root.findViewById(ViewIds.reminderColorListView);
        this.calendarView = root.findViewById(ViewIds.date_picker);
        this.saveButton = root.findViewById(ViewIds.saveReminder);
        this.cancelButton = root.findViewById(ViewIds.cancelReminder);
    }
}
