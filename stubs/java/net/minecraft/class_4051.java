// Stand-in for Minecraft's TargetPredicate (class_4051): which entity may be targeted.
package net.minecraft;

public class class_4051 {
    private double baseMaxDistance = -1.0;
    private boolean respectsVisibility = true;
    private class_10254 predicate;

    public static class_4051 method_36626() {
        return new class_4051();
    }

    public class_4051 method_33335() {
        class_4051 copy = new class_4051();
        copy.baseMaxDistance = baseMaxDistance;
        copy.respectsVisibility = respectsVisibility;
        copy.predicate = predicate;
        return copy;
    }

    public class_4051 method_18418(double baseMaxDistance) {
        this.baseMaxDistance = baseMaxDistance;
        return this;
    }

    public class_4051 method_36627() {
        this.respectsVisibility = false;
        return this;
    }

    public class_4051 method_18420(class_10254 predicate) {
        this.predicate = predicate;
        return this;
    }

    /** Whether the target passes the predicate and stands within the distance of the point. */
    public boolean test(class_3218 world, class_243 from, class_1309 target) {
        if (predicate != null && !predicate.test(target, world)) {
            return false;
        }
        // Unlike the game, which also checks line of sight while respectsVisibility is true, this
        // stub never reads respectsVisibility.
        return baseMaxDistance < 0 || target.method_19538().squaredDistanceTo(from) <= baseMaxDistance * baseMaxDistance;
    }

    /** TargetPredicate.EntityPredicate */
    public interface class_10254 {
        boolean test(class_1309 target, class_3218 world);
    }
}
