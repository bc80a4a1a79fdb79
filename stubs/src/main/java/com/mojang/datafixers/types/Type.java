// Stand-in for Minecraft: DataFixerUpper type descriptor (only passed as null to block entity type builders).
package com.mojang.datafixers.types;

public abstract class Type<A> {}
