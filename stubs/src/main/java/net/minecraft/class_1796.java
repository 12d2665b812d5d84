package net.minecraft;

import java.util.HashMap;
import java.util.Map;

// Stand-in for Minecraft's ItemCooldownManager: the vanilla cooldown bar of each item.
public class class_1796 {
	private record Entry(int startTick, int endTick) {
	}

	/**
	 * Cooldowns are keyed by item here, while Minecraft keys them by the stack's cooldown group,
	 * so items sharing a group share one bar.
	 */
	private final Map<class_1792, Entry> entries = new HashMap<>();
	private int tick;

	public void method_62835(class_1799 stack, int duration) {
		this.entries.put(stack.method_7909(), new Entry(this.tick, this.tick + duration));
	}

	public float method_7905(class_1799 stack, float tickDelta) {
		Entry entry = this.entries.get(stack.method_7909());
		return entry == null ? 0f : Math.max(0f, (entry.endTick() - this.tick - tickDelta) / (entry.endTick() - entry.startTick()));
	}

	public void method_7903() {
		this.tick++;
		this.entries.values().removeIf(entry -> entry.endTick() <= this.tick);
	}
}
