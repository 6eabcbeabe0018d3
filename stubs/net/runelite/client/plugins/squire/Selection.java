// Stand-in for the client's selection setting: the chosen name and what it names.
package net.runelite.client.plugins.squire;

public class Selection {
    private final String selected;
    private final Object value;

    public Selection(String selected, Object value) {
        this.selected = selected;
        this.value = value;
    }

    public String getSelected() {
        return selected;
    }

    // The chosen value when it is of the asked type, else null.
    public <T> T selected(Class<T> type) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
