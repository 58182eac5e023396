/*
 * Declares the app's REST endpoints under v2/ for Retrofit. Each method's annotations fix the HTTP
 * verb, the path template and where each argument goes: a path segment, a query parameter, a form
 * field or the converted body. The return type picks how the caller consumes the answer. Single
 * gives one value, Observable emits the one response and completes, Completable only reports
 * success or failure, and Call is executed by the caller, who can then read the status and error
 * body. Several overloads differ only in the Java type of an identifier and share one URL
 * template, so the server tells an id from a name by the segment's text.
 */
package com.dalvivel.android.data.api;

import com.dalvivel.android.data.api.dto.ActivityEntryDTO;
import com.dalvivel.android.data.api.dto.CategorisedTasksDTO;
import com.dalvivel.android.data.api.dto.ChatConversationCreateDto;
import com.dalvivel.android.data.api.dto.ChatConversationDto;
import com.dalvivel.android.data.api.dto.ChatMessageDTO;
import com.dalvivel.android.data.api.dto.CommentDTO;
import com.dalvivel.android.data.api.dto.CrisisDto;
import com.dalvivel.android.data.api.dto.DiscussionDTO;
import com.dalvivel.android.data.api.dto.DiscussionReplyDTO;
import com.dalvivel.android.data.api.dto.EventDTO;
import com.dalvivel.android.data.api.dto.FileDTO;
import com.dalvivel.android.data.api.dto.FileShareTokenDTO;
import com.dalvivel.android.data.api.dto.FileUploadFinishDto;
import com.dalvivel.android.data.api.dto.GroupDTO;
import com.dalvivel.android.data.api.dto.NoteDTO;
import com.dalvivel.android.data.api.dto.NotificationsPageDTO;
import com.dalvivel.android.data.api.dto.Page;
import com.dalvivel.android.data.api.dto.PropertyDto;
import com.dalvivel.android.data.api.dto.RequestDTO;
import com.dalvivel.android.data.api.dto.SignUpDto;
import com.dalvivel.android.data.api.dto.TaskCategoryDTO;
import com.dalvivel.android.data.api.dto.TaskDTO;
import com.dalvivel.android.data.api.dto.UserDTO;
import com.dalvivel.android.model.Chat;
import com.dalvivel.android.model.Discussion;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Every call the app makes to the server with the signed-in application's token. Paged lists
 * take a 1-based page or the offset from the previous page.
 */
public interface DalvivelApiService {

    // users, groups, properties, requests, notifications

    @GET("v2/users/me")
    Single<UserDTO> getCurrentUser();

    /** A 2xx answer is success; otherwise the error body maps field names to messages. */
    @POST("v2/signup")
    Call<Void> signUp(@Body SignUpDto signUp);

    /**
     * Retrofit's Rx calls start on subscribe, so each subscription sends a new request and emits
     * the whole list once.
     */
    @GET("v2/groups")
    Observable<List<GroupDTO>> getGroups();

    /**
     * The int is written into the path as decimal text, e.g. groupId 42 gives v2/groups/42.
     */
    @GET("v2/groups/{groupId}")
    Single<GroupDTO> getGroup(@Path("groupId") int groupId);

    /** The account's names for components, e.g. "naming.tasks.plural". */
    @GET("v2/accounts/{accountId}/custom")
    Single<Map<String, String>> getAccountCustom(@Path("accountId") int accountId);

    /**
     * Same URL as the overload below, but without the self parameter, so the server's default
     * decides whether the signed-in user is included.
     */
    @GET("v2/groups/{groupId}/members")
    Observable<List<UserDTO>> getGroupMembers(@Path("groupId") int groupId);

    /** With self false the signed-in user is left out. */
    @GET("v2/groups/{groupId}/members")
    Observable<List<UserDTO>> getGroupMembers(@Path("groupId") int groupId, @Query("self") boolean self);

    @GET("v2/groups/{groupId}/activity")
    Single<Page<ActivityEntryDTO>> getGroupActivity(@Path("groupId") int groupId, @Query("offset") String offset);

