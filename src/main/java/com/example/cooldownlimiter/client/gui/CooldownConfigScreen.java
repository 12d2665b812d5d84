package com.example.cooldownlimiter.client.gui;

import com.example.cooldownlimiter.client.config.CooldownConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_437;
import net.minecraft.class_7923;

@Environment(EnvType.CLIENT)
public final class CooldownConfigScreen {
	// Фиксированное число полей вида «id=секунды»; пустые поля при сохранении пропускаются.
	private static final int SLOT_COUNT = 20;

	private CooldownConfigScreen() {
	}

	public static class_437 create(class_437 parent) {
		ConfigBuilder builder = ConfigBuilder.create()
			.setParentScreen(parent)
			.setTitle(class_2561.method_43471("screen.cooldownlimiter.title"));
		ConfigEntryBuilder entryBuilder = builder.entryBuilder();

		ConfigCategory category = builder.getOrCreateCategory(class_2561.method_43471("category.cooldownlimiter"));

		// Only the first SLOT_COUNT stored entries get a field, and saving replaces them with
		// whatever the fields hold. Each entry shows as id=seconds, for example
		// "minecraft:apple=2.5".
		List<String> initial = CooldownConfig.getInstance().getAll().entrySet().stream()
			.map(entry -> entry.getKey() + "=" + entry.getValue())
			.toList();

		// Holder нужен, потому что Java-лямбда не может присвоить захваченную локальную переменную, а значение
		// поля меняется при каждом вводе — через него сохранение всегда увидит последний введённый текст.
		List<StringHolder> holders = new ArrayList<>();
		for (int i = 0; i < SLOT_COUNT; i++) {
			String value = i < initial.size() ? initial.get(i) : "";
			StringHolder holder = new StringHolder(value);
			holders.add(holder);
			// Slot labels count from 1.
			category.addEntry(entryBuilder.startStrField(class_2561.method_43469("screen.cooldownlimiter.slot", i + 1), value)
				.setTooltip(class_2561.method_43471("screen.cooldownlimiter.entries.tooltip"))
				.setSaveConsumer(newValue -> holder.value = newValue)
				.build());
		}

		// Reads the holders rather than the initial values, so edits made on the screen are what
		// get stored.
		builder.setSavingRunnable(() -> save(holders));

		return builder.build();
	}

	@Environment(EnvType.CLIENT)
	private static final class StringHolder {
		private String value;

		private StringHolder(String value) {
			this.value = value;
		}
	}

	/**
	 * Lines without '=', with an unknown id, with an unparsable number or with seconds <= 0 are
	 * dropped without notice.
	 */
	private static void save(List<StringHolder> holders) {
		Map<String, Double> parsed = new LinkedHashMap<>();
		for (StringHolder holder : holders) {
			String line = holder.value == null ? "" : holder.value.trim();
			if (line.isEmpty()) {
				continue;
			}
			int eq = line.indexOf('=');
			if (eq < 0) {
				continue;
			}
			String rawId = line.substring(0, eq).trim();
			// A decimal comma is accepted, so "2,5" parses as 2.5.
			String rawSeconds = line.substring(eq + 1).trim().replace(",", ".");
			java.util.Optional<class_1792> found = CooldownConfig.findItem(rawId);
			if (found.isEmpty()) {
				continue;
			}
			double seconds;
			try {
				seconds = Double.parseDouble(rawSeconds);
			} catch (NumberFormatException e) {
				continue;
			}
			if (seconds <= 0) {
				continue;
			}
			// Storing the canonical id merges "apple" and "minecraft:apple". With duplicates the
			// later slot's value wins, but the key keeps its first position.
			class_2960 id = class_7923.field_41178.method_10221(found.get());
			parsed.put(id.toString(), seconds);
		}

		// Entries past the last field are kept as they are.
		CooldownConfig.getInstance().getAll().entrySet().stream().skip(SLOT_COUNT).forEach(entry -> parsed.putIfAbsent(entry.getKey(), entry.getValue()));
		CooldownConfig.getInstance().replaceAll(parsed);
	}
}
