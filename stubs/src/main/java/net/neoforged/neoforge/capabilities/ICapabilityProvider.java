// Stand-in for NeoForge: gives a capability of an object (item stack, block entity, entity) for a context.
package net.neoforged.neoforge.capabilities;

@FunctionalInterface
public interface ICapabilityProvider<O, C, T> { T getCapability(O object, C context); }
