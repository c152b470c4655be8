package app.call.res;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

/**
 * Holds one application instance in a final field, set once at construction.
 */
public final class ApplicationHolder {
    public final BoloApplication application;

    public ApplicationHolder(BoloApplication application) {
        this.application = application;
    }
}
