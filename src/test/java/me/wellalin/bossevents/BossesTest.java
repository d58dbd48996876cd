/*
 * Runs the BossEvents plugin on a StandInServer and checks what a player would see. Each test
 * begins from a freshly loaded plugin in an empty temporary plugins folder, with one player,
 * steve, who holds bosses.spawning. The test then sends commands, fires events, deals damage and
 * advances ticks. Results are read back through the world's entities, steve's messages, the
 * server's boss bars, the drop lists that damage returns and the config file on disk. Calling
 * start() again inside a test rebuilds server, world and steve on the same folder, which acts as a
 * restart.
 */
package me.wellalin.bossevents;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import me.wellalin.bossevents.task.RepeatingTask;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Zombie;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.StandInEntity;
import standin.StandInPlayer;
import standin.StandInServer;
import standin.StandInWorld;

/** Runs BossEvents on the stand-in server, loaded from plugin.yml as a server loads it. */
class BossesTest {

    static final String ZOMBIE = "\u00a72Zomibe King";
    static final String SKELETON = "\u00a7archer";

    /**
     * JUnit fills this with a new empty directory for each test, so a config.yml written in one
     * test never reaches the next; start() hands it to the server as its plugins folder.
     */
    @TempDir
    File plugins;
    StandInServer server;
    StandInWorld world;
    StandInPlayer steve;

    /**
     * A second call replaces server, world and steve, so a reference taken before it still points
     * at the old ones, and the new server starts from whatever the folder already holds.
     */
    @BeforeEach
    void start() throws Exception {
        server = new StandInServer(plugins);
        server.loadPlugin();
        world = server.getWorld();
        steve = world.addPlayer("Steve", new Location(world, 0, 64, 0));
        steve.setPermission("bosses.spawning", true);
    }

    /**
     * Tests index into this list with get(0) and subList, so their results rest on the order
     * getEntities returns.
     */
    List<StandInEntity> all(EntityType type) {
        return world.getEntities().stream().filter(e -> e.getType() == type).collect(Collectors.toList());
    }

    /**
     * Upper-cases the monster name into an EntityType, so "zombie" finds ZOMBIE, and returns the
     * first entity of that type; an older entity of that type would be returned instead of the new
     * boss, and a command that spawned nothing makes get(0) throw IndexOutOfBoundsException.
     */
    StandInEntity.Living spawnBoss(String monster) {
        server.dispatchCommand(steve, "bosses spawn " + monster);
        return (StandInEntity.Living) all(EntityType.valueOf(monster.toUpperCase())).get(0);
    }

    /**
     * Throws when steve has received no message yet, since the index becomes -1.
     */
    String lastMessage() {
        return steve.getMessages().get(steve.getMessages().size() - 1);
    }

