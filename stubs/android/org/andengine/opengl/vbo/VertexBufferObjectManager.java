// Stands in for AndEngine's VertexBufferObjectManager; there are no GL buffers here.
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
