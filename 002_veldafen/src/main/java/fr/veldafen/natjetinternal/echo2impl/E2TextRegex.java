package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;

/**
 * Holds no members.
 */
@NsCopyright
public class E2TextRegex {

}
