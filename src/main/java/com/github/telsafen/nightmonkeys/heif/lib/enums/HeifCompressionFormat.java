package com.github.telsafen.nightmonkeys.heif.lib.enums;

/**
 * libheif's heif_compression_format: the ordinal of each constant is its C value.
 */
public enum HeifCompressionFormat {
    /**
     * Order is the mapping: inserting or reordering constants changes every C value after it. For
     * example, HEVC is 1.
     */
    UNDEFINED,
    HEVC,
    AVC,
    JPEG,
    AV1,
    VVC,
    EVC,
    JPEG2000,
    UNCOMPRESSED,
    MASK,
    HTJ2K
}
