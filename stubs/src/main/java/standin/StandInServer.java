// Stand-in for a Minecraft 1.12 server: it loads a plugin and does the host's work.
package standin;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.entity.Zombie;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {

    private final File pluginsFolder;
    private final StandInWorld world = new StandInWorld(this);
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public void sendMessage(String message) {
            System.out.println(message);
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }
    };
    private long currentTick;

    public StandInServer(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    /** Reads plugin.yml from the class path, creates its main class, registers its commands and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) description.get("name")));
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        if (declared != null) declared.keySet().forEach(name -> commands.put(name, new PluginCommand()));
        plugin.onEnable();
        return plugin;
    }

    public StandInWorld getWorld() {
        return world;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public List<BossBar> getBossBars() {
        return bossBars;
    }

    /** Runs a command line, without its slash, as the sender typed it. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        PluginCommand command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command.");
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Damages the entity, after an EntityDamageByEntityEvent when a player hits it. At 0 health it
     * dies with that player, or none, as its killer; returns what it drops after EntityDeathEvent.
     */
    public List<ItemStack> damage(StandInEntity.Living target, double damage, Player attacker) {
        // Nothing the handlers do to the event changes the hit: cancelling it or changing its
        // damage has no effect here, unlike on a server, where a cancelled event stops the damage.
        if (attacker != null) callEvent(new EntityDamageByEntityEvent(attacker, target));
        target.setHealth(Math.max(0, target.getHealth() - damage));
        if (!target.isDead()) return Collections.emptyList();
        target.killer = attacker;
        List<ItemStack> drops = new ArrayList<>();
        // Every death drops exactly one rotten flesh for a zombie or one bone otherwise, rather
        // than the random loot and experience of a server.
        drops.add(new ItemStack(target instanceof Zombie ? Material.ROTTEN_FLESH : Material.BONE, 1));
        callEvent(new EntityDeathEvent(target, drops));
        return drops;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            currentTick++;
            for (Task task : new ArrayList<>(tasks)) {
                if (task.cancelled) {
                    tasks.remove(task);
                } else if (task.nextRun <= currentTick) {
                    task.nextRun = currentTick + task.period;
                    try {
                        task.runnable.run();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public PluginManager getPluginManager() {
        return this;
    }

    @Override
    public BukkitScheduler getScheduler() {
        return this;
    }

    @Override
    public PluginCommand getPluginCommand(String name) {
        return commands.get(name);
    }

    @Override
    public BossBar createBossBar(String title, BarColor color, BarStyle style) {
        // Colour and style are dropped; the bar starts full and visible with no players.
        BossBar bar = new Bar(title);
        bossBars.add(bar);
        return bar;
    }

    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            // Only public methods are found, and handlers later run in registration order, while
            // Bukkit also takes declared non-public methods and orders calls by EventPriority,
            // honouring ignoreCancelled.
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(new SimpleEntry<>(listener, method));
        }
    }

    @Override
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            if (!handler.getValue().getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.getValue().invoke(handler.getKey(), event);
            } catch (ReflectiveOperationException e) {
                System.err.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler.getValue().getName());
                e.printStackTrace();
            }
        }
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, currentTick + Math.max(0, delay), Math.max(1, period));
        tasks.add(task);
        return task;
    }

    private static class Task implements BukkitTask {

        final Runnable runnable;
        final long period;
        long nextRun;
        boolean cancelled;

        Task(Runnable runnable, long nextRun, long period) {
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private static class Bar implements BossBar {

        private final List<Player> players = new ArrayList<>();
        private String title;
        private double progress = 1;
        private boolean visible = true;

        Bar(String title) {
            this.title = title;
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public double getProgress() {
            return progress;
        }

        @Override
        public void setProgress(double progress) {
            if (progress < 0 || progress > 1) throw new IllegalArgumentException("Progress must be between 0.0 and 1.0 (" + progress + ")");
            this.progress = progress;
        }

        @Override
        public void addPlayer(Player player) {
            if (!players.contains(player)) players.add(player);
        }

        @Override
        public List<Player> getPlayers() {
            return players;
        }

        @Override
        public boolean isVisible() {
            return visible;
        }

        @Override
        public void setVisible(boolean visible) {
            this.visible = visible;
        }
    }
}