    @Test
    void enableWritesDefaultsOnceAndKeepsAnEditedConfig() throws Exception {
        File file = new File(plugins, "BossEvents/config.yml");
        String written = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        // Passing written as the message prints the whole file when the check fails.
        assertTrue(written.contains("name: '&2Zomibe King'") && written.contains("type: DIAMOND"), written);
        // replace changes every "spawnChance: 100" in the file, not only the zombie's; after the
        // restart the file must be byte for byte as edited, so enabling must not overwrite it, and
        // the zombie must come out unnamed, so the edit is what gets read.
        String edited = written.replace("spawnChance: 100", "spawnChance: 0");
        Files.write(file.toPath(), edited.getBytes("UTF-8"));
        start();
        assertEquals(edited, new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertNull(spawnBoss("zombie").getCustomName());
    }

    @Test
    void helpIsGold() {
        server.dispatchCommand(steve, "bosses");
        assertTrue(lastMessage().startsWith(ChatColor.GOLD + "Commands:"));
    }

    @Test
    void spawnCommandMakesEachMonsterABossBesideThePlayer() {
        // steve stands at (0, 64, 0), so each boss is expected two blocks along +x at (2, 64, 0),
        // with maximum and current health both 1.0.
        for (String monster : new String[] {"zombie", "skeleton"}) {
            StandInEntity.Living boss = spawnBoss(monster);
            assertEquals(monster.equals("zombie") ? ZOMBIE : SKELETON, boss.getCustomName());
            assertTrue(boss.isCustomNameVisible());
            assertEquals(new Location(world, 2, 64, 0), boss.getLocation());
            assertEquals(1.0, boss.getMaxHealth());
            assertEquals(1.0, boss.getHealth());
            assertFalse(boss.getRemoveWhenFarAway());
        }
    }

    @Test
    void eggCommandGivesANamedEgg() {
        // A trailing egg gives steve a monster egg named after the boss instead of spawning the
        // boss.
        server.dispatchCommand(steve, "bosses spawn skeleton egg");
        ItemStack egg = steve.getItemInHand();
        assertEquals(Material.MONSTER_EGG, egg.getType());
        assertEquals(SKELETON, egg.getItemMeta().getDisplayName());
    }

    @Test
    void commandErrors() {
        // The console's reply is expected on standard output, so System.out is swapped for a
        // buffer and restored in finally even if the command throws.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console));
        try {
            server.dispatchCommand(server.getConsoleSender(), "bosses spawn zombie");
        } finally {
            System.setOut(out);
        }
        assertEquals("You cannot use this command in the console.", console.toString().trim());
        server.dispatchCommand(steve, "bosses spawn");
        assertEquals("Please enter a command", lastMessage());
        // An unknown subcommand, a monster with no boss and an extra word after the monster each
        // get the same reply; line is passed so that a failure names the input.
        for (String line : new String[] {"bosses kill", "bosses spawn cow", "bosses spawn zombie baby"}) {
            server.dispatchCommand(steve, line);
            assertEquals("Please enter a correct command.", lastMessage(), line);
        }
        // With the permission off the command is refused and no zombie may exist afterwards.
        steve.setPermission("bosses.spawning", false);
        server.dispatchCommand(steve, "bosses spawn zombie");
        assertEquals("You don't have permission for this command", lastMessage());
        assertTrue(all(EntityType.ZOMBIE).isEmpty());
    }

    @Test
    void rightClickWithABossItemSpawnsItsBossAboveTheBlock() {
        // Block has one abstract method, so the lambda serves as the clicked block at (0, 63, 0);
        // the boss is expected one block higher, at y 64.
        PlayerInteractEvent click = new PlayerInteractEvent(steve, Action.RIGHT_CLICK_BLOCK, () -> new Location(world, 0, 63, 0));
        // The egg is given while the permission is on; the first click then runs with it off and
        // must only reply.
        server.dispatchCommand(steve, "bosses spawn zombie egg");
        steve.setPermission("bosses.spawning", false);
        server.callEvent(click);
        assertEquals("You don't have permission to boss spawning!", lastMessage());
        steve.setPermission("bosses.spawning", true);
        server.callEvent(click);
        assertEquals(ZOMBIE, all(EntityType.ZOMBIE).get(0).getCustomName());
        assertEquals(new Location(world, 0, 64, 0), all(EntityType.ZOMBIE).get(0).getLocation());
        // getItemMeta hands out a copy, so the rename takes effect only once it is written back
        // with setItemMeta; a held item named Stick must spawn nothing, which leaves one zombie.
        ItemMeta stick = steve.getItemInHand().getItemMeta();
        stick.setDisplayName("Stick");
        steve.getItemInHand().setItemMeta(stick);
        server.callEvent(click);
        assertEquals(1, all(EntityType.ZOMBIE).size());
        // The egg must still name its skeleton even with the skeleton chance set to 0 in the live
        // config.
        Bosses.config.set("skeleton.spawnChance", 0);
        // The zombie egg is cleared out before the skeleton egg is given.
        steve.getContents().clear();
        server.dispatchCommand(steve, "bosses spawn skeleton egg");
        server.callEvent(click);
        assertEquals(SKELETON, all(EntityType.SKELETON).get(0).getCustomName());
    }

    @Test
    void naturalSpawnsRollTheirChanceAndCustomSpawnsAreLeftAlone() {
        // With the default chance of 100 a natural skeleton is made a boss and a CUSTOM zombie is
        // left alone; after the zombie chance is set to 0, a natural zombie stays plain.
        Location at = new Location(world, 0, 64, 5);
        assertEquals(SKELETON, world.spawn(at, EntityType.SKELETON, SpawnReason.NATURAL).getCustomName());
        assertNull(world.spawn(at, EntityType.ZOMBIE, SpawnReason.CUSTOM).getCustomName());
        Bosses.config.set("zombie.spawnChance", 0);
        assertNull(world.spawn(at, EntityType.ZOMBIE, SpawnReason.NATURAL).getCustomName());
    }

    @Test
    void zombieBossSummonsBabiesAndSpeedsUpUntilItDies() {
        // The boss starts at 1.0 health; two hits of 0.1 leave 0.8, and after one tick three baby
        // zombies must exist while the boss has no potion effect yet.
        StandInEntity.Living boss = spawnBoss("zombie");
        server.damage(boss, 0.1, steve);
        server.damage(boss, 0.1, steve);
        server.tick(1);
        assertEquals(3, all(EntityType.ZOMBIE).stream().filter(e -> ((Zombie) e).isBaby()).count());
        assertTrue(boss.getActivePotionEffects().isEmpty());
        // With steve 10 blocks away, 100 ticks must give the boss SPEED; after 200 more ticks
        // seven zombies exist, the boss and six others.
        steve.setLocation(new Location(world, 10, 64, 0));
        server.tick(100);
        assertEquals("SPEED", boss.getActivePotionEffects().iterator().next().getType().getName());
        server.tick(200);
        assertEquals(7, all(EntityType.ZOMBIE).size());
        // The killing blow of 1 takes only the boss away: 300 ticks later six zombies remain, one
        // fewer than before.
        server.damage(boss, 1, steve);
        server.tick(300);
        assertEquals(6, all(EntityType.ZOMBIE).size());
    }

    @Test
    void skeletonBossRainsAndVolleysUntilThePlayerLeaves() {
        StandInEntity.Living boss = spawnBoss("skeleton");
        // A hit of 0.6 leaves 0.4 health, and one tick must produce 125 arrows; a further 0.1,
        // down to 0.3, adds exactly three more.
        server.damage(boss, 0.6, steve);
        server.tick(1);
        assertEquals(125, all(EntityType.ARROW).size());
        server.damage(boss, 0.1, steve);
        server.tick(1);
        List<StandInEntity> arrows = all(EntityType.ARROW);
        assertEquals(128, arrows.size());
        // The three newest arrows fly at speed 1, and the last two mirror each other in z, one to
        // each side.
        for (StandInEntity arrow : arrows.subList(125, 128)) assertEquals(1, arrow.getVelocity().length(), 1e-9);
        assertEquals(arrows.get(126).getVelocity().getZ(), -arrows.get(127).getVelocity().getZ(), 1e-9);
        // Location.distance throws between worlds, so moving steve to a new StandInWorld and back
        // puts the running boss through that case; at 20 blocks away, no arrow may be added in 300
        // ticks.
        steve.setLocation(new Location(new StandInWorld(server), 0, 64, 0));
        server.tick(10);
        steve.setLocation(new Location(world, 0, 64, 0));
        server.tick(10);
        steve.setLocation(new Location(world, 20, 64, 0));
        server.tick(300);
        assertEquals(128, all(EntityType.ARROW).size());
    }

    @Test
    void bossBarShowsHealthUntilTheBossDiesOrThePlayerLeaves() {
        StandInEntity.Living boss = spawnBoss("zombie");
        // Progress is health over maximum: 1.0 - 0.25 = 0.75.
        server.damage(boss, 0.25, steve);
        server.tick(1);
        BossBar bar = server.getBossBars().get(0);
        assertEquals(ZOMBIE, bar.getTitle());
        assertEquals(0.75, bar.getProgress());
        assertTrue(bar.isVisible());
        assertEquals(steve, bar.getPlayers().get(0));
        Location other = new Location(world, 0, 64, 5);
        // A second boss, hit by another player, gets its own bar that holds only that player.
        server.damage((StandInEntity.Living) world.spawn(other, EntityType.ZOMBIE, SpawnReason.NATURAL), 0.5, world.addPlayer("Alex", other));
        server.tick(1);
        assertEquals(1, server.getBossBars().get(1).getPlayers().size());
        // At 22 blocks away the bar hides; coming back and taking another hit shows it again.
        steve.setLocation(new Location(world, 22, 64, 0));
        server.tick(1);
        assertFalse(bar.isVisible());
        steve.setLocation(new Location(world, 0, 64, 0));
        server.damage(boss, 0.25, steve);
        server.tick(1);
        assertTrue(bar.isVisible());
        // Moving to another world hides it too, and after the kill it stays hidden with its last
        // progress, 0.5 = 1.0 - 0.25 - 0.25, rather than 0.
        steve.setLocation(new Location(new StandInWorld(server), 0, 64, 0));
        server.tick(1);
        assertFalse(bar.isVisible());
        server.damage(boss, 1, steve);
        server.tick(1);
        assertFalse(bar.isVisible());
        assertEquals(0.5, bar.getProgress());
    }

    @Test
    void bossKilledByAPlayerDropsTheConfiguredItemsAfterARestartToo() throws Exception {
        for (int run = 0; run < 2; run++) {
            // damage returns the drop list; a player kill must give 3 DIAMOND, 3 APPLE and 100
            // experience, and the start() between runs checks that the drops survive a restart
            // that reloads the saved config.
            assertEquals("[3 DIAMOND, 3 APPLE]", server.damage(spawnBoss("skeleton"), 1, steve).toString());
            assertEquals(100, steve.getExperience());
            // Each start() makes a new steve, so experience is counted from 0 in each run.
            start();
        }
        // A boss with no killer drops only 1 BONE.
        assertEquals("[1 BONE]", server.damage(spawnBoss("skeleton"), 1, null).toString());
        // A CUSTOM-spawned baby zombie given the boss name is not a boss, so like the plain zombie
        // after it, it drops rotten flesh and gives no experience.
        StandInEntity.Living baby = (StandInEntity.Living) world.spawn(new Location(world, 0, 64, 5), EntityType.ZOMBIE, SpawnReason.CUSTOM);
        ((Zombie) baby).setBaby(true);
        baby.setCustomName(ZOMBIE);
        assertEquals("[1 ROTTEN_FLESH]", server.damage(baby, 20, steve).toString());
        assertEquals("[1 ROTTEN_FLESH]", server.damage((StandInEntity.Living) world.spawnEntity(new Location(world, 0, 64, 5), EntityType.ZOMBIE), 20, steve).toString());
        assertEquals(0, steve.getExperience());
    }

    @Test
    void repeatingTaskTicksItsRepeatsThenCancels() {
        // The anonymous class can change captured state only through an array, because captured
        // locals must be effectively final; counts[0] counts ticks and counts[1] counts cancels.
        int[] counts = new int[2];
        RepeatingTask task = new RepeatingTask(3, 0, 1) {
            @Override
            public void tick() {
                counts[0]++;
            }

            @Override
            public void onCancel() {
                counts[1]++;
            }
        };
        // Ten ticks are enough for tick to run three times and onCancel once, after which the task
        // reports itself finished.
        server.tick(10);
        assertArrayEquals(new int[] {3, 1}, counts);
        assertTrue(task.isFinished());
    }
}
