package app.network;

import j.b.i0.p;

import java.net.SocketTimeoutException;

// Lets the authentication call be retried only after a socket timeout
public final class SocketTimeoutPredicate implements p {
  public static final SocketTimeoutPredicate INSTANCE = new SocketTimeoutPredicate();

  @Override
  public final boolean a(Object object) {
    // Any other error, including other IOExceptions, ends the retries.
    Throwable obj = (Throwable)object; return obj instanceof SocketTimeoutException;
  }

  private SocketTimeoutPredicate() {
  }
}
