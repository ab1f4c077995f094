package fr.veldafen.natjet.dataobject;

import fr.natsys.natorb.NatOrbSession;
import fr.natsys.natorb.OrbException;
import fr.natsys.natorb.utils.NatOrbUtil;
import fr.veldafen.copyright.NsCopyright;
import fr.veldafen.natjet.behavior.INsComponent;
import fr.veldafen.natjet.behavior.INsGuiElement;
import fr.veldafen.natjet.control.INsDataObjectConstants;
import fr.veldafen.natjet.dataobject.exception.DataObjectBadPersistenceModeFault;
import fr.veldafen.natjet.dataobject.exception.DataObjectException;
import fr.veldafen.natjet.dataobject.exception.DataObjectIdNotFoundException;
import fr.veldafen.natjet.dataobject.exception.DataObjectRuntimeException;
import fr.veldafen.natjet.exception.ENsRuntimeException;
import fr.veldafen.natjet.window.NsForm;
import fr.veldafen.natjetinternal.behavior.IPvPropertiesLoadable;
import fr.veldafen.natjetinternal.behavior.PvNameable;
import fr.veldafen.natjetinternal.behavior.PvPropertiesLoadable;
import fr.veldafen.natjetinternal.databinder.AbstractGUIDataBinder;
import fr.veldafen.natjetinternal.databinder.BeanBinder;
import fr.veldafen.natjetinternal.dataobject.PvDataObject;
import fr.veldafen.natjetinternal.mappingBeanUtils.MappingBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Le type de base pour un élément de donnée.
 */
@NsCopyright
public class NsDataObject extends PvNameable implements INsDataObject, IPvPropertiesLoadable, Serializable {

	/**
	 * logger
	 */
	private static final Log logger = LogFactory.getLog(NsDataObject.class);

	protected BeanBinder beanBinder = new BeanBinder();
	private boolean autoCommit = true;
	private INsDataObjectConstants.PersistenceMode persistenceMode;
	private NsForm form;
	private Object userData;

	/**
	 * Retourne les données utilisateur du DataObject.
	 * @return Object
	 */
	public Object getUserData() {
		return userData;
	}

	/**
	 * Enregistre des données utilisateur associées au DataObject
	 * @param newVal Object données utilisateur associées au DataObject
	 */
	public void setUserData(Object newVal) {
		userData = newVal;
	}

	/**
	 * Une liaison entre les attributs d'un POJO et un composant.
	 * Une liaison dans les deux sens de lecture/écriture est effectué.
	 * @param pathProperty Le nom de propriété lié au composant. Exemple : stringField, stringField.subField,
	 *                    persistentMap[key].stringField, persistentArray[indice].stringField...
	 * @param component Le composant lié
	 * @see #setBinder(String, fr.veldafen.natjet.behavior.INsComponent, fr.veldafen.natjet.dataobject.INsDataObject.DataObjectDirection)
	 */
	public void setBinder(String pathProperty, INsComponent component) {
		setBinder(pathProperty, component, DataObjectDirection.Both);
	}

	/**
	 * Une liaison entre les attributs d'un POJO et un composant.
	 * @param pathProperty Le nom de propriété lié au composant. Exemple : stringField, stringField.subField,
	 * 										persistentMap[key].stringField, persistentArray[indice].stringField...
	 * @param component Le composant lié
	 * @param direction La direction de la liaison.
	 */
	public void setBinder(String pathProperty, INsComponent component,
	                               DataObjectDirection direction) {
		BeanBinder currentBinder = beanBinder;

		// Empty segments are skipped, so "a..b" walks the same binders as "a.b". An empty path
		// binds nothing.
		StringTokenizer tokenizer = new StringTokenizer(pathProperty, ".");
		StringBuilder fieldName = new StringBuilder();

		while (tokenizer.hasMoreTokens()) {
			// Intermediate binders are keyed by the full prefix, not by the last segment. For
			// "a.b.c" the lookups are "a", then "a.b", and the component is bound under "a.b.c".
			if (fieldName.length() != 0) {
				fieldName.append(".");
			}
			fieldName.append(tokenizer.nextToken());
			if (tokenizer.hasMoreTokens()) {
				AbstractGUIDataBinder<? extends INsGuiElement> nextBinder =
						currentBinder.getBinderFor(fieldName.toString());
				// When no BeanBinder exists for a prefix yet, a child BeanBinder is added, so deep
				// paths can be bound before the intermediate beans exist.
				if (nextBinder instanceof BeanBinder) {
					currentBinder = (BeanBinder) nextBinder;
				} else {
					currentBinder = currentBinder.addBeanBinder(fieldName.toString());
				}
			} else {
				// Only the last segment receives the component, and the direction is set on the
				// binding that was just added.
				currentBinder.addBinding(component, fieldName.toString()).
						setDirection(direction);
			}
		}
	}

