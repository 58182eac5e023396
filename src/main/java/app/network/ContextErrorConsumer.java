/*
 * Error callback used by the token refresh: whatever throwable it gets, it calls
 * AccountUtils.logout with the stored context and true.
 */
package app.network;

import android.content.Context;

import app.notify.AccountUtils;

import io.reactivex.functions.Consumer;

public final class ContextErrorConsumer implements Consumer {
  private final Context context;

  @Override
  public final void accept(Object object) {
    Context context = this.context;
    Throwable throwable = (Throwable)object;
    AccountUtils.logout(context, true);
  }

  public ContextErrorConsumer(Context context) {
    this.context = context;
  }
}
