package gg.normetro.duke;

import duke.internal.EquipGearTask;
import squire.duke.tasks.UseThrallTask;
import squire.duke.tasks.CollectPoisonTask;
import squire.duke.tasks.CollectMuscaMushrooms;
import squire.duke.tasks.DestroySpareIngredients;
import duke.internal.FleeTask;
import squire.duke.tasks.CollectArderMushroomTask;
import squire.duke.tasks.DepositArderMushroomTask;
import squire.duke.tasks.ExitArderArea;
import squire.duke.tasks.WalkToArderMushroom;
import squire.duke.tasks.CollectMuscaMushroom;
import squire.duke.tasks.DepositMuscaMushroomTask;
import squire.duke.tasks.ExitMuscaAreaTask;
import squire.duke.tasks.WalkToMuscaMushroom;
import squire.duke.tasks.CollectSalaxSalt;
import squire.duke.tasks.DepositSaltTask;
import squire.duke.tasks.EventTracker;
import squire.duke.tasks.TimedGraphic;
import squire.duke.tasks.DangerTileOverlay;
import squire.duke.tasks.DangerTileTask;
import squire.duke.tasks.RunToggleTask;
import squire.duke.tasks.StaminaTask;
import squire.duke.tasks.TestTask;
import squire.duke.tasks.WalkToBankTask;
import squire.duke.tasks.BossPathTask;
import squire.duke.tasks.WithdrawItemsTask;
import squire.duke.tasks.AttackDukeEastTask;
import squire.duke.tasks.AttackDukeWest;
import squire.duke.tasks.DodgeGaze;
import squire.duke.tasks.DrinkBoost;
import squire.duke.tasks.DrinkPrayerTask;
import squire.duke.tasks.EatFoodTask;
import squire.duke.tasks.SpecGearTask;
import squire.duke.tasks.LootingTask;
import squire.duke.tasks.PostKillTask;

import com.google.inject.Inject;
import com.google.inject.Provides;

import gg.normetro.api.InventorySetup;
import gg.normetro.client.plugins.SquirePlugin;
import gg.normetro.duke.overlay.SquireDukeSucellusInfoBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.runelite.api.Prayer;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.client.config.ConfigManager;
import net.runelite.client.eventbus.EventBus;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.events.ConfigChanged;
import net.runelite.client.plugins.PluginDescriptor;
import net.runelite.client.ui.overlay.OverlayManager;

@PluginDescriptor(
        name = "Squire Duke Sucellus",
        description = "Squire Duke Sucellus",
        enabledByDefault = false,
        tags = {"duke", "sucellus", "dt2"}
)
public class SquireDukeSucellus extends SquirePlugin {

    @Inject
    private SquireDukeSucellusConfig config;

    @Inject private EventTracker listener;
    @Inject private DangerTileOverlay overlay;
    @Inject private SquireDukeSucellusInfoBox infoBox;

    private List<TimedGraphic> entries;

    List<WorldPoint> pathPoints;
    WorldPoint anchorPoint;
    WorldPoint safePoint;

    List<WorldPoint> hazardTiles;

    private InventorySetup inventorySetup;

    int stage;
    int phase;

    boolean running;
    boolean started;
    boolean ready;
    boolean active;
    boolean hidden;
    boolean paused;
    boolean waiting;

    private final HashSet<Prayer> prayerSet = new HashSet<>();
    @Inject
    private EventBus eventBus;
    @Inject
    private OverlayManager overlayManager;

    @Override
    protected void onStart() {
        // The listener is registered before reset so it is already on the bus when its state is
        // cleared.
        eventBus.register(listener);
        listener.reset();

        overlayManager.add(infoBox);
        overlayManager.add(overlay);

        // Start-up shows the opposite of the constructor default, where hidden is false. Only the
        // fields set here and the hazard tiles, which listener.reset() clears, are reset on each
        // start. Stage, active, paused, the path and the anchor and safe points keep their values
        // from the previous run.
        hidden = true;
        phase = 0;
        waiting = false;
        setStarted(false);
        // Assumes entries is non-null. setEntries(null) would make this throw on the next start.
        entries.clear();
        ready = false;
        running = false;
    }

    @Override
    protected void onStop() {
        // Only detaches the listener and overlays. Plugin state is left as it was until the next
        // onStart.
        eventBus.unregister(listener);
        overlayManager.remove(infoBox);
        overlayManager.remove(overlay);
    }

    public void setSafePoint(WorldPoint safe) {
        safePoint = safe;
    }

