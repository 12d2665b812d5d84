package net.minecraft;

import java.io.PrintStream;

// Stand-in for Minecraft's Screen, drawn as text.
public class class_437 {
	protected final class_2561 field_22785;

	public class_437(class_2561 title) {
		this.field_22785 = title;
	}

	public void render(PrintStream out) {
		out.println("screen: " + this.field_22785.method_10851());
	}
}
