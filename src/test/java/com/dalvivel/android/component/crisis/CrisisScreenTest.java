/*
 * Covers the crisis list and details and the GalleRo submission under Robolectric. Each test uses
 * the server returned by FilesTesting.start, and FilesTesting.stop runs after each one. Rows are
 * seeded as JSON through row(). The crisis test pages the list, taps the first row and inspects
 * the details pager's dashboard and tasks pages. Both GalleRo tests start from
 * addScreenWithAPickedPhoto. It hosts a GalleRoFragment, gives it a picked file on disk through
 * onActivityResult, and builds the GalleRoAddActivity the fragment started.
 */
package com.dalvivel.android.component.crisis;

import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import app.gallero.GalleRoFragmentBuilder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.StartFixture;
import com.dalvivel.android.component.crisis.dashboard.CrisisDashboardFragment;
import com.dalvivel.android.component.crisis.details.CrisisDetailsActivity;
import com.dalvivel.android.component.files.FilesTesting;
import com.dalvivel.android.component.notes.NotesTesting;
import com.dalvivel.android.component.gallero.GalleRoFragment;
import com.dalvivel.android.component.gallero.add.GalleRoAddActivity;
import com.dalvivel.android.component.tasks.list.TasksListFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;
import uk.nihe.mobile.R;

