package com.github.telsafen.nightmonkeys.heif.lib.panama;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * struct heif_color_conversion_options {
 *     char version;
 *     enum heif_chroma_downsampling_algorithm preferred_chroma_downsampling_algorithm;
 *     enum heif_chroma_upsampling_algorithm preferred_chroma_upsampling_algorithm;
 *     char only_use_preferred_chroma_algorithm;
 * }
 * }
 */
public class heif_color_conversion_options {

    heif_color_conversion_options() {
        // Should not be called directly
    }

    /**
     * The chars at offsets 0 and 12 are each followed by 3 padding bytes. This keeps the ints
     * 4-aligned and makes the struct 16 bytes long. Removing either padding shifts the hard-coded
     * offsets.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        heif_h.C_CHAR.withName("version"),
        MemoryLayout.paddingLayout(3),
        heif_h.C_INT.withName("preferred_chroma_downsampling_algorithm"),
        heif_h.C_INT.withName("preferred_chroma_upsampling_algorithm"),
        heif_h.C_CHAR.withName("only_use_preferred_chroma_algorithm"),
        MemoryLayout.paddingLayout(3)
    ).withName("heif_color_conversion_options");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final ValueLayout.OfByte version$LAYOUT = (ValueLayout.OfByte)$LAYOUT.select(MemoryLayout.PathElement.groupElement("version"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * char version
     * }
     */
    public static final ValueLayout.OfByte version$layout() {
        return version$LAYOUT;
    }

    private static final long version$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * char version
     * }
     */
    public static final long version$offset() {
        return version$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * char version
     * }
     */
    public static byte version(MemorySegment struct) {
        return struct.get(version$LAYOUT, version$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * char version
     * }
     */
    public static void version(MemorySegment struct, byte fieldValue) {
        struct.set(version$LAYOUT, version$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt preferred_chroma_downsampling_algorithm$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("preferred_chroma_downsampling_algorithm"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * enum heif_chroma_downsampling_algorithm preferred_chroma_downsampling_algorithm
     * }
     */
    public static final ValueLayout.OfInt preferred_chroma_downsampling_algorithm$layout() {
        return preferred_chroma_downsampling_algorithm$LAYOUT;
    }

    /**
     * This is 1 byte of version plus 3 bytes of padding.
     */
    private static final long preferred_chroma_downsampling_algorithm$OFFSET = 4;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * enum heif_chroma_downsampling_algorithm preferred_chroma_downsampling_algorithm
     * }
     */
    public static final long preferred_chroma_downsampling_algorithm$offset() {
        return preferred_chroma_downsampling_algorithm$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * enum heif_chroma_downsampling_algorithm preferred_chroma_downsampling_algorithm
     * }
     */
    public static int preferred_chroma_downsampling_algorithm(MemorySegment struct) {
        // The enum is read as a raw int, and it is not checked against known algorithm values.
        return struct.get(preferred_chroma_downsampling_algorithm$LAYOUT, preferred_chroma_downsampling_algorithm$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * enum heif_chroma_downsampling_algorithm preferred_chroma_downsampling_algorithm
     * }
     */
    public static void preferred_chroma_downsampling_algorithm(MemorySegment struct, int fieldValue) {
        struct.set(preferred_chroma_downsampling_algorithm$LAYOUT, preferred_chroma_downsampling_algorithm$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt preferred_chroma_upsampling_algorithm$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("preferred_chroma_upsampling_algorithm"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * enum heif_chroma_upsampling_algorithm preferred_chroma_upsampling_algorithm
     * }
     */
    public static final ValueLayout.OfInt preferred_chroma_upsampling_algorithm$layout() {
        return preferred_chroma_upsampling_algorithm$LAYOUT;
    }

    /**
     * This follows the first 4-byte enum at offset 4.
     */
    private static final long preferred_chroma_upsampling_algorithm$OFFSET = 8;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * enum heif_chroma_upsampling_algorithm preferred_chroma_upsampling_algorithm
     * }
     */
    public static final long preferred_chroma_upsampling_algorithm$offset() {
        return preferred_chroma_upsampling_algorithm$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * enum heif_chroma_upsampling_algorithm preferred_chroma_upsampling_algorithm
     * }
     */
    public static int preferred_chroma_upsampling_algorithm(MemorySegment struct) {
        return struct.get(preferred_chroma_upsampling_algorithm$LAYOUT, preferred_chroma_upsampling_algorithm$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * enum heif_chroma_upsampling_algorithm preferred_chroma_upsampling_algorithm
     * }
     */
    public static void preferred_chroma_upsampling_algorithm(MemorySegment struct, int fieldValue) {
        struct.set(preferred_chroma_upsampling_algorithm$LAYOUT, preferred_chroma_upsampling_algorithm$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfByte only_use_preferred_chroma_algorithm$LAYOUT = (ValueLayout.OfByte)$LAYOUT.select(MemoryLayout.PathElement.groupElement("only_use_preferred_chroma_algorithm"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * char only_use_preferred_chroma_algorithm
     * }
     */
    public static final ValueLayout.OfByte only_use_preferred_chroma_algorithm$layout() {
        return only_use_preferred_chroma_algorithm$LAYOUT;
    }

    /**
     * This comes after the two enums, 4 + 4 + 4, and is followed by tail padding up to 16.
     */
    private static final long only_use_preferred_chroma_algorithm$OFFSET = 12;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * char only_use_preferred_chroma_algorithm
     * }
     */
    public static final long only_use_preferred_chroma_algorithm$offset() {
        return only_use_preferred_chroma_algorithm$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * char only_use_preferred_chroma_algorithm
     * }
     */
    public static byte only_use_preferred_chroma_algorithm(MemorySegment struct) {
        return struct.get(only_use_preferred_chroma_algorithm$LAYOUT, only_use_preferred_chroma_algorithm$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * char only_use_preferred_chroma_algorithm
     * }
     */
    public static void only_use_preferred_chroma_algorithm(MemorySegment struct, byte fieldValue) {
        struct.set(only_use_preferred_chroma_algorithm$LAYOUT, only_use_preferred_chroma_algorithm$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the struct at {@code index}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Each element is 16 bytes, so index n starts at 16 * n bytes.
        return array.asSlice(layout().byteSize() * index);
    }

    /**
     * The size (in bytes) of this struct
     */
    public static long sizeof() { return layout().byteSize(); }

    /**
     * Allocate a segment of size {@code layout().byteSize()} using {@code allocator}
     */
    public static MemorySegment allocate(SegmentAllocator allocator) {
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code allocator}.
     * The returned segment has size {@code elementCount * layout().byteSize()}.
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // The caller must guarantee that elementCount structs of 16 bytes each are readable at
        // addr.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
