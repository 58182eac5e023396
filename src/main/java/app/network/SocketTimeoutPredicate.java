package app.network;

import io.reactivex.functions.Predicate;

import java.net.SocketTimeoutException;

// Lets the authentication call be retried only after a socket timeout
public final class SocketTimeoutPredicate implements Predicate {
  public static final SocketTimeoutPredicate INSTANCE = new SocketTimeoutPredicate();

  @Override
  public final boolean test(Object object) {
    // Any other error, including other IOExceptions, ends the retries.
    Throwable obj = (Throwable)object; return obj instanceof SocketTimeoutException;
  }

  private SocketTimeoutPredicate() {
  }
}
