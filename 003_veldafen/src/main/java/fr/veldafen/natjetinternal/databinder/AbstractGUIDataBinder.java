package fr.veldafen.natjetinternal.databinder;

import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsGuiElement;
import fr.veldafen.natjet.behavior.INsWriteable;
import fr.veldafen.natjet.dataobject.INsDataObject;

import java.io.Serializable;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.NullValueInNestedPathException;

/**
 * Support commun à tous les types de liaison objet de données avec un composant d'IHM.<br/>
 *
 * @param <T> Type du composant
 */
@NsCopyright
public abstract class AbstractGUIDataBinder<T extends INsGuiElement> implements Serializable {

    /** Objet de données en mémoire */
    protected transient BeanWrapperImpl dataModel;
    /** Composant lié */
    protected T bindedComponent; 
    /** Champs modèle à injecter ou à récupérer la donnée */
    protected String dataFieldName;
    /**
     * Direction de la liaison. Composant vers bean, bean vers composant ou bidirectionnelle.
     */
    protected INsDataObject.DataObjectDirection direction;

    /**
     * Construction minimale du binder (necessaire a la deserialisation)
     */
    protected AbstractGUIDataBinder() {
        // Every field is null here; readObject in subclasses rebuilds the transient dataModel
        // after deserialization.
        this( null, null, null );
    }

    /**
     * Construit un binder entre le modèle de donnée et le composant.<br/>
     * @param bindedComponent Composant d'IHM à lié à un objet de données.
     * @param wrapper Modèle de données permettant l'accès au champ lié au composant affilié.
     * @param fieldName Nom du champs objet métier permettant d'accéder au composant affilié.
     */
    protected AbstractGUIDataBinder( T bindedComponent, BeanWrapperImpl wrapper, String fieldName ) {
        dataModel = wrapper;
        dataFieldName = fieldName;
        this.bindedComponent = bindedComponent;
        // Binding is bidirectional by default; BeanBinder filters pull and push on this value.
        this.direction = INsDataObject.DataObjectDirection.Both;
    }

    /**
     * Met à jour l'objet métier avec le compoant d'interface utilisateur.<br/>
     */
    public abstract void pull();

    /**
     * Met à jour le composant d'interface utilisateur affilié avec la donnée de l'objet mettier affilié.<br/>
     */
    public abstract void push();

    /**
     * Retourne le modèle de données encapsulé partagé par l'ensemble des binders d'un modèle de donnée.<br/>
     * Les bindder possèdent tous la m^me instance de modèle de données.<br/>
     * @return le modèle de données
     */
    public BeanWrapperImpl getDataModel() {
        return dataModel;
    }

    /**
     * Retourne le chemin de champs de données servant à accéder à la donnée dans le modèle.<br/>
     * @return le nom du champ
     */
    public String getFieldName() {
        return dataFieldName;
    }

    /**
     * The bound property's value, or null when an intermediate bean of its nested path is null,
     * as pull shows it; isSynchronized compares with this.
     */
    protected Object getBoundValue() {
        try {
            return getDataModel().getPropertyValue(getFieldName());
        } catch (NullValueInNestedPathException e) {
            return null;
        }
    }

    /**
     * Retourne le composant à associer au modèle de données.<br/>
     * @return le composant lié
     */
    public T getComponent() {
        return bindedComponent;
    }

    /**
     * Affecte un modèle de données au binder.<br/>
     * @param wrapper le modèle de données
     */
    protected void setDataModel( BeanWrapperImpl wrapper ) {
        dataModel = wrapper;
    }

    /**
     * Reset du data object (composant ou modele selon tranfert en cours)<br/>
     */
     public abstract void reset();

     /**
      * Permet de savoir si le data model est synchronisee avec le data object.<br/>
      * @return true si synchronisé
      */
     public abstract boolean isSynchronized();
     
    /**
     * Indique si le composant auquel est attaché le binder est activé.<br/>
     * @return true si activé
     */
    public boolean isEnabled() {
    	if ( bindedComponent instanceof INsComponent ) {
    		return ( (INsComponent) bindedComponent ).isEnabled();
    	}
		// Components that are not INsComponent count as disabled, which affects the push phases in
		// BeanBinder.
		return false; 
    }

    /**
     * Active ou désactive le composant sous-jacent au binder.<br/>
     * @param enabled
     */
    public void setEnabled( boolean enabled ) {
    	if ( bindedComponent instanceof  INsComponent ) {
    		 ( (INsComponent) bindedComponent ).setEnabled( enabled );
    	}
    }

    /**
     * Indique si le composant auquel est attaché le binder est visible.<br/>
     * @return true si visible
     */
    public boolean isVisible() {
    	if ( bindedComponent instanceof  INsComponent ) {
    		return ( (INsComponent) bindedComponent ).isVisible();
    	}
		// Components that are not INsComponent count as invisible, so phase 0 of pushPriority
		// pushes them.
		return false; 
    }

    /**
     * Permet de définir la visibilité du composant associé au binder.<br/>
     * @param newvalue true si le composant doit être visible
     */
    public void setVisible( boolean newvalue ) {
    	if ( bindedComponent instanceof  INsComponent ) {
    		( (INsComponent) bindedComponent ).setVisible( newvalue );
    	}
    }

    /**
     * Indique si le composant auquel est attaché le binder est en readonly.<br/>
     * @return true si en lecture seule
     */
    public boolean isReadOnly() {
    	if ( bindedComponent instanceof  INsWriteable ) {
    		return ( (INsWriteable) bindedComponent ).isReadOnly();
    	}
		// Components that are not writable count as editable, so they fall into phase 3 of
		// pushPriority when visible and enabled.
		return false; 
    }

    /**
     * Permet de définir la lecture seule du composant associé au binder.<br/>
     * @param readOnly true si le composant doit être en readonly, sinon false
     */
    public void setReadOnly( boolean readOnly ) {
    	if ( bindedComponent instanceof   INsWriteable  ) {
    		(  (INsWriteable)bindedComponent ).setReadOnly( readOnly );
    	}
    }

	/**
	 * Retourne la directionde la liaison
	 * @return la direction de la liaison.
	 */
	public INsDataObject.DataObjectDirection getDirection() {
		return direction;
	}

	/**
	 * Permet de préciser la direction de la liaison
	 * @param direction la direction de la liaison.
	 */
	public void setDirection( INsDataObject.DataObjectDirection direction ) {
		this.direction = direction;
	}
}
