package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import net.minecraft.class_2561;

// Stand-in for Cloth Config's ConfigEntryBuilder, its string field builder and string entry.
public final class ConfigEntryBuilder {
	public StringFieldBuilder startStrField(class_2561 name, String value) {
		return new StringFieldBuilder(name, value);
	}

	public static final class StringFieldBuilder {
		private final class_2561 name;
		private final String value;
		private Consumer<String> saveConsumer;

		private StringFieldBuilder(class_2561 name, String value) {
			this.name = name;
			this.value = value;
		}

		/**
		 * The tooltip is dropped here, unlike Cloth Config, which keeps it and shows it when the
		 * field is hovered.
		 */
		public StringFieldBuilder setTooltip(class_2561... tooltip) {
			return this;
		}

		public StringFieldBuilder setSaveConsumer(Consumer<String> saveConsumer) {
			this.saveConsumer = saveConsumer;
			return this;
		}

		public StringListEntry build() {
			return new StringListEntry(this.name, this.value, this.saveConsumer);
		}
	}

	public static final class StringListEntry {
		public final class_2561 name;
		public String value;
		private final Consumer<String> saveConsumer;

		private StringListEntry(class_2561 name, String value, Consumer<String> saveConsumer) {
			this.name = name;
			this.value = value;
			this.saveConsumer = saveConsumer;
		}

		public void save() {
			this.saveConsumer.accept(this.value);
		}
	}
}
