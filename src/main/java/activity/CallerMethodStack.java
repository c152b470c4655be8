package activity;

import android.os.Parcelable;

/**
 * Shape this code reads: the parcelable type AppUtils.getTypedParcelable reads from a bundle.
 */
public abstract class CallerMethodStack implements Parcelable {
}
