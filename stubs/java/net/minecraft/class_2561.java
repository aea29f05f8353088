// Stand-in for Minecraft's Text (class_2561): a content string, a style and sibling parts.
package net.minecraft;

import java.util.List;

public interface class_2561 {
    /** The text's own content, without its siblings. */
    String contentString();

    List<class_2561> siblings();

    class_2583 method_10866();

    /** The whole text: its content, then each sibling's. */
    default String getString() {
        StringBuilder builder = new StringBuilder(contentString());
        siblings().forEach(sibling -> builder.append(sibling.getString()));
        return builder.toString();
    }

    default class_5250 method_27661() {
        class_5250 copy = class_2561.method_43470(contentString()).method_10862(method_10866());
        siblings().forEach(copy::method_10852);
        return copy;
    }

    static class_5250 method_43470(String string) {
        return new class_5250(string);
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }

    static class_2561 method_30163(String string) {
        return method_43470(string);
    }
}
