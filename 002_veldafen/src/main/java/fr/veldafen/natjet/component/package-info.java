/**
 * Native components of the natjet web implementation: the widgets that the E2 peers create and
 * drive, built on the web component framework.
 */
@NsCopyright
package fr.veldafen.natjet.component;

import fr.veldafen.copyright.NsCopyright;
