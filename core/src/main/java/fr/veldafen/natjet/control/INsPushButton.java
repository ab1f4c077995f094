package fr.veldafen.natjet.control;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsButton;
import fr.veldafen.natjet.behavior.INsIconPositionable;
import fr.veldafen.natjet.behavior.INsTransparencySettable;
import fr.veldafen.natjet.behavior.INsWorkFlowable;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

/**
 * Push button: a caption and icons; a click fires an NsExecutedEvent or runs a transition.
 */
@NsCopyright
public interface INsPushButton extends INsButton, INsIconPositionable, INsTransparencySettable, INsWorkFlowable
{
	/**
	 * Property keys of the push button. The keys from Caption to TransparencyFixedColor are shared
	 * by every button (toggle button, menu button, check box, radio button).
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey
	{
		/**
		 * Caption through TransparencyFixedColor are shared by every button, so a key added to
		 * that range changes what every button reads.
		 */
		Caption, ReadOnly, NoFocusOnPointer, ShortCut, IconPosition, RolloverIcon, PressedIcon, DisabledIcon,
		Transition, TransitionType, TransparencyMode, TransparencyPixelCorner, TransparencyFixedColor,
		/**
		 * PushButtonType is the only key here not shared by the other buttons. It stays after the
		 * shared range, and a new shared key goes before it.
		 */
		PushButtonType
	}

	/**
	 * How the button is drawn.
	 */
	enum PushButtonType
	{
		Button, Link, Url
	}

	/** @return how the button is drawn. */
	PushButtonType getPushButtonType();

	/** @param type how the button is drawn. */
	void setPushButtonType(PushButtonType type);
}
