// Stand-in for RuneLite's Client. The game is not rebuilt here: this client holds a small world
// that the caller fills (local player, NPCs, objects, ground and inventory items, varbits, enums,
// equipment and a few flags), keeps the tick count, and logs what the plug-in asks of it.
package net.runelite.api;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import lombok.Getter;
import lombok.Setter;
import net.runelite.api.coords.WorldPoint;
import net.unethicalite.api.account.AccountType;

@Getter
@Setter
public class Client {
    private int tickCount;
    // South-west corner of the loaded scene, where local coordinates start.
    private int baseX;
    private int baseY;
    // Set while in an instance: the template tile that the scene's corner copies. Null outside.
    private WorldPoint instanceTemplate;
    private Player localPlayer;
    private final List<NPC> npcs = new ArrayList<>();
    private final List<TileObject> tileObjects = new ArrayList<>();
    private final List<TileItem> tileItems = new ArrayList<>();
    private final List<Item> inventory = new ArrayList<>();
    private final Map<Integer, Integer> varbits = new HashMap<>();
    private final Map<Integer, EnumComposition> enums = new HashMap<>();
    private final Map<EquipmentInventorySlot, Integer> equipment = new EnumMap<>(EquipmentInventorySlot.class);
    private boolean bankOpen;
    private boolean runEnabled;
    private boolean staminaBoosted;
    private boolean inHouse;
    private boolean thrallsAvailable;
    private boolean specialAttackEnabled;
    private int specialAttackEnergy = 100;
    private int prayerPoints = 99;
    private AccountType accountType = AccountType.NORMAL;
    // Name of the open dialog, null when none is open.
    private String dialog;
    private final List<String> log = new ArrayList<>();

    /**
     * Here the plane is the local player's, or 0 without one; RuneLite reports the client's loaded
     * plane.
     */
    public int getPlane() {
        return localPlayer == null ? 0 : localPlayer.getWorldLocation().getPlane();
    }

    public boolean isInInstancedRegion() {
        return instanceTemplate != null;
    }

    public int getVarbitValue(int varbit) {
        return varbits.getOrDefault(varbit, 0);
    }

    public void setVarbit(int varbit, int value) {
        varbits.put(varbit, value);
    }

    public EnumComposition getEnum(int id) {
        return enums.getOrDefault(id, new EnumComposition(Map.of()));
    }

    public void record(String request) {
        log.add(request);
    }

    // One game tick: the count goes up and the local player steps onto its destination.
    public void tick() {
        tickCount++;
        if (localPlayer != null && localPlayer.getDestination() != null) {
            localPlayer.setWorldLocation(localPlayer.getDestination());
            localPlayer.setDestination(null);
        }
    }
}
