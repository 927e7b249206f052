package dhn.test.android.util;

/**
 * Request code for the app's details page in the system settings.
 */
public class Constants {
    public static final int REQUEST_APP_SETTINGS = 168;
}
