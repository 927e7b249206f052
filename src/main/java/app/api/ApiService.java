/*
 * Declares form-encoded POST calls for Retrofit. Each call takes its own URL, which is resolved
 * against the base URL, and sends the map entries as form fields. The methods differ only in the
 * reply type: none, ResponseData or ImageResponse, parsed by the Gson converter.
 */
package app.api;

import dhn.test.android.data.ImageResponse;
import dhn.test.android.data.ResponseData;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

import java.util.HashMap;

public interface ApiService {

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    Call<Void> postFormWithAgent(
            @Url String url,
            @Header("User-Agent") String user_agent,
            @FieldMap HashMap<String, String> values
    );

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    Call<ResponseData> postForm(
            @Url String url,
            @FieldMap HashMap<String, String> values
    );

    @FormUrlEncoded
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST
    Call<ImageResponse> postFormBody(
            @Url String url,
            @FieldMap HashMap<String, String> values
    );
}
