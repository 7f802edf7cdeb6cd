package com.github.telsafen.nightmonkeys.heif.lib.panama;

/**
 * This is an alias that inherits the layout and accessors of _opaque_pthread_cond_t unchanged.
 */
public class __darwin_pthread_cond_t extends _opaque_pthread_cond_t {
    __darwin_pthread_cond_t() {
        // Should not be called directly
    }
}
