/**
 * Marks the echo2control package with the project's NsCopyright annotation.
 */
@NsCopyright
package fr.veldafen.natjetinternal.echo2control;

import fr.veldafen.copyright.NsCopyright;
