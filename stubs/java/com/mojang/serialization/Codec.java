// Stand-in for DataFixerUpper's Codec: turns a value into plain data (strings and maps) and back.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(value -> value, data -> (String) data);

    /**
     * Returns plain data directly, unlike DataFixerUpper's encode, which goes through DynamicOps
     * and returns a DataResult; bad data throws here instead.
     */
    Object encode(A value);

    A decode(Object data);

    static <A> Codec<A> of(Function<A, Object> encoder, Function<Object, A> decoder) {
        return new Codec<>() {
            @Override
            public Object encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Object data) {
                return decoder.apply(data);
            }
        };
    }

    /** Decoded maps are immutable, as DataFixerUpper's are. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            Map<Object, Object> data = new LinkedHashMap<>();
            map.forEach((key, value) -> data.put(keyCodec.encode(key), elementCodec.encode(value)));
            return data;
        }, data -> {
            Map<K, V> map = new LinkedHashMap<>();
            ((Map<?, ?>) data).forEach((key, value) -> map.put(keyCodec.decode(key), elementCodec.decode(value)));
            return Map.copyOf(map);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), data -> to.apply(decode(data)));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
