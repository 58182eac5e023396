/*
 * Hosts the main group screen. It has a drawer whose header shows the user and the current group,
 * a bottom navigation bar rebuilt from the group's enabled sections, and one container that shows
 * a single section fragment at a time. A NotificationsPresenter loads the group, user, unread
 * count and requests, and reports back through showGroup, showUser, setUnreadCount, showRequests
 * and the loading and error methods. selectGroup makes a group current: it stores the group in
 * preferences, recolors the header, rebuilds the bar and publishes the group on GroupEvents. The
 * group, user, unread count and title are kept as saved state, so onCreate either loads a group or
 * redraws from that state.
 */
package com.dalvivel.android.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindColor;
import butterknife.BindView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.broadcasting.ChatNotificationDismissReceiver;
import com.dalvivel.android.component.activity.ActivityFragment;
import com.dalvivel.android.component.calendar.CalendarFragment;
import com.dalvivel.android.component.chat.GroupChatFragment;
import com.dalvivel.android.component.chat.v2.list.ChatListActivity;
import com.dalvivel.android.component.crisis.CrisisListFragment;
import com.dalvivel.android.component.discussions.DiscussionsFragment;
import com.dalvivel.android.component.files.FilesFragment;
import com.dalvivel.android.component.groups.GroupsAdapter;
import com.dalvivel.android.component.groups.GroupsDialogFragment;
import com.dalvivel.android.component.home.HomeFragment;
import com.dalvivel.android.component.notes.NotesFragment;
import com.dalvivel.android.component.notifications.NotificationsActivity;
import com.dalvivel.android.component.requests.RequestsDialogAdapter;
import com.dalvivel.android.component.gallero.GalleRoFragment;
import com.dalvivel.android.component.settings.SettingsActivity;
import com.dalvivel.android.component.tasks.TasksFragment;
import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.model.Group;
import com.dalvivel.android.model.User;
import com.dalvivel.android.widget.MenuItemBadge;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.squareup.picasso.Picasso;

import app.base.activity.MvpToolbarActivity;
import app.bundle.ParcelBundler;
import app.feed.NotificationsPresenter;
import app.feed.NotificationsView;
import app.feed.SheetClosedListener;
import app.group.activity.GroupActivityArgs;
import app.group.chat.GroupChatArgs;
import app.crisis.CrisisListArgs;
import app.notes.GroupNotesArgs;
import app.notes.GroupNotesFragment;
import app.discussions.DiscussionsArgs;
import app.files.upload.FilesFragmentBuilder;
import app.notes.view.NotesFragmentArgs;
import app.gallero.GalleRoFragmentBuilder;
import app.tasks.GroupTasksArgs;
import app.events.GroupEvents;
import app.notify.AccountUtils;
import app.notify.AnalyticsLogger;
import app.notify.BottomNavigationHelper;

import icepick.State;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import uk.nihe.mobile.R;

/**
 * Acts as the presenter's view and as the selection listener for both the drawer menu and the
 * bottom bar, so clicks from both reach onNavigationItemSelected.
 */
