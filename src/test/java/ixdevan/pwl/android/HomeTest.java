/*
 * Tests the home screen under Robolectric by building a fresh HomeActivity for each test, driving
 * it through its buttons, dialogs and task classes, and checking the fields it exposes. Searches
 * run off the test thread, so a test clicks, sees ready turn false, then polls with
 * TestSupport.waitFor until ready is back and the main looper has drained.
 * HomeActivity.searchSource is static and outlives a single test, so the teardown puts it back
 * after every test, and it deletes the file the mode-switch test may leave.
 */
package ixdevan.pwl.android;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.home.HomeTask;
import app.home.SearchController;
import app.home.SuggestionTask;
import util.HttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HomeActivity home;

    @Before
    public void openHome() {
        // setup() runs the full create, start and resume lifecycle, so the views are bound and
        // ready is set before any test body runs.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @After
    public void resetMode() {
        // The mode-switch test sets this static field to 1, and the value persists across test
        // instances in the same run, so it is put back to 2, the value that test restores when
        // switching back.
        HomeActivity.searchSource = 2;
        // The result of delete is ignored, so a run that never wrote the file is not an error
        // here.
        new File("\uFFFD").delete();
    }

    @Test
    public void homeScreenBindsItsViews() {
        assertNotNull(home.searchInput);
        assertNotNull(home.listView);
        assertNotNull(home.countText);
        assertNotNull(home.infoText);
        assertTrue(home.ready);
        // The settings button only starts an activity; checking the class name of the next started
        // intent is enough to prove where it leads.
        home.findViewById(R.id.home_settings_button).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchWithTheHiddenAddressEndsInTheNoResultsNotice() throws Exception {
        home.searchInput.setText("song");
        home.findViewById(R.id.home_search_button).performClick();
        // The click clears ready before the search finishes, so this assertion proves a search
        // really started and was not skipped.
        assertFalse(home.ready);
        TestSupport.waitFor(() -> home.ready);
        assertTrue(home.infoDialog.isShowing());
        // With no results, the info dialog shows the no-results text, the item list and the
        // adapter are both empty, and the loading dialog has been dismissed.
        assertEquals("\uFFFD\uFFFD", home.infoText.getText().toString());
        assertEquals(0, home.items.size());
        assertEquals(0, home.listView.getAdapter().getCount());
        assertFalse(home.loadingDialog.isShowing());
        home.infoDialog.findViewById(R.id.info_close_button).performClick();
        assertFalse(home.infoDialog.isShowing());
    }

    @Test
    public void homeTaskListsTheItems() {
        home.items = new ArrayList<>();
        home.items.add(row("first"));
        home.items.add(row("second"));
        // The task is run directly on the test thread, so no waiting is needed: two rows in
        // home.items give an adapter count of 2, and the info dialog stays hidden.
        new HomeTask(home, 1).run();
        assertEquals(2, home.listView.getAdapter().getCount());
        assertFalse(home.infoDialog.isShowing());
    }

    @Test
    public void searchButtonWithEmptyFieldToastsAndDoesNotSearch() {
        // An empty field shows a toast and leaves ready true, which proves no search thread was
        // started.
        home.findViewById(R.id.home_search_button).performClick();
        assertEquals("\uFFFD", ShadowToast.getTextOfLatestToast());
        assertTrue(home.ready);
        home.searchInput.setText("song");
        home.findViewById(R.id.home_clear_button).performClick();
        assertEquals("", home.searchInput.getText().toString());
    }

    @Test
    public void historyDialogListsPastSearchesAndSearchesTheChosenOne() throws Exception {
        // Each finished search is recorded, and the newest is listed first, so "second" sits at
        // index 0 and "first" at index 1.
        search("first");
        search("second");
        AlertDialog dialog = openHistory();
        ViewGroup buttons = dialog.findViewById(R.id.history_buttons);
        assertEquals(2, buttons.getChildCount());
        assertEquals("second", ((Button) buttons.getChildAt(0)).getText().toString());
        // Picking a past search closes the dialog, copies its text into the field and starts a new
        // search at once.
        buttons.getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("first", home.searchInput.getText().toString());
        assertFalse(home.ready);
        TestSupport.waitFor(() -> home.ready);
        dialog = openHistory();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button's work is posted to the main looper, so it is drained before the
        // dialog is reopened.
        shadowOf(Looper.getMainLooper()).idle();
        // After the negative button, the two searches are gone and a single button with empty text
        // is left in their place.
        buttons = openHistory().findViewById(R.id.history_buttons);
        assertEquals(1, buttons.getChildCount());
        assertEquals("", ((Button) buttons.getChildAt(0)).getText().toString());
    }

    @Test
    public void modeSwitchChangesTheFetcherAndSearchesAgain() throws Exception {
        home.searchInput.setText("song");
        AlertDialog dialog = openHistory();
        // The other radio button starts checked, matching searchSource 2.
        assertTrue(((RadioButton) dialog.findViewById(R.id.history_other_radio_button)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.dialog_skip_success_radio_button)).setChecked(true);
        assertEquals(1, HomeActivity.searchSource);
        assertFalse(dialog.isShowing());
        TestSupport.waitFor(() -> home.ready);
        // only the second fetcher logs its failure to that file
        assertTrue(new File("\uFFFD").delete());
        dialog = openHistory();
        assertTrue(((RadioButton) dialog.findViewById(R.id.dialog_skip_success_radio_button)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.history_other_radio_button)).setChecked(true);
        assertEquals(2, HomeActivity.searchSource);
        TestSupport.waitFor(() -> home.ready);
        // After switching back to 2, the next search runs with the other fetcher, so the file
        // deleted above is not written again.
        assertFalse(new File("\uFFFD").exists());
    }

    @Test
    public void typingAsksForSuggestionsAndAnEmptyFieldDismissesThePopup() throws Exception {
        // An old suggestion row is added first, so the test can tell a failed request, which keeps
        // it, from an answer, which replaces it.
        HashMap<String, String> old = new HashMap<>();
        old.put("\uFFFD", "old");
        home.suggestions.add(old);
        home.searchInput.setText("so");
        SearchController controller = new SearchController(home);
        // Mode 0 sends the request; a lastRequestTime above zero shows it was sent, and the
        // unchanged size shows the failure kept the old row.
        new SuggestionTask(controller, 0).run();
        // the request failed at the hidden address and left the shown list as it was
        assertTrue(controller.lastRequestTime > 0);
        assertEquals(1, home.suggestions.size());
        // an answer's rows (none here: rows drawn with data stop at the hidden keys) replace them on the UI thread
        new SuggestionTask(controller, 3, new ArrayList<>()).run();
        assertTrue(home.suggestions.isEmpty());
        assertTrue(home.suggestionPopup.isShowing());
        home.searchInput.setText("");
        // Clearing the field dismisses the popup through posted work, so the test waits for it
        // rather than checking at once.
        TestSupport.waitFor(() -> !home.suggestionPopup.isShowing());
        assertFalse(home.suggestionPopup.isShowing());
    }

    @Test
    public void httpClientPostsBodyAndHeadersAndReturnsTheAnswer() throws Exception {
        // Slot 0 receives the request body and slot 1 the X-Test header, both filled in by the
        // server's handler.
        String[] received = new String[2];
        HttpServer server = TestSupport.serve("answer".getBytes("UTF-8"), received);
        try {
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Test", "yes");
            assertEquals("answer", HttpClient.post(TestSupport.address(server), "body", headers));
            assertEquals("body", received[0]);
            assertEquals("yes", received[1]);
            assertEquals("answer", HttpClient.get(TestSupport.address(server)));
        } finally {
            server.stop(0);
        }
        // After the server has stopped, get returns null instead of throwing, so callers must
        // check for null.
        assertNull(HttpClient.get(TestSupport.address(server)));
    }

    private void search(String text) throws Exception {
        home.searchInput.setText(text);
        home.findViewById(R.id.home_search_button).performClick();
        // Waiting for ready makes sure the search is recorded in the history before the next one
        // starts.
        TestSupport.waitFor(() -> home.ready);
    }

    private AlertDialog openHistory() {
        home.findViewById(R.id.home_history_button).performClick();
        // The history button builds a new AlertDialog, so the latest one Robolectric saw is the
        // dialog just opened.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * A row holds a single key mapped to the given value; ResultTest reuses it to seed home.items.
     */
    static Map<String, String> row(String value) {
        HashMap<String, String> row = new HashMap<>();
        row.put("\uFFFD", value);
        return row;
    }
}