	/**
	 * Retourne la liste des composants liés au DataObject.
	 * @return List<INsComponent> La liste des composants liés au DataObject.
	 */
	public List<INsComponent> getBoundComponents() {
		// The list is rebuilt on every call. Only the root binder's own binders are scanned, and a
		// binder whose component is not an INsComponent is skipped.
		List<INsComponent> components = new ArrayList<>();

		if (beanBinder != null) {
			Collection<AbstractGUIDataBinder<? extends INsGuiElement>> binders = beanBinder.getBinders();
			for (AbstractGUIDataBinder<? extends INsGuiElement> binder : binders) {
				if (binder.getComponent() instanceof INsComponent) {
					components.add((INsComponent) binder.getComponent());
				}
			}
		}
		return components;
	}

	/**
	 * Attache un bean.
	 * @param p_bean L'objet bean
	 */
	public void setBean(Object p_bean) {
		// The previous bean is deregistered before the instance is swapped. Otherwise the NatOrb
		// registration of the old bean would be left behind.
		deregisterBean();
		beanBinder.setBeanInstance(p_bean);
		// Registration needs both NatOrb persistence and an open NatOrb session. Outside a session
		// the bean is attached but not registered.
		if (getPersistenceMode() == INsDataObjectConstants.PersistenceMode.NatOrb && NatOrbUtil.inSession()) {
			registerBean();
		}
	}

	/**
	 * @return Un bean attaché à un élément
	 */
	public Object getBean() {
		return beanBinder.getBeanInstance();
	}

	/**
	 * Charge les informations à partir du bean attaché
	 * @param reset si bien réinitialisé
	 */
	public void loadFromBean(boolean reset) {
		// With reset, bound state is cleared first, so fields the bean does not fill end up reset
		// instead of keeping stale values.
		if (reset) {
			beanBinder.reset(false);
		}
		beanBinder.pull();
	}

	/**
	 * Charge les informations à partir du bean attaché
	 */
	public void loadFromBean() {
		loadFromBean(true);
	}

	/**
	 * Charge dans le composant d'une partie d'une chaine de caractères à partir d'un bean
	 * @param pathPropriete::String une chaine de caractères
	 */
	public void loadFieldFromBean(String pathPropriete) throws DataObjectException {
		// Uses the same prefix walk as setBinder, but a missing intermediate BeanBinder throws
		// instead of being created.
		BeanBinder currentBinder = beanBinder;

		StringTokenizer tokenizer = new StringTokenizer(pathPropriete, ".");
		StringBuilder fieldName = new StringBuilder();

		while (tokenizer.hasMoreTokens()) {
			if (fieldName.length() != 0) {
				fieldName.append(".");
			}
			fieldName.append(tokenizer.nextToken());
			if (tokenizer.hasMoreTokens()) {
				AbstractGUIDataBinder<? extends INsGuiElement> nextBinder =
						currentBinder.getBinderFor(fieldName.toString());
				if (nextBinder instanceof BeanBinder) {
					currentBinder = (BeanBinder) nextBinder;
				} else {
					throw new DataObjectException("Unable to find bean binding for bean " + fieldName.toString());
				}
			} else {
				Collection<AbstractGUIDataBinder<? extends INsGuiElement>> binders = currentBinder.getBinders();
				// Every binder whose name equals the full path is pulled. If none matches, nothing
				// happens and no error is raised.
				for (AbstractGUIDataBinder<? extends INsGuiElement> binder : binders) {
					if (fieldName.toString().equals(binder.getFieldName())) {
						binder.pull();
					}
				}
			}
		}
	}

	/**
	 * Sauvegarde les informations dans le bean attaché
	 */
	public void saveToBean() {
		beanBinder.push();
	}

	/**
	 * Charge les informations à partir d'un bean donné
	 * @param p_bean permet de récupere les données contenues dans le bean.
	 * @param reset si vrai, les composants liés sont réinitialisés avant le chargement
	 */
	public void loadFromBean(Object p_bean, boolean reset) {
		// The bean is attached first so that the pull reads from it rather than from the previous
		// bean.
		setBean(p_bean);
		loadFromBean(reset);
	}

