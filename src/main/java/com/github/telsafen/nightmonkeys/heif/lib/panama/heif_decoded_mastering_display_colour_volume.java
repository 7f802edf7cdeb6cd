package com.github.telsafen.nightmonkeys.heif.lib.panama;

import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.SequenceLayout;
import java.lang.foreign.ValueLayout;
import java.lang.invoke.VarHandle;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * struct heif_decoded_mastering_display_colour_volume {
 *     float display_primaries_x[3];
 *     float display_primaries_y[3];
 *     float white_point_x;
 *     float white_point_y;
 *     double max_display_mastering_luminance;
 *     double min_display_mastering_luminance;
 * };
 * }
 */
public class heif_decoded_mastering_display_colour_volume {

    /**
     * No instances are created, because all access goes through the static methods on a
     * MemorySegment.
     */
    heif_decoded_mastering_display_colour_volume() {
        // Should not be called directly
    }

    /**
     * The field order here must match the C declaration exactly, because the hard-coded offsets
     * below assume this order. There is no padding: six floats take bytes 0 to 23, the two floats
     * after them end at byte 32, and 32 is a multiple of 8, so the first double starts there. The
     * total is 48 bytes.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        MemoryLayout.sequenceLayout(3, heif_h.C_FLOAT).withName("display_primaries_x"),
        MemoryLayout.sequenceLayout(3, heif_h.C_FLOAT).withName("display_primaries_y"),
        heif_h.C_FLOAT.withName("white_point_x"),
        heif_h.C_FLOAT.withName("white_point_y"),
        heif_h.C_DOUBLE.withName("max_display_mastering_luminance"),
        heif_h.C_DOUBLE.withName("min_display_mastering_luminance")
    ).withName("heif_decoded_mastering_display_colour_volume");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final SequenceLayout display_primaries_x$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("display_primaries_x"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float display_primaries_x[3]
     * }
     */
    public static final SequenceLayout display_primaries_x$layout() {
        return display_primaries_x$LAYOUT;
    }

