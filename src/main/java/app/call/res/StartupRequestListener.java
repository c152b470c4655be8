package app.call.res;

import com.zentarel.phonecontacts.addressbook.BoloApplication;

import network.Request;

/**
 * Holds one application instance in a final field, set once at construction. It takes the answer
 * of the start-up request: the handler's body is not in the tree, so the answer is not used, and
 * a failure (the request URL is never decoded here) ends the request quietly.
 */
public final class StartupRequestListener implements Request.Listener<String>, Request.ErrorListener {
    public final BoloApplication application;

    public StartupRequestListener(BoloApplication application) {
        this.application = application;
    }

    @Override
    public void onResponse(String response) {
    }

    @Override
    public void onErrorResponse(Exception error) {
    }
}
