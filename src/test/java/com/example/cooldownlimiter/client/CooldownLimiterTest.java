/*
 * Runs the mod end to end by feeding console commands through Launcher and matching the lines the
 * game prints, plus one test that drives the client tick and the cooldown tracker directly. Every
 * test begins with no config file, and most write a JSON config first, because the cooldowns come
 * from what the mod reads at start-up. play runs one whole launch per call, and uses keeps the
 * printed use results and bar readings in order.
 */
package com.example.cooldownlimiter.client;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.launch.Launcher;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs, played through the launcher as the README's start command does. */
class CooldownLimiterTest {
	/**
	 * Relative to the working directory, which is also where FabricLoader.getConfigDir points, so
	 * the tests and the mod share this file.
	 */
	private static final Path CONFIG = Path.of("config", "cooldownlimiter.json");

	@BeforeEach
	void startWithoutConfig() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		// Without the file the mod starts with no stored cooldowns, unless the test writes one
		// first.
		Files.deleteIfExists(CONFIG);
	}

	private static List<String> play(String... commands) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each call is a whole game session: the commands become input lines, and Launcher defines
		// the game and mod classes anew in its own class loader, so static state such as the
		// tracker does not carry over from an earlier play.
		Launcher.launch(new ByteArrayInputStream(String.join("\n", commands).getBytes(UTF_8)), new PrintStream(out, true, UTF_8));
		return out.toString(UTF_8).lines().toList();
	}

	private static List<String> uses(List<String> output) {
		// Main prints every use and useon result as "<result>, cooldown bar <x.xx>".
		return output.stream().filter(line -> line.contains(", cooldown bar ")).toList();
	}

	@Test
	void modLoadsWithBothKeysInItsCategory() throws Exception {
		assertEquals(List.of("key key.cooldownlimiter.open_config = 93 in Cooldown Limiter", "key key.cooldownlimiter.toggle_enabled = -1 in Cooldown Limiter"), play());
	}

	@Test
	void openConfigKeyOpensTheScreenOnlyWhileNoneIsOpen() throws Exception {
		// The first press is consumed on the tick and opens the screen. The second press is made
		// while the screen is open and must open nothing, so the title line appears only once.
		List<String> output = play("key key.cooldownlimiter.open_config", "tick", "key key.cooldownlimiter.open_config", "tick");
		assertEquals(1, output.stream().filter("screen: Cooldown Limiter"::equals).count());
	}

	@Test
	void modMenuOpensTheFirstTwentyStoredEntriesAndSaveReturnsToIt() throws Exception {
		// Twenty-one entries with apple first: only the first twenty become slots, so item21 must
		// never be printed.
		String json = "{\"minecraft:apple\": 2.5";
		for (int i = 2; i <= 21; i++) {
			json += ", \"item" + i + "\": " + i;
		}
		Files.writeString(CONFIG, json + "}");
		List<String> output = play("modmenu", "save");
		assertTrue(output.contains("    Slot 1: minecraft:apple=2.5"));
		assertTrue(output.contains("    Slot 20: item20=20.0"));
		assertFalse(output.stream().anyMatch(line -> line.contains("item21")));
		// Save returns to the parent screen that Main passed in, titled Mods, so that screen is
		// the last one drawn.
		assertEquals("screen: Mods", output.get(output.size() - 1));
	}

	@Test
	void saveKeepsOnlyValidLinesAndWritesTheConfig() throws Exception {
		// The expected file has no stick or no_such_item entries, so an unknown id, a missing '=',
		// a non-number and zero are all dropped. Bare ids gain the minecraft namespace, and
		// apple's 3.0 comes from slot 7.
		play("key key.cooldownlimiter.open_config", "tick", "set 1 apple=1,5", "set 2 wheat_seeds=1", "set 3 no_such_item=2",
			"set 4 stick", "set 5 stick=abc", "set 6 stick=0", "set 7 minecraft:apple=3", "save");
		assertEquals("{\n  \"minecraft:apple\": 3.0,\n  \"minecraft:wheat_seeds\": 1.0\n}", Files.readString(CONFIG));
	}

	@Test
	void storedCooldownsAreReadAtStartAndABadFileGivesNone() throws Exception {
		Files.writeString(CONFIG, "{\"minecraft:apple\": 1}");
		// No tick passes between the two uses, so the second one is refused with the bar still
		// full.
		assertEquals(List.of("SUCCESS, cooldown bar 1.00", "FAIL, cooldown bar 1.00"), uses(play("hold apple", "use", "use")));
		// Empty, unparsable and non-object files all leave no cooldowns, so the apple succeeds and
		// its bar stays empty.
		for (String bad : List.of("", "not json", "[1]")) {
			Files.writeString(CONFIG, bad);
			assertEquals(List.of("SUCCESS, cooldown bar 0.00"), uses(play("hold apple", "use")), bad);
		}
	}

	@Test
	void toggleKeyTurnsTheLimiterOffAndClearsRunningTimers() throws Exception {
		Files.writeString(CONFIG, "{\"minecraft:apple\": 1}");
		List<String> output = play("hold apple", "use", "key key.cooldownlimiter.toggle_enabled", "tick", "use",
			"key key.cooldownlimiter.toggle_enabled", "tick", "use", "use");
		// 0.95 is 19/20: one of the 20 ticks of a one-second cooldown passed while the limiter was
		// off, and the use made while off started nothing new. After the limiter is switched back
		// on, the next use succeeds because the running timers were cleared.
		assertEquals(List.of("SUCCESS, cooldown bar 1.00", "SUCCESS, cooldown bar 0.95", "SUCCESS, cooldown bar 1.00", "FAIL, cooldown bar 1.00"), uses(output));
		assertEquals(List.of("action bar: Cooldown Limiter disabled", "action bar: Cooldown Limiter enabled"),
			output.stream().filter(line -> line.startsWith("action bar: ")).toList());
	}

	@Test
	void useInTheAirIsRefusedUntilTheCooldownRunsOut() throws Exception {
		Files.writeString(CONFIG, "{\"minecraft:apple\": 1.5}");
		// 1.5 s is 30 ticks. After 29 ticks the bar reads 1/30, printed as 0.03, and the use is
		// still refused, so it takes the 30th tick to end the cooldown. A stick has none, and its
		// PASS leaves the bar empty.
		assertEquals(List.of("SUCCESS, cooldown bar 1.00", "FAIL, cooldown bar 1.00", "FAIL, cooldown bar 0.03", "SUCCESS, cooldown bar 1.00", "PASS, cooldown bar 0.00"),
			uses(play("hold apple", "use", "use", "tick 29", "use", "tick", "use", "hold stick", "use")));
	}

	@Test
	void useOnABlockIsRefusedWhileTheCooldownRunsAndAPassOrTheBlocksOwnUseStartsNone() throws Exception {
		// Seeds pass in the air and start nothing. On a door, the block's own use succeeds without
		// a cooldown. Only the seeds' own use on a block starts one, and the use after it is
		// refused.
		Files.writeString(CONFIG, "{\"minecraft:wheat_seeds\": 1}");
		assertEquals(List.of("PASS, cooldown bar 0.00", "SUCCESS, cooldown bar 0.00", "SUCCESS, cooldown bar 1.00", "FAIL, cooldown bar 1.00"),
			uses(play("hold wheat_seeds", "use", "useon door", "useon", "useon")));
	}

	@Test
	void timersPauseWithoutAPlayerAndPullTheBarBack() {
		class_310 client = new class_310(System.out);
		new CooldownLimiterClient().onInitializeClient();
		ClientItemCooldownTracker tracker = ClientItemCooldownTracker.getInstance();
		class_1792 apple = class_7923.field_41178.method_63535(class_2960.method_12829("apple"));
		tracker.start(apple, 2);
		// There is no player yet, so these two ticks must not count down the timer.
		client.method_1574();
		client.method_1574();
		assertTrue(tracker.isBlocked(apple));
		client.field_1724 = new class_746();
		client.method_1574();
		assertTrue(tracker.isBlocked(apple));
		// method_1574 ticks the manager before the end-tick listeners run, so a cooldown placed on
		// it during this tick reads as full at tickDelta 0.
		assertEquals(1f, client.field_1724.method_7357().method_7905(new class_1799(apple), 0f));
		// The second tick with a player frees the apple, which shows that the timer of 2 counted
		// only the ticks that had a player.
		client.method_1574();
		assertFalse(tracker.isBlocked(apple));
	}
}
