/*
 * Relays a boolean outcome to the StreamSettingsFragment reached through owner.owner: on success
 * it refreshes the fragment, on failure it shows a toast and calls StreamSettingsFragment.revert.
 * The mode chosen at construction selects the branch; mode 0 takes the plain path, while any other
 * value, before refreshing, also resets RING_SYSTEM_PROBE_LAST_ATTEMPT to 0 when
 * ARE_RING_AND_SYSTEM_STREAMS_LINKED reads -1.
 */
package unnamed;

import eu.galsano.preference.AppSettings;

public final class RingStreamCallback implements ResultListener {

    public final int mode;
    public final FragmentHolder owner;

    public RingStreamCallback(FragmentHolder owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onResult(boolean result) {

        switch (mode) {
            case 0 -> {

                StreamSettingsFragment fragment = owner.owner;
                // A fragment that is no longer added has no context for the toast or refresh, so
                // the result is dropped.
                if(!fragment.isAdded())
                    return;

                if (result) {

                    fragment.refresh();

                } else {

                    ActionResolver.showToast(fragment.requireContext(), 2131952858, 0);
                    StreamSettingsFragment.revert(fragment);

                }

            }
            // Every mode other than 0 lands here, not only 1.
            default -> {

                StreamSettingsFragment fragment = owner.owner;
                if(!fragment.isAdded())
                    return;

                if (result) {

                    // Reset the probe timestamp while the link between ring and system streams is still unknown
                    if (ActionRepository.getInt(AppSettings.ARE_RING_AND_SYSTEM_STREAMS_LINKED) == -1)
                        ActionRepository.putLong(AppSettings.RING_SYSTEM_PROBE_LAST_ATTEMPT, 0L);
                    fragment.refresh();

                } else {

                    ActionResolver.showToast(fragment.requireContext(), 2131952858, 0);
                    StreamSettingsFragment.revert(fragment);

                }

            }
        }

    }


}
