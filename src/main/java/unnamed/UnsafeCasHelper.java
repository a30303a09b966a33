package unnamed;

import sun.misc.Unsafe;

public abstract class UnsafeCasHelper {

    public static boolean compareAndSwapRetry(final Unsafe unsafe, final CasTargetObject object, final long offset, final Object expected, final Object update) {

        // Retry while the field still holds the expected value, so a spurious CAS failure is not reported as a loss

        do {

            if (unsafe.compareAndSwapObject(object, offset, expected, update))
                return true;

        } while (unsafe.getObject(object, offset) == expected);

        // Reached only once the field holds something other than expected, meaning another writer
        // changed it first.
        return false;

    }
}
