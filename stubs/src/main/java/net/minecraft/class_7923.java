package net.minecraft;

// Stand-in for Minecraft's Registries, with a few vanilla items.
public final class class_7923 {
	/**
	 * Only five items exist here, each with fixed use results, and any other id resolves to air
	 * through the registry's default.
	 */
	public static final class_2378<class_1792> field_41178 = new class_2378<>();

	static {
		field_41178.register("air", new class_1792(class_1269.field_5811, class_1269.field_5811));
		field_41178.register("stick", new class_1792(class_1269.field_5811, class_1269.field_5811));
		field_41178.register("apple", new class_1792(class_1269.field_5812, class_1269.field_5811));
		field_41178.register("ender_pearl", new class_1792(class_1269.field_5812, class_1269.field_5811));
		field_41178.register("wheat_seeds", new class_1792(class_1269.field_5811, class_1269.field_5812));
	}
}
