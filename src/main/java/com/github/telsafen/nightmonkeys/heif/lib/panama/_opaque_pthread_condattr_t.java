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
 * struct _opaque_pthread_condattr_t {
 *     long __sig;
 *     char __opaque[8];
 * }
 * }
 */
public class _opaque_pthread_condattr_t {

    /**
     * All members are static; the class only describes the C struct.
     */
    _opaque_pthread_condattr_t() {
        // Should not be called directly
    }

    /**
     * Fields are laid out back to back with no padding: 8 bytes of __sig then 8 bytes of __opaque,
     * 16 bytes in all.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        heif_h.C_LONG.withName("__sig"),
        MemoryLayout.sequenceLayout(8, heif_h.C_CHAR).withName("__opaque")
    ).withName("_opaque_pthread_condattr_t");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    private static final ValueLayout.OfLong __sig$LAYOUT = (ValueLayout.OfLong)$LAYOUT.select(MemoryLayout.PathElement.groupElement("__sig"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * long __sig
     * }
     */
    public static final ValueLayout.OfLong __sig$layout() {
        return __sig$LAYOUT;
    }

    private static final long __sig$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * long __sig
     * }
     */
    public static final long __sig$offset() {
        return __sig$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * long __sig
     * }
     */
    public static long __sig(MemorySegment struct) {
        return struct.get(__sig$LAYOUT, __sig$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * long __sig
     * }
     */
    public static void __sig(MemorySegment struct, long fieldValue) {
        struct.set(__sig$LAYOUT, __sig$OFFSET, fieldValue);
    }

    private static final SequenceLayout __opaque$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("__opaque"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * char __opaque[8]
     * }
     */
    public static final SequenceLayout __opaque$layout() {
        return __opaque$LAYOUT;
    }

    /**
     * This constant is hard-coded. It must stay equal to the byte size of __sig, or the array
     * accessors and the layout disagree.
     */
    private static final long __opaque$OFFSET = 8;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * char __opaque[8]
     * }
     */
    public static final long __opaque$offset() {
        return __opaque$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * char __opaque[8]
     * }
     */
    public static MemorySegment __opaque(MemorySegment struct) {
        // Returns an 8-byte view into the struct, not a copy, so writes through it change the
        // struct.
        return struct.asSlice(__opaque$OFFSET, __opaque$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * char __opaque[8]
     * }
     */
    public static void __opaque(MemorySegment struct, MemorySegment fieldValue) {
        // Always copies exactly 8 bytes from offset 0 of fieldValue; a shorter source throws
        // IndexOutOfBoundsException.
        MemorySegment.copy(fieldValue, 0L, struct, __opaque$OFFSET, __opaque$LAYOUT.byteSize());
    }

    private static long[] __opaque$DIMS = { 8 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * char __opaque[8]
     * }
     */
    public static long[] __opaque$dimensions() {
        return __opaque$DIMS;
    }
    /**
     * The handle's coordinates are segment, base offset and element index; each call passes
     * __opaque$OFFSET as the base.
     */
    private static final VarHandle __opaque$ELEM_HANDLE = __opaque$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * char __opaque[8]
     * }
     */
    public static byte __opaque(MemorySegment struct, long index0) {
        // index0 counts bytes from the start of __opaque, so index 0 is struct byte 8.
        return (byte)__opaque$ELEM_HANDLE.get(struct, __opaque$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * char __opaque[8]
     * }
     */
    public static void __opaque(MemorySegment struct, long index0, byte fieldValue) {
        __opaque$ELEM_HANDLE.set(struct, __opaque$OFFSET, index0, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the struct at {@code index}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The stride is 16 bytes, so index 2 starts at offset 32. The slice runs to the end of
        // array, not just one struct.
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
        // An elementCount of 3 gives 48 bytes; sequenceLayout rejects a negative count or a total
        // size that overflows a long.
        return allocator.allocate(MemoryLayout.sequenceLayout(elementCount, layout()));
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, Arena arena, Consumer<MemorySegment> cleanup) {
        // Single-element form: the result is 16 bytes.
        return reinterpret(addr, 1, arena, cleanup);
    }

    /**
     * Reinterprets {@code addr} using target {@code arena} and {@code cleanup} (if any).
     * The returned segment has size {@code elementCount * layout().byteSize()}
     */
    public static MemorySegment reinterpret(MemorySegment addr, long elementCount, Arena arena, Consumer<MemorySegment> cleanup) {
        // reinterpret is a restricted method. The caller must make sure addr really covers
        // elementCount structs, because no native memory is checked.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
