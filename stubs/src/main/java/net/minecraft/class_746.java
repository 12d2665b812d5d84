package net.minecraft;

// Stand-in for Minecraft's ClientPlayerEntity: messages go to the console.
public class class_746 extends class_1657 {
	public void method_7353(class_2561 message, boolean overlay) {
		class_310.method_1551().output.println((overlay ? "action bar: " : "chat: ") + message.method_10851());
	}
}