    /**
     * Returns all of the signed-in user's properties at once; setProperty below writes one
     * PropertyDto at a time.
     */
    @GET("v2/users/me/properties")
    Observable<List<PropertyDto>> getProperties();

    @PUT("v2/users/me/properties")
    Completable setProperty(@Body PropertyDto property);

    /**
     * Requests addressed to the signed-in user across groups; the task and event requests below
     * are scoped to a group.
     */
    @GET("v2/requests")
    Single<List<RequestDTO>> getRequests();

    @PUT("v2/requests/{requestId}")
    Completable updateRequest(@Path("requestId") Integer requestId, @Body RequestDTO request);

    /**
     * Paged by the offset string the previous NotificationsPageDTO carried; null fetches the
     * newest page.
     */
    @GET("v2/notifications")
    Single<NotificationsPageDTO> getNotifications(@Query("offset") String offset);

    /**
     * The unread count comes back in the same NotificationsPageDTO type as a notifications page.
     */
    @GET("v2/notifications/count")
    Observable<NotificationsPageDTO> getNotificationsUnreadCount();

    /**
     * Marks a single notification; markAllNotificationsAsRead below clears every unread one with
     * no id.
     */
    @PUT("v2/notifications/{notificationId}/read")
    Completable markNotificationAsRead(@Path("notificationId") int notificationId);

    @PUT("v2/notifications/read")
    Completable markAllNotificationsAsRead();

    // notes and dashboards

    @GET("v2/groups/{groupId}/notes")
    Observable<Page<NoteDTO>> getGroupNotes(@Path("groupId") int groupId, @Query("page") int page);

    /**
     * Dashboards come back in the same Page<NoteDTO> shape as notes, paged by a 1-based page
     * number.
     */
    @GET("v2/groups/{groupId}/dashboards")
    Observable<Page<NoteDTO>> getGroupDashboards(@Path("groupId") int groupId, @Query("page") int page);

    /**
     * Overloaded with the String version below on one template. Passing an int picks this one,
     * e.g. getGroupNote(3, 17) requests v2/groups/3/notes/17.
     */
    @GET("v2/groups/{groupId}/notes/{noteId}")
    Single<NoteDTO> getGroupNote(@Path("groupId") int groupId, @Path("noteId") int noteId);

    /** A note by its name, e.g. "home_page". */
    @GET("v2/groups/{groupId}/notes/{noteName}")
    Single<NoteDTO> getGroupNote(@Path("groupId") int groupId, @Path("noteName") String noteName);

    /**
     * The Observable emits the note as the server stored it, with the fields the server assigns.
     */
    @POST("v2/groups/{groupId}/notes")
    Observable<NoteDTO> createGroupNote(@Path("groupId") int groupId, @Body NoteDTO note);

    /**
     * The whole NoteDTO is sent as the body and replaces the stored note; only success or failure
     * is reported.
     */
    @PUT("v2/groups/{groupId}/notes/{noteId}")
    Completable saveGroupNote(@Path("groupId") int groupId, @Path("noteId") int noteId, @Body NoteDTO note);

    /**
     * Removes the note outright; the result carries no body.
     */
    @DELETE("v2/groups/{groupId}/notes/{noteId}")
    Completable deleteGroupNote(@Path("groupId") int groupId, @Path("noteId") int noteId);

    // comments: on notes, tasks, events (by id or name) and files; replies under a comment

    @GET("v2/groups/{groupId}/notes/{id}/comments")
    Observable<List<CommentDTO>> getGroupNoteComments(@Path("groupId") int groupId, @Path("id") int noteId);

    /**
     * Same URL as the int overload above. The Java type of the argument only chooses the overload;
     * the server tells a name from a numeric id.
     */
    @GET("v2/groups/{groupId}/notes/{id}/comments")
    Observable<List<CommentDTO>> getGroupNoteComments(@Path("groupId") int groupId, @Path("id") String noteName);

    /**
     * Adds a top-level comment; the replies overloads below take the parent comment's id as
     * replyTo.
     */
    @POST("v2/groups/{groupId}/notes/{id}/comments")
    Single<CommentDTO> addGroupNoteComment(@Path("groupId") int groupId, @Path("id") int noteId, @Body CommentDTO comment);

