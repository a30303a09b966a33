/*
 * Re-exposes the fragment library's view_tree_view_model_store_owner id, copied in the static
 * block when this class is first initialized.
 */
package unnamed;

import androidx.fragment.R;

public abstract class ViewModelOwnerIds {

    public static final int view_tree_view_model_store_owner;

    static {
        view_tree_view_model_store_owner = R.id.view_tree_view_model_store_owner;
    }
}
