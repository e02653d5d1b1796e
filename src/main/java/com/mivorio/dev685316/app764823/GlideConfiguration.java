package com.mivorio.dev685316.app764823;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

/**
 * Passes DecodeFormat.PREFER_ARGB_8888, four bytes per pixel, to the builder.
 */
public class GlideConfiguration implements a {
    public final void a(f_2 builder) {
        builder.g = com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888;
    }
}
