package com.bumptech.glide.manager;

/**
 * An app lambda group that R8 placed in this package; the store presenter only keeps an instance
 * of kind 9 (its calls were made static, so nothing but the kind is left).
 */
public final class e_2 {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
