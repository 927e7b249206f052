/*
 * Builds the Retrofit instance that the network services share. getRetrofit creates it on the
 * first call from a base URL that is read once when the class loads. It adds Gson conversion, an
 * OkHttp client with logging and 60-second timeouts, and an executor that delivers replies through
 * the main looper. Later calls return that same instance.
 */
package app.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import dhn.test.android.network.ApiClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

public class ApiClientFactory {
    static OkHttpClient httpClient;
    static ApiClient configHelper = new ApiClient();
    /**
     * This is evaluated once during class initialisation, so the value is fixed for the life of
     * the process.
     */
    public static final String baseUrl = configHelper.getBaseUrl();


    private static Retrofit retrofit = null;

    public static Retrofit getRetrofit() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and the full body of every request and reply.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        // With retries off, a failed connection reaches the caller as an error and OkHttp does not
        // repeat the request.
        okHttpClientBuilder.retryOnConnectionFailure(false);
        okHttpClientBuilder.readTimeout(60L, TimeUnit.SECONDS);
        okHttpClientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        okHttpClientBuilder.addInterceptor(loggingInterceptor);
        httpClient = okHttpClientBuilder.build();

        // This is a lazy singleton: only the first call configures Retrofit, so the builder
        // settings below have no effect on later calls.
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            builder.baseUrl(baseUrl);
            builder.addConverterFactory(GsonConverterFactory.create());
            builder.client(httpClient);
            // Replies come back on the main thread, as Retrofit does on a device (it only detects
            // Android on Dalvik, so the Robolectric host needs it said).
            builder.callbackExecutor(new MainThreadExecutor());
            retrofit = builder.build();
        }
        System.out.print("retrofit==>"+retrofit);
        return retrofit;
    }


    /**
     * Hands each callback to the main looper's queue, so it runs on the main thread after any work
     * already queued there.
     */
    static class MainThreadExecutor implements java.util.concurrent.Executor {
        private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
