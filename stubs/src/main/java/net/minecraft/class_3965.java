package net.minecraft;

// Stand-in for Minecraft's BlockHitResult: the block the player aims at.
public class class_3965 {
}
