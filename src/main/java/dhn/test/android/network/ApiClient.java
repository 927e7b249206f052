package dhn.test.android.network;

/**
 * Addresses of the app's server. The base comes from the Java system property "photosuit.server"
 * (default http://localhost:8080/), and every URL the app uses is built on it.
 */
public class ApiClient {

    public static String serverBase() {
        String base = System.getProperty("photosuit.server", "http://localhost:8080/");
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * Ends with "/", as Retrofit needs for its base URL.
     */
    public String getBaseUrl() {
        return serverBase();
    }

    /**
     * The daily meta request (POST, device params as a form).
     */
    public String getUrl() {
        return serverBase() + "api/meta";
    }
}
