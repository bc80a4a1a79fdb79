// Stand-in for NeoForge: true, false or default.
package net.neoforged.neoforge.common.util;

public enum TriState {
  TRUE, DEFAULT, FALSE;
  public boolean isTrue() { return this == TRUE; }
  public boolean isFalse() { return this == FALSE; }
  public boolean isDefault() { return this == DEFAULT; }
}
