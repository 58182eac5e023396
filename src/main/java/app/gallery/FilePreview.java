package app.gallery;

public class FilePreview {

    /**
     * JSON keys id, big and thumb map onto these fields.
     */
    @f.g.c.v.b_2("id") public int fileId;
    @f.g.c.v.b_2("big") public String bigUrl;
    @f.g.c.v.b_2("thumb") public String thumbUrl;
}
