/*
 * Drives the files screen. It loads paged, sorted and searchable listings of a group or folder,
 * with an optional cache keyed by the query. It uploads picked URIs either in one request or in
 * chunks, depending on size, and it handles create, rename, delete, share and download. Upload
 * work runs on background schedulers using blocking API calls, and results are moved to the main
 * thread before they reach the view. The disposable field holds the one upload in progress, and
 * each startUpload cancels the previous one first.
 */
package app.files.upload;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import com.dalvivel.android.data.api.DalvivelApiService;
import com.dalvivel.android.data.api.dto.FileDTO;
import com.dalvivel.android.data.api.dto.FileUploadFinishDto;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.model.File;
import com.dalvivel.android.model.Group;

import app.mvp.presenter.BasePresenter;
import app.schedule.ProgressRequestBody;

import j.a.n_2;
import j.a.o_2;
import j.a.p;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FilesPresenter extends BasePresenter<FilesView, List<File>> {

    /**
     * Size threshold in bytes. Smaller files are sent in one request, the rest in chunks of this
     * size; the first chunk can be larger, see uploadChunked.
     */
    private static final long CHUNK_SIZE = 5243000L;
    private static final String TAG = "f.c.a.i.l0.e1";

    /**
     * The running upload subscription, set by both startUpload overloads and cleared by
     * cancelUpload; no other subscription in this class is stored here.
     */
    public Disposable disposable;

    public FilesPresenter(DalvivelApiService api) {
        super(api);
    }

    /**
     * Builds the listing request for one page and hands it to loadData. The sort direction goes
     * into one of three filter slots, the page's hasMore flag locks or unlocks pagination, and the
     * DTOs are mapped to File objects and gathered into one list.
     */
    public void loadFiles(boolean forceUpdate, Group group, File directory, FileListParams fileListParams, int pageNumber) {
        String search = null;
        String[] filters = new String[] { null, null, null };
        if (fileListParams != null) {
            search = fileListParams.search;
            // Order fields 1..3 (name, last modified, size) select the slot that gets the direction
            final int index = fileListParams.orderBy - 1;
            // An orderBy of 0 or above 3 leaves all three slots null, so no sort filter is sent.
            // For example, orderBy 3 with "ASC" gives [null, null, "ASC"].
            if (index >= 0 && index < filters.length) {
                filters[index] = fileListParams.direction;
            }
        }

        // There is no cache without a subscription, or for a search.
        p cache = subscription == null || search != null ? null : subscription.b().a("files");

        final Observable<Page<FileDTO>> filesObservable;
        // A null directory lists the group's top level; otherwise the folder's id is added to the
        // request.
        if (directory == null) {
            filesObservable = api.getGroupFiles(group.getAccount().getId(), group.getId(), filters[0], filters[1], filters[2], search, pageNumber);
        } else {
            filesObservable = api.getGroupDirectoryFiles(group.getAccount().getId(), group.getId(), directory.getId(), filters[0], filters[1], filters[2], search, pageNumber);
        }

        // Switching to the main thread first lets doOnNext call the view directly.
        Single<List<File>> source = filesObservable.observeOn(schedulers.mainThread())
            .doOnNext(page -> {
                if (isViewAttached()) {
                    // When the page reports no more items, pagination is locked so the view stops
                    // asking for the next page.
                    getView().setPaginationLocked(!page.hasMore());
                }

                // Runs only on a forced reload of the first page, and blocks this callback until
                // the call on the cache finishes, before any items are mapped.
                if (cache != null && forceUpdate && pageNumber == 1) {
                    cache.a().blockingAwait();
                }
            })
            .flatMapIterable(Page::getItems)
            .map(File::new)
            .toList();

        if (cache != null) {
            // Cache key built from filters, page, directory and group
            int directoryId = directory != null ? directory.getId() : 0;
            // Example: order 2 with direction "DESC", page 1, no directory and group 7 gives "[null,
            // DESC, null]1:0@7". The 0 is used when there is no directory.
            String key = Arrays.toString(filters) + pageNumber + ":" + directoryId + "@" + group.getId();
            // A forced reload of page 1 wraps the source in one transformer and every other
            // request in the other; both use the same key.
            if (forceUpdate && pageNumber == 1) {
                source = source.compose(new n_2<>(cache, key));
            } else {
                source = source.compose(new o_2<>(cache, key));
            }
        }


        // forceUpdate is passed through, and the last argument is true for every page after the
        // first.
        loadData(source.toObservable(), forceUpdate, pageNumber > 1);
    }

    /**
     * Describes a picked URI as a new FileDTO holding only name, content type and size. It returns
     * null when the scheme is neither content nor file, or when the data can't be read.
     */
    public final FileDTO fileDtoFromUri(Uri uri) {
        String scheme = uri.getScheme();
        FilesView.FileData fileData;
        // Content URIs are resolved by the view.
        if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            fileData = getView().getFileData(uri);
        } else if (scheme.equals(ContentResolver.SCHEME_FILE)) {
            try {
                // File URIs are read from disk directly: the name comes from the last path segment
                // and the size from the file's length.
                java.io.File file = new java.io.File(uri.getPath());

                String name = uri.getLastPathSegment();
                long size = file.length();
                String fileExtensionBasedOnUrl = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
                // If MimeTypeMap finds no extension in the path, the text after the last dot of
                // the name is used. For example, "notes.v2.txt" gives "txt"; a name with no dot
                // leaves the value as it was.
                if (fileExtensionBasedOnUrl == null || fileExtensionBasedOnUrl.isEmpty()) {
                    int extension = name.lastIndexOf('.');
                    if (extension != -1) {
                        fileExtensionBasedOnUrl = name.substring(extension + 1);
                    }
                }
                // An unknown extension yields a null MIME type, and uploadFull then sends the body
                // without a media type.
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionBasedOnUrl);

                fileData = new FilesView.FileData(name, mimeType, size);
            } catch (Exception ex) {
                Log.e(TAG, "queryFileData: Error occurred while querying file data", ex);
                fileData = null;
            }
        } else {
            Log.e(TAG, "fileDtoFromUri: Unknown scheme: " + uri.getScheme());
            return null;
        }

        if (fileData == null) {
            Log.e(TAG, "fileDtoFromUri: Could not get file data from URI: " + uri);
            return null;
        }

        // Build a file dto object
        return new FileDTO.Builder()
                .friendlyName(fileData.name)
                .contentType(fileData.mimeType)
                .size(fileData.size)
                .build();
    }

    /**
     * The DTO half of the pair is null when fileDtoFromUri fails.
     */
    public Pair<Uri, FileDTO> pairWithFileDto(Uri uri) throws Exception {
        return Pair.create(uri, fileDtoFromUri(uri));
    }

    /**
     * Opens the URI's stream through the view. The caller must close it, as startUpload and
     * uploadStream do in finally blocks.
     */
    public Pair<InputStream, FileDTO> resolveStream(Pair<Uri, FileDTO> pair) throws Exception {
        Uri uri = pair.first;
        FileDTO fileDto = pair.second;
        return Pair.create(getView().openStream(uri), fileDto);
    }

    /**
     * Uploads one URI and shows byte progress. The DTO is checked up front, so a bad URI is
     * reported at once instead of inside the stream; pairWithFileDto then reads it again on the
     * computation thread.
     */
    public void startUpload(final Group group, Uri uri, File directory) {
        final FileDTO fileDto = fileDtoFromUri(uri);
        if (fileDto == null) {
            getView().showError(new Exception("Unexpected error"), true);
            return;
        }

        // Resets the progress bar before any earlier upload is cancelled and the new one starts.
        getView().setUploadProgress(0);

        cancelUpload();
        disposable = Observable.fromArray(uri)
            .subscribeOn(schedulers.computation())
            .map(this::pairWithFileDto)
            .map(this::resolveStream)
            .map(pair -> {
                InputStream is = pair.first;
                FileDTO fileDTO = pair.second;
                try {
                    // Files under CHUNK_SIZE go in one request. Larger ones are chunked with
                    // notify set, so the view gets per-chunk progress.
                    if (fileDTO.getSize() < CHUNK_SIZE) {
                        return uploadFull(group, is, fileDTO, directory);
                    } else {
                        return uploadChunked(group, is, fileDTO, directory, true);
                    }
                } finally {
                    // The stream is closed whether the upload succeeds or throws.
                    is.close();
                }
            })
            .observeOn(schedulers.mainThread())
            .doFinally(() -> {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            })
            .subscribe(dto -> {
                if (isViewAttached()) {
                    getView().reloadFiles(true);
                }
            }, error -> {
                if (isViewAttached()) {
                    getView().showError(error, true);
                }
            });
    }

    /**
     * Uploads several files one after another. The view counts each finished file and reloads the
     * list at the end.
     */
    public void startUpload(final Group group, List<Uri> uris, File directory) {
        // Tells the view how many files to expect before any upload starts.
        getView().setItemCount(uris.size());

        cancelUpload();
        // Each URI is fully uploaded before the next is mapped, because every step blocks. An
        // error ends the stream, so the remaining URIs are skipped and the completion reload does
        // not run.
        disposable = Observable.fromIterable(uris)
            .subscribeOn(schedulers.computation())
            .map(this::pairWithFileDto)
            .map(this::resolveStream)
            .map(pair -> uploadStream(group, directory, pair))
            .observeOn(schedulers.mainThread())
            .doFinally(() -> {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            })
            .subscribe(dto -> {
                if (isViewAttached()) {
                    getView().showFileUploaded();
                }
            }, error -> {
                if (isViewAttached()) {
                    getView().showError(error, true);
                }
            }, () -> {
                if (isViewAttached()) {
                    getView().reloadFiles(true);
                }
            });
    }

    /**
     * Disposes the stored upload and clears the field, so a second call does nothing.
     */
    public void cancelUpload() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * Makes the same size choice as the single-file upload but gives no chunk progress; the stream
     * is closed in every case.
     */
    public FileDTO uploadStream(Group group, File directory, Pair<InputStream, FileDTO> pair) throws Exception {
        InputStream stream = pair.first;
        FileDTO dto = pair.second;
        try {
            if (dto.getSize() < CHUNK_SIZE) {
                return uploadFull(group, stream, dto, directory);
            } else {
                return uploadChunked(group, stream, dto, directory, false);
            }
        } finally {
            stream.close();
        }
    }

    /**
     * Creates the file record first, then streams the body to it as multipart part "file", named
     * after the record. Both API calls block the calling thread. The returned DTO is the created
     * record, not the upload response.
     */
    public final FileDTO uploadFull(Group group, InputStream stream, FileDTO uploadDto, File directory) {
        Log.i(TAG, "Uploading file in full: " + uploadDto.getFriendlyName());

        // A null directory creates the record at group level.
        FileDTO createdDto = directory == null
                ? api.createGroupFile(group.getAccount().getId(), group.getId(), uploadDto).blockingGet()
                : api.createGroupFile(group.getAccount().getId(), group.getId(), directory.getId(), uploadDto).blockingGet();

        // A null content type gives the body no media type.
        ProgressRequestBody fileBody = new ProgressRequestBody(uploadDto.getContentType() != null ? MediaType.get(uploadDto.getContentType()) : null, stream, uploadDto.getSize());

        // Progress from the request body is forwarded to the view on the main thread. This
        // subscription is disposed in doFinally once the upload ends, however it ends.
        Disposable disposable = Observable.fromPublisher(fileBody.progressSource)
                .subscribeOn(schedulers.ioThread())
                .observeOn(schedulers.mainThread())
                .subscribe(integer -> {
                    if (isViewAttached()) {
                        Log.i(TAG, "Upload progress: " + integer + "%");
                        getView().setUploadProgress(integer);
                    }
                }, error -> {
                    if (isViewAttached()) getView().hideLoading();
                });

        // toSingleDefault makes a completed upload yield createdDto.
        return api.uploadGroupFile(createdDto.getGroup().getAccount().getId(), createdDto.getGroup().getId(), createdDto.getId(), MultipartBody.Part.createFormData("file", createdDto.getFriendlyName(), fileBody))
                .doFinally(disposable::dispose).toSingleDefault(createdDto)
                .blockingGet();
    }

    /**
     * Sends the stream as numbered chunks, each a blocking request carrying its byte range. It
     * then calls finishFileUpload with a path for the target folder and returns the server's DTO.
     * notify controls whether chunk progress reaches the view.
     */
    public final FileDTO uploadChunked(Group group, InputStream stream, FileDTO uploadDto, File directory, boolean notify) throws IOException {
        Log.i(TAG, "Uploading file in chunks: " + uploadDto.getFriendlyName());
        long chunkIndex = 0;
        long offset = 0;
        int read;
        // The first chunk also carries the remainder, so later chunks are all CHUNK_SIZE
        byte[] bytes = new byte[(int) (CHUNK_SIZE + uploadDto.getSize() % CHUNK_SIZE)];
        // Each read becomes one chunk, however many bytes it returns, and the loop stops when read
        // returns -1 at end of stream. Example with size 12,000,000, if each read fills its
        // buffer: the first buffer is 5,243,000 + 1,514,000 = 6,757,000 bytes and covers 0 to
        // 6,757,000; a 5,243,000-byte buffer then covers 6,757,000 to 12,000,000.
        while ((read = stream.read(bytes)) > 0) {
            long end = offset + read;
            // Only the bytes actually read are copied out of the buffer and sent, with offset and
            // end marking their range in the whole file.
            api.uploadFileChunk(
                    group.getAccount().getId(),
                    group.getId(),
                    uploadDto.getFriendlyName(),
                    uploadDto.getContentType(),
                    uploadDto.getSize(),
                    0,
                    chunkIndex,
                    offset,
                    end,
                    RequestBody.create(null, Arrays.copyOf(bytes, read)))
                .ignoreElement()
                .blockingAwait();
            // After the first chunk the buffer drops to CHUNK_SIZE, since the remainder has
            // already been sent.
            bytes = new byte[(int) CHUNK_SIZE];
            offset = end;

            // Percent of bytes sent, rounded. In the 12,000,000-byte example the first chunk gives
            // round(56.3) = 56 and the second gives 100.
            int progress = (int) Math.round((double) offset / uploadDto.getSize() * 100d);

            Log.i(TAG, "Upload progress: " + progress + "%");
            if (notify) {
                // This runs on the upload thread, so the view update is posted to the main thread.
                schedulers.mainThread().scheduleDirect(() -> {
                    if (isViewAttached()) {
                        getView().showPageProgress(progress, 100, false);
                    }
                });
            }
            chunkIndex++;
        }

        // The finish request repeats the name, type and size, and sets fixed permission and
        // sharing values.
        FileUploadFinishDto finishDto = new FileUploadFinishDto();
        finishDto.setContentType(uploadDto.getContentType());
        finishDto.setFriendlyName(uploadDto.getFriendlyName());
        finishDto.setSize(uploadDto.getSize());
        finishDto.setMemberPermission(8);
        finishDto.setSharing("MEMBERS");

        // For example, account 3, group 7 and folder 12 give "/v2/accounts/3/groups/7/files/12";
        // without a folder the last segment is left off.
        String path = "/v2/accounts/" + group.getAccount().getId() + "/groups/" + group.getId() + "/files" + (directory != null ? "/" + directory.getId() : "");

        uploadDto = api.finishFileUpload(
                group.getAccount().getId(),
                group.getId(),
                uploadDto.getFriendlyName(),
                uploadDto.getContentType(),
                uploadDto.getSize(),
                0,
                true,
                path,
                finishDto)
            .blockingGet();
        return uploadDto;
    }

    /**
     * Builds a renamed copy of dto with the new name trimmed, and returns the create call without
     * subscribing to it. When the parent's type is "file", the call targets that parent's id;
     * otherwise it targets the group's top level.
     */
    public SingleSource<FileDTO> renameFile(String name, FileDTO dto) throws Exception {
        final SingleSource<FileDTO> dtoCall;
        if ("file".equals(dto.getParent().getType())) {
            dtoCall = api.createGroupFile(
                    dto.getGroup().getAccount().getId(),
                    dto.getGroup().getId(),
                    Integer.valueOf(dto.getParent().getId()),
                    new FileDTO.Builder(dto).friendlyName(name.trim()).build()
            );
        } else {
            dtoCall = api.createGroupFile(
                    dto.getGroup().getAccount().getId(),
                    dto.getGroup().getId(),
                    new FileDTO.Builder(dto).friendlyName(name.trim()).build()
            );
        }

        return dtoCall;
    }

    /**
     * Renames a file or folder in place; the view is told through notifyFileChanged.
     */
    public void renameFile(Group group, File file, String name) {
        // Only the id, the content type and the trimmed name are sent. The call is made at group
        // level whatever folder holds the file, and its subscription is not kept.
        FileDTO dto = new FileDTO.Builder().id(file.getId()).contentType(file.getContentType()).friendlyName(name.trim()).build();
        api.createGroupFile(group.getAccount().getId(), group.getId(), dto)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(this::notifyFileChanged, this::handleError);
    }

    /**
     * Creates a folder in directory, or at group level when directory is null.
     */
    public void createDirectory(Group group, String name, File directory) {
        // Folders are marked by the content type "@folder", which removeFile and
        // deleteDirectoryFiles also test. The name is trimmed, so " Docs " becomes "Docs".
        FileDTO folder = new FileDTO.Builder().friendlyName(name.trim()).contentType("@folder").build();
        Single<FileDTO> call = directory == null
                ? api.createGroupFile(group.getAccount().getId(), group.getId(), folder)
                : api.createGroupFile(group.getAccount().getId(), group.getId(), directory.getId(), folder);
        call.map(File::new)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new FileCreateObserver(this));
    }

    /**
     * Deletes a file, or a folder with everything in it, then reloads the list.
     */
    public void removeFile(File file) {
        // A folder is emptied recursively before it is removed; a plain file takes a single
        // delete.
        Completable delete = "@folder".equals(file.getContentType())
                ? deleteDirectoryFiles(file.getAccountId(), file.getGroupId(), file.getId())
                : api.deleteGroupFile(file.getAccountId(), file.getGroupId(), file.getId());
        // toSingleDefault hands the same File to the observer. doOnSuccess hides loading and
        // reloads the list before FileRemoveObserver reports the deletion.
        delete.toSingleDefault(file)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .doOnSuccess(removed -> finishLoading())
                .subscribe(new FileRemoveObserver(this));
    }

    /**
     * Sends a link to the file or folder to email; password may be null, uploads only apply to a
     * folder.
     */
    public void createShareToken(Group group, File file, String email, String message, boolean allowUploads, String password) {
        // ShareTokenObserver reports the file passed here; the token in the response is not used.
        api.createFileShareToken(group.getAccount().getId(), group.getId(), file.getId(), email, message, allowUploads, password)
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.mainThread())
                .subscribe(new ShareTokenObserver(this, file));
    }

    /**
     * A file or folder name: not empty, not "." or "..", and without a path separator.
     */
    public boolean isValidName(String name) {
        // No trimming is done here. For example, "a..b" passes, while "a/b", "a\b" and "" fail.
        return !name.isEmpty() && !name.equals(".") && !name.equals("..") && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    /**
     * Deletes a folder's contents and then the folder itself. All pages of the folder are
     * collected first, with pages 2 onward fetched by blocking calls. Subfolders recurse and files
     * are deleted directly. andThen deletes the folder only after every child completes. Child
     * deletions may overlap, because flatMapCompletable subscribes to each one as it is emitted.
     * Any failure stops the chain before the folder is deleted.
     */
    public final Completable deleteDirectoryFiles(int accountId, int groupId, int directoryId) {
        Completable first = api.getGroupDirectoryFiles(accountId, groupId, directoryId, null, null, null, null, 1)
                .flatMapIterable((page) -> {
                    List<FileDTO> allItems = new LinkedList<>();
                    allItems.addAll(page.getItems());
                    int pageNumber = 1;
                    while (page.hasMore()) {
                        // pageNumber starts at 1 because page 1 is the page passed in; the loop
                        // runs until a page reports no more items.
                        page = api.getGroupDirectoryFiles(accountId, groupId, directoryId, null, null, null, null, ++pageNumber).blockingFirst();
                        allItems.addAll(page.getItems());
                    }
                    return allItems;
                })
                .flatMapCompletable(dto -> {
                    if ("@folder".equals(dto.getContentType())) {
                        return deleteDirectoryFiles(dto.getGroup().getAccount().getId(), dto.getGroup().getId(), dto.getId());
                    } else {
                        return api.deleteGroupFile(dto.getGroup().getAccount().getId(), dto.getGroup().getId(), dto.getId());
                    }
                });

        return first.andThen(api.deleteGroupFile(accountId, groupId, directoryId));
    }

    /**
     * Queues a download of the file into the public Downloads directory through the view,
     * authorised with the bearer token. With no view attached nothing happens, a name that would
     * land outside Downloads is refused, and downloadable false reports a missing permission.
     */
    public void downloadFile(Group group, File file, String accessToken, Boolean downloadable) throws Exception {
        if (!isViewAttached()) {
            return;
        }

        if (downloadable) {
            java.io.File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Rejects names such as "../x" that would resolve outside Downloads, before the name
            // is used as the destination.
            if (!isInsideDirectory(downloadsDir, file.getFriendlyName())) {
                getView().showError(new Exception("Invalid file name"), true);
                return;
            }
            // Locale.ROOT keeps the %d ids in ASCII digits whatever the device language.
            String fileUrl = String.format(Locale.ROOT, app.network.Hosts.url("https://api.files.example/v2/accounts/%d/groups/%d/files/%d/download"), group.getAccount().getId(), group.getId(), file.getId());
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, file.getFriendlyName())
                    .setTitle(file.getFriendlyName())
                    .setMimeType(file.getContentType())
                    .addRequestHeader("Authorization", "Bearer " + accessToken)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // FileDownloadObserver reports the file as downloaded for each Uri the view emits.
            getView().enqueueDownload(request)
                    .subscribe(new FileDownloadObserver(this, file));
        } else {
            getView().showError(new Exception("Missing permission"), true);
        }
    }


    /**
     * Resolves base/name canonically and checks that it starts with the base path plus a
     * separator. The added separator stops a sibling such as "Downloads2" from matching. "."
     * resolves to the base itself, which lacks the separator and is rejected. Null or empty names
     * are rejected outright.
     */
    private static boolean isInsideDirectory(java.io.File base, String name) throws IOException {
        if (name == null || name.isEmpty()) {
            return false;
        }
        String basePath = base.getCanonicalPath() + java.io.File.separator;
        return new java.io.File(base, name).getCanonicalPath().startsWith(basePath);
    }

    /**
     * List order and search: orderBy 1 to 3 (name, last modified, size) picks which of the three
     * filter arguments gets direction ("ASC" or "DESC"). A non-null search also turns off caching.
     */
    public static class FileListParams {
        public final String search;
        public final int orderBy;
        public final String direction;

        public FileListParams(int orderBy, String direction, String search) {
            this.orderBy = orderBy;
            this.direction = direction;
            this.search = search;
        }
    }

    /**
     * Shows the changed file (e.g. a rename) on the view.
     */
    public void notifyFileChanged(FileDTO dto) throws Exception {
        if (isViewAttached()) {
            getView().showFileUpdated(new File(dto));
        }
    }

    /**
     * Error consumer of the rename call: it ends loading and then shows the error.
     */
    public void handleError(Throwable throwable) throws Exception {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showError(throwable, true);
        }
    }

    /**
     * Runs after a successful removal to end loading and refresh the list.
     */
    public void finishLoading() throws Exception {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().reloadFiles(true);
        }
    }
}
