package app.files.upload;

import com.dalvivel.android.component.files.FilesFragment;

import io.reactivex.functions.Function;

import java.io.File;

/**
 * Stateless function that passes each file to FilesFragment.ensureDirectory and returns the file
 * unchanged. It is shared through INSTANCE.
 */
public final class FileArgsInjector
        implements Function<File, File> {

    public static final FileArgsInjector INSTANCE;

    private FileArgsInjector() {
    }

        @Override
        public final File apply(File it) throws Exception {
            FilesFragment.ensureDirectory(it);
            return it;
        }

    static {
        FileArgsInjector fileArgsInjector = new FileArgsInjector();
        INSTANCE = fileArgsInjector;
    }
}
