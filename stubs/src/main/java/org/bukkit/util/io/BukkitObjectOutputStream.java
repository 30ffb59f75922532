// Stand-in for the server's API (Spigot 1.8.8); not the real server.
package org.bukkit.util.io;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class BukkitObjectOutputStream extends ObjectOutputStream {
  public BukkitObjectOutputStream(OutputStream out) throws IOException {
    super(out);
  }
}
