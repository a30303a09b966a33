package eu.galsano.preference;

@SuppressWarnings("ALL")
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "eu.galsano.preference";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cursor";
  public static final String APP_PACKAGE = "eu.galsano.ubktouch";
}
