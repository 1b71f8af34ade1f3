/*
 * Returns an unbounded stream of random ints from 0 to 9, drawn from the given generator.
 */
package app.provider;

import java.util.random.RandomGenerator;
import java.util.stream.IntStream;

public final class RandomIntStreams {
    public static IntStream randomInts(RandomGenerator rng) {
        return rng.ints(0, 10);
    }
}
