// Stand-in for DataFixerUpper's RecordCodecBuilder: a codec for a record of one field, as the mod's
// states are.
package com.mojang.serialization.codecs;

import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

public class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    public static final class Instance<O> {
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> field1) {
            return new P1<>(field1);
        }
    }

    public record P1<O, F1>(RecordCodecBuilder<O, F1> field1) {
        public Codec<O> apply(Instance<O> instance, Function<F1, O> constructor) {
            String name = field1.field.name();
            Codec<F1> codec = field1.field.codec();
            // A missing field reaches the codec as null here, where DataFixerUpper reports a
            // missing key as an error.
            return Codec.of(value -> Map.of(name, codec.encode(field1.getter.apply(value))),
                    data -> constructor.apply(codec.decode(((Map<?, ?>) data).get(name))));
        }
    }
}
