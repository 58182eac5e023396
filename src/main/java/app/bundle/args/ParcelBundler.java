package app.bundle.args;

/**
 * ParcelArgsBundler for any Parceler type, where no typed bundler is declared.
 */
public class ParcelBundler<T> extends ParcelArgsBundler<T> {
}
