/*
 * Shows each URI in the list as a square preview in the grid. Binding waits for the cell to have a
 * width, then loads either through Picasso for file URIs or through an RxJava decode on an IO
 * thread for other schemes. Each holder keeps the pending decode so that a recycled cell cancels
 * the old load before starting a new one.
 */
package com.dalvivel.android.component.gallero.add;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.adapter.BaseRecyclerAdapter;
import app.gallero.preview.ImagePreviewBinder;
import app.gallero.preview.ImagePreviewLayoutListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.InputStream;

import uk.nihe.mobile.R;

public class ImagePreviewsAdapter extends BaseRecyclerAdapter<Uri, RecyclerView.ViewHolder> {

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.grid_item_image;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        return new ImagePreviewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ImagePreviewViewHolder holder = (ImagePreviewViewHolder) viewHolder;
        // The preview is sized from its width, so wait until the view has been laid out
        if (holder.mImageView.getWidth() > 0) {
            loadImage(holder, position);
        }
        else {
            // The layout listener gets this adapter, the holder and the position, so the load can
            // run once the cell has a width.
            holder.mImageView.addOnLayoutChangeListener(new ImagePreviewLayoutListener(this, holder, position));
        }
    }

    public final void loadImage(final ImagePreviewViewHolder holder, int position) {
        // The height is set from the width to make the cell square, so a cell 540 pixels wide
        // becomes 540 pixels tall.
        holder.mImageView.getLayoutParams().height = holder.mImageView.getWidth();

        final Uri uri = items.get(position);

        final String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            // A recycled holder may still have a decode running for an earlier item; disposing it
            // stops that bitmap from replacing this Picasso image.
            if (holder.disposable != null) {
                holder.disposable.dispose();
                holder.disposable = null;
            }
            Picasso picasso = Picasso.get();
            picasso.load(uri).into(holder.mImageView, null);
        }
        else {
            // Cancels any Picasso load still pending on this view so it cannot land on top of the
            // decoded bitmap.
            Picasso.get().cancelRequest(holder.mImageView);
            if (holder.disposable != null) {
                holder.disposable.dispose();
                holder.disposable = null;
            }
            // The stream is closed by try-with-resources. If BitmapFactory cannot decode the
            // content, as with a PDF, it returns null, which RxJava's map turns into an error, so
            // the cell shows the generic file icon.
            holder.disposable = Single.just(uri)
                .subscribeOn(Schedulers.io())
                .map((Function<Uri, Bitmap>) fileUri -> {
                    try (InputStream in = holder.mImageView.getContext().getContentResolver()
                        .openInputStream(fileUri)) {
                        return BitmapFactory.decodeStream(in);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ImagePreviewBinder(holder), e -> holder.mImageView.setImageResource(
                    R.drawable.ic_filetype_file));
        }
    }

    public class ImagePreviewViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        public ImageView mImageView;

        /**
         * The running decode for this cell, or null; loadImage disposes it before starting a new
         * load.
         */
        public Disposable disposable;

        public ImagePreviewViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
