package app.media.uri;

import android.content.ContentResolver;
import android.net.Uri;

import app.media.model.UriHolder;
import app.media.options.Options;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class UriLoader implements Loader {
    public static final Set<String> SUPPORTED_SCHEMES;
    public final LoaderConfig factory;

    static {
        // Only these three schemes are handled. A URI with no scheme gives null, which the set
        // reports as absent.
        SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("file", "content", "android.resource")));
    }

    public UriLoader(final LoaderConfig Loader) {
        this.factory = Loader;
    }

    @Override
    public boolean handles(final Object o) {
        // The model must be a Uri; any other type throws ClassCastException.
        return UriLoader.SUPPORTED_SCHEMES.contains(((Uri) o).getScheme());
    }

    @Override
    public LoadData buildLoadData(final Object o, final int n, final int n2, final Options Options) {
        final Uri uri = (Uri) o;
        UriHolder key = new UriHolder(uri);
        // The config must be a UriLoaderFactory, since kind and resolver are read straight from
        // its fields.
        UriLoaderFactory config = (UriLoaderFactory) this.factory;
        int kind = config.kind;
        ContentResolver resolver = config.resolver;
        // The fetcher type depends on the kind the factory was created with
        com.bumptech.glide.load.data.b_2 fetcher;
        // Kinds 0 and 1 share one fetcher type and pass the kind on. Any other kind gets the other
        // fetcher.
        switch (kind) {
            case 0:
                fetcher = new com.bumptech.glide.load.data.a_2(resolver, uri, 0);
                break;
            case 1:
                fetcher = new com.bumptech.glide.load.data.a_2(resolver, uri, 1);
                break;
            default:
                fetcher = new com.bumptech.glide.load.data.p_2(resolver, uri);
                break;
        }
        return new LoadData(key, fetcher);
    }
}
