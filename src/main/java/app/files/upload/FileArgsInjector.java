package app.files.upload;

import com.dalvivel.android.component.files.FilesFragment;

import j.b.i0.n_2;

import java.io.File;

/**
 * Stateless function that passes each file to FilesFragment.handleLocalFile and returns the file
 * unchanged. It is shared through INSTANCE.
 */
public final class FileArgsInjector
        implements n_2<File, File> {

    public static final FileArgsInjector INSTANCE;

    private FileArgsInjector() {
    }

        @Override
        public final File a(File it) throws Exception {
            FilesFragment.handleLocalFile(it);
            return it;
        }

    static {
        FileArgsInjector fileArgsInjector = new FileArgsInjector();
        INSTANCE = fileArgsInjector;
    }
}
