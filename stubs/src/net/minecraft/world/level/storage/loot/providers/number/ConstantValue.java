package net.minecraft.world.level.storage.loot.providers.number;

/** Stand-in for Minecraft's constant number provider. */
public record ConstantValue(float value) {

    public static ConstantValue m_165692_(float value) { return new ConstantValue(value); }
}
