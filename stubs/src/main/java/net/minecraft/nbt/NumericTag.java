// Stand-in for Minecraft: a numeric tag holding one boxed number.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
  protected final Number value;
  protected NumericTag(Number value) { this.value = value; }
  public long getAsLong() { return value.longValue(); }
  public int getAsInt() { return value.intValue(); }
  public byte getAsByte() { return value.byteValue(); }
  public double getAsDouble() { return value.doubleValue(); }
  public float getAsFloat() { return value.floatValue(); }
  public Number getAsNumber() { return value; }
  public NumericTag copy() { return this; }
  public boolean equals(Object o) { return o != null && o.getClass() == getClass() && value.equals(((NumericTag) o).value); }
  public int hashCode() { return value.hashCode(); }
  /**
   * Int tags print with an i suffix here; vanilla SNBT gives ints no suffix.
   */
  public String toString() { return value + " bsiLfd".substring(getId(), getId() + 1).trim(); }
  public String getAsString() { return value.toString(); }
}