/** The crisis list (the main screen's "More" sheet) and details, and the GalleRo submission from its own screen (the main screen leaves GalleRo out), against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FilesTesting.App.class)
public class CrisisScreenTest {
    private BackendServer server;

    @Before
    public void setUp() {
        server = FilesTesting.start();
    }

    @After
    public void tearDown() throws Exception {
        FilesTesting.stop();
    }

    private JsonObject row(String table, String json) {
        // Parses the JSON into an object and returns what server.insert gives back for it.
        return server.insert(table, com.google.gson.JsonParser.parseString(json).getAsJsonObject());
    }

    /** The GalleRo screen with a photo picked, as GalleRoFragment starts it. */
    private GalleRoAddActivity addScreenWithAPickedPhoto() throws Exception {
        // Registering jpg to image/jpeg lets the picked file's extension resolve to a MIME type in
        // the test environment.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg");
        GalleRoFragment gallero = new GalleRoFragment();
        gallero.setArguments(new GalleRoFragmentBuilder(FilesTesting.group()).mArguments);
        NotesTesting.host(gallero);
        java.io.File photo = new java.io.File(gallero.requireContext().getFilesDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Four bytes are enough. Only the file's name, receipt.jpg, is checked later.
            out.write(new byte[]{1, 2, 3, 4});
        }
        // Request code 1 with RESULT_OK and the file's uri mimics a picker's reply. The fragment
        // answers by starting the add screen, whose intent is captured next.
        gallero.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent started = shadowOf(gallero.requireActivity()).getNextStartedActivity();
        // The add screen is built from the captured intent, so it receives the extras the fragment
        // set.
        return Robolectric.buildActivity(GalleRoAddActivity.class, started).setup().get();
    }

    @Test
    public void crisesArePagedAndOpenTheirDashboardTasksAndDiscussion() throws Exception {
        // Each crisis below points at these rows through taskCategoryId 80 and discussionId 82. No
        // file row is inserted here, yet the dashboard expects minutes.txt in folder 70.
        row("taskCategories", "{\"id\": 80, \"groupId\": 10, \"friendlyName\": \"Flood\"}");
        row("tasks", "{\"id\": 81, \"groupId\": 10, \"categoryId\": 80, \"authorId\": 2, \"status\": \"NOT_STARTED\", \"friendlyName\": \"Sandbags\"}");
        row("discussions", "{\"id\": 82, \"groupId\": 10, \"friendlyName\": \"Flood talk\", \"authorId\": 2}");
        for (int k = 1; k <= 12; k++) {
            // startDate is k × 1000, so later crises are newer. In newest-first order, Crisis 12
            // (12000) is first and Crisis 1 (1000) is at index 11.
            row("crises", "{\"groupId\": 10, \"friendlyName\": \"Crisis " + k + "\", \"status\": \"ACTIVE\", \"startDate\": " + k * 1000
                    + ", \"creatorId\": 2, \"assigneeIds\": [1, 2], \"folderId\": 70, \"taskCategoryId\": 80, \"discussionId\": 82}");
        }
        CrisisListFragment list = FilesTesting.crises();
        until(() -> list.adapter.items.size() == 10);
        // Calling onLoadMore directly fetches the second page: 10 items become 12.
        list.adapter.loadMoreListener.onLoadMore();
        until(() -> list.adapter.items.size() == 12);
        assertEquals("Crisis 1", list.adapter.items.get(11).getFriendlyName());

        FilesTesting.tap(list.mRecyclerView, 0);
        CrisisDetailsActivity details = StartFixture.next(list.requireActivity(), CrisisDetailsActivity.class).get();
        assertEquals(3, details.mViewPager.getAdapter().getCount());
        assertEquals(details.getString(R.string.title_discussion), details.mViewPager.getAdapter().getPageTitle(2));
        // This reads the dashboard by its position among the fragment manager's fragments, and the
        // tasks page below by position 1.
        CrisisDashboardFragment dashboard = (CrisisDashboardFragment) details.getSupportFragmentManager().getFragments().get(0);
        until(() -> dashboard.filesAdapter.items.size() == 1);
        assertEquals("minutes.txt", dashboard.filesAdapter.items.get(0).getFriendlyName());
        // The two assignees are ids 1 and 2 from assigneeIds.
        assertEquals(2, dashboard.assigneesAdapter.getItemCount());
        assertEquals("Crisis 12", dashboard.mNameView.getText().toString());
        details.mViewPager.setCurrentItem(1);
        TasksListFragment tasks = (TasksListFragment) details.getSupportFragmentManager().getFragments().get(1);
        // Only task 81 belongs to category 80.
        until(() -> tasks.adapter.items.size() == 1);
        assertEquals("Sandbags", tasks.adapter.items.get(0).getFriendlyName());
    }

    @Test
    public void galleRoTakesAPickedFileAndItsTypeToTheEntry() throws Exception {
        // The only entry gives the submission its name. The last test seeds none.
        row("galleroEntries", "{\"groupId\": 10, \"name\": \"Invoice 7\"}");
        GalleRoAddActivity add = addScreenWithAPickedPhoto();
        // the camera is handed a content uri of the app's file provider to write the photo to
        ComponentName camera = new ComponentName("org.example.camera", "org.example.camera.Capture");
        shadowOf(add.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        // A camera activity with an IMAGE_CAPTURE filter in the default category lets the photo
        // intent resolve, so its EXTRA_OUTPUT can be read.
        shadowOf(add.getPackageManager()).addIntentFilterForActivity(camera, capture);
        shadowOf(add).clickMenuItem(R.id.action_add);
        NotesTesting.tapSheetItem(add, R.id.take_photo);
        Uri output = shadowOf(add).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());

        // The revenue choice becomes documentType "revenue" in the submission.
        add.findViewById(R.id.radio_revenue).performClick();
        add.findViewById(R.id.fab_send).performClick();
        until(() -> server.table("galleroSubmissions").size() == 1);
        // First the row reaches the server, then the success dialog's text is waited for.
        until(() -> add.getString(R.string.text_success_gallero).equals(
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));

        // There is exactly one submission, so the first value is the one that was sent.
        JsonObject submission = server.table("galleroSubmissions").values().iterator().next();
        assertEquals("Invoice 7", submission.get("name").getAsString());
        assertEquals("revenue", submission.get("documentType").getAsString());
        JsonArray files = submission.getAsJsonArray("files");
        assertEquals("receipt.jpg", files.get(0).getAsJsonObject().get("filename").getAsString());
    }

    @Test
    public void galleRoWithNoEntriesSubmitsNothingOnOk() throws Exception {
        GalleRoAddActivity add = addScreenWithAPickedPhoto();
        add.findViewById(R.id.fab_send).performClick();
        // With no entries, a dialog titled with title_gallero_entity appears instead of a
        // submission.
        until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && add.getString(R.string.title_gallero_entity)
                .equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Idling after OK lets any post finish before the table is counted at 0.
        NotesTesting.idle();
        assertEquals(0, server.table("galleroSubmissions").size());
    }
}
