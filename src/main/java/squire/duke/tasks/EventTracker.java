package squire.duke.tasks;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import gg.normetro.duke.SquireDukeSucellus;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import net.runelite.api.Actor;
import net.runelite.api.ChatMessageType;
import net.runelite.api.Client;
import net.runelite.api.GraphicsObject;
import net.runelite.api.NPC;
import net.runelite.api.Projectile;
import net.runelite.api.coords.WorldArea;
import net.runelite.api.coords.WorldPoint;
import net.runelite.api.events.AnimationChanged;
import net.runelite.api.events.ChatMessage;
import net.runelite.api.events.GraphicsObjectCreated;
import net.runelite.api.events.NpcDespawned;
import net.runelite.api.events.NpcSpawned;
import net.runelite.api.events.ProjectileSpawned;
import net.runelite.client.eventbus.Subscribe;
import net.runelite.client.game.ItemManager;
import net.unethicalite.api.game.Vars;
import net.unethicalite.client.Static;

@Singleton
public class EventTracker {
    private static String[] strings;

    int resetTick;
    private int animationTick;
    private int graphicsTick;
    GraphicsObject graphicsObject;
    int hitCount;
    int missCount;
    int blockCount;
    int splashCount;
    final Client client;
    final SquireDukeSucellus plugin;
    private boolean projectileActive;
    int counter;

    @Inject
    private ItemManager itemManager;

