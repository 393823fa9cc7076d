package com.as.interfaces;

/**
 * The listener a detail controller is created with.
 */
public interface ControllerListener {
}
