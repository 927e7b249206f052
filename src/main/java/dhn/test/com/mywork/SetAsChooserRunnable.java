package dhn.test.com.mywork;

import android.content.Intent;
import android.net.Uri;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

/**
 * Runs on the UI thread with the Uri from the media scan. It hides progress and offers a "Set as"
 * chooser for the image.
 */
class SetAsChooserRunnable implements Runnable
{
    final Uri picUri;
    final MediaScanListener owner;

    SetAsChooserRunnable(MediaScanListener owner, Uri picUri)
    {
        this.owner = owner;
        this.picUri = picUri;
    }

    @Override
    public void run()
    {
        owner.imageDetailWork.updateProgress(false, owner.imageDetailWork.getResources().getColor(R.color.colorPrimary));
        Logger.log(owner.imageDetailWork.logTag, "picUri : " + picUri);
        try
        {
            Intent sendIntentGif = new Intent("android.intent.action.ATTACH_DATA");
            sendIntentGif.addCategory("android.intent.category.DEFAULT");
            sendIntentGif.setDataAndType(picUri, "image/*");
            sendIntentGif.putExtra("mimeType", "image/*");
            owner.imageDetailWork.startActivity(Intent.createChooser(sendIntentGif, "Set as:"));
        }
        catch (Exception e)
        {
            Logger.logException(e);
            // If the chooser cannot be started, it falls back to a plain VIEW of the image. A
            // second failure is only logged.
            try
            {
                Intent sendIntentGif = new Intent();
                sendIntentGif.setAction("android.intent.action.VIEW");
                sendIntentGif.setDataAndType(picUri, "image/*");
                owner.imageDetailWork.startActivity(sendIntentGif);
            }
            catch (Exception ignored)
            {
                Logger.logException(ignored);
            }
        }
    }
}
