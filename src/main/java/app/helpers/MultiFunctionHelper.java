/*
 * Groups unrelated helpers behind one class whose int kind, fixed at construction, picks how the
 * instance methods behave: a ViewModel factory, bitmap display, profile-install result logging and
 * item fetching. fetchItems sends a query to one of two JSON endpoints. The first path encrypts
 * its request with encryptText1, which runs encryptText2 twice, and attaches getCipherKey. Both
 * paths turn each response item into a HashMap of display fields, or return null on any failure.
 * The static methods share no state: hex and UTF-8 conversion into ByteData, a binary search over
 * a suffix table, style loading, a Path builder and emoji-aware deletion.
 */
package app.helpers;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Looper;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.ImageView;

import androidx.emoji2.text.EmojiSpan;
import androidx.fragment.app.FragmentManagerViewModel;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import bytes.ByteData;
import checks.NullChecks;
import display.ImageTarget;
import entries.Entry;
import hex.HexDigits;
import loaders.LoaderModel;
import media.BitmapImage;
import profiles.ProfileCallback;
import styles.Styleables;
import app.update.DeviceVersion;
import ixdevan.pwl.android.R;
import util.AppUtils;
import util.HttpClient;

import java.io.FileWriter;
import java.io.Serializable;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The Factory and ProfileCallback methods below switch on kind, so one instance answers only for
 * the role its constructor chose. Kinds with no case of their own fall to each switch's default
 * branch.
 */
public class MultiFunctionHelper implements ViewModelProvider.Factory, ProfileCallback {
    public static MultiFunctionHelper instance;

    // Selects which behaviour this instance provides.
    public final int kind;

    /**
     * Takes the behaviour selector as given. No range check is made, so an unknown value simply
     * reaches the default branch of every switch.
     */
    public MultiFunctionHelper(int i) {
        this.kind = i;
    }

    /**
     * Fixes kind at 28. The RecyclerView argument does not take part in construction.
     */
    public MultiFunctionHelper(RecyclerView recyclerView) {
        this.kind = 28;
    }

    /**
     * Fixes kind at 27 and checks each of the four bounds edges with
     * DeviceVersion.requireNonNegative. A negative left, top, right or bottom stops construction
     * there. fromStyleResource is the shown caller.
     */
    public MultiFunctionHelper(ColorStateList primaryColors, ColorStateList secondaryColors, ColorStateList tertiaryColors, int dimension, ShapeModel shape, Rect bounds) {
        this.kind = 27;
        DeviceVersion.requireNonNegative(bounds.left);
        DeviceVersion.requireNonNegative(bounds.top);
        DeviceVersion.requireNonNegative(bounds.right);
        DeviceVersion.requireNonNegative(bounds.bottom);
    }

    private final void onIdle() {

    }

    private final void onResultIgnored(int resultCode, Serializable data) {

    }

