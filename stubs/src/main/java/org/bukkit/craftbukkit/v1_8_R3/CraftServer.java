// Stand-in for the server (Spigot 1.8.8), with Vault and an economy plugin beside it; not the real
// server. It loads the plugins in plugins/ and plays the lines read from standard input (see README).
package org.bukkit.craftbukkit.v1_8_R3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/** The server, its plugin and services managers, its console and its one world. */
public class CraftServer implements Server, PluginManager, ServicesManager, ConsoleCommandSender, World {
  final PrintStream out;
  private final File folder;
  private final Map<String, Plugin> plugins = new LinkedHashMap<>();
  private final List<Object[]> handlers = new ArrayList<>();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<>();
  private final Map<UUID, CraftPlayer> online = new LinkedHashMap<>();
  private final Set<String> ops = new HashSet<>();
  final Map<UUID, Double> balances = new HashMap<>();

  /** Writes the server owner's bStats opt-out, and sets up Vault and its economy unless told not to. */
  public CraftServer(File folder, boolean withVault, PrintStream out) throws IOException {
    this.folder = folder;
    this.out = out;
    Bukkit.setServer(this);
    YamlConfiguration bStats = new YamlConfiguration();
    bStats.set("enabled", false);
    bStats.save(new File(folder, "plugins/bStats/config.yml"));
    if (withVault) {
      plugins.put("Vault", new JavaPlugin() { });
      services.put(Economy.class, new RegisteredServiceProvider<Economy>(new Economy() {
        @Override
        public double getBalance(OfflinePlayer player) {
          return balances.getOrDefault(player.getUniqueId(), 0.0);
        }

        @Override
        public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
          double balance = getBalance(player);
          if (amount < 0 || balance < amount) {
            return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
          }
          balances.put(player.getUniqueId(), balance - amount);
          return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
        }
      }));
    }
  }

  public static void main(String[] args) throws Exception {
    CraftServer server = new CraftServer(new File("."), !Arrays.asList(args).contains("--without-vault"), System.out);
    File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
    for (File jar : jars == null ? new File[0] : jars) {
      server.load(jar);
    }
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    String line;
    while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
      server.handle(line);
    }
    server.stop();
  }

  /** Loads a plugin jar (or folder) by its plugin.yml, registers its commands and enables it. */
  @SuppressWarnings("unchecked")
  public JavaPlugin load(File file) throws Exception {
    URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
    Map<String, Object> description;
    try (InputStream in = loader.findResource("plugin.yml").openStream()) {
      description = (Map<String, Object>) new Yaml().load(in);
    }
    String name = description.get("name").toString();
    JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
    plugin.init(this, new File(folder, "plugins/" + name), name);
    plugins.put(name, plugin);
    Map<String, Map<String, Object>> declared = (Map<String, Map<String, Object>>) description.get("commands");
    (declared == null ? Collections.<String, Map<String, Object>>emptyMap() : declared).forEach((label, values) -> {
      PluginCommand command = new PluginCommand(plugin);
      commands.put(label.toLowerCase(), command);
      Object aliases = values == null ? null : values.get("aliases");
      for (Object alias : aliases instanceof List ? (List<?>) aliases : aliases == null ? Collections.emptyList() : Collections.singletonList(aliases)) {
        commands.put(alias.toString().toLowerCase(), command);
      }
    });
    // Enables each plugin as soon as its jar is loaded, in the order the jars are listed, with no
    // ordering by depend or softdepend; the server loads every plugin, ordered by its
    // dependencies, before enabling any.
    plugin.setEnabled(true);
    return plugin;
  }

  /** Disables the plugins, then closes the views still open. */
  public void stop() {
    new ArrayList<>(plugins.values()).forEach(this::disablePlugin);
    online.values().forEach(CraftPlayer::closeInventory);
  }

  /** Plays one line of input: see the README for the lines. */
  public void handle(String line) {
    String[] words = line.trim().split(" ");
    try {
      switch (words[0]) {
        case "join":
          CraftPlayer joined = new CraftPlayer(this, words[1]);
          online.put(joined.getUniqueId(), joined);
          callEvent(new PlayerJoinEvent(joined));
          break;
        case "quit":
          CraftPlayer leaving = player(words[1]);
          leaving.closeInventory();
          callEvent(new PlayerQuitEvent(leaving));
          online.remove(leaving.getUniqueId());
          break;
        case "op":
          ops.add(words[1].toLowerCase());
          break;
        case "eco":
          if (!words[1].equals("give")) {
            throw new IllegalArgumentException("usage: eco give <player> <amount>");
          }
          UUID id = getOfflinePlayer(words[2]).getUniqueId();
          balances.put(id, balances.getOrDefault(id, 0.0) + Double.parseDouble(words[3]));
          out.println("Balance of " + words[2] + ": " + balances.get(id));
          break;
        case "give":
          CraftPlayer receiver = player(words[1]);
          ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()), words.length > 3 ? Integer.parseInt(words[3]) : 1);
          receiver.getInventory().addItem(item).values().forEach(rest -> dropItem(receiver.getLocation(), rest));
          break;
        case "hold":
          player(words[1]).heldSlot = Integer.parseInt(words[2]);
          break;
        case "click":
          player(words[1]).click(Integer.parseInt(words[2]), words.length > 3 ? Integer.parseInt(words[3]) : -1);
          break;
        case "close":
          player(words[1]).closeInventory();
          break;
        case "use":
          callEvent(new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_AIR));
          break;
        case "show":
          player(words[1]).show();
          break;
        default:
          if (words[0].startsWith("/")) {
            dispatch(this, line.trim().substring(1));
          } else if (words.length > 1 && words[1].startsWith("/")) {
            dispatch(player(words[0]), line.trim().substring(words[0].length() + 2));
          } else {
            out.println("Unknown line: " + line);
          }
      }
    } catch (RuntimeException e) {
      e.printStackTrace(out);
    }
  }

  private CraftPlayer player(String name) {
    Player player = getOfflinePlayer(name).getPlayer();
    if (player == null) {
      throw new IllegalArgumentException(name + " is not online");
    }
    return (CraftPlayer) player;
  }

  /** The first word names the command or one of its aliases, in any case; the rest are arguments. */
  private void dispatch(CommandSender sender, String commandLine) {
    String[] words = commandLine.split(" ");
    PluginCommand command = commands.get(words[0].toLowerCase());
    if (command == null) {
      sender.sendMessage("Unknown command. Type \"/help\" for help.");
    } else {
      try {
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
      } catch (RuntimeException e) {
        sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
        out.println(e);
      }
    }
  }

  boolean isOp(String name) {
    return ops.contains(name.toLowerCase());
  }

  @Override
  public PluginManager getPluginManager() {
    return this;
  }

  @Override
  public ServicesManager getServicesManager() {
    return this;
  }

  @Override
  public PluginCommand getPluginCommand(String name) {
    return commands.get(name.toLowerCase());
  }

  @Override
  public Collection<? extends Player> getOnlinePlayers() {
    return Collections.unmodifiableCollection(online.values());
  }

  @Override
  public ConsoleCommandSender getConsoleSender() {
    return this;
  }

  @Override
  public Player getPlayer(UUID id) {
    return online.get(id);
  }

  /** The online player of that name, else an offline player of that name. */
  @Override
  public OfflinePlayer getOfflinePlayer(String name) {
    if (name.isEmpty()) {
      throw new IllegalArgumentException("Name cannot be empty");
    }
    for (CraftPlayer player : online.values()) {
      if (player.getName().equalsIgnoreCase(name)) {
        return player;
      }
    }
    return new CraftPlayer(this, name);
  }

  @Override
  public Inventory createInventory(InventoryHolder owner, int size, String title) {
    // The owner is ignored and any size is accepted, while the server keeps the owner as holder
    // and rejects a size that is not a multiple of 9.
    return new CraftInventory(size, title);
  }

  @Override
  public Plugin getPlugin(String name) {
    return plugins.get(name);
  }

  @Override
  public void registerEvents(Listener listener, Plugin plugin) {
    // Listeners register here whether or not the plugin is enabled; the server refuses
    // registration from a plugin that is not enabled.
    for (Method method : listener.getClass().getMethods()) {
      if (method.isAnnotationPresent(EventHandler.class)) {
        handlers.add(new Object[] {plugin, listener, method});
      }
    }
  }

  /** Calls each registered handler whose parameter takes the event, in the order registered. */
  @Override
  public void callEvent(Event event) {
    for (Object[] handler : new ArrayList<>(handlers)) {
      Method method = (Method) handler[2];
      if (method.getParameterTypes()[0].isInstance(event)) {
        try {
          method.invoke(handler[1], event);
        } catch (InvocationTargetException e) {
          out.println("Could not pass " + event.getClass().getSimpleName() + " to " + handler[1].getClass().getName());
          e.getCause().printStackTrace(out);
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
    }
  }

  /** Calls onDisable, reporting what it throws, then drops the plugin's listeners. */
  @Override
  public void disablePlugin(Plugin plugin) {
    if (plugin.isEnabled()) {
      try {
        ((JavaPlugin) plugin).setEnabled(false);
      } catch (RuntimeException e) {
        out.println("Error occurred while disabling a plugin");
        e.printStackTrace(out);
      }
      // Only the plugin's listeners are dropped; the server also unregisters the plugin's services
      // and cancels its tasks.
      handlers.removeIf(handler -> handler[0] == plugin);
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
    return (RegisteredServiceProvider<T>) services.get(service);
  }

  @Override
  public void sendMessage(String message) {
    out.println(message);
  }

  @Override
  public boolean hasPermission(String name) {
    return true;
  }

  @Override
  public String getName() {
    return "CONSOLE";
  }

  @Override
  public Item dropItem(Location location, ItemStack item) {
    // No item entity is spawned; the drop is only printed, and the returned item just hands back a
    // copy of the stack.
    ItemStack dropped = item.clone();
    out.println("Dropped " + dropped + " at " + location);
    return () -> dropped;
  }
}
