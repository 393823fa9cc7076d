package com.as.common;

import java.io.Serializable;

/**
 * The base of every message the client sends to the clinic server. Messages are written with an
 * ObjectOutputStream, so each one is Serializable.
 */
public class BaseMessage implements Serializable {
}
