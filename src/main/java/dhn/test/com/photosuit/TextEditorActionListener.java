/*
 * Handles the keyboard's Done action in the text input dialog. Non-empty text is saved on the
 * activity and applied to the text sticker in black, at full opacity and in the selected typeface.
 * The sticker is then added or replaced according to addNew, selected, and the opacity bar is
 * reset to full. Empty text shows a "Please Enter Text" toast and leaves the dialog open. Every
 * other editor action returns false, so the default handling runs.
 */
package dhn.test.com.photosuit;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import dhn.test.android.stickerview.StickerView;

class TextEditorActionListener implements TextView.OnEditorActionListener
{
    final EditText text;
    final StickerView view;
    final boolean addNew;
    final Dialog dialog;
    final TextActivity activity;
    TextEditorActionListener(TextActivity textActivity, EditText text, StickerView view, boolean addNew, Dialog dialog) {
        activity=textActivity;
        this.text=text;
        this.view=view;
        this.addNew=addNew;
        this.dialog=dialog;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            try
            {
                // Only the exact empty string is rejected; whitespace-only text such as " " is
                // accepted.
                if (!text.getText().toString().equals(""))
                {
                    try
                    {
                        activity.savedText = text.getText().toString();
                        activity.textSticker.setText(activity.savedText);
                        activity.textSticker.setTextColor(Color.BLACK);
                        // The style here comes from selectedPosition, not from the styleIndex that
                        // the style buttons set.
                        activity.defaultTypeface = Typeface.create(activity.selectedTypeface, activity.selectedPosition);
                        activity.textSticker.setTypeface(activity.defaultTypeface);
                        // 0xff is full alpha, which matches the opacity bar's maximum set below.
                        activity.textSticker.setAlpha(0xff);
                        activity.textSticker.resizeText();
                        view.setEditable(true);
                        view.clearSelection();
                        // A new sticker is added to the view; otherwise replaceSticker is used for
                        // the sticker already on it.
                        if (addNew)
                        {
                            view.addSticker(activity.textSticker);
                        }
                        else
                        {
                            view.replaceSticker(activity.textSticker);
                        }
                        view.selectSticker(activity.textSticker);
                        view.invalidate();
                        activity.opacitySeekBar.setMax(0xff);
                        // 255 equals the maximum just set, so the bar starts at full opacity, in
                        // line with setAlpha above.
                        activity.opacitySeekBar.setProgress(255);
                        view.setVisibility(View.VISIBLE);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    // The dialog is dismissed even if applying the text threw, because that
                    // exception is caught above.
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                }
                else
                {
                    Toast.makeText(activity.getHostActivity(), "Please Enter Text", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // Returning true consumes Done whether or not the text was accepted.
            return true;
        }

        return false;
    }
}
