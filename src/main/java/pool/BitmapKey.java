package pool;

import android.graphics.Bitmap;

/**
 * Pool key compared by width, height and config. The fields are mutable, so change them only while
 * the key is not stored in a hashed collection.
 */
public final class BitmapKey implements Poolable {
    public int width;
    public int height;
    public Bitmap.Config config;
    public final BitmapPool pool;

    public BitmapKey(BitmapPool bitmapPool) {
        this.pool = bitmapPool;
    }

    @Override
    public final void release() {
        this.pool.put(this);
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof BitmapKey) {
            BitmapKey bitmapFactory = (BitmapKey) o;
            return this.width == bitmapFactory.width && this.height == bitmapFactory.height && this.config == bitmapFactory.config;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Width 2, height 3 and a null config give (2*31+3)*31 = 2015. A null config adds 0.
        int result = (this.width * 31 + this.height) * 31;
        Bitmap.Config config = this.config;
        return result + (config != null ? config.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return util.IconCache.describe(this.width, this.height, this.config);
    }
}
