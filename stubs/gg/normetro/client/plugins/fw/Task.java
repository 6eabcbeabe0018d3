// Stand-in for the client's Task: one step that the plug-in runs each game tick. run() returns
// true when the step did work.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    public abstract boolean run();

    protected void sleep(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
