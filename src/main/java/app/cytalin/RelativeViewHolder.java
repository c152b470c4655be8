/*
 * RecyclerView holder whose item view is the binding's root, which must be a RelativeLayout; it
 * keeps the binding for later use.
 */
package app.cytalin;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import a4.ItemBinding;

public final class RelativeViewHolder extends RecyclerView.ViewHolder {
    public final ItemBinding binding;
    public RelativeViewHolder(ItemBinding resource) {
        super((RelativeLayout) resource.root);
        this.binding = resource;
    }
}
