package fr.veldafen.natjet.event;

import fr.veldafen.copyright.NsCopyright;

/**
 * Marks an event delivered to its listeners as soon as it is fired, even while the delivery of
 * events is locked (at the start of the application) and the other events wait in the queue.
 */
@NsCopyright
public interface INsSynchroneEvent {
}
