package com.bumptech.glide;

import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.SupportRequestManagerFragment;
import com.common.callback.GDNSCallback;
import com.common.callback.TokenCallback;
import com.common.err.ExceptionHandle;
import com.common.err.ResponseThrowable;
import com.common.presenter.MainPresenter;
import com.common.ui.page.BaseApp;
import com.common.ui.page.BaseView;
import com.orhanobut.logger.Logger;

import app.net.DomainSubscriber;
import net.RepositorySubscriber;
import app.net.TokenSubscriber;
import app.media.uri.g0_2;
import app.media.uri.y_2;
import app.media.uri.z;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * One class stands in for many single-method interfaces. Field a picks the behaviour and b holds
 * the payload, whose type each method assumes from a. Pairing a kind with the wrong payload type
 * fails with ClassCastException at call time.
 */
public final class c_2 implements c0.c_2, o.d_2,
        z, i.a_2,
        com.bumptech.glide.manager.n_2, ViewBinding,
        TokenCallback, GDNSCallback, x0.g_2,
        x0.o_2, x0.p_2, x0.b_2 {
    public final int a;
    public final Object b;

    public c_2(int kind, Object payload) {
        this.a = kind;
        this.b = payload;
    }

    /**
     * Kind 9 wraps a fresh kind-7 instance. Every other kind wraps a kind-5 instance that points
     * back at this one, and it receives this before b is assigned.
     */
    public c_2(int kind) {
        this.a = kind;
        switch (kind) {
            case 9:
                b = new c_2();
                break;
            default:
                b = new c_2(5, this);
                break;
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (a) {
            case 25:
                // Negated main-thread check of the wrapped supplier.
                return !(Looper.myLooper() == Looper.getMainLooper());
            default:
                // Uses Objects.equals, so a null b matches only a null argument.
                return Objects.equals(obj, b);
        }

    }

    @Override
    public final Object apply(Object obj) {
        switch (a) {
            // Kinds 17 to 24 all go through a(Object[]), which dispatches on a again.
            case 17:
                return a((Object[]) obj);
            case 18:
                return a((Object[]) obj);
            case 19:
                return a((Object[]) obj);
            case 20:
                return a((Object[]) obj);
            case 21:
                return a((Object[]) obj);
            case 22:
                return a((Object[]) obj);
            case 23:
                return a((Object[]) obj);
            case 24:
                return a((Object[]) obj);
            default:
                // The list is sorted in place with b as the comparator, and the same list is
                // returned, so it must be mutable.
                List list = (List) obj;
                Collections.sort(list, (Comparator) b);
                return list;
        }
    }

    /**
     * Kind 7 is the only kind this constructor makes; its payload is built around this instance.
     */
    public c_2() {
        this.a = 7;
        this.b = new m.f_2(this);
    }

    @Override
    public final void accept(Object e) {
        ((x0.a_2) b).run();
    }

    @Override
    public final void accept(Object map, Object value) {
        ((Map) map).put(((x0.o_2) b).apply(value), value);
    }

    // Spreads the argument array over the wrapped multi-argument function.
    public final Object a(Object[] args) {
        switch (a) {
            case 17:
                // Arity is checked before indexing, so a wrong-sized array reports its size
                // instead of failing on an index.
                if (args.length != 2) {
                    throw new IllegalArgumentException("Array of size 2 expected but got " + args.length);
                }
                x0.c_2 biFunction = (x0.c_2) b;
                return biFunction.apply(args[0], args[1]);
            case 18: {
                if (args.length != 3) {
                    throw new IllegalArgumentException("Array of size 3 expected but got " + args.length);
                }
                androidx.activity.result.a_2.u(b);
                Object first = args[0];
                Object second = args[1];
                Object third = args[2];
                throw null;
            }
            case 19: {
                if (args.length != 4) {
                    throw new IllegalArgumentException("Array of size 4 expected but got " + args.length);
                }
                androidx.activity.result.a_2.u(b);
                Object first = args[0];
                Object second = args[1];
                Object third = args[2];
                Object fourth = args[3];
                throw null;
            }
            case 20: {
                if (args.length != 5) {
                    throw new IllegalArgumentException("Array of size 5 expected but got " + args.length);
                }
                androidx.activity.result.a_2.u(b);
                Object first = args[0];
                Object second = args[1];
                Object third = args[2];
                Object fourth = args[3];
                Object fifth = args[4];
                throw null;
            }
            case 21: {
                if (args.length != 6) {
                    throw new IllegalArgumentException("Array of size 6 expected but got " + args.length);
                }
                androidx.activity.result.a_2.u(b);
                Object first = args[0];
                Object second = args[1];
                Object third = args[2];
                Object fourth = args[3];
                Object fifth = args[4];
                Object sixth = args[5];
                throw null;
            }
            case 22: {
                if (args.length != 7) {
                    throw new IllegalArgumentException("Array of size 7 expected but got " + args.length);
                }
                androidx.activity.result.a_2.u(b);
                Object first = args[0];
                Object second = args[1];
                Object third = args[2];
                Object fourth = args[3];
                Object fifth = args[4];
                Object sixth = args[5];
                Object seventh = args[6];
                throw null;
            }
            case 23: {
                if (args.length != 8) {
                    throw new IllegalArgumentException("Array of size 8 expected but got " + args.length);
                }
                androidx.activity.result.a_2.u(b);
                Object first = args[0];
                Object second = args[1];
                Object third = args[2];
                Object fourth = args[3];
                Object fifth = args[4];
                Object sixth = args[5];
                Object seventh = args[6];
                Object eighth = args[7];
                throw null;
            }
            default: {
                if (args.length != 9) {
                    throw new IllegalArgumentException("Array of size 9 expected but got " + args.length);
                }
                androidx.activity.result.a_2.u(b);
                Object first = args[0];
                Object second = args[1];
                Object third = args[2];
                Object fourth = args[3];
                Object fifth = args[4];
                Object sixth = args[5];
                Object seventh = args[6];
                Object eighth = args[7];
                Object ninth = args[8];
                throw null;
            }
        }

    }

    @Override
    public final boolean e(Object data, File file, i.l_2 options) {
        InputStream is = (InputStream) data;
        l.i_2 arrayPool = (l.i_2) b;
        // A 64 KiB buffer is borrowed from the pool, and the finally block always returns it, on
        // every path.
        byte[] buffer = (byte[]) arrayPool.d(byte[].class, 65536);

        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = is.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closing inside the try makes a close failure count as failure. The second close in
            // finally only matters when the copy threw.
            os.close();
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            arrayPool.h(buffer);
        }
        return success;
    }

    @Override
    public final String toString() {
        String className = super.toString();
        // Only kinds 10 and 11 append the fragment; the default branch gives the plain Object
        // form.
        switch (a) {
            case 10:
                return className + "{fragment=" + (RequestManagerFragment) this.b + "}";
            case 11:
                return className + "{fragment=" + (SupportRequestManagerFragment) this.b + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public final View getRoot() {
        return (RelativeLayout) b;
    }

    @Override
    public final Object b() {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            return new m.j_2(messageDigest);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public final y_2 j(g0_2 multiFactory) {
        switch (a) {
            case 6:
                return new o.f_2(1, (c_2) b);
            default:
                return new p.a_2((c_2) b);
        }
    }

    @Override
    public final void onSuccess(String result) {
        switch (a) {
            case 13:
                DomainSubscriber domainSubscriber = (DomainSubscriber) b;
                // Auth is requested only while the presenter still has a view and the app is not
                // shutting down.
                if (MainPresenter.viewOf(domainSubscriber.presenter) != null && !BaseApp.isShutdown()) {
                    MainPresenter.requestStbAuth(domainSubscriber.presenter, result);
                }
                break;
            case 14:
                Logger.d("onSuccess:" + result);
                TokenSubscriber tokenSubscriber = (TokenSubscriber) b;
                tokenSubscriber.repository.retry(tokenSubscriber.callback, tokenSubscriber.view, tokenSubscriber.enabled,
                        tokenSubscriber.retryEnabled, false);
                break;
            default:
                Logger.d("onSuccess:" + result);
                RepositorySubscriber repositorySubscriber = (RepositorySubscriber) b;
                repositorySubscriber.repository.retryRequest(repositorySubscriber.callback, repositorySubscriber.view, repositorySubscriber.enabled,
                        repositorySubscriber.retryEnabled, false);
                break;
        }
    }

    @Override
    public final void onError(ResponseThrowable e) {
        // Kind 13 only logs the domain index. Kind 14 shows the mapped error on the view if one is
        // attached. The default passes it to the callback if one is set.
        switch (a) {
            case 13:
                Logger.d("onError:" + ((DomainSubscriber) b).presenter.domainIndex);
                break;
            case 14:
                Logger.d("onError:" + e.message);
                ResponseThrowable err = ExceptionHandle.handleException(e);
                TokenSubscriber tokenSubscriber = (TokenSubscriber) b;
                BaseView baseView = tokenSubscriber.view;
                if (baseView != null) {
                    baseView.showResponseThrowable("Token ", err);
                }
                break;
            default:
                Logger.d("onError:" + e.message);
                ResponseThrowable responseException = ExceptionHandle.handleException(e);
                RepositorySubscriber repositorySubscriber = (RepositorySubscriber) b;
                BaseView baseView2 = repositorySubscriber.view;
                TokenCallback tokenCallback = repositorySubscriber.callback;
                if (tokenCallback != null) {
                    tokenCallback.onError(responseException);
                }
                break;
        }

    }

    /**
     * Accepts only "data:image...;base64,<payload>". For "data:image/png;base64,TWFu" the metadata
     * is "data:image/png;base64" and the four payload characters decode to 3 bytes. The prefix and
     * suffix checks are case-sensitive.
     */
    public static ByteArrayInputStream c(String url) {
        if (!url.startsWith("data:image")) {
            throw new IllegalArgumentException("Not a valid image data URL.");
        }

        // Only the first comma splits, so any later commas stay in the payload.
        int separatorIndex = url.indexOf(',');
        if (separatorIndex == -1) {
            throw new IllegalArgumentException("Missing comma in data URL.");
        }

        String metadata = url.substring(0, separatorIndex);

        if (!metadata.endsWith(";base64")) {
            throw new IllegalArgumentException("Not a base64 image data URL.");
        }

        String base64Data = url.substring(separatorIndex + 1);
        // Flag 0 is Base64.DEFAULT. Malformed base64 throws IllegalArgumentException from the
        // decoder, and an empty payload gives an empty stream.
        byte[] imageBytes = Base64.decode(base64Data, 0);
        return new ByteArrayInputStream(imageBytes);
    }
}
