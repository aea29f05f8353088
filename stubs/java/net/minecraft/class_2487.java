// Stand-in for Minecraft's NbtCompound (class_2487): named tags of the six value types the stores
// write, and nested compounds. As in 1.21.5, each typed getter gives an Optional, empty when the key
// holds no tag of that type.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class class_2487 implements class_2520 {
    private final Map<String, class_2520> entries = new LinkedHashMap<>();

    public class_2520 method_10566(String key, class_2520 element) {
        return entries.put(key, element);
    }

    public class_2520 method_10580(String key) {
        return entries.get(key);
    }

    public boolean method_10545(String key) {
        return entries.containsKey(key);
    }

    public Set<String> method_10541() {
        return entries.keySet();
    }

    public Optional<class_2487> method_10562(String key) {
        return entries.get(key) instanceof class_2487 compound ? Optional.of(compound) : Optional.empty();
    }

    public void method_10569(String key, int value) {
        entries.put(key, new class_2497(value));
    }

    public void method_10582(String key, String value) {
        entries.put(key, new class_2519(value));
    }

    public void method_10556(String key, boolean value) {
        entries.put(key, new class_2481((byte) (value ? 1 : 0)));
    }

    public void method_10548(String key, float value) {
        entries.put(key, new class_2494(value));
    }

    public void method_10549(String key, double value) {
        entries.put(key, new class_2489(value));
    }

    public void method_10544(String key, long value) {
        entries.put(key, new class_2503(value));
    }

    /**
     * Each number getter here takes only its own tag type, where the game's accepts any numeric
     * tag and converts it, so a long stored under the key gives an empty Optional here but its int
     * value there.
     */
    public Optional<Integer> method_10550(String key) {
        return entries.get(key) instanceof class_2497 tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<String> method_10558(String key) {
        return entries.get(key) instanceof class_2519 tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<Boolean> method_10577(String key) {
        return entries.get(key) instanceof class_2481 tag ? Optional.of(tag.value() != 0) : Optional.empty();
    }

    public Optional<Float> method_10583(String key) {
        return entries.get(key) instanceof class_2494 tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<Double> method_10574(String key) {
        return entries.get(key) instanceof class_2489 tag ? Optional.of(tag.value()) : Optional.empty();
    }

    public Optional<Long> method_10537(String key) {
        return entries.get(key) instanceof class_2503 tag ? Optional.of(tag.value()) : Optional.empty();
    }
}
