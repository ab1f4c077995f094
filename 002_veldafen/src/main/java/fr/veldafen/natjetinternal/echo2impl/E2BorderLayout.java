/*
 * Builds the Echo2 side of a border layout: an NSBorderLayout whose five regions are wrapped as
 * E2LayoutContainers and whose four internal grid separators are wrapped as
 * E2BorderLayoutSeparators. The constructor hands both arrays to the NsBorderLayout delegate and
 * adds the layout to the parent delegate's factory container. initForm later applies load
 * properties through PvBorderLayout.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSBorderLayout;
import fr.veldafen.natjet.echo.app.GridPane;
import fr.veldafen.natjet.window.NsBorderLayout;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjetinternal.window.IPvBorderLayout;
import fr.veldafen.natjetinternal.window.IPvLayoutSeparator;
import fr.veldafen.natjetinternal.window.PvBorderLayout;

import java.util.Map;

@NsCopyright
public class E2BorderLayout extends E2CompositeLayout
						    implements IPvBorderLayout {

	public E2BorderLayout(NsBorderLayout delegate, NsLayoutContainer parentDelegate) {
		super(delegate);
		NSBorderLayout nativeBorderLayout = null;
		GridPane.GridPaneSeparator topSplit = null;
		GridPane.GridPaneSeparator bottomSplit = null;
		GridPane.GridPaneSeparator leftSplit = null;
		GridPane.GridPaneSeparator rightSplit = null;
		// Slot order is top, bottom, left, right, center, and this is the order the delegate
		// receives in setLayoutContainers.
		E2LayoutContainer[] layouts = new E2LayoutContainer[5];
		// Create native component NSBorderLayout
		nativeBorderLayout = new NSBorderLayout();
		// Create children LayoutContainers
		layouts[0] = new E2LayoutContainer(this, nativeBorderLayout.getTopContainer());
		layouts[1] = new E2LayoutContainer(this, nativeBorderLayout.getBottomContainer());
		layouts[2] = new E2LayoutContainer(this, nativeBorderLayout.getLeftContainer());
		layouts[3] = new E2LayoutContainer(this, nativeBorderLayout.getRightContainer());
		layouts[4] = new E2LayoutContainer(this, nativeBorderLayout.getCenterContainer());
		// Get internal GridPaneSeparators
		topSplit = nativeBorderLayout.getTopSeparator();
		bottomSplit = nativeBorderLayout.getBottomSeparator();
		leftSplit = nativeBorderLayout.getLeftSeparator();
		rightSplit = nativeBorderLayout.getRightSeparator();
		// Control default dimensions
		topSplit.setPosition(0);
		bottomSplit.setPosition(0);
		leftSplit.setPosition(0);
		rightSplit.setPosition(0);
		// Set native component
		setNativeForm(nativeBorderLayout);
		// Add BorderLayout to LayoutContainer
		E2LayoutContainer parentContainer = (E2LayoutContainer)parentDelegate.getFactoryContainer();
		parentContainer.addContent(this);
		// Set NsBorderLayout container delegates
		delegate.setLayoutContainers(layouts);
		// Create and set NsBorderLayout separator delegates
		IPvLayoutSeparator[] separators = new IPvLayoutSeparator[4];
		// Each adapter forwards to one native GridPaneSeparator, and the array order top, bottom,
		// left, right matches the order of the separator getters above.
		separators[0] = new E2BorderLayoutSeparator(topSplit, NsBorderLayout.NsBorderArea.Top, this);
		separators[1] = new E2BorderLayoutSeparator(bottomSplit, NsBorderLayout.NsBorderArea.Bottom, this);
		separators[2] = new E2BorderLayoutSeparator(leftSplit, NsBorderLayout.NsBorderArea.Left, this);
		separators[3] = new E2BorderLayoutSeparator(rightSplit, NsBorderLayout.NsBorderArea.Right, this);
		delegate.setLayoutSeparators(separators);
	}

	
	@Override
	public NsBorderLayout getDelegateForm() {
		return (NsBorderLayout)super.getDelegateForm();
	}

	@Override
	public void initForm(Map<String, Object> properties) {
		// The superclass initialisation runs first, then border-specific load properties are
		// applied to the NsBorderLayout delegate.
		super.initForm(properties);
		PvBorderLayout.setLoadProperties(getDelegateForm(), properties);
	}

}
