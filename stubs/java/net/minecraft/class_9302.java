// Stand-in for Minecraft's WrittenBookContentComponent (class_9302): a signed book's title and pages.
package net.minecraft;

import java.util.List;

public record class_9302(String title, String author, List<class_2561> pages) {
    /** The pages; filtered text is not kept by this stand-in, so both forms are the same. */
    public List<class_2561> method_57525(boolean filtered) {
        return pages;
    }
}
