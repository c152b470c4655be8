/*
 * Shows a fixed list of 999 speed-dial slot numbers, labeled 1 to 999. The slot equal to
 * selectedPosition is highlighted with a divider, a bold typeface and the dotedLine color. Each
 * row gets a PositionClickListener carrying its zero-based position, and that listener reports the
 * tap.
 */
package contacts.list;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zentarel.phonecontacts.addressbook.R;
import com.zentarel.phonecontacts.addressbook.activity.SpeedDialActivity;

import app.ui.listeners.SpeedDialHolder;
import fonts.FontLoader;

public final class SpeedDialAdapter2 extends RecyclerView.Adapter {
    public Typeface regularTypeface = null;
    public Typeface selectedTypeface = null;
    public final Context context;
    /**
     * One-based slot number, compared with position + 1 when binding.
     */
    public int selectedPosition;
    public final SpeedDialHolder callback;

    public SpeedDialAdapter2(SpeedDialActivity context, String selectedPosition, SpeedDialHolder callback) {
        this.context = context;
        // The slot arrives as text, and a non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        this.selectedPosition = Integer.parseInt(selectedPosition);
        this.callback = callback;

        // Below API 26 both typefaces stay null, and binding then passes null to setTypeface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            regularTypeface = FontLoader.getRegularTypeface(context.getResources());
            selectedTypeface = FontLoader.getBoldTypeface(context.getResources());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeedDialViewHolder2(LayoutInflater.from(context).inflate(R.layout.item_numbers,parent,false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int color;
        SpeedDialViewHolder2 speedDialViewHolder = (SpeedDialViewHolder2) holder;
        // Example: selectedPosition 3 matches the row at position 2, which is labeled 3.
        if(selectedPosition == position+1){
            speedDialViewHolder.divider.setVisibility(View.VISIBLE);
            speedDialViewHolder.numberText.setTypeface(selectedTypeface);
            color = R.color.dotedLine;
        }else{
            speedDialViewHolder.divider.setVisibility(View.GONE);
            speedDialViewHolder.numberText.setTypeface(regularTypeface);
            color = R.color.black;
        }
        speedDialViewHolder.numberText.setTextColor(context.getColor(color));

        speedDialViewHolder.numberText.setText(String.valueOf(position+1));
        speedDialViewHolder.itemView.setOnClickListener(new PositionClickListener(this, position, 1));
    }

    @Override
    public final int getItemCount() {
        // Constant count with no backing list, so every label and click position comes from the
        // row position alone.
        return 999;
    }

}
