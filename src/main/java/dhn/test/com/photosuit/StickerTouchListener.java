package dhn.test.com.photosuit;

import android.view.MotionEvent;
import android.view.View;

class StickerTouchListener implements View.OnTouchListener {
    final StickerEditActivity activity;

    StickerTouchListener(StickerEditActivity activity)
    {
        this.activity=activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(v == this.activity.stickerView)
        {
            this.activity.stickerView.onTouchEvent(event);

            // Masking with 255 drops the pointer-index bits. DOWN (0) and MOVE (2) hide the hue
            // bar, and UP (1) and CANCEL (3) show it. Every event is consumed.
            switch (event.getAction() & 255)
            {

            case 0:
            case 2:
                activity.hideHueBar();
                break;
            case 3:
            case 1:
                activity.showHueBar();
                break;
            default:
                break;
        }
        }
        return true;
    }
}
