/*
 * Holds one int resource id, assigned in a static initializer.
 */
package unnamed;

public abstract class DataBindingResIds {
    public static final int dataBinding;

    static {
        dataBinding = 2131362059;
    }

    public DataBindingResIds() {
    }
}
