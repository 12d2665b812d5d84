package me.shedaniel.clothconfig2.gui;

import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder.StringListEntry;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

// Stand-in for Cloth Config's built screen: numbered text fields and a Save button.
public final class ClothConfigScreen extends class_437 {
	private final class_437 parent;
	private final Map<String, ConfigCategory> categories;
	private final Runnable savingRunnable;

	public ClothConfigScreen(class_2561 title, class_437 parent, Map<String, ConfigCategory> categories, Runnable savingRunnable) {
		super(title);
		this.parent = parent;
		this.categories = categories;
		this.savingRunnable = savingRunnable;
	}

	private List<StringListEntry> entries() {
		return this.categories.values().stream().flatMap(category -> category.entries.stream()).toList();
	}

	@Override
	public void render(PrintStream out) {
		super.render(out);
		this.categories.forEach((name, category) -> {
			out.println("  " + name);
			category.entries.forEach(entry -> out.println("    " + entry.name.method_10851() + ": " + entry.value));
		});
	}

	/**
	 * Fields are numbered from 1 across all categories in insertion order. Cloth Config's screen
	 * edits each entry in its own widget instead.
	 */
	public void setValue(int field, String value) {
		this.entries().get(field - 1).value = value;
	}

	public void save() {
		this.entries().forEach(StringListEntry::save);
		this.savingRunnable.run();
		class_310.method_1551().method_1507(this.parent);
	}
}
