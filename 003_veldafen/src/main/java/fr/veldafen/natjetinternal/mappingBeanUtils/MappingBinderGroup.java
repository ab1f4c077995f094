package fr.veldafen.natjetinternal.mappingBeanUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Same mapping as MappingBean for a complex property, nesting further groups for its own complex
 * properties.
 */
public class MappingBinderGroup implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String className;
	private String pteName;
	private String componentName;
	private Object parent; // Composant NS dont le binderGroupName == PteName
	private List<String> listUnboundPtes; // Liste des propriétés qui ne sont pas binder (avec nom du composant NS)
	private Map<String,String> hmComponent_Pte; // Nom du composant NS Jet et la propriété (sous forme Pte) à laquelle le composant est associé
	private Map<String,MappingBinderGroup> hmPte_BinderGroup; // Hash map avec la propriété Pte (i.e Identite) et le binder group associé
	// sur cette propriété Pte (ex: Identite est de type Personne. Ce type complexe peut avoir un binder group)
	
	public MappingBinderGroup(String p_className, Object p_parent){
		
		className=p_className;
		parent = p_parent;
		// Starts empty rather than null so the equals call in getBinderGroupBoundWithComponent
		// never meets null.
		componentName="";
		listUnboundPtes = new ArrayList<String>();
		hmComponent_Pte = new HashMap<String, String>();
		hmPte_BinderGroup = new HashMap<String, MappingBinderGroup>();
	}
	
	
	public void addUnboundPte(String propriete){
		listUnboundPtes.add(propriete);
	}
	
	public void addBinder(String component, String fieldName){
		// An empty component name means the field is unbound, so it goes to the unbound list
		// instead of the map.
		if (component.length() == 0)
			listUnboundPtes.add(fieldName);
		else	
			hmComponent_Pte.put(component, fieldName);
	}
	
	public void addBinderGroup(String nomPte,MappingBinderGroup mappingBinderGroup){
		// As in MappingBean, the key also becomes the group's pteName.
		mappingBinderGroup.setPteName(nomPte);
		hmPte_BinderGroup.put(nomPte, mappingBinderGroup);
	}
	
	public void removePteFromListUnboundPtes(String propriete){
		if (listUnboundPtes.contains(propriete))
			listUnboundPtes.remove(propriete);
	}
	
	public void removeBinderByComponent(String component){
		hmComponent_Pte.remove(component);
	}
	
	/**
	 * Removes only the first component found bound to the property, in HashMap order; other
	 * components bound to the same property stay.
	 */
	public void removeBinder(String propriete){
		
		// iterateur sur les clés
		Iterator<String> iterator = hmComponent_Pte.keySet().iterator();
		
		String currentComponent;
		boolean bTrouve = false;
		
		while (iterator.hasNext() && !bTrouve) {
			
			currentComponent = iterator.next();
			
			// Suppression du premier composant associé à la propriété
			if (hmComponent_Pte.get(currentComponent).equals(propriete)){
				
				// Removing through the map is safe here only because the loop stops right after,
				// before the iterator advances again.
				hmComponent_Pte.remove(currentComponent);
				bTrouve = true;
			}
		}
		
		
	}
	
	public String getClassName() {
		return className;
	}


	public Map<String, String> getHmComponent_Pte() {
		return hmComponent_Pte;
	}


	public Map<String, MappingBinderGroup> getHmPte_BinderGroup() {
		return hmPte_BinderGroup;
	}


	public String getPteName() {
		return pteName;
	}
	public void setPteName(String pteName) {
		this.pteName = pteName;
	}
	public List<String> getListUnboundPtes() {
		return listUnboundPtes;
	}


	public String getComponentName() {
		return componentName;
	}


	public void setComponentName(String componentName) {
		this.componentName = componentName;
	}


	public Object getParent() {
		return parent;
	}


	public void setParent(Object parent) {
		this.parent = parent;
	}
	
	public String getPropertyBoundWithComponent(String componentName){
		return hmComponent_Pte.get(componentName);
	}
	
	/**
	 * Returns the first nested group whose componentName matches, or null; the iteration order is
	 * unspecified if several match.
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

	public void setClassName(String className) {
		this.className = className;
	}
	
	/**
	 * Looks at unbound and bound properties only, not at nested group keys.
	 */
	public boolean pteExists(String pte){
		return listUnboundPtes.contains(pte) || hmComponent_Pte.values().contains(pte);
	}

}