    @POST("v2/groups/{groupId}/notes/{id}/comments")
    Single<CommentDTO> addGroupNoteComment(@Path("groupId") int groupId, @Path("id") String noteName, @Body CommentDTO comment);

    /**
     * replyTo is the id of the comment being answered; the new comment is nested under it.
     */
    @POST("v2/groups/{groupId}/notes/{id}/comments/{replyTo}/replies")
    Single<CommentDTO> addGroupNoteComment(@Path("groupId") int groupId, @Path("id") int noteId, @Path("replyTo") int replyTo, @Body CommentDTO comment);

    /**
     * Name-based twin of the reply call above, for notes reached by name.
     */
    @POST("v2/groups/{groupId}/notes/{id}/comments/{replyTo}/replies")
    Single<CommentDTO> addGroupNoteComment(@Path("groupId") int groupId, @Path("id") String noteName, @Path("replyTo") int replyTo, @Body CommentDTO comment);

    /**
     * Task comments follow the note pattern: int id or String name, top-level or reply.
     */
    @GET("v2/groups/{groupId}/tasks/{id}/comments")
    Observable<List<CommentDTO>> getGroupTaskComments(@Path("groupId") int groupId, @Path("id") int taskId);

    @GET("v2/groups/{groupId}/tasks/{id}/comments")
    Observable<List<CommentDTO>> getGroupTaskComments(@Path("groupId") int groupId, @Path("id") String taskName);

    /**
     * Returns the saved comment, so the caller can show it without refetching the list.
     */
    @POST("v2/groups/{groupId}/tasks/{id}/comments")
    Single<CommentDTO> addGroupTaskComment(@Path("groupId") int groupId, @Path("id") int taskId, @Body CommentDTO comment);

    @POST("v2/groups/{groupId}/tasks/{id}/comments")
    Single<CommentDTO> addGroupTaskComment(@Path("groupId") int groupId, @Path("id") String taskName, @Body CommentDTO comment);

    @POST("v2/groups/{groupId}/tasks/{id}/comments/{replyTo}/replies")
    Single<CommentDTO> addGroupTaskComment(@Path("groupId") int groupId, @Path("id") int taskId, @Path("replyTo") int replyTo, @Body CommentDTO comment);

    @POST("v2/groups/{groupId}/tasks/{id}/comments/{replyTo}/replies")
    Single<CommentDTO> addGroupTaskComment(@Path("groupId") int groupId, @Path("id") String taskName, @Path("replyTo") int replyTo, @Body CommentDTO comment);

    /**
     * Events are addressed by int id or by a String key; both forms use the same template.
     */
    @GET("v2/groups/{groupId}/events/{id}/comments")
    Observable<List<CommentDTO>> getGroupEventComments(@Path("groupId") int groupId, @Path("id") int eventId);

    @GET("v2/groups/{groupId}/events/{id}/comments")
    Observable<List<CommentDTO>> getGroupEventComments(@Path("groupId") int groupId, @Path("id") String eventKey);

    @POST("v2/groups/{groupId}/events/{id}/comments")
    Single<CommentDTO> addGroupEventComment(@Path("groupId") int groupId, @Path("id") int eventId, @Body CommentDTO comment);

    @POST("v2/groups/{groupId}/events/{id}/comments")
    Single<CommentDTO> addGroupEventComment(@Path("groupId") int groupId, @Path("id") String eventKey, @Body CommentDTO comment);

    /**
     * Reply to an event comment; replyTo is the parent comment's id.
     */
    @POST("v2/groups/{groupId}/events/{id}/comments/{replyTo}/replies")
    Single<CommentDTO> addGroupEventComment(@Path("groupId") int groupId, @Path("id") int eventId, @Path("replyTo") int replyTo, @Body CommentDTO comment);

    @POST("v2/groups/{groupId}/events/{id}/comments/{replyTo}/replies")
    Single<CommentDTO> addGroupEventComment(@Path("groupId") int groupId, @Path("id") String eventKey, @Path("replyTo") int replyTo, @Body CommentDTO comment);