    private static final long display_primaries_x$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float display_primaries_x[3]
     * }
     */
    public static final long display_primaries_x$offset() {
        return display_primaries_x$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float display_primaries_x[3]
     * }
     */
    public static MemorySegment display_primaries_x(MemorySegment struct) {
        // The returned slice shares memory with struct, so writes through it change the struct. It
        // is 12 bytes long.
        return struct.asSlice(display_primaries_x$OFFSET, display_primaries_x$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float display_primaries_x[3]
     * }
     */
    public static void display_primaries_x(MemorySegment struct, MemorySegment fieldValue) {
        // Exactly 12 bytes are copied from the start of fieldValue. A shorter fieldValue makes the
        // copy throw, and any extra bytes beyond 12 are ignored.
        MemorySegment.copy(fieldValue, 0L, struct, display_primaries_x$OFFSET, display_primaries_x$LAYOUT.byteSize());
    }

    private static long[] display_primaries_x$DIMS = { 3 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * float display_primaries_x[3]
     * }
     */
    public static long[] display_primaries_x$dimensions() {
        return display_primaries_x$DIMS;
    }

    /**
     * The handle takes a base offset and then an index. The indexed accessors pass
     * display_primaries_x$OFFSET, so element i is at byte 4 * i of the struct.
     */
    private static final VarHandle display_primaries_x$ELEM_HANDLE = display_primaries_x$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * float display_primaries_x[3]
     * }
     */
    public static float display_primaries_x(MemorySegment struct, long index0) {
        // The index is checked against the 3-element sequence, so an index outside 0..2 throws
        // instead of reading white_point or the y array.
        return (float)display_primaries_x$ELEM_HANDLE.get(struct, display_primaries_x$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * float display_primaries_x[3]
     * }
     */
    public static void display_primaries_x(MemorySegment struct, long index0, float fieldValue) {
        display_primaries_x$ELEM_HANDLE.set(struct, display_primaries_x$OFFSET, index0, fieldValue);
    }

    private static final SequenceLayout display_primaries_y$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("display_primaries_y"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float display_primaries_y[3]
     * }
     */
    public static final SequenceLayout display_primaries_y$layout() {
        return display_primaries_y$LAYOUT;
    }

    /**
     * This is 3 floats × 4 bytes after display_primaries_x, so it must stay in step with the array
     * length in $LAYOUT.
     */
    private static final long display_primaries_y$OFFSET = 12;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float display_primaries_y[3]
     * }
     */
    public static final long display_primaries_y$offset() {
        return display_primaries_y$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float display_primaries_y[3]
     * }
     */
    public static MemorySegment display_primaries_y(MemorySegment struct) {
        // This is a 12-byte view that starts at byte 12 and shares memory with struct.
        return struct.asSlice(display_primaries_y$OFFSET, display_primaries_y$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float display_primaries_y[3]
     * }
     */
    public static void display_primaries_y(MemorySegment struct, MemorySegment fieldValue) {
        // Exactly 12 bytes are copied into bytes 12..23 of struct, and fieldValue must hold at
        // least that many.
        MemorySegment.copy(fieldValue, 0L, struct, display_primaries_y$OFFSET, display_primaries_y$LAYOUT.byteSize());
    }

    private static long[] display_primaries_y$DIMS = { 3 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * float display_primaries_y[3]
     * }
     */
    public static long[] display_primaries_y$dimensions() {
        return display_primaries_y$DIMS;
    }

    /**
     * The handle takes a base offset and then an index. The indexed accessors pass
     * display_primaries_y$OFFSET, so element i is at byte 12 + 4 * i of the struct.
     */
    private static final VarHandle display_primaries_y$ELEM_HANDLE = display_primaries_y$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * float display_primaries_y[3]
     * }
     */
    public static float display_primaries_y(MemorySegment struct, long index0) {
        return (float)display_primaries_y$ELEM_HANDLE.get(struct, display_primaries_y$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * float display_primaries_y[3]
     * }
     */
    public static void display_primaries_y(MemorySegment struct, long index0, float fieldValue) {
        // The same base-offset rule as the indexed getter applies. Valid indexes are 0..2.
        display_primaries_y$ELEM_HANDLE.set(struct, display_primaries_y$OFFSET, index0, fieldValue);
    }

    private static final ValueLayout.OfFloat white_point_x$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("white_point_x"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float white_point_x
     * }
     */
    public static final ValueLayout.OfFloat white_point_x$layout() {
        return white_point_x$LAYOUT;
    }

    /**
     * The two 3-element float arrays take 2 × 12 = 24 bytes before this field.
     */
    private static final long white_point_x$OFFSET = 24;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float white_point_x
     * }
     */
    public static final long white_point_x$offset() {
        return white_point_x$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float white_point_x
     * }
     */
    public static float white_point_x(MemorySegment struct) {
        // The read is bounds- and alignment-checked against struct, so struct must be at least 28
        // bytes long and suitably aligned.
        return struct.get(white_point_x$LAYOUT, white_point_x$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float white_point_x
     * }
     */
    public static void white_point_x(MemorySegment struct, float fieldValue) {
        struct.set(white_point_x$LAYOUT, white_point_x$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfFloat white_point_y$LAYOUT = (ValueLayout.OfFloat)$LAYOUT.select(MemoryLayout.PathElement.groupElement("white_point_y"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * float white_point_y
     * }
     */
    public static final ValueLayout.OfFloat white_point_y$layout() {
        return white_point_y$LAYOUT;
    }

    private static final long white_point_y$OFFSET = 28;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * float white_point_y
     * }
     */
    public static final long white_point_y$offset() {
        return white_point_y$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * float white_point_y
     * }
     */
    public static float white_point_y(MemorySegment struct) {
        return struct.get(white_point_y$LAYOUT, white_point_y$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * float white_point_y
     * }
     */
    public static void white_point_y(MemorySegment struct, float fieldValue) {
        struct.set(white_point_y$LAYOUT, white_point_y$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfDouble max_display_mastering_luminance$LAYOUT = (ValueLayout.OfDouble)$LAYOUT.select(MemoryLayout.PathElement.groupElement("max_display_mastering_luminance"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double max_display_mastering_luminance
     * }
     */
    public static final ValueLayout.OfDouble max_display_mastering_luminance$layout() {
        return max_display_mastering_luminance$LAYOUT;
    }

    /**
     * This follows white_point_y with no padding, because C_DOUBLE needs 8-byte alignment and 32
     * already meets it. If a 4-byte field is inserted before this one, padding appears and every
     * later offset moves.
     */
    private static final long max_display_mastering_luminance$OFFSET = 32;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double max_display_mastering_luminance
     * }
     */
    public static final long max_display_mastering_luminance$offset() {
        return max_display_mastering_luminance$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double max_display_mastering_luminance
     * }
     */
    public static double max_display_mastering_luminance(MemorySegment struct) {
        // The double read requires the address at byte 32 to be 8-aligned under the C_DOUBLE
        // layout.
        return struct.get(max_display_mastering_luminance$LAYOUT, max_display_mastering_luminance$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double max_display_mastering_luminance
     * }
     */
    public static void max_display_mastering_luminance(MemorySegment struct, double fieldValue) {
        struct.set(max_display_mastering_luminance$LAYOUT, max_display_mastering_luminance$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfDouble min_display_mastering_luminance$LAYOUT = (ValueLayout.OfDouble)$LAYOUT.select(MemoryLayout.PathElement.groupElement("min_display_mastering_luminance"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * double min_display_mastering_luminance
     * }
     */
    public static final ValueLayout.OfDouble min_display_mastering_luminance$layout() {
        return min_display_mastering_luminance$LAYOUT;
    }

    /**
     * This equals 32 + 8. The struct then ends at byte 48, which is the value sizeof() returns and
     * the stride that asSlice and allocateArray use.
     */
    private static final long min_display_mastering_luminance$OFFSET = 40;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * double min_display_mastering_luminance
     * }
     */
    public static final long min_display_mastering_luminance$offset() {
        return min_display_mastering_luminance$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * double min_display_mastering_luminance
     * }
     */
    public static double min_display_mastering_luminance(MemorySegment struct) {
        return struct.get(min_display_mastering_luminance$LAYOUT, min_display_mastering_luminance$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * double min_display_mastering_luminance
     * }
     */
    public static void min_display_mastering_luminance(MemorySegment struct, double fieldValue) {
        struct.set(min_display_mastering_luminance$LAYOUT, min_display_mastering_luminance$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The offset is 48 × index. For example, index 2 starts at byte 96. The slice runs to the
        // end of array rather than covering a single element.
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
        // The size is elementCount × 48. For example, 4 elements need 192 bytes. A negative count
        // makes the sequence layout throw.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // This covers a single struct, so the returned segment is 48 bytes long.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // This only changes the size and lifetime the segment claims to have. The memory at addr
        // must really hold elementCount × 48 bytes, and cleanup runs when arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
