/*
 * Binds the request row's text view and four action buttons onto the view holder's fields, and
 * clears them again on unbind.
 */
package com.dalvivel.android.component.requests;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

public class RequestsDialogAdapter$RequestViewHolder_ViewBinding implements Unbinder {
  public RequestsDialogAdapter.RequestViewHolder target;

  public RequestsDialogAdapter$RequestViewHolder_ViewBinding(RequestsDialogAdapter.RequestViewHolder target,
      View source) {
    this.target = target;

    // These lookups have no required-view check, so a row layout without one of these ids leaves
    // that field null. The adapter checks for null before wiring the buttons.
    target.mText = (TextView) source.findViewById(R.id.text);
    target.mActionAccept = (Button) source.findViewById(uk.nihe.mobile.R.id.button_accept);
    target.mActionReject = (Button) source.findViewById(uk.nihe.mobile.R.id.button_reject);
    target.mActionMaybe = (Button) source.findViewById(uk.nihe.mobile.R.id.button_maybe);
    target.mActionDecline = (Button) source.findViewById(uk.nihe.mobile.R.id.button_decline);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled. A second
    // unbind then throws.
    RequestsDialogAdapter.RequestViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mActionAccept = null;
    target.mActionReject = null;
    target.mActionMaybe = null;
    target.mActionDecline = null;
  }
}