    /**
     * Files are commented on only by int id; there is no name-based overload.
     */
    @GET("v2/groups/{groupId}/files/{id}/comments")
    Observable<List<CommentDTO>> getGroupFileComments(@Path("groupId") int groupId, @Path("id") int fileId);

    @POST("v2/groups/{groupId}/files/{id}/comments")
    Single<CommentDTO> addGroupFileComment(@Path("groupId") int groupId, @Path("id") int fileId, @Body CommentDTO comment);

    /**
     * Reply to a file comment; replyTo is the parent comment's id.
     */
    @POST("v2/groups/{groupId}/files/{id}/comments/{replyTo}/replies")
    Single<CommentDTO> addGroupFileComment(@Path("groupId") int groupId, @Path("id") int fileId, @Path("replyTo") int replyTo, @Body CommentDTO comment);

    // tasks, categories, task requests

    @GET("v2/groups/{groupId}/tasks/categorised")
    Single<CategorisedTasksDTO> getGroupTasksCategorised(@Path("groupId") int groupId, @Query("completed") boolean showCompleted);

    /** Tasks due between from and to (ISO-8601). */
    @GET("v2/groups/{groupId}/tasks")
    Observable<Page<TaskDTO>> getGroupTasks(@Path("groupId") int groupId, @Query("completed") boolean completed,
                                            @Query("from") String from, @Query("to") String to);

    /**
     * categoryId is boxed; a null value makes Retrofit throw before sending, so pass an id the
     * server has assigned.
     */
    @GET("v2/groups/{groupId}/tasks/categories/{categoryId}/tasks")
    Observable<List<TaskDTO>> getCategoryTasks(@Path("groupId") int groupId, @Path("categoryId") Long categoryId);

    /**
     * The int, long and String overloads below share one template. A literal 5 picks this one, 5L
     * picks the long one, and "five" picks the name form.
     */
    @GET("v2/groups/{groupId}/tasks/{taskId}")
    Single<TaskDTO> getGroupTask(@Path("groupId") int groupId, @Path("taskId") int taskId);

    @GET("v2/groups/{groupId}/tasks/{taskId}")
    Single<TaskDTO> getGroupTask(@Path("groupId") int groupId, @Path("taskId") long taskId);

    /**
     * Looks a task up by its name instead of its numeric id.
     */
    @GET("v2/groups/{groupId}/tasks/{taskName}")
    Single<TaskDTO> getGroupTask(@Path("groupId") int groupId, @Path("taskName") String taskName);

    /**
     * Returns a Call, which the caller executes or enqueues itself, then reads isSuccessful and
     * the error body.
     */
    @POST("v2/groups/{groupId}/tasks")
    Call<TaskDTO> postGroupTask(@Path("groupId") int groupId, @Body TaskDTO task);

    /**
     * PUT replaces the task at taskId; the Observable emits the server's stored copy.
     */
    @PUT("v2/groups/{groupId}/tasks/{taskId}")
    Observable<TaskDTO> saveGroupTask(@Path("groupId") int groupId, @Path("taskId") int taskId, @Body TaskDTO task);

    @DELETE("v2/groups/{groupId}/tasks/{taskId}")
    Completable deleteGroupTask(@Path("groupId") int groupId, @Path("taskId") int taskId);

    /**
     * A category from TaskCategoryDTO.Builder has only name and colorIndex; its id stays null, and
     * the server assigns one in the returned DTO.
     */
    @POST("v2/groups/{groupId}/tasks/categories")
    Single<TaskCategoryDTO> createGroupTaskCategory(@Path("groupId") int groupId, @Body TaskCategoryDTO category);

    /**
     * Here categoryId is a primitive long, so null is not possible, unlike getCategoryTasks.
     */
    @DELETE("v2/groups/{groupId}/tasks/categories/{categoryId}")
    Completable deleteGroupTaskCategory(@Path("groupId") int groupId, @Path("categoryId") long categoryId);

    /**
     * Requests attached to one task; updateRequest above edits a request by its id alone.
     */
    @GET("v2/groups/{groupId}/tasks/{taskId}/requests")
    Observable<List<RequestDTO>> getGroupTaskRequests(@Path("groupId") int groupId, @Path("taskId") int taskId);