public class MainActivity extends MvpToolbarActivity implements NotificationsView,
    BottomNavigationView.OnNavigationItemSelectedListener,
    NavigationView.OnNavigationItemSelectedListener {
  
  public static final String TAG = MainActivity.class.getName();
  
  /**
   * Nav header views
   */
  public ImageView accountImage;
  /**
   * These header views are looked up in onCreate from the navigation header, so they are null
   * before that; groupName also opens the groups sheet when tapped.
   */
  public TextView groupName;
  public ImageView userAvatar;
  public TextView userName;
  public TextView userEmail;
  public ImageButton switchAccountButton;
  public View headerRoot;
  public View userInfoGroup;
  
  /**
   * Black and white are the header text colors; gray and the selection color tint the titles and
   * icons in the more sheet.
   */
  @BindColor(android.R.color.black) public int mColorBlack;
  @BindColor(android.R.color.white) public int mColorWhite;
  @BindColor(R.color.gray_medium) public int mColorGrayMedium;
  @BindColor(R.color.colorNavigationSelection) public int mColorNavigationSelection;
  
  @BindView(R.id.root) public View mRoot;
  @BindView(R.id.drawer_layout) public DrawerLayout mDrawerLayout;
  @BindView(R.id.navigation) public NavigationView mNavigationView;
  @BindView(R.id.bottom_navigation) public BottomNavigationView mBottomNavigation;
  /**
   * Container for the more sheet that case 10 of selectNavigationItem builds.
   */
  @BindView(R.id.bottom_sheet) public BottomSheetLayout mBottomSheet;
  
  /**
   * Prevents showing the more sheet, useful if opening chat or other item
   * which is not in the bottom navigation
   */
  public boolean suppressMoreSheet;
  /** Open the group chat instead of home when the bottom navigation is rebuilt */
  public boolean showChat;
  
  /**
   * These four fields are saved and restored by MainActivity$$Icepick; Group and User pass through
   * ParcelBundler.
   */
  @State(ParcelBundler.class) public Group mCurrentGroup;
  @State(ParcelBundler.class) public User mUser;
  /**
   * Mirrors the badge value so that onCreate can put it back through setUnreadCount after
   * recreation.
   */
  @State public int mUnreadNotificationCount;
  /**
   * Kept in step by the setTitle override and reapplied at the end of onCreate.
   */
  @State public String mTitle;
  
  /**
   * Created only when a support action bar exists, so onPostCreate and onConfigurationChanged
   * check it for null.
   */
  public ActionBarDrawerToggle drawerToggle;
  /** Avoids double selection due to restore state */
  public int selectedNavItemId;
  
  /**
   * Time in milliseconds of the back press that last showed the exit hint, compared against a 3000
   * ms window.
   */
  public long lastBackPressTime;
  /**
   * Set by showRequestsDialog; until then showRequests and showEmpty return without doing
   * anything.
   */
  public RequestsDialogAdapter requestsAdapter;
  /**
   * Non-null only while the switching-group dialog is on screen.
   */
  public MaterialDialog progressDialog;
  /**
   * Built lazily by getLogoPicasso and shut down in onDestroy.
   */
  private Picasso logoPicasso;
  
  /**
   * Starts with no extras, so onCreate keeps groupId at 0 and showChat false.
   */
  public static void start(Context context) {
    Intent starter = new Intent(context, MainActivity.class);
    context.startActivity(starter);
  }
  
  @Override
  public int getLayoutId() {
    return R.layout.activity_main;
  }
  
  @Override
  public MvpPresenter createPresenter() {
    // The presenter talks to the API through the application's Retrofit instance and receives the
    // application's imageCache as its requestTagger.
    DalvivelApiService service = DalvivelApplication.getRetrofit(this)
        .create(DalvivelApiService.class);
    NotificationsPresenter presenter = new NotificationsPresenter(service);
    final DalvivelApplication context = (DalvivelApplication) getApplicationContext();
    presenter.requestTagger = context.imageCache;
    return presenter;
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    // The header views are not bound like the others; they are looked up by id inside the first
    // header view of the drawer.
    final View navigationHeader = mNavigationView.getHeaderView(0);
    accountImage = navigationHeader.findViewById(R.id.account_image);
    groupName = navigationHeader.findViewById(R.id.group_name);
    userAvatar = navigationHeader.findViewById(R.id.user_avatar);
    userName = navigationHeader.findViewById(R.id.user_name);
    userEmail = navigationHeader.findViewById(R.id.user_email);
    switchAccountButton = navigationHeader.findViewById(R.id.switch_account_button);
    headerRoot = navigationHeader.findViewById(R.id.navigation_header_root);
    userInfoGroup = navigationHeader.findViewById(R.id.user_info_group);
    
    // The hamburger toggle is attached only when there is an action bar; without one, the drawer
    // works with no toggle.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      // Make hamburger menu
      drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, 
          R.string.action_drawer_open, R.string.action_drawer_close) {
        
        @Override
        public void onDrawerClosed(View drawerView) {
          // Do nothing
        }
        
        @Override
        public void onDrawerOpened(View drawerView) {
          b.w.u.a(MainActivity.this);
        }
        
      };
      drawerToggle.setDrawerIndicatorEnabled(true);
      mDrawerLayout.addDrawerListener(drawerToggle);
      // Syncs the indicator with the drawer's current open or closed state; onPostCreate repeats
      // this after restore.
      drawerToggle.syncState();
    }
    
    // Setup selection listeners
    mNavigationView.setNavigationItemSelectedListener(this);
    mBottomNavigation.setOnNavigationItemSelectedListener(this);
    
    // First creation: a group must be chosen and loaded. On recreation, the restored fields only
    // need to be drawn again.
    if (savedInstanceState == null) {
      Group group = b.w.u.e(this);
      int groupId = 0;
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
        groupId = extras.getInt("extra_group_id");
        showChat = extras.getBoolean("extra_show_chat");
      }
      // Example: b.w.u.e returns group 7 and the intent carries extra_group_id 9, so loadGroup(9)
      // runs. With no extra (groupId 0), or with id 7, loadGroupDetails(group, false) runs, even
      // when group is null.
      if (group == null || groupId == 0 || group.getId() == groupId) {
        ((NotificationsPresenter) presenter).loadGroupDetails(group, false);
      } else {
        // Prefer group id passed in as extra
        ((NotificationsPresenter) presenter).loadGroup(groupId);
      }
    } else {
      // Fragments are already set, now we are updating views
      refreshUserHeader();
      refreshGroupHeader();
      setUnreadCount(mUnreadNotificationCount);
      // true rebuilds the bar and re-selects selectedNavItemId without committing a new starting
      // fragment.
      refreshBottomNavigation(/* stateChanged */ true);
    }
    // Shared by the switch button and the group name. It adds GroupsDialogFragment over the drawer
    // layout with slide animations, puts it on the back stack, and closes the drawer.
    final View.OnClickListener showAccountsSheet = view -> {
      FragmentManager fragmentManager = getSupportFragmentManager();
      GroupsDialogFragment groupsFragment = new GroupsDialogFragment();
      // When a group is picked, it becomes current and b.w.u.a runs with this activity.
      // onBackPressed then finds the drawer closed and a back stack entry, so it pops the dialog.
      groupsFragment.clickListener = group -> {
        selectGroup(group);
        b.w.u.a(this);
        onBackPressed();
      };
      // The adapter may not exist yet; when it does, its clicks are routed to the fragment's
      // onGroupClicked.
      GroupsAdapter groupsAdapter = groupsFragment.groupsAdapter;
      if (groupsAdapter != null) {
        groupsAdapter.clickListener = groupsFragment::onGroupClicked;
      }
      
      FragmentTransaction transaction = fragmentManager.beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in_bottom, R.anim.slide_out_bottom,
          R.anim.slide_in_bottom, R.anim.slide_out_bottom);
      // Being on the back stack lets back dismiss the sheet, and it makes onBackPressed skip the
      // double-press exit check.
      transaction.add(R.id.drawer_layout, groupsFragment).addToBackStack(null).commit();
      
      mDrawerLayout.closeDrawers();
    };
    switchAccountButton.setOnClickListener(showAccountsSheet);
    groupName.setOnClickListener(showAccountsSheet);
    
    // Reapplies the restored title; going through setTitle writes the same value back into mTitle.
    CharSequence title = mTitle;
    if (title != null) {
      setTitle(title);
    }
  }
  
  /**
   * Opens a dialog of pending requests and loads them at the same time. Answering a request
   * removes it from the list at once and sends the new status to the API in the background.
   */
  public final void showRequestsDialog() {
    requestsAdapter = new RequestsDialogAdapter(MainActivity.this);
    requestsAdapter.actionListener = (response, status) -> {
      // Remove the answered request from the list
      RequestsDialogAdapter adapter = requestsAdapter;
      // Linear search by id; only the first match is removed, and notifyItemRemoved gets that same
      // index.
      for (int i = 0; i < adapter.items.size(); i++) {
        if (adapter.items.get(i).getId().equals(response.getId())) {
          adapter.items.remove(i);
          adapter.notifyItemRemoved(i);
          break;
        }
      }
      
      NotificationsPresenter presenter = (NotificationsPresenter) this.presenter;
      // The status is set on the response object before it is sent. Success needs no further work,
      // and failures go to handleLoadError.
      response.setStatus(status);
      presenter.api.updateRequest(response.getId(), response)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(() -> { }, throwable -> presenter.handleLoadError(throwable));
    };
    
    // The dialog shows before any data arrives; the adapter is filled later through showRequests.
    new MaterialDialog.Builder(this)
        .title(R.string.title_requests)
        .adapter(requestsAdapter, null)
        .positiveText(android.R.string.ok)
        .show();
    
    NotificationsPresenter presenter = (NotificationsPresenter) this.presenter;
    Group group = mCurrentGroup;
    // showEmpty marks the adapter as loading while the list is fetched.
    presenter.getView().showEmpty();
    // Each request from getRequests is expanded through buildRequest with the group captured here
    // and collected into one list. The list reaches onRequestsLoaded on the main thread, and any
    // failure goes to onRequestError.
    presenter.api.getRequests().toObservable()
        .flatMap(Observable::fromIterable)
        .flatMap(request -> presenter.buildRequest(group, request))
        .toList()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(requests -> presenter.onRequestsLoaded(requests),
            throwable -> presenter.onRequestError(throwable));
  }
  
  @SuppressWarnings("WeakerAccess")
  public final void refreshGroupHeader() {
    // Nothing to draw until a group is current.
    if (mCurrentGroup == null) {
      return;
    }
    groupName.setText(mCurrentGroup.getFriendlyName());
    // Requests the logo URL with a .lg suffix, resized to the view width with height 0 so Picasso
    // keeps the aspect ratio; a failure falls back through the private Picasso's listener.
    if (mCurrentGroup.getAccount().getLogoUrl() != null) {
      // A width of 0 means the view has not been laid out yet, so the load waits for a layout pass
      // that gives a real width.
      if (accountImage.getWidth() > 0) {
        getLogoPicasso().load(mCurrentGroup.getAccount().getLogoUrl() + ".lg")
            .resize(accountImage.getWidth(), 0)
            .into(accountImage, null);
      } else {
        accountImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
          
          @Override
          public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
              int oldTop, int oldRight, int oldBottom) {
            if (accountImage.getWidth() < 1) {
              return;
            }
            // The listener removes itself at the first pass with a width of at least 1, so the
            // logo is requested only once.
            accountImage.removeOnLayoutChangeListener(this);
            getLogoPicasso().load(mCurrentGroup.getAccount().getLogoUrl() + ".lg")
                .resize(accountImage.getWidth(), 0)
                .into(accountImage, null);
          }
          
        });
      }
    } else {
      // Resource 0 clears any logo left from a previous group.
      accountImage.setImageResource(0);
    }
    int backgroundColor = mCurrentGroup.getAccount().getBackgroundColor();
    
    // Perceived brightness of the account color
    double perceivedBrightness = (Color.red(backgroundColor) * 0.299)
        + (Color.green(backgroundColor) * 0.587)
        + (Color.blue(backgroundColor) * 0.114);
    // Uses the weighted RGB brightness. Example: white (255,255,255) gives 255, and 1 - 1 = 0 <
    // .5, so dark text. Pure blue (0,0,255) gives 29.07, and 1 - 0.114 = 0.886, so white text.
    boolean darkText = (1 - perceivedBrightness / 255D) < .5;
    
    int red = Color.red(backgroundColor);
    int green = Color.green(backgroundColor);
    int blue = Color.blue(backgroundColor);
    // The user info strip gets a color derived channel by channel from the background with alpha
    // kept: b.w.u.a with 0.05 when the text is dark, b.w.u.b with 0.1 otherwise.
    int color = darkText
        ? Color.argb(Color.alpha(backgroundColor), b.w.u.a(red, 0.05f),
            b.w.u.a(green, 0.05f), b.w.u.a(blue, 0.05f))
        : Color.argb(Color.alpha(backgroundColor), b.w.u.b(red, 0.1f),
            b.w.u.b(green, 0.1f), b.w.u.b(blue, 0.1f));
    // The same text color goes to all three labels and tints the switch button, so they stay
    // readable on the computed background.
    int textColor = darkText ? mColorBlack : mColorWhite;
    
    headerRoot.setBackgroundColor(backgroundColor);
    userInfoGroup.setBackgroundColor(color);
    groupName.setTextColor(textColor);
    userName.setTextColor(textColor);
    userEmail.setTextColor(textColor);
    switchAccountButton.setColorFilter(textColor);
  }
  
  /**
   * A separate Picasso instance whose listener runs on load failure, so a missing .lg logo falls
   * back to loadAccountImage.
   */
  private Picasso getLogoPicasso() {
    if (logoPicasso == null) {
      logoPicasso = new Picasso.Builder(this)
          .listener((picasso, uri, e) -> loadAccountImage())
          .build();
    }
    return logoPicasso;
  }
  
  /**
   * Only the private instance is shut down here; the shared Picasso.get() instance is left as is.
   */
  @Override
  public void onDestroy() {
    if (logoPicasso != null) {
      logoPicasso.shutdown();
      logoPicasso = null;
    }
    super.onDestroy();
  }
  
  /**
   * This goes through Picasso.get(), not the private instance, so a failure here does not call
   * back into this method.
   */
  private void loadAccountImage() {
    // Load the original logo when the large variant fails
    Picasso.get()
        .load(mCurrentGroup.getAccount().getLogoUrl())
        .resize(accountImage.getWidth(), 0)
        .into(accountImage, null);
  }
  
  /**
   * Every title change is copied into mTitle so it can be saved; the title must be non-null for
   * toString.
   */
  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(title);
    mTitle = title.toString();
  }
  
  /**
   * Does nothing until a user with both a name and an email is known. The avatar loads only when
   * isLogo is set, from b.w.u.c(userId), and the presenter is then asked to refresh the unread
   * count.
   */
  @SuppressWarnings("WeakerAccess")
  public final void refreshUserHeader() {
    if (mUser == null) {
      return;
    }
    if (mUser.getName() == null || mUser.getEmail() == null) {
      return;
    }
    userName.setText(mUser.getName());
    userEmail.setText(mUser.getEmail());
    
    if (mUser.isLogo()) {
      int userId = mUser.getId();
      Picasso.get().load(b.w.u.c(userId)).into(userAvatar, null);
    }
    ((NotificationsPresenter) presenter).refreshUnreadCount();
  }
  
  /**
   * Tags analytics with the user before storing the user and redrawing the header.
   */
  @Override
  public void showUser(User user) {
    AnalyticsLogger.setUserId(this, user);
    mUser = user;
    
    refreshUserHeader();
  }
  
  /**
   * Makes the group current at once, then has the presenter load its details with the flag true;
   * onCreate passes false.
   */
  @Override
  public void showGroup(Group group) {
    selectGroup(group);
    
    NotificationsPresenter presenter = (NotificationsPresenter) this.presenter;
    presenter.loadGroupDetails(group, true);
  }
  
  /**
   * Called from showGroup and from the groups sheet. The group is stored as JSON under
   * current_group in the default shared preferences, and apply writes it in the background.
   */
  public final void selectGroup(Group group) {
    mCurrentGroup = group;
    PreferenceManager.getDefaultSharedPreferences(this)
        .edit()
        .putString("current_group", new Gson().toJson(group, Group.class))
        .apply();
    refreshGroupHeader();
    // false makes the rebuilt bar replace the visible fragment with Home, or with chat when
    // showChat is set, for the new group.
    refreshBottomNavigation(/* stateChanged */ false);
    
    GroupEvents.getGroupSubject().onNext(group);
  }
  
  @Override
  public void showLoading() {
    // Dismisses any earlier dialog first, so progressDialog holds at most one.
    hideLoading();
    
    progressDialog = new MaterialDialog.Builder(this)
        .title(R.string.title_progress_switching_group)
        .progress(/* indeterminate */ true, /* max */ 0)
        .show();
  }
  
  @Override
  public void hideLoading() {
    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }
  }
  
  /**
   * With continueProcessing set, the error is only logged. Otherwise the activity finishes, and a
   * NoSuchElementException is treated as the user having no groups: a toast is shown and the user
   * is logged out first.
   */
  @Override
  public void showError(Throwable e, boolean continueProcessing) {
    if (continueProcessing) {
      Log.w(TAG, "Failed to update data", e);
    } else {
      if (e instanceof NoSuchElementException) {
        Toast.makeText(this, "No groups available", Toast.LENGTH_LONG).show();
        AccountUtils.logout(this, false);
      } else {
        Log.e(TAG, "Something went wrong", e);
        Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
      }
      finish();
    }
  }
  
  @Override
  public void setUnreadCount(int count) {
    mUnreadNotificationCount = count;
    
    MenuItem menuItem = mNavigationView.getMenu().findItem(R.id.action_notifications);
    // The badge is the action view of the notifications drawer item, so that item must use a
    // MenuItemBadge layout for this cast.
    MenuItemBadge badge = (MenuItemBadge) menuItem.getActionView();
    badge.setCounterValue(count);
  }
  
  /**
   * Handles intents sent to the running activity. Extras may name a group, ask for the chat, or
   * ask for the requests dialog; these are handled in that order.
   */
  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    
    Bundle extras = intent.getExtras();
    if (extras != null) {
      int groupId = extras.getInt("extra_group_id");
      showChat = extras.getBoolean("extra_show_chat", false);
      // Opening chat clears that group's chat notifications, with the group id used as the
      // notification id.
      if (showChat && groupId > 0) {
        ChatNotificationDismissReceiver.cancelGroup(this, groupId);
        NotificationManagerCompat.from(this).cancel(groupId);
      }
      // A different group is loaded through the presenter, and showChat stays set for the next
      // rebuild of the bar. Example: current group 7 with extra 9 calls loadGroup(9); current
      // group 9 falls through to the chat handling.
      if (groupId > 0 && (mCurrentGroup == null || mCurrentGroup.getId() != groupId)) {
        // Prefer group id
        ((NotificationsPresenter) presenter).loadGroup(groupId);
      } else {
        if (showChat) {
          // Same group: if chat is already selected, the flag is cleared. If chat is on the bar,
          // it is selected there. Otherwise the more item is selected with the sheet suppressed,
          // and chat is opened directly.
          if (selectedNavItemId == R.id.navigation_chat) {
            // Already displaying chat
            showChat = false;
          } else if (mBottomNavigation.getMenu().findItem(R.id.navigation_chat) != null) {
            mBottomNavigation.setSelectedItemId(R.id.navigation_chat);
          } else {
            suppressMoreSheet = true;
            mBottomNavigation.setSelectedItemId(10);
            selectNavigationItem(R.id.navigation_chat, getString(R.string.title_group_chat));
          }
        }
      }
      
      // Checked for every intent with extras, whatever the group handling above did.
      if (extras.getBoolean("extra_show_requests", false)) {
        showRequestsDialog();
      }
    }
  }
  
  /**
   * Ignored until a requests dialog exists. The items are replaced wholesale and the loading flag
   * set by showEmpty is cleared.
   */
  @Override
  public void showRequests(List<RequestDTO> requestDTOS) {
    if (requestsAdapter == null) {
      return;
    }
    requestsAdapter.loading = false;
    requestsAdapter.items.clear();
    requestsAdapter.items.addAll(requestDTOS);
    requestsAdapter.notifyDataSetChanged();
  }
  
  /**
   * Only marks the open requests adapter as loading.
   */
  @Override
  public void showEmpty() {
    if (requestsAdapter == null) {
      return;
    }
    requestsAdapter.loading = true;
  }
  
  @Override
  public void onPostCreate(Bundle savedInstanceState) {
    // Syncs the toggle again once restored drawer state has been applied.
    super.onPostCreate(savedInstanceState);
    if (drawerToggle != null) {
      drawerToggle.syncState();
    }
  }
  
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (drawerToggle != null) {
      drawerToggle.onConfigurationChanged(newConfig);
    }
  }
  
  /**
   * Closes an open drawer first, then pops the back stack. Only at the root does it ask for a
   * second press within 3000 ms. Example: a press at 10000 shows the toast; a press at 12500
   * exits, while one at 14000 shows the toast again and resets the time.
   */
  @Override
  public void onBackPressed() {
    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
      mDrawerLayout.closeDrawers();
    } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
      long time = System.currentTimeMillis();
      if (time - lastBackPressTime > 3000) {
        Toast.makeText(this, R.string.message_back_press, Toast.LENGTH_SHORT).show();
        lastBackPressTime = time;
      } else {
        super.onBackPressed();
      }
    } else {
      super.onBackPressed();
    }
  }
  
  @Override
  public void onTrimMemory(int level) {
    super.onTrimMemory(level);
    // At TRIM_MEMORY_BACKGROUND or any more severe level, the fragment manager goes to b.w.u.b,
    // the same call onLowMemory makes.
    if (level >= TRIM_MEMORY_BACKGROUND) {
      b.w.u.b(getSupportFragmentManager());
    }
  }
  
  @Override
  public void onLowMemory() {
    super.onLowMemory();
    b.w.u.b(getSupportFragmentManager());
  }
  
  @Override
  public void onResume() {
    super.onResume();
    b.w.u.a((Context) this);
  }
  
  /**
   * Drawer clicks, bottom bar clicks and more-sheet entries that are not on the bar all arrive
   * here.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    return selectNavigationItem(item.getItemId(), item.getTitle().toString());
  }
  
  /**
   * Returns false to reject a selection: the same item again, no group yet, or an unknown id. The
   * drawer actions (chats, notifications, settings, logout, requests) return true without changing
   * selectedNavItemId or the title.
   */
  @SuppressWarnings("WeakerAccess")
  public boolean selectNavigationItem(int itemId, String title) {
    if (selectedNavItemId == itemId) {
      return false;
    }
    if (mCurrentGroup == null) {
      return false;
    }
    FragmentManager fragmentManager = getSupportFragmentManager();
    // The fragment returned here is passed last to every b.w.u.a or b.w.u.b call in the section
    // cases below.
    Fragment fragment = b.w.u.a(fragmentManager);
    
    switch (itemId) {
      case R.id.action_chats:
        ChatListActivity.start(this, mCurrentGroup);
        return true;
      case R.id.action_notifications:
        NotificationsActivity.start((Context) this);
        return true;
      // The more item
      case 10:
        // The more item never changes selectedNavItemId or the title; suppressMoreSheet skips the
        // sheet once, for callers that select 10 only for highlighting.
        if (!suppressMoreSheet) {
          MenuSheetView builder = new MenuSheetView(this, MenuSheetView.MenuType.GRID, null,
              item -> {
                // Entries that also exist on the bar are selected through the bar so it shows them
                // as selected; other entries go straight to onNavigationItemSelected.
                if (mBottomNavigation.getMenu().findItem(item.getItemId()) != null) {
                  // Set present option as selected
                  mBottomNavigation.setSelectedItemId(item.getItemId());
                } else {
                  onNavigationItemSelected(item);
                }
                if (mBottomSheet.isSheetShowing()) {
                  mBottomSheet.dismissSheet();
                }
                return true;
              });
          mBottomSheet.addOnSheetDismissedListener(new SheetClosedListener(this));
          
          // Fit four columns across the screen
          float density = getResources().getDisplayMetrics().density;
          // Example: a decor width of 1080 px at density 2.625 gives 1080 / 10.5 = 102.8,
          // truncated to 102 dp per column.
          builder.setColumnWidthDp((int) (getWindow().getDecorView().getWidth() / (density * 4.0F)));
          
          builder.inflateMenu(R.menu.menu_bottom_navigation_sheet);
          // Process extensions
          Menu menu = builder.getMenu();
          // Removes the entries for sections the group has disabled. Crisis is filtered here,
          // although the bar itself never adds a crisis item.
          if (!mCurrentGroup.isFilesEnabled()) {
            menu.removeItem(R.id.navigation_files);
          }
          if (!mCurrentGroup.isActivityEnabled()) {
            menu.removeItem(R.id.navigation_activity);
          }
          if (!mCurrentGroup.isCrisisEnabled()) {
            menu.removeItem(R.id.navigation_crisis);
          }
          if (!mCurrentGroup.isChatEnabled()) {
            menu.removeItem(R.id.navigation_chat);
          }
          if (!mCurrentGroup.isDiscussionsEnabled()) {
            menu.removeItem(R.id.navigation_discussions);
          }
          if (!mCurrentGroup.isEventsEnabled()) {
            menu.removeItem(R.id.navigation_events);
          }
          if (!mCurrentGroup.isNotesEnabled()) {
            menu.removeItem(R.id.navigation_notes);
          }
          if (!mCurrentGroup.isDashboardsEnabled()) {
            menu.removeItem(R.id.navigation_dashboards);
          }
          // GalleRo is removed for all groups
          menu.removeItem(R.id.navigation_gallero);
          if (!mCurrentGroup.isTasksEnabled()) {
            menu.removeItem(R.id.navigation_tasks);
          }
          // Custom names are applied after filtering, so only the entries that remain are renamed.
          applyCustomNames(menu);
          
          // The sheet has to be told the menu changed after the removals and renames.
          builder.updateMenu();
          
          // Set selected menu item
          int size = menu.size();
          // Colors every remaining title and icon: the current section gets
          // mColorNavigationSelection, the others gray.
          for (int i = 0; i < size; i++) {
            MenuItem menuItem = menu.getItem(i);
            
            boolean selected = selectedNavItemId == menuItem.getItemId();
            int color = selected ? mColorNavigationSelection : mColorGrayMedium;
            
            SpannableString spannableTitle = new SpannableString(menuItem.getTitle());
            spannableTitle.setSpan(new ForegroundColorSpan(color), 0, spannableTitle.length(), 0);
            menuItem.setTitle(spannableTitle);
            menuItem.getIcon().setColorFilter(color, PorterDuff.Mode.SRC_IN);
          }
          mBottomSheet.showWithSheetView(builder, null);
        }
        // Cleared whether or not the sheet was shown, so suppression lasts for one selection only.
        suppressMoreSheet = false;
        break;
      // Each section case records the selection, then reuses a fragment found by its tag, or
      // builds one from the current group's arguments.
      case R.id.navigation_home: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(HomeFragment.TAG);
        if (existing == null) {
          int groupId = mCurrentGroup.getId();
          Bundle args = new Bundle();
          // Home and events take a bare groupId argument; the other sections use their Args or
          // Builder class to wrap the whole group.
          args.putInt("groupId", groupId);
          Fragment newFragment = new HomeFragment();
          newFragment.setArguments(args);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_chat: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(GroupChatFragment.TAG);
        if (existing == null) {
          GroupChatArgs chatArgs = new GroupChatArgs(mCurrentGroup);
          Fragment newFragment = new GroupChatFragment();
          newFragment.setArguments(chatArgs.args);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_discussions: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(DiscussionsFragment.TAG);
        if (existing == null) {
          DiscussionsArgs discussionsArgs = new DiscussionsArgs(mCurrentGroup);
          Fragment newFragment = new DiscussionsFragment();
          newFragment.setArguments(discussionsArgs.args);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_dashboards: {
        selectedNavItemId = itemId;
        // The dashboards section is tagged with GroupNotesFragment.CLASS_NAME rather than a TAG
        // field.
        Fragment existing = fragmentManager.findFragmentByTag(GroupNotesFragment.CLASS_NAME);
        if (existing == null) {
          GroupNotesArgs dashboardsArgs = new GroupNotesArgs(mCurrentGroup);
          Fragment newFragment = new GroupNotesFragment();
          newFragment.setArguments(dashboardsArgs.args);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_crisis: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(CrisisListFragment.TAG);
        if (existing == null) {
          CrisisListArgs crisisArgs = new CrisisListArgs(mCurrentGroup);
          Fragment newFragment = new CrisisListFragment();
          // Crisis and GalleRo args expose their bundle as mArguments, files as bundle, the rest
          // as args.
          newFragment.setArguments(crisisArgs.mArguments);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_files: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(FilesFragment.TAG);
        if (existing == null) {
          FilesFragmentBuilder filesArgs = new FilesFragmentBuilder(mCurrentGroup);
          Fragment newFragment = new FilesFragment();
          newFragment.setArguments(filesArgs.bundle);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_notes: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(NotesFragment.TAG);
        if (existing == null) {
          NotesFragmentArgs notesArgs = new NotesFragmentArgs(mCurrentGroup);
          Fragment newFragment = new NotesFragment();
          newFragment.setArguments(notesArgs.args);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_tasks: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(TasksFragment.TAG);
        if (existing == null) {
          GroupTasksArgs tasksArgs = new GroupTasksArgs(mCurrentGroup);
          Fragment newFragment = new TasksFragment();
          newFragment.setArguments(tasksArgs.args);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_events: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(CalendarFragment.TAG);
        if (existing == null) {
          int groupId = mCurrentGroup.getId();
          Bundle args = new Bundle();
          args.putInt("groupId", groupId);
          Fragment newFragment = new CalendarFragment();
          newFragment.setArguments(args);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_gallero: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(GalleRoFragment.TAG);
        if (existing == null) {
          GalleRoFragmentBuilder galleRoArgs = new GalleRoFragmentBuilder(mCurrentGroup);
          Fragment newFragment = new GalleRoFragment();
          newFragment.setArguments(galleRoArgs.mArguments);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.navigation_activity: {
        selectedNavItemId = itemId;
        Fragment existing = fragmentManager.findFragmentByTag(ActivityFragment.TAG);
        if (existing == null) {
          GroupActivityArgs activityArgs = new GroupActivityArgs(mCurrentGroup);
          Fragment newFragment = new ActivityFragment();
          newFragment.setArguments(activityArgs.args);
          b.w.u.a(fragmentManager, newFragment, fragment);
        } else {
          b.w.u.b(fragmentManager, existing, fragment);
        }
        break;
      }
      case R.id.action_settings:
        SettingsActivity.start((Context) this);
        return true;
      case R.id.action_logout:
        AnalyticsLogger.logLogout(this);
        AccountUtils.logout(this, false);
        return true;
      case R.id.action_requests:
        showRequestsDialog();
        return true;
      default:
        return false;
    }
    
    // The more item keeps the current title; each section sets its menu title, which also updates
    // mTitle.
    if (itemId != 10) {
      setTitle(title);
    }
    return true;
  }
  
  /**
   * Rebuilds the bottom navigation; items that don't fit are reachable from the more sheet
   */
  public final void refreshBottomNavigation(boolean stateChanged) {
    // Without a group there are no flags to build from, so the bar is left as it is.
    if (mCurrentGroup == null) {
      Log.e(TAG, "Updating bottom navigation without a group");
      return;
    }
    // disabledOptions ends up as the number of enabled sections, Home included: each of the eight
    // flags that is true adds one, and the trailing false never does.
    int disabledOptions = 1; // Starts at 1 to include Home
    disabledOptions += Observable.just(mCurrentGroup.isFilesEnabled(),
        mCurrentGroup.isNotesEnabled(),
        mCurrentGroup.isDashboardsEnabled(),
        mCurrentGroup.isEventsEnabled(),
        mCurrentGroup.isTasksEnabled(),
        mCurrentGroup.isActivityEnabled(),
        mCurrentGroup.isDiscussionsEnabled(),
        mCurrentGroup.isChatEnabled(), false)
        .filter(enabled -> enabled)
        .count()
        .map(Long::intValue).blockingGet();

    mBottomNavigation.getMenu().clear();
    // Right after clear this is 0; it then counts every enabled section as it is considered,
    // whether or not that section is added.
    int menuSize = mBottomNavigation.getMenu().size();
    
    // Set initial fragment
    Fragment fragment = null;
    String tag = null;
    // A fresh starting fragment is chosen only when stateChanged is false: chat if showChat is
    // set, otherwise Home, with selectedNavItemId set to match.
    if (!stateChanged) {
      if (showChat) {
        GroupChatArgs chatArgs = new GroupChatArgs(mCurrentGroup);
        fragment = new GroupChatFragment();
        fragment.setArguments(chatArgs.args);
        tag = GroupChatFragment.TAG;
        selectedNavItemId = R.id.navigation_chat;
      } else {
        int groupId = mCurrentGroup.getId();
        Bundle args = new Bundle();
        args.putInt("groupId", groupId);
        fragment = new HomeFragment();
        fragment.setArguments(args);
        tag = HomeFragment.TAG;
        selectedNavItemId = R.id.navigation_home;
      }
    }
    // Add groups in order
    menuSize++;
    mBottomNavigation.getMenu().add(0, R.id.navigation_home,
        0, R.string.title_home).setIcon(R.drawable.ic_navigation_home);
    if (mCurrentGroup.isFilesEnabled()) {
      menuSize++;
      // Example: Home plus files, notes, events, tasks and chat gives 6. Files, notes and events
      // are added at menuSize 2 to 4, while tasks and chat reach 5 and 6 and are reached only
      // through the more sheet. With exactly 5 sections, all of them fit and there is no more
      // item.
      if (menuSize < 5 || disabledOptions == 5) {
        mBottomNavigation.getMenu().add(0, R.id.navigation_files,
            0, R.string.title_files).setIcon(R.drawable.ic_navigation_files);
      }
    }
    if (mCurrentGroup.isNotesEnabled()) {
      menuSize++;
      if (menuSize < 5 || disabledOptions == 5) {
        mBottomNavigation.getMenu().add(0, R.id.navigation_notes,
            0, R.string.title_notes).setIcon(R.drawable.ic_navigation_pages);
      }
    }
    if (mCurrentGroup.isDashboardsEnabled()) {
      menuSize++;
      if (menuSize < 5 || disabledOptions == 5) {
        mBottomNavigation.getMenu().add(0, R.id.navigation_dashboards,
            0, R.string.title_dashboards).setIcon(R.drawable.ic_navigation_dashboards);
      }
    }
    if (mCurrentGroup.isEventsEnabled()) {
      menuSize++;
      if (menuSize < 5 || disabledOptions == 5) {
        mBottomNavigation.getMenu().add(0, R.id.navigation_events,
            0, R.string.title_events).setIcon(R.drawable.ic_navigation_events);
      }
    }
    if (mCurrentGroup.isTasksEnabled()) {
      menuSize++;
      if (menuSize < 5 || disabledOptions == 5) {
        mBottomNavigation.getMenu().add(0, R.id.navigation_tasks,
            0, R.string.title_tasks).setIcon(R.drawable.ic_navigation_tasks);
      }
    }
    if (mCurrentGroup.isActivityEnabled()) {
      menuSize++;
      if (menuSize < 5 || disabledOptions == 5) {
        mBottomNavigation.getMenu().add(0, R.id.navigation_activity,
            0, R.string.title_activity).setIcon(R.drawable.ic_navigation_activity);
      }
    }
    if (mCurrentGroup.isDiscussionsEnabled()) {
      menuSize++;
      if (menuSize < 5 || disabledOptions == 5) {
        mBottomNavigation.getMenu().add(0, R.id.navigation_discussions,
            0, R.string.title_discussions).setIcon(R.drawable.ic_navigation_discussions);
      }
    }
    if (mCurrentGroup.isChatEnabled()) {
      menuSize++;
      if (menuSize < 5 || disabledOptions == 5) {
        mBottomNavigation.getMenu().add(0, R.id.navigation_chat,
            0, R.string.title_group_chat).setIcon(R.drawable.ic_navigation_chat);
      }
    }
    // Always last; 10 is the id of the more item
    if (disabledOptions > 5) {
      // Added only when more than five sections exist, which is exactly when later sections were
      // left off above.
      mBottomNavigation.getMenu().add(0, 10,
          0, R.string.title_more).setIcon(R.drawable.ic_more_horiz);
    }
    // Names are applied once every item exists; this also sets the title when the selected item is
    // on the bar.
    applyCustomNames(mBottomNavigation.getMenu());
    BottomNavigationHelper.disableShiftMode(mBottomNavigation);
    
    // On restore, the bar only re-selects selectedNavItemId; no fragment is committed.
    if (stateChanged) {
      mBottomNavigation.setSelectedItemId(selectedNavItemId);
    } else {
      // commitAllowingStateLoss lets the replacement go through even after the state has been
      // saved, at the cost of it missing from that saved state.
      getSupportFragmentManager().beginTransaction()
          .replace(R.id.fragment_container, fragment, tag)
          .commitAllowingStateLoss();
      
      // Selecting item 10 with suppressMoreSheet set passes through case 10, which skips the sheet
      // and clears the flag, leaving chat in the container.
      if (showChat) {
        // Make sure more sheet is not shown
        showChat = false;
        suppressMoreSheet = true;
        mBottomNavigation.setSelectedItemId(10);
      }
    }
  }
  
  public final void applyCustomNames(Menu menu) {
    Map<String, String> names = mCurrentGroup.getCustomNames();
    // Without a names map, the menu keeps its resource titles and the title is not touched.
    if (names == null) {
      return;
    }
    applyCustomName(menu, names, R.id.navigation_chat, "");
    applyCustomName(menu, names, R.id.navigation_dashboards, "");
    applyCustomName(menu, names, R.id.navigation_gallero, "");
    applyCustomName(menu, names, R.id.navigation_home, "");
    applyCustomName(menu, names, R.id.navigation_activity, "");
    applyCustomName(menu, names, R.id.navigation_crisis, "");
    // Five sections look up plural names under naming.* keys.
    applyCustomName(menu, names, R.id.navigation_discussions, "naming.discussions.plural");
    applyCustomName(menu, names, R.id.navigation_events, "naming.events.plural");
    applyCustomName(menu, names, R.id.navigation_files, "naming.files.plural");
    applyCustomName(menu, names, R.id.navigation_notes, "naming.pages.plural");
    applyCustomName(menu, names, R.id.navigation_tasks, "naming.tasks.plural");
  }
  
  /**
   * Items missing from the menu are skipped, so the same call works for the bar and for the
   * filtered sheet. The selected item's title, custom or not, becomes the activity title.
   */
  public final void applyCustomName(Menu menu, Map<String, String> names, int menuItemId, String key) {
    MenuItem menuItem = menu.findItem(menuItemId);
    if (menuItem != null) {
      String customName = names.get(key);
      if (customName != null) {
        menuItem.setTitle(customName);
      }
      if (menuItem.getItemId() == selectedNavItemId) {
        setTitle(menuItem.getTitle());
      }
    }
  }
  
}
