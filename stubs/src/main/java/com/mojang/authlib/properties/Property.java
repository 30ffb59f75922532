// Stand-in for the server's authlib (Spigot 1.8.8); not the real library.
package com.mojang.authlib.properties;

public class Property {
  private final String name;
  private final String value;

  public Property(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