	/**
	 * Charge les informations à partir d'un bean donné
	 * @param p_bean p_bean permet de récupere les données contenues dans le bean.
	 */
	public void loadFromBean(Object p_bean) {
		loadFromBean(p_bean, true);
	}

	/**
	 * Sauvegarde les informations dans un bean donné.
	 * @param p_bean L'objet où sont sauvegardées les informations.
	 */
	public void saveToBean(Object p_bean) {
		// The bean is attached first so that the push writes into it. It stays attached
		// afterwards.
		setBean(p_bean);
		saveToBean();
	}

	/**
	 * Une classe de bean
	 * @param p_NsBeanClass p_NsBeanClass à partir des données affiche une classe de bean.
	 */
	public void setBeanClass(Class p_NsBeanClass) {
		// A fresh BeanBinder replaces the old one, so every binding made with setBinder is
		// dropped. Set the bean class before binding components.
		beanBinder = new BeanBinder();
		beanBinder.setBeanClass(p_NsBeanClass);
		beanBinder.reset();
	}

	/**
	 * @return la classe du bean
	 */
	public Class<?> getBeanClassObject() {
		return beanBinder.getBeanClass();
	}

	/**
	 * @return la classe du bean
	 */
	public String getBeanClass() {
		// Null when no bean class has been set.
		if (beanBinder.getBeanClass() == null) {
			return null;
		}

		return beanBinder.getBeanClass().getName();
	}

	/**
	 * Une classe de bean
	 * @param p_beanClassName le nom d'une classe de bean.
	 */
	public void setBeanClass(String p_beanClassName) {
		// A null name or an unknown class only logs, and the current binder and its bindings are
		// left unchanged.
		if (p_beanClassName == null) {
			logger.warn("dataObject " + getName() + " beanClassName is null");
			return;
		}
		try {
			// Loaded through the thread context class loader, so the class must be visible to the
			// calling thread.
			setBeanClass(Thread.currentThread().getContextClassLoader().loadClass(p_beanClassName));
		} catch (ClassNotFoundException e) {
			logger.error(p_beanClassName + " not found");
		}
	}

	/**
	 * Une liste de binders
	 * @param listBinders une liste de binders
	 * @deprecated
	 */
	@Deprecated
	public void setListBinders(MappingBinder[] listBinders) {
	}

	/**
	 * @return une liste de binders
	 * @deprecated
	 */
	@Deprecated
	public MappingBinder[] getListBinders() {
		return null;
	}

	/**
	 * Réinitialise un objet. <br/>
	 * fonctionne sous différentes conditions :<br/>
	 * - Les bindings restent inchangés<br/>
	 * - les requetes concernant l'objet sont affectées.<br/>
	 */
	public void reset() {
		// Bindings are kept and only the bean instance is cleared. It is deregistered before being
		// dropped.
		if (beanBinder != null) {
			deregisterBean();
			beanBinder.setBeanInstance(null);
			beanBinder.reset();
		}
	}

	/**
	 * Remplit ou rafraîchit un objet à partir d'un identifiant perdu dans la base de données
	 *
	 * @param p_id l'identifiant de l'objet à charger.
	 * @throws DataObjectIdNotFoundException
	 */
	public void getFromDatabase(Object p_id) throws DataObjectIdNotFoundException {
		// Throws at runtime unless the persistence mode is NatOrb; a null mode also fails.
		checkPersistenceMode();
		logger.debug("GetFromDatabase::Begin");

		Object beanUser = null;
		try {
			beanUser = NatOrbUtil.getSession().getOrbObjectRefreshed(beanBinder.getBeanClass(), p_id);
		} catch (OrbException e) {
			// NatOrb failures are rethrown unchecked, so callers only have to declare the
			// not-found case.
			ENsRuntimeException.throwENs(new DataObjectRuntimeException(
					"(bean class : " + getBeanClass() + ", dataObject : " + getName(), e));
		}
		if (beanUser == null) {
			String msg = "Object with id : \"" + p_id + "\" not found (bean class : " + getBeanClass() +
					", dataObject : " + getName();
			logger.debug(msg);
			throw new DataObjectIdNotFoundException(msg);
		}

		// Loads with reset, so the components reflect the fetched bean alone.
		loadFromBean(beanUser);
		logger.debug("GetFromDatabase::End");
	}

