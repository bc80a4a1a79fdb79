// Stand-in for NeoForge: events that go on the mod bus.
package net.neoforged.fml.event;

public interface IModBusEvent {}
