package eu.galsano.ubktouch;

import unnamed.AppIconSource;

interface IUserService {
    // Shizuku ends a user service through this transaction code.
    void destroy() = 16777114;

    void attachClient(IBinder clientBinder) = 1;
    String getGlobalSetting(String key) = 2;
    String getSecureSetting(String key) = 3;
    int getSystemSettingInt(String key, int defaultValue) = 4;
    boolean putGlobalSetting(String key, String val) = 5;
    boolean putSecureSetting(String key, String val) = 6;
    boolean putSystemSettingInt(String key, int val) = 7;
    boolean grantSecureSettingsPermission(String packageName) = 8;
    List<AppIconSource> getRecents(int maxNum, boolean topOnly) = 9;
    AppIconSource previousApp() = 10;
    void removeFromRecents(boolean isInvocationFromOverviewScreen, String packageName) = 11;
    void removeFromRecentsAndStopApp(String packageName) = 12;
    void removeTaskIDFromRecents(String recentTaskID) = 13;
    void rootStopApp(String packageName) = 14;
    void rootStopForegroundApp(String packageName) = 15;
}
