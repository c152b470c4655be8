/*
 * Lets the user choose the app language from six fixed entries, with a native ad on top unless the
 * is_remove_ads preference is set. The saved code in pref_selected_language marks its entry as
 * selected, and English is selected when nothing matches. One entry is then moved to the front:
 * the device-language entry when a saved code matched, otherwise English. The list goes to
 * MultiListAdapter with a ResultObserver callback, while the done and optional back buttons go to
 * LanguageSelectListener.
 */
package com.zentarel.phonecontacts.addressbook.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.BoloApplication;
import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.models.LanguageModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.ads.AdUtils;
import app.ads.AppPrefs;
import app.ads.NativeAdListener;
import app.ads.NativeAdLoadedListener;
import app.ui.listeners.LanguageSelectListener;

import contacts.list.MultiListAdapter;

import base.BaseActivity;

import callbacks.ResultObserver;

public class LanguageActivity extends BaseActivity {
    public MaterialCardView backButton;
    public boolean showBackButton = false;
    public LanguageModel selectedLanguage;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_language);
        ShimmerFrameLayout shimmerFrameLayout = this.findViewById(R.id.shimmer_view_container);
        TemplateView mNativeAdView = this.findViewById(R.id.my_template);
        new AppPrefs(this);
        ArrayList adDisplay = AdUtils.contacts;
        // Ads load only when is_remove_ads is false; otherwise the template and its shimmer
        // placeholder are hidden. Both ad listeners get the same view pair.
        if (!BoloApplication.instance.getBooleanPref("is_remove_ads")) {
            AdLoader adLoader = (new AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")).forNativeAd(new NativeAdLoadedListener(mNativeAdView, shimmerFrameLayout, this)).withAdListener(new NativeAdListener(mNativeAdView, shimmerFrameLayout, this)).build();
            AdRequest adRequest = (new AdRequest.Builder()).build();
            // The second argument asks for a single ad.
            adLoader.loadAds(adRequest, 1);
        } else {
            mNativeAdView.setVisibility(View.GONE);
            shimmerFrameLayout.setVisibility(View.GONE);
        }

        this.showBackButton = this.getIntent().getBooleanExtra("isShowBack", false);
        this.backButton = this.findViewById(R.id.ivBack);
        // Back appears only when the caller passes isShowBack as true; INVISIBLE keeps its space
        // in the layout.
        if (this.showBackButton) {
            this.backButton.setOnClickListener(new LanguageSelectListener(this, 0));
            this.backButton.setVisibility(View.VISIBLE);
        } else {
            this.backButton.setVisibility(View.INVISIBLE);
        }

        this.findViewById(R.id.ivDone).setOnClickListener(new LanguageSelectListener(this, 1));
        // The empty default means no language has been saved.
        String code = BoloApplication.instance.prefs.getString("pref_selected_language", "");
        String defaultCode = Locale.getDefault().getLanguage();
        ArrayList items = new ArrayList();
        items.add(new LanguageModel("English", "en", R.drawable.photo_english));
        items.add(new LanguageModel("Hindi", "hi", R.drawable.photo_hindi));
        items.add(new LanguageModel("Spanish", "es", R.drawable.photo_spanish));
        items.add(new LanguageModel("Portuguese", "pt", R.drawable.photo_portuguese));
        items.add(new LanguageModel("Italian", "it", R.drawable.photo_italy));
        items.add(new LanguageModel("Germany", "de", R.drawable.photo_german));
        // English stays selectedLanguage unless the saved code matches another entry.
        this.selectedLanguage = (LanguageModel)items.get(0);
        boolean ascArticle = false;
        LanguageModel model = null;
        // Marks the saved language and remembers the device language to list it first
        if (code != null && !code.trim().isEmpty()) {
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
                LanguageModel language = (LanguageModel)iterator.next();
                if (code.equals(language.getLangCode())) {
                    language.setSelected(true);
                    this.selectedLanguage = language;
                    ascArticle = true;
                } else {
                    language.setSelected(false);
                }

                // The device-language entry is only noted inside this block, so with no saved code
                // it is never found.
                if (defaultCode != null && !defaultCode.trim().isEmpty() && defaultCode.equals(language.getLangCode())) {
                    model = language;
                }
            }
        }

        // Without a saved language English is selected
        if (!ascArticle) {
            // This also runs when a saved code matched nothing, and then English replaces any
            // device-language entry found above; for example, saved "fr" on a Hindi device selects
            // English and moves it first, not Hindi.
            Iterator englishIterator = items.iterator();

            while(true) {
                if (!englishIterator.hasNext()) {
                    break;
                }

                LanguageModel item = (LanguageModel)englishIterator.next();
                if (item.getLangCode().equals("en")) {
                    item.setSelected(true);
                    model = item;
                    break;
                }
            }
        }

        // Example: saved "hi" on a Spanish device gives the order Spanish, English, Hindi,
        // Portuguese, Italian, Germany.
        if (model != null) {
            items.remove(model);
            items.add(0, model);
        }

        ((RecyclerView)this.findViewById(R.id.listLanguages)).setAdapter(new MultiListAdapter(this, items, new ResultObserver(this, 27), 2));
    }
}
