/*
 * Gson-mapped preview holding an int id and two URLs, read from the JSON keys id, big and thumb.
 */
package app.gallery;

public class FilePreview {

    @com.google.gson.annotations.SerializedName("id") public int fileId;
    @com.google.gson.annotations.SerializedName("big") public String bigUrl;
    @com.google.gson.annotations.SerializedName("thumb") public String thumbUrl;
}
