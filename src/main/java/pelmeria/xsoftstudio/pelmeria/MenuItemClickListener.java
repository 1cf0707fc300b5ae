/*
 * Handles the main popup menu. When the activity has an image, the saveas, setwall, share and
 * details items call showSaveDialog, setWallpaper, processImage and showDetails; otherwise a
 * nofileopen toast is shown.
 */
package pelmeria.xsoftstudio.pelmeria;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import xsoftstudio.photoeditor.R;

@SuppressWarnings("WeakerAccess")
class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
    MainActivity owner;

    MenuItemClickListener(MainActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem)
    {
        try
        {
            // No item does anything without a loaded image, so hasImage is checked before the item
            // id is looked at.
            if (owner.hasImage)
            {
                if (menuItem.getItemId() == R.id.saveas)
                {
                    owner.showSaveDialog();
                }
                else if (menuItem.getItemId() == R.id.setwall)
                {
                    owner.setWallpaper();
                }
                else if (menuItem.getItemId() == R.id.share)
                {
                    owner.processImage();
                }
                else if (menuItem.getItemId() == R.id.details)
                {
                    owner.showDetails();
                }
            }
            else
            {
                Toast.makeText(owner.getApplicationContext(), owner.getResources().getString(R.string.nofileopen), Toast.LENGTH_SHORT).show();
            }
        }
        catch (Exception ignored)
        {

        }

        // Returns false whether or not an item matched, and exceptions thrown by the actions are
        // swallowed by the catch above.
        return false;
    }
}