	/**
	 * Sauvegarde l'objet dans la base de données par rapport à son type de persistance.
	 * Par défaut, cette méthode est appelée pour les objets persistants dans
	 * NatOrb pour, soit sauvegarder l'objet s'il existe déjà dans le NatOrbSession,
	 * soit enregistrer et sauver l'objet s'il n'est pas trouvé dans le NatOrbSession.
	 */
	public void saveToDatabase() throws DataObjectException {
		checkPersistenceMode();
		NatOrbUtil.getSession();

		// With no bean attached, a new instance of the bean class is created so the component
		// values have a target.
		if (getBean() == null) {
			try {
				Object newInstance = createNewInstance();
				if (newInstance != null) {
					setBean(newInstance);
				} else {
					throw new DataObjectException("Error in " + getName() + ".saveToDatabase() : bean class is null");
				}
			} catch (InstantiationException e) {
				throw new DataObjectException("bean class : " + getBeanClass() + " cannot be instanciated (" +
						"for the dataObject : " + getName() + ")", e);
			} catch (IllegalAccessException e) {
				throw new DataObjectException("bean class : " + getBeanClass() + " cannot be accessed (for the " +
						"dataObject : " + getName() + ")", e);
			}
		}

		// Component values are pushed into the bean before it is persisted; reversing this order
		// would save the old bean state.
		saveToBean();

		updateAll();
	}

	/**
	 * @return un objet créé par Java
	 * @throws java.lang.InstantiationException
	 * @throws java.lang.IllegalAccessException
	 */
	@Deprecated
	protected Object createNewInstance() throws InstantiationException, IllegalAccessException {
		// Returns null when the data model wraps no class, and saveToDatabase turns that into a
		// DataObjectException.
		Class<?> beanUserClass = beanBinder.getDataModel().getWrappedClass();
		if (beanUserClass == null) {
			return null;
		}
		return beanUserClass.newInstance();
	}

	/**
	 * @param p_autoCommit vrai si les opérations sont rendues persistantes et contrôlées
	 */
	public void setAutoCommit(boolean p_autoCommit) {
		autoCommit = p_autoCommit;
	}

	/**
	 * @return vrai si les opérations persistante sont constatées
	 */
	public boolean isAutoCommit() {
		return autoCommit;
	}

	/**
	 * @return TypePersistanceMode les informations sur le type de persistance de l'objet.
	 */
	public INsDataObjectConstants.PersistenceMode getPersistenceMode() {
		return persistenceMode;
	}

	/**
	 * Définit le type de persistance de l'objet.
	 * @param mode Type de persistance de l'objet.
	 */
	public void setPersistenceMode(INsDataObjectConstants.PersistenceMode mode) {
		persistenceMode = mode;
	}

	/**
	 * @throws DataObjectBadPersistenceModeFault
	 */
	private void checkPersistenceMode() {
		// Any mode other than NatOrb, null included, fails here.
		if (persistenceMode != INsDataObjectConstants.PersistenceMode.NatOrb) {
			ENsRuntimeException.throwENs(new DataObjectBadPersistenceModeFault("Error : persistenceMode is \"" +
					getPersistenceMode() + "\" but it should be \"NatOrb\"."));
		}
	}

	/**
	 * Sauvegarde le bean et ses sous-beans dans NatOrb, puis enregistre le bean.
	 */
	public void updateAll() throws DataObjectException {
		try {
			// begin transation
			if (autoCommit) {
				NatOrbUtil.beginTransaction();
			}
			// Child beans are saved before their parent, depth first, so that nested beans are
			// stored before the bean that holds them.
			updateBeanBinder(beanBinder);
			registerBean();
			// commit transaction
			if (autoCommit) {
				NatOrbUtil.commitTransaction();
			}
		} catch (OrbException ex) {
			// Only OrbException triggers the rollback. Other runtime exceptions propagate without
			// it.
			if (autoCommit) {
				NatOrbUtil.rollbackTransaction();
			}
			throw new DataObjectException(ex);
		}
	}

	private void updateBeanBinder(BeanBinder binder) {
		// Post-order recursion: every descendant BeanBinder is saved before the binder itself.
		for (BeanBinder childBinder : binder.getListChildrenBeanBinders()) {
			updateBeanBinder(childBinder);
		}

		NatOrbUtil.getSession().saveOrUpdate(binder.getBeanInstance());
	}

