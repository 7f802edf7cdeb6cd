package com.github.telsafen.nightmonkeys.heif;

import com.github.telsafen.nightmonkeys.heif.lib.enums.HeifCompressionFormat;

/**
 * Contains information about an encoder.
 *
 * @param name name of the encoder
 * @param id the internal name of this encoder implementation.
 * @param format compression format of the produced file
 * @param supportsLossless whether this encoder supports lossless encoding
 * @param supportsLossy whether this encoder supports lossy encoding
 */
public record HeifEncoder(
    String name,
    String id,
    HeifCompressionFormat format,
    boolean supportsLossless,
    boolean supportsLossy) {
}
