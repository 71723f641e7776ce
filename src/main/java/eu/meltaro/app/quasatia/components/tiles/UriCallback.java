/*
 * Receives the content URI of a gallery image chosen by a click.
 */
package eu.meltaro.app.quasatia.components.tiles;

import android.net.Uri;

public interface UriCallback
{
    void onUriSelected(Uri uri);
}
