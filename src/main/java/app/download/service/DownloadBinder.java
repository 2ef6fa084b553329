/*
 * An empty Binder subclass that adds no members of its own.
 */
package app.download.service;

import android.os.Binder;

public final class DownloadBinder extends Binder
{
}
