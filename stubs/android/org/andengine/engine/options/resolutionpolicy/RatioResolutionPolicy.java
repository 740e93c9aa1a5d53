// Stands in for AndEngine's RatioResolutionPolicy (no letterboxing here).
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(float width, float height) {
	}
}
