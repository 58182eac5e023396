package com.dalvivel.android;

import static com.dalvivel.android.StartFixture.launch;
import static com.dalvivel.android.StartFixture.signIn;
import static com.dalvivel.android.StartFixture.signedIn;
import static com.dalvivel.android.StartFixture.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.notify.AccountUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.component.MainActivity;
import com.dalvivel.android.component.activity.ActivityFragment;
import com.dalvivel.android.component.groups.GroupsDialogFragment;
import com.dalvivel.android.component.login.LoginActivity;
import com.dalvivel.android.component.notes.details.NoteDetailsActivity;
import com.dalvivel.android.component.signup.SignUpActivity;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.widget.MenuItemBadge;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import uk.nihe.mobile.R;

/** The start, login, session and main-screen jobs, each from LauncherActivity against the server stand-in. */
public class StartTest extends StartFixture.Case {
    @Test
    public void passwordLoginRegistersTheDeviceAndOpensTheMainScreen() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        // An account and an application id being stored is what counts here as the device being
        // registered; the logout test later reads both.
        assertNotNull(AccountUtils.getAccount(main));
        assertNotNull(AccountUtils.getApplicationId(main));
        // drawer header: group, own name and e-mail; the bottom bar's four sections, More and custom names
        assertEquals("Riverside", main.groupName.getText().toString());
        assertEquals("Alice Smith", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("alice@example.org", ((TextView) main.findViewById(R.id.user_email)).getText().toString());
        // Five items: four sections plus the item with id 10, which stands for More.
        assertEquals(5, main.mBottomNavigation.getMenu().size());
        assertNotNull(main.mBottomNavigation.getMenu().findItem(10));
        // The custom name comes from the seed's accountCustom entry for account 100, which is
        // Riverside's account.
        assertEquals("Jobs", main.mCurrentGroup.getCustomNames().get("naming.tasks.plural"));
        // a second launch goes straight to the main screen
        assertEquals(MainActivity.class.getName(), shadowOf(Robolectric.buildActivity(LauncherActivity.class).setup().get())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndKeepsTheForm() throws Exception {
        LoginActivity login = launch();
        signIn(login, "alice", "wrong");
        // The failure is shown only as a toast, the form stays visible and no account is stored.
        assertEquals(login.getString(R.string.error_wrong_username_password), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, login.findViewById(R.id.login_form).getVisibility());
        assertNull(AccountUtils.getAccount(login));
    }

    @Test
    public void emptyUsernameShowsTheFieldError() {
        LoginActivity login = launch();
        // An empty username is caught on the form; only the username field gets an error and the
        // password field gets none.
        signIn(login, "", "secret1");
        assertEquals(login.getString(R.string.error_message_field_required),
                ((EditText) login.findViewById(R.id.username)).getError().toString());
        assertNull(((EditText) login.findViewById(R.id.password)).getError());
    }

    @Test
    public void secondFactorIsAskedForThenLogsIn() throws Exception {
        LoginActivity login = launch();
        // bob has a twoFactorCode in the seed, so his correct password brings up the 2fa dialog
        // instead of finishing login.
        signIn(login, "bob", "secret2");
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.title_dialog_2fa), dialog.getTitleView().getText().toString());
        // The code typed in matches bob's seeded twoFactorCode.
        dialog.getInputEditText().setText("424242");
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // MainActivity is started only after the server accepts the code, so the test waits for it
        // rather than checking at once.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forgotPasswordOpensThePage() {
        LoginActivity login = launch();
        login.findViewById(R.id.forgot_password_button).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // Only the path is checked, so the test does not depend on the server address the app was
        // pointed at.
        assertEquals("/password/forgotten", intent.getData().getPath());
    }

