/*
 * Listens for item selection and acts by type. With type 0 the target is a spinner holder, and for
 * any position other than -1 its popup, if one is set, has its list selection made visible. With
 * any other type the target is a SearchView, and the selected position goes to its i method.
 * Clearing the selection does nothing.
 */
package app.util3;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class OnItemSelectedHandler implements AdapterView.OnItemSelectedListener {

    public final int type;
    public final Object target;
    public OnItemSelectedHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        switch (this.type) {
            case 0: {
                if (i != -1) {
                    DropdownPopup dropdownPopup = ((DropdownSpinnerHolder) this.target).popup;
                    if (dropdownPopup != null) {
                        dropdownPopup.setListSelectionHidden(false);
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                ((SearchView) this.target).i(i);
                return;
            }
        }
    }
}
