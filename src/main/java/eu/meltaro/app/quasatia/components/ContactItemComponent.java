/*
 * List row for one contact, filled from itemData. setupItem sets the name and group letter, shows
 * the call button when any number is flagged is_quasatia, and loads the contact photo. It then
 * adds one sub-item per distinct formatted number, growing contentHeight by 100 each, and sizes
 * the numbers container to that extra height. _render reloads the photo on every render.
 */
package eu.meltaro.app.quasatia.components;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.ContactsContract;

import com.eldenix.android.RegistrationProvider;
import com.eldenix.android.views.ImageTileView;
import com.eldenix.tile.ContainerTile;
import com.eldenix.tile.ImageTile;
import com.eldenix.tile.ListItem;
import com.eldenix.tile.TextTile;
import com.eldenix.util.EldeNixException;
import com.eldenix.util.ServiceLocator;
import eu.meltaro.app.quasatia.sync.PhoneNumberFormatter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactItemComponent extends ListItem {

    /**
     * Package-private so classes in the same package can read the collapsed and expanded heights.
     */
    int itemHeight = 145;
    int contentHeight = 145;
    private int subItemHeight = 100;

    /**
     * Stops at the first entry flagged is_quasatia; entries that fail to parse are logged and
     * skipped, and an empty array gives false.
     */
    private boolean hasQuasatiaContact(JSONArray numbers) {
        boolean has = false;
        for(int j=0; j<numbers.length(); j++) {
            try {
                JSONObject pnum = numbers.getJSONObject(j);
                if (pnum.optBoolean("is_quasatia")) {
                    has = true;
                    break;
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        return has;
    }

    @Override
    protected String getDefinitionName() {
        return "contact_item.json";
    }


    @Override
    protected void _render() throws EldeNixException {
        super._render();

        ImageTile imgTile = (ImageTile)findTileByName("image");

        try {
            imgTile.setUrl(null);
            // A missing contact id reads as 0 through optInt, and the photo stream is looked up
            // through the app context's content resolver.
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, itemData.optInt("contact"));
            if(contactUri != null) {
                ImageTileView iniView = (ImageTileView)imgTile.getUIComponent();
                if(iniView != null) {
                    iniView.setBitmapStream( ContactsContract.Contacts.openContactPhotoInputStream(ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getContentResolver(), contactUri ));
                }
            }
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }

    }

    @Override
    public void setupItem() {
        ContainerTile tile = (ContainerTile) findTileByName("numbers");

        // setupItem needs itemData to carry a numbers array, since its length is read without a
        // null check.
        JSONArray numbers = itemData.optJSONArray("numbers");

        tile.removeAllTiles();

        // Reset on every call, because the loop below adds to this field.
        contentHeight = 145;

        jumpToLayout(-1, -1, -1, itemHeight, -1.0);
        TextTile textTile = (TextTile) findTileByName("name");
        textTile.setText(itemData.optString("name"));

        // The letter sign shows only when char_pos is 0.
        if(itemData.optInt("char_pos")==0) {
            textTile = (TextTile) findTileByName("char");
            textTile.setText(itemData.optString("char"));
            findTileByName("char_sign").show();
        } else {
            findTileByName("char_sign").hide();
        }


        if(hasQuasatiaContact(numbers)) {
            findTileByName("call_btn").show();
        } else {
            findTileByName("call_btn").hide();
        }

        ImageTile imgTile = (ImageTile)findTileByName("image");

        try {
            imgTile.setUrl(null);
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, itemData.optInt("contact"));
            if(contactUri != null) {
                ImageTileView iniView = (ImageTileView)imgTile.getUIComponent();
                if(iniView != null) {
                    iniView.setBitmapStream( ContactsContract.Contacts.openContactPhotoInputStream(ServiceLocator.getInstance().get(RegistrationProvider.class).getContext().getContentResolver(), contactUri ));
                }
            }
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }

        ContactSubItemComponent menuItem;

        // numbers that format to the same value are shown only once
        Map<String, Boolean> nums = new HashMap<String, Boolean>();

        for(int i=0; i<numbers.length(); i++) {
            try {
                // If formatting or reading the entry throws, the exception is logged and the
                // number is still added without being recorded, so such entries are never
                // deduplicated.
                String prNumber = PhoneNumberFormatter.getInstance().formatPhoneNumber(numbers.optJSONObject(i).optString("number"));
                if(nums.containsKey(prNumber)) {
                    continue;

                }

                nums.put(prNumber, true);

            } catch(Exception e) {
                e.printStackTrace();
            }
            menuItem = new ContactSubItemComponent();

            try {
                tile.addTile(menuItem);
            } catch (EldeNixException e) {
                e.printStackTrace();
            }


            try {
                ((ContactSubItemComponent)menuItem).setupItem(numbers.getJSONObject(i));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            contentHeight += subItemHeight;
        }

        // The container holds only the sub-items: three numbers with two formatting alike give 145
        // + 200 = 345, and a container of 200.
        tile.jumpToLayout(-1, -1, -1, contentHeight-itemHeight, -1.0);

        findTileByName("main_row").clearClickActions().addClickAction(new ToggleContactHeightAction(this));

    }

}
