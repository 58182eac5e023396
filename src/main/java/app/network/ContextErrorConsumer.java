package app.network;

import android.content.Context;

import app.notify.AccountUtils;

import j.b.i0.f_2;

public final class ContextErrorConsumer implements f_2 {
  private final Context context;

  @Override
  public final void a(Object object) {
    Context context = this.context;
    Throwable throwable = (Throwable)object;
    AccountUtils.logout(context, true);
  }

  public ContextErrorConsumer(Context context) {
    this.context = context;
  }
}
