package dhn.test.android.data;

import java.util.ArrayList;

/**
 * One page of the Ideas list: statusCode 0 = nothing, 1 or 2 = data, 3 = no service. totalCount
 * is the whole list's size, sent as a string.
 */
public class ImageResponse {
    public int statusCode;
    public String totalCount;
    public ArrayList<Wallpaper> data;
}
