/*
 * Handles taps on two lists of the home screen, with kind choosing which. Kind 0 serves the
 * suggestion popup: it closes the popup, puts the tapped suggestion into the search box and
 * searches. Any other kind serves the result list: it reads the tapped item's type, builds one to
 * four detail lines into activity.dialogItems, and shows them in an AlertDialog. The dialog's
 * buttons pass the item index on to ItemClickListener and NeutralButtonListener.
 */
package app.home;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Map;

import app.update.DeviceVersion;
import common.JsonFieldReader;
import ixdevan.pwl.android.HomeActivity;
import util.AppUtils;

//点击一个搜索建议的监听器
public final class SuggestionItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * 0 for the suggestion popup list, any other value for the result list.
     */
    public final int kind;
    public final HomeActivity activity;

    public SuggestionItemClickListener(final HomeActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        switch (this.kind) {
            case 0: {
                HomeActivity activity = this.activity;
                int selectedIndex = position;
                //点击后取消搜索建议并进行搜索
                PopupWindow popup = activity.suggestionPopup;
                // The popup is closed before anything else, whether or not a suggestion is then
                // taken.
                if (popup != null && popup.isShowing()) {
                    activity.suggestionPopup.dismiss();
                }
                ArrayList filtered = activity.suggestions;
                // position indexes activity.suggestions, the same list the popup adapter shows;
                // when that list is empty, only the dismissal happens.
                if (!filtered.isEmpty()) {
                    // Clearing suggestEnabled makes SuggestionTask skip its network request, so no
                    // new suggestions are fetched for the word written into the box below.
                    activity.suggestEnabled = false;
                    Map item = (Map) filtered.get(selectedIndex);
                    // The suggestion word is read from the tapped map by JsonFieldReader.read and
                    // written to the search box before search is called with it.
                    String keyword = JsonFieldReader.read(new byte[]{}, new byte[]{}, item);
                    activity.searchInput.setText(keyword);
                    activity.search(keyword);
                }
                break;
            }
            default: {
                HomeActivity activity = this.activity;
                int selectedIndex = position;
                // position indexes activity.items, so that list must match what the tapped list
                // shows.
                Map itemMap = (Map) activity.items.get(selectedIndex);
                String searchType = JsonFieldReader.read(new byte[]{}, new byte[]{}, itemMap);
                int lastIndex = -1;
                // Maps the type string to a branch number by hashCode and then equals, because
                // different strings can share a hash; a type matching none of the four leaves
                // lastIndex at -1.
                switch (searchType.hashCode()) {
                    case 3337:
                        if (searchType.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                            lastIndex = 1;
                        }
                        break;
                    case 3338:
                        if (searchType.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                            lastIndex = 3;
                        }
                        break;
                    case 3678:
                        if (searchType.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                            lastIndex = 2;
                        }
                        break;
                    case 108272:
                        if (searchType.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                            lastIndex = 0;
                        }
                        break;
                }
                // Branch 0 builds one line, 1 two, 2 three and 3 four, each a field of the item
                // formatted by DeviceVersion.format and passed through JsonFieldReader.join. For
                // lastIndex -1 no case runs, and dialogItems keeps whatever the previous click
                // left there.
                switch (lastIndex) {
                    case 0: {
                        // This branch reads the field straight from the map and calls toString, so
                        // a missing key throws NullPointerException here.
                        String host = ((Map) activity.items.get(selectedIndex)).get(AppUtils.decode(new byte[]{}, new byte[]{})).toString();
                        String hostLabel = DeviceVersion.format(host);
                        activity.dialogItems = new String[]{JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), hostLabel)};
                        break;
                    }
                    case 1: {
                        Map provider = (Map) activity.items.get(selectedIndex);
                        String p = JsonFieldReader.read(new byte[]{}, new byte[]{}, provider);
                        Map source = (Map) activity.items.get(selectedIndex);
                        String s = JsonFieldReader.read(new byte[]{}, new byte[]{}, source);
                        String pLabel = DeviceVersion.format(p);
                        String sLabel = DeviceVersion.format(s);
                        activity.dialogItems = new String[]{JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), pLabel), JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), sLabel)};
                        break;
                    }
                    case 2: {
                        Map mapping = (Map) activity.items.get(selectedIndex);
                        String region1 = JsonFieldReader.read(new byte[]{}, new byte[]{}, mapping);
                        Map source = (Map) activity.items.get(selectedIndex);
                        String region2 = JsonFieldReader.read(new byte[]{}, new byte[]{}, source);
                        Map detail = (Map) activity.items.get(selectedIndex);
                        String region3 = JsonFieldReader.read(new byte[]{}, new byte[]{}, detail);
                        String l1 = DeviceVersion.format(region1);
                        String l2 = DeviceVersion.format(region2);
                        String l3 = DeviceVersion.format(region3);
                        activity.dialogItems = new String[]{JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), l1), JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), l2), JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), l3)};
                        break;
                    }
                    case 3: {
                        Map provider = (Map) activity.items.get(selectedIndex);
                        String p = JsonFieldReader.read(new byte[]{}, new byte[]{}, provider);
                        Map source = (Map) activity.items.get(selectedIndex);
                        String s = JsonFieldReader.read(new byte[]{}, new byte[]{}, source);
                        Map range = (Map) activity.items.get(selectedIndex);
                        String r = JsonFieldReader.read(new byte[]{}, new byte[]{}, range);
                        Map rangeEnd = (Map) activity.items.get(selectedIndex);
                        String e = JsonFieldReader.read(new byte[]{}, new byte[]{}, rangeEnd);
                        String pLabel = DeviceVersion.format(p);
                        String sLabel = DeviceVersion.format(s);
                        String rLabel = DeviceVersion.format(r);
                        String eLabel = DeviceVersion.format(e);
                        activity.dialogItems = new String[]{JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), pLabel), JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), sLabel), JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), rLabel), JsonFieldReader.join(new byte[]{}, new byte[]{}, new StringBuilder(), eLabel)};
                        break;
                    }
                }
                // When a further field equals a decoded value, one more line is appended, made of
                // a label and another formatted field. It is added by copying dialogItems into a
                // list and back into a new array.
                if (JsonFieldReader.read(new byte[]{}, new byte[]{}, (Map) activity.items.get(selectedIndex)).equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    ArrayList<String> labels = new ArrayList<String>();
                    String extraLabel = DeviceVersion.format(((Map) activity.items.get(selectedIndex)).get(AppUtils.decode(new byte[]{}, new byte[]{})).toString());
                    for (String l : activity.dialogItems) {
                        labels.add(l);
                    }
                    labels.add(AppUtils.decode(new byte[]{}, new byte[]{}) + extraLabel);
                    activity.dialogItems = (String[]) labels.toArray(new String[labels.size()]);
                }
                // The dialog is titled with a field of the item. The row listener (kind 0) and the
                // negative button listener (kind 1) both receive selectedIndex, so they act on the
                // same item.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle(((Map) activity.items.get(selectedIndex)).get(AppUtils.decode(new byte[]{}, new byte[]{})).toString());
                dialog.setItems(activity.dialogItems, new ItemClickListener(activity, selectedIndex, 0));
                dialog.setNegativeButton(AppUtils.decode(new byte[]{}, new byte[]{}), new ItemClickListener(activity, selectedIndex, 1));
                // The positive button has no listener, so it only closes the dialog.
                dialog.setPositiveButton(AppUtils.decode(new byte[]{}, new byte[]{}), null);
                String lineQuery = JsonFieldReader.read(new byte[]{}, new byte[]{}, (Map) activity.items.get(selectedIndex));
                // The neutral button is added only when the item carries a non-empty line query
                // and the static searchSource is not 2.
                if (!lineQuery.equals("") && HomeActivity.searchSource != 2) {
                    dialog.setNeutralButton(AppUtils.decode(new byte[]{}, new byte[]{}), new NeutralButtonListener(activity, lineQuery, selectedIndex));
                }
                dialog.show();
                break;
            }
        }
    }
}
