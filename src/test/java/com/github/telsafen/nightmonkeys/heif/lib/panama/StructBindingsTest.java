/*
 * Checks the struct bindings of this package against the sizes and byte offsets of their C
 * structs. Each test writes through the generated setters and reads raw values back at fixed
 * offsets, or the reverse. Every test opens its own confined arena, so all its segments are freed
 * when its try block ends. Arena allocation zero-fills memory, which several assertions rely on
 * when they expect 0 or NULL from untouched fields. The tests also cover array slicing, indexed
 * array accessors, an upcall stored in a struct and called back, and the darwin alias types.
 */
package com.github.telsafen.nightmonkeys.heif.lib.panama;

import static java.lang.foreign.ValueLayout.JAVA_BYTE;
import static java.lang.foreign.ValueLayout.JAVA_DOUBLE;
import static java.lang.foreign.ValueLayout.JAVA_FLOAT;
import static java.lang.foreign.ValueLayout.JAVA_INT;
import static java.lang.foreign.ValueLayout.JAVA_LONG;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class StructBindingsTest {

    @Test
    void libheifStructFieldsLandAtTheirCOffsets() {
        // heif_error is 16 bytes, with code at 0 and subcode at 4. Reading the message back
        // through getString only works if the setter stored the address of the native string.
        try (Arena arena = Arena.ofConfined()) {
            assertEquals(16, heif_error.sizeof());
            MemorySegment error = heif_error.allocate(arena);
            heif_error.code(error, 7);
            heif_error.subcode(error, 1000);
            heif_error.message(error, arena.allocateFrom("Unsupported feature"));
            assertEquals(7, error.get(JAVA_INT, 0));
            assertEquals(1000, error.get(JAVA_INT, 4));
            assertEquals("Unsupported feature", heif_error.message(error).getString(0));

            // version is a byte at 0, but the next int lands at 4, so three padding bytes follow
            // it. The last byte sits at 12, and the struct is padded to 16.
            assertEquals(16, heif_color_conversion_options.sizeof());
            MemorySegment options = heif_color_conversion_options.allocate(arena);
            heif_color_conversion_options.version(options, (byte) 1);
            heif_color_conversion_options.preferred_chroma_downsampling_algorithm(options, 2);
            heif_color_conversion_options.preferred_chroma_upsampling_algorithm(options, 3);
            heif_color_conversion_options.only_use_preferred_chroma_algorithm(options, (byte) 4);
            assertEquals(1, options.get(JAVA_BYTE, 0));
            assertEquals(2, options.get(JAVA_INT, 4));
            assertEquals(3, options.get(JAVA_INT, 8));
            assertEquals(4, options.get(JAVA_BYTE, 12));

            // white_point_x and white_point_y sit at 24 and 28, after the two 3-float primaries
            // arrays. The doubles sit at 32 and 40, which gives 48 bytes.
            assertEquals(48, heif_decoded_mastering_display_colour_volume.sizeof());
            MemorySegment volume = heif_decoded_mastering_display_colour_volume.allocate(arena);
            heif_decoded_mastering_display_colour_volume.white_point_x(volume, 0.3127f);
            heif_decoded_mastering_display_colour_volume.white_point_y(volume, 0.329f);
            heif_decoded_mastering_display_colour_volume.max_display_mastering_luminance(volume, 1000.0);
            heif_decoded_mastering_display_colour_volume.min_display_mastering_luminance(volume, 0.005);
            assertEquals(0.3127f, volume.get(JAVA_FLOAT, 24));
            assertEquals(0.329f, volume.get(JAVA_FLOAT, 28));
            assertEquals(1000.0, volume.get(JAVA_DOUBLE, 32));
            assertEquals(0.005, volume.get(JAVA_DOUBLE, 40));
        }
    }

    @Test
    void indexedArrayAccessorsAddressTheFieldNotTheStructStart() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment volume = heif_decoded_mastering_display_colour_volume.allocate(arena);
            // Writes x[i] = 1 + i and y[i] = 10 + i, so a wrong base offset would show up as
            // mismatched values.
            for (int i = 0; i < 3; i++) {
                heif_decoded_mastering_display_colour_volume.display_primaries_x(volume, i, 1 + i);
                heif_decoded_mastering_display_colour_volume.display_primaries_y(volume, i, 10 + i);
            }
            for (int i = 0; i < 3; i++) {
                assertEquals(1f + i, heif_decoded_mastering_display_colour_volume.display_primaries_x(volume, i));
                assertEquals(10f + i, heif_decoded_mastering_display_colour_volume.display_primaries_y(volume, i));
                // y[i] lives at 12 + 4·i, so y[2] is at 20. This proves that the indexed handle
                // adds the field offset instead of starting at the struct base.
                assertEquals(10f + i, volume.get(JAVA_FLOAT, 12 + 4L * i));
            }
            // Stays 0 only if the writes to the primaries never spilled past offset 24.
            assertEquals(0f, heif_decoded_mastering_display_colour_volume.white_point_x(volume));

            MemorySegment thread = _opaque_pthread_t.allocate(arena);
            _opaque_pthread_t.__sig(thread, 0x5151L);
            _opaque_pthread_t.__opaque(thread, 0, (byte) 7);
            // __opaque[0] is at 16, so two 8-byte fields come before it.
            assertEquals(7, thread.get(JAVA_BYTE, 16));
            assertEquals(7, _opaque_pthread_t.__opaque(thread, 0));
            assertEquals(0x5151L, _opaque_pthread_t.__sig(thread));
            // The cleanup stack pointer was never set, so the zero-filled memory reads back as
            // NULL.
            assertEquals(MemorySegment.NULL, _opaque_pthread_t.__cleanup_stack(thread));
        }
    }

    @Test
    void callbackStoredInTheThreadsCleanupRecordRunsWithItsArgument() {
        assertEquals(8192, _opaque_pthread_t.sizeof());
        assertEquals(24, __darwin_pthread_handler_rec.sizeof());
        try (Arena arena = Arena.ofConfined()) {
            List<Long> received = new ArrayList<>();
            MemorySegment rec = __darwin_pthread_handler_rec.allocate(arena);
            __darwin_pthread_handler_rec.__routine(rec,
                    __darwin_pthread_handler_rec.__routine.allocate(arg -> received.add(arg.address()), arena));
            MemorySegment arg = arena.allocate(8);
            __darwin_pthread_handler_rec.__arg(rec, arg);
            MemorySegment thread = _opaque_pthread_t.allocate(arena);
            _opaque_pthread_t.__cleanup_stack(thread, rec);

            // A pointer read from a struct comes back as a zero-length segment. Reinterpreting it
            // to the 24-byte record size is what makes its fields readable.
            MemorySegment top = __darwin_pthread_handler_rec.reinterpret(
                    _opaque_pthread_t.__cleanup_stack(thread), arena, null);
            // Calls the stored routine with the stored argument, which goes through native code
            // and back into the lambda, so the lambda records the address of arg.
            __darwin_pthread_handler_rec.__routine.invoke(
                    __darwin_pthread_handler_rec.__routine(top), __darwin_pthread_handler_rec.__arg(top));
            assertEquals(List.of(arg.address()), received);
            // __next was never written, so the zero-filled memory yields NULL.
            assertEquals(MemorySegment.NULL, __darwin_pthread_handler_rec.__next(top));
        }
    }

    @Test
    void arrayElementNStartsAtNTimesTheStructSize() {
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment errors = heif_error.allocateArray(3, arena);
            // Three 16-byte elements make 48 bytes.
            assertEquals(48, errors.byteSize());
            heif_error.code(heif_error.asSlice(errors, 2), 9);
            // Element 2 starts at 2 × 16 = 32, and code is at offset 0 within it.
            assertEquals(9, errors.get(JAVA_INT, 32));
        }
    }

    /**
     * Matches the signature of each indexed __opaque setter, so method references from eight
     * unrelated classes fit in one list.
     */
    private interface OpaqueSetter {
        void set(MemorySegment struct, long index, byte value);
    }

    private record PthreadAlias(long sizeof, OpaqueSetter opaque) {
    }

    @Test
    void darwinAliasesHaveTheirParentsSizesAndFields() {
        try (Arena arena = Arena.ofConfined()) {
            assertEquals(128, __darwin_mbstate_t.sizeof());
            MemorySegment state = __darwin_mbstate_t.allocate(arena);
            __darwin_mbstate_t._mbstateL(state, 0x0102L);
            // Byte 127 is the last of the 128-byte union.
            __darwin_mbstate_t.__mbstate8(state, 127, (byte) 9);
            // Reads 2, the low byte of 0x0102, because the long written at offset 0 shares storage
            // with __mbstate8. The assertion holds only in little-endian byte order.
            assertEquals(2, __darwin_mbstate_t.__mbstate8(state, 0));
            assertEquals(9, state.get(JAVA_BYTE, 127));

            // The sizes pair up by index with the aliases below, in the same order.
            long[] sizes = { 64, 48, 16, 64, 16, 16, 200, 24 };
            List<PthreadAlias> aliases = List.of(
                new PthreadAlias(__darwin_pthread_attr_t.sizeof(), __darwin_pthread_attr_t::__opaque),
                new PthreadAlias(__darwin_pthread_cond_t.sizeof(), __darwin_pthread_cond_t::__opaque),
                new PthreadAlias(__darwin_pthread_condattr_t.sizeof(), __darwin_pthread_condattr_t::__opaque),
                new PthreadAlias(__darwin_pthread_mutex_t.sizeof(), __darwin_pthread_mutex_t::__opaque),
                new PthreadAlias(__darwin_pthread_mutexattr_t.sizeof(), __darwin_pthread_mutexattr_t::__opaque),
                new PthreadAlias(__darwin_pthread_once_t.sizeof(), __darwin_pthread_once_t::__opaque),
                new PthreadAlias(__darwin_pthread_rwlock_t.sizeof(), __darwin_pthread_rwlock_t::__opaque),
                new PthreadAlias(__darwin_pthread_rwlockattr_t.sizeof(), __darwin_pthread_rwlockattr_t::__opaque));
            for (int i = 0; i < sizes.length; i++) {
                PthreadAlias alias = aliases.get(i);
                assertEquals(sizes[i], alias.sizeof());
                // Alignment 8 lets the long be written at offset 0.
                MemorySegment lock = arena.allocate(alias.sizeof(), 8);
                lock.set(JAVA_LONG, 0, 0x5151L);
                // __opaque starts after the 8-byte __sig and runs to the end of the struct
                alias.opaque().set(lock, alias.sizeof() - 9, (byte) 7);
                // Index sizeof − 9 plus the 8-byte offset gives byte sizeof − 1. For the 16-byte
                // once_t, index 7 lands on byte 15, so the setter must reach the last byte without
                // going past it.
                assertEquals(7, lock.get(JAVA_BYTE, alias.sizeof() - 1));
                assertEquals(0x5151L, lock.get(JAVA_LONG, 0));
            }
            MemorySegment mutex = __darwin_pthread_mutex_t.allocate(arena);
            __darwin_pthread_mutex_t.__sig(mutex, 0x32AAABA7L);
            // The mutex __sig setter writes at offset 0, the same place the raw long was written
            // in the loop.
            assertEquals(0x32AAABA7L, mutex.get(JAVA_LONG, 0));
        }
    }
}
