package com.as.lib.utility;

import java.util.Collection;
import java.util.stream.Stream;

public final class StreamUtil {

    private StreamUtil() {
    }

    /**
     * @return the elements of values that are of the given type, as that type
     */
    public static <T> Stream<T> streamOf(Collection<?> values, Class<T> type) {
        return values.stream().filter(type::isInstance).map(type::cast);
    }
}