    @POST("v2/groups/{groupId}/tasks/{taskId}/requests")
    Completable createGroupTaskRequest(@Path("groupId") int groupId, @Path("taskId") int taskId, @Body RequestDTO request);

    /**
     * The request is addressed through both the task and its own id; a null requestId throws
     * before sending.
     */
    @PUT("v2/groups/{groupId}/tasks/{taskId}/requests/{requestId}")
    Completable saveGroupTaskRequest(@Path("groupId") int groupId, @Path("taskId") int taskId,
                                     @Path("requestId") Integer requestId, @Body RequestDTO request);

    /**
     * Deletes one request under the task; the result carries no body.
     */
    @DELETE("v2/groups/{groupId}/tasks/{taskId}/requests/{requestId}")
    Completable deleteGroupTaskRequest(@Path("groupId") int groupId, @Path("taskId") int taskId, @Path("requestId") Integer requestId);

    // events and event requests

    /** Events between from and to (ISO-8601). */
    @GET("v2/groups/{groupId}/events")
    Observable<List<EventDTO>> getGroupCalendarEvents(@Path("groupId") int groupId, @Query("from") String from, @Query("to") String to);

    /**
     * The int, long and String overloads share one template; the argument's static type picks the
     * overload.
     */
    @GET("v2/groups/{groupId}/events/{eventId}")
    Single<EventDTO> getGroupCalendarEvent(@Path("groupId") int groupId, @Path("eventId") int eventId);

    @GET("v2/groups/{groupId}/events/{eventId}")
    Single<EventDTO> getGroupCalendarEvent(@Path("groupId") int groupId, @Path("eventId") long eventId);

    /**
     * Fetches by event key; the String is placed into the path as it is.
     */
    @GET("v2/groups/{groupId}/events/{eventKey}")
    Single<EventDTO> getGroupCalendarEvent(@Path("groupId") int groupId, @Path("eventKey") String eventKey);

    /**
     * The Observable emits the created event with the fields the server assigns.
     */
    @POST("v2/groups/{groupId}/events")
    Observable<EventDTO> createGroupCalendarEvent(@Path("groupId") int groupId, @Body EventDTO event);

    /**
     * PUT replaces the event at eventId; the Observable emits the saved copy.
     */
    @PUT("v2/groups/{groupId}/events/{eventId}")
    Observable<EventDTO> saveGroupCalendarEvent(@Path("groupId") int groupId, @Path("eventId") int eventId, @Body EventDTO event);

    /**
     * Removes the event; the result carries no body.
     */
    @DELETE("v2/groups/{groupId}/events/{eventId}")
    Completable deleteGroupCalendarEvent(@Path("groupId") int groupId, @Path("eventId") int eventId);

    /**
     * Requests for one event by id; the next overload takes the event key.
     */
    @GET("v2/groups/{groupId}/events/{eventId}/requests")
    Observable<List<RequestDTO>> getGroupEventRequests(@Path("groupId") int groupId, @Path("eventId") int eventId);

    @GET("v2/groups/{groupId}/events/{eventKey}/requests")
    Observable<List<RequestDTO>> getGroupEventRequests(@Path("groupId") int groupId, @Path("eventKey") String eventKey);

    /**
     * Creates a request under the event; only success or failure is reported.
     */
    @POST("v2/groups/{groupId}/events/{eventId}/requests")
    Completable createGroupEventRequest(@Path("groupId") int groupId, @Path("eventId") int eventId, @Body RequestDTO request);

    /**
     * Updates a request under the event; requestId is boxed and must not be null.
     */
    @PUT("v2/groups/{groupId}/events/{eventId}/requests/{requestId}")
    Completable saveGroupEventRequest(@Path("groupId") int groupId, @Path("eventId") int eventId,
                                      @Path("requestId") Integer requestId, @Body RequestDTO request);

    /**
     * Deletes a request under the event; requestId is boxed and must not be null.
     */
    @DELETE("v2/groups/{groupId}/events/{eventId}/requests/{requestId}")
    Completable deleteGroupEventRequest(@Path("groupId") int groupId, @Path("eventId") int eventId, @Path("requestId") Integer requestId);

