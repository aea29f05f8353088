// Stand-in for Minecraft's VillagerEntity (class_1646): named after its profession, as in the game,
// and opens trading when a player interacts with it.
package net.minecraft;

public class class_1646 extends class_3988 {
    private String profession = "none";

    public class_1646(class_1299<? extends class_1646> type, class_1937 world) {
        super(type, world);
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    @Override
    protected class_2561 getDefaultName() {
        return profession.equals("none") ? super.getDefaultName() : class_2561.method_43470(class_1299.titleCase(profession));
    }

    @Override
    public class_1269 method_5992(class_1657 player, class_1268 hand) {
        // Always trades and succeeds here, unlike the game, which refuses babies and sleeping or
        // busy villagers.
        setCustomer(player);
        return class_1269.field_5812;
    }
}
