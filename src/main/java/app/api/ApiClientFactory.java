package app.api;

import d.F;

import dhn.test.android.network.ApiClient;

import f.w;

import java.util.concurrent.TimeUnit;

public class ApiClientFactory {
    static F httpClient;
    static ApiClient configHelper = new ApiClient();
    /**
     * Read once when the class loads; later changes in the helper are not seen here.
     */
    public static final String baseUrl = configHelper.getBaseUrl();


    private static w retrofit = null;

    public static w getRetrofit() {
        d.b.a_2 loggingInterceptor = new d.b.a_2();
        loggingInterceptor.a(d.b.a_2.a_3.BODY);
        F.a_2 okHttpClientBuilder = new F.a_2();
        okHttpClientBuilder.a(false);
        okHttpClientBuilder.b(60L, TimeUnit.SECONDS);
        okHttpClientBuilder.a(60L, TimeUnit.SECONDS);
        okHttpClientBuilder.a(loggingInterceptor);
        httpClient = okHttpClientBuilder.a();

        // The client above is rebuilt on every call, but only the first one is attached, because
        // the cached instance is created once and reused.
        if (retrofit == null) {
            w.a_2 builder = new w.a_2();
            builder.a(baseUrl);
            builder.a(f.a.a.a_2.a());
            builder.a(httpClient);
            retrofit = builder.a();
        }
        System.out.print("retrofit==>"+retrofit);
        return retrofit;
    }

}
