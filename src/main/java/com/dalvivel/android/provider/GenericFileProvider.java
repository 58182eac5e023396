package com.dalvivel.android.provider;

import b.h.f.b_2;

/**
 * Adds nothing of its own; all behaviour comes from the superclass.
 */
public class GenericFileProvider extends b_2 {
}
