// Stand-in for Minecraft's MerchantEntity (class_3988): trades with one customer at a time.
package net.minecraft;

public class class_3988 extends class_1314 {
    private class_1657 customer;

    public class_3988(class_1299<?> type, class_1937 world) {
        super(type, world);
    }

    public class_1657 getCustomer() {
        return customer;
    }

    public void setCustomer(class_1657 customer) {
        this.customer = customer;
    }
}
