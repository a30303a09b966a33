/*
 * Holds one int resource id that a static initializer assigns, read at run time.
 */
package unnamed;

public abstract class PlayServicesResIds {
    public static final int common_google_play_services_unknown_issue;

    static {
        common_google_play_services_unknown_issue = 2131951869;
    }

    public PlayServicesResIds() {
    }
}
