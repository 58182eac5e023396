/*
 * Binds ParcelArgsBundler to the Crisis model type and adds no members of its own.
 */
package app.bundle.args;

import com.dalvivel.android.model.Crisis;

public class CrisisBundler extends ParcelArgsBundler<Crisis> {
}
