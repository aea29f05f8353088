/*
 * Assembles styled chat text by collecting separately styled pieces in a builder and joining them,
 * in insertion order, under one empty root text when build is called. The static factory methods
 * each run a fixed sequence of builder calls to produce entity replies, player messages, and
 * tagged info, error and warning lines. The clickable link is made directly as one styled literal.
 * A builder holds only its own part list, so each factory call starts fresh from builder().
 */
package ai.brarimex.alive.helpers;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_5250;

public class FormattedText {
    public static class TextBuilder {
        /**
         * Parts in the order they were added; build appends them in this same order, so the order
         * of calls decides the order shown.
         */
        private final List<class_5250> parts = new ArrayList<>();

        public TextBuilder addPart(String text, class_124 color, boolean bold, boolean italic, boolean underline) {
            // Each flag is set on top of the shared empty base style, so a part inherits no
            // formatting from earlier parts, and passing false turns bold, italic or underline
            // off.
            class_2583 style = class_2583.field_24360.method_10977(color)
                .method_10982(bold)
                .method_10978(italic)
                .method_30938(underline);
            parts.add(class_2561.method_43470(text).method_10862(style));
            return this;
        }

        public TextBuilder addPart(String text, class_124 color) {
            return addPart(text, color, false, false, false);
        }

        public TextBuilder addSpace() {
            // The space carries no style of its own, unlike parts made through addPart.
            parts.add(class_2561.method_43470(" "));
            return this;
        }

        public TextBuilder addText(class_2561 text) {
            parts.add(text.method_27661());
            return this;
        }

        public TextBuilder addEntityName(class_2561 text) {
            // Keeps whatever style the name already has and replaces only its color, so formatting
            // on the name stays while its color matches the brackets that createEntityResponse
            // puts around it.
            parts.add(text.method_27661().method_10862(text.method_10866().method_10977(class_124.field_1054)));
            return this;
        }

        public TextBuilder addPlayerName(class_2561 text) {
            parts.add(text.method_27661().method_10862(text.method_10866().method_10977(class_124.field_1080)));
            return this;
        }

        public class_5250 build() {
            // Starts from an empty root so each part stays a separately styled sibling; with no
            // parts the result is just empty text.
            class_5250 result = class_2561.method_43473();
            for (class_5250 part : parts) {
                result.method_10852(part);
            }
            return result;
        }
    }

    public static TextBuilder builder() {
        return new TextBuilder();
    }

    public static class_5250 createEntityResponse(class_2561 entityName, String message) {
        // Line breaks before and after set the reply apart from the surrounding lines, and the
        // name gets the same color constant as its angle brackets.
        return builder()
            .addPart("\n", class_124.field_1068)
            .addPart("<", class_124.field_1054)
            .addEntityName(entityName)
            .addPart(">", class_124.field_1054)
            .addSpace()
            .addPart(message, class_124.field_1068)
            .addPart("\n", class_124.field_1068)
            .build();
    }

    public static class_5250 createPlayerResponse(class_2561 playerName, String message) {
        // Every piece except the name is italic in one color, and unlike the entity form there are
        // no leading or trailing line breaks.
        return builder()
            .addPart("<", class_124.field_1080, false, true, false)
            .addPlayerName(playerName)
            .addPart(">", class_124.field_1080, false, true, false)
            .addSpace()
            .addPart(message, class_124.field_1080, false, true, false)
            .build();
    }

    public static class_5250 createEmptyLine() {
        return class_2561.method_43470("");
    }

    public static class_5250 createInfoMessage(String message) {
        // The bold tag ends with its own space so the message follows directly; the error and
        // warning variants differ only in tag text and tag color.
        return builder()
            .addPart("[Info] ", class_124.field_1075, true, false, false)
            .addPart(message, class_124.field_1068)
            .build();
    }

    public static class_5250 createErrorMessage(String message) {
        return builder()
            .addPart("[Error] ", class_124.field_1061, true, false, false)
            .addPart(message, class_124.field_1068)
            .build();
    }

    public static class_5250 createWarningMessage(String message) {
        return builder()
            .addPart("[Warning] ", class_124.field_1065, true, false, false)
            .addPart(message, class_124.field_1068)
            .build();
    }

    public static class_2561 createClickableLink(String linkText, String command) {
        // The link text is wrapped in square brackets, and the style attaches a click event built
        // from the command string, with italic on and underline off.
        return class_2561.method_43470("[" + linkText + "]")
            .method_10862(class_2583.field_24360
                .method_10958(new class_2558.class_10610(command))
                .method_10977(class_124.field_1080)
                .method_10978(true)
                .method_30938(false));
    }
}
