/*
 * Runs on the UI thread after a media scan. It hides the progress indicator and offers the scanned
 * image to other apps through an ATTACH_DATA chooser titled "Set as:". If starting the chooser
 * throws, it falls back to a plain VIEW intent for the same URI, and a failure there is only
 * logged.
 */
package dhn.test.com.mywork;

import android.content.Intent;
import android.net.Uri;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.Logger;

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
            // ATTACH_DATA is the platform action for using data elsewhere, such as a contact photo
            // or a wallpaper; the mimeType extra repeats the type for receivers that read it from
            // extras.
            Intent intent = new Intent("android.intent.action.ATTACH_DATA");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setDataAndType(picUri, "image/*");
            intent.putExtra("mimeType", "image/*");
            owner.imageDetailWork.startActivity(Intent.createChooser(intent, "Set as:"));
        }
        catch (Exception e)
        {
            Logger.logException(e);
            try
            {
                // This is reached only when the chooser could not be started, and it opens the
                // image in a viewer instead.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setDataAndType(picUri, "image/*");
                owner.imageDetailWork.startActivity(intent);
            }
            catch (Exception ignored)
            {
                Logger.logException(ignored);
            }
        }
    }
}
