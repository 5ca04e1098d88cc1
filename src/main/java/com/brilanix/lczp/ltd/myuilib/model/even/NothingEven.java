package com.brilanix.lczp.ltd.myuilib.model.even;

/**
 * EventBus event that carries nothing; screens subscribe to it so they have at least one
 * subscriber method.
 */
public class NothingEven {
}
