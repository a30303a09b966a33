/*
 * Data binding for a permission row with a ScrollView root and five mapped children in slots 1 to
 * 5. Binding has no variables and only clears a dirty flag guarded by the instance lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.R;

public final class PermissionItemBinding extends AbstractPermissionItemBinding {

    public static final SparseIntArray viewIdMap;
    public long dirtyFlags = -1;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.permission_icon, 1);
        viewIdMap.put(R.id.title, 2);
        viewIdMap.put(R.id.subtitle, 3);
        viewIdMap.put(R.id.action_button, 4);
        viewIdMap.put(R.id.shields, 5);
    }

    public PermissionItemBinding(View view) {
        this(view, BaseDataBinding.mapBindings(view, 6, null, viewIdMap));
    }

    private PermissionItemBinding(View view, Object[] bindings) {
        // Of the mapped views, only the Switch in slot 4 and the RecyclerView in slot 5 go to the
        // parent; bindings[0] is the root, whose tag is cleared here.
        super(null, view, (Switch) bindings[4], (RecyclerView) bindings[5]);
        ((ScrollView) bindings[0]).setTag(null);
        setRootTag(view);
        synchronized (this) {
            // Marks a pending binding until executeBindings runs.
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
