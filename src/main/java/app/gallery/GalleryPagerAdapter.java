package app.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import app.network.ApiClient;
import app.drawing.ImageLoadingView;

import com.dalvivel.android.model.File;

import f.m.a.e0;
import f.m.a.g0;
import f.m.a.q;
import f.m.a.t;
import f.m.a.u;
import f.m.a.x;
import f.m.a.y;
import com.twitter.sdk.android.tweetui.internal.SwipeToDismissTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One ImageLoadingView page per entry in files; each page view is its own key object.
 */
public class GalleryPagerAdapter extends b.z.a.a_2 {

    public final Context context;
    public final SwipeToDismissTouchListener.Callback swipeListener;
    public final u picasso;
    public List<File> files = new ArrayList<>();

    public GalleryPagerAdapter(Context context, SwipeToDismissTouchListener.Callback swipeListener) {
        this.context = context;
        this.swipeListener = swipeListener;
        // One image loader per adapter; downloads go through the client built by ApiClient.
        final u.b_2 builder = new u.b_2(this.context);
        builder.a(new t(ApiClient.buildClient(this.context)));
        picasso = builder.a();
    }

    @Override
    public Object a(ViewGroup container, int position) {
        ImageLoadingView v = new ImageLoadingView(context);
        v.setSwipeToDismissCallback(swipeListener);
        container.addView(v);

        File file = files.get(position);
        // Locale.ROOT keeps the formatted ids in ASCII digits whatever the device locale.
        String downloadUrl = String.format(Locale.ROOT, app.network.Hosts.url("https://api.example/v2/accounts/%d/groups/%d/files/%d/download"), file.getAccountId(), file.getGroupId(), file.getId());

        // load the image with the view itself as the target
        y creator = picasso.a(downloadUrl);
        long started = System.nanoTime();
        g0.a();
        // A request with creator.c set is rejected here, before anything is queued.
        if (creator.c) {
            throw new IllegalStateException("Fit cannot be used with a Target.");
        }
        x.b_2 data = creator.b;
        // With neither data.a nor data.b there is nothing to fetch; the view only gets creator.a()
        // when creator.d is set, else null.
        if (data.a == null && data.b == 0) {
            creator.a.a(v);
            v.a(creator.d ? creator.a() : null);
        } else {
            x request = creator.a(started);
            String key = g0.a(request);
            // When q.a(0) allows it, a cached bitmap for this key is shown at once and no fetch is
            // queued.
            if (q.a(0)) {
                Bitmap bitmap = creator.a.b(key);
                if (bitmap != null) {
                    creator.a.a(v);
                    v.a(bitmap, u.e_2.MEMORY);
                    return v;
                }
            }
            // Otherwise the view shows creator.a() or null while the request below is queued.
            v.a(creator.d ? creator.a() : null);
            e0 action = new e0(creator.a, v, request, 0, 0, null, key, creator.g, creator.f_4);
            creator.a.a(action);
        }
        return v;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removes the page view that a(container, position) added.
        container.removeView((View) object);
    }

    @Override
    public int a() {
        return files.size();
    }

    @Override
    public boolean a(View view, Object object) {
        // a(container, position) returns the view itself, so identity is the match.
        return view == object;
    }
}
