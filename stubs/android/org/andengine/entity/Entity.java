// Stands in for AndEngine's Entity and its rectangular shapes: a node of the scene graph with a
// position (top left, relative to its parent), a size, colour, alpha, scale and rotation.
package org.andengine.entity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.andengine.entity.scene.ITouchArea;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.color.Color;

public class Entity implements ITouchArea {
	private volatile Entity parent;
	private final List<Entity> children = new CopyOnWriteArrayList<>();
	protected float x, y, width, height;
	private float red = 1, green = 1, blue = 1, alpha = 1, scale = 1, rotation;

	public Entity(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public void attachChild(Entity child) {
		if (child.parent != null) {
			throw new IllegalStateException("The entity already has a parent");
		}
		child.parent = this;
		children.add(child);
	}

	public boolean detachChild(Entity child) {
		if (child == null || !children.remove(child)) {
			return false;
		}
		child.parent = null;
		return true;
	}

	public boolean detachSelf() {
		Entity p = parent;
		return p != null && p.detachChild(this);
	}

	public void detachChildren() {
		for (Entity child : children) {
			child.parent = null;
		}
		children.clear();
	}

	public boolean hasParent() {
		return parent != null;
	}

	public Entity getParent() {
		return parent;
	}

	public Entity getChildByIndex(int index) {
		return children.get(index);
	}

	public int getChildCount() {
		return children.size();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setColor(float red, float green, float blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public void setColor(float red, float green, float blue, float alpha) {
		setColor(red, green, blue);
		this.alpha = alpha;
	}

	public void setColor(Color color) {
		setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
	}

	public Color getColor() {
		// This gives a new Color on each call, so changing it leaves the entity as it was, unlike
		// AndEngine, which returns the entity's own Color.
		return new Color(red, green, blue, alpha);
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public float getRotation() {
		return rotation;
	}

	/** Back to white, opaque, unscaled and unrotated. */
	public void reset() {
		// Only this entity's colour, scale and rotation go back; AndEngine's reset also resets the
		// children and the entity's modifiers and handlers.
		setColor(1, 1, 1, 1);
		setScale(1);
		rotation = 0;
	}

	/** One frame for this entity and, over a snapshot, its children. */
	public void onUpdate(float secondsElapsed) {
		// Only the children are run here; AndEngine's Entity first runs its own modifiers and
		// update handlers each frame.
		for (Entity child : children) {
			child.onUpdate(secondsElapsed);
		}
	}

	/** Scene point to this entity's own coordinates, through its parents (scale and rotation ignored). */
	@Override
	public float[] convertSceneToLocalCoordinates(float sceneX, float sceneY) {
		float localX = sceneX, localY = sceneY;
		for (Entity e = this; e != null; e = e.parent) {
			localX -= e.x;
			localY -= e.y;
		}
		return new float[] {localX, localY};
	}

	@Override
	public boolean contains(float sceneX, float sceneY) {
		float[] local = convertSceneToLocalCoordinates(sceneX, sceneY);
		return local[0] >= 0 && local[1] >= 0 && local[0] <= width && local[1] <= height;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
}
