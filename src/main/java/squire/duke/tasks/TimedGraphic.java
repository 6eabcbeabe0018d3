package squire.duke.tasks;

import net.runelite.api.GraphicsObject;

public class TimedGraphic {
    private int tick;
    private GraphicsObject graphicsObject;

    public TimedGraphic(int tick, GraphicsObject graphicsObject) {
        this.tick = tick;
        this.graphicsObject = graphicsObject;
    }

    public int getTick() {
        return tick;
    }

    public GraphicsObject getGraphicsObject() {
        return graphicsObject;
    }
}
