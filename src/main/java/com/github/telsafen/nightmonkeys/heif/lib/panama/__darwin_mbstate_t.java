package com.github.telsafen.nightmonkeys.heif.lib.panama;

/**
 * This is an alias of __mbstate_t, so every layout and accessor comes from the parent class.
 */
public class __darwin_mbstate_t extends __mbstate_t {
    __darwin_mbstate_t() {
        // Should not be called directly
    }
}
