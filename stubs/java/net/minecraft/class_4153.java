// Stand-in for Minecraft's PointOfInterestStorage (class_4153): the world's points of interest.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_4153 {
    private final Map<class_2338, class_4156> pointsOfInterest = new ConcurrentHashMap<>();
    private final Map<class_2960, class_6880<class_4158>> types = new ConcurrentHashMap<>();

    /** Adds a point of interest of the type with that id. */
    public void add(class_2338 pos, class_2960 typeId) {
        class_6880<class_4158> type = types.computeIfAbsent(typeId,
                id -> new class_6880<>(class_5321.of(class_7924.POINT_OF_INTEREST_TYPE, id), new class_4158()));
        pointsOfInterest.put(pos, new class_4156(pos, type));
    }

    /**
     * The status argument is ignored here, while the game keeps only points of interest whose
     * occupation matches it.
     */
    public Stream<class_4156> method_19125(Predicate<class_6880<class_4158>> typePredicate, class_2338 pos, int radius, class_4155 status) {
        return pointsOfInterest.values().stream()
                .filter(poi -> typePredicate.test(poi.type()) && poi.pos().method_10262(pos) <= (double) radius * radius);
    }

    public Optional<class_6880<class_4158>> method_19132(class_2338 pos) {
        return Optional.ofNullable(pointsOfInterest.get(pos)).map(class_4156::type);
    }

    /** PointOfInterestStorage.OccupationStatus */
    public enum class_4155 {
        field_18489
    }
}
