/*
 * Drives the plugin end to end on a CraftServer rooted in a fresh JUnit folder: each test starts
 * the server, plays script lines through run, and checks the printed chat, sounds and slot dumps
 * or the YAML files written under plugins/SurgeVault. Every line the server prints lands in one
 * shared byte buffer, so reading it straight after start also shows the enable log. Tests that
 * restart call server.stop and then start again on the same folder, so saved files carry over.
 */
package dev.elvavex.surge.surgevault;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plugin on the stand-in server, loaded from its plugin.yml as the start command does,
 * and checks what players and the console get.
 */
class SurgeVaultTest {

  /**
   * JUnit gives each test its own empty folder, so a test sees no config or player files except
   * those it wrote itself.
   */
  @TempDir
  Path dir;
  private final ByteArrayOutputStream output = new ByteArrayOutputStream();
  private CraftServer server;

  /** Starts a server in the temporary folder; settings are Config.yml paths and values. */
  private void startServer(boolean withVault, Object... settings) throws Exception {
    // withVault decides whether an economy service is offered; without one the plugin turns itself
    // off, as the no-Vault test checks.
    server = new CraftServer(dir.toFile(), withVault, new PrintStream(output, true, "UTF-8"));
    // Settings come in path and value pairs laid over the shipped Config.yml and are saved before
    // load, so the plugin already finds them on disk; an odd count runs past the array at
    // settings[i + 1].
    if (settings.length > 0) {
      YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("src/main/resources/Config.yml"));
      for (int i = 0; i < settings.length; i += 2) {
        config.set((String) settings[i], settings[i + 1]);
      }
      config.save(file("Config.yml"));
    }
    // Loads the plugin from target/classes, so the main classes and resources must be built before
    // these tests run.
    server.load(new File("target/classes"));
  }

  private void start(Object... settings) throws Exception {
    startServer(true, settings);
  }

  /** Plays the lines and returns what they printed. */
  private String run(String... lines) {
    // Clearing first makes the result hold only what these lines printed, not the enable log or
    // earlier runs.
    output.reset();
    for (String line : lines) {
      server.handle(line);
    }
    return output.toString();
  }

  private File file(String name) {
    return dir.resolve("plugins/SurgeVault/" + name).toFile();
  }

  /**
   * Goes through Bukkit.getOfflinePlayer, so a server must have been started in this test; the
   * file is named by the player's UUID.
   */
  private YamlConfiguration playerFile(String name) {
    return YamlConfiguration.loadConfiguration(
        file("Players/" + Bukkit.getOfflinePlayer(name).getUniqueId() + ".yml"));
  }

  /**
   * On failure the message shows the whole output, which is needed to see what was printed
   * instead.
   */
  private static void assertHas(String text, String... parts) {
    for (String part : parts) {
      assertTrue(text.contains(part), "expected \"" + part + "\" in:\n" + text);
    }
  }

  @Test
  void enableCopiesConfigMakesPlayersRegistersCommandsAndLoadsBlacklist() throws Exception {
    start();
    assertTrue(file("Config.yml").isFile());
    assertTrue(file("Players").isDirectory());
    // The expected blacklist depends on the shipped Config.yml; the serverUuid entry shows bStats
    // set up its own config.
    assertHas(output.toString(), "blacklist loaded 2 items: BEDROCK, TNT, ", "has finished enabling");
    assertTrue(YamlConfiguration.loadConfiguration(dir.resolve("plugins/bStats/config.yml").toFile())
        .isSet("serverUuid"));
    // From the console the player-only /pv is refused, and /SurgeVault give without arguments gets
    // the usage line.
    assertHas(run("/pv 1", "/SurgeVault give"), "Only players can use this command.",
        "Wrong use of command. Use /SV give");
  }

  @Test
  void withoutVaultThePluginDisablesItself() throws Exception {
    startServer(false);
    assertHas(output.toString(), "Vault plugin could not be found", "has finished disabling");
    assertFalse(file("Players").exists());
    // The disabled plugin's command still reaches PluginCommand.execute, which throws, and the
    // player sees the internal error.
    assertHas(run("join alex", "alex /pv 1"), "An internal error occurred");
  }

  @Test
  void joinMakesThePlayerFileAndQuitSavesIt() throws Exception {
    start();
    run("join alex");
    // A new player starts with 9 slots; giving and using a 5-slot expansion then quitting saves 9
    // + 5 = 14.
    assertEquals(9, playerFile("alex").getInt("slot-count"));
    run("/sv give alex 5", "use alex", "quit alex");
    assertEquals(14, playerFile("alex").getInt("slot-count"));
  }

  @Test
  void pvShowsOpenSlotsThenThePurchaseItemThenFiller() throws Exception {
    start();
    String shown = run("join alex", "alex /pv 1", "show alex");
    // With 9 open slots, 0 to 8 are empty, slot 9 holds the lime purchase pane (data 5) with its
    // 100-coin cost, and 10 to 53 are black filler (data 15), 53 being the last slot of a 54-slot
    // chest.
    assertHas(shown, "chest §8alex Vault #1:", "  9: STAINED_GLASS_PANE:5 x1 {name=§aBuy a slot, lore=[§7Cost: §a100 coins",
        "  10: STAINED_GLASS_PANE:15", "  53: STAINED_GLASS_PANE:15");
    assertFalse(shown.contains("  8: "));
  }

  @Test
  void pvRefusesBadInputAndPagesBeyondTheSlotCount() throws Exception {
    start();
    String said = run("join alex", "alex /pv", "alex /pv 1 2", "alex /pv 0", "alex /pv 101", "alex /pv one", "alex /pv 2");
    // Splitting on a message and subtracting one counts how often it appears; this works because
    // each printed line ends with a newline, so the text never ends with the message itself.
    assertEquals(2, said.split("Wrong use of command. Use /PV").length - 1);
    // Bare /pv and /pv 1 2 give the usage line, while 0, 101 and one each give the range message;
    // page 2 needs more than 9 slots.
    assertEquals(3, said.split("Please give a number from 1 to 100.").length - 1);
    assertHas(said, "You do not have access to that vault page.");
    // show prints a chest only while one is open, so no chest means every attempt was refused.
    assertFalse(run("show alex").contains("chest"));
  }

  @Test
  void itemsKeepTheirTagAcrossCloseRejoinAndRestart() throws Exception {
    start();
    // Index 3 is taken to be inventory slot 0 of the dump, which holds only if exactly three lines
    // print before it; the assertion after the clicks confirms it.
    String item = run("join alex", "/sv give alex 5", "show alex").split("\n")[3];
    // Raw slot 81 is the first hotbar slot under a 54-slot chest (raw 54 to 80 are the upper
    // inventory rows, 81 to 89 the hotbar), so the paper goes to the cursor and then into chest
    // slot 0.
    run("alex /pv 1", "click alex 81", "click alex 0", "close alex");
    assertHas(item, "  0: PAPER:0 x1 {name=§6Vault Expansion §7(5 slots)", "surge-vault-expansion=5}");
    // The whole dumped line, tag included, must come back unchanged after a rejoin and again after
    // a restart.
    assertHas(run("quit alex", "join alex", "alex /pv 1", "show alex"), item);
    run("close alex");
    server.stop();
    start();
    assertHas(run("join alex", "alex /pv 1", "show alex"), item);
  }

  @Test
  void clickingThePurchaseItemBuysASlot() throws Exception {
    start();
    String said = run("join alex", "eco give alex 150", "alex /pv 1", "click alex 9", "show alex");
    // 150 coins pay the 100-coin slot, leaving 50; the pane moves on to slot 10, slot 9 is now
    // empty, and the cancelled click leaves the cursor empty.
    assertHas(said, "[alex] §a[!] You bought a vault slot for 100 coins.", "[alex] sound LEVEL_UP",
        "  10: STAINED_GLASS_PANE:5", "balance: 50.0", "cursor: null");
    assertFalse(said.contains("  9: "));
  }

  @Test
  void perSlotCostIsChargedOnlyWhenTheBalanceCoversIt() throws Exception {
    // With the per-slot multiplier on, the tenth slot costs 900 rather than the flat 100 seen
    // above, shown in currency form as $900.00.
    start("settings.upgrade-multiplier-per-slot", true, "settings.use-currency-symbol-format", true);
    // 899 coins fall one short, so the first click charges nothing and slot 9 keeps its pane; one
    // more coin makes it exactly 900.
    String said = run("join alex", "eco give alex 899", "alex /pv 1", "show alex", "click alex 9", "show alex");
    assertHas(said, "Cost: §a$900.00 coins", "You need $900.00 coins to buy this slot.", "  9: STAINED_GLASS_PANE:5");
    assertFalse(said.contains("balance: 0.0"));
    assertHas(run("eco give alex 1", "click alex 9", "show alex"), "You bought a vault slot for 900 coins.", "balance: 0.0");
  }

  @Test
  void atTheMaximumNothingIsSoldAndLockedSlotsStayLocked() throws Exception {
    start("settings.maximum-vault-slot-count", 10);
    // At a maximum of 10 the tenth slot is still sold (1000 drops to 900), but slots 10 and 11
    // stay filler and their clicks are cancelled.
    String said = run("join alex", "eco give alex 1000", "alex /pv 1", "click alex 9", "click alex 10", "click alex 11",
        "show alex");
    assertHas(said, "  10: STAINED_GLASS_PANE:15", "  11: STAINED_GLASS_PANE:15", "cursor: null", "balance: 900.0");
  }

  @Test
  void blacklistedMaterialsCannotBeClickedWhileAVaultIsOpen() throws Exception {
    start();
    // Picking up the TNT from hotbar slot 0 and number-key swapping it into chest slot 0 are both
    // refused, so the stack stays in the inventory.
    String said = run("join alex", "give alex TNT 3", "alex /pv 1", "click alex 81", "click alex 0 0", "show alex");
    assertHas(said, "[alex] §c[!] That material can not be stored in vaults.", "inventory:\n  0: TNT:0 x3", "cursor: null");
    assertEquals(2, said.split("can not be stored").length - 1);
  }

  @Test
  void svGiveHandsAnExpansionItemWithItsTag() throws Exception {
    start();
    // bob is made op so he may give to alex; both get their own message.
    String said = run("join alex", "join bob", "op bob", "bob /sv give alex 20", "show alex");
    assertHas(said, "[alex] §a[!] You received a vault expansion of 20 slots.",
        "[bob] §a[!] You gave alex a vault expansion of 20 slots.",
        "  0: PAPER:0 x1 {name=§6Vault Expansion §7(20 slots), lore=[§7Right click to add 20 slots, §7to your vault.]",
        "surge-vault-expansion=20}");
  }

  @Test
  void svGiveRefusesBadInput() throws Exception {
    start();
    // The first call fails for want of op; then the missing amount and the take subcommand give
    // usage, the double space gives an empty name, and 0, 101 and five give the range message.
    String said = run("join alex", "alex /sv give alex 5", "op alex", "alex /sv give alex", "alex /sv take alex 5",
        "alex /sv give carl 5", "alex /sv give  5", "alex /sv give alex 0", "alex /sv give alex 101",
        "alex /sv give alex five", "show alex");
    assertHas(said, "You do not have permission to do that.", "carl is not online.", "[alex] §c[!]  does not exist.");
    assertEquals(2, said.split("Wrong use of command. Use /SV give").length - 1);
    assertEquals(3, said.split("Please give a number from 1 to 100.").length - 1);
    assertFalse(said.contains("PAPER"));
  }

  @Test
  void svGiveDropsTheItemWhenTheInventoryIsFull() throws Exception {
    start();
    // 2304 dirt is 36 stacks of 64, which fills all 36 slots, so the expansion item is dropped.
    assertHas(run("join alex", "give alex DIRT 2304", "/sv give alex 5"), "Dropped PAPER:0 x1", "surge-vault-expansion=5}");
  }

  @Test
  void usingAnExpansionItemAddsItsSlotsAndUsesItUp() throws Exception {
    start();
    // Using the 5-slot item opens slots 0 to 13, so the purchase pane moves to 14 and the paper is
    // gone.
    String said = run("join alex", "/sv give alex 5", "use alex", "alex /pv 1", "show alex");
    assertHas(said, "[alex] §a[!] You claimed 5 vault slots.", "  14: STAINED_GLASS_PANE:5");
    assertFalse(said.contains("PAPER"));
  }

  @Test
  void aClaimPastTheMaximumReturnsTheRest() throws Exception {
    start("settings.maximum-vault-slot-count", 12);
    // From 9 slots a maximum of 12 leaves room for 3 of the 5, so the other 2 come back as a new
    // 2-slot item.
    String said = run("join alex", "/sv give alex 5", "use alex", "show alex");
    assertHas(said, "You claimed 3 vault slots.", "Vaults hold at most 12 slots: 2 slots were returned to you.",
        "  0: PAPER:0 x1 {name=§6Vault Expansion §7(2 slots)", "surge-vault-expansion=2}");
  }

  @Test
  void onlyOneItemOfAStackIsUsed() throws Exception {
    // With no-stack off, the two 3-slot items stack as one of amount 2, and using it takes just
    // one.
    start("expansion-item.no-stack", false);
    assertHas(run("join alex", "/sv give alex 3", "/sv give alex 3", "use alex", "show alex"),
        "You claimed 3 vault slots.", "  0: PAPER:0 x1 {name=§6Vault Expansion §7(3 slots)");
  }

  @Test
  void stopWithAVaultOpenSavesThePageAndEveryPlayer() throws Exception {
    start();
    // Alex moves his diamonds from hotbar slot 0 into chest slot 4 and leaves the vault open; bob
    // never quits.
    run("join alex", "join bob", "give alex DIAMOND 2", "/sv give bob 5", "use bob", "alex /pv 1", "click alex 81",
        "click alex 4");
    output.reset();
    // Stopping must save the open page and bob's 14 slots without any exception, and the diamonds
    // must reappear after the restart.
    server.stop();
    assertFalse(output.toString().contains("Exception"), output.toString());
    assertEquals(14, playerFile("bob").getInt("slot-count"));
    start();
    assertHas(run("join alex", "alex /pv 1", "show alex"), "  4: DIAMOND:0 x2");
  }
}
