/*
 * Wires the activity's views by id and attaches a debounced click handler to the send button. On
 * click, the handler shows loading through the presenter's view, then requests the references
 * related to the activity's group name. The request runs on an IO thread and its outcome is
 * delivered on the main thread to the presenter. unbind reverses the wiring.
 */
package com.dalvivel.android.component.gallero.add;

import android.view.View;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gallero.preview.ImagePreviewPresenter;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.flipboard.bottomsheet.BottomSheetLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import uk.nihe.mobile.R;

public class GalleRoAddActivity_ViewBinding implements Unbinder {
  public GalleRoAddActivity target;

  public View fabSendView;

  public GalleRoAddActivity_ViewBinding(GalleRoAddActivity target, View source) {
    this.target = target;

    target.mImagePreviews = (RecyclerView) source.findViewById(R.id.image_previews);
    target.mBottomSheetLayout = (BottomSheetLayout) source.findViewById(R.id.bottom_sheet);
    target.mTypeRadioGroup = (RadioGroup) source.findViewById(R.id.radio_group_type);
    View view;
    view = source.findViewById(R.id.fab_send);
    fabSendView = view;
    // The debouncing listener ignores extra taps that arrive right after the first, so a quick
    // double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        ImagePreviewPresenter presenter = (ImagePreviewPresenter) target.getPresenter();
        String groupName = target.mGroupName;
        // Loading is shown before the request for the current group name; results go to
        // onUploadSuccess and failures to onUploadError.
        presenter.getView().showLoading();
        presenter.apiService.getGalleRoRelated(groupName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(related -> presenter.onUploadSuccess(related), error -> presenter.onUploadError(error));
      }
    });
  }

  @Override
  public void unbind() {
    GalleRoAddActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagePreviews = null;
    target.mBottomSheetLayout = null;
    target.mTypeRadioGroup = null;

    // The listener is detached so the button no longer holds the handler, which references the
    // activity.
    fabSendView.setOnClickListener(null);
    fabSendView = null;
  }
}
