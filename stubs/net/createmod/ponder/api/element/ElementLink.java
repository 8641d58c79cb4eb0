// Stand-in for Ponder's ElementLink: a handle to an element that later instructions change.
package net.createmod.ponder.api.element;

public record ElementLink<T>(T element) {
}
