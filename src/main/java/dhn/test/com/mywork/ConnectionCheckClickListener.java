/*
 * Guards the image detail screen's next and previous buttons with a network check. With no
 * connection it shows a settings dialog built from the connection title and message strings. With
 * a connection it tells the two buttons apart by comparing the clicked view with the screen's
 * button fields, then calls goToNext or goToPrevious.
 */
package dhn.test.com.mywork;

import android.view.View;

import com.dhn.photo.suit.men.shirts.R;

import dhn.test.android.util.AppUtils;

class ConnectionCheckClickListener implements View.OnClickListener
{
    final ImageDetailWork imageDetailWork;

    ConnectionCheckClickListener(ImageDetailWork imageDetailWork)
    {
        this.imageDetailWork = imageDetailWork;
    }

    @Override
    public void onClick(View view)
    {
        if (!AppUtils.isNetworkAvailable(imageDetailWork.getHostActivity()))
        {
            imageDetailWork.permissionHelper.showSettingsDialog(imageDetailWork.getHostActivity(), imageDetailWork.getString(R.string.connection_title), imageDetailWork.getString(R.string.connection_not_available));
        }
        else
        {
            // When online, a view that is neither of these two buttons is ignored.
            if (view == imageDetailWork.nextButton)
            {
                imageDetailWork.goToNext();
            }
            else if (view == imageDetailWork.previousButton)
            {
                imageDetailWork.goToPrevious();
            }
        }
    }
}
