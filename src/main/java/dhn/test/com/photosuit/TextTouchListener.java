package dhn.test.com.photosuit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches through to the sticker view. Other views are hidden while pressing or dragging
 * and shown again on release or cancel.
 */
class TextTouchListener implements View.OnTouchListener
{
    final TextActivity activity;
    TextTouchListener(TextActivity textActivity) {
        this.activity=textActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        if (v == activity.stickerView)
        {
            v.onTouchEvent(event);

            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    activity.hideAllView(v);
                    break;

                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activity.showAllView(v);
                    break;
            }
        }
        // The event is always consumed, including touches on other views.
        return true;
    }
}
