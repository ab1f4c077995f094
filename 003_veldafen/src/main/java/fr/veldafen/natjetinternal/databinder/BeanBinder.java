package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsCaptionable;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsDateSelector;
import fr.veldafen.natjet.behavior.INsGuiElement;
import fr.veldafen.natjet.behavior.INsMultiSelectionable;
import fr.veldafen.natjet.behavior.INsTextable;
import fr.veldafen.natjet.behavior.INsUserDataBinded;
import fr.veldafen.natjet.control.INsCheckBox;
import fr.veldafen.natjet.control.INsComboBox;
import fr.veldafen.natjet.control.INsNumericalTextField;
import fr.veldafen.natjet.control.INsRadioButton;
import fr.veldafen.natjet.control.INsSpinner;
import fr.veldafen.natjet.control.INsTemplate;
import fr.veldafen.natjet.dataobject.INsDataObject;
import fr.veldafen.natjetinternal.BeanWrapperUtils;
import fr.veldafen.natjetinternal.application.IPvPrivateCom;
import fr.veldafen.natjetinternal.application.PvPrivateCom;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.BeansException;

/**
 * Binder de niveau supérieur de gestion de la liaison entre un modèle de donnée et plusieurs composants GUI.<br>
 * Le BeanBinder est le binder utilisé par les CompositeView ou les Forms (les 2 possédant un mode DataBinding).<br/>
 */
@NsCopyright
public class BeanBinder extends AbstractGUIDataBinder<INsGuiElement> {

	/** Le logger */
    private static final Log logger = LogFactory.getLog( BeanBinder.class );  

    /** Liste des binders fils */
    private List<AbstractGUIDataBinder<? extends INsGuiElement>> binders;

    /**
     * Construit un databinder racine.<br/>
     */
    public BeanBinder() {
        super();
        // A root binder has no field name, so it binds the wrapped instance itself.
        binders = new ArrayList<AbstractGUIDataBinder<? extends INsGuiElement>>();
    }

    /**
     * Construit un databinder partageant le modele de donnees
     * et associe a un objet metier def par dataFieldName reliee au modele de donnees
     * @param wrapper modele de donnees
     * @param dataFieldName champ du modele de donnees lie au BeanBinder
     */
    private BeanBinder( BeanWrapperImpl wrapper, String dataFieldName ) {
        // A child shares its parent's wrapper and reaches its bean through the dataFieldName path;
        // there is no component.
        super( null, wrapper, dataFieldName );
        binders = new ArrayList<AbstractGUIDataBinder<? extends INsGuiElement>>();
    }

    /**
     * Joute un binder au databinder.<br/>
     * @param binder
     */
    public void add( AbstractGUIDataBinder<? extends INsGuiElement> binder ) {
        if ( binder != null )
            binders.add( binder );
    }

    /**
     * Joute une collection de binder au databinder.<br/>
     * @param list
     */
    public void addAll( Collection<AbstractGUIDataBinder<? extends INsGuiElement>> list  ) {
        if ( list != null )
            binders.addAll( list );
    }

