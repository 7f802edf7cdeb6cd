package com.github.telsafen.nightmonkeys.heif.lib.panama;

import java.lang.foreign.AddressLayout;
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
 * struct _opaque_pthread_t {
 *     long __sig;
 *     struct __darwin_pthread_handler_rec *__cleanup_stack;
 *     char __opaque[8176];
 * }
 * }
 */
public class _opaque_pthread_t {

    _opaque_pthread_t() {
        // Should not be called directly
    }

    /**
     * The layout is an 8-byte long, then an 8-byte pointer, then 8176 chars. That gives 8 + 8 +
     * 8176 = 8192 bytes. The offsets 0, 8 and 16 below rely on C_LONG being 8 bytes.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        heif_h.C_LONG.withName("__sig"),
        heif_h.C_POINTER.withName("__cleanup_stack"),
        MemoryLayout.sequenceLayout(8176, heif_h.C_CHAR).withName("__opaque")
    ).withName("_opaque_pthread_t");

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

    private static final AddressLayout __cleanup_stack$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("__cleanup_stack"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct __darwin_pthread_handler_rec *__cleanup_stack
     * }
     */
    public static final AddressLayout __cleanup_stack$layout() {
        return __cleanup_stack$LAYOUT;
    }

    /**
     * This field follows the 8-byte __sig, so it needs no padding.
     */
    private static final long __cleanup_stack$OFFSET = 8;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct __darwin_pthread_handler_rec *__cleanup_stack
     * }
     */
    public static final long __cleanup_stack$offset() {
        return __cleanup_stack$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct __darwin_pthread_handler_rec *__cleanup_stack
     * }
     */
    public static MemorySegment __cleanup_stack(MemorySegment struct) {
        return struct.get(__cleanup_stack$LAYOUT, __cleanup_stack$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct __darwin_pthread_handler_rec *__cleanup_stack
     * }
     */
    public static void __cleanup_stack(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(__cleanup_stack$LAYOUT, __cleanup_stack$OFFSET, fieldValue);
    }

    private static final SequenceLayout __opaque$LAYOUT = (SequenceLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("__opaque"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * char __opaque[8176]
     * }
     */
    public static final SequenceLayout __opaque$layout() {
        return __opaque$LAYOUT;
    }

    /**
     * This is 8 + 8, so the array starts right after the two leading words.
     */
    private static final long __opaque$OFFSET = 16;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * char __opaque[8176]
     * }
     */
    public static final long __opaque$offset() {
        return __opaque$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * char __opaque[8176]
     * }
     */
    public static MemorySegment __opaque(MemorySegment struct) {
        // The slice is a live view, not a copy, so writes through it change the struct.
        return struct.asSlice(__opaque$OFFSET, __opaque$LAYOUT.byteSize());
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * char __opaque[8176]
     * }
     */
    public static void __opaque(MemorySegment struct, MemorySegment fieldValue) {
        // Exactly 8176 bytes are copied from offset 0 of fieldValue. A shorter source makes the
        // copy fail rather than part-fill.
        MemorySegment.copy(fieldValue, 0, struct, __opaque$OFFSET, __opaque$LAYOUT.byteSize());
    }

    /**
     * This array is mutable and returned as is, so changing it alters what every caller sees.
     */
    private static long[] __opaque$DIMS = { 8176 };

    /**
     * Dimensions for array field:
     * {@snippet lang=c :
     * char __opaque[8176]
     * }
     */
    public static long[] __opaque$dimensions() {
        return __opaque$DIMS;
    }
    /**
     * The handle takes a base offset and an index. Both accessors pass __opaque$OFFSET as the base,
     * so element i is at byte 16 + i of the struct. The index must be within 0..8175.
     */
    private static final VarHandle __opaque$ELEM_HANDLE = __opaque$LAYOUT.varHandle(MemoryLayout.PathElement.sequenceElement());

    /**
     * Indexed getter for field:
     * {@snippet lang=c :
     * char __opaque[8176]
     * }
     */
    public static byte __opaque(MemorySegment struct, long index0) {
        return (byte)__opaque$ELEM_HANDLE.get(struct, __opaque$OFFSET, index0);
    }

    /**
     * Indexed setter for field:
     * {@snippet lang=c :
     * char __opaque[8176]
     * }
     */
    public static void __opaque(MemorySegment struct, long index0, byte fieldValue) {
        __opaque$ELEM_HANDLE.set(struct, __opaque$OFFSET, index0, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the struct at {@code index}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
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
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
