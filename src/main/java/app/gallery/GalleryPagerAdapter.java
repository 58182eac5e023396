/*
 * ViewPager adapter that turns each File in files into a page. instantiateItem creates an
 * ImageLoadingView with the shared swipe-to-dismiss callback, adds it to the container and has
 * Picasso load the file's download URL into it. The Picasso instance is built once per adapter on
 * top of the OkHttp client from ApiClient.buildClient, so image requests share that client's
 * configuration.
 */
package app.gallery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.network.ApiClient;
import app.drawing.ImageLoadingView;

import com.dalvivel.android.model.File;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.tweetui.internal.SwipeToDismissTouchListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GalleryPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    public final Context context;
    public final SwipeToDismissTouchListener.Callback swipeListener;
    public final Picasso picasso;
    /**
     * Starts empty, so the pager shows no pages until a list is assigned.
     */
    public List<File> files = new ArrayList<>();

    public GalleryPagerAdapter(Context context, SwipeToDismissTouchListener.Callback swipeListener) {
        this.context = context;
        this.swipeListener = swipeListener;
        final Picasso.Builder builder = new Picasso.Builder(this.context);
        builder.downloader(new OkHttp3Downloader(ApiClient.buildClient(this.context)));
        picasso = builder.build();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageLoadingView v = new ImageLoadingView(context);
        v.setSwipeToDismissCallback(swipeListener);
        container.addView(v);

        // position must be below getCount, that is, within files.
        File file = files.get(position);
        // Locale.ROOT keeps the numbers as ASCII digits. For example, account 7, group 3 and file
        // 42 give .../accounts/7/groups/3/files/42/download.
        String downloadUrl = String.format(Locale.ROOT, app.network.Hosts.url("https://api.example/v2/accounts/%d/groups/%d/files/%d/download"), file.getAccountId(), file.getGroupId(), file.getId());

        // load the image with the view itself as the target
        picasso.load(downloadUrl).into(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }
}
