/*
 * Builds the native two-pane split layout for an NsSplitLayout delegate and wires it back into
 * that delegate. The constructor derives a native style from the direction and separator anchor,
 * installs the native form and registers with the parent container. It then creates two panes and
 * stores their containers in delegate order, swapped for an End anchor, and adds a separator
 * starting at position 100. initForm runs the base initialisation before the PvSplitLayout
 * properties.
 */
package fr.veldafen.natjetinternal.echo2impl;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.component.NSContentPane;
import fr.veldafen.natjet.component.NSSplitLayout;
import fr.veldafen.natjet.window.NsLayoutContainer;
import fr.veldafen.natjet.window.NsSplitLayout;
import fr.veldafen.natjetinternal.window.IPvSplitLayout;
import fr.veldafen.natjetinternal.window.PvSplitLayout;

import java.util.Map;

@NsCopyright
public class E2SplitLayout 
	extends E2CompositeLayout
	implements IPvSplitLayout
{

	public E2SplitLayout(NsSplitLayout delegate, NsLayoutContainer parentDelegate) 
	{
		super(delegate);
		
		// Style natif : 2/3 horizontal début/fin, 4/5 vertical début/fin
		int style;
		
		// A Begin anchor selects the forward native orientation for the direction; any other
		// anchor selects the reversed one.
		if ( delegate.getDirection() == NsSplitLayout.NsSplitDirection.Horizontal )
		{
			style =
				(delegate.getSeparatorAnchor() == NsSplitLayout.NsSplitAnchorType.Begin) ?
				NSSplitLayout.ORIENTATION_HORIZONTAL_LEFT_RIGHT :
				NSSplitLayout.ORIENTATION_HORIZONTAL_RIGHT_LEFT;
		}
		else
		{
			style =
				(delegate.getSeparatorAnchor() == NsSplitLayout.NsSplitAnchorType.Begin) ?
				NSSplitLayout.ORIENTATION_VERTICAL_TOP_BOTTOM :
				NSSplitLayout.ORIENTATION_VERTICAL_BOTTOM_TOP;
		}

		// Requires the parent's factory container to be an E2LayoutContainer.
		E2LayoutContainer parentContainer = (E2LayoutContainer) parentDelegate.getFactoryContainer();
		
		setNativeForm( new NSSplitLayout( style ) );
		
		// The native form is set before this layout registers with its parent.
		parentContainer.addContent(this);
		
		E2LayoutContainer[] layouts = new E2LayoutContainer[2];

		boolean reverse = delegate.getSeparatorAnchor() == NsSplitLayout.NsSplitAnchorType.End;
		
		// Split 1
		NSContentPane split1 = new NSContentPane(); 
        split1.getHtmlClass().add("debug-E2SplitLayout-area1");
		getNativeForm().add( split1 );
					
		// Split 2
		NSContentPane split2 =  new NSContentPane();
        split2.getHtmlClass().add("debug-E2SplitLayout-area2");
		getNativeForm().add( split2 );

		// With an End anchor, split1 becomes container 1 and split2 container 0, so the container
		// indices follow the anchor and not the native pane order.
		layouts[ reverse ? 1 : 0 ] = new E2LayoutContainer( this , split1 );
		layouts[ reverse ? 0 : 1 ] = new E2LayoutContainer( this , split2 );
		
		delegate.setLayoutContainers(layouts);
		// The separator wraps the native split form; its initial position is 100.
		delegate.setLayoutSeparator( new E2LayoutSeparator( (NSSplitLayout) getNativeForm() , this ) );
		delegate.getLayoutSeparator().setPosition( 100 );
		
	}

	public NsSplitLayout getDelegateForm() 
	{
		return (NsSplitLayout) super.getDelegateForm();
	}

	/**
	 * @see fr.veldafen.natjet.window.NsLayout#initForm(Map)
	 */
	public void initForm(Map<String,Object> properties) 
	{
		super.initForm(properties);
		
		PvSplitLayout.setLoadProperties(getDelegateForm(), properties);
	}
}
