// Stands in for AndEngine's IResolutionPolicy; the view here always fills the window.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
