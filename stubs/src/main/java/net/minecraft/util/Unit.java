// Stand-in for Minecraft: the single "no value" value.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public enum Unit { INSTANCE; public static final Codec<Unit> CODEC = Codec.unit(INSTANCE); }
