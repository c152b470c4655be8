package app.cytalin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import app.call.res.ViewIds;
import app.contact.CallRecord;
import app.contact.CallRecordDao;
import contacts.list.CallListAdapter;
import contacts.list.ResponseReminderAdapter;
import cytalin.ReminderColors;
import l0.ColorCompat;

/**
 * The reminder page of the after-call screen. It lists the saved reminders (CallRecord rows of
 * CallRecordDao) and holds the add form: a title, a colour (types, picked in typeList) and a day
 * (calendarView). OptionClickListener opens (0), closes (1) and saves (2) the form. The host sets
 * number to the caller's number.
 */
public final class ReminderFragment extends Fragment {
    public ReminderBinding binding;
    public String number = "";
    /** The picked day in ms; 0 until a day is picked. */
    public long selectedDate;
    /** Index into types of the picked colour. */
    public int selectedType;
    public int[] types;
    public ReminderColors typeModel;
    public CallListAdapter typeAdapter;
    public final ArrayList<CallRecord> records = new ArrayList<>();
    public CallRecordDao recordDao;
    public ResponseReminderAdapter recordAdapter;
    /** selectedType as last matched with typeModel.selectedPosition. */
    private int syncedType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_call_reminder, container, false);
        binding = new ReminderBinding(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recordDao = CallRecordDao.getInstance(requireContext());
        types = new int[]{ColorCompat.getColor(requireContext(), R.color.reminder_red),
                ColorCompat.getColor(requireContext(), R.color.reminder_orange),
                ColorCompat.getColor(requireContext(), R.color.reminder_green),
                ColorCompat.getColor(requireContext(), R.color.reminder_blue),
                ColorCompat.getColor(requireContext(), R.color.reminder_purple)};
        typeModel = new ReminderColors(types, 0);
        typeAdapter = new CallListAdapter(typeModel, requireContext());
        // A tap on a colour sets typeModel.selectedPosition; opening the form sets selectedType.
        // Both then notify the adapter, and this keeps the two equal.
        typeAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                if (selectedType != syncedType) {
                    typeModel.selectedPosition = selectedType;
                } else {
                    selectedType = typeModel.selectedPosition;
                }
                syncedType = selectedType;
            }
        });
        binding.typeList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        binding.typeList.setAdapter(typeAdapter);

        records.clear();
        records.addAll(recordDao.getAll());
        recordAdapter = new ResponseReminderAdapter(this, new ArrayList<>(records));
        binding.recordList.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recordList.setAdapter(recordAdapter);
        binding.emptyImage.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        binding.addLayout.setVisibility(View.GONE);

        binding.calendarView.setOnDateChangeListener((calendarView, year, month, dayOfMonth) ->
                selectedDate = new GregorianCalendar(year, month, dayOfMonth).getTimeInMillis());
        binding.addButton.setOnClickListener(new OptionClickListener(this, 0));
        binding.cancelButton.setOnClickListener(new OptionClickListener(this, 1));
        binding.saveButton.setOnClickListener(new OptionClickListener(this, 2));
    }

    /** After a save: the new reminder is shown at the end of the list. */
    public void onRecordAdded(CallRecord record) {
        binding.emptyImage.setVisibility(View.GONE);
        binding.recordList.scrollToPosition(recordAdapter.getItemCount() - 1);
    }

    /** A row of the reminder list (ResponseReminderAdapter in reminder mode). */
    public static RecyclerView.ViewHolder createRecordHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_call_reminder, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    /** Shows the reminder's colour, title, day and number in its row. */
    public static void bindRecord(RecyclerView.ViewHolder holder, CallRecord record) {
        View row = holder.itemView;
        row.findViewById(R.id.reminderColor).getBackground().mutate().setTint(record.type);
        TextView title = row.findViewById(ViewIds.reminderTitle);
        title.setText(record.name == null || record.name.isEmpty() ? row.getContext().getString(R.string.after_reminder_untitled) : record.name);
        TextView details = row.findViewById(ViewIds.reminderDetails);
        String day = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(record.timestamp));
        details.setText(record.number == null || record.number.isEmpty() ? day : day + "  " + record.number);
    }
}
