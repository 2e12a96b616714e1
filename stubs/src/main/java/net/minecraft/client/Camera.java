// Stand-in for the game's Camera (nothing is drawn, so it carries nothing).
package net.minecraft.client;

public class Camera {
}
