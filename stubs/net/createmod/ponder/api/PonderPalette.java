// Stand-in for Ponder's PonderPalette: the colours of outlines and texts.
package net.createmod.ponder.api;

public enum PonderPalette {
    WHITE, BLACK, RED, GREEN, BLUE
}
