package app.base.fragment;

import app.events.GroupEvents;
import app.mvp.presenter.BasePresenter;

import com.dalvivel.android.model.Group;
import com.hannesdorfmann.mosby3.mvp.lce.MvpLceView;

import io.reactivex.disposables.Disposable;

/**
 * Observes group changes and passes each one to {@link #onGroupLoaded(Group)}.
 */
public abstract class ObservingLceFragment<M, V extends MvpLceView<M>, P extends BasePresenter<V, M>>
        extends SwipeRefreshLceFragment<M, V, P> {

    public Disposable subscription;

    @Override
    public void onStart() {
        super.onStart();
        // Any earlier subscription is disposed first, so at most one stays active.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        subscription = GroupEvents.getGroupSubject()
                .subscribe(this::onGroupLoaded);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposed in onStop so no group changes reach the fragment between onStop and the next onStart.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    public abstract void onGroupLoaded(Group group);
}
