// Stands in for AndEngine's TextureManager; there are no GL textures here.
package org.andengine.opengl.texture;

public class TextureManager {
}
