package fr.veldafen.natjet.dataobject;

import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsPropertiesLoadable;
import fr.veldafen.natjet.control.INsDataObjectConstants;
import fr.veldafen.natjet.dataobject.exception.DataObjectException;
import fr.veldafen.natjet.dataobject.exception.DataObjectIdNotFoundException;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.behavior.IPvNameable;
import fr.veldafen.natjetinternal.mappingBeanUtils.MappingBinder;
import fr.veldafen.natjetinternal.util.PvPropertiesMapFactory;

import java.util.List;
import java.util.Map;

/**
 * Le type d'un élément de donnée
 */
public interface INsDataObject extends IPvNameable, INsPropertiesLoadable {

	/**
	 * Les propriétés d'un infoObjet
	 */
	enum properties implements PvPropertiesMapFactory.PropertyKey {
		//Propriétés

		/**
		 * formulaire parent
		 */
		ParentForm,
		/**
		 * une classe de bean
		 */
		BeanClass,
		/**
		 * Une liste des composants de liaison
		 */
		ListBinders,
		/**
		 * Un mode de persistance
		 */
		PersistenceMode,
		/**
		 * de simuler les opérations persistantes
		 */
		AutoCommit
	}

	/**
	 * Le formulaire d'un composant de contrôle
	 * @param form le formulaire parent
	 */
	void setParentForm(NsForm form);

	/**
	 * @return le formulaire parent
	 */
	NsForm getParentForm();

	/**
	 * Une classe de bean
	 * @param beanClassName le nom d'une classe
	 */
	void setBeanClass(String beanClassName);

	/**
	 * @return une classe de bean
	 */
	String getBeanClass();

	/**
	 * Un mode de persistance
	 * @param persistenceMode le mode de persistance
	 */
	void setPersistenceMode(INsDataObjectConstants.PersistenceMode persistenceMode);

	/**
	 * @return un mode de persistance
	 */
	INsDataObjectConstants.PersistenceMode getPersistenceMode();

	/**
	 * Une liste de binders
	 * @deprecated
	 * @param listBinders la liste de binders
	 */
	@Deprecated
	void setListBinders(MappingBinder[] listBinders);

	/**
	 * @deprecated
	 * @return une liste de binders
	 */
	@Deprecated
	MappingBinder[] getListBinders();

	/**
	 * Une liaison entre les attributs d'un POJO et un composant.
	 * Une liaison dans les deux sens de lecture/écriture est effectué.
	 * @param pathProperty Le nom de propriété lié au composant. Exemple : stringField, stringField.subField,
	 *                    persistentMap[key].stringField, persistentArray[indice].stringField...
	 * @param component Le composant lié
	 * @see #setBinder(String, fr.veldafen.natjet.behavior.INsComponent, fr.veldafen.natjet.dataobject.INsDataObject.DataObjectDirection)
	 */
	void setBinder(String pathProperty, INsComponent component);

	/**
	 * Une liaison entre les attributs d'un POJO et un composant
	 * @param pathProperty Le nom de propriété lié au composant. Exemple: stringField, stringField.subField,
	 * persistentMap[key].stringField, persistentArray[indice].stringField, ...
	 * @param component Le composant lié
	 * @param direction La direction de la liaison.
	 */
	void setBinder(String pathProperty, INsComponent component, DataObjectDirection direction);

	/**
	 * Retourne la liste des composants liés au DataObject.
	 * @return List<INsComponent> La liste des composants liés au DataObject.
	 */
	List<INsComponent> getBoundComponents();

	/**
	 * Attache un bean
	 * @param bean un type de bean
	 */
	void setBean(Object bean);

	/**
	 * @return Un bean attaché à un elément
	 */
	Object getBean();

	/**
	 * charge les informations à partir d'un bean donné
	 * @param bean l'objet à partir duquel ont récupère et on charge l'info
	 */
	void loadFromBean(Object bean);

	/**
	 * Sauvegarde les informations dans un bean donné
	 * @param bean l'objet où l'on sauvegarde les informations
	 */
	void saveToBean(Object bean);

	/**
	 * Charge les informations à partir d'un bean
	 */
	void loadFromBean();

	/**
	 * Sauvegarde les informations dans un bean attaché à l'élément
	 */
	void saveToBean();

