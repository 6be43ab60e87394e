/*
 * Serves five home screen controls chosen by kind: 0 dismisses the info dialog, 1 opens
 * SettingActivity, 2 submits the search field and 3 clears it. Any other kind opens the history
 * dialog. That dialog splits the saved history string from the Constants.HISTORY preferences into
 * entries and wraps each entry in a single-key map. It then adds one sized button per entry, each
 * wired to ChoiceClickListener with the dialog. Its radio group starts from
 * HomeActivity.searchSource and reports changes to HomeRadioListener. Its negative button clears
 * the history through DialogButtonListener kind 0.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.update.Constants;
import ixdevan.pwl.android.HomeActivity;
import ixdevan.pwl.android.R;
import ixdevan.pwl.android.SettingActivity;
import util.AppUtils;

public final class HomeClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity activity;

    public HomeClickListener(HomeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.infoDialog.dismiss();
                return;
            case 1:
                {
                    Context context = activity;
                    context.startActivity(new Intent(context, SettingActivity.class));
                    return;
                }
            case 2:
                {
                    HomeActivity activity = this.activity;
                    String text = activity.searchInput.getText().toString();
                    // Null or empty input only shows a toast and starts no search.
                    if (TextUtils.isEmpty(text)) {
                        Toast.makeText(activity,
                                AppUtils.decodeString(new byte[]{},
                                new byte[]{}), Toast.LENGTH_LONG).show();
                    } else {
                        InputMethodManager manager = activity.inputMethodManager;
                        // When inputMethodManager is null, hiding the keyboard is skipped and the
                        // search still runs.
                        if (manager != null) {
                            manager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
                        }
                        // The class lock makes the ready check and the search call one step with
                        // respect to other code locking HomeActivity.class. A tap while ready is
                        // false is dropped; DialogTask kind 0 sets it back to true after results
                        // arrive.
                        synchronized (HomeActivity.class) {
                            if (activity.ready) {
                                activity.search(text);
                            }
                        }
                    }
                    return;
                }
            case 3:
                activity.searchInput.setText("");
                return;
            default:
                {
                    HomeActivity activity = this.activity;
                    ArrayList list = new ArrayList<>();
                    String prefName = Constants.HISTORY;
                    // With nothing stored, the default "" is split, which yields a one-element
                    // array holding an empty string, so the dialog shows one blank button.
                    String[] items = activity.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(prefName, "")
                            .split(AppUtils.decodeString(new byte[]{},
                            new byte[]{}));
                    for (int index = 0; index < items.length; index++) {
                        String item = items[index];
                        // Each entry is stored under one key, and the button loop below reads it
                        // back with the same key.
                        HashMap map = new HashMap<>();
                        map.put(AppUtils.decodeString(new byte[]{}, new byte[]{}),
                                item);
                        list.add(map);
                    }
                    View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_history, null);
                    AlertDialog dialog = new AlertDialog.Builder(activity)
                            .setPositiveButton(AppUtils.decodeString(new byte[]{},
                            new byte[]{}), null)
                            .setNegativeButton(AppUtils.decodeString(new byte[]{},
                            new byte[]{}), new DialogButtonListener(activity, 0)).setView(dialogView).create();
                    dialog.show();
                    RadioGroup group = (RadioGroup) dialogView.findViewById(R.id.history_mode_group);
                    CompoundButton button = (RadioButton) dialogView.findViewById(R.id.dialog_skip_success_radio_button);
                    CompoundButton otherButton = (RadioButton) dialogView.findViewById(R.id.history_other_radio_button);
                    // The initial check is set before the change listener is attached, so this
                    // setChecked does not trigger HomeRadioListener. searchSource 1 checks the
                    // first radio button and any other value checks the second.
                    if (HomeActivity.searchSource == 1) {
                        button.setChecked(true);
                    } else {
                        otherButton.setChecked(true);
                    }
                    group.setOnCheckedChangeListener(new HomeRadioListener(activity, dialog));
                    ViewGroup container = (ViewGroup) dialogView.findViewById(R.id.history_buttons);
                    for (int index = 0; index < list.size(); index++) {
                        Button itemButton = new Button(activity);
                        itemButton.setTextSize(13.0F);
                        Paint paint = itemButton.getPaint();
                        // Removing the state list animator drops the button's default state-change
                        // animation, leaving only the history_button background.
                        itemButton.setStateListAnimator(null);
                        itemButton.setBackgroundResource(R.drawable.history_button);
                        itemButton.setSingleLine(true);
                        String label = ((Map) list.get(index))
                                .get(AppUtils.decodeString(new byte[]{},
                                new byte[]{})).toString();
                        itemButton.setText(label);
                        itemButton.setTextColor(Color.BLACK);
                        // Width is the measured label width plus 70 px, never below 180 px. A
                        // label measuring 60 px gets 180, and one measuring 150 px gets 220. The
                        // 70 covers the 35 px side padding set below.
                        float width = paint.measureText(label) + 70.0F;
                        if (width < 180.0F) {
                            width = 180.0F;
                        }
                        itemButton.setPadding(35, 0, 35, 0);
                        itemButton.setGravity(Gravity.CENTER);
                        // The height is a fixed 31 dp, converted to pixels by dpToPx so it scales
                        // with screen density.
                        int height = activity.dpToPx(31);
                        container.addView(itemButton, new LinearLayout.LayoutParams((int) width, height));
                        // Each button gets its own ChoiceClickListener holding that button and the
                        // dialog.
                        itemButton.setOnClickListener(new ChoiceClickListener(activity, itemButton, dialog));
                    }
                    return;
                }
        }
    }
}
