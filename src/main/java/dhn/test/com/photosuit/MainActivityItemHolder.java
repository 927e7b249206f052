package dhn.test.com.photosuit;

import dhn.test.android.data.ResponseData;

// Captures the generic type argument for the library's type reference.
class MainActivityItemHolder extends com.google.gson.reflect.TypeToken<ResponseData>{
    final MainActivity activity;
    /**
     * Holds the activity reference and adds nothing beyond the type argument.
     */
    MainActivityItemHolder(MainActivity activity){
        super();
        this.activity = activity;
    }
}
