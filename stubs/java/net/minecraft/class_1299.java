// Stand-in for Minecraft's EntityType (class_1299): types are made on first use of their id.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1646> field_6077 = get(class_2960.parse("villager"));
    public static final class_1299<class_1657> PLAYER = get(class_2960.parse("player"));

    private final class_2960 id;

    private class_1299(class_2960 id) {
        this.id = id;
    }

    @SuppressWarnings("unchecked")
    public static <T extends class_1297> class_1299<T> get(class_2960 id) {
        return (class_1299<T>) class_7923.field_41177.getOrCreate(id, class_1299::new);
    }

    /** The type's English name, such as "Armor Stand". */
    public class_2561 getName() {
        // A literal built from the id, where Minecraft returns a translatable text for the type's
        // translation key.
        return class_2561.method_43470(titleCase(id.path()));
    }

    public static String titleCase(String path) {
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (!word.isEmpty()) {
                name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return name.toString();
    }

    @Override
    public String toString() {
        return "entity." + id.namespace() + "." + id.path();
    }
}
