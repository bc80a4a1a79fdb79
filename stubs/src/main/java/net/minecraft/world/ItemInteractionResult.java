// Stand-in for Minecraft: outcome of using an item on a block.
package net.minecraft.world;

public enum ItemInteractionResult {
	/**
	 * Has no CONSUME_PARTIAL value, unlike Minecraft.
	 */
	SUCCESS, CONSUME, PASS_TO_DEFAULT_BLOCK_INTERACTION, SKIP_DEFAULT_BLOCK_INTERACTION, FAIL;
	public boolean consumesAction() { return this == SUCCESS || this == CONSUME; }
	public InteractionResult result() { return this == SUCCESS ? InteractionResult.SUCCESS : this == CONSUME ? InteractionResult.CONSUME : this == FAIL ? InteractionResult.FAIL : InteractionResult.PASS; }
	public static ItemInteractionResult sidedSuccess(boolean client) { return client ? SUCCESS : CONSUME; }
}
