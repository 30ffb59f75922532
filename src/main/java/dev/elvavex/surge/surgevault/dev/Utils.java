package dev.elvavex.surge.surgevault.dev;

import java.text.NumberFormat;
import java.util.Locale;

import org.bukkit.ChatColor;

public class Utils {

  /**
   * Turns '&' colour codes into the server's colour codes.
   */
  public static String color(String text) {
    return ChatColor.translateAlternateColorCodes('&', text);
  }

  /**
   * Groups thousands and drops needless decimals, so 6000 gives "6,000".
   */
  public static String formatNumber(double number) {
    return NumberFormat.getNumberInstance(Locale.US).format(number);
  }

  /**
   * The currency-symbol form, so 6000 gives "$6,000.00".
   */
  public static String formatCurrency(double number) {
    return NumberFormat.getCurrencyInstance(Locale.US).format(number);
  }
}
