/*
 * Data binding for a layout with a CardView root and one mapped ExpandableItem. There are no
 * variables, so binding only tracks a dirty flag guarded by the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.hendraanggrian.recyclerview.widget.ExpandableItem;

import eu.galsano.preference.R;

public final class ExpandableRowBinding extends AbstractExpandableRowBinding {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1;

    static {
        viewIdMap = new SparseIntArray();
        // Slot 1 is the row item and slot 0 holds the root, which gives the two slots mapped in
        // the constructor.
        viewIdMap.put(R.id.row, 1);
    }

    public ExpandableRowBinding(View view) {
        this(view, BaseDataBinding.mapBindings(view, 2, null, viewIdMap));
    }

    private ExpandableRowBinding(View view, Object[] bindings) {
        super(null, view, (ExpandableItem) bindings[1]);
        ((CardView) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Set to 1 before requestRebind so hasPendingBindings reports true until
            // executeBindings clears it.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
}
