package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Cloth Config's ConfigCategory.
public final class ConfigCategory {
	public final List<ConfigEntryBuilder.StringListEntry> entries = new ArrayList<>();

	/**
	 * Only string list entries are accepted here, while Cloth Config's category takes any kind of
	 * config entry.
	 */
	public void addEntry(ConfigEntryBuilder.StringListEntry entry) {
		this.entries.add(entry);
	}
}