	/**
	 * Supprime un objet de la base de données, et l'instance associée géré par le <code>NatOrbSession</code>
	 */
	public void deleteFromDataBase() throws DataObjectException {
		checkPersistenceMode();

		// Deleting with no bean attached is a silent no-op.
		if (getBean() == null) {
			return;
		}

		try {
			// begin transaction
			if (autoCommit) {
				NatOrbUtil.beginTransaction();
			}

			NatOrbUtil.getSession().delete(getBean());

			// commit transaction
			if (autoCommit) {
				NatOrbUtil.commitTransaction();
			}
			// Reset runs only after a successful delete and commit, so a failed delete leaves the
			// bean attached.
			reset();
		} catch (Exception e) {
			if (autoCommit) {
				NatOrbUtil.rollbackTransaction();
			}
			throw new DataObjectException("Error while trying to delete bean from database", e);
		}
	}

	/**
	 * Enregistre le bean dans NatOrb si la persistance est configurée pour utiliser NatOrb.
	 */
	private void registerBean() {
		// Registering a bean only makes sense in NatOrb mode; other modes skip it.
		if (getPersistenceMode() == INsDataObjectConstants.PersistenceMode.NatOrb) { // on ne c'inscrit la bean que s'il s'agit vraiment d'un bean natorb
			NatOrbSession.registerBean(getBean());
		}
	}

	/**
	 * Désenregistre le bean de NatOrb si la persistance est configurée pour utiliser NatOrb.
	 */
	private void deregisterBean() {
		if (getPersistenceMode() == INsDataObjectConstants.PersistenceMode.NatOrb) { // on ne se désenregistre de Bean que s'il s'agit d'un bean natorb
			NatOrbSession.deregisterBean(getBean());
		}
	}

	/**
	 * @return vrai si le dataobject est synchronisé avec le bean.
	 */
	public boolean isSynchronized() {
		return beanBinder.isSynchronized();
	}

	/**
	 *
	 * @param loadProperties des propriétés pour charger les données
	 */
	public void setLoadProperties(Map<String, Object> loadProperties) {
		// Generic properties are applied before the data object specific ones.
		PvPropertiesLoadable.setLoadProperties(this, loadProperties);
		PvDataObject.setLoadProperties(this, loadProperties);
	}

	/**
	 * Retourne le formulaire où est placé le DataObject.
	 * @return NsForm
	 */
	public NsForm getParentForm() {
		return form;
	}

	/**
	 * Indique directement le parent du composant.
	 * @param p_form le formulaire à donner au composant
	 */
	public void setParentForm(NsForm p_form) {
		form = p_form;
	}

	// ---------------------------------------------------------------
	// Active property.
	// ---------------------------------------------------------------

	/**
	 * Retourne vrai si le DataObject est actif.
	 * @return boolean vrai si le DataObject est actif.
	 */
	public boolean isEnabled() {
		return beanBinder.isEnabled();
	}

	/**
	 * Définit si le DataObject est actif.
	 * Si isEnabled vaut true, tous les composants liés au DataObject sont actifs.
	 * Si isEnabled vaut false, tous les composants liés au DataObject sont inactifs.
	 * @param newEnabled indiquant si le DataObject est actif ou non.
	 */
	public void setEnabled(boolean newEnabled) {
		beanBinder.setEnabled(newEnabled);
	}

	/**
	 * Retourne vrai si le DataObject est visible
	 * @return boolean vrai si le DataObject est visible
	 */
	public boolean isVisible() {
		return beanBinder.isVisible();
	}

	/**
	 * Défini si le DataObject est visible
	 * @param newvalue boolean indiquant si le DataObject est visible
	 */
	public void setVisible(boolean newvalue) {
		beanBinder.setVisible(newvalue);
	}

	/**
	 * Retourne vrai si le DataObject est en lecture seule.
	 * @return boolean vrai si le DataObject is en lecture seule.
	 */
	public boolean isReadOnly() {
		return beanBinder.isReadOnly();
	}

	/**
	 * Definit si le DataObject à etre en lecture seule.
	 * Si isReadOnly vaut true, tous les composants reliés au DataObject sont en lecture seule.
	 * Si isReadOnly vaut false, les composants peuvent être ou en lecture et écriture ou en lecture seule, suivant leur propre valeur.
	 * @param readOnly boolean indiquant si le DataObject est en lecture seule.
	 */
	public void setReadOnly(boolean readOnly) {
		beanBinder.setReadOnly(readOnly);
	}

	@Override
	public Object[] getBeansContainedIn() {
		// The bean nodes are copied into a new array on every call.
		return beanBinder.getBeanNodes().toArray();
	}
}