    // discussions

    @GET("v2/groups/{groupId}/discussions")
    Observable<Page<DiscussionDTO>> getGroupDiscussions(@Path("groupId") int groupId, @Query("page") int page);

    /**
     * By numeric id; the String overload below resolves a discussion by name on the same template.
     */
    @GET("v2/groups/{groupId}/discussions/{discussionId}")
    Single<DiscussionDTO> getGroupDiscussion(@Path("groupId") int groupId, @Path("discussionId") int discussionId);

    /** A discussion by its name (a deep link's last segment). */
    @GET("v2/groups/{groupId}/discussions/{discussionName}")
    Single<DiscussionDTO> getGroupDiscussion(@Path("groupId") int groupId, @Path("discussionName") String discussionName);

    /**
     * The body is the model Discussion, not a DTO; the converter serialises its fields as they
     * are.
     */
    @POST("v2/groups/{groupId}/discussions")
    Observable<DiscussionDTO> createGroupDiscussion(@Path("groupId") int groupId, @Body Discussion discussion);

    /**
     * Replies come as a plain list, not a Page, so all of them arrive in one response.
     */
    @GET("v2/groups/{groupId}/discussions/{discussionId}/replies")
    Observable<List<DiscussionReplyDTO>> getGroupDiscussionReplies(@Path("groupId") int groupId, @Path("discussionId") int discussionId);

    /**
     * Posts one reply; the caller refetches the replies to see it in the list.
     */
    @POST("v2/groups/{groupId}/discussions/{discussionId}/replies")
    Completable postGroupDiscussionReply(@Path("groupId") int groupId, @Path("discussionId") int discussionId, @Body DiscussionReplyDTO reply);

    // files: the list is ordered by the one of name, lastModified, size that carries a direction (ASC or
    // DESC), and search filters it by name

    @GET("v2/accounts/{accountId}/groups/{groupId}/files")
    Observable<Page<FileDTO>> getGroupFiles(@Path("accountId") int accountId, @Path("groupId") int groupId,
                                            @Query("name") String filter0, @Query("lastModified") String filter1, @Query("size") String filter2,
                                            @Query("search") String search, @Query("page") int page);

    /**
     * Here page is boxed and Retrofit omits a null query, so page null sends no page parameter and
     * the server's default applies.
     */
    @GET("v2/accounts/{accountId}/groups/{groupId}/files/{directoryId}/children")
    Observable<Page<FileDTO>> getGroupDirectoryFiles(@Path("accountId") int accountId, @Path("groupId") int groupId,
                                                     @Path("directoryId") int directoryId,
                                                     @Query("name") String filter0, @Query("lastModified") String filter1, @Query("size") String filter2,
                                                     @Query("search") String search, @Query("page") Integer page);

    /**
     * Integer, long and slug overloads. A null Integer fileId throws before sending, and the slug
     * form takes no accountId.
     */
    @GET("v2/accounts/{accountId}/groups/{groupId}/files/{fileId}")
    Single<FileDTO> getGroupFile(@Path("accountId") int accountId, @Path("groupId") int groupId, @Path("fileId") Integer fileId);

    @GET("v2/accounts/{accountId}/groups/{groupId}/files/{fileId}")
    Single<FileDTO> getGroupFile(@Path("accountId") int accountId, @Path("groupId") int groupId, @Path("fileId") long fileId);

    @GET("v2/groups/{groupId}/files/{fileSlug}")
    Single<FileDTO> getGroupFile(@Path("groupId") int groupId, @Path("fileSlug") String fileSlug);

    /** Also renames; contentType "@folder" makes a folder. */
    @POST("v2/accounts/{accountId}/groups/{groupId}/files")
    Single<FileDTO> createGroupFile(@Path("accountId") int accountId, @Path("groupId") int groupId, @Body FileDTO file);

    /**
     * Creates the file or folder inside parentId instead of at the group's root.
     */
    @POST("v2/accounts/{accountId}/groups/{groupId}/files/{parentId}")
    Single<FileDTO> createGroupFile(@Path("accountId") int accountId, @Path("groupId") int groupId,
                                    @Path("parentId") int parentId, @Body FileDTO file);

