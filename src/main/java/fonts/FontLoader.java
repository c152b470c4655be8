package fonts;

import android.content.res.Resources;
import android.graphics.Typeface;

/**
 * The regular and bold faces the lists and tabs use. The app ships no font files, so these are the
 * system sans-serif faces; the Resources argument is kept for the callers' shape.
 */
public final class FontLoader {

    private FontLoader() {
    }

    public static Typeface getRegularFont(Resources resources) {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getBoldFont(Resources resources) {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface getRegularTypeface(Resources resources) {
        return getRegularFont(resources);
    }

    public static Typeface getBoldTypeface(Resources resources) {
        return getBoldFont(resources);
    }

    public static Typeface getTypeface(Resources resources) {
        return getRegularFont(resources);
    }

    public static Typeface loadRegular(Resources resources) {
        return getRegularFont(resources);
    }

    public static Typeface loadBold(Resources resources) {
        return getBoldFont(resources);
    }
}
