// Stand-in for Unethicalite's Interactable: a named thing with menu actions. Interacting does not
// play the game; it writes what was asked into the stand-in client's log.
package net.unethicalite.api;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.unethicalite.client.Static;

public abstract class Interactable {
    private final String name;
    private final List<String> actions;

    protected Interactable(String name, String... actions) {
        this.name = name;
        this.actions = Arrays.asList(actions);
    }

    public String getName() {
        return name;
    }

    public boolean hasAction(String... names) {
        return Arrays.stream(names).anyMatch(actions::contains);
    }

    public boolean hasAction(Predicate<String> filter) {
        return actions.stream().anyMatch(filter);
    }

    public void interact(String... chosen) {
        Static.getClient().record("interact " + name + " " + Arrays.toString(chosen));
    }
}