    /**
     * Crée le data binder adéquat à l'association du champ passé en paramètre avec le composant associé selon son type.<br/>
     * @param component Composant à associer au champs
     * @param fieldName Nom du chemin du champs dans l'objet métier
     * @return le binder créé, ou null si le type de composant n'est pas géré
     */
    private AbstractGUIDataBinder<? extends INsGuiElement> createBinding( INsComponent component, String fieldName ) {

        AbstractGUIDataBinder<? extends INsGuiElement> result = null;

        // The order of these checks decides the binder type: a component that implements several
        // interfaces gets the first match. For example, a numerical field that is also INsTextable
        // gets NumericalTextFieldBinder.
        if ( component instanceof INsUserDataBinded ) {
            result = new ObjectBinder( component, this.getDataModel(), fieldName );
        }
        else if ( component  instanceof INsTemplate ) {
            result = new TemplateBinder( (INsTemplate)component, this.getDataModel(), fieldName );
        }
        else if ( component instanceof INsNumericalTextField  ) {
            result =  new NumericalTextFieldBinder( (INsNumericalTextField) component, this.getDataModel(), fieldName );
        }
        else if ( component instanceof INsSpinner ) {
        	result = new SpinnerBinder( (INsSpinner)component, this.getDataModel(), fieldName );
        }
        else if ( component instanceof INsRadioButton ) {
        	result = new RadioButtonBinder( (INsRadioButton) component, this.getDataModel(), fieldName );
        }
        else if ( component instanceof INsComboBox ) {
        	// The "BBI" answer picks the bean-list combo binder; without an answer the default is
        	// false, which gives the ordinary ComboBoxBinder.
        	if ( component instanceof IPvPrivateCom && PvPrivateCom.answerBoolean( (IPvPrivateCom)component, "BBI", false ) ) {
        		result = new SelectionComboBoxBinder(  (INsComboBox)component, this.getDataModel(), fieldName ); // binding d'un combo box cablé par un bean list uniquement (pas une liste locale)
        	}
        	else { 
        		result =  new ComboBoxBinder(  (INsComboBox)component, this.getDataModel(), fieldName );
        	}
        }
        else if ( component instanceof INsCheckBox ) {
            result =  new CheckBoxBinder( (INsCheckBox) component, this.getDataModel(), fieldName );
        }
        else if ( component instanceof INsDateSelector ) {
            result =   new DateSelectorBinder( (INsDateSelector) component, this.getDataModel(), fieldName );
        }
        else if ( component instanceof INsCaptionable ) {
            result =  new CaptionableBinder( component, this.getDataModel(), fieldName );
         }        
        else if ( component instanceof INsTextable ) {
            result = new TextableBinder( component, this.getDataModel(), fieldName );
        }
		else if ( component instanceof INsMultiSelectionable ) {
			result = new MultiSelectionableBinder( (INsMultiSelectionable) component, this.getDataModel(), fieldName );
		}
		

        // Null when no type matches; addBinding then adds nothing.
        return result;
    }

    /**
     * Créé un data binding avec un composant existant de l'interface utilisateur.
     * @param component Composant
     * @param fieldName Nom du champs objet de données à liaisonner.
     * @return Data binding associant l'attribut de l'objet métier avec le composant de l'interface utilisateur
     */
    public AbstractGUIDataBinder<? extends INsGuiElement> addBinding( INsComponent component, String fieldName ) {

        AbstractGUIDataBinder<? extends INsGuiElement> binder = createBinding( component, fieldName );

        if ( binder != null )
            this.add( binder );

        return binder;
    }

    /**
     * Permet de créer un binding récursif sur un bean.
     * @param fieldName Nom du champs objet de données à liaisonner.
     * @return BeanBinder fils associé au champ
     */
    public BeanBinder addBeanBinder( String fieldName ) {
        // The child uses the same wrapper, so changing the root instance also changes what every
        // child sees.
        BeanBinder binder = new BeanBinder( this.getDataModel(), fieldName );
        this.add( binder );
        return binder;
    }
    
    /**
     * Retire un binder du databinder.<br/>
     * @param binder
     */
    public void remove( AbstractGUIDataBinder<? extends INsGuiElement> binder ) {
        binders.remove( binder );
    }

    /**
     * Retire une collection de binder du databinder.<br/>
     * @param list
     */
    public void removeAll( Collection<AbstractGUIDataBinder<? extends INsGuiElement>> list ) {
        if ( list != null )
            binders.removeAll( list );
    }

    /**
     * Nettoyage de la liste des binders.<br/>
     */
    public void clear() {
        binders.clear();
    }

