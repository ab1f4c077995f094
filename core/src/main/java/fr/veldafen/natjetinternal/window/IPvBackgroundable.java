package fr.veldafen.natjetinternal.window;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.window.INsBackgroundable;

/**
 * Implementation side of a background: the changes made while a setting is in progress are
 * applied together when it ends.
 */
@NsCopyright
public interface IPvBackgroundable extends INsBackgroundable {

	/**
	 * @param inProgress true before a group of changes of the background, false after it (the
	 *            image is then updated)
	 */
	void backgroundSettingInProgress(boolean inProgress);
}
