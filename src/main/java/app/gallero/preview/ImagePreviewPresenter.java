/*
 * Builds and posts a multipart upload of picked images and reports progress through the attached
 * preview view. Each URI becomes file data: content URIs through the view, and file URIs from disk
 * and the MIME table. The file data is then added as a "files" part. URIs that yield no data are
 * logged and skipped. The request also carries the name and description fields. It is sent on the
 * io scheduler, and its results are delivered on the main thread.
 */
package app.gallero.preview;

import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.dalvivel.android.data.api.DalvivelApiService;

import app.files.upload.FilesView;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ImagePreviewPresenter extends MvpBasePresenter<ImagePreviewView> {
    public final DalvivelApiService apiService;

    public ImagePreviewPresenter(DalvivelApiService apiService) {
        this.apiService = apiService;
    }

    public void onUploadSuccess(List files) throws Exception {
        getView().hideLoading();
        getView().showUploadedFiles(files);
    }

    public void onUploadError(Throwable t) throws Exception {
        getView().hideLoading();
    }

    /**
     * Loading is shown first, and only the upload callbacks hide it. Even if every URI is skipped,
     * the request is still posted with just the name and documentType fields.
     */
    public void uploadFiles(List<Uri> uris, String name, String description) {
        getView().showLoading();
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().addFormDataPart("name", name)
                .addFormDataPart("documentType", description);
        for (Uri uri : uris) {
            FilesView.FileData fileDto = null;
            if (uri.getScheme().equals("content")) {
                fileDto = getView().getFileData(uri);
            } else if (uri.getScheme().equals("file")) {
                try {
                    File file = new File(uri.getPath());
                    String name2 = uri.getLastPathSegment();
                    long size = file.length();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                    // Falls back to the text after the last dot of the last path segment. For
                    // example, "photo.jpg" gives index 5 and extension "jpg". A name without a dot
                    // leaves the extension as it was.
                    if (extension == null || extension.isEmpty()) {
                        int i = name2.lastIndexOf('.');
                        if (i != -1) {
                            extension = name2.substring(i + 1);
                        }
                    }
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    fileDto = new FilesView.FileData(name2, mimeType, size);
                } catch (Exception e) {
                    // On failure fileDto stays null, so the check below logs and skips this URI.
                    Log.e("f.c.a.i.s0.c.m", "queryFileData: Error occurred while querying file data", e);
                }
            } else {
                Log.e("f.c.a.i.s0.c.m", "fileDtoFromUri: Unknown scheme: " + uri.getScheme());
                // A URI with any other scheme is skipped here, before the null check.
                continue;
            }
            if (fileDto == null) {
                Log.e("f.c.a.i.s0.c.m", "fileDtoFromUri: Could not get file data from URI: " + uri);
                continue;
            }
            // A missing MIME type gives a part with no content type rather than an error.
            MediaType mediaType = fileDto.mimeType != null ? MediaType.parse(fileDto.mimeType) : null;
            // File URIs are sent from disk, content URIs are read into memory first
            if ("file".equals(uri.getScheme())) {
                String filename = uri.getLastPathSegment();
                multipartBuilder.addPart(MultipartBody.Part.createFormData("files",
                        filename, RequestBody.create(mediaType, new File(URI.create(uri.toString())))));
            } else {
                try {
                    String filename = uri.getLastPathSegment();
                    // Try-with-resources closes the stream even when reading fails.
                    try (InputStream inputStream = getView().openStream(uri)) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        // Reads in 1024-byte chunks until -1. A 2500-byte stream is read as 1024,
                        // 1024 and 452 bytes and becomes a single 2500-byte part.
                        while (true) {
                            int bytesRead = inputStream.read(buffer);
                            if (bytesRead != -1) {
                                bos.write(buffer, 0, bytesRead);
                            } else {
                                multipartBuilder.addPart(MultipartBody.Part.createFormData("files",
                                        filename, RequestBody.create(mediaType, bos.toByteArray())));
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    // A read failure drops only this URI's part, and the loop goes on with the
                    // next URI.
                    Log.e("f.c.a.i.s0.c.m", e.getMessage(), e);
                }
            }
        }
        // Loading stays visible until the completion or error callback; the view is only updated
        // when a view is attached.
        apiService.postToGalleRo(multipartBuilder.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showUploadComplete();
                    }
                }, throwable -> {
                    if (isViewAttached()) {
                        getView().hideLoading();
                        getView().showError(throwable);
                    }
                });
    }
}