    @Test
    public void signUpShowsTheServersFieldErrors() throws Exception {
        LoginActivity login = launch();
        View hidden = login.findViewById(R.id.sign_up_button);
        // The login screen's sign-up button is disabled, so SignUpActivity is built directly
        // instead of being reached by a click.
        assertFalse(hidden.isEnabled());
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        // Values pair with the fields below by index: alice's username and e-mail already exist in
        // the seed, and the two-letter password is refused, while the name is accepted.
        String[] values = {"Carol", "alice@example.org", "alice", "pw", "Carol's Org", "carol-org"};
        int[] fields = {R.id.name, R.id.email, R.id.username, R.id.password, R.id.organisation_friendly_name, R.id.organisation_name};
        for (int k = 0; k < fields.length; k++) ((EditText) signUp.findViewById(fields[k])).setText(values[k]);
        signUp.findViewById(R.id.sign_up_button).performClick();
        // The wait is on the username error only; the other field errors are checked right after
        // it.
        until(() -> signUp.mUsername.getError() != null);
        assertEquals(signUp.getString(R.string.error_message_validation_username_taken), signUp.mUsername.getError().toString());
        assertEquals(signUp.getString(R.string.error_message_validation_email_taken), signUp.mEmail.getError().toString());
        assertEquals(signUp.getString(R.string.error_message_validation_password), signUp.mPassword.getError().toString());
        assertNull(signUp.mName.getError());

        // with the server gone the request fails: the progress closes and an error is shown
        fixture.server.close();
        signUp.findViewById(R.id.sign_up_button).performClick();
        until(() -> signUp.getString(R.string.error_message_generic_light).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(signUp.progressDialog);
    }

    @Test
    public void logoutForgetsTheDeviceAndOpensLogin() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        // The device's id and secret are read before logout, because logout removes the account
        // that holds them.
        String applicationId = AccountUtils.getApplicationId(main);
        String secret = AccountManager.get(main).getUserData(AccountUtils.getAccount(main), "application_secret");
        main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(R.id.action_logout));
        until(() -> AccountUtils.getAccount(main) == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout also clears the stored current_group preference.
        assertNull(android.preference.PreferenceManager.getDefaultSharedPreferences(main).getString("current_group", null));
        // the server no longer knows the device
        okhttp3.Response answer = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(fixture.server.url() + "v2/auth/application")
                .post(new okhttp3.FormBody.Builder().add("client_id", applicationId).add("client_secret", secret).build())
                .build()).execute();
        // A 400 for the old credentials shows that the server dropped the application, not just
        // that the app forgot it locally.
        assertEquals(400, answer.code());
    }

    @Test
    public void switchingGroupShowsTheOtherGroup() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        main.groupName.performClick();
        // Waits until the dialog exists and its adapter holds both of alice's seeded groups, 10
        // and 20.
        until(() -> groups(main) != null && groups(main).groupsAdapter != null && groups(main).groupsAdapter.getItemCount() == 2);
        GroupsDialogFragment groups = groups(main);
        // Index 1 is expected to be Hillside, id 20, which the wait below confirms.
        groups.onGroupClicked(groups.groupsAdapter.items.get(1));
        until(() -> main.mCurrentGroup.getId() == 20);
        assertEquals("Hillside", main.groupName.getText().toString());
        // Switching group leaves no fragment back-stack entries behind.
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    /**
     * Searches all fragments by type, because the dialog is not looked up by tag; returns null
     * until the dialog has been added.
     */
    private static GroupsDialogFragment groups(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GroupsDialogFragment) return (GroupsDialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void aGroupGivenByIdOpensAndRequestsShowTheirTask() throws Exception {
        MainActivity first = signedIn("alice", "secret1");
        // extra_group_id 20 makes a fresh MainActivity open Hillside rather than the group the
        // first sign-in chose.
        Intent intent = new Intent(first, MainActivity.class).putExtra("extra_group_id", 20);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        until(() -> main.mCurrentGroup != null && main.mCurrentGroup.getId() == 20);

        // onNewIntent with extra_show_requests loads the user's requests; the seed has one,
        // request 50, whose object is task 40.
        main.onNewIntent(new Intent().putExtra("extra_group_id", 20).putExtra("extra_show_requests", true));
        until(() -> main.requestsAdapter != null && !main.requestsAdapter.loading && main.requestsAdapter.items.size() == 1);
        RequestDTO request = main.requestsAdapter.items.get(0);
        assertEquals("Paint the fence", ((TaskDTO) request.getContext()).getFriendlyName());
        main.requestsAdapter.actionListener.onAction(request, "ACCEPT");
        // Reads the server's requests table directly; accepting must also empty the adapter's
        // list.
        until(() -> "ACCEPT".equals(fixture.server.table("requests").get(50).get("status").getAsString()));
        assertTrue(main.requestsAdapter.items.isEmpty());
    }

    @Test
    public void activityFeedListsEntriesAndOpensTheirLink() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        main.selectNavigationItem(R.id.navigation_activity, "Activity");
        until(() -> main.getSupportFragmentManager().findFragmentByTag(ActivityFragment.TAG) != null
                && ((ActivityFragment) main.getSupportFragmentManager().findFragmentByTag(ActivityFragment.TAG)).adapter.items.size() == 1);
        ActivityFragment feed = (ActivityFragment) main.getSupportFragmentManager().findFragmentByTag(ActivityFragment.TAG);
        // The seeded entry's component is notes with id 5, so clicking it opens
        // NoteDetailsActivity at path /notes/5.
        feed.adapter.itemListener.onItemClick(feed.adapter.items.get(0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("/notes/5", opened.getData().getPath());
        assertEquals(new ComponentName(main, NoteDetailsActivity.class), opened.getComponent());
    }

    @Test
    public void unreadBadgeShowsTheCount() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        // The seed gives user 1 two unread notifications and one read one, so the count settles at
        // 2.
        until(() -> main.mUnreadNotificationCount == 2);
        MenuItemBadge badge = (MenuItemBadge) main.mNavigationView.getMenu().findItem(R.id.action_notifications).getActionView();
        assertEquals("2", badge.mCounter.getText().toString());
        assertEquals(View.VISIBLE, badge.mCounter.getVisibility());
    }

    @Test
    public void backTwiceWithinThreeSecondsExits() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        // The first back press only shows a warning toast; a second press soon after finishes the
        // activity.
        main.onBackPressed();
        assertEquals(main.getString(R.string.message_back_press), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void everySectionIsReachable() throws Exception {
        MainActivity main = signedIn("alice", "secret1");
        int[] sections = {R.id.navigation_files, R.id.navigation_notes, R.id.navigation_dashboards, R.id.navigation_events,
                R.id.navigation_tasks, R.id.navigation_activity, R.id.navigation_discussions, R.id.navigation_chat,
                R.id.navigation_crisis, R.id.navigation_home};
        for (int section : sections) {
            // Each selection must report success and leave a fragment in the container once the
            // looper has idled.
            assertTrue(main.selectNavigationItem(section, "x"));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container));
        }
        // the More sheet holds what the bar has no room for
        main.selectNavigationItem(10, "More");
        // Item 10 opens the More sheet rather than a fragment.
        assertTrue(main.mBottomSheet.isSheetShowing());
        for (int drawerItem : new int[]{R.id.action_chats, R.id.action_notifications, R.id.action_settings}) {
            // The chats, notifications and settings drawer items each start a separate activity
            // rather than replacing the fragment.
            main.onNavigationItemSelected(main.mNavigationView.getMenu().findItem(drawerItem));
            assertNotNull(shadowOf(main).getNextStartedActivity());
        }
    }
}
