/**
 * Marks the Echo-based implementation package with the NsCopyright annotation.
 */
@NsCopyright
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