    @Override
    protected Class<?>[] tasks() {
        return new Class<?>[]{
                DangerTileTask.class,
                WalkToBankTask.class,
                BossPathTask.class,
                WithdrawItemsTask.class,
                BossPathTask.class,
                SpecGearTask.class,
                PostKillTask.class,
                EquipGearTask.class,
                EatFoodTask.class,
                LootingTask.class,
                StaminaTask.class,
                DrinkBoost.class,
                DrinkPrayerTask.class,
                RunToggleTask.class,
                UseThrallTask.class,
                DodgeGaze.class,
                FleeTask.class,
                AttackDukeEastTask.class,
                AttackDukeWest.class,
                EquipGearTask.class,
                CollectPoisonTask.class,
                FleeTask.class,
                DestroySpareIngredients.class,
                TestTask.class,
                DepositMuscaMushroomTask.class,
                CollectMuscaMushrooms.class,
                WalkToMuscaMushroom.class,
                CollectMuscaMushroom.class,
                ExitMuscaAreaTask.class,
                DepositArderMushroomTask.class,
                WalkToArderMushroom.class,
                CollectArderMushroomTask.class,
                ExitArderArea.class,
                CollectSalaxSalt.class,
                DepositSaltTask.class
        };
    }

    @Subscribe
    public void onConfigChanged(ConfigChanged event) {
    }


    public void clearHazardTiles() {
        hazardTiles.clear();
    }

    // Duplicates are kept, so a tile added twice needs two removals before it is gone.
    public void addHazardTiles(List<WorldPoint> points) {
        hazardTiles.addAll(points);
    }

    // List.remove(Object) drops only the first matching entry, so one call removes one copy of
    // each tile.
    public void removeTiles(List<WorldPoint> points) {
        points.forEach(point -> {
            if (hazardTiles.contains(point)) hazardTiles.remove(point);
        });
    }

    public void addArea(WorldArea area) {
        this.hazardTiles.addAll(area.toWorldPointList());
    }

    public void addAreas(List<WorldArea> areas) {
        for (WorldArea area : areas) {
            this.hazardTiles.addAll(area.toWorldPointList());
        }
    }

    // Replaces the whole hazard set rather than merging into it.
    public void setAreas(List<WorldArea> areas) {
        this.hazardTiles.clear();
        for (WorldArea area : areas) {
            this.hazardTiles.addAll(area.toWorldPointList());
        }
    }

    // Like removeTiles, this removes one occurrence per tile. Overlapping areas added separately
    // leave tiles behind.
    public void removeArea(WorldArea area) {
        area.toWorldPointList().forEach(point -> {
            if (hazardTiles.contains(point)) {
                hazardTiles.remove(point);
            }
        });
    }

    // Unbounded increment. Only onStart or setPhase brings it back to 0.
    public void advancePhase() {
        this.phase++;
    }

    public void setAnchorPoint(WorldPoint point) {
        this.anchorPoint = point;
    }

    // Stores the caller's list itself, so later changes to that list show up here.
    public void setPathPoints(List<WorldPoint> points) {
        this.pathPoints = points;
    }

    public void setInventorySetup(InventorySetup setup) {
        this.inventorySetup = setup;
    }

    public void setPaused(boolean b) {
        this.paused = b;
    }

    public void setWaiting(boolean b) {
        this.waiting = b;
    }

    public void setHidden(boolean b) {
        this.hidden = b;
    }

    public void setReady(boolean b) {
        this.ready = b;
    }

    public void setPhase(int i) {
        this.phase = i;
    }

    public void setStarted(boolean b) {
        this.started = b;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setActive(boolean active) {
        this.active = active;
    }


    public WorldPoint getAnchorPoint() {
        return anchorPoint;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isWaiting() {
        return waiting;
    }

    public boolean isPaused() {
        return paused;
    }

    public List<WorldPoint> getPathPoints() {
        return this.pathPoints;
    }

    public InventorySetup getInventorySetup() {
        return this.inventorySetup;
    }

    public boolean isReady() {
        return this.ready;
    }

    public int getPhase() {
        return this.phase;
    }

    // Returns the live list. Callers that change it change the plugin's hazard state directly.
    public List<WorldPoint> getHazardTiles() {
        return hazardTiles;
    }

    public WorldPoint getSafePoint() {
        return safePoint;
    }

    public int getStage() {
        return this.stage;
    }

    // Replaces the list that onStart clears, so it must not be null.
    public void setEntries(List<TimedGraphic> entries) {
        this.entries = entries;
    }

    public List<TimedGraphic> getEntries() {
        return this.entries;
    }

    public EventTracker getListener() {
        return this.listener;
    }

    // The anchor and safe points start as non-null WorldPoints, so their getters never return null
    // unless a setter stores null.
    public SquireDukeSucellus() {
        this.stage = 0;
        this.active = true;
        this.pathPoints = new ArrayList<>();
        this.anchorPoint = new WorldPoint(0,0,0);
        this.safePoint = new WorldPoint(0, 0, 0);
        this.hazardTiles = new ArrayList<>();
        this.hidden = false;
        this.paused = false;
        this.waiting = false;
        this.entries = new ArrayList<>();
    }

    // Guice provider that lets the config interface be injected, backed by ConfigManager.
    @Provides
    SquireDukeSucellusConfig provideConfig(ConfigManager configManager) {
        return configManager.getConfig(SquireDukeSucellusConfig.class);
    }

    // Returns the live set. The field is final, so the set is shared for the plugin's lifetime and
    // is never cleared here.
    public HashSet<Prayer> getPrayerSet() {
        return prayerSet;
    }
}
