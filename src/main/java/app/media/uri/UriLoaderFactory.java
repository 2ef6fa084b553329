package app.media.uri;

import android.content.ContentResolver;

public final class UriLoaderFactory implements ModelLoaderFactory, LoaderConfig {
    public final int kind;
    public final ContentResolver resolver;

    public UriLoaderFactory(ContentResolver contentResolver, final int kind) {
        this.kind = kind;
        this.resolver = contentResolver;
    }

    @Override
    public Loader build(final LoadRequest loaderContext) {
        // Every kind builds the same loader. The kind only matters later, when UriLoader reads it
        // from this factory to pick a fetcher.
        switch (this.kind) {
            default: {
                return new UriLoader(this);
            }
            case 0: {
                return new UriLoader(this);
            }
            case 1: {
                return new UriLoader(this);
            }
        }
    }
}
