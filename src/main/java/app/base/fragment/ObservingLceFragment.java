package app.base.fragment;

import app.events.GroupEvents;
import app.mvp.presenter.BasePresenter;

import com.dalvivel.android.model.Group;

/**
 * Observes group changes and passes each one to {@link #onGroupLoaded(Group)}.
 */
public abstract class ObservingLceFragment<M, V extends f.h.a.c.g.d_2<M>, P extends BasePresenter<V, M>>
        extends SwipeRefreshLceFragment<M, V, P> {

    public j.b.f0.b_2 subscription;

    @Override
    public void o0() {
        super.o0();
        // Any earlier subscription is disposed first, so at most one stays active.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        subscription = GroupEvents.getGroupSubject()
                .subscribe(this::onGroupLoaded);
    }

    @Override
    public void p0() {
        super.p0();
        // Disposed in p0 so no group changes reach the fragment between p0 and the next o0.
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }

    public abstract void onGroupLoaded(Group group);
}