    /**
     * Builds a JSON request around the query, encrypts it, posts it and maps every item of the
     * nested response array into a HashMap of text and drawable fields. Any exception along the
     * way, from encryption, HTTP, JSON parsing or number parsing, makes it return null. Items
     * already collected are then discarded, not returned as a partial list.
     */
    private final ArrayList fetchResult1(String query) {
        ArrayList results = new ArrayList<>();
        try {
            // Starts from an empty map. The five puts that follow supply the query plus four fixed
            // numbers under decoded keys.
            JSONObject request = new JSONObject(new LinkedHashMap());
            request.put(AppUtils.decode(new byte[]{}, new byte[]{}), query);
            request.put(AppUtils.decode(new byte[]{}, new byte[]{}), 1);
            request.put(AppUtils.decode(new byte[]{}, new byte[]{}), 0);
            request.put(AppUtils.decode(new byte[]{}, new byte[]{}), 100);
            request.put(AppUtils.decode(new byte[]{}, new byte[]{}), 5);
            // The request text goes through two cipher rounds, and the Base64 result is then
            // URL-encoded for the form body. The key string from getCipherKey is appended
            // unencoded after a decoded separator.
            String encrypted = encryptText1(request.toString());
            String cipherKey = getCipherKey();
            // URLEncoder.encode takes its charset name from a decoded string. An unsupported name
            // throws, and the catch below turns that into a null result.
            String body = AppUtils.decode(new byte[]{}, new byte[]{})
                    + URLEncoder.encode(encrypted, AppUtils.decode(new byte[]{}, new byte[]{}))
                    + AppUtils.decode(new byte[]{}, new byte[]{}) + cipherKey;
            HashMap headers = new HashMap<>();
            headers.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                    AppUtils.decode(new byte[]{}, new byte[]{}));
            headers.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                    AppUtils.decode(new byte[]{}, new byte[]{}));
            // The response must hold an object whose named child has a named array. A missing key
            // throws JSONException, which also ends in null.
            String response = HttpClient.post(AppUtils.decode(new byte[]{}, new byte[]{}), body, headers);
            JSONArray items = new JSONObject(response)
                    .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                    .getJSONArray(AppUtils.decode(new byte[]{}, new byte[]{}));
            for (int i = 0; i < items.length(); i++) {
                // These four extras start at decoded defaults. Each is replaced only by its
                // guarded lookup below, so an item without the optional object keeps the defaults
                // instead of failing.
                HashMap entry = new HashMap<>();
                String firstExtra = AppUtils.decode(new byte[]{}, new byte[]{});
                String secondExtra = AppUtils.decode(new byte[]{}, new byte[]{});
                String thirdExtra = AppUtils.decode(new byte[]{}, new byte[]{});
                String fourthExtra = AppUtils.decode(new byte[]{}, new byte[]{});
                JSONObject item = items.getJSONObject(i);
                // Unlike the guarded extras, these lookups use getString and getJSONObject
                // directly. A single item missing any of these keys aborts the whole method with
                // null.
                String idText = item.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String cleanedText = item.getString(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .replace(AppUtils.decode(new byte[]{}, new byte[]{}), " ");
                String flagText = item.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String durationText = item.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String markText = item.getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String statusText = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String pathText = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String firstSuffixed = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}))
                        + AppUtils.decode(new byte[]{}, new byte[]{});
                String secondSuffixed = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}))
                        + AppUtils.decode(new byte[]{}, new byte[]{});
                String modeText = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String stateText = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                // isNull is checked first so that a JSON null or an absent object is skipped. Only
                // then is has() asked about the field. Without the first check getJSONObject would
                // throw on such items.
                if (!item.isNull(AppUtils.decode(new byte[]{}, new byte[]{}))
                        && item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .has(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    firstExtra = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                            .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                }
                if (!item.isNull(AppUtils.decode(new byte[]{}, new byte[]{}))
                        && item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .has(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    secondExtra = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                            .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                }
                if (!item.isNull(AppUtils.decode(new byte[]{}, new byte[]{}))
                        && item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .has(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    thirdExtra = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                            .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                }
                if (!item.isNull(AppUtils.decode(new byte[]{}, new byte[]{}))
                        && item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .has(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    fourthExtra = item.getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                            .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                }
                JSONArray parts = item.getJSONArray(AppUtils.decode(new byte[]{}, new byte[]{}));
                StringBuffer buffer = new StringBuffer();
                // Joins at most the first five entries.
                for (int j = 0; j < parts.length(); j++) {
                    // A separator goes before every entry except the first. For parts a, b, c the
                    // buffer becomes a, separator, b, separator, c. Both operands of the
                    // non-short-circuit & have no side effects, so it acts like &&.
                    if ((parts.length() > 1) & (j > 0)) {
                        buffer.append(AppUtils.decode(new byte[]{}, new byte[]{}));
                    }
                    buffer.append(parts.getJSONObject(j).getString(AppUtils.decode(new byte[]{}, new byte[]{})));
                    // Breaking after index 4 caps output at five entries. Seven parts yield
                    // entries 0 to 4 joined with four separators.
                    if (j == 4) {
                        break;
                    }
                }
                String joinedText = buffer.toString()
                        .replace(AppUtils.decode(new byte[]{}, new byte[]{}), " ");
                entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), cleanedText);
                entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), joinedText);
                // Integer division turns the raw value into whole units before formatting, for
                // example 215999 becomes 215. A non-numeric durationText throws
                // NumberFormatException, and the method returns null.
                entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                        DeviceVersion.formatDuration(Integer.parseInt(durationText) / 1000));
                // Only the first non-null field of the three chooses the icon and its paired
                // value, so icon_tag_b wins over f, and f over a. When all three are null the else
                // branch stores a single value and no icon.
                if (!item.isNull(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_b);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                } else if (!item.isNull(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_f);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                } else if (!item.isNull(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_a);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                } else {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                }
                // Items whose stateText equals the decoded value are not added at all. Everything
                // below, including results.add, sits inside this test.
                if (!stateText.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    modeText.equals(AppUtils.decode(new byte[]{}, new byte[]{}));
                    // When flagText matches the decoded value it is blanked, so the later put of
                    // flagText stores "" instead. Otherwise the icon_tag_d drawable is added.
                    if (!flagText.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_d);
                    } else {
                        flagText = "";
                    }
                    if (markText.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_g);
                    }
                    modeText.equals(AppUtils.decode(new byte[]{}, new byte[]{}));
                    // An empty path is stored unchanged. A non-empty one gets a decoded prefix, so
                    // an empty path never receives the prefix alone.
                    if (TextUtils.isEmpty(pathText)) {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), pathText);
                    } else {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                                AppUtils.decode(new byte[]{}, new byte[]{}) + pathText);
                    }
                    // The status match chooses between two stored values. Only a match also adds
                    // the icon_tag_c drawable.
                    if (statusText.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                                AppUtils.decode(new byte[]{}, new byte[]{}));
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_c);
                    } else {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                                AppUtils.decode(new byte[]{}, new byte[]{}));
                    }
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), firstSuffixed);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), secondSuffixed);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), idText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), flagText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            joinedText + AppUtils.decode(new byte[]{}, new byte[]{}) + cleanedText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), stateText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), pathText);
                    // Every entry from this path carries the fixed number 1 under this key.
                    // fetchResult2 stores a running position under its own key.
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), 1);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), firstExtra);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), secondExtra);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), thirdExtra);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), fourthExtra);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), "");
                    results.add(entry);
                }
            }
            return results;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends the query wrapped between two decoded fragments to a decoded endpoint through
     * HttpClient.request. It walks four nested levels to an array and maps items to HashMaps as
     * fetchResult1 does, but with different field sources and icon rules. A failure logs the
     * exception text to a file and returns null.
     */
    private final ArrayList fetchResult2(String query) {
        ArrayList results = new ArrayList<>();
        String requestText = AppUtils.decode(new byte[]{}, new byte[]{}) + query
                + AppUtils.decode(new byte[]{}, new byte[]{});
        String endpoint = AppUtils.decode(new byte[]{}, new byte[]{});
        try {
            JSONArray items = new JSONObject(HttpClient.request(endpoint, requestText))
                    .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                    .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                    .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                    .getJSONArray(AppUtils.decode(new byte[]{}, new byte[]{}));
            // position counts every item visited, including ones skipped below, so numbering is
            // 1-based over the raw array. If the second item is skipped, the third is still stored
            // with 3.
            int position = 0;
            for (int i = 0; i < items.length(); i++) {
                position++;
                String pathText = items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String wrappedText = items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String flagText = items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                // Three decoded substrings are removed in sequence. Each replace works on the
                // output of the previous one.
                String cleanedText = items.getJSONObject(i)
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .replace(AppUtils.decode(new byte[]{}, new byte[]{}), "")
                        .replace(AppUtils.decode(new byte[]{}, new byte[]{}), "")
                        .replace(AppUtils.decode(new byte[]{}, new byte[]{}), "");
                String idText = items.getJSONObject(i)
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String markText = items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String durationText = items.getJSONObject(i)
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String extraText = items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String thirdFlag = items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String secondFlag = items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                // firstListed keeps its decoded default unless the named array has at least one
                // element. Then it takes element 0, which avoids an index exception on empty
                // arrays.
                String firstListed = AppUtils.decode(new byte[]{}, new byte[]{});
                if (items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getJSONArray(AppUtils.decode(new byte[]{}, new byte[]{})).length() > 0) {
                    firstListed = items.getJSONObject(i)
                            .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                            .getJSONArray(AppUtils.decode(new byte[]{}, new byte[]{})).getString(0);
                }
                String firstFlag = items.getJSONObject(i)
                        .getJSONObject(AppUtils.decode(new byte[]{}, new byte[]{}))
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                String typeText = items.getJSONObject(i)
                        .getString(AppUtils.decode(new byte[]{}, new byte[]{}));
                JSONArray parts = items.getJSONObject(i)
                        .getJSONArray(AppUtils.decode(new byte[]{}, new byte[]{}));
                StringBuffer buffer = new StringBuffer();
                // Joins at most the first five entries.
                for (int j = 0; j < parts.length(); j++) {
                    if ((parts.length() > 1) & (j > 0)) {
                        buffer.append(AppUtils.decode(new byte[]{}, new byte[]{}));
                    }
                    buffer.append(parts.getJSONObject(j).getString(AppUtils.decode(new byte[]{}, new byte[]{})));
                    if (j == 4) {
                        break;
                    }
                }
                String joinedText = buffer.toString()
                        .replace(AppUtils.decode(new byte[]{}, new byte[]{}), " ");
                HashMap entry = new HashMap<>();
                String label = AppUtils.decode(new byte[]{}, new byte[]{});
                // The three flags are tested in a fixed order. Only the first one differing from
                // its decoded value picks the icon and its paired value, so b outranks f, and f
                // outranks a.
                if (!firstFlag.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_b);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                } else if (!secondFlag.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_f);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                } else if (!thirdFlag.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_a);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                } else {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            AppUtils.decode(new byte[]{}, new byte[]{}));
                }
                if (typeText.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_g);
                }
                if (!markText.equals("")) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_d);
                }
                // A non-default first listed value adds icon_tag_c and swaps label from its
                // initial decoded value to a second one. label is stored further down.
                if (!firstListed.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_c);
                    label = AppUtils.decode(new byte[]{}, new byte[]{});
                }
                // Items whose durationText equals the decoded value are dropped. All fields and
                // results.add sit inside this branch.
                if (!durationText.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), idText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), cleanedText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), joinedText);
                    if (TextUtils.isEmpty(pathText)) {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), pathText);
                    } else {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                                AppUtils.decode(new byte[]{}, new byte[]{}) + pathText);
                    }
                    // The same wrapped form of wrappedText, a decoded prefix and suffix around it,
                    // is stored under this key and again under the key at the next test. An empty
                    // wrappedText stores "" in both.
                    if (!wrappedText.equals("")) {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                                AppUtils.decode(new byte[]{}, new byte[]{}) + wrappedText
                                + AppUtils.decode(new byte[]{}, new byte[]{}));
                    } else {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), "");
                    }
                    if (!wrappedText.equals("")) {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                                AppUtils.decode(new byte[]{}, new byte[]{}) + wrappedText
                                + AppUtils.decode(new byte[]{}, new byte[]{}));
                    } else {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), "");
                    }
                    if (flagText.equals(AppUtils.decode(new byte[]{}, new byte[]{}))) {
                        entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), R.drawable.icon_tag_e);
                    }
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), pathText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), flagText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), position);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), label);
                    // The parsed number goes to formatDuration as is, while fetchResult1 divides
                    // by 1000 first. Here too a non-numeric value throws and yields null.
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            DeviceVersion.formatDuration(Integer.parseInt(durationText)));
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}),
                            joinedText + AppUtils.decode(new byte[]{}, new byte[]{}) + cleanedText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), markText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), extraText);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), thirdFlag);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), secondFlag);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), firstFlag);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), firstListed);
                    entry.put(AppUtils.decode(new byte[]{}, new byte[]{}), wrappedText);
                    results.add(entry);
                }
            }
            return results;
        } catch (Exception e) {
            // On failure the exception's text is written to a file at a decoded path. Errors while
            // writing are swallowed, so the caller sees only the null return.
            try {
                Writer writer = new FileWriter(AppUtils.decode(new byte[]{}, new byte[]{}));
                writer.write(e.toString());
                writer.close();
            } catch (Exception ignored) {}
            return null;
        }
    }

    /**
     * Kind 16 yields a LoaderModel. Every other kind yields a FragmentManagerViewModel built with
     * true. modelClass does not affect the choice.
     */
    @Override
    public ViewModel create(Class modelClass) {
        switch (this.kind) {
            case 16:
                return new LoaderModel();
            default:
                return new FragmentManagerViewModel(true);
        }
    }

    /**
     * Kind 11 hands the bitmap to the target wrapped in a BitmapImage. Other kinds write it
     * straight into the referenced view, which must be an ImageView or the cast throws.
     */
    public void display(Bitmap loadedBitmap, ImageTarget imageAware) {
        switch (this.kind) {
            case 11:
                imageAware.setImage(new BitmapImage(loadedBitmap));
                return;
            default:
                // Views may only be touched on the main thread, so any other thread gets a log
                // line and the bitmap is dropped. The view is held weakly; if it has been
                // collected, nothing happens.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    View view = (View) ((WeakReference) imageAware.viewRef).get();
                    if (view != null) {
                        ((ImageView) view).setImageBitmap(loadedBitmap);
                    }
                } else {
                    AppUtils.log(5, null, "Can't set a bitmap into view. You should call ImageLoader on UI thread for it.");
                }
                return;
        }
    }

    /**
     * Kind 23 ignores every result. Other kinds map codes 1 to 8, 10 and 11 to a name, and any
     * other code, 9 included, to "".
     */
    @Override
    public void onResult(int resultCode, Serializable data) {
        String str;
        switch (this.kind) {
            case 23:
                break;
            default:
                switch (resultCode) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                    default:
                        str = "";
                        break;
                }
                // Codes 6, 7 and 8 are logged as errors with data cast to Throwable, so data must
                // be a Throwable for these codes or a ClassCastException follows. All other codes
                // log at debug level.
                if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
                    Log.e("ProfileInstaller", str, (Throwable) data);
                    return;
                } else {
                    Log.d("ProfileInstaller", str);
                    return;
                }
        }
    }

    /**
     * Kind 23 stays silent. Other kinds emit a single debug line.
     */
    @Override
    public void onProfileCompressed() {
        switch (this.kind) {
            case 23:
                return;
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                return;
        }
    }

    /**
     * Asks the PackageManager for the package's signing signatures. An unknown package name throws
     * NameNotFoundException to the caller.
     */
    public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
        return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    /**
     * The argument must be an Entry; any other type throws ClassCastException.
     */
    public int getOffset(Object o) {

        return ((Entry) o).offset;
    }

    /**
     * Same cast rule as getOffset: a non-Entry argument throws ClassCastException.
     */
    public boolean isEnabled(Object o) {

        return ((Entry) o).enabled;
    }

    /**
     * Returns false for every input; the sequence is not examined.
     */
    public boolean matchesSequence(CharSequence str) {

            return false;
        }

    /**
     * Kind 6 takes the encrypted POST path and every other kind the plain request path. Either can
     * return null on failure, which callers must tell apart from an empty list.
     */
    public ArrayList fetchItems(String key) {
        switch (this.kind) {
            case 6:
                return fetchResult1(key);
            default:
                return fetchResult2(key);
        }
    }
    /**
     * A styleResId of 0 is rejected before any attribute is read. The Rect is assembled from
     * indices 0, 2, 1 and 3 as left, top, right and bottom. The TypedArray is recycled only after
     * every value, including the shape ids at 5 and 6, has been read.
     */
    public static MultiFunctionHelper fromStyleResource(Context context, int styleResId) {
       DeviceVersion.requireArgument("Cannot create a CalendarItemStyle with a styleResId of 0", styleResId != 0);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(styleResId, Styleables.calendarItem);
        int dimensionPixelOffset = obtainStyledAttributes.getDimensionPixelOffset(0, 0);
        int dimensionPixelOffset2 = obtainStyledAttributes.getDimensionPixelOffset(2, 0);
        int dimensionPixelOffset3 = obtainStyledAttributes.getDimensionPixelOffset(1, 0);
        int dimensionPixelOffset4 = obtainStyledAttributes.getDimensionPixelOffset(3, 0);
        ColorStateList primaryColors = DeviceVersion.getColorStateList(context, obtainStyledAttributes, 4);
        ColorStateList secondaryColors = DeviceVersion.getColorStateList(context, obtainStyledAttributes, 9);
        ColorStateList tertiaryColors = DeviceVersion.getColorStateList(context, obtainStyledAttributes, 7);
        int dimensionPixelSize = obtainStyledAttributes.getDimensionPixelSize(8, 0);
        ShapeModel shape = ShapeModel.builder(context, obtainStyledAttributes.getResourceId(5, 0),
                obtainStyledAttributes.getResourceId(6, 0), new AbsoluteCornerSize(0)).build();
        obtainStyledAttributes.recycle();
        return new MultiFunctionHelper(primaryColors, secondaryColors, tertiaryColors, dimensionPixelSize, shape, new Rect(dimensionPixelOffset, dimensionPixelOffset2, dimensionPixelOffset3, dimensionPixelOffset4));
    }
    public static ByteData decodeHex(String str) {
        // Each byte needs two hex digits, so odd lengths are rejected up front. An empty string
        // yields an empty ByteData.
        if (str.length() % 2 != 0) {
            throw new IllegalArgumentException("Unexpected hex string: ".concat(str));
        }
        byte[] bytes = new byte[str.length() / 2];
        int length = bytes.length;
        for (int index = 0; index < length; index++) {
            // The high digit is shifted four bits and added to the low digit. For the pair 1 and
            // f: (1 << 4) + 15 = 31.
            bytes[index] = (byte) ((HexDigits.decodeDigit(str.charAt(index * 2)) << 4) +
                    HexDigits.decodeDigit(str.charAt((index * 2) + 1)));
        }
        return new ByteData(bytes);
    }

    public static ByteData encodeUtf8(String str) {
        // The parameter check runs before getBytes, so a null string fails there instead of inside
        // the encoding call.
        NullChecks.checkParameter("<this>", str);
        byte[] bytes = str.getBytes(StandardCharsets.UTF_8);
        ByteData byteData = new ByteData(bytes);
        // The source string is kept in utf8 next to its encoded bytes.
        byteData.utf8 = str;
        return byteData;
    }

    // Binary search over the newline-separated suffix list for the labels starting at labelIndex.
    public static final String lookupPublicSuffix(byte[] publicSuffixSearch, byte[][] domainLabels, int labelIndex) {
        // The search window is [low, length) over byte offsets; length shrinks and low grows until
        // they meet. The table must be sorted byte-wise, with every entry, the last included,
        // ended by a newline.
        int length = publicSuffixSearch.length;
        int low = 0;
        while (low < length) {
            int lineStart;
            // Scans back from the midpoint to the previous newline, byte 10. With none found it
            // stops at -1, so the entry starts at offset 0.
            for (lineStart = (low + length) / 2; lineStart > -1 && publicSuffixSearch[lineStart] != 10; lineStart--) {}
            int entryStart = lineStart + 1;
            int offset = 1;
            int entryEnd;
            // Finds the newline that ends this entry. offset starts at 1 because entries are at
            // least one byte long. A table without a final newline would run past the array end
            // here.
            while (true) {
                entryEnd = entryStart + offset;
                if (publicSuffixSearch[entryEnd] == 10) {
                    break;
                }
                offset++;
            }
            int entryLength = entryEnd - entryStart;
            int currentLabel = labelIndex;
            boolean expectDot = false;
            int labelPosition = 0;
            int matched = 0;
            int compareResult;
            // Compares domain bytes with entry bytes one by one, inserting a dot, byte 46, between
            // labels. Bytes are masked with 0xff so the comparison is unsigned.
            while (true) {
                int labelByte;
                if (expectDot) {
                    labelByte = 46;
                    expectDot = false;
                } else {
                    byte current = domainLabels[currentLabel][labelPosition];
                    labelByte = current & 0xff;
                }
                byte suffixByte = publicSuffixSearch[entryStart + matched];
                compareResult = labelByte - (suffixByte & 0xff);
                if (compareResult != 0) {
                    break;
                }
                matched++;
                labelPosition++;
                if (matched == entryLength) {
                    break;
                }
                // While the current label still has bytes, the loop continues. At a label's end
                // with more labels left it moves on and queues a dot.
                if (domainLabels[currentLabel].length != labelPosition) {
                    continue;
                }
                if (currentLabel == domainLabels.length - 1) {
                    break;
                }
                currentLabel++;
                expectDot = true;
                // The dot step does not read a label byte but still increments labelPosition, so
                // -1 becomes 0 for the first byte of the next label.
                labelPosition = -1;
            }
            // A positive difference means the domain sorts after this entry, so the search moves
            // right past entryEnd. A negative one falls through to search left of lineStart.
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = entryEnd + 1;
                    continue;
                }
                // On an equal prefix the remaining lengths decide. Take labels co and uk against
                // entry co.uk: all 5 bytes match, entryRemaining is 0 and labelsRemaining is 2 - 2
                // = 0, so the entry is returned. More domain left means search right; less means
                // search left.
                int entryRemaining = entryLength - matched;
                int labelsRemaining = domainLabels[currentLabel].length - labelPosition;
                int labelCount = domainLabels.length;
                for (int next = currentLabel + 1; next < labelCount; next++) {
                    labelsRemaining += domainLabels[next].length;
                }
                if (labelsRemaining >= entryRemaining) {
                    if (labelsRemaining <= entryRemaining) {
                        return new String(publicSuffixSearch, entryStart, entryLength, StandardCharsets.UTF_8);
                    }
                    low = entryEnd + 1;
                    continue;
                }
            }
            length = lineStart;
        }
        // No entry matched the labels from labelIndex onward.
        return null;
    }

    /**
     * The key bytes come from getBytes with the platform default charset. Algorithm,
     * transformation and IV text are decoded strings. Base64.DEFAULT wraps lines and ends with a
     * newline, and that text becomes the next round's input in encryptText1.
     */
    public static String encryptText2(String text, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(), AppUtils.decode(new byte[0], new byte[0]));
        Cipher cipher = Cipher.getInstance(AppUtils.decode(new byte[0], new byte[0]));
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(AppUtils.decode(new byte[0], new byte[0]).getBytes()));
        return new String(Base64.encode(cipher.doFinal(text.getBytes()), Base64.DEFAULT));
    }

    /**
     * Encrypts twice: the Base64 text of the first round, under keyMaterial1, is the plaintext of
     * the second, under keyMaterial2. Reversing it takes decrypting with keyMaterial2 first. Any
     * cipher exception propagates, and fetchResult1 turns it into null.
     */
    public static String encryptText1(String text)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException
    {
        byte[] key1 = new byte[0];
        byte[] key2 = new byte[0];
        String keyMaterial1 = AppUtils.decode(key1, key2);

        byte[] key3 = new byte[0];
        byte[] key4 = new byte[0];
        String keyMaterial2 = AppUtils.decode(key3, key4);

        String encrypted1 = encryptText2(text, keyMaterial1);
        return encryptText2(encrypted1, keyMaterial2);
    }
    /**
     * Returns the decoded key string that fetchResult1 appends to the form body after the
     * ciphertext.
     */
    public static String getCipherKey()
    {
        byte[] key = new byte[0];
        byte[] nonce = new byte[0];

        return AppUtils.decode(key, nonce);
    }

    /**
     * Returns a new Path with one straight segment from the first point to the second.
     */
    public static Path createLine(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    /**
     * Acts only when the selection is a collapsed cursor and both lengths are non-negative. It
     * computes the delete range, widens it to cover every overlapping EmojiSpan, and deletes only
     * if at least one such span exists. Otherwise it returns false and leaves the text untouched.
     */
    public static boolean deleteSurroundingText(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        boolean deleted = false;
        if (editable != null && inputConnection != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int end;
                if (inCodePoints) {
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    // Walks back over code points; -1 marks an invalid surrogate pair.
                    findStart: {
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            scanBackward: while (true) {
                                // Backward scan: a low surrogate sets pendingLowSurrogate, and the
                                // next char back must be a high surrogate for the pair to count as
                                // one code point. For a smiley before the cursor at 3 with
                                // beforeLength 1, index 2 is the low half and index 1 the high
                                // half, so the start becomes 1.
                                boolean pendingLowSurrogate = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    if (--selectionStart < 0) {
                                        if (pendingLowSurrogate) {
                                            break scanBackward;
                                        }
                                        // Reaching the text start with code points still owed
                                        // clamps to 0 instead of failing, unless half a pair is
                                        // pending.
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (pendingLowSurrogate) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break scanBackward;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    // A high surrogate met first going backward has no low half
                                    // after it, so the scan ends as invalid.
                                    if (Character.isHighSurrogate(charAt)) {
                                        break scanBackward;
                                    }
                                    pendingLowSurrogate = true;
                                }
                            }
                        }
                        // Reached only by breaking out of scanBackward or by failing the bounds
                        // test, and marks the start as invalid.
                        selectionStart = -1;
                    }
                    int remainingAfter = Math.max(afterLength, 0);
                    end = editable.length();
                    // Walks forward over code points; -1 marks an invalid surrogate pair.
                    findEnd: {
                        if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                            scanForward: while (true) {
                                boolean pendingHighSurrogate = false;
                                while (true) {
                                    // All requested code points were consumed, so the range ends
                                    // at the advanced position.
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break findEnd;
                                    }
                                    // Running off the text end keeps end at editable.length(), a
                                    // clamp, unless a high surrogate is still waiting for its low
                                    // half.
                                    if (selectionEnd >= end) {
                                        if (pendingHighSurrogate) {
                                            break scanForward;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (pendingHighSurrogate) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break scanForward;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // A low surrogate met first going forward has no high half
                                    // before it, so the scan ends as invalid.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break scanForward;
                                    }
                                    // Steps past the high surrogate; the pair counts only once its
                                    // low half is confirmed on the next pass.
                                    selectionEnd++;
                                    pendingHighSurrogate = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    // An unpaired surrogate on either side returns false with nothing deleted.
                    if (selectionStart == -1 || end == -1) {
                        return deleted;
                    }
                } else {
                    // Char mode just clamps to the text bounds. A cursor at 5 with beforeLength 10
                    // starts at 0, and the end never passes editable.length().
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                EmojiSpan[] spans = editable.getSpans(selectionStart, end, EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // Each overlapping span pulls the range out to its own bounds, so an emoji
                        // is never cut in half. A range of 4 to 6 with a span at 2 to 5 becomes 2
                        // to 6.
                        selectionStart = Math.min(spanStart, selectionStart);
                        end = Math.max(spanEnd, end);
                    }
                    int max = Math.max(selectionStart, 0);
                    int min = Math.min(end, editable.length());
                    // The batch edit brackets the deletion so the connected input method sees it
                    // as a single change.
                    inputConnection.beginBatchEdit();
                    editable.delete(max, min);
                    inputConnection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }
}