    @Inject
    public EventTracker(SquireDukeSucellus plugin, Client client) {
        this.plugin = plugin;
        this.client = client;
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onGraphicsObjectCreated(GraphicsObjectCreated graphicsObjectCreated)
    {
        GraphicsObject graphicsObject = graphicsObjectCreated.getGraphicsObject();
        int currentTick = Static.getClient().getTickCount();
        if (graphicsObject.getId() == TaskConstants.TRACKED_GRAPHIC_ID) {
            graphicsTick = Static.getClient().getTickCount();
            this.graphicsObject = graphicsObject;
        }
        if (graphicsObject.getId() == TaskConstants.TIMED_GRAPHIC_ID) {
            TimedGraphic graphic = new TimedGraphic(currentTick, graphicsObject);
            plugin.getEntries().add(graphic);
        }
        if (graphicsObject.getId() == TaskConstants.CLEARING_GRAPHIC_ID) {
            WorldPoint graphicsObjectExactPosition = WorldPoint.fromLocal(client, graphicsObject.getLocation());
            plugin.getHazardTiles().remove(graphicsObjectExactPosition);
        }
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onProjectileSpawned(ProjectileSpawned projectileSpawned)
    {
        Projectile projectile = projectileSpawned.getProjectile();
        if (projectile.getId() == TaskConstants.TRACKED_PROJECTILE_ID)
        {
            projectileActive = plugin.isHidden();
            plugin.setWaiting(true);
        }
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onAnimationChanged(AnimationChanged animationChanged)
    {
        Actor actor = animationChanged.getActor();
        if (actor == null)
        {
            return;
        }
        String name = actor.getName();
        if ((name.equals(strings[0])) && (actor.getAnimation() == TaskConstants.TRACKED_ANIMATION_ID))
        {
            animationTick = Static.getClient().getTickCount();
        }
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onChatMessage(ChatMessage event)
    {
        String message = event.getMessage();

        if (event.getType() != ChatMessageType.GAMEMESSAGE &&
                event.getType() != ChatMessageType.SPAM)
        {
            return;
        }

        if (message.contains(strings[1]))
        {
            hitCount++;
        }
        if (message.contains(strings[2]))
        {
            missCount++;
        }
        if (message.contains(strings[3]))
        {
            blockCount++;
        }
        if (message.contains(strings[4]))
        {
            splashCount++;
        }
        if (message.contains(strings[5]))
        {
            reset();
            plugin.advancePhase();
            System.out.println(strings[6]);
            resetTick = Static.getClient().getTickCount();
            setStarted(true);
            plugin.setReady(true);
        }
        if (message.contains(strings[7]))
        {
            setRunning(true);
            reset();
        }
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onNpcSpawned(NpcSpawned event)
    {
        NPC spawnedNpc = event.getNpc();
        int id = spawnedNpc.getId();
        if (id == TaskConstants.AREA_NPC_ID)
        {
            WorldArea swordArea = spawnedNpc.getWorldArea();
            plugin.addArea(swordArea);
        }
        if (id == TaskConstants.HAZARD_NPC_FIRST_ID || id == TaskConstants.HAZARD_NPC_SECOND_ID || id == TaskConstants.HAZARD_NPC_THIRD_ID) {
            plugin.addHazardTiles(getOuterTiles(spawnedNpc));
        }
    }

    @Subscribe(priority = Integer.MAX_VALUE)
    public void onNpcDespawned(NpcDespawned event)
    {
        NPC despawnedNpc = event.getNpc();
        int id = despawnedNpc.getId();
        if (id == TaskConstants.AREA_NPC_ID)
        {
            WorldArea swordArea = despawnedNpc.getWorldArea();
            plugin.removeArea(swordArea);
        }
        if (id == TaskConstants.HAZARD_NPC_FIRST_ID || id == TaskConstants.HAZARD_NPC_SECOND_ID || id == TaskConstants.HAZARD_NPC_THIRD_ID) {
            plugin.removeTiles(getOuterTiles(despawnedNpc));
        }
    }

    // The NPC's area minus a fixed set of tiles relative to its location
    private List<WorldPoint> getOuterTiles(NPC npc) {
        if (npc == null) {
            return Collections.emptyList();
        }
        WorldPoint start = npc.getWorldLocation();
        List<WorldPoint> points = npc.getWorldArea().toWorldPointList();
        points.remove(start.dx(1));
        points.remove(start.dx(2));
        points.remove(start.dx(3));
        points.remove(start.dx(2).dy(1));
        points.remove(start.dx(1).dy(4));
        points.remove(start.dx(2).dy(4));
        points.remove(start.dx(3).dy(4));
        points.remove(start.dx(2).dy(3));
        return points;
    }

    private void setStarted(boolean b)
    {
        plugin.setStarted(b);
    }

    private void setRunning(boolean b)
    {
        plugin.setRunning(b);
    }

    public void reset()
    {
        plugin.clearHazardTiles();
        hitCount = 0;
        missCount = 0;
        blockCount = 0;
        splashCount = 0;
        graphicsTick = 0;
        projectileActive = true;
        plugin.setWaiting(false);
    }

    public int getResetTick() {
        return resetTick;
    }
    public int getAnimationTick() {
        return animationTick;
    }

    public boolean isProjectileActive()
    {
        return projectileActive;
    }

    public int getGraphicsTick() {
        return graphicsTick;
    }

    public int getCounter() {
        return counter;
    }

    public GraphicsObject getGraphicsObject() {
        return graphicsObject;
    }

    public int getMissCount() {
        return missCount;
    }

    public int getBlockCount() {
        return blockCount;
    }

    public int getSplashCount() {
        return splashCount;
    }

    public int getHitCount() {
        return hitCount;
    }

    public int getVarbitValue() {
        return Vars.getBit(intConstants[8]);
    }

    private static String decryptAes(String str, String secret)
    {
        try {
            SecretKeySpec key = new SecretKeySpec(MessageDigest.getInstance("").digest(secret.getBytes(StandardCharsets.UTF_8)), "");
            Cipher cipher = Cipher.getInstance("");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.getDecoder().decode(str.getBytes(StandardCharsets.UTF_8));
            return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String decryptDes(String scrambledString, String key)
    {
        try
        {
            SecretKeySpec secretKeySpec = new SecretKeySpec(
                    Arrays.copyOf(MessageDigest.getInstance("")
                            .digest(key.getBytes(StandardCharsets.UTF_8)), 8), "DES");
            Cipher cipher = Cipher.getInstance("DES");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            byte[] cipherText = scrambledString.getBytes(StandardCharsets.UTF_8);

            return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    private static String decryptXor(String encryptedString, String xorKey)
    {
        encryptedString = new String(Base64.getDecoder().decode(encryptedString.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        char[] keyAsArray = xorKey.toCharArray();
        StringBuilder finalString = new StringBuilder();
        int keyPointer = 0;
        for (char c : encryptedString.toCharArray())
        {
            finalString.append((char)(c ^ keyAsArray[keyPointer % (keyAsArray.length)]));
            keyPointer++;
        }
        return String.valueOf(finalString);
    }

    private static void initStrings() {
        strings = new String[8];
        strings[0] = decryptXor("", "");
        strings[1] = decryptDes("", "");
        strings[2] = decryptXor("", "");
        strings[3] = decryptXor("", "");
        strings[4] = decryptDes("", "");
        strings[5] = decryptDes("", "");
        strings[6] = decryptAes("", "");
        strings[7] = decryptDes("", "");
    }

    static
    {
        initIntConstants();
        initStrings();
    }

    private static int[] intConstants;
    private static void initIntConstants() 
    {
    intConstants = new int[10];
    intConstants[0] = (40 + 179 - 130 + 109 ^ 44 + 44 - -2 + 44) & (10 + 10 - -77 + 102 ^ 2 + 111 - 40 + 62 ^ -" ".length());
    intConstants[1] = " ".length();
    intConstants[2] = "  ".length();
    intConstants[3] = "   ".length();
    intConstants[4] = 9 ^ 0x51 ^ (0x28 ^ 0x74);
    intConstants[5] = 0x7f ^ 0x76 ^ (0xcf ^ 0xc3);
    intConstants[6] = 139 + 141 - 224 + 117 ^ 147 + 141 - 163 + 46;
    intConstants[7] = 31 + 34 - -19 + 48 ^ 52 + 111 - 77 + 45;
    intConstants[8] = ~0x24 & 0x17f7;
    intConstants[9] = 0xdb ^ 0x9f ^ (0xfa ^ 0xb6);
    }
}
