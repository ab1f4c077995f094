package fr.veldafen.natjetinternal.behavior;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsMenuCarrying;
import fr.veldafen.natjet.behavior.INsMenuElementModel;
import fr.veldafen.natjet.behavior.INsMenuItemModel;
import fr.veldafen.natjet.behavior.INsSelectionable;
import fr.veldafen.natjet.event.NsEvent;
import fr.veldafen.natjet.event.NsExecutedEvent;
import fr.veldafen.natjet.event.NsMenuEventContext;
import fr.veldafen.natjet.event.NsSelectedEvent;
import fr.veldafen.natjetinternal.window.IPvForm;

import java.io.Serializable;
import java.util.List;

/**
 * Implementation side of an element carrying a menu: the content can be saved before a change
 * and given back, and the native menu is rebuilt at once on demand. The choice of an item in the
 * native menu goes to an {@link IMenuItemListener}.
 */
@NsCopyright
public interface IPvMenuCarrying extends INsMenuCarrying
{
	/**
	 * @return a copy of the content of the root menu, to give back with
	 *         {@link #restoreMenuContent(List)}.
	 */
	List<INsMenuElementModel> saveMenuContent();

	/**
	 * Gives back a content saved by {@link #saveMenuContent()}.
	 */
	void restoreMenuContent(List<INsMenuElementModel> menuContent);

	/**
	 * Rebuilds the native menu from the content at once.
	 */
	void refreshMenuImmediately();

	/**
	 * Receives the choices made in a native menu.
	 */
	interface IMenuItemListener extends Serializable
	{
		/** An item is executed. */
		void triggerMenuItem(INsMenuItemModel item);

		/** An item is selected (switch menus) without being executed. */
		void triggerSelectMenuItem(INsMenuItemModel item);
	}

	/**
	 * Choices made in the menu of a component: an executed event of the component, carrying the
	 * item as context; a selection first selects the item in the component when it is
	 * selectionable, then fires a selected event.
	 */
	class ComponentItemListener implements IMenuItemListener
	{
		/**
		 * Listeners are Serializable through IMenuItemListener; the fixed version keeps saved
		 * listeners readable while the fields stay the same.
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * This component is both the source of the events and the one firing them; it must be
		 * serializable for the listener to be.
		 */
		private final IPvComponent component;

		public ComponentItemListener(IPvComponent component)
		{
			this.component = component;
		}

		/** @return the component carrying the menu. */
		public IPvComponent getComponent()
		{
			return component;
		}

		@Override
		public void triggerMenuItem(INsMenuItemModel item)
		{
			// A null or disabled item fires nothing, so a native menu still showing a disabled
			// item cannot execute it.
			if (item == null || !item.isEnabled())
				return;
			NsExecutedEvent event = new NsExecutedEvent(component, item.getId());
			event.internalSetFromGui();
			event.setContextInfo(new NsMenuEventContext(item));
			component.generateEvent(event);
		}

		@Override
		@SuppressWarnings("unchecked")
		public void triggerSelectMenuItem(INsMenuItemModel item)
		{
			if (item == null || !item.isEnabled())
				return;
			// The item is selected in the component before the event, so listeners of the selected
			// event already see it selected.
			if (component instanceof INsSelectionable)
				((INsSelectionable<?, INsMenuItemModel>) component).setSelected(item);
			NsSelectedEvent event = new NsSelectedEvent(component, item.getId());
			event.internalSetFromGui();
			event.setContextInfo(new NsMenuEventContext(item));
			component.generateEvent(event);
		}
	}

	/**
	 * Choices made in the context menu of a form: the executed (or selected) event goes to the
	 * listeners of the form, with the item as context.
	 */
	class FormMenuItemListener implements IMenuItemListener
	{
		private static final long serialVersionUID = 1L;

		private final IPvForm form;

		public FormMenuItemListener(IPvForm form)
		{
			this.form = form;
		}

		/** @return the form peer carrying the menu. */
		public IPvForm getForm()
		{
			return form;
		}

		@Override
		public void triggerMenuItem(INsMenuItemModel item)
		{
			if (item == null || !item.isEnabled())
				return;
			// The delegate form, not the peer, is the source, and fire hands the event to that
			// same delegate.
			NsExecutedEvent event = new NsExecutedEvent(form.getDelegateForm(), item.getId());
			event.internalSetFromGui();
			event.setContextInfo(new NsMenuEventContext(item));
			fire(event);
		}

		@Override
		public void triggerSelectMenuItem(INsMenuItemModel item)
		{
			if (item == null || !item.isEnabled())
				return;
			NsSelectedEvent event = new NsSelectedEvent(form.getDelegateForm(), item.getId());
			event.internalSetFromGui();
			event.setContextInfo(new NsMenuEventContext(item));
			fire(event);
		}

		/**
		 * Both kinds of event go to the delegate form, the object they also name as source.
		 */
		private void fire(NsEvent event)
		{
			form.getDelegateForm().generateEvent(event);
		}
	}
}
