/*
 * Fills a libheif error struct in arena memory and prints its fields read back, then stores a Java
 * upcall and an int argument in a pthread handler record and calls the routine through that stored
 * pointer. Afterwards it prints a mutex struct's size and a HeifEncoder built for HEVC.
 */
import com.github.telsafen.nightmonkeys.heif.HeifEncoder;
import com.github.telsafen.nightmonkeys.heif.lib.enums.HeifCompressionFormat;
import com.github.telsafen.nightmonkeys.heif.lib.panama.__darwin_pthread_handler_rec;
import com.github.telsafen.nightmonkeys.heif.lib.panama.__darwin_pthread_mutex_t;
import com.github.telsafen.nightmonkeys.heif.lib.panama.heif_error;
import java.lang.foreign.Arena;
import java.lang.foreign.MemorySegment;
import java.lang.foreign.ValueLayout;

/** Fills a few structs through the bindings and prints what it reads back. */
public class HeifExample {
    public static void main(String[] args) {
        // A confined arena frees every segment below, including the upcall stub, when the try
        // block ends.
        try (Arena arena = Arena.ofConfined()) {
            MemorySegment error = heif_error.allocate(arena);
            heif_error.code(error, 7);
            heif_error.subcode(error, 1000);
            heif_error.message(error, arena.allocateFrom("Unsupported feature"));
            System.out.println("heif_error: code=" + heif_error.code(error) + " subcode=" + heif_error.subcode(error)
                    + " message=" + heif_error.message(error).getString(0));

            MemorySegment rec = __darwin_pthread_handler_rec.allocate(arena);
            // The argument pointer arrives as a zero-length segment, so reinterpret(4) is needed
            // to read the single int.
            __darwin_pthread_handler_rec.__routine(rec, __darwin_pthread_handler_rec.__routine.allocate(
                    arg -> System.out.println("__routine called with " + arg.reinterpret(4).get(ValueLayout.JAVA_INT, 0)), arena));
            __darwin_pthread_handler_rec.__arg(rec, arena.allocateFrom(ValueLayout.JAVA_INT, 42));
            // Calls the stored routine with the stored argument, so the upcall prints 42.
            __darwin_pthread_handler_rec.__routine.invoke(__darwin_pthread_handler_rec.__routine(rec),
                    __darwin_pthread_handler_rec.__arg(rec));

            System.out.println("sizeof(__darwin_pthread_mutex_t) = " + __darwin_pthread_mutex_t.sizeof());
        }
        System.out.println(new HeifEncoder("x265 HEVC encoder", "x265", HeifCompressionFormat.HEVC, true, true));
    }
}
