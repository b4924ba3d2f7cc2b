// Stand-in for the AndEngine (GLES1) engine, which no registry serves: it renders nothing and keeps
// only what the game's activities call. It declares no member named like the activities' own
// methods that their anonymous sprites call unqualified.
package org.anddev.andengine.entity;

import java.util.ArrayList;

public class Entity {
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private float mX, mY;
	private boolean mVisible = true;
	private Object mUserData;

	public Entity(final float pX, final float pY) {
		this.setPosition(pX, pY);
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	public boolean isVisible() {
		return this.mVisible;
	}

	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	public Object getUserData() {
		return this.mUserData;
	}

	public void attachChild(final Entity pChild) {
		this.mChildren.add(pChild);
	}

	public int getChildCount() {
		return this.mChildren.size();
	}

	public Entity getChild(final int pIndex) {
		return this.mChildren.get(pIndex);
	}
}
