package net.minecraft;

// Stand-in for Minecraft's BlockHitResult: usable if the block has its own use, like a door.
public record class_3965(boolean usable) {
}
