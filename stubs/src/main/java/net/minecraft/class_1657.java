package net.minecraft;

// Stand-in for Minecraft's PlayerEntity: the main hand and the cooldown manager.
public class class_1657 {
	private final class_1796 cooldownManager = new class_1796();
	private class_1799 mainHand = new class_1799(class_7923.field_41178.method_63535(class_2960.method_12829("air")));

	public class_1799 method_5998(class_1268 hand) {
		return this.mainHand;
	}

	public void method_6122(class_1268 hand, class_1799 stack) {
		this.mainHand = stack;
	}

	public class_1796 method_7357() {
		return this.cooldownManager;
	}
}
