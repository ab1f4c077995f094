/*
 * Records how the properties of one bean class, identified by an id, map onto named components.
 * Bound properties go in a component-to-property map, unbound ones in a list, and nested
 * MappingBinderGroup objects are keyed by property name. The getters return the internal
 * collections themselves, so a caller that changes them changes this bean.
 */
package fr.veldafen.natjetinternal.mappingBeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MappingBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String className;
	private String id;
	private List<String> listUnboundPtes; // Liste des propriétés qui ne sont pas binder (avec nom du composant NS)
	private Map<String,String> hmComponent_Pte; // Nom du composant NS Jet et la propriété (sous forme Pte) à laquelle le composant est associé
	private Map<String,MappingBinderGroup> hmPte_BinderGroup;


	public MappingBean(String p_className, String p_id){
	
		className = p_className;
		id = p_id;
		listUnboundPtes = new ArrayList<String>();
		hmComponent_Pte = new HashMap<String, String>();
		hmPte_BinderGroup = new HashMap<String, MappingBinderGroup>();
	
	}
	
	public void addUnboundPte(String propriete){
		listUnboundPtes.add(propriete);
	}
	
	/**
	 * A second call for the same component replaces its property, while one property may still be
	 * bound to several components.
	 */
	public void addBinder(String component, String propriete){
		hmComponent_Pte.put(component, propriete);
	}
	
	/**
	 * List.remove(Object) drops only the first occurrence, so a property added twice as unbound
	 * stays in the list once.
	 */
	public void removePteFromListUnboundPtes(String propriete){
		if (listUnboundPtes.contains(propriete))
			listUnboundPtes.remove(propriete);
	}
	
	public void removeBinderByComponent(String component){
		hmComponent_Pte.remove(component);
	}
	
	/**
	 * The group is given its key as its property name before it is stored, and any group already
	 * under that name is replaced.
	 */
	public void addBinderGroup(String nomPte,MappingBinderGroup mappingBinderGroup){
		mappingBinderGroup.setPteName(nomPte);
		hmPte_BinderGroup.put(nomPte, mappingBinderGroup);
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	public Map<String, String> getHmComponent_Pte() {
		return hmComponent_Pte;
	}
	public Map<String, MappingBinderGroup> getHmPte_BinderGroup() {
		return hmPte_BinderGroup;
	}

	public List<String> getListUnboundPtes() {
		return listUnboundPtes;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void removeBinderGroup(String propriete) {
		hmPte_BinderGroup.remove(propriete);
	}
	public String getPropertyBoundWithComponent(String componentName){
		return hmComponent_Pte.get(componentName);
	}
	
	/**
	 * Scans the groups in HashMap order and returns the first whose component name matches, or
	 * null; if several match, which one is returned is not fixed.
	 */
	public MappingBinderGroup getBinderGroupBoundWithComponent(String componentName){
		// iterateur sur les clés
		Iterator<String> iterator = hmPte_BinderGroup.keySet().iterator();
		
		String currentPte="";
		
		while (iterator.hasNext()) {
			
			currentPte = iterator.next();
			
			// Récupération du binderGroup pour le componentName
			if (hmPte_BinderGroup.get(currentPte).getComponentName().equals(componentName)){
				return hmPte_BinderGroup.get(currentPte);
			}
		}
		
		return null;
	}
	public MappingBinderGroup getMappingBinderGroupFromPropertyName(String propriete) {
		
		return hmPte_BinderGroup.get(propriete);
		
	}
	
	/**
	 * Nested binder groups are not checked, so a property known only as a group key gives false.
	 */
	public boolean pteExists(String pte){
		return listUnboundPtes.contains(pte) || hmComponent_Pte.values().contains(pte);
	}
	
}
