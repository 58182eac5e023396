/*
 * OkHttp request body that copies a stream to the sink in 2 KB reads while reporting integer
 * percentages to the one subscriber of its ProgressObservable. contentLength returns the
 * constructor's length instead of measuring the stream. writeTo signals onError and rethrows on an
 * I/O failure, and signals onComplete otherwise.
 */
package app.schedule;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Copy InputStream content to the sink and track progress of copying
 */
public class ProgressRequestBody extends RequestBody {

    public final MediaType mediaType;
    public final long length;
    public ProgressObservable progressSource;

    public InputStream stream;

    /**
     * @param mediaType media type
     * @param stream stream to read from
     * @param length amount of data to read and write
     */
    public ProgressRequestBody(MediaType mediaType, InputStream stream, long length) {
        this.mediaType = mediaType;
        this.stream = stream;
        // Rejecting zero also protects the percentage division in writeTo.
        if (length <= 0) {
            throw new IllegalStateException("Content length can't be zero or negative");
        }
        this.length = length;

        this.progressSource = new ProgressObservable();
    }

    @Override
    public long contentLength() throws IOException {
        return this.length;
    }

    @Override
    public MediaType contentType() {
        return this.mediaType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        int lastPercent = 0;
        long amountCopied = 0;
        long amount = this.length;

        byte[] buffer = new byte[2 * 1024];

        int n;
        boolean failed = false;
        try {
            // A null stream is replaced by an empty one, so nothing is written and only completion
            // is signalled. Either stream is closed when copying ends.
            try (InputStream out = (this.stream != null) ? this.stream : new ByteArrayInputStream(new byte[]{})) {
                while ((n = out.read(buffer)) != -1) {
                    // notify progress
                    int percents = (int) (100L * amountCopied / amount);
                    if (percents > lastPercent) {
                        Subscriber<? super Integer> emitter = progressSource.emitter;
                        if (emitter != null) {
                            emitter.onNext(percents);
                        }
                        lastPercent = percents;
                    }

                    amountCopied += n;
                    sink.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            failed = true;
            Subscriber<? super Integer> emitter = progressSource.emitter;
            if (emitter != null) {
                emitter.onError(e);
            }
            throw e;
        } finally {
            // Runs after every outcome; completion is not signalled after an I/O error was reported.
            Subscriber<? super Integer> emitter = progressSource.emitter;
            if (emitter != null && !failed) {
                emitter.onComplete();
            }
        }
    }

    public static class ProgressObservable implements Publisher<Integer> {

        /**
         * Only the latest subscriber is kept; subscribing again replaces it.
         */
        public Subscriber<? super Integer> emitter;

        @Override
        public void subscribe(Subscriber<? super Integer> emitter) {
            this.emitter = emitter;
        }
    }
}
