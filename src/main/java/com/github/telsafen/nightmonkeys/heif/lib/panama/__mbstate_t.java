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
 * union __mbstate_t {
 *     char __mbstate8[128];
 *     long long _mbstateL;
 * }
 * }
 */
public class __mbstate_t {

    /**
     * All members are static; the class only describes the C union.
     */
    __mbstate_t() {
        // Should not be called directly
    }

    /**
     * This is a union, so both members start at offset 0. Its size is the larger member, 128
     * bytes, and writing one member overwrites the other's bytes.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.unionLayout(
        MemoryLayout.sequenceLayout(128, heif_h.C_CHAR).withName("__mbstate8"),
        heif_h.C_LONG_LONG.withName("_mbstateL")
    ).withName("__mbstate_t");

    /**
     * The layout of this union
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final SequenceLayout __mbstate8$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("__mbstate8"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * char __mbstate8[128]
     * }
     */
    public static final SequenceLayout __mbstate8$layout() {
        return __mbstate8$LAYOUT;
    }

    /**
     * Zero because every member of the union starts at the beginning.
     */
    private static final long __mbstate8$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * char __mbstate8[128]
     * }
     */
    public static final long __mbstate8$offset() {
        return __mbstate8$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * char __mbstate8[128]
     * }
     */
    public static MemorySegment __mbstate8(MemorySegment struct) {
        // Returns a 128-byte view into the union, not a copy, so writes through it change the
        // union.
        return struct.asSlice(__mbstate8$OFFSET, __mbstate8$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * char __mbstate8[128]
     * }
     */
    public static void __mbstate8(MemorySegment struct, MemorySegment fieldValue) {
        // Always copies exactly 128 bytes from offset 0 of fieldValue; a shorter source throws
        // IndexOutOfBoundsException.
        MemorySegment.copy(fieldValue, 0L, struct, __mbstate8$OFFSET, __mbstate8$LAYOUT.byteSize());
    }

    private static long[] __mbstate8$DIMS = { 128 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * char __mbstate8[128]
     * }
     */
    public static long[] __mbstate8$dimensions() {
        return __mbstate8$DIMS;
    }
    /**
     * The handle's coordinates are segment, base offset and element index; each call passes
     * __mbstate8$OFFSET as the base.
     */
    private static final VarHandle __mbstate8$ELEM_HANDLE = __mbstate8$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * char __mbstate8[128]
     * }
     */
    public static byte __mbstate8(MemorySegment struct, long index0) {
        // index0 counts bytes from the start of the union, so index 0 is also the first byte of
        // _mbstateL.
        return (byte)__mbstate8$ELEM_HANDLE.get(struct, __mbstate8$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * char __mbstate8[128]
     * }
     */
    public static void __mbstate8(MemorySegment struct, long index0, byte fieldValue) {
        __mbstate8$ELEM_HANDLE.set(struct, __mbstate8$OFFSET, index0, fieldValue);
    }

    private static final ValueLayout.OfLong _mbstateL$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("_mbstateL"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * long long _mbstateL
     * }
     */
    public static final ValueLayout.OfLong _mbstateL$layout() {
        return _mbstateL$LAYOUT;
    }

    /**
     * Same offset as __mbstate8, so this value overlays bytes 0 to 7 of that array.
     */
    private static final long _mbstateL$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * long long _mbstateL
     * }
     */
    public static final long _mbstateL$offset() {
        return _mbstateL$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * long long _mbstateL
     * }
     */
    public static long _mbstateL(MemorySegment struct) {
        return struct.get(_mbstateL$LAYOUT, _mbstateL$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * long long _mbstateL
     * }
     */
    public static void _mbstateL(MemorySegment struct, long fieldValue) {
        // Overwrites the first 8 bytes of __mbstate8 as well.
        struct.set(_mbstateL$LAYOUT, _mbstateL$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the union at {@code index}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The stride is 128 bytes, so index 3 starts at offset 384. The slice runs to the end of
        // array, not just one union.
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
        // Size and alignment both come from the union layout.
        return allocator.allocate(layout());
    }

    /**
     * Allocate an array of size {@code elementCount} using {@code allocator}.
     * The returned segment has size {@code elementCount * layout().byteSize()}.
     */
    public static MemorySegment allocateArray(long elementCount, SegmentAllocator allocator) {
        // An elementCount of 4 gives 512 bytes; sequenceLayout rejects a negative count or a total
        // size that overflows a long.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Single-element form: the result is 128 bytes.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // reinterpret is a restricted method. The caller must make sure addr really covers
        // elementCount unions, because no native memory is checked.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
