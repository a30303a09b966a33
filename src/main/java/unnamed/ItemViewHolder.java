/*
 * Caches the four child views of one list row, looked up once by id when the holder is built, so
 * binding code can set the title, summary and both icons without repeated findViewById calls.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import eu.galsano.ubktouch.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView iconImage;
    public final ImageView actionIcon;

    public ItemViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.item_title);
        subtitleText = itemView.findViewById(R.id.summary);
        iconImage = itemView.findViewById(R.id.item_icon);
        actionIcon = itemView.findViewById(R.id.action_icon);
    }
}