    /**
     * Met à jour le modèle métier aves les données du composant GUI.<br/>
     */
	@Override
    public void pull() {
        for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
            // Binders whose direction is ComponentToBean are skipped on pull.
            if ( binder != null && binder.getDirection() != INsDataObject.DataObjectDirection.ComponentToBean )
                binder.pull();
        }
    }

    /**
     * Met à jour le composant GUI avec les données du modèle métier.<br/>
     */
	@Override
    public void push() {

        // Instanciation d'une nouvelle instance du JavaBean si l'objet attendu est nul.
        if ( this.getBeanInstance() == null ) {

            Class<?> type = this.getBeanClass();
            // The type cannot be resolved (no data model), so nothing is pushed.
            if ( type == null )
                return;

            try {
                this.getDataModel().setPropertyValue( this.getFieldName(), type.newInstance() );
            }
            catch ( BeansException e ) {
                logger.error( "Impossible de positionner une nouvelle instance pour le champ " + this.getFieldName() + ":" + e.getLocalizedMessage() );
                if ( logger.isTraceEnabled() )
                    logger.debug( e.getMessage(), e );

                return;
            }
            catch ( InstantiationException e ) {
                logger.error( "Impossible d'instantier une nouvelle instance pour le champ " + this.getFieldName() + ":" + e.getLocalizedMessage() );
                if ( logger.isTraceEnabled() )
                    logger.debug( e.getMessage(), e );

                return;
            }
            catch ( IllegalAccessException e ) {
                logger.error( "Impossible d'instantier une nouvelle instance pour le champ " + this.getFieldName() + ":" + e.getLocalizedMessage() );
                if ( logger.isTraceEnabled() )
                    logger.debug( e.getMessage(), e );

                return;
            }
        }

        for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
            // Binders whose direction is BeanToComponent are skipped on push.
            if ( binder != null && binder.getDirection() != INsDataObject.DataObjectDirection.BeanToComponent )
                binder.push();
        }
    }

    /**
     * Effectue un push avec une priorité.<br/>
     * Dans le cas ou le beans est null, il est automatiquement recréé
     * Dans le cas ou les beans sont différents de null, les priorités de transfert de données sont alors prises en compte pour le REINIT
     * On pusage en priorité les composants invisibles, desactivés et en lecture seule jusqu'a en fin pusage les composants en écriture.<br/>
     */
	private void pushPriority( int phase ) {

        // Instanciation d'une nouvelle instance du JavaBean si l'objet attendu est nul.
        if ( this.getBeanInstance() == null ) {
            
            // The missing bean is created only in phase 0, so it is built once across the four
            // phases; later phases stop here if it is still null.
            if ( phase != 0 )
                return;
            
            Class<?> type = this.getBeanClass();
            if ( type == null )
                return;

            try {
                this.getDataModel().setPropertyValue( this.getFieldName(), type.newInstance() );
            }
            catch ( BeansException e ) {
                logger.error( "Impossible de positionner une nouvelle instance pour le champ " + this.getFieldName() + ":" + e.getLocalizedMessage() );
                if ( logger.isTraceEnabled() )
                    logger.debug( e.getMessage(), e );

                return;
            }
            catch ( InstantiationException e ) {
                logger.error( "Impossible d'instantier une nouvelle instance pour le champ " + this.getFieldName() + ":" + e.getLocalizedMessage() );
                if ( logger.isTraceEnabled() )
                    logger.debug( e.getMessage(), e );

                return;
            }
            catch ( IllegalAccessException e ) {
                logger.error( "Impossible d'instantier une nouvelle instance pour le champ " + this.getFieldName() + ":" + e.getLocalizedMessage() );
                if ( logger.isTraceEnabled() )
                    logger.debug( e.getMessage(), e );

                return;
            }
        }

        for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
            if ( binder != null ) {
                // Child bean binders run the same phase recursively, so the whole tree finishes
                // one phase before the next phase starts.
                if ( binder instanceof BeanBinder ) { // Traitement recursif de pushDataPriority
                    ((BeanBinder)binder).pushPriority( phase );
                }
                else { // traitement du binder

                    // Phases 0 to 3 split the leaves into disjoint groups: invisible, then
                    // disabled, then read-only, then editable. Editable fields get their values
                    // last. Any other phase value pushes nothing.
                    switch ( phase ) {
                    case 0 : // Champs invisibles
                        if ( !binder.isVisible() )
                            binder.push();
                        break;
                    case 1 : // Champs visible mais desactive
                        if ( binder.isVisible() && !binder.isEnabled() )
                            binder.push();
                        break;
                    case 2 : // Champs visible mais en readonly
                        if ( binder.isVisible() && binder.isEnabled() && binder.isReadOnly() )
                            binder.push();
                        break;
                    case 3 : // Champs simplement visible (ecriture)
                        if ( binder.isVisible() && binder.isEnabled() && !binder.isReadOnly() )
                            binder.push();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Retourne le binder associé au champ de données passé en paramètre.<br/>
     * @param fieldName
     * @return le binder trouvé, sinon null
     */
    public AbstractGUIDataBinder<? extends INsGuiElement> getBinderFor( String fieldName  ) {

        if ( fieldName == null )
            return null;

        for( AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
            // Returns the first direct child with an equal field name; nested children are not
            // searched.
            if ( fieldName.equals( binder.getFieldName() ) )
                return binder;
        }
        return null;
    }

    /**
     * Retourne la liste des binders encapsulés dans le BeanBinder
     * pour enlever la liaison dans les cas des GridViews simple detail, ....
     * @return les binders fils
     */
    public Collection<AbstractGUIDataBinder<? extends INsGuiElement>> getBinders() {
        // Returns the live list, so any change made through it changes this binder.
        return binders;
    }

    /**
     * Reset du data model.<br/>
     */
    @Override
    public void reset() {
        // The default reset ignores direction, so every child is reset.
        reset( true );
    }

    /**
     * Reset du data model.<br/>
     */
    public void reset( boolean ignoreDirection ) {

        for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
            // When direction is respected, children whose direction is ComponentToBean are not
            // reset.
            if ( binder != null && ( ignoreDirection || binder.getDirection() != INsDataObject.DataObjectDirection.ComponentToBean ) )
                binder.reset();
        }
    }

    /**
     * Indique si le composant et l'objet de données en cours sont synchronisées.<br/>
     */
    @Override
    public boolean isSynchronized() {
    	for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
    		// Binders whose direction is BeanToComponent are not checked. An empty binder counts
    		// as synchronized.
    		if ( binder.getDirection() != INsDataObject.DataObjectDirection.BeanToComponent && ! binder.isSynchronized() ) {
    			return false;
    		}
		}
		return true;
    }

    /**
     * Retourne une liste des BeanBinder<b>FILS</b> directs.<br/>
     * @return les BeanBinder fils
     */
    public List<BeanBinder> getListChildrenBeanBinders() {
        List<BeanBinder> listResult = new ArrayList<BeanBinder>();

        for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
            if ( binder instanceof BeanBinder )
                listResult.add( (BeanBinder) binder );
        }
        return listResult;
    }
    
    /**
     * Retourne sous forme de liste d'objet les beans manipulés par le BeanBinder ainsi que ses beans binders filles.<br/>
     * Dans le cas, ou un beans n'est pas encore crée cet bean n'est pas ajouté à la liste.
     * @return les beans manipulés
     */
    public List<Object> getBeanNodes() {
        List<Object> beans = new ArrayList<Object>();

        Object rootObject = this.getBeanInstance();
        // When the root is missing, its descendants are not collected either.
        if ( rootObject != null ) { // If beans est null => beans pas cree. Il ne faut donc pas y ajouter
	        beans.add( rootObject );
	
	        for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
	            if ( binder instanceof BeanBinder ) {
	                beans.addAll( ((BeanBinder)binder).getBeanNodes() );
	            }
	        }
        }
        return beans;
    }

	/**
	 * Retourne la classe du bean lié à ce binder.
	 */
	public Class<?> getBeanClass() {
		if ( dataModel == null ) {
			return null;
		}
		if ( dataFieldName == null ) {
			// A root binder takes the wrapped class; a child takes the property type at its path.
			return dataModel.getWrappedClass();
		}
		return dataModel.getPropertyType( dataFieldName );
	}

	/**
	 * Crée un nouveau modèle de données pour la classe donnée.
	 */
	public void setBeanClass( Class<?> beanClass ) {
		if ( beanClass != null )
			dataModel = BeanWrapperUtils.createNewBeanWrapperImpl( beanClass );
		else
			dataModel = null;
	}

	/**
	 * Retourne l'instance du bean lié à ce binder.
	 */
	public Object getBeanInstance() {
		if ( dataModel == null ) {
			return null;
		}
		if ( dataFieldName == null ) {
			return dataModel.getWrappedInstance();
		}
		return dataModel.getPropertyValue( dataFieldName );
	}

	/**
	 * Affecte l'instance du bean lié à ce binder ; pour un binder racine, une instance vide est créée si bean est null.
	 */
	public void setBeanInstance( Object bean ) {
		// The first non-null instance creates the wrapper from its runtime class.
		if ( dataModel == null && bean != null ) { 
			setBeanClass( bean.getClass() );
		}
		if ( dataModel == null ) {
			return;
		}
		if ( dataFieldName == null ) {
			// A null bean on a root replaces the current instance with a fresh default instance,
			// built with the no-argument constructor. If that fails, the old instance is kept and
			// only a debug message is logged.
			if ( bean == null ) {
				try {
					if ( dataModel.getWrappedClass() != null ) {
						dataModel.setWrappedInstance( dataModel.getWrappedClass().newInstance() );
					}
				}
				catch ( InstantiationException e) {
					logger.debug( "Unable to create a new fresh instance of the bean." );
                    if ( logger.isTraceEnabled() )
                        logger.debug( e.getMessage(), e );
				}
					catch ( IllegalAccessException e) {
					logger.debug( "Unable to create a new fresh instance of the bean." );
                    if ( logger.isTraceEnabled() )
                        logger.debug( e.getMessage(), e );
				}
			}
			else {
				dataModel.setWrappedInstance( bean );
			}
		}
		else {
			// A child writes into the shared wrapper at its path, so the parent bean is changed.
			dataModel.setPropertyValue( dataFieldName, bean );
		}
	}

	/**
	 * @see fr.veldafen.natjetinternal.databinder.AbstractGUIDataBinder#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		// True only if every child is enabled. With no children the result is true.
		boolean result = true;
	    for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
	    	if ( binder != null ) {
	    		result = result && binder.isEnabled();
	    	}
	    }
	    return result; 
	}

	/**
	 * @see fr.veldafen.natjetinternal.databinder.AbstractGUIDataBinder#setEnabled(boolean)
	 */
	@Override
	public void setEnabled( boolean enabled ) {
	    for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
	    	if ( binder != null ) {
	    		binder.setEnabled( enabled );
	    	}
	    }
	}

	/**
	 * @see fr.veldafen.natjetinternal.databinder.AbstractGUIDataBinder#isVisible()
	 */
	@Override
	public boolean isVisible() {
		boolean result = true;
	    for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
	    	if ( binder != null ) {
	    		result = result && binder.isVisible();
	    	}
	    }
	    return result; 
	}

	/**
	 * @see fr.veldafen.natjetinternal.databinder.AbstractGUIDataBinder#setVisible( boolean )
	 */
	@Override
	public void setVisible( boolean newvalue ) {
	    for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
	    	if ( binder != null ) {
	    		 binder.setVisible( newvalue );
	    	}
	    }
	}

	/**
	 * @see fr.veldafen.natjetinternal.databinder.AbstractGUIDataBinder#isReadOnly()
	 */
	@Override
	public boolean isReadOnly() {
		boolean result = true;
	    for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
	    	if ( binder != null ) {
	    		result = result && binder.isReadOnly();
	    	}
	    }
	    return result; 
	}

	/**
	 * @see fr.veldafen.natjetinternal.databinder.AbstractGUIDataBinder#setReadOnly( boolean )
	 */
	@Override
	public void setReadOnly( boolean readOnly ) {
	    for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
	    	if ( binder != null ) {
	    		binder.setReadOnly( readOnly );
	    	}
	    }
	}
	
	/**
	 * On lit l'objet récursivement
	 */
	private void readObject( ObjectInputStream o ) throws IOException, ClassNotFoundException {
		o.defaultReadObject();
		
		// Pairs with writeObject: this is the extra object written after the default fields, and
		// it is null for children and empty roots.
		Object bean = o.readObject();
		// Only a root rebuilds a wrapper. A child's wrapper is null here until its root propagates
		// one down.
		if ( bean != null && dataFieldName == null ) { // Cas d'un dataModel récursif sans indicateur
			dataModel = BeanWrapperUtils.createNewBeanWrapperImpl( bean.getClass() );
		}
		else {
			dataModel = null;
		}
		if ( dataModel == null )
			return;
		
		dataModel.setWrappedInstance( bean );
		
		// Children are read before their parent's readObject returns, so the root overwrites their
		// null models here to restore one shared wrapper.
		propagateDataModelInHierarchy();
	}
	
	/**
	 * Propagation du dataModel partagé dans la hiérarchie, car après une désérialisation, chaque BeanBinder 
	 * possède un dataModel distinct
	 */
	private void propagateDataModelInHierarchy() {
	    for(AbstractGUIDataBinder<? extends INsGuiElement> binder : binders ) {
	    	// Every descendant, leaves included, gets the same wrapper instance, as push and pull
	    	// expect.
	    	binder.dataModel = dataModel;
	    	if ( binder instanceof BeanBinder ) {
	    		( (BeanBinder) binder).propagateDataModelInHierarchy();
	    	}
	    }
	}
	
	/**
	 * On écrit l'objet recursivement
	 */
	private void writeObject( ObjectOutputStream o ) throws IOException {
		o.defaultWriteObject();
		// Only the root writes the bean, because children reach the same bean through paths in
		// that shared wrapper.
		if ( dataModel != null && dataFieldName == null ) {
		    o.writeObject( dataModel.getWrappedInstance() );
		}
		else {
			o.writeObject( null );
		}
	}
}
