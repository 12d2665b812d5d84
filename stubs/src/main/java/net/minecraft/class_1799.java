package net.minecraft;

// Stand-in for Minecraft's ItemStack.
public class class_1799 {
	private final class_1792 item;

	public class_1799(class_1792 item) {
		this.item = item;
	}

	public class_1792 method_7909() {
		return this.item;
	}

	/**
	 * The context is ignored here, whereas Minecraft passes it to the item's own use.
	 */
	public class_1269 method_7981(class_1838 context) {
		return this.item.useOnBlockResult;
	}
}
