/*
 * Inherits all of FileProvider's file sharing behaviour and adds nothing to it.
 */
package com.dalvivel.android.provider;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
