// Stand-in for NeoForge: the physical side a class belongs to.
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
