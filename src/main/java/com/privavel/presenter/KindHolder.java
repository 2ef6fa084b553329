/*
 * Immutable wrapper for one int, set at construction and exposed as a public final field.
 */
package com.privavel.presenter;

/**
 * Holds only a kind number; the store presenter keeps one of kind 9 and reads nothing from it.
 */
public final class KindHolder {
    public final int kind;

    public KindHolder(int kind) {
        this.kind = kind;
    }
}
