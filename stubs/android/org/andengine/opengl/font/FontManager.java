// Stands in for AndEngine's FontManager; fonts need no GL management here.
package org.andengine.opengl.font;

public class FontManager {
}
