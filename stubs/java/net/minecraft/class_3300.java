// Stand-in for Minecraft's ResourceManager (class_3300), with ResourceFactory's getResource.
package net.minecraft;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

public interface class_3300 {
    Optional<class_3298> method_14486(class_2960 id);

    /** Every resource under the starting path, in any namespace and subfolder, whose id passes. */
    Map<class_2960, class_3298> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate);
}
