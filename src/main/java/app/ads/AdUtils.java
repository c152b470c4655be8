/*
 * Shows an adaptive AdMob banner inside a caller's layout and loads the user's starred contacts
 * into a shared static list. showBanner checks the network and the remove-ads preference, then
 * calls loadBanner. loadBanner creates the AdView, stores it in the static adView field, sizes it
 * to the container and starts the request. showBanner then places that view in the banner
 * container, and BannerAdListener later reacts to the load result using the same three views.
 * loadFavoriteContacts runs one content-provider query for starred contacts plus one per contact,
 * and publishes the result in favoriteContacts.
 */
package app.ads;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.component.contact_component.ContactModel;
import com.zentarel.phonecontacts.addressbook.models.PhoneModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import java.util.ArrayList;

public abstract class AdUtils {
    /**
     * Holds the banner made by the latest loadBanner call; showBanner reads it right afterwards to
     * attach it, so each call replaces the previous reference.
     */
    public static AdView adView;
    public static ArrayList contacts = new ArrayList();
    /**
     * Replaced as a whole at the end of each loadFavoriteContacts run that gets that far; after an
     * exception it keeps its earlier list.
     */
    public static ArrayList favoriteContacts = new ArrayList();

    public static void loadBanner(Activity activity, RelativeLayout adContainer, LinearLayoutCompat bannerContainer, ShimmerFrameLayout shimmerLayout, String admobBanner) {
        AdView adView2 = new AdView(activity);
        adView = adView2;
        adView2.setAdUnitId(admobBanner);
        BaseAdView ad= adView;
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);
        float f = outMetrics.density;
        // Width is 0 before the container has been laid out, so the full screen width is used
        // instead; both values are in pixels.
        float width = bannerContainer.getWidth();
        if (width == 0.0f) {
            width = outMetrics.widthPixels;
        }
        // The adaptive size takes a width in dp, so pixels are divided by density: 1080 pixels at
        // density 2.625 gives 411.43, truncated to 411.
        ad.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (width / f)));
        AdRequest build = new AdRequest.Builder().build();
        adView.loadAd(build);
        // The listener gets the shimmer and both containers so it can hide just the placeholder on
        // load or collapse the whole slot on failure.
        adView.setAdListener(new BannerAdListener(shimmerLayout, bannerContainer, adContainer, activity));
    }

    public static void showBanner(Activity activity, RelativeLayout adContainer, LinearLayoutCompat bannerContainer, ShimmerFrameLayout shimmerLayout, String admobBanner) {
        Object systemService = activity.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) systemService).getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so it counts as offline.
        boolean z = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        if (z && !BoloApplication.instance.getBooleanPref("is_remove_ads")) {
            try {
                loadBanner(activity, adContainer, bannerContainer, shimmerLayout, admobBanner);
                // Any earlier banner is removed first, so the container holds just the new AdView.
                bannerContainer.removeAllViews();
                bannerContainer.addView(adView);
                // Returning here keeps the visibility resets below from running on success.
                return;
            } catch (Exception unused) {
            }
        }
        // Reached when offline, when ads are removed, or when loading or attaching the banner
        // throws.
        shimmerLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.GONE);
        bannerContainer.setVisibility(View.GONE);
    }

    /**
     * Errors are swallowed: an exception anywhere skips the final assignment, so callers still see
     * the previous favoriteContacts.
     */
    public static void loadFavoriteContacts() {
        Context context;
        try {
            context = BoloApplication.instance;
            // The list is built apart and replaced once, so a null cursor leaves it empty rather
            // than holding an earlier result, and reloads running together don't fill one list.
            ArrayList favorites = new ArrayList();
            ContentResolver contentResolver = context.getContentResolver();
            String strPath = "display_name ASC";
            // Only contacts whose starred column is 1 are selected, sorted by display name, and
            // try-with-resources closes the cursor.
            try (Cursor query = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, "starred=?", new String[]{"1"}, strPath)) {
            if (query == null) {
                Toast.makeText(context, "Something went wrong.Please try again", Toast.LENGTH_SHORT).show();
            } else if (query.getCount() > 0) {
                while (query.moveToNext()) {
                    String string = query.getString(query.getColumnIndex("_id"));
                    String string2 = query.getString(query.getColumnIndex("display_name"));
                    String string3 = query.getString(query.getColumnIndex("photo_uri"));
                    // strPath now serves as the phone selection; the sort order was already passed
                    // to the outer query, so it is unaffected.
                    strPath = "contact_id =?";
                    String[] strArr = new String[1];
                    strArr[0] = string;
                    Cursor query2 = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, strPath, strArr, null);
                    // Only the first phone row is used, and a starred contact with no phone rows
                    // is left out.
                    if (query2.moveToNext()) {
                        int i = query2.getInt(query2.getColumnIndex("raw_contact_id"));
                        // In the phone data table, data1 holds the number and data2 its type code.
                        String string4 = query2.getString(query2.getColumnIndex("data1"));
                        String number_type = query2.getString(query2.getColumnIndex("data2"));
                        ContactModel contactModel = new ContactModel();
                        contactModel.setId(string);
                        contactModel.setName(string2);
                        contactModel.setDisplayNumber(string4);
                        contactModel.setRaw_contact_id(i);
                        contactModel.setImgUri(string3);
                        // Every favorite gets the same favorites title here rather than the
                        // initial of its name.
                        contactModel.setFirstLetter(BoloApplication.instance.getString(R.string.title_favorites));
                        ArrayList phoneModel = new ArrayList();
                        PhoneModel phoneModel2 = new PhoneModel();
                        phoneModel2.setCallNumber(string4);
                        phoneModel2.setCallType(number_type);
                        phoneModel.add(phoneModel2);
                        contactModel.setNumbers(phoneModel);
                        contactModel.setFavorite(true);
                        favorites.add(contactModel);
                    }
                    // This cursor is not in try-with-resources, so it is closed by hand on each
                    // pass.
                    query2.close();
                }
            }
            }
            favoriteContacts = favorites;
        } catch (Exception exp) {
            exp.getMessage();
        }
    }
}