	/**
	 * Réinitialise un objet. <br/>
	 * <pre>
	 * fonctionne sous différentes conditions :-les bindings restent inchangés
	 * -les requêtes concernant l'objet sont affectées.
	 */
	void reset();

	/**
	 * Remplit ou rafraîchit un objet à partir d'un identifiant perdu dans la base de donnée
	 * @param id l'identifiant de l'objet à charger.
	 * @throws DataObjectIdNotFoundException
	 */
	void getFromDatabase(Object id) throws DataObjectIdNotFoundException;

	/**
	 * Sauvegarde l'objet dans la base de donnée par rapport à son type de persistance.
	 * Par défaut, cette méthode est appelée pour les objets persistant dans
	 * NatOrb pour, soit sauvegarder l'objet s'il exite déjà dans le NatOrbSession, soit enregistrer et sauver
	 * l'objet si il n'est pas trouvé dans le NatOrbSession.
	 * @throws DataObjectException
	 */
	void saveToDatabase() throws DataObjectException;

	/**
	 * Rend disponibles les opérations persistantes constatées et complète si nécessaire.
	 * @param autoCommit true si les opérations persistantes sont constatées et complètées
	 */
	void setAutoCommit(boolean autoCommit);

	/**
	 * @return vrai si les opérations sont rendues persistantes et contrôlées
	 */
	boolean isAutoCommit();

	/**
	 * Détruit l'objet de la base de donnée par rapport à son type de persistance.
	 * Par défault, cette méthode est appelée pour les objets persistants de NatOrb pour enlever l'objet s'il est déjà
	 * inséré dans la NatOrbSession, sinon il est supprimé de la base de donnée.
	 * @throws DataObjectException
	 */
	void deleteFromDataBase() throws DataObjectException;

	/**
	 * @return vrai si le dataobject a été synchronisé avec le bean
	 */
	boolean isSynchronized();

	/**
	 *
	 * @param loadProperties des propriétés pour charger les données.
	 */
	void setLoadProperties(Map<String, Object> loadProperties);

	/**
	 * Retourne vrai si le DataObject est actif.
	 * @return boolean vrai si le DataObject et tous les composants liés sont actifs.
	 */
	boolean isEnabled();

	/**
	 * Définit si le DataObject est actif.
	 * Si isEnabled vaut true, tous les composants et les méthodes associées sont également réactivés.
	 * Si isEnabled vaut false, tous les composants ainsi que les méthodes associées sont désactivés.
	 * @param newEnabled boolean indique si le DataObject est actif ou non.
	 */
	void setEnabled(boolean newEnabled);

	// ---------------------------------------------------------------
	// Propriété Visible.
	// ---------------------------------------------------------------

	/**
	 * Retourne vrai si le DataObject est visible
	 * @return boolean vrai si le DataObject est visible
	 */
	boolean isVisible();

	/**
	 * Défini si le DataObject est visible
	 * @param newvalue boolean indiquant si le DataObject est visible
	 */
	void setVisible(boolean newvalue);

	/**
	 * Retourne vrai si le DataObject est en lecture seule.
	 * @return boolean vrai si le DataObject is en lecture seule.
	 */
	boolean isReadOnly();

	/**
	 * Définit si le DataObject à être en lecture seule.
	 * Si isReadOnly vaut true, tous les composants reliés au DataObject sont en lecture seule.
	 * Si isReadOnly vaut false, les composants peuvent être ou en lecture et écriture ou en lecture seule, suivant leur propre valeur.
	 * @param readOnly boolean indiquant si le DataObject est en lecture seule.
	 */
	void setReadOnly(boolean readOnly);

	/**
	 * @return une liste d'instances
	 */
	Object[] getBeansContainedIn();

	/**
	 * Direction d'binding.
	 */
	enum DataObjectDirection {
		/**
		 * Components bound without an explicit direction get this value, both through
		 * setBinder(String, INsComponent) and in NsDataObject.
		 */
		Both,
		/**
		 * Only the bean-to-component direction is meant here, as used when loading from a bean.
		 */
		BeanToComponent,
		/**
		 * Only the component-to-bean direction is meant here, as used when saving to a bean.
		 */
		ComponentToBean
	}
}
