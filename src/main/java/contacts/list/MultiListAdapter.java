/*
 * One adapter serving six row kinds, fixed per instance by viewType from the constructor: 0
 * call-block contacts with check icons, 1 emails, 2 languages, 3 phone numbers with call, message
 * and video buttons, 4 search history with relative times, and 5 or any other value quick-response
 * strings. getItemCount, onCreateViewHolder and onBindViewHolder all switch on the same field, so
 * items must hold the element type that viewType expects. payload carries a per-kind extra object
 * (a DependencyHelper, CallHelper, telecom Call or caller-supplied value) that SearchClickListener
 * and sendEmail read back through the adapter.
 */
package contacts.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.telecom.Call;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.ActivityBlockCallList;
import com.zentarel.phonecontacts.addressbook.activity.SearchActivity;
import com.zentarel.phonecontacts.addressbook.models.ContactModel_Favorites;
import com.zentarel.phonecontacts.addressbook.models.EmailModel;
import com.zentarel.phonecontacts.addressbook.models.LanguageModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;

import app.ads.AppPrefs;
import telephony.CallHelper;
import app.calllog.OptionClickListener;
import app.contacts.data.StatRecord;
import app.util2.AppUtils;
import quickresponse.QuickResponseViewHolder;
import app.store.DependencyHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class MultiListAdapter extends RecyclerView.Adapter {

    /**
     * Set by each constructor and never changed; the viewType argument RecyclerView passes to
     * onCreateViewHolder is ignored in favor of this.
     */
    public final int viewType;
    public final Context context;
    /**
     * Raw List whose element type depends on viewType: ContactModel_Favorites, EmailModel,
     * LanguageModel, PhoneModel, StatRecord or String.
     */
    public List items;
    /**
     * Readers cast this to whatever the constructor stored; sendEmail treats it as a String.
     */
    public Object payload;

    /**
     * viewType 4; payload is the DependencyHelper whose secondary SearchClickListener casts to
     * SearchActivity.
     */
    public MultiListAdapter(SearchActivity context, List<StatRecord> searchList, DependencyHelper adapter) {
        this.viewType = 4;
        this.items = new ArrayList();
        this.context = context;
        this.items = searchList;
        this.payload = adapter;
    }

    /**
     * viewType 0; payload is only an empty list, and binding requires the context to be an
     * ActivityBlockCallList.
     */
    public MultiListAdapter(Context context,  ArrayList<ContactModel_Favorites> arrayList) {
        this.viewType = 0;
        this.payload = new ArrayList<>();
        this.context = context;
        this.items = arrayList;
        this.payload = new ArrayList<>();
    }

    /**
     * The subject is "Hello " followed by payload, giving "Hello null" when payload is null, while
     * any non-String payload throws ClassCastException. The second setType replaces the first, so
     * the chooser lists message/rfc822 handlers. AppPrefs is updated only after the chooser
     * starts.
     */
    public static void sendEmail(MultiListAdapter adapter, String address) {
        Context context = adapter.context;
        Intent selectorIntent = new Intent(Intent.ACTION_SEND);
        String str = (String) adapter.payload;
        selectorIntent.setType("text/plain");
        selectorIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        selectorIntent.putExtra(Intent.EXTRA_SUBJECT, "Hello " + str);
        selectorIntent.putExtra(Intent.EXTRA_TEXT, "Hello");
        selectorIntent.setType("message/rfc822");
        try {
            context.startActivity(Intent.createChooser(selectorIntent, "Send email using..."));
            new AppPrefs(context).setAppOn(true);
        } catch (ActivityNotFoundException ex){
            Toast.makeText(context, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount(){
        // Every branch returns items.size(), so a null items list throws here.
        switch (this.viewType) {
            case 0:
                return ((ArrayList<ContactModel_Favorites>) this.items).size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            case 3:
                return this.items.size();
            case 4:
                return this.items.size();
            default:
                return ((ArrayList) this.items).size();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        AppCompatImageView imageView;
        switch (this.viewType) {
            case 0:
                ContactRowViewHolder contactRowViewHolder = (ContactRowViewHolder) holder;
                ContactModel_Favorites contactModel_Favorites = ((ArrayList<ContactModel_Favorites>) this.items).get(position);
                ((ActivityBlockCallList) this.context).getClass();
                // An icon is set on every bind, so a recycled row never keeps the previous item's
                // check state.
                int checkIcon = R.drawable.ic_check;
                if (contactModel_Favorites.isSelected()) {
                    imageView = contactRowViewHolder.selectIcon;
                } else {
                    imageView = contactRowViewHolder.selectIcon;
                    checkIcon = R.drawable.ic_uncheck;
                }
                imageView.setImageResource(checkIcon);
                // A null or empty name hides the name row. A recycled
                // row is made visible again once it gets a name.
                if (contactModel_Favorites.getName() == null || contactModel_Favorites.getName().equals("")) {
                    contactRowViewHolder.nameText.setVisibility(View.GONE);
                } else {
                    contactRowViewHolder.nameText.setText(contactModel_Favorites.getName());
                    contactRowViewHolder.nameText.setVisibility(View.VISIBLE);
                }
                contactRowViewHolder.numberText.setText(contactModel_Favorites.getNumber());
                // The delete handler gets this bind's position, holder and model, so it acts on
                // the row as bound now.
                contactRowViewHolder.deleteButton.setOnClickListener(new OptionClickListener(position, 2, this, contactRowViewHolder, contactModel_Favorites));
                contactRowViewHolder.itemView.setOnLongClickListener(new SelectAllLongClickListener(this, 0));
                return;
            case 1:
                EmailViewHolder emailViewHolder = (EmailViewHolder) holder;
                // Only the last row hides its divider; setting both cases resets recycled views.
                if (position == this.items.size() - 1) {
                    emailViewHolder.divider.setVisibility(View.GONE);
                } else {
                    emailViewHolder.divider.setVisibility(View.VISIBLE);
                }
                emailViewHolder.typeView.setText(((EmailModel) this.items.get(position)).getEmailType().getEmailType());
                String emailName = ((EmailModel) this.items.get(position)).getEmailName();
                emailViewHolder.emailView.setText(emailName);
                // The card and the whole row get separate listeners, modes 0 and 1, for the same
                // position.
                emailViewHolder.cardView.setOnClickListener(new EmailNameClickListener(this, position, 0));
                emailViewHolder.itemView.setOnClickListener(new EmailNameClickListener(this, position, 1));
                return;
            case 2:
                LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
                LanguageModel languageModel = (LanguageModel) this.items.get(position);
                // Same last-row divider rule as the email rows.
                if (position == this.items.size() - 1) {
                    languageViewHolder.dividerLine.setVisibility(View.GONE);
                } else {
                    languageViewHolder.dividerLine.setVisibility(View.VISIBLE);
                }
                languageViewHolder.flagImage.setImageResource(languageModel.getLangImage());
                languageViewHolder.languageName.setText(languageModel.getLangName());
                // Selection shows only through the check icon, chosen afresh on each bind.
                int i2 = R.drawable.ic_check;
                if (!languageModel.isSelected()) {
                    i2 = R.drawable.ic_uncheck;
                }
                languageViewHolder.radioImage.setImageResource(i2);
                languageViewHolder.itemView.setOnClickListener(new PositionClickListener(this, position, 0));
                return;
            case 3:
                final PhoneNumberViewHolder phoneShowViewHolder = (PhoneNumberViewHolder) holder;
                // At position 0 this branch hides the more button; other rows show it.
                // Every row binds its number.
                if (position == 0) {
                    phoneShowViewHolder.moreButton.setVisibility(View.GONE);
                } else {
                    phoneShowViewHolder.moreButton.setVisibility(View.VISIBLE);
                }
                if (position == this.items.size() - 1) {
                    phoneShowViewHolder.divider.setVisibility(View.GONE);
                } else {
                    phoneShowViewHolder.divider.setVisibility(View.VISIBLE);
                }
                PhoneModel phoneModel = ((PhoneModel) this.items.get(position));
                phoneShowViewHolder.numberText
                        .setText(phoneModel.getCallNumber());
                phoneShowViewHolder.typeText
                        .setText(AppUtils.parsePhoneType(phoneModel.getCallType()).getPhoneType());
                // Modes 0 to 3 go to the call, more, message and video-call buttons; each listener
                // holds the PhoneModel rather than the position.
                phoneShowViewHolder.callButton.setOnClickListener(new PhoneActionClickListener(this, phoneModel, 0));
                phoneShowViewHolder.moreButton.setOnClickListener(new PhoneActionClickListener(this, phoneModel, 1));
                phoneShowViewHolder.messageButton.setOnClickListener(new PhoneActionClickListener(this, phoneModel, 2));
                phoneShowViewHolder.videoCallButton.setOnClickListener(new PhoneActionClickListener(this, phoneModel, 3));
                return;
            case 4:
                SearchHistoryViewHolder searchViewHolder = (SearchHistoryViewHolder) holder;
                searchViewHolder.nameView.setText(((StatRecord) this.items.get(position)).label);
                StatRecord searchHistory = (StatRecord) this.items.get(position);
                // timestamp is taken as milliseconds since the epoch, and getYear, getMonth and
                // getDate use the default time zone, so day boundaries are local.
                Date firstDate = new Date(searchHistory.timestamp);
                Date secondDate = new Date(System.currentTimeMillis());
                SimpleDateFormat sdf;
                // The month check also requires the same year. Same month with today's day at most one past
                // the entry's day: time, e.g. entry on the 3rd and today the 4th gives "h:mm aa".
                // Same month and further apart: "dd MMM". Other month of the same year: "dd MMM".
                // Otherwise "dd MMM yyyy". A future day gives a negative difference, which also
                // shows the time.
                if (firstDate.getYear() == secondDate.getYear() && (firstDate.getMonth() - secondDate.getMonth()) == 0) {
                    // i is 1 for a date and 0 for a time; e.g. an entry on the 10th seen on the
                    // 20th of the same month gives 10 > 1, so "dd MMM".
                    int i = 1;
                    if ((secondDate.getDate() - firstDate.getDate()) <= 1) {
                        i = 0;
                    }
                    if (i != 0) {
                        sdf = new SimpleDateFormat("dd MMM", Locale.getDefault());
                    } else {
                        sdf = new SimpleDateFormat("h:mm aa", Locale.getDefault());
                    }
                } else if (secondDate.getYear() - firstDate.getYear() == 0) {
                    sdf = new SimpleDateFormat("dd MMM", Locale.getDefault());
                } else {
                    // An earlier year, e.g. an entry in December seen the following January, gets
                    // the full date.
                    sdf = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault());
                }
                searchViewHolder.timeView.setText(sdf.format(firstDate));
                // The row and its close button share one listener class, modes 0 and 1, with the
                // position at bind time.
                searchViewHolder.itemView.setOnClickListener(new SearchClickListener(this, position, 0));
                searchViewHolder.closeButton.setOnClickListener(new SearchClickListener(this, position, 1));
                return;
            default:
                ((QuickResponseViewHolder) holder).textView.setText(((ArrayList<String>) this.items).get(position));
                final String quickResponse = ((ArrayList<String>) this.items).get(position);
                ((QuickResponseViewHolder) holder).textView.setOnClickListener(new PositionClickListener(this, position, 4));
                return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
        // Every kind but the default inflates with the adapter's context; quick-response rows use
        // the parent's.
        Context context = this.context;
        switch (this.viewType) {
            case 0:
                return new ContactRowViewHolder(LayoutInflater.from(context).inflate(R.layout.row_call_block, parent, false));
            case 1:
                return new EmailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_email, parent, false));
            case 2:
                return new LanguageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_language, parent, false));
            case 3:
                return new PhoneNumberViewHolder(LayoutInflater.from(context).inflate(R.layout.more_number_row, parent, false));
            case 4:
                return new SearchHistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false));
            default:
                return new QuickResponseViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_response_list_call_screen, parent, false));
        }
    }

    /**
     * viewType 3 for phone numbers; payload is a new CallHelper built on the same context.
     */
    public MultiListAdapter(Context context, List list) {
        this.viewType = 3;
        this.context = context;
        this.items = list;
        this.payload = new CallHelper(context);
    }

    /**
     * The caller picks viewType directly; this is the only way to get kinds 1 and 2, and values
     * outside 0 to 4 bind as quick responses, which then need items of Strings.
     */
    public MultiListAdapter(Context context, List list, Object obj, int i) {
        this.viewType = i;
        this.context = context;
        this.items = list;
        this.payload = obj;
    }

    /**
     * viewType 5; payload holds the telecom Call passed in.
     */
    public MultiListAdapter(FragmentActivity context, ArrayList<String> arrayList, Call call) {
        this.viewType = 5;
        this.items = new ArrayList();
        this.context = context;
        this.items = arrayList;
        this.payload = call;
    }
}
