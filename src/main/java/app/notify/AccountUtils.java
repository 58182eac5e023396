/*
 * Registers, reads and signs out accounts of the app's account type in the Android AccountManager.
 * addAccount saves the application id and shard as user data, which getApplicationId and logout
 * read back. logout works in two phases: first it asks the server to delete the application behind
 * a progress dialog, then, on success or an HTTP error, it calls itself with removal on to delete
 * local accounts, clear the saved group and cached images and open the login screen.
 */
package app.notify;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import b.w.u;

import com.dalvivel.android.DalvivelApplication;
import com.dalvivel.android.component.login.LoginActivity;
import com.dalvivel.android.data.api.AuthenticationService;

import com.afollestad.materialdialogs.MaterialDialog;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.schedulers.Schedulers;

import retrofit2.HttpException;

import uk.nihe.mobile.R;

public final class AccountUtils {

    /**
     * Returns null when no account is registered; with several, only the first is used.
     */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context)
                .getAccountsByType(context.getString(R.string.account_type));
        if (accounts.length < 1) {
            return null;
        }
        return accounts[0];
    }

    /**
     * Has no empty check: indexing [0] throws ArrayIndexOutOfBoundsException when no account of
     * the type exists.
     */
    public static String getApplicationId(Context context) {
        AccountManager manager = AccountManager.get(context);
        Account account = manager.getAccountsByType(
                context.getString(R.string.account_type))[0];
        return manager.getUserData(account, "application_id");
    }
    
    public static boolean addAccount(Context context, String username,
                                     String applicationId, String shard) {
        Account account = new Account(username,
                context.getString(R.string.account_type));
        Bundle arguments = new Bundle();
        arguments.putString("application_id", applicationId);
        arguments.putString("application_secret", shard);
        // Adds the account with an empty password; returns false if it could not be added, for
        // example when it already exists.
        return AccountManager.get(context).addAccountExplicitly(
                account, "", arguments);
    }
    
    @SuppressLint("CheckResult")
    public static void logout(Context context, boolean removeAccount) {
        AuthenticationService service = DalvivelApplication.getRetrofit(context)
                .create(AuthenticationService.class);
        AccountManager manager = AccountManager.get(context);
        Account[] accounts = manager.getAccountsByType(
                context.getString(R.string.account_type));
        // With no accounts nothing happens; LoginActivity.start runs once for each removed
        // account.
        for (Account account : accounts) {
            String applicationId = manager.getUserData(account, "application_id");
            if (removeAccount) {
                manager.removeAccount(account, null, null);
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .remove("current_group").apply();
                u.b(context);
                u.a(context);
                // Evict all cached data in the background
                Observable<Object> evictSource = ((DalvivelApplication) context.getApplicationContext())
                        .imageCache.cache.evictAll();
                // fromObservable drops emitted items and reports only completion or error;
                // subscribeOn(io) keeps eviction off the calling thread.
                Completable.fromObservable(evictSource)
                        .subscribeOn(Schedulers.io())
                        .subscribe(() -> {
                            Log.i("f.c.a.r.d", "All cache evicted");
                        }, (throwable) -> {
                            Log.e("f.c.a.r.d", "Failed to evict all cache", throwable);
                        });
                LoginActivity.start(context);
            } else {
                MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
                dialogBuilder.title(R.string.title_logging_out);
                dialogBuilder.progress(true, 0);
                MaterialDialog dialog = dialogBuilder.show();
                // Results return on the main thread for the dialog and toast; doFinally dismisses
                // the dialog on success and on error alike.
                service.deleteApplication(applicationId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doFinally(dialog::dismiss)
                        .subscribe(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete () {
                                // Re-enters with removal on, which removes every account of the
                                // type present at that moment.
                                logout(context, true);
                            }

                            @Override
                            public void onError (Throwable e){
                                // HttpException means the server gave a non-success response, so
                                // local sign-out still proceeds; other errors keep the account and
                                // only show a toast.
                                if (e instanceof HttpException) {
                                    logout(context, true);
                                } else {
                                    Toast.makeText(context, R.string.error_message_generic_light,
                                            Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }
    }
}