    @Multipart
    @POST("v2/accounts/{accountId}/groups/{groupId}/files/{fileId}/content")
    Completable uploadGroupFile(@Path("accountId") int accountId, @Path("groupId") int groupId,
                                @Path("fileId") int fileId, @Part MultipartBody.Part file);

    /** One chunk of a large upload: bytes start (inclusive) to end (exclusive). */
    @POST("v2/accounts/{accountId}/groups/{groupId}/files/upload/chunk")
    Single<Response<Void>> uploadFileChunk(@Path("accountId") int accountId, @Path("groupId") int groupId,
                                           @Query("name") String name, @Query("contentType") String contentType,
                                           @Query("size") long size, @Query("version") int version, @Query("chunk") long chunkIndex,
                                           @Query("start") long start, @Query("end") long end, @Body RequestBody chunk);

    /** Joins the uploaded chunks into a file under path. */
    @POST("v2/accounts/{accountId}/groups/{groupId}/files/upload/finish")
    Single<FileDTO> finishFileUpload(@Path("accountId") int accountId, @Path("groupId") int groupId,
                                     @Query("name") String name, @Query("contentType") String contentType,
                                     @Query("size") long size, @Query("version") int version, @Query("complete") boolean complete,
                                     @Query("path") String path, @Body FileUploadFinishDto file);

    /** Sends a link to the file by e-mail; a null password or message is left out. */
    @FormUrlEncoded
    @POST("v2/accounts/{accountId}/groups/{groupId}/files/{fileId}/shares")
    Single<FileShareTokenDTO> createFileShareToken(@Path("accountId") int accountId, @Path("groupId") int groupId, @Path("fileId") int fileId,
                                                   @Field("email") String email, @Field("message") String message,
                                                   @Field("uploads") boolean uploads, @Field("password") String password);

    /**
     * Deletes the file by id within the account and group; the result carries no body.
     */
    @DELETE("v2/accounts/{accountId}/groups/{groupId}/files/{fileId}")
    Completable deleteGroupFile(@Path("accountId") int accountId, @Path("groupId") int groupId, @Path("fileId") int fileId);

    @Streaming
    @GET("v2/accounts/{accountId}/groups/{groupId}/files/{fileId}/download")
    Single<ResponseBody> downloadGroupFile(@Path("accountId") int accountId, @Path("groupId") int groupId, @Path("fileId") int fileId);

    // crises, GalleRo

    @GET("v2/accounts/{accountId}/groups/{groupId}/crises")
    Observable<Page<CrisisDto>> getCrises(@Path("accountId") int accountId, @Path("groupId") int groupId, @Query("page") int page,
                                          @Query("type") String type, @Query("status") String status, @Query("search") String search);

    /**
     * The group is passed by name as a query parameter, not by id.
     */
    @GET("v2/gallero/related")
    Single<List<String>> getGalleRoRelated(@Query("group") String groupName);

    /**
     * The caller builds the whole MultipartBody, with its parts and boundary, and it is sent as
     * the request body.
     */
    @POST("v2/gallero")
    Completable postToGalleRo(@Body MultipartBody body);

    // chat

    @GET("v2/groups/{groupId}/chat")
    Single<Chat> getGroupChat(@Path("groupId") int groupId);

    /**
     * Chat ids are Strings. offset comes from the previous page, and null omits the parameter to
     * get the first page.
     */
    @GET("v2/chats/{chatId}/messages")
    Observable<Page<ChatMessageDTO>> getGroupChatHistory(@Path("chatId") String chatId, @Query("offset") String offset);

    @GET("v2/chats")
    Single<List<ChatConversationDto>> getChats();

    /**
     * Fetches one conversation by its String id.
     */
    @GET("v2/chats/{chatId}")
    Single<ChatConversationDto> getChat(@Path("chatId") String chatId);

    /**
     * The ChatConversationCreateDto's type decides whether participant is read as a group or a
     * user id.
     */
    @POST("v2/chats")
    Single<ChatConversationDto> createChat(@Body ChatConversationCreateDto chat);
}
