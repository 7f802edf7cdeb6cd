package com.github.telsafen.nightmonkeys.heif.lib.panama;

/**
 * This is an alias that inherits the layout and accessors of _opaque_pthread_condattr_t unchanged.
 */
public class __darwin_pthread_condattr_t extends _opaque_pthread_condattr_t {
    __darwin_pthread_condattr_t() {
        // Should not be called directly
    }
}
