/*
 * Loads typefaces from the fonts folder in the app assets and caches each one by file name, so
 * repeated lookups reuse one Typeface. Every read and write of the shared map happens inside one
 * synchronized block.
 */
package app.search.ui;

import android.content.Context;
import android.graphics.Typeface;

import androidx.collection.SimpleArrayMap;

public class FontCache {
    public static final SimpleArrayMap<String, Typeface> fontCache = new SimpleArrayMap<>();

    public static Typeface getTypeface(Context context, String fontName) {
        Typeface tf;
        synchronized (fontCache) {
            // indexOfKey() returns the key's index, negative when the font is not cached yet
            if (fontCache.indexOfKey(fontName) < 0) {
                try {
                    // For example, fontName "Roboto.ttf" loads the asset path fonts/Roboto.ttf.
                    tf = Typeface.createFromAsset(
                            context.getAssets(), String.format("fonts/%s", fontName));
                    fontCache.put(fontName, tf);
                } catch (RuntimeException e) {
                    // A font that fails to load returns null and is not cached, so the next call
                    // tries to load it again.
                    return null;
                }
            } else {
                tf = fontCache.getOrDefault(fontName, null);
            }
            return tf;
        }
    }
}
