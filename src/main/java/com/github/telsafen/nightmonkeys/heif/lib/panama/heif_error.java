package com.github.telsafen.nightmonkeys.heif.lib.panama;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.foreign.ValueLayout;
import java.util.function.Consumer;

/**
 * struct heif_error
 * {
 *   heif_error_code  code;
 *   heif_suberror_code  subcode;
 * 
 *   // textual explanation of the error, or nullptr
 *   const char* message;
 * };
 */
public class heif_error {

    heif_error() {
        // Should not be called directly
    }

    /**
     * No padding elements are declared, so this relies on code, subcode and message being packed
     * as 4 + 4 + 8 bytes. The struct is then 16 bytes in all, which every size and array
     * computation below depends on.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        heif_h.C_INT.withName("code"),
        heif_h.C_INT.withName("subcode"),
        heif_h.C_POINTER.withName("message")
    ).withName("heif_error");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * The cast holds because the "code" element is declared with C_INT above. Changing its type
     * would make class initialisation fail here.
     */
    private static final ValueLayout.OfInt code$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("code"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * heif_error_code  code
     * }
     */
    public static final ValueLayout.OfInt code$layout() {
        return code$LAYOUT;
    }

    private static final long code$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * heif_error_code  code
     * }
     */
    public static final long code$offset() {
        return code$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * heif_error_code  code
     * }
     */
    public static int code(MemorySegment struct) {
        return struct.get(code$LAYOUT, code$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * heif_error_code  code
     * }
     */
    public static void code(MemorySegment struct, int fieldValue) {
        struct.set(code$LAYOUT, code$OFFSET, fieldValue);
    }

    private static final ValueLayout.OfInt subcode$LAYOUT = (ValueLayout.OfInt)$LAYOUT.select(MemoryLayout.PathElement.groupElement("subcode"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * heif_suberror_code  subcode
     * }
     */
    public static final ValueLayout.OfInt subcode$layout() {
        return subcode$LAYOUT;
    }

    private static final long subcode$OFFSET = 4;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * heif_suberror_code  subcode
     * }
     */
    public static final long subcode$offset() {
        return subcode$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * heif_suberror_code  subcode
     * }
     */
    public static int subcode(MemorySegment struct) {
        return struct.get(subcode$LAYOUT, subcode$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * heif_suberror_code  subcode
     * }
     */
    public static void subcode(MemorySegment struct, int fieldValue) {
        struct.set(subcode$LAYOUT, subcode$OFFSET, fieldValue);
    }

    /**
     * The "message" element is declared with C_POINTER, so selecting it yields an AddressLayout.
     */
    private static final AddressLayout message$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("message"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * const char*message
     * }
     */
    public static final AddressLayout message$layout() {
        return message$LAYOUT;
    }

    /**
     * The two ints fill bytes 0 to 7, so the 8-byte pointer lands on its natural alignment with no
     * padding. If either int field changed width, this offset and the layout would have to be
     * changed together.
     */
    private static final long message$OFFSET = 8;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * const char*message
     * }
     */
    public static final long message$offset() {
        return message$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * const char*message
     * }
     */
    public static MemorySegment message(MemorySegment struct) {
        // A null message pointer comes back as a segment at address zero, so check for that before
        // reading any text.
        return struct.get(message$LAYOUT, message$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * const char*message
     * }
     */
    public static void message(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(message$LAYOUT, message$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the array element at {@code index}.
     * The returned segment has address {@code array.address() + index * layout().byteSize()}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // Only the start of the slice is moved; its length runs to the end of array. Index 2
        // starts at byte 32 and still covers every later element.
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
        // An elementCount of 0 yields an empty segment. The byte size is elementCount * 16, so
        // counts near Long.MAX_VALUE / 16 cannot be represented.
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
        // The native address is given a size of elementCount * 16 bytes without any check. Native
        // memory that is shorter than that must not be read through the returned segment. The
        // segment's lifetime follows arena, and cleanup runs when that arena closes.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
