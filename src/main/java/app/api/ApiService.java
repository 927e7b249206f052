package app.api;

import dhn.test.android.data.ImageResponse;
import dhn.test.android.data.ResponseData;

import f.b.c_2;
import f.b.d_2;
import f.b.h;
import f.b.i;
import f.b.l;
import f.b.u;

import java.util.HashMap;

/**
 * All three methods share the same annotations and a fixed URL-encoded Content-Type header. They
 * differ in response type, and the first takes an extra User-Agent argument.
 */
public interface ApiService {

    @d_2
    @i("Content-Type: application/x-www-form-urlencoded")
    @l
    f.b_2<Void> postFormWithAgent(
            @u String url,
            @h("User-Agent") String user_agent,
            @c_2 HashMap<String, String> values
    );

    @d_2
    @i("Content-Type: application/x-www-form-urlencoded")
    @l
    f.b_2<ResponseData> postForm(
            @u String url,
            @c_2 HashMap<String, String> values
    );

    @d_2
    @i("Content-Type: application/x-www-form-urlencoded")
    @l
    f.b_2<ImageResponse> postFormBody(
            @u String url,
            @c_2 HashMap<String, String> values
    );
}
