package com.github.telsafen.nightmonkeys.heif.lib.panama;

import java.lang.foreign.AddressLayout;
import java.lang.foreign.Arena;
import java.lang.foreign.FunctionDescriptor;
import java.lang.foreign.GroupLayout;
import java.lang.foreign.Linker;
import java.lang.foreign.MemoryLayout;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.SegmentAllocator;
import java.lang.invoke.MethodHandle;
import java.util.function.Consumer;

/**
 * {@snippet lang=c :
 * struct __darwin_pthread_handler_rec {
 *     void (*__routine)(void *);
 *     void *__arg;
 *     struct __darwin_pthread_handler_rec *__next;
 * }
 * }
 */
public class __darwin_pthread_handler_rec {

    __darwin_pthread_handler_rec() {
        // Should not be called directly
    }

    /**
     * The struct has three pointers of 8 bytes each, at offsets 0, 8 and 16, for 24 bytes in
     * total. The hard-coded offset constants below must match this order.
     */
    private static final GroupLayout $LAYOUT = MemoryLayout.structLayout(
        heif_h.C_POINTER.withName("__routine"),
        heif_h.C_POINTER.withName("__arg"),
        heif_h.C_POINTER.withName("__next")
    ).withName("__darwin_pthread_handler_rec");

    /**
     * The layout of this struct
     */
    public static final GroupLayout layout() {
        return $LAYOUT;
    }

    /**
     * Type:
     * {@snippet lang=c :
     * void (*)(void *)
     * }
     */
    public static class __routine {

        __routine() {
            // Should not be called directly
        }

        /**
         * The function descriptor of this function pointer
         */
        private static final FunctionDescriptor $DESC = FunctionDescriptor.ofVoid(
            heif_h.C_POINTER
        );

        /**
         * The function descriptor of this function pointer
         */
        public static FunctionDescriptor descriptor() {
            return $DESC;
        }

        /**
         * This is bound once per class load. allocate only binds the given Function to it, so each
         * stub costs no reflection lookup.
         */
        private static final MethodHandle UP$MH = heif_h.upcallHandle(__routine.Function.class, "apply", __routine.$DESC);

        /**
         * Allocates a new upcall stub, whose implementation is defined by {@code fi}.
         * The lifetime of the returned segment is managed by {@code arena}
         */
        public static MemorySegment allocate(__routine.Function fi, Arena arena) {
            // The stub stays valid only while the arena is open. Native code that calls it after
            // the arena is closed touches freed memory.
            return Linker.nativeLinker().upcallStub(UP$MH.bindTo(fi), $DESC, arena);
        }

        /**
         * The downcall takes the target address as its first argument. funcPtr must therefore be a
         * real native function pointer, not an arbitrary segment.
         */
        private static final MethodHandle DOWN$MH = Linker.nativeLinker().downcallHandle(__routine.$DESC);

        /**
         * Invoke the upcall stub {@code funcPtr}, with given parameters
         */
        public static void invoke(MemorySegment funcPtr, java.lang.foreign.MemorySegment __arg) {
            // invokeExact needs the static argument types to match the descriptor exactly: a
            // MemorySegment target and a MemorySegment argument with a void return.
            try {
                DOWN$MH.invokeExact(funcPtr, __arg);
            } catch (Throwable ex$) {
                // Any throwable, including a wrong-type error, is wrapped as AssertionError, so
                // callers see no checked exceptions.
                throw new AssertionError("should not reach here", ex$);
            }
        }

        /**
         * The function pointer signature, expressed as a functional interface
         */
        public interface Function {

            void apply(java.lang.foreign.MemorySegment __arg);
        }
    }

    /**
     * The cast to AddressLayout holds because the field was declared with C_POINTER.
     */
    private static final AddressLayout __routine$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("__routine"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void (*__routine)(void *)
     * }
     */
    public static final AddressLayout __routine$layout() {
        return __routine$LAYOUT;
    }

    /**
     * This is the first field, so its offset is 0.
     */
    private static final long __routine$OFFSET = 0;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void (*__routine)(void *)
     * }
     */
    public static final long __routine$offset() {
        return __routine$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void (*__routine)(void *)
     * }
     */
    public static MemorySegment __routine(MemorySegment struct) {
        return struct.get(__routine$LAYOUT, __routine$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void (*__routine)(void *)
     * }
     */
    public static void __routine(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(__routine$LAYOUT, __routine$OFFSET, fieldValue);
    }

    private static final AddressLayout __arg$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("__arg"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * void *__arg
     * }
     */
    public static final AddressLayout __arg$layout() {
        return __arg$LAYOUT;
    }

    /**
     * This sits one pointer after __routine, at 8 bytes.
     */
    private static final long __arg$OFFSET = 8;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * void *__arg
     * }
     */
    public static final long __arg$offset() {
        return __arg$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * void *__arg
     * }
     */
    public static MemorySegment __arg(MemorySegment struct) {
        return struct.get(__arg$LAYOUT, __arg$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * void *__arg
     * }
     */
    public static void __arg(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(__arg$LAYOUT, __arg$OFFSET, fieldValue);
    }

    private static final AddressLayout __next$LAYOUT = (AddressLayout)$LAYOUT.select(MemoryLayout.PathElement.groupElement("__next"));

    /**
     * Layout for field:
     * {@snippet lang=c :
     * struct __darwin_pthread_handler_rec *__next
     * }
     */
    public static final AddressLayout __next$layout() {
        return __next$LAYOUT;
    }

    /**
     * This sits after two 8-byte pointers, at 16 bytes.
     */
    private static final long __next$OFFSET = 16;

    /**
     * Offset for field:
     * {@snippet lang=c :
     * struct __darwin_pthread_handler_rec *__next
     * }
     */
    public static final long __next$offset() {
        return __next$OFFSET;
    }

    /**
     * Getter for field:
     * {@snippet lang=c :
     * struct __darwin_pthread_handler_rec *__next
     * }
     */
    public static MemorySegment __next(MemorySegment struct) {
        // The returned segment has zero length. Reinterpret it with this class before reading
        // fields from the next record.
        return struct.get(__next$LAYOUT, __next$OFFSET);
    }

    /**
     * Setter for field:
     * {@snippet lang=c :
     * struct __darwin_pthread_handler_rec *__next
     * }
     */
    public static void __next(MemorySegment struct, MemorySegment fieldValue) {
        struct.set(__next$LAYOUT, __next$OFFSET, fieldValue);
    }

    /**
     * Obtains a slice of {@code array} which selects the struct at {@code index}
     */
    public static MemorySegment asSlice(MemorySegment array, long index) {
        // The slice runs from the element's start to the end of the array. For example, index 2
        // starts at 48 bytes. The index is not range-checked here beyond the segment bounds.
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
        // elementCount times 24 bytes is allocated. A negative count, or a count whose product
        // overflows, is rejected by sequenceLayout.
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
        // This only widens the view of addr. The caller must ensure that elementCount structs
        // really exist at that address.
        return addr.reinterpret(layout().byteSize() * elementCount, arena, cleanup);
    }
}
