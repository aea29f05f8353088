// Stand-in for Minecraft's AdvancementProgress (class_167): which criteria a player has obtained.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_167 {
    private final Set<String> criteria;
    private final Set<String> obtained = new HashSet<>();

    public class_167(Set<String> criteria) {
        this.criteria = criteria;
    }

    /**
     * Needs every criterion; the game checks the advancement's requirements, which can accept one
     * criterion of a group.
     */
    public boolean method_740() {
        return !criteria.isEmpty() && obtained.containsAll(criteria);
    }

    public Iterable<String> method_731() {
        List<String> unobtained = new ArrayList<>(criteria);
        unobtained.removeAll(obtained);
        return unobtained;
    }

    public boolean method_743(String criterion) {
        return criteria.contains(criterion) && obtained.add(criterion);
    }
}
