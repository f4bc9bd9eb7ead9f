/*
 * Maps each selectable path to a lowercase id, which also ends its "religion.path." translation
 * key.
 */
package com.zenredex;

import net.minecraft.network.chat.Component;

/**
 * A devout path a player can walk.
 */
public enum BlessingPath {
  NONE("none"),
  ZEALOT("zealot"),
  MARTYR("martyr"),
  MYSTIC("mystic");

  private final String id;

  BlessingPath(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public Component getDisplayName() {
    return Component.m_237115_("religion.path." + id);
  }

  /**
   * Matching ignores case, so "Zealot" gives ZEALOT. Null and unknown ids both fall back to NONE.
   */
  public static BlessingPath byId(String id) {
    if (id == null) {
      return NONE;
    }
    for (BlessingPath p : values()) {
      if (p.id.equalsIgnoreCase(id)) {
        return p;
      }
    }
    return NONE;
  }
}
